/*
 * Card-sized slot at pixel position (x, y) that may hold a card and a cover flag.
 */
package com.dorrotix.fivecard.game;

import android.graphics.Rect;

public class EmptySpace {

	public int x;
	public int y;
	//rect
	public Rect dstRect;
	//card
	public Card card = null;
	//if cover?
	public boolean isCover = false;

	public EmptySpace(int x, int y) {
		this.x = x;
		this.y = y;
		dstRect = new Rect();
		dstRect.left = x;
		dstRect.top = y;
		
		dstRect.right = x + Card.CardWidth;
		dstRect.bottom = y + Card.CardHeight;
	}
	
	public EmptySpace(EmptySpace es) {
		this.x = es.x;
		this.y = es.y;
		// The copy shares the same Rect object but gets its own Card instance.
		this.dstRect = es.dstRect;
		if (es.card != null) {
			this.card = new Card(es.card.suit, es.card.rank);
		}
		this.isCover = es.isCover;
	}

}
