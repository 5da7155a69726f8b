/*
 * Loads card faces and interface bitmaps once into public static fields that other code reads
 * directly. init fills a 4x13 card grid from asset files and the remaining images from drawable
 * resources. Global.init calls it, and any field read before then is still null.
 */
package com.dorrotix.fivecard;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public class Image {
	/**
	 * Stored by init and used by getImageFromAssetFile, so that helper works only after init has
	 * set it.
	 */
	private static Context mContext;
	
	/**
	 * Indexed as [suit][value], both zero-based, while the asset names count from one.
	 */
	public static Bitmap[][] imgCard;
	public static Bitmap imgCardBackdrop;
	public static Bitmap imgPoker;
	public static Bitmap imgScore;
	public static Bitmap imgDoubleScore;
	public static Bitmap imgTripleScore;
	public static Bitmap imgQuadrupleScore;
	public static Bitmap imgLock;
	public static Bitmap imgPokerBack;
	public static Bitmap imgAlert;
	
	private Image() {
	}
	
	public static void init(Context currentContext) {
		mContext = currentContext;
		
		// 4 suits x 13 values, loaded from assets named "<suit>_<value>.png"
		imgCard = new Bitmap[4][13];
		// For example, i = 0 and j = 12 load "1_13.png" into imgCard[0][12].
		for (int i = 0; i < 4; i++)
			for (int j = 0; j < 13; j++)
				imgCard[i][j] = getImageFromAssetFile((i + 1) + "_" + (j + 1) + ".png");
		
		// These are decoded from drawable resources through the stored context rather than from
		// assets.
		imgPoker = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.poker);
		imgScore = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.score);
		imgDoubleScore = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.doublescore);
		imgTripleScore = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.triplescore);
		imgQuadrupleScore = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.quadruplescore);
		imgLock = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.lock);
		imgPokerBack = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.pokerback);
		imgAlert = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.alert);
		imgCardBackdrop = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.cardbackdrop);
	}
	
	/**
	 * Opens the named asset, decodes it and closes the stream. Any exception is caught and null is
	 * returned, so a missing or bad file leaves that card slot null instead of stopping init.
	 */
	private static Bitmap getImageFromAssetFile(String fileName) {
		Bitmap image = null;
		try {
			AssetManager am = mContext.getAssets();
			InputStream is = am.open(fileName);
			image = BitmapFactory.decodeStream(is);
			is.close();
		} catch (Exception e) {}
		return image;
	}
}
