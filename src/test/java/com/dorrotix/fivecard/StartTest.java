/*
 * Checks the first screen right after launch: the labels of the four main buttons, a hidden
 * Continue button when no game is saved, and that startup loaded strings, card images and music.
 */
package com.dorrotix.fivecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import org.junit.Test;

public class StartTest extends Player {

	@Test
	public void mainMenuOffersItsButtonsAndNoContinueWithoutASave() {
		assertEquals("New Game", text(R.id.btnNewGame));
		assertEquals("High Scores", text(R.id.btnGlobalScores));
		assertEquals("Options", text(R.id.btnOptions));
		assertEquals("Help", text(R.id.btnHelp));
		// Continue is INVISIBLE rather than GONE, so it keeps its space in the layout.
		assertEquals(View.INVISIBLE, find(R.id.btnContinue).getVisibility());
		// Global.init loaded the strings, the card faces and the players.
		assertEquals("Pair", Resources.Pair);
		assertNotNull(Image.imgCard[3][12]);
		assertNotNull(Sound.music);
	}
}
