/*
 * Drives whole rounds through the shared Player helpers, which start a game from the menu buttons,
 * fix the order of upcoming cards with stack, place them with touch(row, space) and advance time
 * with idle. One test takes freestyle from level 1 to level 2. The other two take a tournament
 * round to its end, once by the timer and once by running out of cards, and check what is shown
 * afterwards.
 */
package com.dorrotix.fivecard.view;

import static org.junit.Assert.assertEquals;

import com.dorrotix.fivecard.MainActivity;
import com.dorrotix.fivecard.Player;
import com.dorrotix.fivecard.R;
import com.dorrotix.fivecard.data.DataHighScores;
import com.dorrotix.fivecard.data.DataMaxLevel;

import org.junit.Test;

public class FreeTournamentTest extends Player {

	@Test
	public void freestyleReachesItsTargetAndGoesOnToTheNextLevel() {
		newGame(R.id.btnFree, "1");
		FreeView game = (FreeView) game();
		assertEquals(10000, game.pointsNeeded);
		// Four fives go into row 2 first; the fifth card, card(1, 9), completes the row as four of
		// a kind worth 15000, past the 10000 target.
		stack(card(1, 5), card(2, 5), card(3, 5), card(4, 5), card(1, 9), card(2, 12), card(3, 13));
		for (int i = 0; i < 4; i++) {
			touch(2, i);
		}
		assertEquals(0, game.pointsEarn);
		touch(2, 4);
		assertEquals(15000, game.pointsEarn);
		assertEquals(GameView.LEVELCOMPLETE, game.gameState);

		int cards = game.deckView.count;
		idle(1500 + 300 + 20 * 80 + 100);
		// The bonus is 500 per card still counted in the deck view, read before idling; with 20
		// cards left the total would be 15000 + 20 * 500 = 25000.
		assertEquals(15000 + cards * 500, game.totalScore);
		idle(2000);
		assertEquals("2", text(R.id.txtLevel));
		assertEquals(15000, game.pointsNeeded);
		assertEquals(0, game.pointsEarn);
		assertEquals(2, DataMaxLevel.getRecord().free);
		idle(500 + 20 * 80 + 100);
		assertEquals(GameView.GAMERUNNING, game.gameState);
	}

	@Test
	public void aTournamentDeckRunsOutOfTimeAndOffersTheScore() {
		DataHighScores.HighScores scores = new DataHighScores.HighScores();
		scores.deck[2] = new DataHighScores.HighScores.HighScore("Ann", 4000);
		DataHighScores.update(scores);
		newGame(R.id.btnTournament, R.id.btnDeck3);
		TournamentView game = (TournamentView) game();
		assertEquals(3, game.timerView.deckNum);
		assertEquals(4000, game.timerView.bestScore);
		assertEquals(104, game.deck.size() + 2);
		assertEquals(4 * 60, game.timerView.seconds);

		stack(card(1, 6), card(2, 7), card(3, 8), card(4, 9), card(1, 10), card(2, 2));
		for (int i = 0; i < 5; i++) {
			touch(1, i);
		}
		assertEquals(7500, game.totalScore);
		idle(1500);
		// Forcing the timer down to one second makes the next tick end the round without waiting
		// out the four minutes.
		game.timerView.seconds = 1;
		idle(1000);
		assertEquals(GameView.GAMEOVER, game.gameState);
		idle(1000);
		assertEquals(DialogView.ROUNDOVER, game.dialogView.mState);
		idle(1500);
		touch(0, 0);
		assertEquals("4000", text(R.id.txtLastHighScores));
		assertEquals("7500", text(R.id.txtNewHighScores));
	}

	@Test
	public void aTournamentRoundEndsWhenTheCardsRunOut() {
		newGame(R.id.btnTournament, R.id.btnDeck1);
		TournamentView game = (TournamentView) game();
		assertEquals(3 * 60, game.timerView.seconds);
		game.deck.clear();
		game.deckView.count = 1;
		touch(3, 3);
		assertEquals(GameView.GAMEOVER, game.gameState);
		idle(2400);
		touch(0, 0);
		// Nothing scored, so there is nothing to offer: back to the main menu.
		assertEquals(MainActivity.MENU, MainActivity.State);
	}
}
