/*
 * Runs the packaged plug-in jar inside a Server built on a temporary folder, typing lines as
 * players or the console would, then checks the printed lines and the messages logged to the
 * "Minecraft" logger. start copies the jar named by the plugin.jar system property into plugins/,
 * optionally writes config.yml, enables the plug-in and joins four players. type clears the shared
 * output buffer before each batch, so each result holds only that batch's lines. feed serves an
 * RSS feed locally and redirects the JVM's HTTP proxy port to it, and stop undoes the logger and
 * proxy changes after every test.
 */
package me.melroria.multitp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

import standin.FilesFeed;

/**
 * Runs the built plug-in jar in the stand-in server, as typed lines, the way a user does.
 */
class MultiTpTest
{
	/**
	 * Confirmation that the sender of a multi-player teleport receives, in dark red.
	 */
	private static final String DONE = ChatColor.DARK_RED + "Your command was executed!";

	/**
	 * JUnit gives each test a fresh directory, so plugins/ and config.yml never carry over between
	 * tests.
	 */
	@TempDir
	Path folder;

	/**
	 * Receives everything the Server prints, player messages and teleports alike.
	 */
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	private final List<String> log = new ArrayList<>();
	/**
	 * Keeps only each record's message text, without level or logger name, so tests compare raw
	 * strings such as "[MultiTP] Version 0.25 Has Been Successfully Enabled!".
	 */
	private final Handler logHandler = new Handler()
	{
		@Override
		public void publish(LogRecord record)
		{
			log.add(record.getMessage());
		}

		@Override
		public void flush()
		{
		}

		@Override
		public void close()
		{
		}
	};
	private Server server;
	/**
	 * Null unless feed was called, which stop checks before stopping it.
	 */
	private HttpServer feed;

	/**
	 * Puts the jar, and a config.yml when one is given, in plugins/, starts the server and lets
	 * Alice (an op), Bob, Carol and Dave join.
	 */
	private void start(String config) throws Exception
	{
		Path plugins = Files.createDirectories(folder.resolve("plugins"));
		// Needs the plugin.jar system property to point at the built jar.
		Files.copy(Paths.get(System.getProperty("plugin.jar")), plugins.resolve("MultiTP.jar"));
		// The file is written before loadPlugins, so the plug-in reads these values instead of its
		// defaults when it is enabled.
		if (config != null)
		{
			Files.writeString(Files.createDirectories(plugins.resolve("MultiTP")).resolve("config.yml"), config);
		}
		// Attached before the Server exists, so messages logged while the plug-in is enabled are
		// captured too.
		Logger.getLogger("Minecraft").addHandler(logHandler);
		// Autoflush sends each println straight into the buffer that type reads.
		server = new Server(new PrintStream(output, true, StandardCharsets.UTF_8));
		server.loadPlugins(plugins.toFile());
		// Only Alice is an op, and an op holds every permission while the others hold none. Dave's
		// spot (-5 64 5 is not it; -5 60 5) is where the /tp test expects Bob and Carol to land.
		type("join Alice 0 64 0 op", "join Bob 10 64 10", "join Carol 20 70 20", "join Dave -5 60 5");
	}

	/**
	 * Types the lines and gives what the server printed for them.
	 */
	private List<String> type(String... lines)
	{
		// Drops the join lines and any earlier output.
		output.reset();
		for (String line : lines)
		{
			server.handle(line);
		}
		// Decoding as UTF-8 keeps the section sign that begins each colour code.
		return output.toString(StandardCharsets.UTF_8).lines().collect(Collectors.toList());
	}

	/**
	 * Serves the feed with that newest version, and points the JVM's proxy at it.
	 */
	private void feed(String version) throws Exception
	{
		// Port 0 lets the system pick a free port.
		feed = FilesFeed.start(0, version);
		// Only the port changes here, so requests reach this feed only when http.proxyHost already
		// names 127.0.0.1.
		System.setProperty("http.proxyPort", String.valueOf(feed.getAddress().getPort()));
	}

	@AfterEach
	void stop()
	{
		Logger.getLogger("Minecraft").removeHandler(logHandler);
		// Moves the proxy away from any feed, which is why the test without a feed expects a
		// ConnectException.
		System.setProperty("http.proxyPort", "9");
		if (feed != null)
		{
			feed.stop(0);
		}
	}

	@Test
	void tpWithOneNameMovesTheSender() throws Exception
	{
		start(null);
		// The lower-case "bob" still finds Bob, because getPlayer ignores case, and Alice lands on
		// Bob's spot at 10 64 10.
		assertEquals(List.of("* Alice teleported to 10.0 64.0 10.0",
				"[Alice] " + ChatColor.AQUA + "You have been teleported to " + ChatColor.DARK_GREEN + "Bob"), type("Alice /tp bob"));
	}

	@Test
	void tpWithSeveralNamesMovesAllButTheLastOntoTheLast() throws Exception
	{
		start(null);
		// Bob and Carol are moved onto Dave, the last name, while Alice, the sender, stays where
		// she is.
		List<String> lines = type("Alice /tp Bob Carol Dave");
		assertTrue(lines.contains("* Bob teleported to -5.0 60.0 5.0"));
		assertTrue(lines.contains("* Carol teleported to -5.0 60.0 5.0"));
		assertFalse(lines.stream().anyMatch(line -> line.startsWith("* Alice") || line.startsWith("* Dave")));
		assertTrue(lines.contains("[Dave] " + ChatColor.GREEN + "Alice" + ChatColor.AQUA + " has teleported " + ChatColor.DARK_RED + "Bob" + ChatColor.AQUA + " and " + ChatColor.DARK_RED + "Carol" + ChatColor.AQUA + " to you"));
		assertTrue(lines.contains("[Alice] " + DONE));
	}

	@Test
	void atpMovesAllButTheLastOntoTheLast() throws Exception
	{
		start(null);
		List<String> lines = type("Alice /atp Bob Carol");
		// Bob, the only one moved, lands on Carol's spot at 20 70 20, and his teleport is the
		// first line printed.
		assertEquals("* Bob teleported to 20.0 70.0 20.0", lines.get(0));
		assertTrue(lines.contains("[Bob] " + ChatColor.AQUA + "You have teleported to " + ChatColor.DARK_RED + "Carol"));
		assertTrue(lines.contains("[Alice] " + DONE));
		assertEquals(1, lines.stream().filter(line -> line.startsWith("*")).count());
	}

	@Test
	void tphMovesTheNamedPlayersToTheSender() throws Exception
	{
		start(null);
		List<String> lines = type("Alice /tph Bob Carol Dave");
		for (String name : List.of("Bob", "Carol", "Dave"))
		{
			assertTrue(lines.contains("* " + name + " teleported to 0.0 64.0 0.0"));
			assertTrue(lines.contains("[" + name + "] " + ChatColor.AQUA + "You were teleported to " + ChatColor.GREEN + "Alice"));
		}
		assertTrue(lines.contains("[Alice] " + DONE));
	}

	@Test
	void mtpWithNoArgumentShowsTheSubCommands() throws Exception
	{
		start(null);
		List<String> lines = type("Alice /mtp");
		assertEquals("[Alice] " + ChatColor.GREEN + "| | | MultiTP | | |", lines.get(0));
		// Index 4 is the fifth line of the help text.
		assertEquals("[Alice] " + ChatColor.DARK_RED + "Update (Checks for an update)", lines.get(4));
	}

	@Test
	void mtpCommandsListsTheCommands() throws Exception
	{
		start(null);
		List<String> lines = type("Alice /mtp Commands");
		assertEquals("[Alice] " + ChatColor.GOLD + "| | | MultiTP Commands | | |", lines.get(0));
		assertEquals("[Alice] " + ChatColor.AQUA + "/tph <player1> <player 2> etc.", lines.get(3));
	}

	@Test
	void mtpInfoShowsTheVersion() throws Exception
	{
		start(null);
		assertTrue(type("Alice /mtp info").contains("[Alice] " + ChatColor.AQUA + "Version: 0.25"));
	}

	@Test
	void enableWritesTheConfigWithItsDefaultKey() throws Exception
	{
		start(null);
		// No config.yml existed before start, so the saved file holds only the defaults, which
		// appear only when saving copies them.
		assertEquals("check-for-update-on-startup: true\n", Files.readString(folder.resolve("plugins/MultiTP/config.yml")));
		assertTrue(log.contains("[MultiTP] Version 0.25 Has Been Successfully Enabled!"));
	}

	@Test
	void disableThanksTheUser() throws Exception
	{
		start(null);
		// "stop" makes handle return false, after which run calls onDisable on each plug-in.
		server.run(new BufferedReader(new StringReader("stop\n")));
		assertTrue(log.contains("[MultiTP] Version 0.25 Has Been Successfully Disabled!"));
		assertTrue(log.contains("[MultiTP] Thanks for using MultiTP Version 0.25!"));
	}

	@Test
	void tooFewNamesAskForMore() throws Exception
	{
		start(null);
		// "/atp Bob" names one player, with no target to move him to.
		for (String command : List.of("/tp", "/atp", "/atp Bob", "/tph"))
		{
			List<String> lines = type("Alice " + command);
			assertEquals("[Alice] " + ChatColor.DARK_RED + "Not Enough Arguments!", lines.get(0), command);
			assertFalse(lines.stream().anyMatch(line -> line.startsWith("*")), command);
		}
	}

	@Test
	void tooManyNamesMoveNobody() throws Exception
	{
		start(null);
		// Nine names mean eight players moved for /atp, and eight names mean eight for /tph, one
		// past the limit of 7.
		for (String command : List.of("/atp Bob Carol Dave Bob Carol Dave Bob Carol Dave", "/tph Bob Carol Dave Bob Carol Dave Bob Carol"))
		{
			List<String> lines = type("Alice " + command);
			assertEquals("[Alice] " + ChatColor.DARK_RED + "Too Many Arguments!", lines.get(0), command);
			assertEquals("[Alice] " + ChatColor.AQUA + "Currently, you can only teleport 7 people to a single person.", lines.get(1), command);
			assertFalse(lines.stream().anyMatch(line -> line.startsWith("*")), command);
		}
		// The other way to give too many arguments, two to /mtp, gives only the first line.
		assertEquals(List.of("[Alice] " + ChatColor.DARK_RED + "Too Many Arguments!"), type("Alice /mtp info commands"));
	}

	@Test
	void anOfflineNameIsToldAndNobodyMoves() throws Exception
	{
		start(null);
		for (String command : List.of("/tp Zed", "/tp Bob Zed Dave", "/atp Bob Zed", "/tph Bob Zed"))
		{
			// One offline name cancels the whole command, even when the other names are online.
			assertEquals(List.of("[Alice] " + ChatColor.DARK_RED + "Player Zed is not online!"), type("Alice " + command), command);
		}
	}

	@Test
	void withoutPermissionNothingComesBackAndTheConsoleGetsTheUsage() throws Exception
	{
		start(null);
		for (String command : List.of("/tp Carol", "/atp Carol Dave", "/tph Carol", "/mtp info"))
		{
			// Bob lacks every permission, yet he gets no message at all.
			assertEquals(List.of(), type("Bob " + command), command);
			// The console sends the command, and its single line is the usage that dispatch prints
			// when onCommand returns false.
			List<String> lines = type(command);
			assertEquals(1, lines.size(), command);
			// Splitting on the space gives the label, such as "/tp", which the usage line begins
			// with.
			assertTrue(lines.get(0).startsWith("[console] " + command.split(" ")[0] + " <"), command);
		}
	}

	@Test
	void enableWithTheKeyTrueLogsTheNewVersionAndItsLink() throws Exception
	{
		// The feed must be running before start, because enabling with the key true checks for an
		// update at once.
		feed("0.26");
		start(null);
		assertTrue(log.contains("A new update is available for MultiTP!"));
		assertTrue(log.contains("Your Version: 0.25"));
		assertTrue(log.contains("New Version: 0.26"));
		assertTrue(log.contains("Link: http://dev.bukkit.org/bukkit-plugins/multitp/files/multitp-v0.26/"));
	}

	@Test
	void mtpUpdateWithTheKeyFalseAnswersBothWays() throws Exception
	{
		start("check-for-update-on-startup: false\n");
		// With the key false, no update line is logged while the plug-in is enabled.
		assertTrue(log.stream().noneMatch(line -> line.contains("update")));
		String prefix = "[Alice] " + ChatColor.GOLD + "[" + ChatColor.DARK_RED + "MultiTP" + ChatColor.GOLD + "]" + ChatColor.GREEN;
		feed("0.26");
		assertEquals(List.of(prefix + " A new update is available for MultiTP!", prefix + " New Version: 0.26"), type("Alice /mtp update"));
		// The first feed is stopped, and feed then points the proxy at a new one serving 0.25, the
		// running version.
		feed.stop(0);
		feed("0.25");
		assertEquals(List.of(prefix + " No update is available!"), type("Alice /mtp update"));
		assertFalse(((MultiTp) server.getPlugin("MultiTP")).updateChecker.updateNeeded());
	}

	@Test
	void updateCheckerWithoutTheFeedWarnsAndGivesFalse() throws Exception
	{
		start("check-for-update-on-startup: false\n");
		assertFalse(((MultiTp) server.getPlugin("MultiTP")).updateChecker.updateNeeded());
		// A failed connection is logged as the last message, and the exception's toString begins
		// with its class name.
		assertTrue(log.get(log.size() - 1).startsWith("Could not check for an update of MultiTP: java.net.ConnectException"));
	}
}
