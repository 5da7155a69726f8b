package com.dorrotix.fivecard.data;

import com.dorrotix.fivecard.MainActivity;
import com.dorrotix.fivecard.game.Card;
import com.dorrotix.fivecard.game.Row;
import com.dorrotix.fivecard.level.ChallengeMode;

import java.util.ArrayList;

/**
 * CHALLENGE fills the challenge fields and FREE fills the free fields. Any other mode leaves both
 * groups at Java defaults.
 */
public class SaveGameObject {

	public int mode;
	public int score;
	public int level;
	public int count;

	public ArrayList<Card> cards;
	public ArrayList<Row> rows;

	public Card lastCard;
	public ArrayList<Row> lastRows;
	public int lastScore;
	public int lastCount;
	public int streak;
	public int lastStreak;
	public ArrayList<ChallengeMode> lastModes;

	// challenge only
	public int times;
	public ArrayList<ChallengeMode> modes;

	// free only
	public int pointsNeeded;
	public int pointsEarn;
	public int lastPointsEarn;

	public SaveGameObject(int gm) {
		mode = gm;
		score = 0;
		level = 0;
		count = 0;

		cards = new ArrayList<Card>();
		rows = new ArrayList<Row>();

		lastCard = null;
		lastRows = new ArrayList<Row>();
		lastModes = new ArrayList<ChallengeMode>();

		// Only CHALLENGE allocates modes; in every other mode it stays null, so check mode before
		// using it.
		if (gm == MainActivity.CHALLENGE) {
			times = 0;
			modes = new ArrayList<ChallengeMode>();
		} else if (gm == MainActivity.FREE) {
			pointsNeeded = 0;
			pointsEarn = 0;
			lastPointsEarn = 0;
		}
	}
}
