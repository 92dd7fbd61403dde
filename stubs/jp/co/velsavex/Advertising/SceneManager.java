// Stand-in for the ad networks' scene tracking: keeps the game's window size and logs each scene with it.
package jp.co.velsavex.Advertising;

import android.app.Activity;
import android.util.Log;

public class SceneManager
{
	private static final String TAG = "SceneManager";
	private static float sizeX;
	private static float sizeY;

	public static void setWindowSize(Activity activity, float x, float y)
	{
		sizeX = x;
		sizeY = y;
		Log.i(TAG, "setWindowSize:" + x + "x" + y);
	}

	public static void setScene(Activity activity, int sceneId)
	{
		Log.i(TAG, "setScene:" + sceneId + " " + sizeX + "x" + sizeY);
	}
}
