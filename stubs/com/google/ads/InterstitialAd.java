// Stand-in for the Google AdMob ads SDK (an ad service, not rebuilt): an ad always arrives, on the
// main thread after the caller's current code, and show() puts up a plain "Ad" dialog that Back closes.
package com.google.ads;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public class InterstitialAd implements Ad {
	private Activity activity;
	private AdListener listener;

	/**
	 * The ad unit id is ignored here, while the SDK uses it to choose which ads to request.
	 */
	public InterstitialAd(Activity activity, String adUnitId) {
		this.activity = activity;
	}

	public void loadAd(AdRequest request) {
		// Always reports a received ad and ignores the request; the SDK fetches over the network
		// and may call onFailedToReceiveAd instead.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onReceiveAd(InterstitialAd.this);
			}
		});
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void show() {
		// A plain dialog replaces the SDK's full-screen ad, and neither onPresentScreen nor
		// onDismissScreen is ever called.
		Dialog dialog = new Dialog(activity);
		TextView text = new TextView(dialog.getContext());
		text.setText("Ad");
		dialog.setContentView(text);
		dialog.show();
	}
}
