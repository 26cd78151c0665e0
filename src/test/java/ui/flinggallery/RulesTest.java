/*
 * Checks the rules the app's helpers keep without starting MainActivity: media detection by
 * extension, the recent path list's cap, order and round trip through the "recently_pathlist"
 * preferences, the byte size and file name helpers, and what each FileListAdapter row shows.
 */
package ui.flinggallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	private Context app = RuntimeEnvironment.getApplication();

	@Test
	public void fileUtilsTellsVideoAndAudioByExtensionIgnoringCase() {
		assertTrue(FileUtils.isVideoOrAudio("trip.MKV"));
		assertFalse(FileUtils.isAudio("trip.mkv"));
		assertTrue(FileUtils.isAudio("song.Mp3"));
		assertTrue(FileUtils.isVideoOrAudio("song.mp3"));
		assertFalse(FileUtils.isVideoOrAudio("notes.txt"));
		// "mp4" has no dot, so its extension is "" and it is not media.
		assertFalse(FileUtils.isVideoOrAudio("mp4"));
	}

	@Test
	public void pathListKeepsNewestThirtyAndReadsBackFromPreferences() {
		// Comm.filePathList is static and can carry entries from other tests, so it and the saved
		// copy are cleared first.
		Comm.clearPathList(app);
		for (int i = 0; i < 32; i++)
			Comm.addPathList("/p" + i);
		// Trace: 32 adds keep the newest 30, /p31 to /p2; re-adding /p30 puts it on top and drops
		// /p2; deleting /p30 removes both copies, leaving /p31 and /p29 to /p3, 28 entries.
		Comm.addPathList("/p30");
		Comm.delPathList("/p30");
		assertEquals(Arrays.asList("/p31", "/p29"), Comm.filePathList.subList(0, 2));
		assertEquals(28, Comm.filePathList.size());
		Comm.setPathList(app);
		Comm.filePathList.clear();
		Comm.initPathList(app);
		assertEquals(28, Comm.filePathList.size());
		assertEquals("/p3", Comm.filePathList.get(27));
		// The saved string lists the paths newest first, joined by '|'.
		assertTrue(app.getSharedPreferences("recently_pathlist", 0).getString("pathlist", "").startsWith("/p31|/p29|"));
		Comm.clearPathList(app);
		Comm.initPathList(app);
		assertEquals(0, Comm.filePathList.size());
	}

	@Test
	public void convertStorageEdgesAndNames() {
		// Below 1024 whole bytes; from 1024 one decimal up to 100.0 of a unit; above that whole
		// numbers, as 101 KB and 150 MB show.
		assertEquals("1023 B", Comm.convertStorage(1023));
		assertEquals("1.0 KB", Comm.convertStorage(1024));
		assertEquals("100.0 KB", Comm.convertStorage(100 * 1024));
		assertEquals("101 KB", Comm.convertStorage(101 * 1024));
		assertEquals("1.5 MB", Comm.convertStorage(1536 * 1024));
		assertEquals("150 MB", Comm.convertStorage(150L * 1024 * 1024));
		assertEquals("2.0 GB", Comm.convertStorage(2L * 1024 * 1024 * 1024));
		// Name is what comes before the last dot and extension what comes after; with no dot both
		// are "".
		assertEquals("clip.v2", Comm.getNameFromFilename("clip.v2.mp4"));
		assertEquals("mp4", Comm.getExtFromFilename("clip.v2.mp4"));
		assertEquals("", Comm.getNameFromFilename("README"));
		assertEquals("", Comm.getExtFromFilename("README"));
	}

	/**
	 * Collects the text of every TextView under the view, depth first.
	 */
	private List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		if (view instanceof TextView)
			texts.add(((TextView) view).getText().toString());
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
		return texts;
	}

	@Test
	public void fileListRowsShowCountDateSizeAndDeleteButtonOnlyWhereMeant() throws Exception {
		File dir = new File(app.getFilesDir(), "Movies");
		new File(dir, "Empty").mkdirs();
		new File(dir, "a.mp4").createNewFile();
		List<FileItem> items = Arrays.asList(new FileItem(dir), new FileItem(new File(dir, "Empty")),
				new FileItem(new File(dir, "a.mp4")), new FileItem(new File(dir, "gone.mp3")));
		FileListAdapter adapter = new FileListAdapter(app);
		adapter.setFileList(items, null);
		// A folder row shows its entry count, here 2 for Empty and a.mp4, and no size.
		assertEquals(Arrays.asList("Movies", "(2)", Comm.formatDateString(app, dir.lastModified())), texts(adapter.getView(0, null, null)));
		// An empty folder shows no count at all.
		assertEquals(Arrays.asList("Empty", Comm.formatDateString(app, new File(dir, "Empty").lastModified())), texts(adapter.getView(1, null, null)));
		assertEquals(3, texts(adapter.getView(2, null, null)).size());
		// A missing file gives length 0 and lastModified 0; its row then shows only the name and
		// "0 B".
		assertEquals(Arrays.asList("gone.mp3", "0 B"), texts(adapter.getView(3, null, null)));
		assertEquals(2, ((ViewGroup) adapter.getView(2, null, null)).getChildCount());
		adapter.setFileList(items, new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		// With a delete listener a folder row still has two children, while a file row gains a
		// third, the delete button.
		assertEquals(2, ((ViewGroup) adapter.getView(0, null, null)).getChildCount());
		assertEquals(3, ((ViewGroup) adapter.getView(2, null, null)).getChildCount());
	}
}
