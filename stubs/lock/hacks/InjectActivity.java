// Stand-in for outside code injected into the activity: a small floating square, hidden until HackUtil shows it.
package lock.hacks;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class InjectActivity
{
	private static final InjectActivity instance = new InjectActivity();
	private Activity activity;
	private View floatView;

	public static InjectActivity getInstance()
	{
		return instance;
	}

	public InjectActivity setActivity(Activity activity)
	{
		this.activity = activity;
		return this;
	}

	public InjectActivity init()
	{
		floatView = new View(activity);
		floatView.setBackgroundColor(Color.RED);
		floatView.setVisibility(View.GONE);
		return this;
	}

	public void initViewLeftBootom()
	{
		int size = (int)(48 * activity.getResources().getDisplayMetrics().density);
		activity.addContentView(floatView, new FrameLayout.LayoutParams(size, size, Gravity.BOTTOM | Gravity.LEFT));
	}

	void showFloatView()
	{
		floatView.setVisibility(View.VISIBLE);
	}
}
