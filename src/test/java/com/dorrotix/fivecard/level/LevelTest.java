/*
 * Loads levels of the three game modes directly through their level classes and checks time, deck
 * size and goals or target points. A game of the matching mode is started first, because the level
 * classes write into that game's view.
 */
package com.dorrotix.fivecard.level;

import static org.junit.Assert.assertEquals;

import com.dorrotix.fivecard.Player;
import com.dorrotix.fivecard.R;

import org.junit.Test;

public class LevelTest extends Player {

	/**
	 * Writes the goals as needed x type; for example, "1x2 1x1" means one two pair and one pair.
	 */
	private String goals() {
		StringBuilder goals = new StringBuilder();
		for (ChallengeMode mode : CLevel.view.handsView.challenges) {
			goals.append(mode.needed).append('x').append(mode.type).append(' ');
		}
		return goals.toString().trim();
	}

	@Test
	public void aChallengeLevelSetsItsTimeDeckAndGoals() {
		newGame(R.id.btnChallenge, "1");
		assertEquals(5 * 60, CLevel.view.handsView.seconds);
		assertEquals("1x2 1x1", goals());

		// The goals are cleared first, so the string shows only the loaded level's goals.
		CLevel.view.handsView.challenges.clear();
		CLevel.loadLevel(35);
		// 2 * 60 + 40 is 160 seconds for level 35.
		assertEquals(2 * 60 + 40, CLevel.view.handsView.seconds);
		assertEquals(102, CLevel.view.deck.size());
		assertEquals("2x5 2x4 2x3 2x2", goals());

		CLevel.view.handsView.challenges.clear();
		CLevel.loadLevel(100);
		assertEquals(186, CLevel.view.deck.size());
		assertEquals("4x10 4x9 4x8 4x7", goals());
	}

	@Test
	public void aFreestyleLevelSetsItsDeckAndTarget() {
		newGame(R.id.btnFree, "1");
		// Each row holds a level number, its deck size and the points it needs.
		int[][] levels = { { 1, 52, 10000 }, { 10, 62, 55000 }, { 49, 140, 250000 }, { 50, 142, 260000 },
				{ 80, 200, 410000 }, { 83, 202, 440000 }, { 95, 212, 550000 } };
		for (int[] level : levels) {
			FLevel.loadLevel(level[0]);
			assertEquals(level[1], FLevel.view.deck.size());
			assertEquals(level[2], FLevel.view.pointsNeeded);
		}
	}

	@Test
	public void eachTournamentDeckHasItsSizeAndTime() {
		newGame(R.id.btnTournament, R.id.btnDeck1);
		// Each row holds a deck number, its deck size and its seconds.
		int[][] decks = { { 1, 52, 180 }, { 2, 52, 90 }, { 3, 104, 240 }, { 4, 104, 180 }, { 5, 156, 300 } };
		for (int[] deck : decks) {
			TLevel.loadLevel(deck[0]);
			assertEquals(deck[1], TLevel.view.deck.size());
			assertEquals(deck[2], TLevel.view.timerView.seconds);
		}
	}
}
