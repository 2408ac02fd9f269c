/*
 * Converts the starting colour into a three-slot hue, saturation and value array that every bar's
 * listener rewrites in place. The swatch and the OK result are both rebuilt from that array. Bar i
 * edits slot i, so moving one bar keeps the other two components. The dialog is built once in the
 * constructor and shown by show().
 */
package com.jd.globle.photowithgirl;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * Colour picker: a swatch and one bar each for hue, saturation and value, starting at the given
 * colour; OK hands the colour to the listener, Cancel or Back calls onCancel.
 */
public class AmbilWarnaDialog {

	public interface OnAmbilWarnaListener {
		void onCancel(AmbilWarnaDialog dialog);

		void onOk(AmbilWarnaDialog dialog, int color);
	}

	final AlertDialog dialog;
	final float[] currentColorHsv = new float[3];
	final View viewNewColor;

	public AmbilWarnaDialog(Context context, int color, final OnAmbilWarnaListener listener) {
		Color.colorToHSV(color, currentColorHsv);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		viewNewColor = new View(context);
		viewNewColor.setMinimumHeight(80);
		viewNewColor.setBackgroundColor(color);
		layout.addView(viewNewColor);
		// Hue runs over 360 degrees; saturation and value over 0..1, in hundredths.
		for (int i = 0; i < 3; i++) {
			final int component = i;
			SeekBar bar = new SeekBar(context);
			bar.setMax(i == 0 ? 360 : 100);
			// The progress is set before the listener is attached, so the starting values stay
			// exact. With the listener attached first, a saturation of 0.505 would round to
			// progress 51 and be stored back as 0.51.
			bar.setProgress(Math.round(currentColorHsv[i] * (i == 0 ? 1 : 100)));
			bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					// Turns progress back into the component: 120 on the hue bar is 120 degrees,
					// and 75 on another bar is 0.75. The swatch is recoloured on every change,
					// including changes made in code.
					currentColorHsv[component] = component == 0 ? progress : progress / 100f;
					viewNewColor.setBackgroundColor(Color.HSVToColor(currentColorHsv));
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
				}
			});
			layout.addView(bar);
		}
		dialog = new AlertDialog.Builder(context).setView(layout)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						// The colour is built from the array when the button is tapped, so it
						// matches the last bar positions.
						listener.onOk(AmbilWarnaDialog.this, Color.HSVToColor(currentColorHsv));
					}
				})
				.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						listener.onCancel(AmbilWarnaDialog.this);
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface d) {
						listener.onCancel(AmbilWarnaDialog.this);
					}
				}).create();
	}

	public void show() {
		dialog.show();
	}
}
