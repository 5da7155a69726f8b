/*
 * Keeps one saved game in memory and in a private app file, turning it into JSON text and back
 * again; the text is stored as one modified-UTF string. init must run first: it stores the Context
 * that update and delete use, and it loads the record, which stays null when the file is missing
 * or cannot be parsed. update replaces the in-memory record before it writes, so getRecord returns
 * the new game whatever the write does. Cards, rows and challenge goals are nested as JSON arrays
 * and objects by paired to/from helpers, and the game mode decides which extra keys are written.
 */
package com.dorrotix.fivecard.data;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.dorrotix.fivecard.MainActivity;
import com.dorrotix.fivecard.game.Card;
import com.dorrotix.fivecard.game.Row;
import com.dorrotix.fivecard.level.ChallengeMode;

/**
 * Static store for the one saved game, saved as one UTF string of JSON in a private app file.
 * getRecord gives null while no game is saved.
 */
public class DataSaveGame {

	/**
	 * Name of the save file inside the app's private files directory; init, update and delete all
	 * use this one name.
	 */
	private final static String FILENAME = "savegame.sav";

	/**
	 * Set only by init; update and delete reach the file through it, so init has to run before
	 * them.
	 */
	private static Context context = null;
	private static SaveGameObject record = null;

	public static void init(Context ctx) {
		context = ctx;
		// Clears any record from an earlier init, so that a missing or unreadable file leaves no
		// game behind.
		record = null;

		DataInputStream dis;
		try {
			dis = new DataInputStream(new BufferedInputStream(
					context.openFileInput(FILENAME), 8192));
		} catch (Exception e) {
			// No save file: no saved game.
			return;
		}

		try {
			// readUTF reads the two-byte length that writeUTF put in front, so the JSON text has
			// to fit in 65535 bytes of modified UTF-8.
			String str = dis.readUTF();
			dis.close();
			// A missing key or a value of the wrong type makes strToObj throw JSONException; the
			// catch below then leaves the record null.
			record = strToObj(str);
		} catch (Exception e) {
			record = null;
		}
	}

	public static SaveGameObject getRecord() {
		return record;
	}

	public static void update(SaveGameObject sgo) {
		// The record is set before the write, so getRecord returns this game even when the write
		// below throws.
		record = sgo;
		try {
			// The JSON is built before the file is opened, so if objToStr throws, the file is
			// never opened for writing.
			String str = objToStr(sgo);
			DataOutputStream dos = new DataOutputStream(
					new BufferedOutputStream(context.openFileOutput(FILENAME,
							Context.MODE_PRIVATE), 8192));
			dos.writeUTF(str);
			dos.close();
		} catch (Exception e) {

		}
	}

	public static void delete() {
		record = null;
		// deleteFile returns false when there is no file, and that result is ignored.
		context.deleteFile(FILENAME);
	}

	private static String objToStr(SaveGameObject sgo) throws JSONException {
		JSONObject jo = new JSONObject();
		// The mode is written first because strToObj needs it to build the object and to choose
		// which mode-only keys to read.
		jo.put("m", sgo.mode);
		jo.put("s", sgo.score);
		jo.put("l", sgo.level);
		jo.put("n", sgo.count);
		jo.put("c", cardsToJson(sgo.cards));
		jo.put("r", rowsToJson(sgo.rows));
		// "lc" is written only when there is a last card; strToObj checks has("lc"), so a null
		// last card reads back as the constructor left it.
		if (sgo.lastCard != null) {
			jo.put("lc", cardToJson(sgo.lastCard));
		}
		jo.put("lr", rowsToJson(sgo.lastRows));
		jo.put("ls", sgo.lastScore);
		jo.put("ln", sgo.lastCount);
		jo.put("lh", sgo.streak);
		jo.put("lk", sgo.lastStreak);
		jo.put("lm", modesToJson(sgo.lastModes));
		// Challenge games add "t" and "md" and Free games add "pn", "pe" and "lp"; any other mode
		// writes neither group.
		if (sgo.mode == MainActivity.CHALLENGE) {
			jo.put("t", sgo.times);
			jo.put("md", modesToJson(sgo.modes));
		} else if (sgo.mode == MainActivity.FREE) {
			jo.put("pn", sgo.pointsNeeded);
			jo.put("pe", sgo.pointsEarn);
			jo.put("lp", sgo.lastPointsEarn);
		}
		return jo.toString();
	}

	private static SaveGameObject strToObj(String str) throws JSONException {
		JSONObject jo = new JSONObject(str);
		// The mode is read first because the constructor takes it and because it chooses the
		// branch below.
		SaveGameObject sgo = new SaveGameObject(jo.getInt("m"));
		sgo.score = jo.getInt("s");
		sgo.level = jo.getInt("l");
		sgo.count = jo.getInt("n");
		sgo.cards = jsonToCards(jo.getJSONArray("c"));
		sgo.rows = jsonToRows(jo.getJSONArray("r"));
		if (jo.has("lc")) {
			sgo.lastCard = jsonToCard(jo.getJSONArray("lc"));
		}
		sgo.lastRows = jsonToRows(jo.getJSONArray("lr"));
		sgo.lastScore = jo.getInt("ls");
		sgo.lastCount = jo.getInt("ln");
		sgo.streak = jo.getInt("lh");
		sgo.lastStreak = jo.getInt("lk");
		sgo.lastModes = jsonToModes(jo.getJSONArray("lm"));
		// This branch has to match the one in objToStr key for key: getInt and getJSONArray throw
		// on a missing key, and that throw discards the whole save.
		if (sgo.mode == MainActivity.CHALLENGE) {
			sgo.times = jo.getInt("t");
			sgo.modes = jsonToModes(jo.getJSONArray("md"));
		} else if (sgo.mode == MainActivity.FREE) {
			sgo.pointsNeeded = jo.getInt("pn");
			sgo.pointsEarn = jo.getInt("pe");
			sgo.lastPointsEarn = jo.getInt("lp");
		}
		return sgo;
	}

	// a card is [suit, rank]
	private static JSONArray cardToJson(Card card) {
		JSONArray ja = new JSONArray();
		ja.put(card.suit);
		ja.put(card.rank);
		return ja;
	}

	private static Card jsonToCard(JSONArray ja) throws JSONException {
		// Index 0 is read as suit and index 1 as rank, the same order that cardToJson writes.
		return new Card(ja.getInt(0), ja.getInt(1));
	}

	private static JSONArray cardsToJson(ArrayList<Card> cards) {
		JSONArray ja = new JSONArray();
		for (Card card : cards) {
			ja.put(cardToJson(card));
		}
		return ja;
	}

	private static ArrayList<Card> jsonToCards(JSONArray ja) throws JSONException {
		ArrayList<Card> cards = new ArrayList<Card>();
		final int N = ja.length();
		for (int i = 0; i < N; i++) {
			cards.add(jsonToCard(ja.getJSONArray(i)));
		}
		return cards;
	}

	// a row is {i: index, k: isLock, p: the five spaces, each a card or null}
	private static JSONArray rowsToJson(ArrayList<Row> rows) throws JSONException {
		JSONArray ja = new JSONArray();
		for (Row row : rows) {
			JSONObject jo = new JSONObject();
			jo.put("i", row.index);
			jo.put("k", row.isLock);
			JSONArray spaces = new JSONArray();
			// Exactly five spaces are written for each row, taken by position from row.spaces.
			for (int j = 0; j < 5; j++) {
				Card card = row.spaces.get(j).card;
				// An empty space is written as JSON null rather than skipped, so every card reads
				// back at its own column j.
				spaces.put(card == null ? JSONObject.NULL : cardToJson(card));
			}
			jo.put("p", spaces);
			ja.put(jo);
		}
		return ja;
	}

	private static ArrayList<Row> jsonToRows(JSONArray ja) throws JSONException {
		ArrayList<Row> rows = new ArrayList<Row>();
		final int N = ja.length();
		for (int i = 0; i < N; i++) {
			JSONObject jo = ja.getJSONObject(i);
			// Rows are rebuilt from their index; isNull skips the empty spaces, which keep
			// whatever card the new Row gave them.
			Row row = new Row(jo.getInt("i"));
			row.isLock = jo.getBoolean("k");
			JSONArray spaces = jo.getJSONArray("p");
			for (int j = 0; j < 5; j++) {
				if (!spaces.isNull(j)) {
					row.spaces.get(j).card = jsonToCard(spaces.getJSONArray(j));
				}
			}
			rows.add(row);
		}
		return rows;
	}

	// a goal is [type, needed, finished]
	private static JSONArray modesToJson(ArrayList<ChallengeMode> modes) {
		JSONArray ja = new JSONArray();
		for (ChallengeMode mode : modes) {
			JSONArray jm = new JSONArray();
			jm.put(mode.type);
			jm.put(mode.needed);
			jm.put(mode.finished);
			ja.put(jm);
		}
		return ja;
	}

	private static ArrayList<ChallengeMode> jsonToModes(JSONArray ja) throws JSONException {
		ArrayList<ChallengeMode> modes = new ArrayList<ChallengeMode>();
		final int N = ja.length();
		for (int i = 0; i < N; i++) {
			JSONArray jm = ja.getJSONArray(i);
			// Index 1 (needed) is passed first and index 0 (type) second. For example, [2, 1, 0]
			// becomes ChallengeMode(1, 2), and finished is then set from index 2.
			ChallengeMode mode = new ChallengeMode(jm.getInt(1), jm.getInt(0));
			mode.finished = jm.getInt(2);
			modes.add(mode);
		}
		return modes;
	}
}
