/*
 * Loads, caches and saves four boolean settings in options.sav as JSON with keys s, m, d and t.
 * init stores the Context and reads the file, getRecord lazily creates and persists defaults, and
 * update replaces the cache before rewriting the file.
 */
package com.dorrotix.fivecard.data;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class DataOptions {

	private final static String FILENAME = "options.sav";

	private static Context context = null;
	private static Options record = null;

	public static void init(Context ctx) {
		context = ctx;

		DataInputStream dis;
		try {
			dis = new DataInputStream(new BufferedInputStream(
					context.openFileInput(FILENAME), 8192));
		} catch (Exception e) {
			// If the file cannot be opened, record stays null until getRecord builds and saves
			// defaults.
			return;
		}

		try {
			String str = dis.readUTF();
			dis.close();
			if (str == null || str == "") {
				record = new Options();
				update(record);
			} else {
				record = new Options();
				JSONObject jo = new JSONObject(str);
				// A missing key or a non-boolean value throws and the catch drops it. Fields read
				// before that keep their values, and the rest keep the constructor defaults.
				record.isSound = jo.getBoolean("s");
				record.isMusic = jo.getBoolean("m");
				record.isDisableScores = jo.getBoolean("d");
				record.isTips = jo.getBoolean("t");
			}
		} catch (Exception e) {

		}
	}

	public static Options getRecord() {
		if (record == null) {
			record = new Options();
			update(record);
		}
		return record;
	}

	private static String objToStr(Options options) {
		String str = null;
		if (options != null) {
			JSONObject jo = new JSONObject();
			try {
				jo.put("s", options.isSound);
				jo.put("m", options.isMusic);
				jo.put("d", options.isDisableScores);
				jo.put("t", options.isTips);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			str = jo.toString();
		}
		return str;
	}

	public static void update(Options options) {
		record = options;
		String str = objToStr(options);
		try {
			DataOutputStream dos = new DataOutputStream(
					new BufferedOutputStream(context.openFileOutput(FILENAME,
							Context.MODE_PRIVATE), 8192));
			dos.writeUTF(str);
			dos.close();
		} catch (Exception e) {

		}
	}

	public static class Options {

		public boolean isSound;
		public boolean isMusic;
		public boolean isDisableScores;
		public boolean isTips;

		public Options() {
			// Defaults: sound on; music, disabled scores and tips off.
			this(true, false, false, false);
		}

		public Options(boolean s, boolean m, boolean d, boolean t) {
			isSound = s;
			isMusic = m;
			isDisableScores = d;
			isTips = t;
		}
	}
}
