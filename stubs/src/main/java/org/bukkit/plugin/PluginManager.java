// Stand-in for the host's API: registers listeners both ways the plug-in does and hands events to them.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerListener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private final List<PlayerListener> quitListeners = new ArrayList<PlayerListener>();
	private final List<Listener> handlerListeners = new ArrayList<Listener>();
	
	/**
	 * Priority and plugin are ignored and every type but PLAYER_QUIT is dropped, so listeners run
	 * in registration order; Bukkit orders them by priority.
	 */
	public void registerEvent(Event.Type type, Listener listener, Event.Priority priority, JavaPlugin plugin) {
		if (type == Event.Type.PLAYER_QUIT) quitListeners.add((PlayerListener) listener);
	}
	
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		handlerListeners.add(listener);
	}
	
	public void callEvent(Event event) throws ReflectiveOperationException {
		if (event instanceof PlayerQuitEvent) {
			for (PlayerListener listener : quitListeners) listener.onPlayerQuit((PlayerQuitEvent) event);
		}
		for (Listener listener : handlerListeners) {
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
				    && method.getParameterTypes()[0].isInstance(event)) method.invoke(listener, event);
			}
		}
	}
}
