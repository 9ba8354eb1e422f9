/*
 * Runs the plugin from target/classes on the stub server, replays scripted join and command lines
 * through start, and checks each player's messages and balance. The tests share
 * plugins/Advertising/config.yml: enable writes a cost of 7, and the other tests delete it so the
 * jar's default cost of 100 applies.
 */
package advertising.system;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import net.milkbowl.vault.economy.Economy;

import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;
import org.bukkit.Server;
import org.junit.jupiter.api.Test;

class MainTest {
	static final String PREFIX = "\u00a76[Ad] \u00a7f";
	static final String AD = "\u00a7ealice: \u00a7fSelling wood ";
	File config = new File("plugins/Advertising/config.yml");
	Server server = new Server();

	main start(String... lines) throws Exception {
		main plugin = (main) server.load("target/classes");
		for (String line : lines) {
			server.run(line);
		}
		return plugin;
	}

	List<String> messages(String player) {
		return server.players.get(player).messages;
	}

	@Test
	void enable() throws Exception {
		config.getParentFile().mkdirs();
		Files.writeString(config.toPath(), "settings:\n  costs: 7\n");
		// Vault is not added, so eco stays null, yet the cost of 7 from the file still shows in
		// the /advertise text.
		assertNull(start("join alice 0 advertising.main advertising.send", "alice /advertise", "alice /ad hi").eco);
		assertEquals(List.of(PREFIX + "Advertise with /ad <text> for 7.", PREFIX + "Not enough money."), messages("alice"));
		YamlConfiguration saved = YamlConfiguration.loadConfiguration(config);
		// Equal key sets show that saving filled in every default key the short file lacked.
		assertEquals(YamlConfiguration.loadConfiguration(new File("target/classes/config.yml")).getKeys(true), saved.getKeys(true));
		assertEquals(7, saved.getInt("settings.costs"));
		server = new Server();
		server.addVault();
		// A fresh server with Vault shows that eco is the registered economy provider.
		assertSame(server.getServicesManager().getRegistration(Economy.class).getProvider(), start().eco);
	}

	@Test
	void advertise() throws Exception {
		config.delete();
		start("join alice 0 advertising.main", "join bob 0", "alice /advertise", "bob /advertise");
		assertEquals(List.of(PREFIX + "Advertise with /ad <text> for 100."), messages("alice"));
		assertEquals(List.of(PREFIX + "\u00a7cNo permission."), messages("bob"));
	}

	@Test
	void ad() throws Exception {
		config.delete();
		server.addVault();
		start("join alice 150 advertising.send", "join bob 99 advertising.send", "join carol 0", "alice /ad", "bob /ad hi",
				"carol /ad hi", "alice /ad Selling wood", "alice /ad again", "console /ad hi");
		// alice starts at 150, pays the default 100 and ends at 50. Her second /ad hits the
		// 5-minute wait and charges nothing.
		assertEquals(List.of(PREFIX + "Usage: /ad <text>", AD, PREFIX + "Paid 100.", PREFIX + "Wait 5 min."), messages("alice"));
		assertEquals(List.of(PREFIX + "Not enough money.", AD), messages("bob"));
		assertEquals(List.of(PREFIX + "\u00a7cNo permission.", AD), messages("carol"));
		assertEquals(50, server.balances.get("alice"));
		assertEquals(99, server.balances.get("bob"));
	}
}
