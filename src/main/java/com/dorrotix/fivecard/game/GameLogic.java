/*
 * Classifies a five-card list as a poker hand and returns one of ten shared Hand objects carrying
 * a name and a score. Every public check returns null unless the list has exactly five cards. Most
 * checks sort the caller's list in place by rank, and many first call stronger checks, so they
 * return the strongest of those hands that matches. checkHand tries hands in descending score
 * order, and checkChallengeHand runs only the check for one ChallengeMode code.
 */
package com.dorrotix.fivecard.game;

import com.dorrotix.fivecard.Resources;
import com.dorrotix.fivecard.level.ChallengeMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;

public class GameLogic {

    private GameLogic() { }

    /**
     * Must run before any check, because the checks return these shared Hand objects and they are
     * null until then. Types maps the ChallengeMode type codes used by checkChallengeHand to hand
     * names.
     */
    public static void init() {
		Pair = new Hand(Resources.Pair, PAIR);

		TwoPair = new Hand(Resources.Two, TWOPAIR);

		ThreeOfAKind = new Hand(Resources.Three, THREEOFAKIND);

		Straight = new Hand(Resources.Straight, STRAIGHT);

		Flush = new Hand(Resources.Flush, FLUSH);

		FullHouse = new Hand(Resources.Full, FULLHOUSE);

		FourOfAKind = new Hand(Resources.Four, FOUROFAKIND);

		StraightFlush = new Hand(Resources.Straightflush, STRAIGHTFLUSH);

		RoyalFlush = new Hand(Resources.Royalflush, ROYALFLUSH);

		FiveOfAKind = new Hand(Resources.Five, FIVEOFAKIND);

		Types = new Hashtable<Integer, String>();
		Types.put(ChallengeMode.PAIR, Pair.name);
		Types.put(ChallengeMode.TWOPAIR, TwoPair.name);
		Types.put(ChallengeMode.THREE, ThreeOfAKind.name);
		Types.put(ChallengeMode.STRAIGHT, Straight.name);
		Types.put(ChallengeMode.FLUSH, Flush.name);
		Types.put(ChallengeMode.FULLHOUSE, FullHouse.name);
		Types.put(ChallengeMode.FOUR, FourOfAKind.name);
		Types.put(ChallengeMode.STRAIGHTFLUSH, StraightFlush.name);
		Types.put(ChallengeMode.ROYALFLUSH, RoyalFlush.name);
		Types.put(ChallengeMode.FIVE, FiveOfAKind.name);
    }

    /**
     * Royal is tested first because straight() also accepts 10 to ace, which would otherwise come
     * back as StraightFlush.
     */
    public static Hand straightFlush(ArrayList<Card> cards) {
    	if (checkFlush(cards)) {
    		if (royalStraight(cards) != null) {
    			return RoyalFlush;
    		}
    		if (straight(cards) != null) {
    			return StraightFlush;
    		}
    	}
        return null;
    }

    public static Hand royalFlush(ArrayList<Card> cards) {
    	if (checkFlush(cards)) {
    		if (royalStraight(cards) != null) {
    			return RoyalFlush;
    		}
    	}
    	return null;
    }

    /**
     * Sorted, an ace is rank 1 and comes first, so 10-J-Q-K-A reads 1,10,11,12,13. The method
     * returns the Straight object; its callers choose the flush variant.
     */
    private static Hand royalStraight(ArrayList<Card> cards){
    	final int N = cards.size();
    	if (!isFive(N)) {
			return null;
		}
    	
    	Collections.sort(cards, new Sort());

    	boolean result = false;
    	Card card1 = cards.get(0);
    	Card card2 = cards.get(1);
    	if (!(card1.rank == 1 && card2.rank == 10)) {
			return null;
		}
    	
    	Card tc;
    	for (int i = 2; i < N; i++) {
    		tc = cards.get(i);
			if (tc.rank - card2.rank != 1) {
				return null;
			}
			result = true;
			card2 = tc;
		}
    	
    	return result ? Straight : null;
    }

    /**
     * Ranks must rise by exactly 1 after sorting, as in 3,4,5,6,7. Ace low (1 to 5) passes here,
     * and ace high goes through royalStraight. A repeated rank gives a step of 0 and fails. Suits
     * are ignored.
     */
    public static Hand straight(ArrayList<Card> cards) {
    	final int N = cards.size();
    	if (!isFive(N)) {
			return null;
		}
    	
    	Hand scr = royalStraight(cards);
    	if (scr != null) {
			return scr;
		}
    	
    	Collections.sort(cards, new Sort());

    	boolean result = false;
    	Card card = cards.get(0);
    	
    	Card tc;
    	for (int i = 1; i < N; i++) {
    		tc = cards.get(i);
			if (tc.rank - card.rank != 1) {
				return null;
			}
			result = true;
			card = tc;
		}
    	
    	return result ? Straight : null;
    }

	public static Hand flush(ArrayList<Card> cards) {
		final int N = cards.size();
		if (!isFive(N)) {
			return null;
		}
		// Straight and royal flushes come back first, so a plain Flush means one suit without a
		// run.
		Hand rs = royalFlush(cards);
		if (rs != null) {
			return rs;
		}
		rs = straightFlush(cards);
		if (rs != null) {
			return rs;
		}
		
		boolean flush = false;
		for (int i = 0; i < N - 1; i++) {
			if (cards.get(i).suit == cards.get(i + 1).suit) {
				flush = true;
			} else {
				flush = false;
				break;
			}
		}
		
		return flush ? Flush : null;
	}

	/**
	 * Same suit test with no size check. A list of zero or one card returns false because the loop
	 * never runs.
	 */
	private static boolean checkFlush(ArrayList<Card> cards) {
		final int N = cards.size();
		boolean flush = false;
		for (int i = 0; i < N - 1; i++) {
			if (cards.get(i).suit == cards.get(i + 1).suit) {
				flush = true;
			} else {
				flush = false;
				break;
			}
		}
		return flush;
	}

	public static Hand fourOfAKind(ArrayList<Card> cards) {
    	final int N = cards.size();
    	if (!isFive(N)) {
			return null;
		}
    	
    	// Five equal ranks would also pass the four test, so they are returned as FiveOfAKind
    	// first.
    	Hand h = fiveOfAKind(cards);
    	if (h != null) {
			return h;
		}
    	
		Collections.sort(cards, new Sort());

		boolean four1 = false;
		boolean four2 = false;
		// Sorted, four equal ranks occupy indices 0 to 3 or 1 to 4. This loop compares 0-1, 1-2
		// and 2-3, and the next one compares 1-2, 2-3 and 3-4. For example, 7,7,7,7,9 sets four1
		// and 2,9,9,9,9 sets four2.
		for (int i = 0; i < N - 2; i++) {
			Card c1 = cards.get(i);
			Card c2 = cards.get(i + 1);
			if (c1.rank == c2.rank) {
				four1 = true;
			} else {
				four1 = false;
				break;
			}
		}
		
		for (int i = 1; i < N - 1; i++) {
			Card c1 = cards.get(i);
			Card c2 = cards.get(i + 1);
			if (c1.rank == c2.rank) {
				four2 = true;
			} else {
				four2 = false;
				break;
			}
		}
		
    	return (four1 || four2) ? FourOfAKind : null;
    }

    public static Hand fiveOfAKind(ArrayList<Card> cards) {
    	final int N = cards.size();
    	if (!isFive(N)) {
			return null;
		}
    	
    	// Every card is compared with the first, so no sort is needed. getFullDeck holds four of
    	// each rank, so five equal ranks require cards from more than one deck.
    	boolean five = false;
    	Card c1 = cards.get(0);
    	Card tc;
    	for (int i = 1; i < N; i++) {
    		tc = cards.get(i);
    		if (c1.rank == tc.rank) {
				five = true;
			} else {
				five = false;
				break;
			}
		}
    	return five ? FiveOfAKind : null;
    }

    public static Hand fullHouse(ArrayList<Card> cards) {
    	final int N = cards.size();
    	if (!isFive(N)) {
			return null;
		}
    	
    	boolean result = false;
    	Collections.sort(cards, new Sort());

		Card card1 = cards.get(0);
		Card card2 = cards.get(1);
		Card card3 = cards.get(2);
		Card card4 = cards.get(3);
		Card card5 = cards.get(4);
		
    	// Sorted, a full house is three then two (5,5,5,9,9) or two then three (5,5,9,9,9). Five
    	// equal ranks also pass the first test, so callers that must tell them apart check
    	// fiveOfAKind earlier.
    	if (card1.rank == card2.rank
				&& card2.rank == card3.rank
				&& card4.rank == card5.rank) {
			result = true;
		} else if(card1.rank == card2.rank
				&& card3.rank == card4.rank
				&& card4.rank == card5.rank) {
			result = true;
		} else {
			result = false;
		}
    	
    	return result ? FullHouse : null;
    }

    public static Hand threeOfAKind(ArrayList<Card> cards) {
		final int N = cards.size();
		if (!isFive(N)) {
			return null;
		}

		Hand rs = fiveOfAKind(cards);
		if (rs != null) {
			return rs;
		}
		
		rs = fourOfAKind(cards);
		if (rs != null) {
			return rs;
		}
		
		rs = fullHouse(cards);
		if (rs != null) {
			return rs;
		}
		
		boolean three = false;
		
		Collections.sort(cards, new Sort());
		
		Card c1;
		// Sorted triples start at index 0, 1 or 2. For example, 4,8,8,8,12 matches at i = 1.
		for (int i = 0; i < 3; i++) {	//i < 3: n - 3 = 2
			c1 = cards.get(i);
			if (c1.rank == cards.get(i + 1).rank
					&& c1.rank == cards.get(i + 2).rank) {
				three = true;
				break;
			}
		}
		
    	return three ? ThreeOfAKind : null;
    }

    public static Hand twoPair(ArrayList<Card> cards) {
		final int N = cards.size();
		if (!isFive(N)) {
			return null;
		}

		// fourOfAKind also returns five of a kind, so the strongest of these hands comes back
		// first.
		Hand rs = fourOfAKind(cards);
		if (rs != null) {
			return rs;
		}
		
		rs = fullHouse(cards);
		if (rs != null) {
			return rs;
		}
		
		Collections.sort(cards, new Sort());
		
		Card c1, c2;
		int pairs = 0;
		// For 3,3,5,8,8: i = 0 pairs and skips to 2, 5 and 8 differ, then i = 3 pairs, giving 2.
		// The skip keeps 5,5,5 from counting as two pairs.
		for (int i = 0; i < N - 1; i++) {
			c1 = cards.get(i);
			c2 = cards.get(i + 1);
			if (c1.rank == c2.rank) {
				pairs++;
				if (i >= N - 1) {
					break;
				}
				// skip the second card of this pair
				i++;
			}
		}
		return pairs >= 2 ? TwoPair : null;
    }

	public static Hand pair(ArrayList<Card> cards) {
		final int N = cards.size();
		if (!isFive(N)) {
			return null;
		}

		// Each stronger equal-rank hand down to two pair is returned first, so Pair means exactly
		// one repeated rank.
		Hand ret = fiveOfAKind(cards);
		if (ret != null) {
			return ret;
		}
		ret = fourOfAKind(cards);
		if (ret != null) {
			return ret;
		}
		ret = fullHouse(cards);
		if (ret != null) {
			return ret;
		}
		ret = threeOfAKind(cards);
		if (ret != null) {
			return ret;
		}
		ret = twoPair(cards);
		if (ret != null) {
			return ret;
		}
		
		boolean pair = false;
		Collections.sort(cards, new Sort());
		
		Card c1;
		for (int i = 0; i < N - 1; i++) {
			c1 = cards.get(i);
			if (c1.rank == cards.get(i + 1).rank) {
				pair = true;
				break;
			}
		}
		
		return pair ? Pair : null;
	}

	private static boolean isFive(int size) {
		return size == 5;
	}

	public static Hand checkHand(ArrayList<Card> cards) {
		// The first match is the best hand. A list that is not five cards, or five cards matching
		// nothing, returns null.
		Hand hand = fiveOfAKind(cards);
		if (hand != null) {
			return hand;
		}

		hand = straightFlush(cards);
		if (hand != null) {
			return hand;
		}

		hand = fourOfAKind(cards);
		if (hand != null) {
			return hand;
		}

		hand = fullHouse(cards);
		if (hand != null) {
			return hand;
		}

		hand = straight(cards);
		if (hand != null) {
			return hand;
		}

		hand = threeOfAKind(cards);
		if (hand != null) {
			return hand;
		}

		hand = twoPair(cards);
		if (hand != null) {
			return hand;
		}

		// flush() can return straight or royal flushes, but those were already caught above, so
		// only a plain Flush reaches here.
		hand = flush(cards);
		if (hand != null) {
			return hand;
		}

		hand = pair(cards);
		if (hand != null) {
			return hand;
		}
		
		return hand;
	}

	// 当前条件判断
	public static Hand checkChallengeHand(ArrayList<Card> cards, int ct) {
		Hand hand = null;
		// An unknown code leaves hand null. Because several checks return a stronger hand first,
		// the result can differ from ct: three sevens and two kings under PAIR return FullHouse.
		switch (ct) {
		case ChallengeMode.PAIR:
			hand = pair(cards);
			break;

		case ChallengeMode.TWOPAIR:
			hand = twoPair(cards);
			break;

		case ChallengeMode.THREE:
			hand = threeOfAKind(cards);
			break;

		case ChallengeMode.STRAIGHT:
			hand = straight(cards);
			break;

		case ChallengeMode.FLUSH:
			hand = flush(cards);
			break;

		case ChallengeMode.FULLHOUSE:
			hand = fullHouse(cards);
			break;

		case ChallengeMode.FOUR:
			hand = fourOfAKind(cards);
			break;

		case ChallengeMode.STRAIGHTFLUSH:
			hand = straightFlush(cards);
			break;

		case ChallengeMode.ROYALFLUSH:
			hand = royalFlush(cards);
			break;

		case ChallengeMode.FIVE:
			hand = fiveOfAKind(cards);
			break;
		}
		return hand;
	}

	/*
	 *Scoring values for each group of Cards.
	 */
	public final static int FIVEOFAKIND 	= 75000;
	public final static int ROYALFLUSH 		= 50000;
	public final static int STRAIGHTFLUSH 	= 30000;
	public final static int FOUROFAKIND 	= 15000;
	public final static int FULLHOUSE 		= 10000;
	public final static int STRAIGHT 		= 7500;
	public final static int THREEOFAKIND 	= 5000;
	public final static int TWOPAIR 		= 2500;
	/**
	 * FLUSH and PAIR both score 1250.
	 */
	public final static int FLUSH 			= 1250;
	public final static int PAIR			= 1250;

	/**
	 * Shared objects built by init and returned by every check. Changing a returned Hand's fields
	 * changes it for all later results, while the Hand(Hand) constructor gives a separate copy.
	 */
	public static Hand RoyalFlush;
	public static Hand FiveOfAKind;
	public static Hand Pair;
	public static Hand TwoPair;
	public static Hand ThreeOfAKind;
	public static Hand Straight;
	public static Hand Flush;
	public static Hand FullHouse;
	public static Hand FourOfAKind;
	public static Hand StraightFlush;

	public static Hashtable<Integer, String> Types;
	
	
	/**
	 * Sorts ascending by rank only, with ace (1) lowest. Suits are ignored, and Collections.sort
	 * is stable, so equal ranks keep their order.
	 */
	static class Sort implements Comparator<Card> {

		@Override
		public int compare(Card o1, Card o2) {
			if (o1.rank < o2.rank) {
				return -1;
			} else if (o1.rank > o2.rank) {
				return 1;
			}
			return 0;
		}
	}
	
}
