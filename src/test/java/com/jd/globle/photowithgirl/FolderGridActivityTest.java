/*
 * Writes JPEGs named by milliseconds into the save folder EditPhoto uses, then opens My Photos
 * from the home screen. It checks the grid, the cells' date titles and the full-screen view. With
 * no files written, the warning shows instead of the grid.
 */
package com.jd.globle.photowithgirl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FolderGridActivityTest {

	/** Opens My Photos from the home screen. */
	static FolderGridActivity myPhotos() {
		TapToStartActivity home = TapToStartActivityTest.start();
		TapToStartActivityTest.click(home, "My Photos");
		Intent intent = shadowOf(home).getNextStartedActivity();
		return Robolectric.buildActivity(FolderGridActivity.class, intent).setup().get();
	}

	@Test
	public void savedPhotosShowWithTheirDates_tapOpensOne() throws Exception {
		TapToStartActivity context = TapToStartActivityTest.start();
		File folder = EditPhotoTest.saveFolder(context);
		// The folder may not exist yet, and FileOutputStream won't create it.
		folder.mkdirs();
		for (long millis : new long[] { 1700000000000L, 1710000000000L }) {
			FileOutputStream out = new FileOutputStream(new File(folder, millis + ".jpg"));
			Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		}

		FolderGridActivity activity = myPhotos();
		GridView grid = (GridView) activity.findViewById(R.id.gridView);
		assertEquals(View.GONE, activity.findViewById(R.id.textWarn).getVisibility());
		assertEquals(2, grid.getAdapter().getCount());

		View cell = grid.getAdapter().getView(1, null, grid);
		// The opened path is read back from the click rather than assumed, so the check holds
		// whatever order the files are listed in.
		grid.performItemClick(cell, 1, 1);
		Intent open = shadowOf(activity).getNextStartedActivity();
		String path = open.getStringExtra("imgPath");
		String millis = new File(path).getName().replace(".jpg", "");
		// The cell's title must be the file name's milliseconds formatted as month, day, 12-hour
		// time and AM/PM.
		assertEquals(new SimpleDateFormat("MMM dd hh:mm aaa").format(new Date(Long.parseLong(millis))),
				((TextView) cell.findViewById(R.id.text)).getText().toString());

		ImageDisplayScreen screen = Robolectric.buildActivity(ImageDisplayScreen.class, open).setup().get();
		TouchImageView image = (TouchImageView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
		// The screen's TouchImageView is the first child of the content frame, and it must hold a
		// decoded bitmap.
		assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());
	}

	@Test
	public void emptyFolderShowsTheWarning() {
		FolderGridActivity activity = myPhotos();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.textWarn).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.gridView).getVisibility());
	}
}
