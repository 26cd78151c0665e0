// Stand-in for the Google AdMob ads SDK (an ad service, not rebuilt): called members only.
package com.google.ads;

public class AdRequest {
	/**
	 * No constants here, unlike the SDK's ErrorCode, which names each failure kind.
	 */
	public enum ErrorCode {
	}
}
