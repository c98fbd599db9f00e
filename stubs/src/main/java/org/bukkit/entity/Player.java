// Stand-in for the host's API.
package org.bukkit.entity;

import java.io.PrintStream;

import org.bukkit.command.CommandSender;

public class Player extends CommandSender {
	public Player(String name, PrintStream out) {
		super(name, out);
	}
	
	/**
	 * Always the login name in this stub, while Bukkit's display name can be changed.
	 */
	public String getDisplayName() {
		return name;
	}
}
