/*
 * Holds app-wide ad constants and a static context, runs one-time startup for card margins,
 * resources, images, stored data and sound, and builds ad views and ad specs. init must run before
 * createAdView, because it stores the context that createAdView passes on.
 */
package com.dorrotix.fivecard;

import android.content.Context;

import com.dorrotix.fivecard.data.DataHighScores;
import com.dorrotix.fivecard.data.DataMaxLevel;
import com.dorrotix.fivecard.data.DataOptions;
import com.dorrotix.fivecard.game.Card;
import com.google.ads.AdSenseSpec;
import com.google.ads.GoogleAdView;

public class Global {
	public static final String APP_NAME = "Five Card";
	public static final String COMPANY_NAME = "ExampleSoft";
	public static final String CLIENT_ID = "YOUR_CLIENT_ID";
	public static final String CHANNEL_ID = "YOUR_CHANNEL_ID";
	public static final String KEYWORDS = "android+game+application,android+phone,android+device,free+card+casino+game,challenge+freestyle+tournament,card+poker+hand+deck+table,five+card+deluxe";
	public static int ScreenWidth = 320;
		
	/**
	 * Set only by init. Until then it is null, so createAdView would pass a null context.
	 */
	private static Context mContext;

	/**
	 * The private constructor blocks instances; every member is static.
	 */
	private Global() {
	}
	
	public static void init(Context context) {
		mContext = context;
		Card.LeftMargin = 4;
		Card.TopMargin = 4;
		
		// Each subsystem gets the same context, in this order, with Image loaded before the data
		// and Sound setup.
		Resources.init(context);
		Image.init(context);
		DataMaxLevel.init(context);
		DataOptions.init(context);
		DataHighScores.init(context);
		
		Sound.init(context);
	}

	public static GoogleAdView createAdView() {
		return new GoogleAdView(mContext);
	}
	
	/**
	 * A new spec is built on each call by chaining setters with the constants above, asking for
	 * bottom-expanding text-and-image ads with test ads turned off.
	 */
	public static AdSenseSpec createAdSenseSpec() {
		return new AdSenseSpec(CLIENT_ID)
	        .setCompanyName(COMPANY_NAME)
	        .setAppName(APP_NAME)
	        .setKeywords(KEYWORDS)
	        .setChannel(CHANNEL_ID)
	        .setExpandDirection(AdSenseSpec.ExpandDirection.BOTTOM)
	        .setAdType(AdSenseSpec.AdType.TEXT_IMAGE)
	        .setAdTestEnabled(false);
	}

}
