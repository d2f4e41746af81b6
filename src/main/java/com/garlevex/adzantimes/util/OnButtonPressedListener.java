/*
 * Callback that receives the View whose button was pressed.
 */
package com.garlevex.adzantimes.util;

import android.view.View;

public interface OnButtonPressedListener {
	public void onButtonPressedListener(View v);
}
