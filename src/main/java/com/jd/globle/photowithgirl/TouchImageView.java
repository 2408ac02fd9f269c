package com.jd.globle.photowithgirl;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that starts fitted and can be pinched to zoom and dragged with one finger.
 */
public class TouchImageView extends ImageView {

	private final Matrix matrix = new Matrix();
	private final ScaleGestureDetector scaleDetector;
	private float lastX, lastY;

	public TouchImageView(Context context) {
		this(context, null);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scaleDetector = new ScaleGestureDetector(context,
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						float factor = detector.getScaleFactor();
						// Each step multiplies into the matrix about the pinch centre, so zoom
						// compounds over a gesture.
						matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
						return true;
					}
				});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The first touch takes over from the fitted scale, keeping what is shown.
		if (getScaleType() != ScaleType.MATRIX) {
			matrix.set(getImageMatrix());
			setScaleType(ScaleType.MATRIX);
		}
		// The detector sees every event first, so isInProgress is current for the drag check
		// below.
		scaleDetector.onTouchEvent(event);
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !scaleDetector.isInProgress()) {
			matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
		}
		// The position is kept on every event, DOWN included, so the first MOVE moves by the
		// distance from the touch point.
		lastX = event.getX();
		lastY = event.getY();
		setImageMatrix(matrix);
		return true;
	}
}
