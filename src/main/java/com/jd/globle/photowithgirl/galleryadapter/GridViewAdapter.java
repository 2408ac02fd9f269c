/*
 * Binds each ImageItem to a grid cell inflated from the given layout, reusing a recycled cell when
 * the grid passes one in, and fills that cell's image and text views.
 */
package com.jd.globle.photowithgirl.galleryadapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.globle.photowithgirl.R;

import java.util.ArrayList;

/**
 * Fills one cell for each saved photo: a thumbnail decoded at a quarter of its size, and its
 * title.
 */
public class GridViewAdapter extends ArrayAdapter<ImageItem> {

	private final int layoutResourceId;

	public GridViewAdapter(Context context, int layoutResourceId, ArrayList<ImageItem> data) {
		super(context, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(layoutResourceId, parent, false);
		}
		ImageItem item = getItem(position);
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A sample size of 4 decodes a quarter of each dimension, so a 40x60 file becomes 10x15.
		// The file is decoded again on every getView call.
		options.inSampleSize = 4;
		((ImageView) convertView.findViewById(R.id.image))
				.setImageBitmap(BitmapFactory.decodeFile(item.getImagePath(), options));
		((TextView) convertView.findViewById(R.id.text)).setText(item.getTitle());
		return convertView;
	}
}
