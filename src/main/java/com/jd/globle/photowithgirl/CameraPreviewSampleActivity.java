/*
 * Shows a back-camera preview with a swipeable ViewPager of images from Constant.girlSrc, plus a
 * button that takes a picture. The preview is created and added to mLayout in onResume, then
 * stopped, removed and set to null in onPause. Each return to the screen therefore gets a fresh
 * camera view, and the capture button acts only while one exists.
 */
package com.jd.globle.photowithgirl;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

public class CameraPreviewSampleActivity extends Activity{
	PagerAdapter adapter;

	/**
	 * These are static and public, and onCreate sets them, so they are filled before onResume adds
	 * the preview to mLayout.
	 */
	public static RelativeLayout mLayout,preview;
	private CameraPreview mPreview;   

	Button btcapture;
	ViewPager viewPager;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// A failure anywhere in setup is only logged, and the activity stays open with whatever
		// views were found before it.
		try{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.camera_activity);

			mLayout = (RelativeLayout) findViewById(R.id.main);
			preview = (RelativeLayout) findViewById(R.id.preview);

			btcapture = (Button) findViewById(R.id.btcapture);
			btcapture.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// mPreview is null while paused or when building it failed; a tap then does nothing.
					if (mPreview != null)
						mPreview.TakePicture();
				}
			});

			viewPager = (ViewPager) findViewById(R.id.pager);
			adapter = new ViewPagerAdapter(CameraPreviewSampleActivity.this, Constant.girlSrc);
			viewPager.setAdapter(adapter);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		try{
			mPreview = new CameraPreview(this, Camera.CameraInfo.CAMERA_FACING_BACK,
					CameraPreview.LayoutMode.FitToParent);

			// The preview is added to the main layout, not to the preview layout found in
			// onCreate.
			mLayout.addView(mPreview);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		try{
			// If onResume failed, mPreview is null here, and the resulting exception is caught and
			// logged like any other.
			mPreview.stop();
			mLayout.removeView(mPreview);
			mPreview = null;
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
}
