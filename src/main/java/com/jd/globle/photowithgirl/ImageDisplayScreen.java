/*
 * Decodes the file whose path arrives in the intent's imgPath extra and shows it in a full-screen
 * TouchImageView, where it can be pinched and dragged.
 */
package com.jd.globle.photowithgirl;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;

/**
 * Shows the saved photo at the intent's imgPath, zoomable.
 */
public class ImageDisplayScreen extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TouchImageView image = new TouchImageView(this);
		image.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("imgPath")));
		setContentView(image);
	}
}
