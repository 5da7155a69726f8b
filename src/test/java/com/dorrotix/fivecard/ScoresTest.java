/*
 * Checks that options and high scores are shown from, and written to, their static stores, and
 * checks the end-of-game path into the high-score submit dialog. Values are seeded with update
 * before a screen opens, and they are read back after a new init, so the test sees what reached
 * the file and not the in-memory record. endWithAPair plays a level-1 challenge until one pair is
 * scored and the time runs out, so that three tests can set its 1250 points against a seeded best.
 */
package com.dorrotix.fivecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrotix.fivecard.data.DataHighScores;
import com.dorrotix.fivecard.data.DataHighScores.HighScores;
import com.dorrotix.fivecard.data.DataOptions;
import com.dorrotix.fivecard.view.ChallengeView;

import org.junit.Test;

public class ScoresTest extends Player {

	@Test
	public void optionsShowWhatIsStoredAndOkStoresIt() {
		// The four arguments are sound, music, disable scores and tips, as the checkbox asserts
		// below and StoresTest bear out.
		DataOptions.update(new DataOptions.Options(false, true, true, false));
		click(R.id.btnOptions);
		assertFalse(((CheckBox) find(R.id.chkSoundFx)).isChecked());
		assertTrue(((CheckBox) find(R.id.chkMusic)).isChecked());
		assertTrue(((CheckBox) find(R.id.chkDisableScores)).isChecked());
		// These clicks turn sound on and turn disable scores off; Ok stores both and updates
		// Sound.isSound.
		click(R.id.chkSoundFx);
		click(R.id.chkDisableScores);
		click(R.id.btnOk);

		// init re-reads the file, so the asserts check what Ok wrote to it.
		DataOptions.init(activity);
		DataOptions.Options options = DataOptions.getRecord();
		assertTrue(options.isSound);
		assertTrue(options.isMusic);
		assertFalse(options.isDisableScores);
		assertTrue(Sound.isSound);
	}

	@Test
	public void cancelStoresNothing() {
		click(R.id.btnOptions);
		click(R.id.chkSoundFx);
		click(R.id.btnCancel);
		DataOptions.init(activity);
		// The default options seeded by Player have sound on; Cancel threw away the toggle, so the
		// file still says on.
		assertTrue(DataOptions.getRecord().isSound);
	}

	@Test
	public void optionsTurnMusicOnAndOffInAGame() {
		newGame(R.id.btnFree, "1");
		// With the seeded default options music is off, so it starts only once its box is checked
		// in the menu's options.
		assertFalse(Sound.music.isPlaying());
		click(R.id.btnMenu);
		click(R.id.btnOptions);
		click(R.id.chkMusic);
		click(R.id.btnOk);
		assertTrue(Sound.music.isPlaying());
		// The menu dialog is no longer the latest dialog, so its Options button is pressed through
		// activity.menuDialog.
		activity.menuDialog.findViewById(R.id.btnOptions).performClick();
		click(R.id.chkMusic);
		click(R.id.btnOk);
		assertFalse(Sound.music.isPlaying());
	}

	@Test
	public void highScoresListSevenRowsAndClearEmptiesThem() {
		HighScores scores = new HighScores();
		// Row 1 should show this freestyle entry and row 6 should show deck 5, which is the
		// store's deck[4].
		scores.free = new HighScores.HighScore("Bo", 90000);
		scores.deck[4] = new HighScores.HighScore("Cy", 1250);
		DataHighScores.update(scores);
		click(R.id.btnGlobalScores);
		LinearLayout rows = (LinearLayout) activity.findViewById(R.id.layoutHighScores);
		assertEquals(7, rows.getChildCount());
		assertEquals("Freestyle", ((TextView) rows.getChildAt(1).findViewById(R.id.txtGameMode)).getText());
		assertEquals("Bo", ((TextView) rows.getChildAt(1).findViewById(R.id.txtName)).getText());
		assertEquals("Deck 5", ((TextView) rows.getChildAt(6).findViewById(R.id.txtGameMode)).getText());
		assertEquals("1250", ((TextView) rows.getChildAt(6).findViewById(R.id.txtScore)).getText());

		// Yes clears the store, and the list is rebuilt with all seven rows at zero; the new init
		// below confirms the file holds zero too.
		click(R.id.btnClearScores);
		click(R.id.btnYes);
		rows = (LinearLayout) activity.findViewById(R.id.layoutHighScores);
		assertEquals(7, rows.getChildCount());
		assertEquals("0", ((TextView) rows.getChildAt(1).findViewById(R.id.txtScore)).getText());
		DataHighScores.init(activity);
		assertEquals(0, DataHighScores.getRecord().free.score);

		// Both the menu button and back leave the scores screen for the main menu.
		click(R.id.btnMenu);
		assertEquals(MainActivity.MENU, MainActivity.State);
		click(R.id.btnGlobalScores);
		back();
		assertEquals(MainActivity.MENU, MainActivity.State);
	}

	/** A challenge game that scores a pair, then runs out of time; the touch after it. */
	private void endWithAPair() {
		newGame(R.id.btnChallenge, "1");
		// In stack the first card is in hand and the second is next. The top row gets ranks 1, 1,
		// 3, 7 and 9, a single pair, and two cards are left in the deck.
		stack(card(1, 1), card(2, 1), card(3, 3), card(4, 7), card(1, 9), card(2, 2), card(3, 4));
		for (int i = 0; i < 5; i++) {
			touch(0, i);
		}
		// This waits for the scoring; setting seconds to 1 lets the next tick end the game.
		idle(1500);
		((ChallengeView) game()).handsView.seconds = 1;
		// The summed wait covers the last tick and the game-over steps that follow it, before the
		// closing touch.
		idle(1000 + 800 + 1600);
		touch(0, 0);
	}

	@Test
	public void aHigherScoreIsSubmittedUnderAName() {
		DataHighScores.getRecord().challenge = new HighScores.HighScore("Al", 1000);
		endWithAPair();
		// The dialog shows the old best of 1000 beside the new score of 1250.
		assertEquals("1000", text(R.id.txtLastHighScores));
		assertEquals("1250", text(R.id.txtNewHighScores));
		((EditText) find(R.id.editName)).setText("Dee");
		click(R.id.btnOk);
		assertEquals(MainActivity.HIGHSCORES, MainActivity.State);
		DataHighScores.init(activity);
		assertEquals("Dee", DataHighScores.getRecord().challenge.name);
		assertEquals(1250, DataHighScores.getRecord().challenge.score);
	}

	@Test
	public void cancelOrBackOnTheSubmitDialogStoresNothing() {
		endWithAPair();
		click(R.id.btnCancel);
		assertEquals(MainActivity.MENU, MainActivity.State);
		// 0 is the default from the HighScores seeded by Player, so nothing was stored.
		assertEquals(0, DataHighScores.getRecord().challenge.score);

		endWithAPair();
		// A second run in the same test checks that back on the submit dialog acts like Cancel.
		backOnDialog();
		assertEquals(MainActivity.MENU, MainActivity.State);
		assertEquals(0, DataHighScores.getRecord().challenge.score);
	}

	@Test
	public void aTieOrDisabledScoresGoBackToTheMenu() {
		// A tie of 1250 is not higher, so no submit dialog opens and the game returns to the menu;
		// next, a best of 0 with scores disabled does the same.
		DataHighScores.getRecord().challenge = new HighScores.HighScore("Al", 1250);
		endWithAPair();
		assertEquals(MainActivity.MENU, MainActivity.State);

		DataHighScores.getRecord().challenge = new HighScores.HighScore("Al", 0);
		DataOptions.getRecord().isDisableScores = true;
		endWithAPair();
		assertEquals(MainActivity.MENU, MainActivity.State);
		assertNotNull(activity.findViewById(R.id.btnNewGame));
	}
}
