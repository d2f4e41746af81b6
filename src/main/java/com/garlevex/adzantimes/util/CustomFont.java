/*
 * A TextView that draws its text with one font loaded from the app's assets, cached in a static
 * field so the first constructed view loads it and every later one reuses it.
 */
package com.garlevex.adzantimes.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomFont extends TextView {

	private static Typeface mTypeface;

	public CustomFont(Context context) {
		// Passes through to the constructor below, which applies the font.
		this(context, null);
	}

	public CustomFont(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		if (mTypeface == null) {
			mTypeface = Typeface.createFromAsset(context.getAssets(),
					"fonts/zag_regular.otf");
		}
		setTypeface(mTypeface);
	}

	public CustomFont(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (mTypeface == null) {
			mTypeface = Typeface.createFromAsset(context.getAssets(),
					"fonts/zag_regular.otf");
		}

		setTypeface(mTypeface);
	}

}
