/*
 * Sets up tournament levels 1 to 5 on the shared TournamentView by refilling its deck and setting
 * its timer in seconds; any other level changes nothing.
 */
package com.dorrotix.fivecard.level;

import com.dorrotix.fivecard.game.Dealer;
import com.dorrotix.fivecard.view.TournamentView;

public class TLevel {
	public static TournamentView view;
	
	public static void loadLevel(int level){
		switch(level){
		case 1:
			lc(52);
			ls(3, 0);
			break;
		case 2:
			lc(52);
			ls(1, 30);
			break;
		case 3:
			lc(104);
			ls(4, 0);
			break;
		case 4:
			lc(104);
			ls(3, 0);
			break;
		case 5:
			lc(156);
			ls(5, 0);
			break;
		default:
			break;
		}
	}
	
	private static void lc(int size) {
		view.deck.clear();
		view.deck.addAll(Dealer.shuffleDeck(size));
	}
	
	private static void ls(int min, int sec) {
		// For example, ls(1, 30) at level 2 gives 90 seconds.
		view.timerView.seconds = min*60 + sec;
	}
}
