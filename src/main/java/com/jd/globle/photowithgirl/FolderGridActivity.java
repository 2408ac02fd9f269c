/*
 * Lists the saved images from the folder EditPhoto writes to, as a grid captioned with the save
 * time decoded from each file name. onCreate resolves the folder; onResume rebuilds imageItems and
 * the adapter each time the screen returns, so new saves appear. A warning text replaces the grid
 * when nothing is found. Tapping an item opens ImageDisplayScreen with its path, and back passes
 * through the interstitial before finishing.
 */
package com.jd.globle.photowithgirl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.jd.globle.photowithgirl.galleryadapter.GridViewAdapter;
import com.jd.globle.photowithgirl.galleryadapter.ImageItem;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class FolderGridActivity extends Activity {

	private GridView gridView;
	private GridViewAdapter customGridAdapter;
	File destination;
	TextView textTitle;
	AdView admob_banner_view;
	InterstitialAd admob_interstitial;
	AdRequest interstial_adRequest,banner_adRequest;
	private ArrayList<ImageItem> imageItems = new ArrayList<ImageItem>();
	boolean isPresent;
	/**
	 * Formats as abbreviated month, day, 12-hour time and AM/PM marker.
	 */
	private static final SimpleDateFormat sdf = new SimpleDateFormat("MMM dd hh:mm aaa");

	/**
	 * Replaces imageItems with a new list built from the folder; entries keep the order listFiles
	 * returns.
	 */
	private void getData() {
		try {
			imageItems = new ArrayList<ImageItem>();
			File[] listFile = null;
			// If the folder is missing, listFile stays null, the loop throws, and the outer catch
			// leaves the list empty.
			if (destination.exists()) {
				listFile = destination.listFiles();
			}

			for (int i = 0; i < listFile.length; i++) {
			try {
			// File names are the save timestamp in milliseconds; any other name is skipped
			String timestamp=listFile[i].getName().substring(0, listFile[i].getName().lastIndexOf("."));
			String formattedDate = sdf.format(new Date(Long.parseLong(timestamp)));
			imageItems.add(new ImageItem(formattedDate,listFile[i].getAbsolutePath()));
			} catch (RuntimeException e) {
				e.toString();
			}
			}
			
		} catch (Exception e) {
			e.toString();
			
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			
			
			super.onCreate(savedInstanceState);
			setContentView(R.layout.layoutgrid);
			try {
				LoadAd();
				isPresent = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
				// Same path rule as EditPhoto, so both screens resolve the same folder.
				if(isPresent){
						
					
					destination = new File(Environment.getExternalStorageDirectory()+"/"+getString(R.string.account_name)+"/"+getString(R.string.folder_name));
					
						if (!destination.exists()) {
							destination.mkdirs();
						}
					
				}
				else{
					// The private folder is not created here; getData treats a missing folder as
					// empty.
					destination = new File(getDir(getString(R.string.account_name), MODE_PRIVATE), getString(R.string.folder_name));
				}
				
			} catch (Exception e) {
				e.toString();		
			}
			

		} catch (Exception e) {
			e.toString();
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
                BackScreen();
            }
        });
       admob_interstitial.loadAd(new AdRequest.Builder().build());
	}
	
		
	/**
	 * Shows the interstitial when loaded, else finishes at once; closing the ad also finishes
	 * through BackScreen.
	 */
	private void OpenAd() {
	
		if(admob_interstitial!=null){
            if (admob_interstitial.isLoaded()) {
            	admob_interstitial.show();
            } else {
            	BackScreen();
            }
		}
	
		else{
            BackScreen();
		}
		
	}
	protected void BackScreen() {
		
			 finish();
		
	}
	@Override
	public void onBackPressed() {
		OpenAd();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Runs on each return to the screen, so the grid reflects files saved since the last visit.
	 */
	@Override
	public void onResume() {
		try {
			super.onResume();
			getData();
			gridView = (GridView) findViewById(R.id.gridView);
			TextView textWarn = (TextView) findViewById(R.id.textWarn);

			if (imageItems.size() > 0) {

				textWarn.setVisibility(View.GONE);
				gridView.setVisibility(View.VISIBLE);

				customGridAdapter = new GridViewAdapter(this,
						R.layout.row_grid, imageItems);
				gridView.setAdapter(customGridAdapter);

				gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					
					public void onItemClick(AdapterView<?> parent, View v,
							int position, long id) {
	
									
					Intent intent = new Intent(FolderGridActivity.this,ImageDisplayScreen.class);
					// The path is passed as the imgPath extra for ImageDisplayScreen to read.
					intent.putExtra("imgPath",
							imageItems.get(position).getImagePath());
					startActivity(intent);
				
					}
						
				});

			} else {

				gridView.setVisibility(View.GONE);
				textWarn.setVisibility(View.VISIBLE);

			}

		} catch (Exception e) {
			e.toString();
		}

	}

}
