// Stand-in for outside code injected into the activity: shows the floating view after a delay.
package lock.hacks;

import android.os.Handler;
import android.os.Looper;

public class HackUtil
{
	public static final long FLOAT_DELAY_MS = 3000;

	public static void sendDelayFloatMessage()
	{
		new Handler(Looper.getMainLooper()).postDelayed(InjectActivity.getInstance()::showFloatView, FLOAT_DELAY_MS);
	}
}
