/*
 * Configures free-mode levels by refilling the shared FreeView's deck and setting its points
 * target, with formulas chosen by level range.
 */
package com.dorrotix.fivecard.level;

import com.dorrotix.fivecard.game.Dealer;
import com.dorrotix.fivecard.view.FreeView;

public class FLevel {
	public static FreeView view;

	public static void loadLevel(int level) {
		if (level < 50) {
			level50(level);
		} else if (level < 80) {
			level80(level);
		} else {
			level100(level);
		}
	}

	private static void level50(int level) {
		if (level < 6) {
			lc(52);
		} else {
			// Two cards are added per level after 5: level 6 gets 54 cards, level 49 gets 140.
			lc(52 + ((level - 5) * 2));
		}
		// Level 1 needs 10000 points and each level adds 5000, so level 49 needs 250000.
		lp(10000 + ((level - 1) * 5000));
	}

	private static void level80(int level) {
		// Uses the same deck formula as level50, so level 50 gets 142 cards and needs 260000
		// points.
		lc(52 + ((level - 5) * 2));
		lp(260000 + ((level - 50) * 5000));
	}

	private static void level100(int level) {
		if (level < 90) {
			// Integer division adds two cards every three levels: levels 80 to 82 get 200 cards,
			// levels 83 to 85 get 202.
			lc(200 + ((level - 80) / 3 * 2));
			if (level < 83) {
				lp(410000 + ((level - 80) * 5000));
			} else {
				lp(410000 + ((level - 80) * 10000));
			}
		} else {
			lc(208 + ((level - 90) / 2 * 2));
			lp(500000 + ((level - 90) * 10000));
		}
	}
	
	// refills the deck with a freshly shuffled one of the given size
	private static void lc(int size) {
		view.deck.clear();
		view.deck.addAll(Dealer.shuffleDeck(size));
	}
	
	// sets the points required to clear the level
	private static void lp(int po) {
		view.pointsNeeded = po;
	}
}
