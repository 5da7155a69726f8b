package com.dorrotix.fivecard;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrotix.fivecard.data.DataHighScores;
import com.dorrotix.fivecard.data.DataMaxLevel;
import com.dorrotix.fivecard.data.DataOptions;
import com.dorrotix.fivecard.game.Card;
import com.dorrotix.fivecard.view.GameView;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Test helper: starts MainActivity as the host does and plays it the way a player would, with
 * clicks, touches on the table and the main looper's clock.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Player {
	protected ActivityController<MainActivity> controller;
	protected MainActivity activity;

	@Before
	public void launch() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		// The stores are static and outlive a test; each test starts from a new player's stores.
		DataOptions.update(new DataOptions.Options());
		DataHighScores.update(new DataHighScores.HighScores());
		DataMaxLevel.update(new DataMaxLevel.MaxLevel());
		Sound.updateState();
	}

	/** The view with this id in the open dialog, or else on the screen. */
	protected View find(int id) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
		return view != null ? view : activity.findViewById(id);
	}

	protected String text(int id) {
		return ((TextView) find(id)).getText().toString();
	}

	protected void click(int id) {
		find(id).performClick();
		idle(0);
	}

	protected void back() {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle(0);
	}

	protected void backOnDialog() {
		ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle(0);
	}

	protected void idle(long ms) {
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
	}

	/** New Game, a mode, then a level button by its label (or a deck button by its id); then ready and go. */
	protected void newGame(int modeId, String level) {
		click(R.id.btnNewGame);
		click(modeId);
		withText(dialog(), level).performClick();
		idle(1600);
	}

	protected void newGame(int modeId, int deckId) {
		click(R.id.btnNewGame);
		click(modeId);
		click(deckId);
		idle(1600);
	}

	protected View dialog() {
		return ShadowDialog.getLatestDialog().getWindow().getDecorView();
	}

	/** The view under root that shows this text, or null. */
	protected static View withText(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = withText(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	protected GameView game() {
		return (GameView) activity.findViewById(R.id.gameView);
	}

	/** Lays the deck so these cards come next, the first one in hand. */
	protected void stack(Card... cards) {
		GameView game = game();
		game.deck.add(0, game.deckView.card2);
		game.deck.add(0, game.deckView.card1);
		game.deck.addAll(0, Arrays.asList(cards).subList(2, cards.length));
		game.deckView.count += cards.length;
		game.deckView.card1 = cards[0];
		game.deckView.card2 = cards[1];
	}

	/** Touches the space at this row and column of the table (both from 0). */
	protected void touch(int row, int column) {
		int x = Card.LeftMargin * (column * 2 + 1) + column * 50 + 25;
		int y = Card.TopMargin * (row * 2 + 1) + row * 69 + 30;
		game().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		idle(0);
	}

	protected static Card card(int suit, int rank) {
		return new Card(suit, rank);
	}
}
