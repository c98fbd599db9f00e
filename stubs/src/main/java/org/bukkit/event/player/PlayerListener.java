// Stand-in for the host's API: the older listener, registered by event type, that gets player events.
package org.bukkit.event.player;

import org.bukkit.event.Listener;

public class PlayerListener implements Listener {
	public void onPlayerQuit(PlayerQuitEvent event) {
	}
}
