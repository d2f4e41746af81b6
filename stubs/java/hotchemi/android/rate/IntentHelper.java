// Stand-in for android-rate's IntentHelper (the library is not served): the store listing intent.
package hotchemi.android.rate;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class IntentHelper {
	public static Intent createIntentForGooglePlay(Context context, String packageName) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
	}
}
