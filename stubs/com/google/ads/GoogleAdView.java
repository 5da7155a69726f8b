// Stand-in for the ad service's view: ads are not rebuilt here. It is a plain, empty view that
// the game puts into its ad area and takes away again; it fetches and shows nothing.
package com.google.ads;

import android.content.Context;
import android.view.View;

public class GoogleAdView extends View {

	public GoogleAdView(Context context) {
		super(context);
	}

	public void showAds(AdSenseSpec spec) {
	}
}
