/*
 * Keeps a 44-card Sorry! deck as per-value counts in cards, with deckTotal tracking their sum.
 * shuffle refills the counts and reseeds the generator. draw refills the deck automatically when
 * it is empty, announces that through the plugin, and then decrements both the slot and the total.
 * description gives the rule text for a drawn value.
 */
package me.rafa652.sorrydealer;

import java.util.Random;

public class Deck {
	private SorryDealer plugin;
	private int deckTotal;
	/**
	 * The index is the card value. Slots 6, 9 and 13 hold extra Sorry cards, which draw reports as
	 * 0.
	 */
	private int[] cards = new int[14];
	private Random rand = new Random();
	
	public Deck(SorryDealer instance) {
		plugin = instance;
		
		shuffle();
	}
	
	public void shuffle() {
		for (int i = 0; i < 14; i++) {
			// Ten slots get 4 copies and four slots get 1, so 40 + 4 = 44 matches deckTotal.
			if (! (i == 0 || i == 6 || i == 9 || i == 13)) {
				cards[i] = 4;
			}
			else {
				cards[i] = 1;
			}
		}
		
		deckTotal = 44;
		
		rand.setSeed(System.currentTimeMillis());
	}
	
	public int count() { return deckTotal; }
	
	private boolean exists(int card) {
		if (cards[card] > 0) return true;
		else return false;
	}
	
	public int draw() {
		int card;
		
		if (deckTotal <= 0) {
			shuffle();
			plugin.sendToPlayers("Out of cards; deck shuffled.");
		}
		
		// Retries until it hits a slot with copies left, so every non-empty slot is equally likely
		// whatever its count.
		do {
			card = rand.nextInt(14);
		} while (!exists(card));
		
		cards[card]--;
		deckTotal--;
		
		if (card == 6 || card == 9 || card == 13) card = 0;
		
		return card;
	}
	
	public String description(int card) {
		if (card == 0) return "Take a pawn from START and replace an opponent's piece, knocking them back to home!";
		if (card == 1) return "Start a pawn OR move forward 1 space!";
		if (card == 2) return "Start a pawn OR move forward 2 spaces and draw again!";
		if (card == 4) return "Move backward 4 spaces!";
		if (card == 7) return "Move forward 7 spaces, OR split 7 moves between 2 pawns!";
		if (card == 10) return "Move forward 10 spaces OR move backward 1 space!";
		if (card == 11) return "Move forward 11 spaces OR trade places with any of the opponent's pieces!";
		
		return "Move forward " + card + " spaces!";
	}
}
