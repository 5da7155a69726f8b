/*
 * Checks hand recognition: checkHand names the best hand in five cards or returns null, and
 * checkChallengeHand returns a hand only when it meets a goal type. Setup runs Resources.init and
 * then GameLogic.init before every test. Cards are written as suit-rank pairs, and a card may
 * repeat, as it can with several decks.
 */
package com.dorrotix.fivecard.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;

import com.dorrotix.fivecard.Resources;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameLogicTest {

	@Before
	public void init() {
		Resources.init(RuntimeEnvironment.getApplication());
		GameLogic.init();
	}

	/** Cards as suit and rank pairs: hand(1, 5, 2, 5) is the five of clubs and of diamonds. */
	private static ArrayList<Card> hand(int... suitsAndRanks) {
		ArrayList<Card> cards = new ArrayList<Card>();
		// The loop steps by two, so an odd number of arguments would run past the end of the
		// array.
		for (int i = 0; i < suitsAndRanks.length; i += 2) {
			cards.add(new Card(suitsAndRanks[i], suitsAndRanks[i + 1]));
		}
		return cards;
	}

	@Test
	public void everyHandIsFound() {
		// Five of a kind needs a repeated card, here rank 7 of suit 1, which only several decks
		// can give.
		assertSame(GameLogic.FiveOfAKind, GameLogic.checkHand(hand(1, 7, 2, 7, 3, 7, 4, 7, 1, 7)));
		assertSame(GameLogic.RoyalFlush, GameLogic.checkHand(hand(3, 12, 3, 1, 3, 10, 3, 13, 3, 11)));
		assertSame(GameLogic.StraightFlush, GameLogic.checkHand(hand(2, 9, 2, 5, 2, 7, 2, 6, 2, 8)));
		assertSame(GameLogic.FourOfAKind, GameLogic.checkHand(hand(1, 9, 2, 2, 3, 2, 4, 2, 1, 2)));
		assertSame(GameLogic.FullHouse, GameLogic.checkHand(hand(1, 13, 2, 4, 3, 13, 4, 4, 1, 4)));
		assertSame(GameLogic.Straight, GameLogic.checkHand(hand(1, 6, 2, 4, 3, 3, 4, 5, 1, 2)));
		assertSame(GameLogic.ThreeOfAKind, GameLogic.checkHand(hand(1, 8, 2, 1, 3, 8, 4, 12, 1, 8)));
		assertSame(GameLogic.TwoPair, GameLogic.checkHand(hand(1, 3, 2, 11, 3, 3, 4, 11, 1, 6)));
		assertSame(GameLogic.Flush, GameLogic.checkHand(hand(4, 2, 4, 9, 4, 5, 4, 13, 4, 7)));
		assertSame(GameLogic.Pair, GameLogic.checkHand(hand(1, 10, 2, 4, 3, 7, 4, 10, 1, 13)));
		assertNull(GameLogic.checkHand(hand(1, 2, 2, 5, 3, 9, 4, 11, 1, 13)));
		// Four cards make no hand, even when all four match.
		assertNull(GameLogic.checkHand(hand(1, 10, 2, 10, 3, 10, 4, 10)));
	}

	@Test
	public void theAceIsHighOrLowButAStraightDoesNotWrap() {
		// Rank 1 counts high after 13 here, and low before 2 on the next line.
		assertSame(GameLogic.Straight, GameLogic.checkHand(hand(1, 1, 2, 13, 3, 12, 4, 11, 1, 10)));
		assertSame(GameLogic.Straight, GameLogic.checkHand(hand(1, 1, 2, 2, 3, 3, 4, 4, 1, 5)));
		// Ranks 12, 13, 1, 2 and 3 would wrap around the ace, so they make no straight.
		assertNull(GameLogic.checkHand(hand(1, 12, 2, 13, 3, 1, 4, 2, 1, 3)));
		assertSame(GameLogic.StraightFlush, GameLogic.checkHand(hand(2, 1, 2, 2, 2, 3, 2, 4, 2, 5)));
	}

	@Test
	public void checkHandTakesTheHighestValueFirst() {
		// With several decks a flush may hold pairs: two pair is worth more, a pair is not.
		assertSame(GameLogic.TwoPair, GameLogic.checkHand(hand(3, 2, 3, 2, 3, 9, 3, 9, 3, 13)));
		// A flush with just one pair stays a flush, because a pair is worth less.
		assertSame(GameLogic.Flush, GameLogic.checkHand(hand(3, 2, 3, 2, 3, 5, 3, 9, 3, 13)));
		assertSame(GameLogic.FiveOfAKind, GameLogic.checkHand(hand(1, 7, 1, 7, 1, 7, 1, 7, 1, 7)));
		assertSame(GameLogic.FullHouse, GameLogic.checkHand(hand(1, 5, 2, 5, 3, 5, 4, 9, 1, 9)));
		// Types is indexed 1 to 10 in byType's order, from a pair up to five of a kind.
		for (int type = 1; type <= 10; type++) {
			assertEquals(GameLogic.Types.get(type), byType(type).name);
		}
	}

	/**
	 * The position in this list, counted from 1, is the type number used by Types and by the
	 * challenge goals.
	 */
	private static Hand byType(int type) {
		return Arrays.asList(GameLogic.Pair, GameLogic.TwoPair, GameLogic.ThreeOfAKind, GameLogic.Straight,
				GameLogic.Flush, GameLogic.FullHouse, GameLogic.FourOfAKind, GameLogic.StraightFlush,
				GameLogic.RoyalFlush, GameLogic.FiveOfAKind).get(type - 1);
	}

	@Test
	public void aChallengeGoalAcceptsAStrongerHandOfItsKind() {
		ArrayList<Card> fullHouse = hand(1, 5, 2, 5, 3, 5, 4, 9, 1, 9);
		// A full house meets goal 1 (pair) and goal 3 (three of a kind) but not goal 4 (straight).
		assertSame(GameLogic.FullHouse, GameLogic.checkChallengeHand(fullHouse, 1));
		assertSame(GameLogic.FullHouse, GameLogic.checkChallengeHand(fullHouse, 3));
		assertNull(GameLogic.checkChallengeHand(fullHouse, 4));
		// Four of a kind meets goal 2 (two pair).
		assertSame(GameLogic.FourOfAKind, GameLogic.checkChallengeHand(hand(1, 9, 2, 9, 3, 9, 4, 9, 1, 2), 2));
		ArrayList<Card> royal = hand(3, 12, 3, 1, 3, 10, 3, 13, 3, 11);
		assertSame(GameLogic.RoyalFlush, GameLogic.checkChallengeHand(royal, 5));
		// A royal flush meets goal 5 (flush) and goal 9, but a plain straight flush does not meet
		// goal 9.
		assertSame(GameLogic.RoyalFlush, GameLogic.checkChallengeHand(royal, 9));
		assertNull(GameLogic.checkChallengeHand(hand(2, 9, 2, 5, 2, 7, 2, 6, 2, 8), 9));
	}
}
