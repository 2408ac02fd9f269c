// Stand-in for the Google Mobile Ads banner view: the ad service is not rebuilt, so no ad ever
// loads and the banner stays hidden.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The real AdView is not hidden by its constructor.
		setVisibility(GONE);
	}

	public void loadAd(AdRequest request) {
	}
}
