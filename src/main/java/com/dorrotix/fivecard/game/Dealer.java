/*
 * Builds 52-card decks and deals a shuffled pile of any size from them.
 */
package com.dorrotix.fivecard.game;

import java.util.ArrayList;
import java.util.Collections;

public class Dealer {
	
	/**
	 * 完整牌组
	 */
    public static ArrayList<Card> getFullDeck() {
        ArrayList<Card> deck = new ArrayList<Card>();
        for (int suit = 1; suit <= 4; suit++) {
            for (int rank = 1; rank <= 13; rank++) {
                deck.add(new Card(suit, rank));
            }
        }
        return deck;
    }
	
	/**
	 * 洗牌
	 */
	public static ArrayList<Card> shuffleDeck(int numOfCard) {
		ArrayList<Card> cards = new ArrayList<Card>(numOfCard);
		// For 60 cards, N = 1 full deck and M = 8 cards drawn at random without repeats from one
		// more deck.
		final int N = numOfCard / 52;	//牌副数
		final int M = numOfCard % 52;	//剩余数量
		// 如果存在不足一副牌的数量
		if (M > 0) {
			final ArrayList<Card> s = new ArrayList<Card>();
			
			ArrayList<Card> fd = Dealer.getFullDeck();
			
			for (int i = M; i > 0; i--) {
				s.add(fd.remove((int) (Math.random() * fd.size())));
			}
			cards.addAll(s);
		}
		
		//计算所有牌
		for (int i = 0; i < N; i++) {
			cards.addAll(Dealer.getFullDeck());
		}
		
		// 洗牌: avoid dealing the same card twice in a row unless only repeats remain
		int paiNum = cards.size();
		ArrayList<Card> shuffle = new ArrayList<Card>(paiNum);
		int index;
		Card current = null;
		Card tc;
		while (paiNum > 0) {
			index = (int) (Math.random() * paiNum);
			tc = cards.get(index);
			// A card equal to the last one dealt is redrawn, unless every remaining card equals
			// it. On the first pass current is null, so any card is accepted.
			if (!tc.equals(current) || Collections.frequency(cards, current) == paiNum) {
				current = cards.remove(index);
				shuffle.add(current);
				paiNum--;
			}			
		}
	
		// cards is empty here because every card was removed above, so it ends up holding just the
		// shuffled order.
		cards.addAll(shuffle);
		return cards;
	}
}
