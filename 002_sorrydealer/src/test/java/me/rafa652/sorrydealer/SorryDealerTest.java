/*
 * Runs the plug-in inside a stub server that prints each message as "NAME: text" into a byte
 * buffer, and checks the captured text for the commands /sorry, /deck, /cards, /draw and /shuffle.
 * The tests cover toggling, automatic subscription, broadcasting to every subscriber, four Sorry!
 * cards among 44 draws, refusal of the console, removal on quit, and a re-enabled plug-in starting
 * with no subscribers.
 */
package me.rafa652.sorrydealer;

import static org.bukkit.ChatColor.*;
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.regex.Pattern;

import org.bukkit.Server;
import org.junit.Test;

public class SorryDealerTest {
	private static final String ON = "You will now receive dealer messages.";
	private static final String FULL = "44 cards remain in the deck.";
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	/**
	 * Not final because the disabling test swaps in a second server.
	 */
	private Server server;
	
	public SorryDealerTest() throws Exception {
		server = new Server(getClass().getClassLoader(), new PrintStream(output, true, "UTF-8"));
	}
	
	private String type(String... lines) throws Exception {
		output.reset();
		for (String line : lines) server.handle(line);
		return output.toString("UTF-8");
	}
	
	private static String dealer(String name, String message) {
		return name + ": " + AQUA + "[Dealer] " + WHITE + message + "\n";
	}
	
	@Test
	public void sorryTogglesSubscription() throws Exception {
		assertEquals(dealer("alice", ON), type("alice /sorry"));
		assertEquals(dealer("alice", "You will no longer receive dealer messages."), type("alice /sorry"));
		assertEquals(dealer("bob", ON) + dealer("bob", FULL), type("bob /deck"));
	}
	
	@Test
	public void otherCommandSubscribesFirstAndCardsLeftAreToldToEverySubscriber() throws Exception {
		type("alice /sorry");
		assertEquals(dealer("bob", ON) + dealer("alice", FULL) +
		             dealer("bob", FULL), type("bob /cards"));
	}
	
	@Test
	public void drawIsToldToEverySubscriberWithSorryForZero() throws Exception {
		type("alice /sorry", "bob /sorry");
		String[] draws = new String[44];
		// 44 draws use up exactly one full deck, so no reshuffle happens during the count.
		Arrays.fill(draws, "bob /draw");
		String sorry = GOLD + "bob" + WHITE + " drew " + GRAY + "Sorry!: " + new Deck(null).description(0);
		// Splitting with limit -1 keeps trailing empty pieces, so the piece count minus one equals
		// the number of matches: "AxAy" split on "A" gives ["", "x", "y"], which is 2 matches.
		assertEquals(4, type(draws).split(Pattern.quote(dealer("alice", sorry) + dealer("bob", sorry)), -1).length - 1);
	}
	
	@Test
	public void shuffleRefillsTheDeck() throws Exception {
		type("bob /draw");
		assertEquals(dealer("bob", "bob shuffled the deck.") +
		             dealer("bob", FULL), type("bob /shuffle", "bob /deck"));
	}
	
	@Test
	public void consoleIsRefused() throws Exception {
		assertEquals("console: Only players can use this command.\n", type("/draw"));
	}
	
	@Test
	public void playerWhoQuitsGetsNoMoreMessages() throws Exception {
		type("alice /sorry", "bob /sorry", "alice quit");
		assertEquals(dealer("bob", FULL), type("bob /deck"));
	}
	
	@Test
	public void disablingEmptiesTheSubscribers() throws Exception {
		type("alice /sorry");
		// Calls the plug-in's onDisable.
		server.stop();
		// The new server loads the main class again through the same class loader and writes into
		// the same buffer, so Alice would still show up if the subscriber list outlived the
		// disabled instance.
		server = new Server(getClass().getClassLoader(), new PrintStream(output, true, "UTF-8"));
		assertFalse(type("bob /deck").contains("alice"));
	}
}
