/*
 * Opens the given camera when the view is built, turns its output a quarter turn for a portrait
 * screen, and sizes the view to the preview's aspect ratio. The surface is attached on creation
 * and the preview starts once the surface has a size. stop() ends the preview and hands the camera
 * back. TakePicture puts the photo under the activity's overlay view, stores the result in
 * Constant.mainBmp and moves on to EditPhoto.
 */
package com.jd.globle.photowithgirl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.io.IOException;

/**
 * The camera's live preview, turned upright for the portrait screen.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

	/** FitToParent keeps the camera's aspect ratio and fits the preview inside the parent. */
	public enum LayoutMode {
		FitToParent
	}

	private final Activity mActivity;
	private Camera mCamera;

	public CameraPreview(Activity activity, int cameraId, LayoutMode mode) {
		super(activity);
		mActivity = activity;
		mCamera = Camera.open(cameraId);
		mCamera.setDisplayOrientation(90);
		getHolder().addCallback(this);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Camera.Size size = mCamera.getParameters().getPreviewSize();
		int width = MeasureSpec.getSize(widthMeasureSpec), height = MeasureSpec.getSize(heightMeasureSpec);
		// Turned upright, the preview is size.height wide and size.width high.
		float ratio = (float) size.width / size.height;
		// Fits the width first: a 640x480 preview gives a ratio of 1.333, so a 720x1280 space
		// yields 720x960. If width times ratio were taller than the space, the height would fit
		// instead and the width would become height / ratio.
		if (width * ratio <= height) {
			setMeasuredDimension(width, (int) (width * ratio));
		} else {
			setMeasuredDimension((int) (height / ratio), height);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			mCamera.setPreviewDisplay(holder);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		mCamera.startPreview();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	public void stop() {
		mCamera.stopPreview();
		mCamera.release();
		mCamera = null;
	}

	/**
	 * Takes a photo and puts it, with the girl shown over it, into Constant.mainBmp for EditPhoto.
	 */
	public void TakePicture() {
		mCamera.takePicture(null, null, new Camera.PictureCallback() {
			@Override
			public void onPictureTaken(byte[] data, Camera camera) {
				View overlay = CameraPreviewSampleActivity.preview;
				// The result takes the overlay's size, and the photo is stretched into this view's
				// own bounds within it, so it lands where the preview sat under the overlay.
				Bitmap result = Bitmap.createBitmap(overlay.getWidth(), overlay.getHeight(),
						Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(result);
				Bitmap photo = BitmapFactory.decodeByteArray(data, 0, data.length);
				// If the bytes don't decode, the result holds only the overlay on a transparent
				// bitmap.
				if (photo != null) {
					Matrix upright = new Matrix();
					// Turned by the same 90 degrees as the on-screen preview, so the still matches
					// what was shown.
					upright.postRotate(90);
					photo = Bitmap.createBitmap(photo, 0, 0, photo.getWidth(), photo.getHeight(), upright, true);
					canvas.drawBitmap(photo, null, new Rect(getLeft(), getTop(), getRight(), getBottom()), null);
				}
				// Drawn last so the overlay sits on top of the photo.
				overlay.draw(canvas);
				Constant.mainBmp = result;
				mActivity.startActivity(new Intent(mActivity, EditPhoto.class));
				// The camera screen finishes after starting the editor, so Back from the editor
				// doesn't return here.
				mActivity.finish();
			}
		});
	}
}
