/*
 * Snapshots a file's name, path, kind, entry count, modification time and length once, at
 * construction.
 */
package ui.flinggallery;

import java.io.File;

/**
 * One row of a file list, as FileListAdapter shows it.
 */
public class FileItem {
	public String fileName;
	public String filePath;
	public boolean isDir;
	public int iCount;
	public long ModifiedDate;
	public long fileSize;

	public FileItem(File file) {
		fileName = file.getName();
		filePath = file.getPath();
		isDir = file.isDirectory();
		String[] entries = file.list();
		// list() gives null for plain files and for folders it cannot read, so both count 0
		// entries.
		iCount = entries == null ? 0 : entries.length;
		ModifiedDate = file.lastModified();
		fileSize = file.length();
	}
}
