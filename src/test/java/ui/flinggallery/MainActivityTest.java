/*
 * Drives MainActivity under Robolectric over a small tree made on external storage before each
 * test: Movies/Trips/beach.MP4, Movies/notes.txt and song.mp3. Helpers switch pages and idle the
 * main looper so the fragment views exist, read rows back, tap rows by name and find views in the
 * newest dialog by their text. Recent history is seeded in the "recently_pathlist" preferences
 * before start so the fragments read it on creation. MbappSS settings written before start turn
 * the rating prompt and the interstitial on.
 */
package ui.flinggallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;

import com.mbapp.smartsystem.MbappSS;
import com.viewpagerindicator.TitlePageIndicator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private Context app = RuntimeEnvironment.getApplication();
	private File root = Environment.getExternalStorageDirectory();
	/**
	 * The uppercase extension checks that media matching ignores case.
	 */
	private String beach = new File(root, "Movies/Trips/beach.MP4").getPath();
	private String song = new File(root, "song.mp3").getPath();
	private MainActivity activity;

	@Before
	public void makeFiles() throws Exception {
		// Parents are made first, since createNewFile fails when the folder is missing.
		new File(root, "Movies/Trips").mkdirs();
		new File(beach).createNewFile();
		new File(root, "Movies/notes.txt").createNewFile();
		new File(song).createNewFile();
	}

	private void start() {
		// Runs the activity from create through resume and makes it visible.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private SharedPreferences history() {
		return app.getSharedPreferences("recently_pathlist", Context.MODE_PRIVATE);
	}

	private ListView page(int position) {
		activity.mPager.setCurrentItem(position);
		// Idling lets the pager's pending fragment transactions run; without it the page may have
		// no view yet.
		shadowOf(Looper.getMainLooper()).idle();
		// The fragment's view wraps the ListView that onCreateView returned, hence child 0.
		return (ListView) ((ViewGroup) activity.mAdapter.getItem(position).getView()).getChildAt(0);
	}

	private List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			names.add(((FileItem) list.getAdapter().getItem(i)).fileName);
		return names;
	}

	private void tap(ListView list, String name) {
		int i = names(list).indexOf(name);
		// Passes the index as both position and id, so the fragment's listener reads the right
		// fileList entry.
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
	}

	private Intent started() {
		return shadowOf(activity).getNextStartedActivity();
	}

	private View shown(String text) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		ArrayList<View> found = new ArrayList<View>();
		dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		// Throws when no view carries the text, which fails the test.
		return found.get(0);
	}

	@Test
	public void startShowsFourTitledPagesWithoutTitleBar() {
		start();
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertEquals(4, activity.mPager.getAdapter().getCount());
		assertEquals(Arrays.asList("SD Card", "Video", "Audio", "Recent"), Arrays.asList(activity.mAdapter.CONTENT));
		((TitlePageIndicator) activity.mIndicator).setCurrentItem(2);
		assertEquals(2, activity.mPager.getCurrentItem());
		assertEquals(View.GONE, MainActivity.mDeleteBtn.getVisibility());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void sdCardPageOpensFoldersAndBackGoesUpThenAsks() {
		start();
		ListView list = page(0);
		// Sorted through a TreeSet because listFiles returns entries in no set order.
		assertEquals("[Movies, song.mp3]", new TreeSet<String>(names(list)).toString());
		tap(list, "Movies");
		assertEquals("[Trips, notes.txt]", new TreeSet<String>(names(list)).toString());
		activity.onBackPressed();
		assertEquals("[Movies, song.mp3]", new TreeSet<String>(names(list)).toString());
		assertNull(ShadowDialog.getLatestDialog());
		// At the storage root onBack returns false, so MainActivity asks to quit instead.
		activity.onBackPressed();
		shown("Do you want to quit?");
	}

	@Test
	public void videoAndAudioPagesFindMediaAtAnyDepth() {
		start();
		assertEquals(Arrays.asList("beach.MP4"), names(page(1)));
		assertEquals(Arrays.asList("song.mp3"), names(page(2)));
	}

	@Test
	public void openingMediaPutsItOnTopOfSavedHistoryAndPlaysIt() {
		// History is '|'-separated and newest first; /old/clip.avi does not exist yet stays
		// listed.
		history().edit().putString("pathlist", song + "|/old/clip.avi").commit();
		start();
		tap(page(2), "song.mp3");
		Intent intent = started();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.fromFile(new File(song)), intent.getData());
		assertEquals("audio/*", intent.getType());
		tap(page(1), "beach.MP4");
		assertEquals("video/*", started().getType());
		// Trace: seeded [song, clip]; opening song keeps that order; opening beach gives [beach,
		// song, clip].
		assertEquals(beach + "|" + song + "|/old/clip.avi", history().getString("pathlist", null));
		ListView list = page(0);
		tap(list, "Movies");
		tap(list, "notes.txt");
		assertNull(started());
		// notes.txt is neither folder nor media, so nothing started and history stays at three.
		assertEquals(3, Comm.filePathList.size());
	}

	@Test
	public void recentPageDeletesRowsAndHidesClearButtonWhenEmpty() {
		history().edit().putString("pathlist", beach + "|" + song).commit();
		start();
		ListView list = page(3);
		assertEquals(Arrays.asList("beach.MP4", "song.mp3"), names(list));
		assertEquals(View.VISIBLE, MainActivity.mDeleteBtn.getVisibility());
		((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(2).performClick();
		assertEquals(Arrays.asList("song.mp3"), names(list));
		assertEquals(song, history().getString("pathlist", null));
		assertEquals(View.VISIBLE, MainActivity.mDeleteBtn.getVisibility());
		((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(2).performClick();
		assertEquals(0, names(list).size());
		assertEquals(View.GONE, MainActivity.mDeleteBtn.getVisibility());
		history().edit().putString("pathlist", song).commit();
		((SDCardFragment) activity.mAdapter.getItem(3)).refreshRecentlyList();
		tap(list, "song.mp3");
		assertEquals("audio/*", started().getType());
	}

	@Test
	public void clearButtonShowsOnlyOnRecentPageAndEmptiesIt() {
		history().edit().putString("pathlist", song).commit();
		start();
		ListView list = page(3);
		assertEquals(View.VISIBLE, MainActivity.mDeleteBtn.getVisibility());
		page(2);
		assertEquals(View.GONE, MainActivity.mDeleteBtn.getVisibility());
		page(3);
		MainActivity.mDeleteBtn.performClick();
		assertEquals(0, names(list).size());
		// Clearing stores an empty string rather than removing the key.
		assertEquals("", history().getString("pathlist", null));
		assertEquals(View.GONE, MainActivity.mDeleteBtn.getVisibility());
	}

	@Test
	public void quitDialogNoStaysYesFinishes() {
		start();
		page(1);
		activity.onBackPressed();
		shown("Do you want to quit?");
		shown("NO").performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		shown("YES").performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void ratingPromptUntilYesThenQuitDialogAndNoFinishes() {
		// With "score" on, Back shows the rating prompt first; its YES opens the market page
		// without finishing.
		MbappSS.getInstance().setConfig(app, "score", "on");
		start();
		activity.onBackPressed();
		shown("5 star rating");
		shown("YES").performClick();
		Intent market = started();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.talrotra.app.video", market.getDataString());
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		shown("Do you want to quit?");
		// Clearing clickscore brings the rating prompt back, and its NO finishes the activity.
		MbappSS.getInstance().setConfig(app, "clickscore", "");
		activity.onBackPressed();
		shown("NO").performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void interstitialShowsOnlyWhileAdmobIsOn() {
		start();
		assertNull(ShadowDialog.getLatestDialog());
		MbappSS.getInstance().setConfig(app, "admob", "on");
		// A second activity reads admob as on; by the time setup returns, the interstitial has
		// arrived and its "Ad" dialog is showing.
		start();
		shown("Ad");
	}
}
