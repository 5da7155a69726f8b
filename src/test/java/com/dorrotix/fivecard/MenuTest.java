/*
 * Drives the in-game menu through the Player helper: pausing by the menu button, by back or by
 * pausing the activity, then resuming, ending the game, opening options and help, and exiting.
 * Most tests start a level-1 game, act through clicks, and check gameState or MainActivity.State.
 */
package com.dorrotix.fivecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dorrotix.fivecard.view.ChallengeView;
import com.dorrotix.fivecard.view.GameView;

import org.junit.Test;

public class MenuTest extends Player {

	@Test
	public void theMenuButtonPausesTheGameAndResumeGoesOn() {
		newGame(R.id.btnChallenge, "1");
		ChallengeView game = (ChallengeView) game();
		click(R.id.btnMenu);
		assertEquals(GameView.GAMEPAUSE, game.gameState);
		// The timer is noted while paused; three seconds of looper time must leave it unchanged,
		// and the same wait after resuming must lower it.
		int seconds = game.handsView.seconds;
		idle(3000);
		assertEquals(seconds, game.handsView.seconds);
		click(R.id.btnResume);
		assertEquals(GameView.GAMERUNNING, game.gameState);
		idle(3000);
		assertTrue(game.handsView.seconds < seconds);
	}

	@Test
	public void backOpensTheMenuAndEndGameAsksFirst() {
		newGame(R.id.btnFree, "1");
		back();
		assertEquals(GameView.GAMEPAUSE, game().gameState);
		click(R.id.btnEndGame);
		// No keeps the game running. A second back opens the menu again before Yes ends the game.
		click(R.id.btnNo);
		assertEquals(GameView.GAMERUNNING, game().gameState);

		back();
		click(R.id.btnEndGame);
		click(R.id.btnYes);
		assertEquals(MainActivity.MENU, MainActivity.State);
		assertNotNull(activity.findViewById(R.id.btnNewGame));
	}

	@Test
	public void pausingTheAppMidGameOpensTheMenu() {
		newGame(R.id.btnChallenge, "1");
		controller.pause();
		assertEquals(GameView.GAMEPAUSE, game().gameState);
		assertTrue(find(R.id.btnResume).isShown());
		// The activity is resumed again before the menu's resume button is pressed.
		controller.resume();
		click(R.id.btnResume);
		assertEquals(GameView.GAMERUNNING, game().gameState);
	}

	@Test
	public void theMenuOpensOptionsAndHelpAndExitCloses() {
		newGame(R.id.btnChallenge, "1");
		click(R.id.btnMenu);
		click(R.id.btnOptions);
		assertNotNull(find(R.id.chkMusic));
		click(R.id.btnCancel);
		// find searches only the latest dialog, which is now the closed options dialog, and then
		// falls back to the activity, so the menu dialog's buttons are reached through
		// activity.menuDialog.
		activity.menuDialog.findViewById(R.id.btnHelp).performClick();
		idle(0);
		// Help leaves the menu dialog open.
		assertTrue(activity.menuDialog.isShowing());
		activity.menuDialog.findViewById(R.id.btnExit).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void helpShowsHowToPlay() {
		click(R.id.btnHelp);
		assertNotNull(withText(dialog(), activity.getString(R.string.howtoplay)));
	}
}
