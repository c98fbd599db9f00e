/*
 * Runs a Bukkit plugin that deals Sorry! cards by chat command to a shared list of subscribed
 * players. All commands share one Deck. A player's first command subscribes them, and /sorry
 * toggles the subscription. The other commands draw, count or shuffle, then broadcast the result
 * to every subscriber. A quit listener registered on enable drops players who leave, so broadcasts
 * skip them.
 */
package me.rafa652.sorrydealer;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.player.PlayerListener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class SorryDealer extends JavaPlugin {
	final Logger log = Logger.getLogger("Minecraft");
	private QuitListener playerListener = new QuitListener(this);
	private Deck deck = new Deck(this);
	
	/**
	 * These are the broadcast targets. subscribe does not check for duplicates and remove drops
	 * only the first match, so callers check subscribed before subscribing.
	 */
	private static List<Player> sorryPlayers = new ArrayList<Player>();
	
	public void onEnable() {
		log.info("SorryDealer enabled.");
		
		PluginManager pm = getServer().getPluginManager();
		pm.registerEvent(Event.Type.PLAYER_QUIT, playerListener, Event.Priority.Normal, this);
	}
	
	public void onDisable() {
		log.info("SorryDealer disabled.");
	}
	
	public void subscribe(Player player) {
		sorryPlayers.add(player);
	}
	
	public void unsubscribe(Player player) {
		if (subscribed(player)) sorryPlayers.remove(player);
	}
	
	public boolean subscribed(Player player) {
		if (sorryPlayers.contains(player)) return true;
		else return false;
	}
	
	private String fm(String message) {
		return ChatColor.AQUA + "[Dealer] " + ChatColor.WHITE + message;
	}
	
	public void sendToPlayers(String message) {
		// Each subscriber gets the same message with the [Dealer] prefix added by fm.
		for (int i = 0; i < sorryPlayers.size(); i++) {
			sorryPlayers.get(i).sendMessage(fm(message));
		}
	}
	
	class QuitListener extends PlayerListener {
		private SorryDealer plugin;
		
		public QuitListener(SorryDealer instance) {
			plugin = instance;
		}
		
		public void onPlayerQuit(PlayerQuitEvent event) {
			plugin.unsubscribe(event.getPlayer());
		}
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage("Only players can use this command.");
			return true;
		}
		
		String name = cmd.getName().toLowerCase();
		Player player = (Player) sender;
		
		// Any command from an unsubscribed player subscribes them first. For /sorry that is the
		// whole action, which makes /sorry a toggle; other commands then go on to run.
		if (!subscribed(player)) {
			subscribe(player);
			player.sendMessage(fm("You will now receive dealer messages."));
			
			if (name.equals("sorry")) return true;
		}
		
		if (name.equals("sorry")) {
			unsubscribe(player);
			player.sendMessage(fm("You will no longer receive dealer messages."));
		}
		else if (name.equals("scards") || name.equals("sdeck")) {
			sendToPlayers(deck.count() + " cards remain in the deck.");
		}
		else if (name.equals("sdraw")) {
			int card = deck.draw();
			String cd = "";
			
			// draw reports every Sorry card as 0, so it is shown as Sorry! instead of a number.
			if (card == 0) cd = "Sorry!";
			else cd = Integer.toString(card);
			
			sendToPlayers(ChatColor.GOLD + player.getDisplayName() + ChatColor.WHITE + " drew " + ChatColor.GRAY +
			              cd + ": " + deck.description(card));
		}
		else if (name.equals("sshuffle")) {
			deck.shuffle();
			sendToPlayers(player.getDisplayName() + " shuffled the deck.");
		}
		else return false;
		
		return true;
	}
}
