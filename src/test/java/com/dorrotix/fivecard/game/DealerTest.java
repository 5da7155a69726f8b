/*
 * Checks how the dealer builds decks: a size above 52 adds whole decks plus distinct extra cards,
 * and after the shuffle two equal cards sit side by side only when no other card is left.
 */
package com.dorrotix.fivecard.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;

public class DealerTest {

	@Test
	public void aDeckBeyond52HoldsWholeDecksAndDistinctExtras() {
		ArrayList<Card> deck = Dealer.shuffleDeck(60);
		assertEquals(60, deck.size());
		int twice = 0;
		for (Card card : Dealer.getFullDeck()) {
			int n = Collections.frequency(deck, card);
			assertTrue(n == 1 || n == 2);
			twice += n - 1;
		}
		// 60 is 52 + 8, so exactly eight cards appear twice and all the others appear once.
		assertEquals(8, twice);

		deck = Dealer.shuffleDeck(156);
		for (Card card : Dealer.getFullDeck()) {
			// 156 is 3 × 52, so every card appears exactly three times.
			assertEquals(3, Collections.frequency(deck, card));
		}
		// A size below 52 gives a deck of exactly that size.
		assertEquals(30, Dealer.shuffleDeck(30).size());
	}

	@Test
	public void noCardComesTwiceInARowWhileAnotherIsLeft() {
		for (int round = 0; round < 20; round++) {
			ArrayList<Card> deck = Dealer.shuffleDeck(104);
			for (int i = 0; i + 1 < deck.size(); i++) {
				if (deck.get(i).equals(deck.get(i + 1))) {
					// When the cards at i and i + 1 are equal, every card from i to the end must
					// be that same card, so its count equals the number of cards left.
					assertEquals(deck.size() - i, Collections.frequency(deck.subList(i, deck.size()), deck.get(i)));
				}
			}
		}
	}
}
