// Stand-in for the cocos2d-x engine's activity: the frame layout, with one plain view where the game's GL view would be.
package org.cocos2dx.lib;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends FragmentActivity
{
	protected FrameLayout mFrameLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Unlike cocos2d-x, no GL renderer starts.
		mFrameLayout = new FrameLayout(this);
		View glView = new View(this);
		glView.setBackgroundColor(Color.BLACK);
		mFrameLayout.addView(glView);
		setContentView(mFrameLayout);
	}
}
