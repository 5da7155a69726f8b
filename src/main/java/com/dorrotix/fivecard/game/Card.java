/*
 * Value type for a playing card with an int suit and rank, plus shared card size and margin values
 * used for layout.
 */
package com.dorrotix.fivecard.game;

public class Card {
	public static final int CLUBS = 1;
	public static final int DIAMONDS = 2;
	public static final int HEARTS = 3;
	public static final int SPADES = 4;

	public static final int CardWidth = 50;
	public static final int CardHeight = 69;
	public static int LeftMargin;
	public static int TopMargin;

    public int rank;
    public int suit;

    public Card(int suit, int rank) {
        this.suit = suit;
        this.rank = rank;
    }

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		Card card = (Card) o;

		if (rank != card.rank) return false;
		return suit == card.suit;
	}

	@Override
	public int hashCode() {
		// Any suit from CLUBS to SPADES adds 0, so those cards hash by rank alone: suit 3, rank 5
		// gives 5, while suit 7, rank 5 gives 29*7+5 = 212.
		int result;
		if (suit >= CLUBS && suit <= SPADES) {
			result = 0;
		} else {
			result = suit;
		}
		result = 29 * result + rank;
		return result;
	}
}
