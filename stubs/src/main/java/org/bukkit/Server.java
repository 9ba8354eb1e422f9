// Stand-in for Bukkit's Server and a Minecraft server: loads a plugin jar with a stand-in Vault economy, then reads
// lines "join NAME MONEY [PERMISSION...]" and "NAME /COMMAND [ARGS...]" (unjoined NAME: console).
package org.bukkit;

import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;

import net.milkbowl.vault.economy.Economy;

import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	final Map<String, JavaPlugin> plugins = new HashMap<>();
	final Map<Class<?>, RegisteredServiceProvider<?>> services = new HashMap<>();
	public final Map<String, Player> players = new HashMap<>();
	public final Map<String, Double> balances = new HashMap<>();
	JavaPlugin plugin;
	Set<String> commands;

	// The server is its own plugin and services manager.
	public Server getPluginManager() {
		return this;
	}

	public Server getServicesManager() {
		return this;
	}

	public JavaPlugin getPlugin(String name) {
		return plugins.get(name);
	}

	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
		return (RegisteredServiceProvider<T>) services.get(service);
	}

	public void addVault() {
		plugins.put("Vault", new JavaPlugin());
		services.put(Economy.class, new RegisteredServiceProvider<Economy>(new Economy() {
			public boolean has(Player player, double amount) {
				return balances.get(player.getName()) >= amount;
			}

			public void withdrawPlayer(Player player, double amount) {
				balances.merge(player.getName(), -amount, Double::sum);
			}
		}));
	}

	public JavaPlugin load(String jar) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { new File(jar).toURI().toURL() }, Server.class.getClassLoader());
		YamlConfiguration description = YamlConfiguration.loadConfiguration(new InputStreamReader(loader.findResource("plugin.yml").openStream()));
		commands = description.getConfigurationSection("commands").getKeys(false);
		plugin = (JavaPlugin) loader.loadClass(description.getString("main")).getConstructor().newInstance();
		Bukkit.server = this;
		plugin.init(this, new File("plugins", description.getString("name")));
		// Unlike Bukkit, which calls onLoad before onEnable, this stub calls only onEnable.
		plugin.onEnable();
		return plugin;
	}

	public void run(String line) {
		String[] words = line.trim().split("\\s+");
		if (words[0].equals("join")) {
			balances.put(words[1], Double.valueOf(words[2]));
			players.put(words[1], new Player(words[1], Arrays.asList(words).subList(3, words.length)));
		} else if (words.length > 1) {
			Player player = players.get(words[0]);
			String name = words[1].substring(1);
			if (commands.contains(name)) {
				// Unlike Bukkit, this stub checks no plugin.yml command permission before
				// onCommand. It also ignores a false result, where Bukkit would send the command's
				// usage text.
				plugin.onCommand(player == null ? new CommandSender() {} : player, new Command(name), name, Arrays.copyOfRange(words, 2, words.length));
			} else {
				player.sendMessage("Unknown command.");
			}
		}
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		server.addVault();
		server.load(args[0]);
		Scanner input = new Scanner(System.in);
		while (input.hasNextLine()) {
			server.run(input.nextLine());
		}
	}
}
