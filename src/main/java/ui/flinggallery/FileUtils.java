/*
 * Sorts a file name into video or audio by its lowercased extension, matched against two fixed
 * lists; isVideoOrAudio accepts either list.
 */
package ui.flinggallery;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Tells media files by their extension, ignoring case. Audio names count as video-or-audio too.
 */
public class FileUtils {
	private static final List<String> VIDEO = Arrays.asList("mp4", "m4v", "3gp", "3g2", "avi", "mkv", "mov",
			"wmv", "asf", "flv", "f4v", "rm", "rmvb", "mpg", "mpeg", "ts", "vob", "webm");
	private static final List<String> AUDIO = Arrays.asList("mp3", "wav", "ogg", "oga", "aac", "m4a", "flac",
			"wma", "amr", "ape", "mid", "midi", "opus");

	public static boolean isVideoOrAudio(String fileName) {
		return isAudio(fileName) || VIDEO.contains(ext(fileName));
	}

	public static boolean isAudio(String fileName) {
		return AUDIO.contains(ext(fileName));
	}

	/**
	 * Locale.US keeps "MP4" lowering to "mp4" whatever the device locale; a name without a dot
	 * gives "", which matches neither list.
	 */
	private static String ext(String fileName) {
		return Comm.getExtFromFilename(fileName).toLowerCase(Locale.US);
	}
}
