/*
 * Stand-in for a Bukkit server, not the real host: no world, network or client. It loads the
 * plug-in jars in plugins/ as a server does, and reads typed lines from standard input:
 *   join NAME X Y Z [op]    a player joins at that spot; an op holds every permission
 *   NAME /LABEL ARGS...     that player types a command
 *   /LABEL ARGS...          the console types a command
 *   stop                    disables the plug-ins and ends, as the end of input does
 * Every message a player receives and every teleport is printed.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class Server
{
	private final Logger logger = Logger.getLogger("Minecraft");
	private final PrintStream out;
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final Map<String, Command> commands = new HashMap<>();
	private final Map<String, Player> players = new HashMap<>();
	private final CommandSender console;

	public Server(PrintStream out)
	{
		this.out = out;
		console = message -> out.println("[console] " + message);
	}

	public static void main(String[] args) throws Exception
	{
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%6$s%n");
		Server server = new Server(System.out);
		server.loadPlugins(new File("plugins"));
		server.run(new BufferedReader(new InputStreamReader(System.in)));
	}

	/**
	 * Loads and enables each jar in the folder, and takes the commands of its plugin.yml.
	 */
	public void loadPlugins(File folder) throws Exception
	{
		File[] jars = folder.listFiles((dir, name) -> name.endsWith(".jar"));
		Arrays.sort(jars);
		for (File jar : jars)
		{
			JavaPlugin plugin = JavaPlugin.load(jar, this);
			PluginDescriptionFile description = plugin.getDescription();
			for (Map.Entry<String, Map<String, Object>> command : description.getCommands().entrySet())
			{
				Object usage = command.getValue() == null ? null : command.getValue().get("usage");
				commands.put(command.getKey().toLowerCase(Locale.ROOT), new Command(usage == null ? "/" + command.getKey() : usage.toString(), plugin));
			}
			plugins.add(plugin);
			plugin.onEnable();
		}
	}

	public JavaPlugin getPlugin(String name)
	{
		return plugins.stream().filter(plugin -> plugin.getDescription().getName().equals(name)).findFirst().orElse(null);
	}

	/**
	 * An online player by name, ignoring case, else null.
	 */
	public Player getPlayer(String name)
	{
		return players.get(name.toLowerCase(Locale.ROOT));
	}

	/**
	 * Handles typed lines until stop or the end of input, then disables the plug-ins.
	 */
	public void run(BufferedReader in) throws IOException
	{
		String line;
		while ((line = in.readLine()) != null && handle(line))
		{
		}
		for (JavaPlugin plugin : plugins)
		{
			plugin.onDisable();
		}
	}

	/**
	 * Handles one typed line; false when it is stop.
	 */
	public boolean handle(String line)
	{
		String[] words = line.trim().split("\\s+");
		Player player = getPlayer(words[0]);
		if (words[0].equals("stop"))
		{
			return false;
		}
		else if (words[0].equals("join") && (words.length == 5 || words.length == 6))
		{
			try
			{
				Location location = new Location(Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
				players.put(words[1].toLowerCase(Locale.ROOT), new Player(this, out, words[1], location, words.length == 6 && words[5].equals("op")));
				out.println("* " + words[1] + " joined at " + location);
			}
			catch (NumberFormatException e)
			{
				out.println("X Y Z are numbers: join NAME X Y Z [op]");
			}
		}
		else if (player != null && words.length > 1 && words[1].startsWith("/"))
		{
			dispatch(player, words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
		}
		else if (words[0].length() > 1 && words[0].startsWith("/"))
		{
			dispatch(console, words[0].substring(1), Arrays.copyOfRange(words, 1, words.length));
		}
		else if (!words[0].isEmpty())
		{
			out.println("Type: join NAME X Y Z [op] | NAME /LABEL ARGS... (an online player) | /LABEL ARGS... (the console) | stop");
		}
		return true;
	}

	/**
	 * Hands the command to the plug-in that owns it. When that returns false the sender gets the
	 * usage; when it throws, an error line, and the log the stack trace.
	 */
	private void dispatch(CommandSender sender, String label, String[] args)
	{
		Command command = commands.get(label.toLowerCase(Locale.ROOT));
		if (command == null)
		{
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return;
		}
		try
		{
			if (!command.getPlugin().onCommand(sender, command, label, args))
			{
				for (String usage : command.getUsage().replace("<command>", label).split("\n"))
				{
					sender.sendMessage(usage);
				}
			}
		}
		catch (Throwable e)
		{
			sender.sendMessage("An internal error occurred while attempting to perform this command");
			PluginDescriptionFile description = command.getPlugin().getDescription();
			logger.log(Level.SEVERE, "Unhandled exception executing command '" + label + "' in plugin " + description.getName() + " v" + description.getVersion(), e);
		}
	}
}
