/*
 * Runs a challenge level: each full row of five cards is checked against the challenge list held
 * by handsView, and the level ends once every challenge has reached its needed count. It overrides
 * GameView hooks for loading, row checks, the bonus, undo and saving, and starts handsView when
 * play runs, stopping it on completion, pause, game over and end. setHandsView must be called
 * before any of these hooks, since every one of them goes through handsView.
 */
package com.dorrotix.fivecard.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dorrotix.fivecard.MainActivity;
import com.dorrotix.fivecard.Sound;
import com.dorrotix.fivecard.data.DataMaxLevel;
import com.dorrotix.fivecard.data.DataSaveGame;
import com.dorrotix.fivecard.data.SaveGameObject;
import com.dorrotix.fivecard.game.Card;
import com.dorrotix.fivecard.game.EmptySpace;
import com.dorrotix.fivecard.game.GameLogic;
import com.dorrotix.fivecard.game.Hand;
import com.dorrotix.fivecard.game.Row;
import com.dorrotix.fivecard.level.CLevel;
import com.dorrotix.fivecard.level.ChallengeMode;

import java.util.ArrayList;

public class ChallengeView extends GameView {
	public PokerHands handsView;
	/**
	 * Holds separate ChallengeMode objects made in recordLastMove, so later progress on the live
	 * list leaves them as they were before the move.
	 */
	public ArrayList<ChallengeMode> lastChallenges; // 上一次挑战的状态

	public ChallengeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void init() {
		super.init();
		CLevel.view = this;
	}

	@Override
	public void startGame() {
		super.startGame();
		handsView.start();
	}

	@Override
	public void loadLevel(int currentLevel, boolean isStart) {
		super.loadLevel(currentLevel, isStart);
		// Drops the previous level's challenges before CLevel sets up the new level.
		handsView.challenges.clear();
		CLevel.loadLevel(currentLevel);
		this.dealDeck();
		if (isStart) {
			// readyHandler gets message 200 after 1.5 s while the READY dialog is on screen.
			readyHandler.sendEmptyMessageDelayed(200, 1500);
			dialogView.setState(DialogView.READY);
		}
	}

	@Override
	public void loadLevel(SaveGameObject so) {
		super.loadLevel(so);
		// Plain assignment, so handsView and the save object now share the same list.
		handsView.challenges = so.modes;
		handsView.seconds = so.times;
		// A save carries undo data only when it recorded a last card; otherwise lastChallenges
		// keeps its current value.
		if (so.lastCard != null) {
			lastChallenges = so.lastModes;
		}
		this.dealDeck();
		// A restored game skips the READY dialog and goes straight into the running state.
		handsView.start();
		gameState = GAMERUNNING;
	}

	public void setHandsView(PokerHands handsView) {
		this.handsView = handsView;
		this.handsView.challengeView = this;
	}

	/**
	 * Returns null as soon as a space is empty, resetting streak. Otherwise each unfinished
	 * challenge is tried in list order and only the first one the hand satisfies is credited, so a
	 * hand counts toward at most one challenge. If none match, GameLogic.checkHand decides; a hand
	 * it rejects locks the row, resets streak and plays the error sound.
	 */
	@Override
	protected Hand checkHand(int r) {
		ArrayList<Card> hand = new ArrayList<Card>();
		// 得到要检查的牌
		Row row = rows.get(r);
		for (int k = 0; k < 5; k++) {
			EmptySpace es = row.spaces.get(k);
			if (es.card != null) {
				hand.add(es.card);
			} else {
				if (streak > 0) {
					streak = 0;
				}
				// 本幅牌只要有一张为空，则直接返回
				return null;
			}
		}
		// 检查牌型
		Hand result = null;
		for (int i = 0; i < handsView.challenges.size(); i++) {
			ChallengeMode mode = handsView.challenges.get(i);
			// Example: with [pair 2 of 2, flush 0 of 1], a flush skips the finished pair and
			// raises the flush to 1 of 1.
			if (mode.finished < mode.needed) {
				result = GameLogic.checkChallengeHand(hand, mode.type);
				if (result != null) {
					++mode.finished;
					break;
				}
			}
		}
		if (result == null) {
			result = GameLogic.checkHand(hand);
			if (result == null) {
				if (streak > 0) {
					streak = 0;
				}
				row.isLock = true;
				Sound.playSound(Sound.errpos);
			}
		}
		return result;
	}

	/**
	 * Counts finished challenges from the front and stops at the first unfinished one. The level
	 * completes only when that count is above zero and equals the list size, so an empty list
	 * never completes. The exact == test holds because checkHand never raises finished past
	 * needed.
	 */
	@Override
	protected void checkTheGame() {
		boolean isComplete = false;
		int complete = 0;
		for (int i = 0; i < handsView.challenges.size(); i++) {
			ChallengeMode mode = handsView.challenges.get(i);
			if (mode.finished == mode.needed)
				++complete;
			else
				break;
		}
		// 没有挑战时不算完成
		if (complete > 0 && complete == handsView.challenges.size())
			isComplete = true;

		if (isComplete) {
			gameState = LEVELCOMPLETE;
			btnSave.setEnabled(false);
			btnUndo.setEnabled(false);
			transitionHandler.sendEmptyMessageDelayed(10, 1500);
			// handsView stops before addBonus reads its seconds.
			handsView.stop();
		}
	}

	/**
	 * Each remaining second is worth 250 and each card left in the deck 500. For example, 12
	 * seconds and 4 cards add 3000 + 2000 = 5000. The dialog gets the same two numbers, so its
	 * text matches the amount added.
	 */
	@Override
	protected void addBonus() {
		dialogView.seconds = handsView.seconds;
		dialogView.cards = deckView.count;
		dialogView.setState(DialogView.BONUSCHALLENGE);
		totalScore += handsView.seconds * 250;
		totalScore += deckView.count * 500;
		txtTotalScore.setText(String.valueOf(totalScore));
		transitionHandler.sendEmptyMessageDelayed(11, 500);
	}

	@Override
	void gameOver(String reason) {
		super.gameOver(reason);
		handsView.stop();
	}

	/**
	 * The copy constructor makes new objects, so a later ++finished in checkHand does not reach
	 * the snapshot.
	 */
	@Override
	void recordLastMove() {
		super.recordLastMove();
		lastChallenges = new ArrayList<ChallengeMode>();
		for (int i = 0; i < handsView.challenges.size(); i++) {
			lastChallenges.add(new ChallengeMode(handsView.challenges.get(i)));
		}
	}

	/**
	 * The snapshot objects themselves go back into handsView's existing list, not copies of them.
	 */
	@Override
	void subViewUndo() {
		handsView.challenges.clear();
		for (int i = 0; i < lastChallenges.size(); i++) {
			handsView.challenges.add(lastChallenges.get(i));
		}
	}

	@Override
	public void pause() {
		super.pause();
		handsView.stop();
	}

	/**
	 * handsView restarts only while the game is running, so a completed or finished level stays
	 * stopped.
	 */
	@Override
	public void resume() {
		super.resume();
		if (gameState == GAMERUNNING) {
			handsView.start();
		}
	}

	@Override
	public void endGame() {
		super.endGame();
		handsView.stop();
	}

	@Override
	public void save() {
		SaveGameObject sgo = new SaveGameObject(MainActivity.CHALLENGE);
		saveBase(sgo);
		sgo.times = handsView.seconds;
		sgo.modes = handsView.challenges;
		if (lastCard != null) {
			// Undo challenges are saved only with a last card, which matches the check in
			// loadLevel(SaveGameObject).
			sgo.lastModes = lastChallenges;
		}
		DataSaveGame.update(sgo);
	}

	@Override
	public void saveMaxLevel() {
		DataMaxLevel.MaxLevel ml = DataMaxLevel.getRecord();
		// Unlocks the next level: finishing level 3 with a stored 3 stores 4, and a stored value
		// above currentLevel is left alone.
		if (ml.challenge <= currentLevel) {
			ml.challenge = currentLevel + 1;
			DataMaxLevel.update(ml);
		}
	}
}
