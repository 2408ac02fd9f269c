/*
 * Lets the user lay bitmap stickers over the cropped photo and then flattens everything into one
 * bitmap. onCreate sets the shared Constant.cropBmp as the background of the main layout and fills
 * a gallery with thumbnails. Tapping a thumbnail decodes the matching Constant.stickerSrc entry
 * into a new StickerView placed on top of main. mCurrentView tracks the sticker in edit mode, and
 * setCurrentEdit hands that role over. onDone clears edit mode, renders main into
 * Constant.mainBmp, opens EditPhoto and finishes this screen.
 */
package com.jd.globle.photowithgirl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.jd.globle.photowithgirl.stickerview.StickerView;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class GalleryPhotoActivity extends Activity implements AdapterView.OnItemClickListener {

	Gallery commongallery;
	RelativeLayout main;
	private StickerView mCurrentView;
	/**
	 * Stickers in the order they were added. A delete removes a sticker from both this list and
	 * main, and onTop moves it to the end of the list.
	 */
	private ArrayList<View> mViews;

	AdView admob_banner_view;
	AdRequest banner_adRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery_photo);

		LoadAd();

		mViews = new ArrayList<View>();

		main = (RelativeLayout) findViewById(R.id.main);
		// Constant.cropBmp is a static field, so the screen that starts this one must have set it
		// first.
		main.setBackground(new BitmapDrawable(Constant.cropBmp));
		commongallery = (Gallery) findViewById(R.id.commonGallery);
		// Thumbnails come from Constant.thumbSrc, while clicks decode Constant.stickerSrc at the
		// same position, so the two arrays must line up index by index.
		commongallery.setAdapter(new StickerAdapter(
				getApplicationContext(), Constant.thumbSrc));
		commongallery.setOnItemClickListener(this);

	}

	private void LoadAd() {
		admob_banner_view = (AdView) findViewById(R.id.banner_ad);
		banner_adRequest = new AdRequest.Builder().build();
		admob_banner_view.loadAd(banner_adRequest);
	}

	/**
	 * Toggles the sticker picker. bringToFront keeps it above any stickers added to main since it
	 * was last shown.
	 */
	public void onGirlFrame(View v) {
		if (commongallery.getVisibility() == View.GONE) {
			commongallery.setVisibility(View.VISIBLE);
			commongallery.bringToFront();
		} else {
			commongallery.setVisibility(View.GONE);
		}
	}

	public void onDone(View v) {
		// Edit mode is turned off before the capture, so the saved image draws no sticker in its
		// edit state.
		if (mCurrentView != null) {
			mCurrentView.setInEdit(false);
		}
		Constant.mainBmp = loadBitmapFromView(main);
		Intent i = new Intent(getApplicationContext(), EditPhoto.class);
		startActivity(i);
		finish();
	}

	/**
	 * Renders a view into a new ARGB_8888 bitmap. A view with no measured height has not been laid
	 * out yet, so it is measured and laid out at the origin first. Otherwise the bitmap takes the
	 * view's current width and height, and the view is laid out again at its existing bounds
	 * before drawing.
	 */
	public static Bitmap loadBitmapFromView(View view) {
		Bitmap bitmap;
		if (view.getMeasuredHeight() <= 0) {
			view.measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			bitmap = Bitmap.createBitmap(view.getMeasuredWidth(),
					view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
			view.draw(canvas);
		} else {
			bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			view.layout(view.getLeft(), view.getTop(), view.getRight(),
					view.getBottom());
			view.draw(canvas);
		}
		return bitmap;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Picking a sticker hides the picker. The clicked position selects the full-size resource
		// in Constant.stickerSrc.
		commongallery.setVisibility(View.GONE);
		Bitmap bit = BitmapFactory.decodeResource(getResources(),
				Constant.stickerSrc[position]);
		addStickerView(bit);
	}

	private void addStickerView(Bitmap bit) {
		final StickerView stickerView = new StickerView(this);
		stickerView.setBitmap(bit);
		stickerView
				.setOperationListener(new StickerView.OperationListener() {
					@Override
					public void onDeleteClick() {
						// The sticker leaves both the ordering list and the layout, so no stale
						// entry stays behind for onTop.
						mViews.remove(stickerView);
						main.removeView(stickerView);
					}

					@Override
					public void onEdit(StickerView stickerView) {
						mCurrentView.setInEdit(false);
						mCurrentView = stickerView;
						mCurrentView.setInEdit(true);
					}

					@Override
					public void onTop(StickerView stickerView) {
						int position = mViews.indexOf(stickerView);
						// If the sticker is already last, it is left where it is; otherwise it is
						// moved to the end of mViews.
						if (position == mViews.size() - 1) {
							return;
						}
						StickerView stickerTemp = (StickerView) mViews
								.remove(position);
						mViews.add(mViews.size(),
								stickerTemp);
					}
				});
		// MATCH_PARENT makes each sticker view cover the whole main layout, and later stickers are
		// added above earlier ones.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		main.addView(stickerView, lp);
		mViews.add(stickerView);
		// A newly added sticker always becomes the one being edited.
		setCurrentEdit(stickerView);
	}

	/**
	 * The previous edit sticker is switched off before the new one is switched on, so at most one
	 * is in edit mode through this path.
	 */
	private void setCurrentEdit(StickerView stickerView) {
		if (mCurrentView != null) {
			mCurrentView.setInEdit(false);
		}
		mCurrentView = stickerView;
		stickerView.setInEdit(true);
	}

}
