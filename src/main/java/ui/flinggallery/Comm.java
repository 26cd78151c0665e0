/*
 * Keeps one process-wide list of recent file paths, newest first, and stores it in private shared
 * preferences as a single string joined by "|". initPathList reloads the list from storage.
 * addPathList and delPathList change only the in-memory list, so setPathList must be called
 * afterwards to save it; clearPathList empties and saves in one step. The rest are static helpers
 * for media type, date, size and file-name splitting.
 */
package ui.flinggallery;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Comm {
	public static List<String> filePathList =new ArrayList<String>();
	private static String ANDROID_SECURE = "/mnt/sdcard/.android_secure";
	public static void initPathList(Context context)
	{
		filePathList.clear();
		SharedPreferences  sp=context.getSharedPreferences("recently_pathlist",Context.MODE_PRIVATE);
		String path_list=sp.getString("pathlist", "");
		// Nothing stored yet, so the list stays empty after the clear above.
		if(path_list.equals(""))
			return;
		String[] path=path_list.split("\\|");
		for(int i=0;i<path.length;i++)
		{
			if(new File(path[i])!=null)
				filePathList.add(path[i]);
		}
	}
	public static void addPathList(String strPath){
		filePathList.add(0, strPath);
		// Capped at 30 entries, dropping the oldest from the end. An equal entry already in the
		// list is not removed, so duplicates can appear.
		while (filePathList.size()>30) {
			filePathList.remove(filePathList.size()-1);
		}
	}
	public static void delPathList(String strPath){
		for(int i=0;i<filePathList.size();i++)
		{
			if(strPath.equals(filePathList.get(i)))
			{
				filePathList.remove(i);
				// Step back after a removal because the next element has shifted into index i;
				// this way every matching entry is removed, not just the first.
				i--;
			}
		}
	}
	public static void clearPathList(Context context)
	{
		filePathList.clear();
		setPathList(context);
	}
	public static void setPathList(Context context)
	{
		SharedPreferences  sp=context.getSharedPreferences("recently_pathlist",Context.MODE_PRIVATE);
		String path_list="";
		for(int i=0;i<filePathList.size();i++)
		{
			if(i!=0)
				path_list+="|";
			path_list+=filePathList.get(i);
		}
		sp.edit().putString("pathlist", path_list).commit();
	}

	public static boolean isVideoOrAudio(String fileName){
		return FileUtils.isVideoOrAudio(fileName);
	}

    public static boolean isAudio(String fileName){
        return FileUtils.isAudio(fileName);
    }
	public static String formatDateString(Context context, long dateTime) {
		// Both formats follow the device's locale and user settings, and the result is the date
		// followed by the time.
		DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(context);
		DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(context);
		Date date = new Date(dateTime);
		return dateFormat.format(date) + " " + timeFormat.format(date);
	}

	/**
	 * Uses 1024-based units. For example, 1536 gives "1.5 KB", 150 MiB gives f = 150 > 100 and so
	 * "150 MB" with no decimal, and 1023 gives "1023 B".
	 */
	public static String convertStorage(long size) {  
        long kb = 1024;  
        long mb = kb * 1024;  
        long gb = mb * 1024;  
       
        if (size >= gb) {  
            return String.format("%.1f GB", (float) size / gb);  
        } else if (size >= mb) {  
            float f = (float) size / mb;  
            return String.format(f > 100 ? "%.0f MB" : "%.1f MB", f);  
        } else if (size >= kb) {  
            float f = (float) size / kb;  
            return String.format(f > 100 ? "%.0f KB" : "%.1f KB", f);  
        } else  
            return String.format("%d B", size);  
    }  
	public static boolean isNormalFile(String fullName) {
		return !fullName.equals(ANDROID_SECURE);
	}
    public static String getExtFromFilename(String filename) {
        // Splits at the last dot, so "a.b.mp4" gives "mp4"; a name with no dot gives "".
        int dotPosition = filename.lastIndexOf('.');
        if (-1 != dotPosition) {
            return filename.substring(dotPosition + 1, filename.length());
        }
        return "";
    }
    public static String getNameFromFilename(String filename) {
        // "a.b.mp4" gives "a.b", but a name with no dot gives "" rather than the whole name.
        int dotPosition = filename.lastIndexOf('.');
        if (-1 != dotPosition) {
            return filename.substring(0, dotPosition);
        }
        return "";
    }
}
