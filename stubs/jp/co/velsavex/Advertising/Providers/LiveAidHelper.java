// Stand-in for an ad network's SDK: writes one log line naming the ad, and shows nothing.
package jp.co.velsavex.Advertising.Providers;

import android.app.Activity;
import android.util.Log;

public class LiveAidHelper
{
	public static void showOnDemandAd(Activity activity)
	{
		Log.i("LiveAidHelper", "showOnDemandAd");
	}
}
