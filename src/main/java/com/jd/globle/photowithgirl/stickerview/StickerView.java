/*
 * Draws one bitmap through a matrix that holds its position, scale and rotation. In edit it also
 * outlines the bitmap, with a delete handle on the top-left corner and a resize handle on the
 * bottom-right. A press on the delete handle calls onDeleteClick, the resize handle scales and
 * rotates, and the picture itself drags. A press anywhere else returns false, so the event goes to
 * views underneath. A bitmap must be set before layout and a listener before any touch.
 */
package com.jd.globle.photowithgirl.stickerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.jd.globle.photowithgirl.R;

/**
 * A picture that fills its whole layout but takes only the touches on the picture itself (and on
 * its handles while in edit), so stickers below it still get theirs.
 */
public class StickerView extends View {

	public interface OperationListener {
		void onDeleteClick();

		void onEdit(StickerView stickerView);

		void onTop(StickerView stickerView);
	}

	private static final int NONE = 0, DRAG = 1, ZOOM_ROTATE = 2;

	private Bitmap mBitmap;
	private final Bitmap deleteBitmap, resizeBitmap;
	private final Matrix matrix = new Matrix();
	private final Paint framePaint = new Paint();
	private boolean isInEdit;
	private int mode = NONE;
	private float lastX, lastY;
	private OperationListener operationListener;

	public StickerView(Context context) {
		super(context);
		deleteBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_delete);
		resizeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_resize);
		framePaint.setColor(Color.WHITE);
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setStrokeWidth(2);
	}

	public void setBitmap(Bitmap bitmap) {
		mBitmap = bitmap;
		invalidate();
	}

	public void setInEdit(boolean isInEdit) {
		this.isInEdit = isInEdit;
		invalidate();
	}

	public void setOperationListener(OperationListener operationListener) {
		this.operationListener = operationListener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The sticker starts centred in the layout.
		if (oldw == 0 && oldh == 0) {
			// Runs only on the first sizing from 0x0, so later size changes keep where the user
			// put the sticker. A 300x400 bitmap in a 720x1000 view starts at (210, 300).
			matrix.setTranslate((w - mBitmap.getWidth()) / 2f, (h - mBitmap.getHeight()) / 2f);
		}
	}

	/** The picture's corners on screen, clockwise from its top left. */
	private float[] corners() {
		float w = mBitmap.getWidth(), h = mBitmap.getHeight();
		// Corners run top left, top right, bottom right, bottom left, so p[0..1] is the delete
		// corner and p[4..5] the resize corner.
		float[] points = { 0, 0, w, 0, w, h, 0, h };
		matrix.mapPoints(points);
		return points;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(mBitmap, matrix, null);
		if (isInEdit) {
			float[] p = corners();
			for (int i = 0; i < 8; i += 2) {
				// Each corner joins the next one, and the modulo closes the frame: i = 6 joins the
				// bottom left back to the top left.
				canvas.drawLine(p[i], p[i + 1], p[(i + 2) % 8], p[(i + 3) % 8], framePaint);
			}
			canvas.drawBitmap(deleteBitmap, p[0] - deleteBitmap.getWidth() / 2f,
					p[1] - deleteBitmap.getHeight() / 2f, null);
			canvas.drawBitmap(resizeBitmap, p[4] - resizeBitmap.getWidth() / 2f,
					p[5] - resizeBitmap.getHeight() / 2f, null);
		}
	}

	private static boolean onHandle(Bitmap handle, float x, float y, float handleX, float handleY) {
		// The hit box is the size of the handle bitmap, centred on its corner.
		return Math.abs(x - handleX) <= handle.getWidth() / 2f
				&& Math.abs(y - handleY) <= handle.getHeight() / 2f;
	}

	private boolean onPicture(float x, float y) {
		Matrix inverse = new Matrix();
		// The touch is mapped back through the inverse matrix and tested against the untransformed
		// bitmap rectangle, so a rotated or scaled sticker is hit only inside its own outline.
		matrix.invert(inverse);
		float[] point = { x, y };
		inverse.mapPoints(point);
		return point[0] >= 0 && point[1] >= 0 && point[0] <= mBitmap.getWidth()
				&& point[1] <= mBitmap.getHeight();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX(), y = event.getY();
		float[] p = corners();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// The delete handle is checked before the picture because it overlaps the picture's
			// corner.
			if (isInEdit && onHandle(deleteBitmap, x, y, p[0], p[1])) {
				operationListener.onDeleteClick();
				return true;
			}
			if (isInEdit && onHandle(resizeBitmap, x, y, p[4], p[5])) {
				mode = ZOOM_ROTATE;
			} else if (onPicture(x, y)) {
				mode = DRAG;
				if (!isInEdit) {
					operationListener.onEdit(this);
				}
			} else {
				// Declining the press means the view gets no further events of that gesture.
				return false;
			}
			operationListener.onTop(this);
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == DRAG) {
				matrix.postTranslate(x - lastX, y - lastY);
			} else if (mode == ZOOM_ROTATE) {
				// Scales and turns about the centre, following the handle.
				float centreX = (p[0] + p[4]) / 2, centreY = (p[1] + p[5]) / 2;
				// Scale is the ratio of the finger's distances from the centre, so moving from 100
				// px to 150 px away gives 1.5. The angle is the change in the finger's direction
				// around that centre.
				float scale = (float) (Math.hypot(x - centreX, y - centreY)
						/ Math.hypot(lastX - centreX, lastY - centreY));
				float degrees = (float) Math.toDegrees(Math.atan2(y - centreY, x - centreX)
						- Math.atan2(lastY - centreY, lastX - centreX));
				matrix.postScale(scale, scale, centreX, centreY);
				matrix.postRotate(degrees, centreX, centreY);
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mode = NONE;
			break;
		}
		// Saved on every event that gets this far, including the press, so the first move's delta
		// is measured from where the finger went down.
		lastX = x;
		lastY = y;
		return true;
	}
}
