/*
 * Screen for composing a piece of text and returning it as an image. The user types into an
 * EditText and picks a font from a gallery whose positions index the FontFamily string array of
 * asset paths. The user can also set bold or italic, pick a color from a picker dialog, and change
 * the size in steps of one. Apply draws the EditText into a bitmap, stores it in the static
 * selectedText, sets the result and finishes, so the caller reads the image from that field. Clear
 * finishes without touching it.
 */
package com.jd.globle.photowithgirl;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

public class TextDialog extends Activity implements View.OnClickListener,
		AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener

{
	EditText tvw;
	String text;
	Typeface font_type, typeface;
	TextView txttitle;
	String[] fontface;
	int fontposition, mColor;
	/**
	 * Static so the calling screen can read the rendered text after this activity finishes. It
	 * holds the last applied image until the next Apply replaces it.
	 */
	static Bitmap selectedText;
	/**
	 * Size handed to setTextSize, which treats it as scaled pixels. It starts at 40, and the minus
	 * button keeps it at 10 or more.
	 */
	int text_Size = 40;
	ImageView btnColor;
	ImageButton btnSub, btnAdd;
	TextView tvwFontSize;
	Context context;
	Activity activity;
	/**
	 * Result code passed to setResult. Inside this class it holds 1 and hides the inherited
	 * Activity.RESULT_OK.
	 */
	static int RESULT_OK = 1;

	/**
	 * Opens a color picker starting from blue. OK applies the chosen color to the text and to the
	 * color button's background, and cancel leaves both unchanged.
	 */
	public void LaunchColorPicker() {
		try {
			AmbilWarnaDialog dialog = new AmbilWarnaDialog(this,
					Color.BLUE, new AmbilWarnaDialog.OnAmbilWarnaListener() {
						@Override
						public void onCancel(AmbilWarnaDialog dialog) {
						}

						@Override
						public void onOk(AmbilWarnaDialog dialog, int color) {
							mColor = color;
							tvw.setTextColor(mColor);
							btnColor.setBackgroundColor(mColor);
						}
					});
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		if (id == R.id.btnB) {
			// Each style is applied on top of the current typeface.
			tvw.setTypeface(tvw.getTypeface(), Typeface.BOLD);
		}
		// change font style and font size
		if (id == R.id.btnI) {
			tvw.setTypeface(tvw.getTypeface(), Typeface.ITALIC);
		} else if (id == R.id.btnBI) {
			tvw.setTypeface(tvw.getTypeface(), Typeface.BOLD_ITALIC);
		} else if (id == R.id.btnN) {
			tvw.setTypeface(tvw.getTypeface(), Typeface.NORMAL);
		} else if (id == R.id.btnColor) {
			LaunchColorPicker();
		}
		// change font size
		else if (id == R.id.btnAdd) {
			// Grows by one with no upper limit. The label shows getTextSize, which is in pixels,
			// so at a scale of 2 pixels per sp a size of 41 reads as 82.0.
			text_Size++;
			tvw.setTextSize(text_Size);
			tvwFontSize.setText("fontSize: " + tvw.getTextSize());
		} else if (id == R.id.btnSub) {
			// The size goes no lower than 10.
			if (text_Size > 10) {
				text_Size--;
				tvw.setTextSize(text_Size);
				tvwFontSize.setText("fontSize: " + tvw.getTextSize());
			} else {
				// At 10 or below the size is pinned to 10 and set again, so repeated taps stay at
				// the floor.
				text_Size = 10;
				tvw.setTextSize(text_Size);
				tvwFontSize.setText("fontSize: " + tvw.getTextSize());
			}
		}
		// apply and remove view to add on selected bitmap
		else if (id == R.id.btnApply) {
			text = tvw.getText().toString();
			if (text.length() != 0) {
				// Focus and background are dropped before drawing, so the text sits on the
				// bitmap's transparent pixels.
				tvw.setFocusable(false);
				tvw.setBackgroundColor(Color.TRANSPARENT);
				// The bitmap takes the EditText's current on-screen size, so it includes the
				// padding and any empty width around the text.
				Bitmap b = Bitmap.createBitmap(tvw.getWidth(), tvw.getHeight(),
						Bitmap.Config.ARGB_8888);
				Canvas c = new Canvas(b);
				tvw.draw(c);
				selectedText = b;
				setResult(RESULT_OK);
				finish();
			} else {
				// Empty text keeps the screen open and shows an error on the field instead of
				// returning an image.
				tvw.setError("enter text here !");
			}

		}
		// close the dialog without changing any thing
		else if (id == R.id.btnClear) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.dialog_text_module);

			// This asset font is applied only to the title.
			font_type=Typeface.createFromAsset(getAssets(),"ebrimabd.ttf");
			txttitle = (TextView) findViewById(R.id.txttitle);
			txttitle.setTypeface(font_type);
			mColor = Color.BLUE;
			tvw = (EditText) findViewById(R.id.tvw);
			tvwFontSize = (TextView) findViewById(R.id.tvwFontSize);

			btnColor = (ImageView) findViewById(R.id.btnColor);
			Gallery fontGallery = (Gallery) findViewById(R.id.fontGalley);
			fontGallery.setAdapter(new FontAdapter(this));
			fontGallery.setOnItemClickListener(this);

			btnColor.setOnClickListener(this);
			findViewById(R.id.btnB).setOnClickListener(this);
			findViewById(R.id.btnI).setOnClickListener(this);
			findViewById(R.id.btnBI).setOnClickListener(this);
			findViewById(R.id.btnN).setOnClickListener(this);

			findViewById(R.id.btnSub).setOnClickListener(this);
			findViewById(R.id.btnAdd).setOnClickListener(this);

			findViewById(R.id.btnApply).setOnClickListener(this);
			findViewById(R.id.btnClear).setOnClickListener(this);

			text = tvw.getText().toString();
			tvw.setTextSize(text_Size);
			tvw.setTextColor(Color.BLACK);

			// Loaded last. If a resource lookup throws, the catch only prints it, and anything
			// after the failing line stays unset.
			fontface = getResources().getStringArray(R.array.FontFamily);

		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		fontposition = position;
		// The typeface is loaded from assets on each tap and set without a style, which drops any
		// bold or italic applied earlier. Gallery positions must stay within the fontface array.
		typeface = Typeface.createFromAsset(getAssets(), fontface[position]);
		tvw.setTypeface(typeface);

	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		fontposition = position;
		typeface = Typeface.createFromAsset(getAssets(), fontface[position]);
		tvw.setTypeface(typeface);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

}
