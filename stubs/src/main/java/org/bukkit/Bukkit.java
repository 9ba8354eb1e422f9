// Stand-in for the Bukkit API's Bukkit class.
package org.bukkit;

import org.bukkit.entity.Player;

public class Bukkit {
	static Server server;

	/**
	 * Returns nothing, unlike Bukkit's, which returns the number of recipients.
	 */
	public static void broadcastMessage(String message) {
		for (Player player : server.players.values()) {
			player.sendMessage(message);
		}
	}
}
