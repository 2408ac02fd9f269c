/*
 * Shows the composition EditPhoto saved, in a TouchImageView, and offers three View handlers: home
 * finishes, folder opens FolderGridActivity and finishes, and share sends the file at
 * Constant.savedPath through a chooser. A banner loads and an interstitial is requested on start.
 */
package com.jd.globle.photowithgirl;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

public class FinalPage extends Activity {

	TouchImageView mainImg;
	
	AdView admob_banner_view;
	InterstitialAd admob_interstitial;
	AdRequest interstial_adRequest,banner_adRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_final_page);
			LoadAd();
			mainImg=(TouchImageView)findViewById(R.id.mainImg);
			// Constant.finalBmp is the bitmap EditPhoto captured just before writing the file.
			mainImg.setImageBitmap(Constant.finalBmp);
	
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void LoadAd() {
		admob_banner_view = (AdView)findViewById(R.id.banner_ad);
		
		banner_adRequest = new AdRequest.Builder().build();
		admob_banner_view.loadAd(banner_adRequest);
		
		admob_interstitial = new InterstitialAd(this);
	    admob_interstitial.setAdUnitId(AppHelper.admob_interstial_ad_unit);
	    admob_interstitial.setAdListener(new AdListener() {
	        public void onAdLoaded() {
	        }

	        public void onAdFailedToLoad(int error) {
	        }

	        public void onAdClosed() {
	            super.onAdClosed();
	        }
	    });
	   admob_interstitial.loadAd(new AdRequest.Builder().build());
		
	}
	
	
	
	public void onHome(View v){
		
		
		finish();
	}
	
	/**
	 * finish keeps this screen off the back stack once the folder grid is open.
	 */
	public void onFolder(View v){
		
		Intent intent=new Intent(getApplicationContext(),FolderGridActivity.class);
		startActivity(intent);
		finish();
	}
	
	public void onShare(View v){
		
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("image/png");
		// Shares the saved file by file URI; the path was set in EditPhoto.saveImg.
		shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(Constant.savedPath)));
		startActivity(Intent.createChooser(shareIntent, "My Photo"));
		
	}
	
	@Override
	public void onBackPressed() {
		finish();
		
	}
}
