/*
 * Same load, cache and save pattern as the high scores, for a MaxLevel of two ints stored as JSON
 * {c: challenge, f: free} in maxlevel.sav. init keeps the Context and reads the file, getRecord
 * lazily creates and saves defaults, and update swaps the cache and rewrites the file.
 */
package com.dorrotix.fivecard.data;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class DataMaxLevel {

	private final static String FILENAME = "maxlevel.sav";

	private static Context context = null;
	private static MaxLevel record = null;

	public static void init(Context ctx) {
		context = ctx;

		DataInputStream dis;
		try {
			dis = new DataInputStream(new BufferedInputStream(
					context.openFileInput(FILENAME), 8192));
		} catch (Exception e) {
			return;
		}

		try {
			String str = dis.readUTF();
			dis.close();
			// An empty stored string is replaced by defaults, which are written back at once.
			if (str == null || str == "") {
				record = new MaxLevel();
				update(record);
			} else {
				record = new MaxLevel();
				JSONObject jo = new JSONObject(str);
				record.challenge = jo.getInt("c");
				record.free = jo.getInt("f");
			}
		} catch (Exception e) {

		}
	}

	public static MaxLevel getRecord() {
		if (record == null) {
			record = new MaxLevel();
			update(record);
		}
		return record;
	}

	private static String objToStr(MaxLevel ml) {
		String str = null;
		if (ml != null) {
			JSONObject jo = new JSONObject();
			try {
				jo.put("c", ml.challenge);
				jo.put("f", ml.free);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			str = jo.toString();
		}
		return str;
	}

	public static void update(MaxLevel ml) {
		// Passing null clears the cache and writes nothing, because writeUTF(null) throws and the
		// catch ignores it. The next getRecord then recreates defaults.
		record = ml;
		String str = objToStr(ml);
		try {
			DataOutputStream dos = new DataOutputStream(
					new BufferedOutputStream(context.openFileOutput(FILENAME,
							Context.MODE_PRIVATE), 8192));
			dos.writeUTF(str);
			dos.close();
		} catch (Exception e) {

		}
	}

	public static class MaxLevel {

		public int challenge;
		public int free;

		public MaxLevel() {
			// Both counters start at 1.
			this(1, 1);
		}

		public MaxLevel(int c, int f) {
			challenge = c;
			free = f;
		}
	}
}
