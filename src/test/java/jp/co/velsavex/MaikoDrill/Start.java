/*
 * Launches MaikoDrill with the package's launcher intent under Robolectric with native graphics.
 * It then lets ten seconds of main-looper time pass, prints the view tree and any alert that is
 * showing, and renders the window to a PNG.
 */
package jp.co.velsavex.MaikoDrill;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The start: hosts MaikoDrill under Robolectric, prints its window and saves target/window.png. Not part of the test run. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start
{
	@Test
	public void launch() throws Exception
	{
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("jp.co.velsavex.MaikoDrill");
		Activity activity = Robolectric.buildActivity(MaikoDrill.class, launcher).setup().get();
		// Ten seconds of looper time lets posts delayed within that span run before the window is
		// captured.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		View root = activity.getWindow().getDecorView().getRootView();
		print(root, "");
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog instanceof AlertDialog && dialog.isShowing())
		{
			ShadowAlertDialog shown = shadowOf((AlertDialog)dialog);
			System.out.println("dialog: " + shown.getTitle() + " / " + shown.getMessage());
		}
		// The root must be laid out, since createBitmap throws for a width or height of zero.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The target directory must exist, or FileOutputStream throws.
		try (FileOutputStream out = new FileOutputStream("target/window.png"))
		{
			// PNG is lossless, so the quality argument of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("saved target/window.png");
	}

	private static void print(View view, String indent)
	{
		String text = view instanceof TextView ? " \"" + ((TextView)view).getText() + "\"" : "";
		// "(hidden)" reflects only the view's own visibility, so a visible child of a hidden
		// parent prints without it.
		System.out.println(indent + view.getClass().getSimpleName() + text + (view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
		if (view instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup)view).getChildCount(); i++)
			{
				// Each level of depth adds two spaces of indent.
				print(((ViewGroup)view).getChildAt(i), indent + "  ");
			}
		}
	}
}
