/*
 * Supplies one 70x70 preview cell per font in the FontFamily string array, each showing "Aa" in
 * white on black in that font, loaded from assets.
 */
package com.jd.globle.photowithgirl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class FontAdapter extends BaseAdapter {

	Context context;
	/**
	 * Static, so the chosen font path can be looked up by position elsewhere; each new adapter
	 * overwrites it.
	 */
	public static String fontface[];
	public TextView text_View;
	public Typeface typeface;

	public FontAdapter(Context c) {
		context = c;
		fontface = context.getResources().getStringArray(R.array.FontFamily);
	}

	public int getCount() {
		return fontface.length;
	}

	/**
	 * getItem returns null and getItemId 0, so a selection has to be resolved through position and
	 * fontface.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		// A new TextView and Typeface are created on every call; convertView is not reused.
		text_View = new TextView(context);
		typeface = Typeface.createFromAsset(context.getAssets(),
				fontface[position]);
		text_View.setTypeface(typeface);
		text_View.setText("Aa");
		text_View.setPadding(4, 4, 4, 4);
		text_View.setTextColor(Color.WHITE);
		text_View.setBackgroundColor(Color.BLACK);
		text_View.setGravity(Gravity.CENTER);
		text_View.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		// setWidth and setHeight take pixels, while the text size above is in sp.
		text_View.setWidth(70);
		text_View.setHeight(70);
		return text_View;
	}
}
