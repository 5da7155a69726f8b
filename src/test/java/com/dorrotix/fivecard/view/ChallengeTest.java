/*
 * Plays challenge mode from start to finish: the level list, a whole level won by scoring its two
 * goals, and the three ways a game is lost (time, cards and locked rows). Timing comes from the
 * main looper's clock through idle, and stack lays out the next cards so that each touch places a
 * known card.
 */
package com.dorrotix.fivecard.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dorrotix.fivecard.Player;
import com.dorrotix.fivecard.R;
import com.dorrotix.fivecard.Resources;
import com.dorrotix.fivecard.data.DataMaxLevel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

public class ChallengeTest extends Player {

	@Test
	public void levelListOffersOneAndTheTensUpToTheReachedLevel() {
		// With challenge level 25 reached, the list shows 1 and every ten up to 90, but only 1, 10
		// and 20 are enabled.
		DataMaxLevel.update(new DataMaxLevel.MaxLevel(25, 1));
		click(R.id.btnNewGame);
		click(R.id.btnChallenge);
		LinearLayout list = (LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.layoutLevel);
		List<String> labels = new ArrayList<String>();
		List<String> enabled = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			ViewGroup row = (ViewGroup) list.getChildAt(i);
			for (int j = 0; j < row.getChildCount(); j++) {
				Button button = (Button) row.getChildAt(j);
				labels.add(button.getText().toString());
				if (button.isEnabled()) {
					enabled.add(button.getText().toString());
				}
			}
		}
		assertEquals("[1, 10, 20, 30, 40, 50, 60, 70, 80, 90]", labels.toString());
		assertEquals("[1, 10, 20]", enabled.toString());
	}

	@Test
	public void aLevelIsPlayedThroughToTheNextOne() {
		click(R.id.btnNewGame);
		click(R.id.btnChallenge);
		withText(dialog(), "1").performClick();
		ChallengeView game = (ChallengeView) game();
		// The READY dialog shows before the 1600 ms pass.
		assertEquals(DialogView.READY, game.dialogView.mState);
		idle(1600);
		assertEquals(GameView.GAMERUNNING, game.gameState);
		idle(400);
		assertEquals(DialogView.GO, game.dialogView.mState);
		idle(1600);
		// 3.6 s after the level was picked, level 1's 300 seconds have gone down to 298.
		assertEquals(298, game.handsView.seconds);

		// Four cards each in rows 0 and 1, then the fifth of each: two pair, then a pair at twice.
		stack(card(1, 3), card(2, 3), card(3, 8), card(4, 8), card(1, 4), card(2, 4), card(3, 10),
				card(4, 12), card(1, 13), card(2, 6));
		// Row 0 gets ranks 3, 3, 8 and 8, and row 1 gets 4, 4, 10 and 12. The fifth cards are 13
		// for row 0 (two pair) and 6 for row 1 (a pair of 4s).
		for (int i = 0; i < 4; i++) {
			touch(0, i);
		}
		for (int i = 0; i < 4; i++) {
			touch(1, i);
		}
		touch(0, 4);
		// Two pair scores 2500 and finishes goal 0.
		assertEquals(2500, game.totalScore);
		assertEquals(1, game.handsView.challenges.get(0).finished);
		assertEquals(0, game.handsView.challenges.get(1).finished);
		touch(1, 4);
		// The pair scores 1250 doubled, and finishing goal 1 as well completes the level.
		assertEquals(2500 + 1250 * 2, game.totalScore);
		assertEquals(1, game.handsView.challenges.get(1).finished);
		assertEquals(GameView.LEVELCOMPLETE, game.gameState);

		// The rows clear, the level-complete cover runs, then the bonus is added.
		int seconds = game.handsView.seconds;
		int cards = game.deckView.count;
		idle(1500 + 300 + 20 * 80 + 100);
		// The bonus is 250 per second and 500 per card left; for example, 290 s and 40 cards give
		// 5000 + 72500 + 20000.
		assertEquals(5000 + seconds * 250 + cards * 500, game.totalScore);
		assertEquals(String.valueOf(game.totalScore), text(R.id.txtTotalScore));
		idle(600);
		// The touch moves on to level 2, which is recorded as the reached level and needs two of
		// goal 1.
		touch(0, 0);
		assertEquals("2", text(R.id.txtLevel));
		assertEquals(2, DataMaxLevel.getRecord().challenge);
		assertEquals(2, game.handsView.challenges.get(1).needed);
		idle(500 + 20 * 80 + 100);
		assertEquals(GameView.GAMERUNNING, game.gameState);
	}

	@Test
	public void theGameEndsWhenTheTimeRunsOut() {
		newGame(R.id.btnChallenge, "1");
		ChallengeView game = (ChallengeView) game();
		// With 2 seconds left, 2.1 s of clock ends the game with the time message.
		game.handsView.seconds = 2;
		idle(2100);
		assertEquals(GameView.GAMEOVER, game.gameState);
		assertEquals(Resources.StrTime, game.dialogView.gameOverMsg);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void theGameEndsWhenTheCardsRunOut() {
		newGame(R.id.btnChallenge, "1");
		GameView game = game();
		game.deck.clear();
		// With an empty deck and a count of 2, the first touch still plays, and placing the second
		// card ends the game with the cards message.
		game.deckView.count = 2;
		touch(0, 0);
		assertEquals(GameView.GAMERUNNING, game.gameState);
		touch(0, 1);
		assertEquals(GameView.GAMEOVER, game.gameState);
		assertEquals(Resources.StrCard, game.dialogView.gameOverMsg);
		idle(800);
		assertEquals(DialogView.GAMEOVER, game.dialogView.mState);
		// The GO dialog's fade, due 1.5 s after GO, fades the game-over dialog out while the
		// screen redraws it, and ends.
		Canvas canvas = new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
		// 60 steps of 50 ms give 3 s of fading with a draw after each step, until mState is back
		// to 0.
		for (int i = 0; i < 60; i++) {
			idle(50);
			game.dialogView.draw(canvas);
		}
		assertEquals(0, game.dialogView.mState);
	}

	@Test
	public void theGameEndsWhenEveryRowIsLocked() {
		newGame(R.id.btnChallenge, "1");
		GameView game = game();
		for (int r = 0; r < 4; r++) {
			// Ranks 2, 5, 9, 11 and 13 in mixed suits make no hand, so each row locks once it is
			// full; restacking gives each row the same cards.
			stack(card(1, 2), card(2, 5), card(3, 9), card(4, 11), card(1, 13), card(2, 7));
			for (int i = 0; i < 5; i++) {
				touch(r, i);
			}
			assertTrue(game.rows.get(r).isLock);
		}
		assertEquals(GameView.GAMEOVER, game.gameState);
		// Once all four rows are locked, no space is left and the game ends with the space
		// message.
		assertEquals(Resources.StrSpace, game.dialogView.gameOverMsg);
	}
}
