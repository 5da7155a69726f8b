/*
 * Holds one hand type code with a completion flag, initially false.
 */
package com.dorrotix.fivecard.level;

public class ChallengeType {
	public int type;
	public boolean isFinished = false;
	
	public ChallengeType(int t) {
		type = t;
	}
}
