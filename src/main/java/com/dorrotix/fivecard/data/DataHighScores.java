/*
 * Keeps one HighScores record cached in a static field and mirrors it to a private app file as one
 * JSON string written with writeUTF. init stores the Context and loads the file if it exists.
 * getRecord returns the cache, creating and saving defaults when it is empty. update replaces the
 * cache and rewrites the file. The JSON holds c and f, each a [name, score] array, and d, an array
 * of such pairs for the deck entries.
 */
package com.dorrotix.fivecard.data;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataHighScores {

	private final static String FILENAME = "hs.sav";

	private static Context context = null;
	private static HighScores record = null;

	public static void init(Context ctx) {
		context = ctx;

		DataInputStream dis;
		try {
			dis = new DataInputStream(new BufferedInputStream(
					context.openFileInput(FILENAME), 8192));
		} catch (Exception e) {
			// A missing or unopenable file leaves record null, so the first getRecord call builds
			// defaults and writes them.
			return;
		}

		try {
			String str = dis.readUTF();
			dis.close();
			if (str == null || str == "") {
				record = null;
			} else {
				record = new HighScores();
				JSONObject jo = new JSONObject(str);
				JSONArray ja;
				ja = jo.getJSONArray("c");
				record.challenge = new HighScores.HighScore(ja
						.getString(0), ja.getInt(1));
				ja = jo.getJSONArray("f");
				record.free = new HighScores.HighScore(ja.getString(0),
						ja.getInt(1));
				ja = jo.getJSONArray("d");
				final int N = ja.length();
				// Each d entry fills deck[i] in order. More than five entries run past the array
				// end, and that exception, like any parse error, is swallowed, so entries parsed
				// before it are kept.
				for (int i = 0; i < N; i++) {
					record.deck[i] = new HighScores.HighScore(ja
							.getJSONArray(i).getString(0), ja.getJSONArray(i)
							.getInt(1));
				}
			}
		} catch (Exception e) {

		}
	}

	public static HighScores getRecord() {
		if (record == null) {
			record = new HighScores();
			update(record);
		}
		return record;
	}

	private static String objToStr(HighScores hs) {
		String str = null;
		if (hs != null) {
			JSONObject jo = new JSONObject();
			try {
				JSONArray ja = new JSONArray();
				ja.put(0, hs.challenge.name);
				ja.put(1, hs.challenge.score);
				jo.put("c", ja);

				ja = new JSONArray();
				ja.put(0, hs.free.name);
				ja.put(1, hs.free.score);
				jo.put("f", ja);

				JSONArray jaa = new JSONArray();
				final int N = hs.deck.length;
				for (int i = 0; i < N; i++) {
					JSONArray jaaT = new JSONArray();
					jaaT.put(0, hs.deck[i].name);
					jaaT.put(1, hs.deck[i].score);
					jaa.put(jaaT);
				}
				jo.put("d", jaa);

			} catch (JSONException e) {
				e.printStackTrace();
			}
			str = jo.toString();
		}
		return str;
	}

	public static void update(HighScores hs) {
		// The cache changes even when the write fails. Before init, context is null, so the write
		// throws inside the try and only the in-memory record is updated.
		record = hs;
		String str = objToStr(hs);
		try {
			DataOutputStream dos = new DataOutputStream(
					new BufferedOutputStream(context.openFileOutput(FILENAME,
							Context.MODE_PRIVATE), 8192));
			dos.writeUTF(str);
			dos.close();
		} catch (Exception e) {

		}
	}

	public static class HighScores {
		public HighScore challenge = new HighScore();
		public HighScore free = new HighScore();
		public HighScore[] deck = new HighScore[5];

		public HighScores() {
			for (int i = 0; i < 5; i++) {
				deck[i] = new HighScore();
			}
		}

		public static class HighScore {
			public String name;
			public int score;

			public HighScore() {
				this("", 0);
			}

			public HighScore(String n, int s) {
				name = n;
				score = s;
			}
		}

	}
}
