/*
 * Goes from the home screen's Camera button into the camera screen and swipes its pager to the
 * second girl. It then checks that capture fills Constant.mainBmp at the overlay's size and opens
 * EditPhoto. Last, it pauses the screen and taps capture again.
 */
package com.jd.globle.photowithgirl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CameraPreviewSampleActivityTest {

	@Test
	public void swipeToSecondGirl_captureOpensEditPhoto() {
		TapToStartActivity home = TapToStartActivityTest.start();
		TapToStartActivityTest.click(home, "Camera");
		Intent intent = shadowOf(home).getNextStartedActivity();
		ActivityController<CameraPreviewSampleActivity> controller = Robolectric
				.buildActivity(CameraPreviewSampleActivity.class, intent).setup();
		CameraPreviewSampleActivity camera = controller.get();
		assertEquals(1, CameraPreviewSampleActivity.mLayout.getChildCount());

		ViewPager pager = (ViewPager) camera.findViewById(R.id.pager);
		long down = SystemClock.uptimeMillis();
		// Drags from three quarters of the width to the left edge in ten equal steps. A 480-wide
		// pager starts at 360 and moves 36 each step, far enough to settle on page 1.
		int y = pager.getHeight() / 2, from = pager.getWidth() * 3 / 4;
		pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from, y, 0));
		for (int i = 1; i <= 10; i++) {
			pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 10 * i, MotionEvent.ACTION_MOVE,
					from - i * from / 10, y, 0));
		}
		pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, 0, y, 0));
		// Idling lets the pager's posted settling work run before the page is read.
		shadowOf(camera.getMainLooper()).idle();
		assertEquals(1, pager.getCurrentItem());

		// Cleared first so the size checks prove that this capture wrote the bitmap.
		Constant.mainBmp = null;
		camera.findViewById(R.id.btcapture).performClick();
		shadowOf(camera.getMainLooper()).idle();
		View overlay = CameraPreviewSampleActivity.preview;
		assertEquals(EditPhoto.class.getName(),
				shadowOf(camera).getNextStartedActivity().getComponent().getClassName());
		assertEquals(overlay.getWidth(), Constant.mainBmp.getWidth());
		assertEquals(overlay.getHeight(), Constant.mainBmp.getHeight());

		// Paused, the preview is gone; a capture tap must not crash the screen.
		controller.pause();
		camera.findViewById(R.id.btcapture).performClick();
		// Pausing leaves mLayout with no children, and the second tap must return without
		// throwing.
		assertEquals(0, CameraPreviewSampleActivity.mLayout.getChildCount());
	}
}
