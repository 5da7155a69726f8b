/*
 * Loads a challenge level into the shared ChallengeView. loadLevel sends levels below 50 to
 * level50 and the rest to level100. Each case first calls lcs to set the countdown and rebuild the
 * deck, then calls lh once per goal type to add hand goals. All state goes through the static
 * view, which must be assigned before loadLevel runs. Levels outside 1 to 100 reach a default
 * branch and change nothing, so the previous deck, timer and goals stay in place.
 */
package com.dorrotix.fivecard.level;

import com.dorrotix.fivecard.game.Dealer;
import com.dorrotix.fivecard.view.ChallengeView;

public class CLevel {
	/**
	 * Target of every lcs and lh call; because it is static, one challenge view is configured at a
	 * time, and it is never null-checked here.
	 */
	public static ChallengeView view;

	/**
	 * Short aliases for the ChallengeMode hand codes, so each lh call in the level tables stays
	 * short; "two" means two pair, not a count.
	 */
	private static final int pair = ChallengeMode.PAIR;
	private static final int two = ChallengeMode.TWOPAIR;
	private static final int three = ChallengeMode.THREE;
	private static final int straight = ChallengeMode.STRAIGHT;
	private static final int flush = ChallengeMode.FLUSH;
	private static final int full = ChallengeMode.FULLHOUSE;
	private static final int four = ChallengeMode.FOUR;
	private static final int straightflush = ChallengeMode.STRAIGHTFLUSH;
	private static final int royalflush = ChallengeMode.ROYALFLUSH;
	private static final int five = ChallengeMode.FIVE;
	
	/**
	 * The split point is 50: level 50 itself goes to level100, whose first case is 50, so every
	 * level from 1 to 100 has exactly one case.
	 */
	public static void loadLevel(int level) {
		if (level < 50) {
			level50(level);
		} else {
			level100(level);
		}
	}

	private static void level50(int level) {
		// Levels 1 to 49. The deck stays at 52 cards through level 10, grows by two per level from
		// 54 at level 11 to 102 at level 35, holds at 102 through level 40, and is 104 from level
		// 41 on.
		switch (level) {
		// Level 1: lcs(5, 0, 52) gives 5*60+0 = 300 seconds and a 52-card deck, with one two pair
		// goal and one pair goal.
		case 1:
			lcs(5, 0, 52);
			lh(1, two);
			lh(1, pair);
			break;
		case 2:
			lcs(5, 0, 52);
			lh(1, two);
			lh(2, pair);
			break;
		case 3:
			// Time steps down every level or two: 300 s for levels 1 and 2, 270 s here, 240 s for
			// levels 5 and 6, 210 s at level 7.
			lcs(4, 30, 52);
			lh(1, three);
			lh(1, two);
			lh(1, pair);
			break;
		case 4:
			lcs(4, 30, 52);
			lh(1, three);
			lh(1, two);
			lh(2, pair);
			break;
		case 5:
			lcs(4, 0, 52);
			lh(1, three);
			lh(2, two);
			lh(1, pair);
			break;
		case 6:
			lcs(4, 0, 52);
			lh(2, three);
			lh(1, two);
			lh(1, pair);
			break;
		case 7:
			lcs(3, 30, 52);
			lh(2, three);
			lh(1, two);
			lh(2, pair);
			break;
		case 8:
			// From level 8 the time holds at 180 seconds through level 15, and the straight goal
			// first appears.
			lcs(3, 0, 52);
			lh(1, straight);
			lh(1, pair);
			break;
		case 9:
			lcs(3, 0, 52);
			lh(1, straight);
			lh(1, two);
			lh(1, pair);
			break;
		case 10:
			lcs(3, 0, 52);
			lh(1, straight);
			lh(1, three);
			lh(2, pair);
			break;
		case 11:
			// Level 11 starts the deck growth at 54 cards, and each following level adds two.
			lcs(3, 0, 54);
			lh(1, straight);
			lh(1, three);
			lh(1, two);
			lh(1, pair);
			break;
		case 12:
			lcs(3, 0, 56);
			lh(1, flush);
			lh(1, three);
			lh(1, pair);
			break;
		case 13:
			lcs(3, 0, 58);
			lh(1, flush);
			lh(1, three);
			lh(1, two);
			lh(1, pair);
			break;
		case 14:
			lcs(3, 0, 60);
			lh(1, straight);
			lh(1, two);
			lh(1, pair);
			break;
		case 15:
			lcs(3, 0, 62);
			lh(1, straight);
			lh(1, three);
			lh(1, two);
			lh(2, pair);
			break;
		case 16:
			// Levels 16 to 21 cut ten seconds per level, from 2:50 (170 s) down to 2:00 (120 s).
			// Levels 22 to 25 then add ten back per level, reaching 160 s.
			lcs(2, 50, 64);
			lh(1, straight);
			lh(2, three);
			lh(1, two);
			lh(1, pair);
			break;
		case 17:
			lcs(2, 40, 66);
			lh(1, straight);
			lh(2, three);
			lh(2, two);
			lh(1, pair);
			break;
		case 18:
			lcs(2, 30, 68);
			lh(1, straight);
			lh(2, three);
			lh(2, two);
			lh(2, pair);
			break;
		case 19:
			lcs(2, 20, 70);
			lh(2, straight);
			lh(1, three);
			lh(1, two);
			lh(1, pair);
			break;
		case 20:
			lcs(2, 10, 72);
			lh(2, straight);
			lh(1, three);
			lh(1, two);
			lh(2, pair);
			break;
		case 21:
			lcs(2, 0, 74);
			lh(2, straight);
			lh(2, three);
			lh(1, two);
			lh(1, pair);
			break;
		case 22:
			lcs(2, 10, 76);
			lh(2, straight);
			lh(2, three);
			lh(2, two);
			lh(2, pair);
			break;
		case 23:
			lcs(2, 20, 78);
			lh(2, straight);
			lh(3, three);
			lh(1, two);
			lh(1, pair);
			break;
		case 24:
			lcs(2, 30, 80);
			lh(2, straight);
			lh(3, three);
			lh(2, two);
			lh(1, pair);
			break;
		case 25:
			lcs(2, 40, 82);
			lh(2, straight);
			lh(2, three);
			lh(2, two);
			lh(2, pair);
			break;
		case 26:
			// Level 26 returns to 180 seconds and asks for eight goals in all: 3 straights, 3
			// threes, 1 two pair and 1 pair.
			lcs(3, 0, 84);
			lh(3, straight);
			lh(3, three);
			lh(1, two);
			lh(1, pair);
			break;
		case 27:
			lcs(2, 30, 86);
			lh(1, flush);
			lh(2, two);
			lh(2, pair);
			break;
		case 28:
			lcs(2, 30, 88);
			lh(1, flush);
			lh(2, three);
			lh(2, two);
			lh(2, pair);
			break;
		case 29:
			lcs(2, 30, 90);
			lh(2, flush);
			lh(1, three);
			lh(2, two);
			lh(3, pair);
			break;
		case 30:
			lcs(3, 0, 92);
			lh(2, flush);
			lh(2, three);
			lh(2, two);
			lh(2, pair);
			break;
		case 31:
			lcs(2, 30, 94);
			lh(1, flush);
			lh(1, straight);
			lh(2, two);
			lh(2, pair);
			break;
		case 32:
			lcs(2, 30, 96);
			lh(1, flush);
			lh(2, straight);
			lh(2, two);
			lh(2, pair);
			break;
		case 33:
			lcs(3, 0, 98);
			lh(2, flush);
			lh(2, straight);
			lh(2, two);
			lh(2, pair);
			break;
		case 34:
			// Level 34 reaches 100 cards; level 35, at 102, drops the pair goal.
			lcs(2, 50, 100);
			lh(2, flush);
			lh(2, straight);
			lh(2, three);
			lh(2, pair);
			break;
		case 35:
			lcs(2, 40, 102);
			lh(2, flush);
			lh(2, straight);
			lh(2, three);
			lh(2, two);
			break;
		case 36:
			lcs(2, 50, 102);
			// Full house goals begin at level 36, and the deck stays at 102 cards for levels 36 to
			// 40.
			lh(1, full);
			lh(2, two);
			lh(2, pair);
			break;
		case 37:
			lcs(3, 0, 102);
			lh(2, full);
			lh(2, two);
			lh(2, pair);
			break;
		case 38:
			lcs(3, 0, 102);
			lh(1, full);
			lh(1, straight);
			lh(2, two);
			lh(2, pair);
			break;
		case 39:
			lcs(3, 0, 102);
			lh(1, full);
			lh(1, straight);
			lh(3, two);
			lh(3, pair);
			break;
		case 40:
			lcs(3, 0, 102);
			lh(1, full);
			lh(2, straight);
			lh(1, three);
			lh(2, two);
			break;
		case 41:
			// From level 41 the deck is 104 cards, and level100 keeps that size through level 55.
			lcs(3, 0, 104);
			lh(2, full);
			lh(2, straight);
			lh(1, three);
			lh(2, two);
			break;
		case 42:
			lcs(3, 0, 104);
			lh(2, full);
			lh(2, straight);
			lh(1, three);
			lh(3, two);
			break;
		case 43:
			lcs(3, 0, 104);
			lh(1, full);
			lh(2, straight);
			lh(2, three);
			break;
		case 44:
			lcs(2, 50, 104);
			lh(2, full);
			lh(2, straight);
			lh(2, three);
			break;
		case 45:
			// lcs(3, 20, 104) gives 200 seconds for eight goals, three of them full houses.
			lcs(3, 20, 104);
			lh(3, full);
			lh(2, straight);
			lh(2, three);
			lh(1, two);
			break;
		case 46:
			lcs(3, 30, 104);
			// Four of a kind goals begin at level 46, which sets 3:30 = 210 seconds, the time kept
			// through level 55.
			lh(1, four);
			lh(1, straight);
			lh(2, pair);
			break;
		case 47:
			lcs(3, 30, 104);
			lh(1, four);
			lh(2, straight);
			lh(2, pair);
			break;
		case 48:
			lcs(3, 30, 104);
			lh(2, four);
			lh(1, straight);
			lh(2, pair);
			break;
		case 49:
			lcs(3, 30, 104);
			lh(1, four);
			lh(2, straight);
			lh(2, three);
			break;
		// Levels below 1 also land here and load nothing.
		default:
			break;
		}
	}
	
	private static void level100(int level) {
		// Levels 50 to 100. The time is 240 seconds for levels 56 to 60 and 300 seconds from level
		// 61. The deck grows by two per level from 106 at level 56 to 158 at level 82, holds at
		// 158 through level 86, then grows again to 186 at level 100.
		switch (level) {
		case 50:
			lcs(3, 30, 104);
			lh(2, four);
			lh(1, flush);
			lh(2, straight);
			break;
		case 51:
			lcs(3, 30, 104);
			lh(2, four);
			lh(1, flush);
			lh(2, straight);
			lh(1, three);
			break;
		case 52:
			lcs(3, 30, 104);
			lh(3, four);
			lh(2, flush);
			lh(1, straight);
			lh(1, three);
			break;
		case 53:
			lcs(3, 30, 104);
			lh(3, four);
			lh(1, flush);
			lh(2, straight);
			lh(1, three);
			break;
		case 54:
			lcs(3, 30, 104);
			lh(3, four);
			lh(2, flush);
			lh(2, straight);
			lh(1, three);
			break;
		case 55:
			lcs(3, 30, 104);
			lh(3, four);
			lh(2, flush);
			lh(2, straight);
			lh(2, three);
			break;
		case 56:
			lcs(4, 0, 106);
			// Straight flush goals start here, with 4 minutes (240 s) and a 106-card deck.
			lh(1, straightflush);
			lh(1, four);
			lh(1, flush);
			break;
		case 57:
			lcs(4, 0, 108);
			lh(1, straightflush);
			lh(1, four);
			lh(2, flush);
			break;
		case 58:
			lcs(4, 0, 110);
			lh(1, straightflush);
			lh(2, four);
			lh(1, flush);
			break;
		case 59:
			lcs(4, 0, 112);
			lh(1, straightflush);
			lh(2, four);
			lh(2, flush);
			break;
		case 60:
			lcs(4, 0, 114);
			lh(2, straightflush);
			lh(2, four);
			lh(2, flush);
			break;
		case 61:
			lcs(5, 0, 116);
			lh(1, straightflush);
			lh(1, four);
			lh(1, full);
			lh(1, flush);
			break;
		case 62:
			lcs(5, 0, 118);
			lh(2, straightflush);
			lh(1, four);
			lh(2, full);
			lh(2, flush);
			break;
		case 63:
			lcs(5, 0, 120);
			lh(2, straightflush);
			lh(2, four);
			lh(2, full);
			lh(2, flush);
			break;
		case 64:
			lcs(5, 0, 122);
			lh(3, straightflush);
			lh(1, four);
			lh(2, full);
			lh(1, flush);
			break;
		case 65:
			lcs(5, 0, 124);
			lh(3, straightflush);
			lh(2, four);
			lh(2, full);
			lh(1, flush);
			break;
		case 66:
			lcs(5, 0, 126);
			// Royal flush goals begin at level 66, two of them at once.
			lh(2, royalflush);
			lh(1, four);
			lh(1, full);
			lh(1, flush);
			break;
		case 67:
			lcs(5, 0, 128);
			lh(2, royalflush);
			lh(1, four);
			lh(2, full);
			lh(2, flush);
			break;
		case 68:
			lcs(5, 0, 130);
			lh(2, royalflush);
			lh(2, four);
			lh(2, full);
			lh(2, flush);
			break;
		case 69:
			lcs(5, 0, 132);
			lh(3, royalflush);
			lh(1, four);
			lh(2, full);
			lh(2, flush);
			break;
		case 70:
			lcs(5, 0, 134);
			lh(3, royalflush);
			lh(2, four);
			lh(2, full);
			lh(2, flush);
			break;
		case 71:
			lcs(5, 0, 136);
			// Five of a kind goals (type FIVE) first appear at level 71, with a 136-card deck.
			lh(1, five);
			lh(2, flush);
			lh(2, three);
			lh(3, pair);
			break;
		case 72:
			lcs(5, 0, 138);
			lh(1, five);
			lh(2, straight);
			lh(2, three);
			lh(3, pair);
			break;
		case 73:
			lcs(5, 0, 140);
			lh(1, five);
			lh(2, straight);
			lh(2, three);
			lh(4, pair);
			break;
		case 74:
			lcs(5, 0, 142);
			lh(2, five);
			lh(2, four);
			lh(2, straight);
			lh(4, two);
			break;
		case 75:
			lcs(5, 0, 144);
			lh(2, five);
			lh(2, straightflush);
			lh(2, four);
			lh(4, two);
			break;
		case 76:
			lcs(5, 0, 146);
			lh(1, five);
			lh(2, four);
			lh(3, three);
			lh(4, pair);
			break;
		case 77:
			lcs(5, 0, 148);
			lh(2, five);
			lh(2, straightflush);
			lh(3, four);
			lh(4, two);
			break;
		case 78:
			lcs(5, 0, 150);
			lh(1, five);
			lh(3, straightflush);
			lh(3, four);
			lh(4, two);
			break;
		case 79:
			lcs(5, 0, 152);
			lh(1, five);
			lh(3, straightflush);
			lh(4, four);
			lh(4, two);
			break;
		case 80:
			lcs(5, 0, 154);
			lh(2, five);
			lh(3, straightflush);
			lh(4, four);
			lh(4, two);
			break;
		case 81:
			lcs(5, 0, 156);
			lh(3, five);
			lh(3, straightflush);
			lh(3, four);
			lh(4, two);
			break;
		case 82:
			lcs(5, 0, 158);
			lh(3, five);
			lh(3, straightflush);
			lh(4, four);
			lh(4, two);
			break;
		case 83:
			lcs(5, 0, 158);
			lh(1, five);
			lh(1, royalflush);
			lh(2, four);
			lh(4, full);
			break;
		case 84:
			lcs(5, 0, 158);
			lh(1, five);
			lh(1, royalflush);
			lh(2, four);
			lh(4, full);
			break;
		case 85:
			lcs(5, 0, 158);
			lh(2, five);
			lh(1, royalflush);
			lh(3, four);
			lh(4, full);
			break;
		case 86:
			lcs(5, 0, 158);
			lh(2, five);
			lh(2, royalflush);
			lh(2, straight);
			lh(4, two);
			break;
		case 87:
			lcs(5, 0, 160);
			lh(2, five);
			lh(2, royalflush);
			lh(3, straight);
			lh(3, three);
			break;
		case 88:
			lcs(5, 0, 162);
			lh(2, five);
			lh(2, royalflush);
			lh(4, four);
			lh(3, flush);
			break;
		case 89:
			lcs(5, 0, 164);
			lh(3, five);
			lh(2, royalflush);
			lh(2, four);
			lh(4, flush);
			break;
		case 90:
			lcs(5, 0, 166);
			lh(3, five);
			lh(3, royalflush);
			lh(4, flush);
			lh(4, three);
			break;
		case 91:
			lcs(5, 0, 168);
			lh(4, five);
			lh(3, royalflush);
			lh(2, flush);
			lh(2, full);
			break;
		case 92:
			lcs(5, 0, 170);
			lh(4, five);
			lh(3, royalflush);
			lh(2, four);
			lh(2, flush);
			break;
		case 93:
			lcs(5, 0, 172);
			lh(4, five);
			lh(3, royalflush);
			lh(3, four);
			lh(4, pair);
			break;
		case 94:
			lcs(5, 0, 174);
			lh(4, five);
			lh(3, royalflush);
			lh(4, four);
			lh(4, two);
			break;
		case 95:
			lcs(5, 0, 176);
			lh(3, five);
			lh(3, royalflush);
			lh(4, four);
			lh(4, flush);
			break;
		case 96:
			lcs(5, 0, 178);
			lh(3, five);
			lh(3, royalflush);
			lh(4, four);
			lh(4, three);
			break;
		case 97:
			lcs(5, 0, 180);
			lh(3, five);
			lh(4, royalflush);
			lh(4, four);
			lh(4, full);
			break;
		case 98:
			lcs(5, 0, 182);
			lh(4, five);
			lh(4, royalflush);
			lh(4, four);
			lh(4, straight);
			break;
		case 99:
			lcs(5, 0, 184);
			lh(4, five);
			lh(3, royalflush);
			lh(4, straightflush);
			lh(4, four);
			break;
		case 100:
			// Last case: 300 seconds, 186 cards and sixteen goals, four each of five of a kind,
			// royal flush, straight flush and four of a kind.
			lcs(5, 0, 186);
			lh(4, five);
			lh(4, royalflush);
			lh(4, straightflush);
			lh(4, four);
			break;
		default:
			// Any level above 100 changes nothing.
			break;
		}
	}

	/**
	 * 
	 * @param min minute
	 * @param sec second
	 * @param size deck size
	 */
	static void lcs(int min, int sec, int size) {
		// The time is stored as total seconds; e.g. lcs(2, 50, 64) gives 2*60+50 = 170. sec is not
		// bounded, so lcs(0, 90, n) also yields 90.
		view.handsView.seconds = min*60 + sec;
		// Clearing first makes the new shuffled cards replace the old deck rather than add to it.
		view.deck.clear();
		view.deck.addAll(Dealer.shuffleDeck(size));
	}
	
	// adds a goal of "needed" hands of the given type
	static void lh(int needed, int type) {
		// Each call adds a fresh entry with finished at 0. Two calls with the same type add two
		// separate goals rather than one merged goal, and nothing in this class clears
		// handsView.challenges.
		view.handsView.challenges.add(new ChallengeMode(needed, type));
	}
}
