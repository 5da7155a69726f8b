package com.dorrotix.fivecard.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.dorrotix.fivecard.Player;
import com.dorrotix.fivecard.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class UndoTest extends Player {

	@Test
	public void undoTakesBackTheLastCardWithScoreStreakAndGoal() {
		newGame(R.id.btnChallenge, "1");
		ChallengeView game = (ChallengeView) game();
		// A straight in row 0, then a pair in row 1 that ticks the pair goal at a streak of two.
		stack(card(1, 6), card(2, 7), card(3, 8), card(4, 9), card(1, 1), card(2, 1), card(3, 3),
				card(4, 12), card(1, 10), card(2, 13), card(3, 5), card(4, 4));
		for (int i = 0; i < 4; i++) {
			touch(0, i);
		}
		for (int i = 0; i < 4; i++) {
			touch(1, i);
		}
		touch(0, 4);
		touch(1, 4);
		assertEquals(7500 + 1250 * 2, game.totalScore);
		assertEquals(2, game.streak);
		assertEquals(1, game.handsView.challenges.get(1).finished);

		click(R.id.btnundo);
		assertEquals(7500, game.totalScore);
		assertEquals("7500", text(R.id.txtTotalScore));
		assertEquals(1, game.streak);
		assertEquals(0, game.handsView.challenges.get(1).finished);
		assertNull(game.rows.get(1).spaces.get(4).card);
		assertEquals(card(2, 13), game.deckView.card1);
		assertEquals(card(3, 5), game.deckView.card2);
		assertEquals(GameView.GAMERUNNING, game.gameState);
		assertFalse(find(R.id.btnundo).isEnabled());

		// The same row made again scores at the streak it had.
		touch(1, 4);
		assertEquals(10000, game.totalScore);
	}

	@Test
	public void freestyleUndoGivesThePointsBack() {
		newGame(R.id.btnFree, "1");
		FreeView game = (FreeView) game();
		stack(card(1, 5), card(2, 5), card(3, 5), card(4, 2), card(1, 9), card(2, 12));
		for (int i = 0; i < 5; i++) {
			touch(0, i);
		}
		assertEquals(5000, game.pointsEarn);
		click(R.id.btnundo);
		assertEquals(0, game.pointsEarn);
		assertEquals(0, game.totalScore);
	}

	@Test
	public void undoPutsBackTheStreakThatTheCardFound() {
		newGame(R.id.btnFree, "1");
		stack(card(1, 5), card(2, 5), card(3, 5), card(4, 2), card(1, 9), card(2, 12), card(3, 13));
		for (int i = 0; i < 5; i++) {
			touch(0, i);
		}
		// A card laid in the row that is being cleared leaves the streak as it is.
		idle(1100);
		touch(0, 0);
		click(R.id.btnundo);
		assertEquals(1, game().streak);

		// A card that completes nothing breaks the streak; its undo, kept through save and
		// Continue, brings the streak back.
		touch(1, 0);
		assertEquals(0, game().streak);
		click(R.id.btnSave);
		click(R.id.btnYes);
		click(R.id.btnContinue);
		click(R.id.btnundo);
		assertEquals(1, game().streak);
	}

	@Test
	public void aTournamentAllowsNoUndo() {
		newGame(R.id.btnTournament, R.id.btnDeck1);
		touch(0, 0);
		click(R.id.btnundo);
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btnOk));
		assertEquals(GameView.GAMEPAUSE, game().gameState);
		assertNotNull(game().rows.get(0).spaces.get(0).card);
		click(R.id.btnOk);
		assertEquals(GameView.GAMERUNNING, game().gameState);
	}
}
