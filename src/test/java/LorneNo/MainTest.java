/*
 * JUnit tests drive the plugin through the stub server: each test writes config.yml, enables Main,
 * feeds console lines and tick counts, and compares what the stubs print to standard output. Every
 * test gets a fresh Server, installed as Bukkit.server, and a fresh Main, but config.yml on disk
 * carries over until enable() rewrites it.
 */
package LorneNo;

import static org.junit.Assert.*;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.flags.DefaultFlag;
import java.io.*;
import java.nio.file.*;
import org.bukkit.*;
import org.bukkit.entity.Player;
import org.junit.Test;

public class MainTest {
	/**
	 * Set before Main is built, so stubs using Bukkit.getServer() reach this server.
	 */
	Server server = Bukkit.server = new Server();
	Main main = new Main();
	Path config = Paths.get("plugins/LorneNo/config.yml");
	Player steve;
	String click = "click Steve RIGHT_CLICK_AIR", boost = "MOBSPAWNER_FLAMES\nSMOKE\nFIRE\ncancelled true", refused = "[Steve] \ncancelled true";

	// Steve joins, wears the jetpack and sneaks.
	String enable(String yml, Object... steps) throws Exception {
		Files.createDirectories(config.getParent());
		Files.write(config, yml.getBytes());
		server.enable(main);
		// ' Steve' runs the empty-labelled plugin command with argument Steve; wear then moves
		// inventory slot 0 into the boots, and sneak turns sneaking on.
		run("join Steve", " Steve", "wear Steve", "sneak Steve");
		steve = Bukkit.getPlayer("Steve");
		return run(steps);
	}

	// Console lines and ticks; what they print.
	String run(Object... steps) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		for (Object step : steps) {
			if (step instanceof String) {
				server.console((String) step);
			}
			for (int i = 0; step instanceof Integer && i < (Integer) step; i++) {
				server.tick();
			}
		}
		System.setOut(out);
		return printed.toString();
	}

	@Test
	public void config() throws Exception {
		Files.deleteIfExists(config);
		Files.deleteIfExists(config.getParent());
		main.onEnable();
		assertEquals("{? '' : ''}\n", new String(Files.readAllBytes(config)));
		Files.write(config, "'': ['&ax']".getBytes());
		main.reloadConfig();
		main.loadConfig();
		assertEquals("[\u00a7ax]", "" + Main.ijetpack.getItemMeta().getLore());
	}

	@Test
	public void command() throws Exception {
		assertEquals("\n", enable("'': ''", ""));
		assertTrue(run(" ").startsWith("\nLorneNo\n1.0" + main.isLatest() + "\n"));
		// ' steve' still finds Steve: the stub matches player names ignoring case.
		assertEquals("[Steve] \n\nSteve\n", run("as Steve  Steve", " Bob", " steve"));
		assertEquals(1, steve.getInventory().size());
	}

	@Test
	public void boost() throws Exception {
		// Steve sneaks after enable(), so this click comes while he is not sneaking.
		assertTrue(enable("'': ''", "sneak Steve", click, "sneak Steve").startsWith("cancelled false"));
		// Stub blocks are stone below y 64 and air at 64 and above.
		steve.location.y = 70;
		assertEquals(boost + ", level 0, velocity 0.0,0.5,1.0, fall distance -10.0, allow-flight false\n", run(click));
		run(1);
		assertTrue(steve.getAllowFlight());
		steve.location.y = 64;
		run(10);
		steve.location.y = 70;
		run(10);
		assertFalse(steve.getAllowFlight());
	}

	@Test
	public void blacklist() throws Exception {
		assertTrue(enable("'': [WORLD]", click).startsWith(refused));
	}

	@Test
	public void xpCost() throws Exception {
		assertTrue(enable("'': true", "op Steve", click).startsWith(refused));
		run("xp Steve 2", click, click, click, click, click, click, click, click, click, "quit Steve");
		server.players.add(steve);
		assertFalse(run(click, click, click, click, click, click, click, click, click).contains("level 1"));
		assertTrue(run(click).startsWith(boost + ", level 1"));
	}

	@Test
	public void pvp() throws Exception {
		assertTrue(enable("'': true", "xp Steve 5", click).startsWith(refused));
		assertTrue(run("op Steve", click).startsWith(boost));
		server.ops.clear();
		// Denies PVP in the stub's global region; the click should still boost.
		WorldGuardPlugin.inst().getRegionManager(server.world).add(DefaultFlag.PVP);
		assertTrue(run(click).startsWith(boost));
	}

	@Test
	public void updateCheck() throws Exception {
		enable("'': ''", 60);
		// Waits up to about five seconds (500 × 10 ms) for isLatest() to turn false.
		for (int i = 0; i < 500 && main.isLatest(); i++) {
			Thread.sleep(10);
		}
		assertFalse(main.isLatest());
		// Alex is op and Bob is not; only Alex is expected to get a message, on the 70th tick
		// after joining.
		assertEquals("", run("op Alex", "join Alex", "join Bob", 69));
		assertEquals("[Alex] \n", run(1));
	}
}
