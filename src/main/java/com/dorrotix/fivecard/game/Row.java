/*
 * Models one row of five card slots at index i, deriving its rectangle and slot positions from
 * Card's margin and size constants, and holding a lock flag, a multiplier and an optional Hand.
 */
package com.dorrotix.fivecard.game;

import android.graphics.Rect;

import java.util.ArrayList;

public class Row {
	public static final int QUADRUPLE = 4;
	public static final int TRIPLE = 3;
	public static final int DOUBLE = 2;

	public Hand hand = null;
	public int index;
	public ArrayList<EmptySpace> spaces;
	public boolean isLock = false;
	public int multiple = 0;
	public Rect rect;
	
	public Row(int i){
		index = i;
		rect = new Rect(0, (Card.TopMargin*2+Card.CardHeight)*i, 
				Card.LeftMargin*10+250, (Card.TopMargin*2+Card.CardHeight)*(i+1));
		spaces = new ArrayList<EmptySpace>(5);
		for(int j = 0; j < 5; ++j){
			// Slot j lies after j card widths and 2j+1 left margins; row i lies after i card
			// heights and 2i+1 top margins.
			spaces.add(new EmptySpace(Card.LeftMargin*(j*2+1)+j*Card.CardWidth, Card.TopMargin*(i*2+1)+i*Card.CardHeight));
		}
	}
	
	//copy constructor
	public Row(Row row){
		index = row.index;
		// The Rect object is shared with the source row, while the slots and hand are new objects
		// built from the originals.
		rect = row.rect;
		spaces = new ArrayList<EmptySpace>(5);
		for(int j = 0; j < 5; ++j){
			spaces.add(new EmptySpace(row.spaces.get(j)));
		}
		if(row.hand != null)
			hand = new Hand(row.hand);
		isLock = row.isLock;
		multiple = row.multiple;
	}
	
	public void reset() {
		isLock = false;
		multiple = 0;
		hand = null;
		for(int j = 0; j < 5; ++j){
			spaces.get(j).card = null;
		}
	}
}
