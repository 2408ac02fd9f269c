/*
 * Drives the crop screen and the sticker screen directly, using small blank bitmaps placed in
 * Constant. The tests check the crop's 10:15 shape, that a picked girl becomes a StickerView, and
 * that Done builds Constant.mainBmp at the layout's size. stickerScreen builds the screen that
 * addGirl works on.
 */
package com.jd.globle.photowithgirl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.RelativeLayout;

import com.jd.globle.photowithgirl.stickerview.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CropAndStickerTest {

	@Test
	public void doneCropsTenToFifteenAndOpensStickers() {
		Constant.startBmp = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
		CropActivity crop = Robolectric.buildActivity(CropActivity.class).setup().get();
		crop.findViewById(R.id.doneBtn).performClick();

		assertEquals(GalleryPhotoActivity.class.getName(),
				shadowOf(crop).getNextStartedActivity().getComponent().getClassName());
		// 10/15 is about 0.667, and a 400x400 input must come out within 0.02 of that ratio; a
		// 266x400 crop, at 0.665, would pass.
		assertEquals(10 / 15f, Constant.cropBmp.getWidth() / (float) Constant.cropBmp.getHeight(), 0.02f);
	}

	/** Opens the sticker screen on a cropped photo and adds the second girl from the picker. */
	static StickerView addGirl(GalleryPhotoActivity activity) {
		Gallery picker = (Gallery) activity.findViewById(R.id.commonGallery);
		activity.onGirlFrame(null);
		assertEquals(View.VISIBLE, picker.getVisibility());
		// Position 1 is the second entry, Constant.stickerSrc[1], which the delete test decodes to
		// learn the sticker's size.
		picker.performItemClick(null, 1, 0);
		assertEquals(View.GONE, picker.getVisibility());
		// Posted work runs so the new sticker is in the layout before it is read as the last
		// child.
		shadowOf(activity.getMainLooper()).idle();
		RelativeLayout main = (RelativeLayout) activity.findViewById(R.id.main);
		return (StickerView) main.getChildAt(main.getChildCount() - 1);
	}

	static GalleryPhotoActivity stickerScreen() {
		// Set before the activity is built, so the screen has a cropped photo from its first
		// creation.
		Constant.cropBmp = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
		return Robolectric.buildActivity(GalleryPhotoActivity.class).setup().get();
	}

	@Test
	public void pickedGirlIsASticker_doneOpensEditPhoto() {
		GalleryPhotoActivity activity = stickerScreen();
		addGirl(activity);
		// Cleared so the size checks prove that onDone wrote the bitmap.
		Constant.mainBmp = null;
		activity.onDone(null);

		View main = activity.findViewById(R.id.main);
		assertEquals(EditPhoto.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertEquals(main.getWidth(), Constant.mainBmp.getWidth());
		assertEquals(main.getHeight(), Constant.mainBmp.getHeight());
	}

	static boolean touch(View view, float x, float y) {
		// Sends only a press and returns whether the view accepted it.
		return view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	@Test
	public void stickerTakesOnlyItsPicture_deleteHandleRemovesIt() {
		GalleryPhotoActivity activity = stickerScreen();
		StickerView sticker = addGirl(activity);
		Bitmap girl = BitmapFactory.decodeResource(activity.getResources(), Constant.stickerSrc[1]);
		// These are the offsets StickerView uses to centre the girl, so left and top mark her
		// top-left corner.
		float left = (sticker.getWidth() - girl.getWidth()) / 2f;
		float top = (sticker.getHeight() - girl.getHeight()) / 2f;

		// 30 px above and left of the picture, outside edit: no handle is tested and the press is
		// declined.
		assertFalse(touch(sticker, left - 30, top - 30));
		assertTrue(touch(sticker, left + girl.getWidth() / 2f, top + girl.getHeight() / 2f));
		assertEquals(activity.findViewById(R.id.main), sticker.getParent());

		// The press at the top-left corner hits the delete handle, which is only tested in edit,
		// and the sticker leaves the layout.
		assertTrue(touch(sticker, left, top));
		assertEquals(null, sticker.getParent());
	}
}
