/*
 * Gives PackageMonitor an empty register under Robolectric, so a monitor that registers itself
 * never reaches the package manager and never hears of package changes.
 */
package com.garlevex.adzantimes;

import android.content.Context;
import android.os.Handler;
import android.os.UserHandle;

import com.android.internal.content.PackageMonitor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric's package manager can't take package monitors, which ShareActionProvider's chooser
 * registers; on this host the chooser simply watches nothing.
 */
@Implements(value = PackageMonitor.class, isInAndroidSdk = false)
public class ShadowPackageMonitor {
	@Implementation
	protected void register(Context context, UserHandle user, Handler handler) {
	}
}
