/*
 * Builds file-list rows entirely in code. Each row is a FrameLayout holding an icon, the name with
 * a child count for directories, a date and size line, a 2dp divider along the bottom and, when a
 * delete listener is set, a delete image on non-directory rows. setFileList must run before the
 * list asks for rows, since fileList starts null and getCount reads it. Rows are built once per
 * position and kept in a map instead of reusing convertView, so the map is emptied whenever a new
 * list arrives.
 */
package ui.flinggallery;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mbapp.smartsystem.MbappComm;
import com.talrotra.app.video.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileListAdapter extends BaseAdapter {

	private Context context = null;
	private List<FileItem> fileList = null;
	/**
	 * Built rows keyed by position; they are valid only for the list passed to the latest
	 * setFileList call.
	 */
	private Map<Integer, View> rowViews = new HashMap<Integer, View>();
	private OnClickListener delBtnListener = null;
	public FileListAdapter(Context context) {
		this.context = context;
	}
	public void setFileList(List<FileItem> list,OnClickListener l) {
		this.fileList = list;
		// Drops the rows built for the previous list so that each position is rebuilt from the new
		// items.
		rowViews.clear();
		delBtnListener=l;
	}

	@Override
	public int getCount() {
		return fileList.size();
	}

	@Override
	public Object getItem(int position) {
		return fileList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// convertView is ignored. A cached row for this position is returned as is, so a changed
		// FileItem at the same position is not redrawn until setFileList runs again.
		View rowView = rowViews.get(position);
		if (rowView == null) {
			// Descendants are blocked from taking focus, so the list row, not its child views,
			// gets focus.
			rowView = new FrameLayout(context);
			((FrameLayout)rowView).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
			LinearLayout rowItemView = new LinearLayout(context);
			rowItemView.setOrientation(LinearLayout.VERTICAL);
			int paddingLR = MbappComm.dp2px(context, 5);
			// leave room on the right for the delete button
			if(delBtnListener!=null)
				paddingLR=paddingLR*7;
			// Right padding becomes 35dp (5 × 7) when a delete listener is set and 5dp otherwise;
			// the other three sides are always 5dp.
			rowItemView.setPadding(MbappComm.dp2px(context, 5),
					MbappComm.dp2px(context, 5),
					paddingLR,
					MbappComm.dp2px(context, 5));
			FileItem fileInfo = fileList.get(position);

			LinearLayout linearLayout = new LinearLayout(context);
			linearLayout.setOrientation(LinearLayout.HORIZONTAL);
			
			ImageView fileIcon = new ImageView(context);
			if (fileInfo.isDir) {
				fileIcon.setImageResource(R.drawable.filetype_dir);
			} else {
				// isVideoOrAudio covers audio files too, so the inner isAudio check picks the
				// audio icon first.
				if (Comm.isVideoOrAudio(fileInfo.fileName)) {
				    if (Comm.isAudio(fileInfo.fileName)) {
				        fileIcon.setImageResource(R.drawable.filetype_audio);
                    } else {
                        fileIcon.setImageResource(R.drawable.filetype_video);
                    }
				} else {
					fileIcon.setImageResource(R.drawable.filetype_generic);
				}
			}
			android.widget.LinearLayout.LayoutParams aParams = new LinearLayout.LayoutParams(
					MbappComm.dp2px(context,50),
					MbappComm.dp2px(context,50));
			aParams.gravity=Gravity.CENTER;
			fileIcon.setLayoutParams(aParams);
			linearLayout.addView(fileIcon);
			
			LinearLayout introLayout = new LinearLayout(context);
			introLayout.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams introParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			introParams.leftMargin=MbappComm.dp2px(context,5);
			introParams.gravity=Gravity.CENTER_VERTICAL;
			introLayout.setLayoutParams(introParams);
			
			LinearLayout nameLayout = new LinearLayout(context);
			nameLayout.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			nameLayout.setLayoutParams(nameParams);

			TextView fileName = new TextView(context);
			fileName.setText(fileInfo.fileName);
			fileName.setTextAppearance(context, android.R.style.TextAppearance_Medium);
			fileName.setTextColor(Color.BLACK);
			fileName.setSingleLine(true);
			fileName.setEllipsize(TruncateAt.END);
			LinearLayout.LayoutParams t1Params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			fileName.setLayoutParams(t1Params);
			nameLayout.addView(fileName);
			
			// The count is shown only for directories with at least one child, e.g. "(12)".
			if (fileInfo.isDir && fileInfo.iCount>0) {
				TextView fileNum = new TextView(context);
				fileNum.setText("("+fileInfo.iCount+")");
				fileNum.setTextAppearance(context, android.R.style.TextAppearance_Small);
				fileNum.setSingleLine(true);
				fileNum.setEllipsize(TruncateAt.END);
				LinearLayout.LayoutParams t2Params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				t2Params.leftMargin=MbappComm.dp2px(context,5);
				fileNum.setLayoutParams(t2Params);
				nameLayout.addView(fileNum);
			}
						
			LinearLayout timeLayout = new LinearLayout(context);
			timeLayout.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams timeParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			timeLayout.setLayoutParams(timeParams);
			// A ModifiedDate of 0 or less leaves the time line without a date.
			if(fileInfo.ModifiedDate>0)
			{
				TextView timet = new TextView(context);
				timet.setText(Comm.formatDateString(context, fileInfo.ModifiedDate));
				timet.setTextAppearance(context, android.R.style.TextAppearance_Small);
				LinearLayout.LayoutParams t3Params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				timet.setLayoutParams(t3Params);
				timeLayout.addView(timet);
			}
			if (!fileInfo.isDir) {
				TextView fileByte = new TextView(context);
				fileByte.setText(Comm.convertStorage(fileInfo.fileSize));
				fileByte.setTextAppearance(context, android.R.style.TextAppearance_Small);
				LinearLayout.LayoutParams t4Params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				  
				// The size text appears only for files and has a 40dp left margin whether or not a
				// date precedes it.
				t4Params.leftMargin=MbappComm.dp2px(context,40);
				fileByte.setLayoutParams(t4Params);
				timeLayout.addView(fileByte);
			}			
			
			introLayout.addView(nameLayout);
			introLayout.addView(timeLayout);
			linearLayout.addView(introLayout);
			rowItemView.addView(linearLayout);
			
			ImageView cutLine=new ImageView(context);
			cutLine.setBackgroundResource(R.drawable.list_cutline);
			// The divider is laid over the bottom edge of the frame instead of being stacked under
			// the row content.
			FrameLayout.LayoutParams clParams = new FrameLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					MbappComm.dp2px(context, 2));
			clParams.gravity=Gravity.BOTTOM;
			
			cutLine.setLayoutParams(clParams);
			((FrameLayout)rowView).addView(rowItemView);
			((FrameLayout)rowView).addView(cutLine);
			// Directories never get a delete image, though the right padding above is widened for
			// them too whenever a listener exists.
			if(delBtnListener!=null&&(!fileInfo.isDir))
			{
				ImageView cancelBtn=new ImageView(context);
				FrameLayout.LayoutParams t5Params =new FrameLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				t5Params.gravity=Gravity.RIGHT|Gravity.CENTER_VERTICAL;
				t5Params.rightMargin=MbappComm.dp2px(context, 5);
				cancelBtn.setClickable(true);
				cancelBtn.setLayoutParams(t5Params);
				cancelBtn.setImageResource(R.drawable.cancel_history_btn);
				// One click listener is shared by all rows, so the tag carries the list position
				// the click refers to.
				cancelBtn.setTag(position);
				cancelBtn.setOnClickListener(delBtnListener);
				((FrameLayout)rowView).addView(cancelBtn);
			}
		}
		return rowView;
	}
}
