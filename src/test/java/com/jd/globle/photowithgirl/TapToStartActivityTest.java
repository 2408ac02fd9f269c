/*
 * Robolectric tests that launch TapToStartActivity through the manifest and check its home screen
 * buttons and what each click starts. The shared helpers start() and click() resume the activity
 * and press a button under R.id.buttons by its text. Started intents are read from the
 * ShadowActivity queue in order, and pick results are fed back with receiveResult. The shadow
 * content resolver serves the image bytes. Constant.startBmp is static state that the gallery test
 * clears before the result and reads after it.
 */
package com.jd.globle.photowithgirl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class TapToStartActivityTest {

	/** Starts the app as the launcher does: through the manifest's launch intent. */
	static TapToStartActivity start() {
		Application app = RuntimeEnvironment.getApplication();
		// The application class must be AppHelper; the Rate test reads AppHelper.rate_url.
		assertTrue(app instanceof AppHelper);
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(TapToStartActivity.class.getName(), launch.getComponent().getClassName());
		// setup() runs create, start and resume, so the button views exist when this returns.
		return Robolectric.buildActivity(TapToStartActivity.class, launch).setup().get();
	}

	/** Clicks the home screen's button with that word. */
	static void click(Activity activity, String word) {
		ViewGroup buttons = (ViewGroup) activity.findViewById(R.id.buttons);
		for (int i = 0; i < buttons.getChildCount(); i++) {
			if (word.equals(((TextView) buttons.getChildAt(i)).getText().toString())) {
				buttons.getChildAt(i).performClick();
				return;
			}
		}
		// Reached only when no child's text equals the word, so a renamed button fails here.
		throw new AssertionError("no button " + word);
	}

	@Test
	public void launcherShowsTheHomeScreen() {
		ViewGroup buttons = (ViewGroup) start().findViewById(R.id.buttons);
		String words = "";
		// The count starts at 1, so the first child's text is not in the expected list.
		for (int i = 1; i < buttons.getChildCount(); i++) {
			words += ((TextView) buttons.getChildAt(i)).getText() + ",";
		}
		assertEquals("Gallery,Camera,My Photos,Rate,More,", words);
	}

	@Test
	public void pickedImageOpensCropWithIt() throws Exception {
		TapToStartActivity activity = start();
		click(activity, "Gallery");
		ShadowActivity shadow = shadowOf(activity);
		ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// The sides are 30 and 45 so that swapped width and height would fail the checks below.
		Bitmap.createBitmap(30, 45, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		Uri uri = Uri.parse("content://media/external/images/media/7");
		shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
		// Cleared so that the size checks pass only if handling the result set a new bitmap.
		Constant.startBmp = null;
		shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));

		assertEquals(CropActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		assertEquals(30, Constant.startBmp.getWidth());
		assertEquals(45, Constant.startBmp.getHeight());
	}

	@Test
	public void cancelledPickOpensNothing() {
		TapToStartActivity activity = start();
		click(activity, "Gallery");
		ShadowActivity shadow = shadowOf(activity);
		// Taking the pick intent off the queue leaves it empty, so the null check sees only what
		// the cancelled result started.
		shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		assertNull(shadow.getNextStartedActivity());
	}

	@Test
	public void rateOpensTheStoreLinkOfThisPackage() {
		TapToStartActivity activity = start();
		click(activity, "Rate");
		Intent rate = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals(AppHelper.rate_url + "com.jd.globle.photowithgirl", rate.getData().toString());
	}
}
