// Stand-in for the mbapp smartsystem SDK, which no registry serves: called members only. Its online
// settings are kept in the app's SharedPreferences file "mbappss_config"; its dialogs are plain ones.
package com.mbapp.smartsystem;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MbappSS {
	private static MbappSS instance = new MbappSS();
	private Dialog dialog;

	public static MbappSS getInstance() {
		return instance;
	}

	public void init(Activity activity) {
	}

	public void onResume(Activity activity) {
	}

	public void onPause(Activity activity) {
	}

	private SharedPreferences config(Context context) {
		return context.getSharedPreferences("mbappss_config", Context.MODE_PRIVATE);
	}

	public String getConfig(Context context, String key) {
		return config(context).getString(key, "");
	}

	public void setConfig(Context context, String key, String value) {
		config(context).edit().putString(key, value).commit();
	}

	public void showEmptyDialog(Activity activity, String message, String text1, SSButtonPressListener listener1,
			String text2, SSButtonPressListener listener2) {
		dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Context context = dialog.getContext();
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView text = new TextView(context);
		text.setText(message);
		layout.addView(text);
		layout.addView(button(context, text1, listener1));
		layout.addView(button(context, text2, listener2));
		dialog.setContentView(layout);
	}

	private Button button(Context context, String text, final SSButtonPressListener listener) {
		final Dialog owner = dialog;
		Button button = new Button(context);
		button.setText(text);
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onPress(owner);
			}
		});
		return button;
	}

	public void show(Activity activity) {
		dialog.show();
	}

	public void jumpMarket(Activity activity, String uri) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
	}
}
