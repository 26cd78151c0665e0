// Stand-in for the mbapp smartsystem SDK, which no registry serves: called members only.
package com.mbapp.smartsystem;

import android.app.Dialog;

public interface SSButtonPressListener {
	public void onPress(Dialog dialog);
}
