/*
 * One hand-count goal of a challenge level: type holds one of the codes below, needed is the
 * target count, and finished counts progress from 0.
 */
package com.dorrotix.fivecard.level;

public class ChallengeMode {
	public int type;
	public int needed;
	public int finished;
	
	/**
	 * The codes run from pair (1) up to five of a kind (10).
	 */
	public static final int PAIR = 1;
	public static final int TWOPAIR = 2;
	public static final int THREE = 3;
	public static final int STRAIGHT = 4;
	public static final int FLUSH = 5;
	public static final int FULLHOUSE = 6;
	public static final int FOUR = 7;
	public static final int STRAIGHTFLUSH = 8;
	public static final int ROYALFLUSH = 9;
	public static final int FIVE = 10;
	
	public ChallengeMode(int n, int t) {
		needed = n;
		finished = 0;
		type = t;
	}
	
	//copy constructor
	public ChallengeMode(ChallengeMode c) {
		needed = c.needed;
		finished = c.finished;
		type = c.type;
	}
}
