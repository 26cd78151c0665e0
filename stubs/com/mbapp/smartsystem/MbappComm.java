// Stand-in for the mbapp smartsystem SDK, which no registry serves: called members only.
package com.mbapp.smartsystem;

import android.content.Context;

public class MbappComm {
	public static int dp2px(Context context, int dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static String getPackgeName(Context context) {
		return context.getPackageName();
	}
}
