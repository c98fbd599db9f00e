// Stand-in for the host's API.
package org.bukkit.event.player;

import org.bukkit.event.Listener;

public class PlayerListener implements Listener {
	public void onPlayerQuit(PlayerQuitEvent event) {
	}
}
