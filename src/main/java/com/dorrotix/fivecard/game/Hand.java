/*
 * Named hand with its score; the second constructor copies another Hand.
 */
package com.dorrotix.fivecard.game;

public class Hand {
	
	public String name;
	public int score;

	public Hand(String name, int score) {
		this.name = name;
		this.score = score;
	}
	
	public Hand(Hand hand) {
		this.name = hand.name;
		this.score = hand.score;
	}
}
