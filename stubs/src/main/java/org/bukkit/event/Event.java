// Stand-in for the host's API.
package org.bukkit.event;

public abstract class Event {
	public enum Type { PLAYER_QUIT }
	
	public enum Priority { Normal }
}
