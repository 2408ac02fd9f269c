package com.jd.globle.photowithgirl;

import android.graphics.Bitmap;

/**
 * Bitmaps and the saved path handed from screen to screen, and the drawables the screens show.
 */
public class Constant {
	/**
	 * Each screen reads the bitmap the previous screen stored here; each stays null until it is
	 * first set.
	 */
	public static Bitmap startBmp, cropBmp, mainBmp, changeBitmap, finalBmp;
	public static String savedPath;

	// thumbSrc and stickerSrc line up index for index; the camera shows the same girls.
	public static int[] stickerSrc = { R.drawable.girl1, R.drawable.girl2, R.drawable.girl3 };
	public static int[] thumbSrc = { R.drawable.thumb1, R.drawable.thumb2, R.drawable.thumb3 };
	/**
	 * This is the same array object, not a copy, so a change through either name shows in both.
	 */
	public static int[] girlSrc = stickerSrc;

	// One thumbnail for each gallery position that EditPhoto.onItemClick handles.
	public static int[] effectSrc = { R.drawable.effect0, R.drawable.effect1, R.drawable.effect2,
			R.drawable.effect3, R.drawable.effect4, R.drawable.effect5, R.drawable.effect6,
			R.drawable.effect7, R.drawable.effect8, R.drawable.effect9, R.drawable.effect10 };
}
