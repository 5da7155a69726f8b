/*
 * Checks saving a game and bringing it back with Continue: Yes in the save dialog writes the game
 * to the store and returns to the menu, while No or Back resume play. A restored game must keep
 * its rows, locked state, the two cards in hand, timer, goals and undo step, and its save is
 * deleted once the continued game ends. Tournament games refuse to be saved, and the last test
 * exercises the store alone across init, update and delete.
 */
package com.dorrotix.fivecard.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dorrotix.fivecard.MainActivity;
import com.dorrotix.fivecard.Player;
import com.dorrotix.fivecard.R;
import com.dorrotix.fivecard.data.DataSaveGame;
import com.dorrotix.fivecard.data.SaveGameObject;
import com.dorrotix.fivecard.game.Card;
import com.dorrotix.fivecard.game.Row;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class SaveTest extends Player {

	/** Challenge level 1: a pair scored in row 0 (still clearing), row 1 locked, two cards in row 2. */
	private void playChallenge() {
		newGame(R.id.btnChallenge, "1");
		// Touch order places these cards in sequence: row 0 gets a pair of ones, row 1 gets five
		// unmatched cards and locks, and row 2 takes card(2, 4) in space 0 and card(3, 6) in space
		// 3, leaving card(4, 8) and card(1, 10) in hand.
		stack(card(1, 1), card(2, 1), card(3, 3), card(4, 7), card(1, 9),
				card(1, 2), card(2, 5), card(3, 9), card(4, 11), card(1, 13),
				card(2, 4), card(3, 6), card(4, 8), card(1, 10));
		for (int i = 0; i < 5; i++) {
			touch(0, i);
		}
		for (int i = 0; i < 5; i++) {
			touch(1, i);
		}
		touch(2, 0);
		touch(2, 3);
	}

	private void saveAndExit() {
		click(R.id.btnSave);
		click(R.id.btnYes);
	}

	@Test
	public void saveStoresTheGameAndReturnsToTheMenu() {
		playChallenge();
		assertEquals("1250", text(R.id.txtTotalScore));
		saveAndExit();

		assertEquals(MainActivity.MENU, MainActivity.State);
		assertEquals(View.VISIBLE, find(R.id.btnContinue).getVisibility());
		SaveGameObject save = DataSaveGame.getRecord();
		assertEquals(1, save.mode);
		assertEquals(1250, save.score);
		assertEquals(2, save.rows.size());
		assertEquals(1, save.modes.get(1).finished);
		assertEquals(new Card(4, 8), save.cards.get(0));
	}

	@Test
	public void noOrBackOnTheSaveDialogResumes() {
		newGame(R.id.btnFree, "1");
		click(R.id.btnSave);
		click(R.id.btnNo);
		assertEquals(GameView.GAMERUNNING, game().gameState);
		click(R.id.btnSave);
		backOnDialog();
		assertEquals(GameView.GAMERUNNING, game().gameState);
		assertNull(DataSaveGame.getRecord());
	}

	@Test
	public void continueBringsTheGameBackAfterARestart() {
		playChallenge();
		int seconds = ((ChallengeView) game()).handsView.seconds;
		saveAndExit();
		// Rebuilds the screen as after a restart, so Continue restores the game from the saved
		// record.
		activity.finish();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(R.id.btnContinue);

		ChallengeView game = (ChallengeView) game();
		assertEquals("1250", text(R.id.txtTotalScore));
		assertEquals("1", text(R.id.txtLevel));
		Row locked = game.rows.get(1);
		assertTrue(locked.isLock);
		assertEquals(new Card(4, 11), locked.spaces.get(3).card);
		assertEquals(new Card(3, 6), game.rows.get(2).spaces.get(3).card);
		// Row 0 held the scored pair, which was still clearing at save time; it comes back empty.
		assertNull(game.rows.get(0).spaces.get(0).card);
		assertEquals(new Card(4, 8), game.deckView.card1);
		assertEquals(new Card(1, 10), game.deckView.card2);
		assertEquals(seconds, game.handsView.seconds);
		assertEquals(1, game.handsView.challenges.get(1).finished);
		assertTrue(find(R.id.btnundo).isEnabled());

		// The undo step saved with it: the last card goes back to hand.
		click(R.id.btnundo);
		assertEquals(new Card(3, 6), game.deckView.card1);
		assertNull(game.rows.get(2).spaces.get(3).card);

		// Play goes on; when this continued game ends, its save is gone.
		game.handsView.seconds = 1;
		idle(1500);
		assertEquals(GameView.GAMEOVER, game.gameState);
		assertNull(DataSaveGame.getRecord());
		// Reading the store again shows the record was removed from storage, not only from memory.
		DataSaveGame.init(activity);
		assertNull(DataSaveGame.getRecord());
	}

	@Test
	public void continueBringsAFreestyleGameBack() {
		newGame(R.id.btnFree, "1");
		stack(card(1, 5), card(2, 5), card(3, 5), card(4, 2), card(1, 9), card(2, 12), card(3, 13));
		for (int i = 0; i < 5; i++) {
			touch(3, i);
		}
		saveAndExit();
		click(R.id.btnContinue);

		FreeView game = (FreeView) game();
		assertEquals(10000, game.pointsNeeded);
		assertEquals(5000, game.pointsEarn);
		assertEquals(new Card(2, 12), game.deckView.card1);
		click(R.id.btnundo);
		assertEquals(0, game.pointsEarn);
		assertEquals("0", text(R.id.txtTotalScore));
	}

	@Test
	public void aGameSavedAtItsLastCardContinuesAndEnds() {
		newGame(R.id.btnFree, "1");
		GameView game = game();
		// With the deck empty, one card in hand and no second card, the next placement is the last
		// one of the game.
		game.deck.clear();
		game.deckView.card1 = card(3, 4);
		game.deckView.card2 = null;
		game.deckView.count = 1;
		saveAndExit();
		click(R.id.btnContinue);

		game = game();
		assertEquals(card(3, 4), game.deckView.card1);
		assertNull(game.deckView.card2);
		assertEquals(1, game.deckView.count);
		touch(0, 0);
		assertEquals(GameView.GAMEOVER, game.gameState);
		// Ending a continued game this way also deletes its save, just as the timed end does.
		assertNull(DataSaveGame.getRecord());
		idle(800);
		assertEquals(DialogView.GAMEOVER, game.dialogView.mState);
	}

	@Test
	public void aTournamentCannotBeSaved() {
		newGame(R.id.btnTournament, R.id.btnDeck1);
		click(R.id.btnSave);
		// Instead of the Yes/No question, saving a tournament shows a dialog with only an OK
		// button.
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btnOk));
		click(R.id.btnOk);
		assertNull(DataSaveGame.getRecord());
		assertEquals(GameView.GAMERUNNING, game().gameState);
	}

	@Test
	public void theStoreKeepsOneGame() {
		DataSaveGame.init(activity);
		assertNull(DataSaveGame.getRecord());

		// A record built by hand round-trips through update and a fresh init with its level,
		// target, cards and last card intact.
		SaveGameObject save = new SaveGameObject(2);
		save.level = 7;
		save.pointsNeeded = 40000;
		save.cards.add(new Card(3, 12));
		save.lastCard = new Card(1, 1);
		DataSaveGame.update(save);
		DataSaveGame.init(activity);
		SaveGameObject read = DataSaveGame.getRecord();
		assertEquals(7, read.level);
		assertEquals(40000, read.pointsNeeded);
		assertEquals(new Card(3, 12), read.cards.get(0));
		assertEquals(new Card(1, 1), read.lastCard);

		DataSaveGame.delete();
		DataSaveGame.init(activity);
		assertNull(DataSaveGame.getRecord());
		// Delete also removes the backing file in the app's files directory.
		assertFalse(activity.getFileStreamPath("savegame.sav").exists());
	}
}
