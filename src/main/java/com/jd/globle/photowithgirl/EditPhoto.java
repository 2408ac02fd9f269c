/*
 * Edits the photo held in Constant.mainBmp: the user picks a filter from a gallery strip, adds
 * text stickers returned by TextDialog, and saves the composed screen as a JPEG. Filtering runs on
 * a worker thread that writes Constant.changeBitmap and then messages handler, which swaps the
 * background on the UI thread. Saving runs SaveDialog, then OpenAd, then BackScreen. BackScreen
 * either finishes, or captures main into Constant.finalBmp and writes it through saveImg, which
 * opens FinalPage. Static fields in Constant carry the bitmaps and the saved path between screens.
 */
package com.jd.globle.photowithgirl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.Ragnarok.BitmapFilter;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.jd.globle.photowithgirl.stickerview.StickerView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

@SuppressLint("NewApi")
public class EditPhoto extends Activity implements AdapterView.OnItemClickListener {

	RelativeLayout main,rl_mlayout;
	/**
	 * Sticker views in the order they were added; onTop moves a sticker to the end and
	 * onDeleteClick removes it from both this list and rl_mlayout.
	 */
	private ArrayList<View> mViews;
	/**
	 * The sticker currently in edit mode; setCurrentEdit and onEdit switch the previous one off
	 * before switching the new one on.
	 */
	private StickerView mCurrentView;
	ImageView bt_effect,bt_addtext,bt_save;
	private ProgressDialog progressDialog;
	Gallery commongallery;
	Dialog saveDialog;
	/**
	 * Set by the save dialog, true for No (leave without saving) and false for Yes; BackScreen
	 * reads it after the ad step.
	 */
	boolean IsNo = false;
	/**
	 * destination receives saved JPEGs, and FolderGridActivity builds the same path to list them.
	 */
	File temp_destination,destination;
	boolean isPresent = false;
	Typeface font_type;
	AdView admob_banner_view;
	InterstitialAd admob_interstitial;
	AdRequest interstial_adRequest,banner_adRequest;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Any exception during setup is only printed, so the screen stays open with whatever was
		// set up before it.
		try{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.editphoto);
		
		LoadAd();
		isPresent = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);

		// Mounted external storage gets a public folder account_name/folder_name; otherwise both
		// paths fall back to an app-private directory named account_name.
		if(isPresent){
				
			
			destination = new File(Environment.getExternalStorageDirectory()+"/"+getString(R.string.account_name)+"/"+getString(R.string.folder_name));
			
				if (!destination.exists()) {
					destination.mkdirs();
				}
				
			temp_destination = new File(Environment.getExternalStorageDirectory()+"/"+getString(R.string.account_name));
			
				if (!temp_destination.exists()) {
					temp_destination.mkdirs();
				}	
		}
		else
		{
			destination = new File(getDir(getString(R.string.account_name), MODE_PRIVATE), getString(R.string.folder_name));
			temp_destination = getDir(getString(R.string.account_name), MODE_PRIVATE);
			
		}
		
		rl_mlayout=(RelativeLayout)findViewById(R.id.rl_mlayout);
		main=(RelativeLayout)findViewById(R.id.main);
		
		// Keeps the sticker layer above its sibling views in the parent layout.
		rl_mlayout.bringToFront();
		
		bt_effect = (ImageView) findViewById(R.id.bt_effect);
		bt_addtext = (ImageView) findViewById(R.id.bt_addtext);
		bt_save = (ImageView) findViewById(R.id.bt_save);
		
		// The unfiltered photo is the first background; each filter is later computed from mainBmp
		// again, so effects replace each other instead of stacking.
		main.setBackground(new BitmapDrawable(Constant.mainBmp));
		
		commongallery =(Gallery)findViewById(R.id.commonGallery);
		// Gallery items come from Constant.effectSrc, and onItemClick maps each position to a
		// filter.
		commongallery.setAdapter(new StickerAdapter(getApplicationContext(), Constant.effectSrc));
	    commongallery.setOnItemClickListener(this);
		
	    mViews = new ArrayList<>();
	    
	    
	    /* Effect */
		
		
		bt_effect.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				// The effect button toggles the filter strip; bringToFront keeps it above the
				// sticker layer when shown.
				if(commongallery.getVisibility()==View.GONE){
					commongallery.setVisibility(View.VISIBLE);
					commongallery.bringToFront();
				}
				else{
					commongallery.setVisibility(View.GONE);
				}
			}
		});
		
		
		bt_addtext.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				Intent intent=new Intent(getApplicationContext(),TextDialog.class);
				// Request code 8 is the case handled in onActivityResult.
				startActivityForResult(intent,8);
			   }
		});
		
		bt_save.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				SaveDialog();
				
			}
		});
		}catch(Exception e){
				e.printStackTrace();
			}
		}private void LoadAd() {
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
		 * Shows the interstitial when it has loaded; otherwise calls BackScreen directly, so a Yes
		 * or No choice reaches BackScreen either way.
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
			
			// Both branches dismiss the save dialog, so this is only reached after SaveDialog has
			// created saveDialog.
			if(IsNo){
				
				saveDialog.dismiss();
				finish();
				
			}
			else{
				
				 saveDialog.dismiss();
				
				 // Edit mode is turned off before the capture so the snapshot shows the sticker
				 // outside edit mode.
				 if (mCurrentView != null) {
						mCurrentView.setInEdit(false);
						
					}
				 
			        // main is drawn into a new bitmap; FinalPage displays this same bitmap.
			        Constant.finalBmp = loadBitmapFromView(main);
			       
			        // The name is the current time in milliseconds plus .jpg; FolderGridActivity
			        // parses the part before the dot back into a date.
			        String fileName = String.valueOf(Calendar.getInstance().getTimeInMillis())+".jpg";
			        
			        saveImg(Constant.finalBmp,fileName);
				
			}
		}
		/**
		 * Builds a new dialog on each call and stores it in saveDialog; Yes and No only set IsNo
		 * and go through OpenAd, Cancel just dismisses. Any exception is swallowed, so no dialog
		 * appears then.
		 */
		public void SaveDialog() {
			try {
				saveDialog = new Dialog(this);
				saveDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				saveDialog.setContentView(R.layout.custom_dialog);
				Button yes = (Button) saveDialog.findViewById(R.id.btyes);
				Button no = (Button) saveDialog.findViewById(R.id.btno);
				Button cancel = (Button) saveDialog.findViewById(R.id.btcancel);
				TextView txtmsg = (TextView) saveDialog.findViewById(R.id.txtmsg);
				font_type = Typeface.createFromAsset(getAssets(),"ebrimabd.ttf");
				txtmsg.setText("Would you like to save this image?");
				txtmsg.setTypeface(font_type);
				yes.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						IsNo=false;
						OpenAd();
		               
					}
				});
				no.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						IsNo=true;
						OpenAd();
						
					}
				});

				cancel.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						saveDialog.dismiss();
					}
				});

				Window window = saveDialog.getWindow();
				window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
						WindowManager.LayoutParams.WRAP_CONTENT);
				window.setGravity(Gravity.CENTER);
				// Showing a dialog on a finishing activity is skipped.
				if(!isFinishing()){
					saveDialog.show();
				}

			} catch (Exception e) {
				e.toString();

			}

		}
		public void RefreshGallery(String strfile) {
			// From KitKat on, only the one saved file is sent to the media scanner; older versions
			// broadcast a media-mounted intent for that path.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
		        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		        mediaScanIntent.setData(Uri.fromFile(new File(strfile)));
		        sendBroadcast(mediaScanIntent);
		    } else {
		        sendBroadcast(new Intent( Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(new File(strfile))));
		    }    
			
		}

		/**
		 * Decodes f at a reduced size: a bounds-only pass reads the dimensions, then a second pass
		 * decodes with a power-of-two sample size; returns null if either stream fails to open.
		 */
		public Bitmap decodeFile(File f) 
		{
		    Bitmap b = null;
		    try {
		    	
		        BitmapFactory.Options o = new BitmapFactory.Options();
		        o.inJustDecodeBounds = true;

		        // Two separate streams are opened because the bounds-only pass consumes the first
		        // one; each is closed after its pass.
		        FileInputStream fis = new FileInputStream(f);
		        BitmapFactory.decodeStream(fis, null, o);
		        fis.close();

		        // Double the sample size while both halved dimensions stay at least 340px
		        int scaleSize=1;
		        // Example: 2000x1500 gives 1000/750 (scale 2), then 500/375 (scale 4), then 250
		        // stops the loop, so inSampleSize is 4 and the result is about 500x375.
		        while (o.outWidth / scaleSize / 2 >= 340 && o.outHeight / scaleSize / 2 >= 340) {
		        	scaleSize *= 2;
		        }
		        BitmapFactory.Options o2 = new BitmapFactory.Options();
		        o2.inSampleSize = scaleSize;
		        FileInputStream fis2 = new FileInputStream(f);
		        b = BitmapFactory.decodeStream(fis2, null, o2);
		        fis2.close();

		    } catch (IOException e) {}
		    return b;
		}

		/**
		 * Writes bmp as JPEG at quality 90 into destination; the folder is created again if it was
		 * removed after onCreate.
		 */
		public void saveImg(Bitmap bmp, String fileName) {

			FileOutputStream fileOutputStream = null;
			if (!destination.exists()) {
				destination.mkdirs();
			}
			
			try {
				// Constant.savedPath is set before the write; FinalPage shares that path only
				// when the write succeeded.
				Constant.savedPath = destination.toString() + "/" + fileName;
				fileOutputStream = new FileOutputStream(Constant.savedPath);
				BufferedOutputStream bos = new BufferedOutputStream(fileOutputStream);
				bmp.compress(Bitmap.CompressFormat.JPEG, 90, bos);
				bos.flush();
				bos.close();
			} catch (Exception e) {
				Log.w("TAG", "Error saving image file: " + e.getMessage());
				try {
					if (fileOutputStream != null)
						fileOutputStream.close();
				} catch (IOException ignored) {
				}
				Toast.makeText(this, "Could not save the image", Toast.LENGTH_SHORT).show();
				return;
			}

			// Gallery refresh and navigation to FinalPage run only after a successful write.
			RefreshGallery(Constant.savedPath);
			Intent intent=new Intent (getApplicationContext(),FinalPage.class);
		    startActivity(intent);
			finish();
		}

		/**
		 * Renders v into a new ARGB_8888 bitmap: a view never measured is measured and laid out at
		 * the origin first, otherwise it is drawn at its current size and position.
		 */
		public static Bitmap loadBitmapFromView(View v) {
			Bitmap b ;

			if (v.getMeasuredHeight() <= 0) {
				v.measure(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
				b = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
				Canvas c = new Canvas(b);
				v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
				v.draw(c);

			} else {

				b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
				Canvas c = new Canvas(b);
				v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
				v.draw(c);
			}
			
			return b;

		}
		
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		    super.onActivityResult(requestCode, resultCode, data);

		    switch(requestCode){

		    case 8:

		        try {

		      // Request code 8 matches the text dialog started from bt_addtext; its bitmap is read
		      // from a static field rather than from the result intent.
		      // Only Apply returns TextDialog.RESULT_OK; Close and Back add nothing.
		      if (resultCode == TextDialog.RESULT_OK)
		      addStickerView(TextDialog.selectedText);

		        } catch (Exception e) {

		        }

		        break;

		        }}
		 /**
		  * Wraps the text bitmap in a new sticker, adds it on top of rl_mlayout and makes it the
		  * one in edit mode.
		  */
		 private void addStickerView(Bitmap bitmap) {
		        final StickerView stickerView = new StickerView(this);
		        stickerView.setBitmap(bitmap);
		        stickerView.setOperationListener(new StickerView.OperationListener() {
		            @Override
		            public void onDeleteClick() {
		                mViews.remove(stickerView);
		                rl_mlayout.removeView(stickerView);
		            }

		            @Override
		            public void onEdit(StickerView stickerView) {
		                // Editing another sticker turns the current one off first.
		                mCurrentView.setInEdit(false);
		                mCurrentView = stickerView;
		                mCurrentView.setInEdit(true);
		            }

		            @Override
		            public void onTop(StickerView stickerView) {
		                // A sticker already last returns early; otherwise it is moved to the end
		                // of mViews.
		                int position = mViews.indexOf(stickerView);
		                if (position == mViews.size() - 1) {
		                    return;
		                }
		                StickerView stickerTemp = (StickerView) mViews.remove(position);
		                mViews.add(mViews.size(), stickerTemp);
		            }
		        });

		        // Each sticker view is sized to fill rl_mlayout.
		        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		        rl_mlayout.addView(stickerView, params);
		        mViews.add(stickerView);
		        setCurrentEdit(stickerView);
		    }

		    private void setCurrentEdit(StickerView stickerView) {
		        if (mCurrentView != null) {
		            mCurrentView.setInEdit(false);
		        }
		        mCurrentView = stickerView;
		        stickerView.setInEdit(true);
		    }

		@Override
		public void onItemClick(AdapterView<?> parent, View view, 
				final int position, long id) {
			 try {
						
					// Indeterminate dialog with empty title and message; handler dismisses it on
					// success, and the catch below on failure.
					progressDialog = ProgressDialog.show(EditPhoto.this, "", "",true);
					
					// Apply the chosen filter off the UI thread, then let the handler show it
					new Thread() {
						
						public void run() {
							super.run();
							try {

								// Position 0 restores the unfiltered photo and positions 1 to 10
								// apply a BitmapFilter style to mainBmp; any other position leaves
								// changeBitmap as it was while the handler still redraws.
								if(position==0)
									Constant.changeBitmap=Constant.mainBmp;
								if(position==1)
									Constant.changeBitmap=BitmapFilter.changeStyle(Constant.mainBmp,1);
								if(position==2)
									Constant.changeBitmap=BitmapFilter.changeStyle(Constant.mainBmp,2);
								if(position==3)
									Constant.changeBitmap=BitmapFilter.changeStyle(Constant.mainBmp,4,5);
								if(position==4)
									Constant.changeBitmap=BitmapFilter.changeStyle(Constant.mainBmp,5,200,100,50);	
								if(position==5)
									Constant.changeBitmap=BitmapFilter.changeStyle(Constant.mainBmp,6,10);
								if(position==6)
									Constant.changeBitmap=BitmapFilter.changeStyle(Constant.mainBmp,7);
								
								if(position==7)
									Constant.changeBitmap=BitmapFilter.changeStyle(Constant.mainBmp,8);
								if(position==8)
									Constant.changeBitmap=BitmapFilter.changeStyle(Constant.mainBmp,9);
								if(position==9)
									Constant.changeBitmap=BitmapFilter.changeStyle(Constant.mainBmp,10);
								if(position==10)
									Constant.changeBitmap=BitmapFilter.changeStyle(Constant.mainBmp,19);
								
								// The worker thread cannot touch views, so it only signals
								// handler.
								Message msg = Message.obtain();
								msg.what = 1;
								handler.sendMessage(msg);

							} catch (Throwable e) {
								// Out of memory is an Error, so Throwable is caught; the dialog
								// must not stay up without a result.
								e.printStackTrace();
								progressDialog.dismiss();
							}

						}
					}.start();
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			
		}
		 /**
		  * Created as a field while the activity is built on the main thread, so handleMessage
		  * runs there and can set the background from changeBitmap.
		  */
		 private Handler handler = new Handler() {
				public void handleMessage(android.os.Message msg) {
					super.handleMessage(msg);

					try {
						main.setBackground(new BitmapDrawable(Constant.changeBitmap));
						progressDialog.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
					}

				};
			};
			/**
			 * Back asks the save question instead of leaving directly.
			 */
			@Override
			public void onBackPressed() {
				SaveDialog();
				
			}
}
