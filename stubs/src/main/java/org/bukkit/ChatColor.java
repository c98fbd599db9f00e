// Stand-in for the host's API.
package org.bukkit;

public enum ChatColor {
	AQUA('b'), WHITE('f'), GOLD('6'), GRAY('7');
	
	private final char code;
	
	ChatColor(char code) {
		this.code = code;
	}
	
	public String toString() {
		return "\u00A7" + code;
	}
}
