/*
 * Drives the plug-in through a stub server that prints every message as "NAME: text" into a byte
 * buffer, so each test types command lines and compares the captured text with the dealer-prefixed
 * lines it expects. The tests cover toggling with /sorry, automatic subscription by the other
 * commands, broadcasting of deck status and draws to subscribers, dealing out and reshuffling the
 * 44-card deck, refusal of the console, removal on quit and the card descriptions.
 */
package me.rafa652.sorrydealer;

import static org.bukkit.ChatColor.*;
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.Server;
import org.junit.Test;

public class SorryDealerTest {
	private static final String ON = "You will now receive dealer messages.";
	private static final String FULL = "44 cards remain in the deck.";
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	private final Server server;
	
	/**
	 * JUnit builds a new instance for each test, so each test starts with a freshly enabled
	 * plug-in writing into its own buffer; autoflush makes each println land in the buffer before
	 * it is read.
	 */
	public SorryDealerTest() throws Exception {
		server = new Server(getClass().getClassLoader(), new PrintStream(output, true, "UTF-8"));
	}
	
	private String type(String... lines) throws Exception {
		// The buffer is cleared first, so the result holds only what these lines produced.
		output.reset();
		for (String line : lines) server.handle(line);
		return output.toString("UTF-8");
	}
	
	private static String dealer(String name, String message) {
		// The line ends in "\n" because the stub sender uses println, and the name comes first
		// because the stub prints "NAME: text".
		return name + ": " + AQUA + "[Dealer] " + WHITE + message + "\n";
	}
	
	@Test
	public void sorryTogglesSubscription() throws Exception {
		assertEquals(dealer("alice", ON), type("alice /sorry"));
		assertEquals(dealer("alice", "You will no longer receive dealer messages."), type("alice /sorry"));
		// Bob never typed /sorry, so /sdeck first subscribes him and then reports the count.
		assertEquals(dealer("bob", ON) + dealer("bob", FULL), type("bob /sdeck"));
	}
	
	@Test
	public void otherCommandSubscribesFirstAndCardsLeftAreToldToEverySubscriber() throws Exception {
		type("alice /sorry");
		// Alice's copy of the count is expected before Bob's, the order in which they subscribed.
		assertEquals(dealer("bob", ON) + dealer("alice", FULL) +
		             dealer("bob", FULL), type("bob /scards"));
	}
	
	@Test
	public void drawDealsTheFullDeckToEverySubscriberThenReshuffles() throws Exception {
		type("alice /sorry", "bob /sorry");
		Map<String, Integer> drawn = new TreeMap<String, Integer>();
		for (int i = 0; i < 44; i++) {
			// With (?s) the greedy .* crosses both output lines and stops at the last GRAY code,
			// in Bob's line, so "§7Sorry!: Take..." yields "Sorry!" and "§712: ..." yields "12".
			String out = type("bob /sdraw"), card = out.replaceAll("(?s).*" + GRAY + "(\\w+!?): .*", "$1");
			String told = GOLD + "bob" + WHITE + " drew " + GRAY + card + ": " +
			              new Deck(null).description(card.equals("Sorry!") ? 0 : Integer.parseInt(card));
			assertEquals(dealer("alice", told) + dealer("bob", told), out);
			// Tallies how many times each card name was drawn.
			drawn.merge(card, 1, Integer::sum);
		}
		// TreeMap sorts the keys as strings, so "10" comes before "2"; 11 names with 4 each make
		// the 44 cards, and no 6 or 9 is dealt.
		assertEquals("{1=4, 10=4, 11=4, 12=4, 2=4, 3=4, 4=4, 5=4, 7=4, 8=4, Sorry!=4}", drawn.toString());
		// The 45th draw finds the deck empty, tells both subscribers it reshuffled, and then still
		// deals, so Alice's draw line follows.
		assertTrue(type("bob /sdraw").startsWith(dealer("alice", "Out of cards; deck shuffled.") +
		                                         dealer("bob", "Out of cards; deck shuffled.") + "alice: "));
	}
	
	@Test
	public void shuffleRefillsTheDeck() throws Exception {
		// One draw leaves 43 cards, so the count of 44 below proves the shuffle refilled the deck.
		type("bob /sdraw");
		assertEquals(dealer("bob", "bob shuffled the deck.") +
		             dealer("bob", FULL), type("bob /sshuffle", "bob /sdeck"));
	}
	
	@Test
	public void consoleIsRefused() throws Exception {
		// A line without a name comes from the console sender, which the plug-in refuses.
		assertEquals("console: Only players can use this command.\n", type("/sdraw"));
	}
	
	@Test
	public void playerWhoQuitsGetsNoMoreMessages() throws Exception {
		type("alice /sorry", "bob /sorry", "alice quit");
		assertEquals(dealer("bob", FULL), type("bob /sdeck"));
	}
	
	@Test
	public void eachCardHasItsDescription() {
		// Only description is called here, so the Deck is given null; card 0 is the Sorry! card.
		Deck deck = new Deck(null);
		assertEquals("Take a pawn from START and replace an opponent's piece, knocking them back to home!", deck.description(0));
		assertEquals("Start a pawn OR move forward 1 space!", deck.description(1));
		assertEquals("Start a pawn OR move forward 2 spaces and draw again!", deck.description(2));
		assertEquals("Move backward 4 spaces!", deck.description(4));
		assertEquals("Move forward 7 spaces, OR split 7 moves between 2 pawns!", deck.description(7));
		assertEquals("Move forward 10 spaces OR move backward 1 space!", deck.description(10));
		assertEquals("Move forward 11 spaces OR trade places with any of the opponent's pieces!", deck.description(11));
		assertEquals("Move forward 5 spaces!", deck.description(5));
	}
}
