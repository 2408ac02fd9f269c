/*
 * Supplies gallery thumbnails from an array of drawable resource ids. The constructor initializes
 * the shared ImageLoader with default settings. It also builds display options that show a loader
 * drawable while loading, for an empty URI and on failure, cache in memory and on disk, and decode
 * as RGB_565. getView reuses rows through a holder and hands each image view to the loader.
 */
package com.jd.globle.photowithgirl;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class StickerAdapter extends BaseAdapter {

	private int[] ImageSrc;
	private Context context;
	LayoutInflater mInflater;
	protected ImageLoader image_loader;
	DisplayImageOptions image_loader_options;

	public StickerAdapter(Context context, int[] data) {
		try {
			this.context = context;
			this.ImageSrc = data;

			// image loader
			image_loader = ImageLoader.getInstance();

			mInflater = LayoutInflater.from(context);
			image_loader.init(ImageLoaderConfiguration
					.createDefault(context));

			image_loader_options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.ic_loader)
					.showImageForEmptyUri(R.drawable.ic_loader)
					.showImageOnFail(R.drawable.ic_loader).cacheInMemory(true)
					.cacheOnDisc(true).considerExifParams(true)
					.bitmapConfig(Bitmap.Config.RGB_565).build();
		} catch (Exception e) {
			e.toString();
		}
	}

	@Override
	public int getCount() {
		// The count is the length of the array passed in, so one thumbnail is shown per resource
		// id.
		return this.ImageSrc.length;
	}

	@Override
	public Object getItem(int position) {
		// getItem and getItemId carry no data; click handlers rely only on the position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AppViewHolder holder;
		try {
			// A row is inflated only when there is no view to reuse. Its holder is stored as the
			// tag, so reused rows skip findViewById.
			if (convertView == null) {
				convertView = mInflater
						.inflate(R.layout.item_gallery, null);
				holder = new AppViewHolder();
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.image);
				convertView.setTag(holder);
			} else {
				holder = (AppViewHolder) convertView.getTag();
			}
			image_loader.displayImage("drawable://" + ImageSrc[position],
					holder.imageView, image_loader_options);
			return convertView;
		} catch (Exception e) {
			e.toString();
			return null;
		}
	}

	static class AppViewHolder {
		ImageView imageView;
	}

}
