/*
 * Runs a free-play level in which each accepted hand adds its score to pointsEarn, and the level
 * completes once pointsEarn reaches pointsNeeded. Row checking comes from GameView; this class
 * adds the points, keeps a one-step undo copy of them, adds 500 per card left as the bonus, and
 * saves and restores the points with the game.
 */
package com.dorrotix.fivecard.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dorrotix.fivecard.MainActivity;
import com.dorrotix.fivecard.data.DataMaxLevel;
import com.dorrotix.fivecard.data.DataSaveGame;
import com.dorrotix.fivecard.data.SaveGameObject;
import com.dorrotix.fivecard.game.Hand;
import com.dorrotix.fivecard.level.FLevel;

public class FreeView extends GameView {
	public PointsView pointsView;
	public int pointsNeeded;
	public int pointsEarn;
	public int lastPointsEarn = 0; // 上一次的积分

	public FreeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		FLevel.view = this;
	}

	@Override
	public void loadLevel(int currentLevel, boolean isStart) {
		super.loadLevel(currentLevel, isStart);
		pointsEarn = 0;
		FLevel.loadLevel(currentLevel);
		this.dealDeck();
		if (isStart) {
			readyHandler.sendEmptyMessageDelayed(200, 1500);
			dialogView.setState(DialogView.READY);
		}
	}

	@Override
	public void loadLevel(SaveGameObject so) {
		super.loadLevel(so);
		pointsNeeded = so.pointsNeeded;
		pointsEarn = so.pointsEarn;
		// The undo points are restored only when the save recorded a last card.
		if (so.lastCard != null) {
			lastPointsEarn = so.lastPointsEarn;
		}
		this.dealDeck();
		gameState = GAMERUNNING;
	}

	public void setPointsView(PointsView pointsView) {
		this.pointsView = pointsView;
		this.pointsView.freeView = this;
	}
	
	@Override
	protected Hand checkHand(int r) {
		// A null result leaves the points unchanged; otherwise the hand's score is added and the
		// points view is redrawn.
		Hand hand = super.checkHand(r);
		if (hand != null) {
			pointsEarn += hand.score;
			pointsView.invalidate();
		}
		return hand;
	}

	@Override
	protected void checkTheGame() {
		// Overshooting also completes the level: needing 1000 with 1200 earned passes.
		if (pointsEarn >= pointsNeeded) {
			gameState = LEVELCOMPLETE;
			btnSave.setEnabled(false);
			btnUndo.setEnabled(false);
			transitionHandler.sendEmptyMessageDelayed(10, 1500);
		}
	}

	/**
	 * For example, 3 cards left add 1500. The transition follows with message 101 after 2 s.
	 */
	@Override
	protected void addBonus() {
		dialogView.cards = deckView.count;
		dialogView.setState(DialogView.BONUSFREE);
		totalScore += deckView.count * 500;
		txtTotalScore.setText(String.valueOf(totalScore));
		transitionHandler.sendEmptyMessageDelayed(101, 2000);
	}
	
	@Override
	void recordLastMove() {
		super.recordLastMove();
		// Only one step back is kept; each move overwrites it.
		lastPointsEarn = pointsEarn;
	}

	@Override
	void subViewUndo() {
		pointsEarn = lastPointsEarn;
		// Redraws the points view so it shows the restored value.
		pointsView.invalidate();
	}

	@Override
	public void save() {
		SaveGameObject sgo = new SaveGameObject(MainActivity.FREE);
		saveBase(sgo);
		sgo.pointsNeeded = pointsNeeded;
		sgo.pointsEarn = pointsEarn;
		if (lastCard != null) {
			sgo.lastPointsEarn = lastPointsEarn;
		}
		DataSaveGame.update(sgo);
	}

	@Override
	public void saveMaxLevel() {
		DataMaxLevel.MaxLevel ml = DataMaxLevel.getRecord();
		// Unlocks the next free level: finishing level 5 with a stored 5 stores 6, and a higher
		// stored value is left unchanged.
		if (ml.free <= currentLevel) {
			ml.free = currentLevel + 1;
			DataMaxLevel.update(ml);
		}
	}
}
