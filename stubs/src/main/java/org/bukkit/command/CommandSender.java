// Stand-in for the host's API: whoever types a command; prints each message it gets as "NAME: text".
package org.bukkit.command;

import java.io.PrintStream;

public class CommandSender {
	protected final String name;
	private final PrintStream out;
	
	public CommandSender(String name, PrintStream out) {
		this.name = name;
		this.out = out;
	}
	
	public void sendMessage(String message) {
		out.println(name + ": " + message);
	}
}
