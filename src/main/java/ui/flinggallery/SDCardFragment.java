/*
 * Each page fills fileList in showList from the position kept in its arguments, then hands that
 * same list to FileListAdapter. The row click and delete listeners index fileList by row position,
 * so every refill must reach the adapter. Recent paths live in the static Comm.filePathList, which
 * opening or deleting rewrites and saves at once.
 */
package ui.flinggallery;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of the pager: 0 browses the SD card folder by folder, 1 and 2 list every video and audio
 * file under it, 3 the recently opened files. Opening a video or audio file puts it on top of the
 * recent list.
 */
public class SDCardFragment extends Fragment implements MainActivity.IBackPressedListener {

	/**
	 * Shared by folder browsing and the media scan, so both skip whatever Comm.isNormalFile
	 * rejects.
	 */
	private static final FileFilter NORMAL_FILES = new FileFilter() {
		@Override
		public boolean accept(File file) {
			return Comm.isNormalFile(file.getPath());
		}
	};
	/**
	 * Only page 0 moves this, and onBack never takes it above the storage root.
	 */
	private File curDir = Environment.getExternalStorageDirectory();
	private List<FileItem> fileList = new ArrayList<FileItem>();
	private FileListAdapter adapter;

	/**
	 * The page number goes into the arguments rather than a field, so it survives the fragment
	 * being recreated; every method reads it back from there.
	 */
	public static SDCardFragment newInstance(int position) {
		SDCardFragment f = new SDCardFragment();
		Bundle args = new Bundle();
		args.putInt("position", position);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Loads the saved recent paths before onCreateView's showList reads them for page 3.
		Comm.initPathList(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		adapter = new FileListAdapter(getActivity());
		showList();
		ListView listView = new ListView(getActivity());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				FileItem item = fileList.get(position);
				if (item.isDir) {
					curDir = new File(item.filePath);
					showList();
				} else if (Comm.isVideoOrAudio(item.fileName)) {
					// Deleting before adding moves a path already listed to the top instead of
					// listing it twice: with [song, clip], opening beach then song gives [song,
					// beach, clip].
					Comm.delPathList(item.filePath);
					Comm.addPathList(item.filePath);
					Comm.setPathList(getActivity());
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.fromFile(new File(item.filePath)),
							Comm.isAudio(item.fileName) ? "audio/*" : "video/*");
					startActivity(intent);
				}
			}
		});
		return listView;
	}

	/**
	 * Back goes up one folder on the SD card page; at the storage root, and on the other pages, it is
	 * left to MainActivity.
	 */
	@Override
	public boolean onBack() {
		if (getArguments().getInt("position") != 0 || curDir.equals(Environment.getExternalStorageDirectory()))
			return false;
		curDir = curDir.getParentFile();
		showList();
		return true;
	}

	/**
	 * Reads the saved list again; a page not yet added reads it in onCreate.
	 */
	public void refreshRecentlyList() {
		// getActivity() is null before the fragment is added, so only an added page reloads;
		// showList still runs.
		if (isAdded())
			Comm.initPathList(getActivity());
		showList();
	}

	public int getRecentlyListSize() {
		return Comm.filePathList.size();
	}

	private void showList() {
		int position = getArguments().getInt("position");
		fileList = new ArrayList<FileItem>();
		if (position == 0) {
			// listFiles gives null for an unreadable folder, which leaves the page empty.
			File[] files = curDir.listFiles(NORMAL_FILES);
			for (int i = 0; files != null && i < files.length; i++)
				fileList.add(new FileItem(files[i]));
		} else if (position == 3) {
			// Paths are wrapped even when the file is gone, so such rows show length 0.
			for (String path : Comm.filePathList)
				fileList.add(new FileItem(new File(path)));
		} else
			findMedia(Environment.getExternalStorageDirectory(), position == 2);
		// Null when showList runs before onCreateView; fileList is still refilled.
		if (adapter == null)
			return;
		// Only the recent page gets a delete listener, so only its rows carry a delete button.
		adapter.setFileList(fileList, position == 3 ? delBtnListener : null);
		adapter.notifyDataSetChanged();
	}

	private void findMedia(File dir, boolean audio) {
		File[] files = dir.listFiles(NORMAL_FILES);
		for (int i = 0; files != null && i < files.length; i++) {
			if (files[i].isDirectory())
				findMedia(files[i], audio);
			else if (Comm.isVideoOrAudio(files[i].getName()) && Comm.isAudio(files[i].getName()) == audio)
				fileList.add(new FileItem(files[i]));
		}
	}

	private OnClickListener delBtnListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// The button's tag is read as the row's index in fileList.
			Comm.delPathList(fileList.get((Integer) v.getTag()).filePath);
			Comm.setPathList(getActivity());
			refreshRecentlyList();
			// Hides MainActivity's clear button once the last recent entry is removed.
			if (getRecentlyListSize() == 0)
				MainActivity.mDeleteBtn.setVisibility(View.GONE);
		}
	};
}
