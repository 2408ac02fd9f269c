package com.jd.globle.photowithgirl.galleryadapter;

/**
 * One saved photo of the grid: its title and the path of its file.
 */
public class ImageItem {
	/**
	 * Both values are fixed at construction.
	 */
	private final String title;
	private final String imagePath;

	public ImageItem(String title, String imagePath) {
		this.title = title;
		this.imagePath = imagePath;
	}

	public String getTitle() {
		return title;
	}

	public String getImagePath() {
		return imagePath;
	}
}
