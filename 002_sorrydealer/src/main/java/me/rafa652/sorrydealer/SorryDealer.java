/*
 * Bukkit plugin that deals from a shared Deck and relays each result to a list of subscribed
 * players. A player's first command subscribes them, and /sorry switches the subscription off
 * again. /cards, /deck, /draw and /shuffle act on the deck and broadcast the outcome to every
 * subscriber. Players are dropped from the list when they quit, and the list is emptied when the
 * plugin is disabled.
 */
package me.rafa652.sorrydealer;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class SorryDealer extends JavaPlugin implements Listener {
	
	final Logger log = Logger.getLogger("Minecraft");
	private Deck deck = new Deck(this);
	/**
	 * Static, so every instance shares one list; onDisable empties it.
	 */
	private static List<Player> sorryPlayers = new ArrayList<Player>();
	
	public void onEnable(){
		log.info("SorryDealer enabled.");
		PluginManager pm = this.getServer().getPluginManager();
		// Without this registration onPlayerQuit never fires, so departed players would stay
		// subscribed.
		pm.registerEvents(this, this);
	}
	
	public void onDisable(){
		log.info("SorryDealer disabled.");
		sorryPlayers.clear();
	}
	
	public void subscribe(Player player){
		sorryPlayers.add(player);
	}
	
	public void unsubscribe(Player player){
		if(this.subscribed(player)){
			sorryPlayers.remove(player);
		}
	}
	
	public boolean subscribed(Player player){
		if(sorryPlayers.contains(player)){
			return true;
		} else {
			return false;
		}
		
	}
	
	/**
	 * Prefixes every dealer line with an aqua "[Dealer] " tag and resets the text to white.
	 */
	private String fm(String message){
		return ChatColor.AQUA + "[Dealer] " + ChatColor.WHITE + message;
	}
	
	public void sendToPlayers(String message){
		for(int i = 0; i < sorryPlayers.size(); i++){
			sorryPlayers.get(i).sendMessage(fm(message));
		}
	}
	
	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent event){
		// Keeps broadcasts from targeting players who have left.
		this.unsubscribe(event.getPlayer());
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if(!(sender instanceof Player)){
			sender.sendMessage("Only players can use this command.");
			return true;
		} else {
			String name = cmd.getName().toLowerCase();
			Player player = (Player) sender;
			
			// Any command subscribes a player who isn't subscribed yet; /sorry then only toggles it on
			if(!this.subscribed(player)){
				this.subscribe(player);
				player.sendMessage(fm("You will now receive dealer messages."));
				if(name.equals("sorry")){
					return true;
				}
			}
			
			if(name.equals("sorry")){
				this.unsubscribe(player);
				player.sendMessage(fm("You will no longer receive dealer messages."));
				return true;
			}
			
			if(name.equals("cards") || name.equals("deck")){
				this.sendToPlayers(deck.count() + " cards remain in the deck.");
				return true;
			} else if(name.equals("draw")){
				int card = deck.draw();
				String cd;
				// A drawn 0 is shown as "Sorry!", while any other value is shown as its number, so
				// 7 prints "7".
				if(card == 0){
					cd = "Sorry!";
				} else {
					cd = Integer.toString(card);
				}
				this.sendToPlayers(ChatColor.GOLD + player.getDisplayName()+ ChatColor.WHITE + " drew " + ChatColor.GRAY + cd + ": " + deck.description(card));
				return true;
			} else if(name.equals("shuffle")){
				deck.shuffle();
				this.sendToPlayers(player.getDisplayName() + " shuffled the deck.");
				return true;
			} else {
				// Returning false makes Bukkit show the command's usage text.
				return false;
			}
		}
	}
}
