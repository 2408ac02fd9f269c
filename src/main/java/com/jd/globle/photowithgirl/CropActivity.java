/*
 * Lets the user crop Constant.startBmp inside a fixed 10:15 frame, then stores the result in
 * Constant.cropBmp and opens GalleryPhotoActivity. An interstitial ad is requested when the screen
 * is created. Pressing done shows the ad if it has loaded and moves on once it is closed;
 * otherwise it moves on at once. Back leaves without saving a crop.
 */
package com.jd.globle.photowithgirl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.edmodo.cropper.CropImageView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class CropActivity extends Activity {

	Button doneBtn;
	CropImageView cropImageView;
	RelativeLayout frame_relative_main;

	AdRequest interstial_adRequest;
	// Sets default aspect ratio values
	private static final int DEFAULT_ASPECT_RATIO_VALUES = 10;
	// Instance variables for aspect ratio values
	private int mAspectRatioX = DEFAULT_ASPECT_RATIO_VALUES;
	/**
	 * With X at 10, the frame is 10 wide by 15 high, a 2:3 portrait shape.
	 */
	private int mAspectRatioY = 15;

	InterstitialAd admob_interstitial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_crop);

			// Starting the load first lets the ad arrive during the time the user spends cropping.
			LoadAd();

			frame_relative_main = (RelativeLayout) findViewById(R.id.frame_relative_main);
			doneBtn = (Button) findViewById(R.id.doneBtn);
			cropImageView = (CropImageView) findViewById(R.id.CropImageView);
			cropImageView.setFixedAspectRatio(true);
			cropImageView.setImageBitmap(Constant.startBmp);
			cropImageView.setAspectRatio(mAspectRatioX, mAspectRatioY);

			doneBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						OpenAd();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

		}catch (Exception e){
			e.toString();
		}
	}

	private void LoadAd() {
		admob_interstitial = new InterstitialAd(this);
		admob_interstitial.setAdUnitId(AppHelper.admob_interstial_ad_unit);
		admob_interstitial.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
			}

			// Closing a shown ad is the only way from the ad to the next screen.
			@Override
			public void onAdClosed() {
				super.onAdClosed();
				BackScreen();
			}
		});
		admob_interstitial.loadAd(new AdRequest.Builder().build());
	}

	/**
	 * Every branch reaches BackScreen, either directly or through onAdClosed. If the ad failed to
	 * load, isLoaded stays false and the user moves on without seeing it.
	 */
	private void OpenAd() {
		if (admob_interstitial != null) {
			if (admob_interstitial.isLoaded()) {
				admob_interstitial.show();
			} else {
				BackScreen();
			}
		} else {
			BackScreen();
		}
	}

	protected void BackScreen() {
		// The crop is read at call time, so it is the frame position when done is pressed or the
		// ad closes.
		Constant.cropBmp =  cropImageView.getCroppedImage();

		Intent i = new Intent(getApplicationContext(), GalleryPhotoActivity.class);
		startActivity(i);
		// Finishing removes this screen, so going back from the gallery does not return here.
		finish();
	}

	/**
	 * BackScreen is skipped here, so Constant.cropBmp keeps whatever it held before.
	 */
	@Override
	public void onBackPressed() {
		finish();
	}
}
