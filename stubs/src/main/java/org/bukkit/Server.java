// Stand-in for the host's server: loads one plug-in jar and hands it the lines typed on standard input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	private final PluginManager pluginManager = new PluginManager();
	private final Set<String> commands = new HashSet<String>();
	private final Map<String, Player> players = new HashMap<String, Player>();
	private final PrintStream out;
	private final CommandSender console;
	private final JavaPlugin plugin;
	
	/** Reads main: and the commands: from the loader's plugin.yml, creates the main class and enables it. */
	public Server(ClassLoader loader, PrintStream out) throws Exception {
		this.out = out;
		console = new CommandSender("console", out);
		String main = null;
		boolean inCommands = false;
		try (BufferedReader yml = new BufferedReader(new InputStreamReader(
				loader.getResourceAsStream("plugin.yml"), StandardCharsets.UTF_8))) {
			for (String line; (line = yml.readLine()) != null;) {
				if (line.startsWith("main:")) main = line.substring(5).trim();
				// Only top-level "main:" and two-space-indented keys under "commands:" are read,
				// by matching lines rather than by parsing YAML as Bukkit does, so aliases and
				// other keys are ignored.
				if (!line.startsWith(" ")) inCommands = line.startsWith("commands:");
				else if (inCommands && line.matches("  \\w+:.*")) commands.add(line.split(":")[0].trim());
			}
		}
		plugin = (JavaPlugin) loader.loadClass(main).getDeclaredConstructor().newInstance();
		plugin.setServer(this);
		plugin.onEnable();
	}
	
	public PluginManager getPluginManager() {
		return pluginManager;
	}
	
	/** "NAME /command args", "/command args" from the console, or "NAME quit". */
	public void handle(String line) throws ReflectiveOperationException {
		String[] words = line.trim().split("\\s+");
		CommandSender sender = console;
		if (!words[0].startsWith("/")) {
			if (words.length < 2) return;
			Player player = players.computeIfAbsent(words[0], name -> new Player(name, out));
			if (words[1].equals("quit")) {
				pluginManager.callEvent(new PlayerQuitEvent(player));
				return;
			}
			sender = player;
			words = Arrays.copyOfRange(words, 1, words.length);
		}
		String label = words[0].substring(1);
		if (commands.contains(label)) {
			// The boolean that onCommand returns is ignored here; Bukkit sends the command's usage
			// text when it is false.
			plugin.onCommand(sender, new Command(label), label, Arrays.copyOfRange(words, 1, words.length));
		}
		else sender.sendMessage("Unknown command.");
	}
	
	public void stop() {
		plugin.onDisable();
	}
	
	public static void main(String[] args) throws Exception {
		URL jar = new File(args[0]).toURI().toURL();
		Server server = new Server(new URLClassLoader(new URL[] { jar }, Server.class.getClassLoader()), System.out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) server.handle(line);
		server.stop();
	}
}
