// Stand-in for the host's API: the base of events, with the type and priority that registerEvent takes.
package org.bukkit.event;

public abstract class Event {
	public enum Type { PLAYER_QUIT }
	
	public enum Priority { Normal }
}
