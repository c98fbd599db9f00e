// Stand-in for the host's API: anything registered to get events.
package org.bukkit.event;

public interface Listener {
}
