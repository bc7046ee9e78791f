/*
 * A Bukkit plugin that lets a player move several online players at once with /tp, /atp and /tph,
 * plus an /mtp command for help, info and update checks. onEnable writes the default config, logs
 * a start line and builds the update checker. When the config allows, it also checks for an update
 * and starts Metrics; onDisable only logs. onCommand serves player senders only and picks a branch
 * first by command label, then by argument count, with most branches gated by a permission node.
 * Before any teleport, offline() scans the named players, so every later getPlayer lookup finds
 * someone and nobody moves when a name is wrong.
 */
package me.melroria.multitp;

import java.io.IOException;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class MultiTp extends JavaPlugin {
	
	
	/**
	 * Created in onEnable regardless of the config, and read again by /mtp update. It stays null
	 * until onEnable has run.
	 */
	protected UpdateChecker updateChecker;
	/**
	 * Used by onEnable and onDisable for their status lines. It writes to the logger named
	 * "Minecraft" rather than the plugin's own logger.
	 */
	public final Logger logger = Logger.getLogger("Minecraft");
	public static MultiTp plugin;
    /**
     * Sent to the command sender after each multi-player teleport in /tp, /atp and /tph. The
     * one-name /tp case sends its own line instead of this one.
     */
    public final String cmdSucceeded = ChatColor.DARK_RED + "Your command was executed!";
    /**
     * Sent together with errorMessage1 when /atp gets more than eight names or /tph gets more than
     * seven.
     */
    public final String errorMessage = ChatColor.DARK_RED  + "Too Many Arguments!";
    /**
     * The count of seven matches the largest branch of each command that sends it: eight /atp
     * names move seven players to the last, and seven /tph names move seven players to the sender.
     */
    public final String errorMessage1 = ChatColor.AQUA + "Currently, you can only teleport 7 people to a single person.";
	/**
	 * onEnable and onDisable each declare a local of the same name, which hides this field inside
	 * them, so both read the description afresh.
	 */
	PluginDescriptionFile pdfFile = this.getDescription();
	
	/**
	 * Bukkit calls this once when it enables the plugin, before any command can reach onCommand.
	 * That is why /mtp update can use updateChecker without checking for null.
	 */
	public void onEnable()
	{
		final PluginDescriptionFile pdfFile = this.getDescription();
		
		//Auto Generates config.
		getConfig().options().copyDefaults(true);
		// copyDefaults(true) merges the default values into the loaded config, and saving writes
		// them to the data folder. The startup key read below therefore appears in the file for
		// the server owner to change.
		saveConfig();
		
		logger.info("[" + pdfFile.getName() + "]" + " Version " + pdfFile.getVersion() + " Has Been Successfully Enabled!");		
		
		// The checker is made whatever this key says, since /mtp update uses it. Everything in this
		// block, the start-up check and Metrics, runs only when this key is true.
		updateChecker = new UpdateChecker(this, "http://dev.bukkit.org/bukkit-plugins/multitp/files.rss");
		// If neither the saved file nor the defaults hold this key, getBoolean yields false, and
		// both the update check and Metrics are skipped.
		if (getConfig().getBoolean("check-for-update-on-startup")) {
			updateChecker.updateNeeded();
			// getVersion() and getLink() are read only after updateNeeded() has run, and only when
			// it reported a newer release.
			if (updateChecker.updateNeeded()) {
			logger.warning("A new update is available for MultiTP!");
			logger.warning("Your Version: " + pdfFile.getVersion());
			logger.warning("New Version: " + updateChecker.getVersion());
			logger.warning("Link: " + updateChecker.getLink());
			}
			try {
			    // An IOException from building or starting Metrics is caught below, so enabling
			    // finishes either way.
			    Metrics metrics = new Metrics(this);
			    metrics.start();
			    } catch (IOException e) {
	}
	}
}
	
	public void onDisable()
	{
		// Only logs two lines; no state is saved or cleared on disable.
		final PluginDescriptionFile pdfFile = this.getDescription();
		logger.info("[" + pdfFile.getName() + "]" + " Version " + pdfFile.getVersion() + " Has Been Successfully Disabled!");
		logger.info("[" + pdfFile.getName() + "]" + " Thanks for using MultiTP Version " + pdfFile.getVersion() + "!");
	}
	
	/**
	 * Every path for a player falls through to the "return true" at the end, so Bukkit sends no
	 * usage text after the plugin's own messages. Any other sender gets false, and so the usage.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
	
		// The console and command blocks are no players, and every command is run as a player.
		if (!(sender instanceof Player))
		{
			return false;
		}
		// The instanceof test above guarantees this cast succeeds. Later branches use player as
		// the receiver of replies. In /tp with one name it is also the one who moves, and in /tph
		// its location is the destination.
		Player player = (Player) sender;
		// Teleport Command.
		if (label.equalsIgnoreCase("tp"))
		{	
			if (player instanceof Player)
			{
				// Without multitp.tp, nothing is sent and the method still returns true, so the
				// player sees no reply at all.
				if (player.hasPermission("multitp.tp"))
				{
					if (args.length == 0)
					{
						player.sendMessage(ChatColor.DARK_RED + "Not Enough Arguments!");
						player.sendMessage(ChatColor.GOLD + "Usage:" + ChatColor.AQUA + "/tp <player1> <player2> etc.");
					}
					
					else if (args.length <= 8 && offline(args) != null)
					{
						// Reached when one to eight names are given and at least one is not
						// online; offline is called again to name it. For example, /tp alice bob
						// with bob offline prints "Player bob is not online!" and nobody moves,
						// because this branch comes before every teleport branch. Nine or more
						// names skip this check and match no branch below, so /tp then sends
						// nothing.
						player.sendMessage(ChatColor.DARK_RED + "Player " + offline(args) + " is not online!");
					}
					
					else if (args.length == 1)
					{
						// With a single name, the sender moves to that player's location and the
						// named player gets no message. getPlayer cannot return null here, because
						// the offline check passed for this same name.
						Player player1 = (player.getServer().getPlayer(args[0]));
						Location loc1 = player1.getLocation();
						// Teleports one person.
						player.teleport(loc1);
						player.sendMessage(ChatColor.AQUA + "You have been teleported to " + ChatColor.DARK_GREEN + player1.getName());
					}
					
					else if (args.length == 2)
					
					{
						// From two names on, the sender does not move. Every name but the last is
						// sent to the last named player's location. Here /tp a b moves a to b, and
						// both a and b are told the sender did it.
						Player player1 = (player.getServer().getPlayer(args[0]));
						Player player2 = (player.getServer().getPlayer(args[1]));
						Location loc2 = player2.getLocation();
						// Teleports one person to another
						player1.teleport(loc2);
						player1.sendMessage(ChatColor.GREEN + player.getName() + ChatColor.AQUA + " has teleported you to " + ChatColor.DARK_RED + player2.getName());
						player2.sendMessage(ChatColor.GREEN + player.getName() + ChatColor.AQUA + " has teleported " + ChatColor.DARK_RED + player1.getName() + ChatColor.AQUA + " to you");
						player.sendMessage(cmdSucceeded);
					}
					
					else if (args.length == 3)
					{
						Player player1 = (player.getServer().getPlayer(args[0]));
						Player player2 = (player.getServer().getPlayer(args[1]));
						Player player3 = (player.getServer().getPlayer(args[2]));
						// The target location is read once, before any teleport, and every mover
						// is sent to that same Location. For example, /tp a b c moves a and then b
						// to c's spot, and c's message names both of them.
						Location loc3 = player3.getLocation();
						// Teleports two people to person
						player1.teleport(loc3);
						player2.teleport(loc3);
						player2.sendMessage(ChatColor.GREEN + player.getName() + ChatColor.AQUA + " has teleported you to " + ChatColor.DARK_RED + player3.getName());
						player1.sendMessage(ChatColor.GREEN + player.getName() + ChatColor.AQUA + " has teleported you to " + ChatColor.DARK_RED + player3.getName());
						player3.sendMessage(ChatColor.GREEN + player.getName() + ChatColor.AQUA + " has teleported " + ChatColor.DARK_RED + player1.getName() + ChatColor.AQUA + " and " + ChatColor.DARK_RED + player2.getName() + ChatColor.AQUA + " to you");
						player.sendMessage(cmdSucceeded);
						
					}
					else if (args.length == 4)
					{
						Player player1 = (player.getServer().getPlayer(args[0]));
						Player player2 = (player.getServer().getPlayer(args[1]));
						Player player3 = (player.getServer().getPlayer(args[2]));
						Player player4 = (player.getServer().getPlayer(args[3]));
						Location loc4 = player4.getLocation();
						// Teleport three people to person
						player2.teleport(loc4);
						player3.teleport(loc4);
						player1.teleport(loc4);
						player2.sendMessage(ChatColor.GREEN + player.getName() + ChatColor.AQUA + " has teleported you to " + ChatColor.DARK_RED + player4.getName());
						player3.sendMessage(ChatColor.GREEN + player.getName() + ChatColor.AQUA + " has teleported to " + ChatColor.DARK_RED + player4.getName());
						player1.sendMessage(ChatColor.GREEN + player.getName() + ChatColor.AQUA + " has teleported to " + ChatColor.DARK_RED + player4.getName());
						player4.sendMessage(ChatColor.GREEN + player.getName() + ChatColor.AQUA + " has teleported " + ChatColor.DARK_RED + player1.getName() + ChatColor.AQUA + ", " + ChatColor.DARK_RED + player2.getName() + ChatColor.AQUA + " ,and " + ChatColor.DARK_RED + player3.getName() + ChatColor.AQUA + " to you");
						player.sendMessage(cmdSucceeded);
					}
					
					else if (args.length == 5)
					{
						Player player1 = (player.getServer().getPlayer(args[0]));
						Player player2 = (player.getServer().getPlayer(args[1]));
						Player player3 = (player.getServer().getPlayer(args[2]));
						Player player4 = (player.getServer().getPlayer(args[3]));
						Player player5 = (player.getServer().getPlayer(args[4]));
						Location loc5 = player5.getLocation();
						// Teleports four people to person
						player2.teleport(loc5);
						player3.teleport(loc5);
						player4.teleport(loc5);
						player1.teleport(loc5);
						player2.sendMessage(ChatColor.GREEN + player.getName() + ChatColor.AQUA + " has teleported to " + ChatColor.DARK_RED + player5.getName());
						player3.sendMessage(ChatColor.GREEN + player.getName() + ChatColor.AQUA + " has teleported to " + ChatColor.DARK_RED + player5.getName());
						player4.sendMessage(ChatColor.GREEN + player.getName() + ChatColor.AQUA + " has teleported to " + ChatColor.DARK_RED + player5.getName());
						player1.sendMessage(ChatColor.GREEN + player.getName() + ChatColor.AQUA + " has teleported to " + ChatColor.DARK_RED + player5.getName());
						player5.sendMessage(ChatColor.GREEN + player.getName() + ChatColor.AQUA + " has teleported " + ChatColor.DARK_RED + player1.getName() + ChatColor.AQUA + ", " + ChatColor.DARK_RED + player2.getName() + ChatColor.AQUA + " , " + ChatColor.DARK_RED + player3.getName() + ChatColor.AQUA + " ,and " + ChatColor.DARK_RED + player4.getName() + ChatColor.AQUA + " to you");
						player.sendMessage(cmdSucceeded);
					}
					
					else if (args.length == 6)
					{
						// Same pattern as the five-name branch with one more mover. Each branch is
						// written out by hand, so a change to the messages must be repeated in
						// every branch of every command.
						Player player1 = (player.getServer().getPlayer(args[0]));
						Player player2 = (player.getServer().getPlayer(args[1]));
						Player player3 = (player.getServer().getPlayer(args[2]));
						Player player4 = (player.getServer().getPlayer(args[3]));
						Player player5 = (player.getServer().getPlayer(args[4]));
						Player player6 = (player.getServer().getPlayer(args[5]));
						Location loc6 = player6.getLocation();
						// Teleports five people to person
						player2.teleport(loc6);
						player3.teleport(loc6);
						player4.teleport(loc6);
						player5.teleport(loc6);
						player1.teleport(loc6);
						player2.sendMessage(ChatColor.GREEN + player.getName() + ChatColor.AQUA + " has teleported to " + ChatColor.DARK_RED + player6.getName());
						player3.sendMessage(ChatColor.GREEN + player.getName() + ChatColor.AQUA + " has teleported to " + ChatColor.DARK_RED + player6.getName());
						player4.sendMessage(ChatColor.GREEN + player.getName() + ChatColor.AQUA + " has teleported to " + ChatColor.DARK_RED + player6.getName());
						player5.sendMessage(ChatColor.GREEN + player.getName() + ChatColor.AQUA + " has teleported to " + ChatColor.DARK_RED + player6.getName());
						player1.sendMessage(ChatColor.GREEN + player.getName() + ChatColor.AQUA + " has teleported to " + ChatColor.DARK_RED + player6.getName());
						player6.sendMessage(ChatColor.GREEN + player.getName() + ChatColor.AQUA + " has teleported " + ChatColor.DARK_RED + player1.getName() + ChatColor.AQUA + ", " + ChatColor.DARK_RED + player2.getName() + ChatColor.AQUA + " , " + ChatColor.DARK_RED + player3.getName() + ChatColor.AQUA + " , " + ChatColor.DARK_RED + player4.getName() + ChatColor.AQUA + " ,and " + ChatColor.DARK_RED + player5.getName() + ChatColor.AQUA + " to you");
						player.sendMessage(cmdSucceeded);
					}
					
					else if (args.length == 7)
					{
						Player player1 = (player.getServer().getPlayer(args[0]));
						Player player2 = (player.getServer().getPlayer(args[1]));
						Player player3 = (player.getServer().getPlayer(args[2]));
						Player player4 = (player.getServer().getPlayer(args[3]));
						Player player5 = (player.getServer().getPlayer(args[4]));
						Player player6 = (player.getServer().getPlayer(args[5]));
						Player player7 = (player.getServer().getPlayer(args[6]));
						Location loc7 = player7.getLocation();
						// Teleports six people to person
						player2.teleport(loc7);
						player3.teleport(loc7);
						player4.teleport(loc7);
						player5.teleport(loc7);
						player6.teleport(loc7);
						player1.teleport(loc7);
						player2.sendMessage(ChatColor.GREEN + player.getName() + ChatColor.AQUA + " has teleported to " + ChatColor.DARK_RED + player7.getName());
						player3.sendMessage(ChatColor.GREEN + player.getName() + ChatColor.AQUA + " has teleported to " + ChatColor.DARK_RED + player7.getName());
						player4.sendMessage(ChatColor.GREEN + player.getName() + ChatColor.AQUA + " has teleported to " + ChatColor.DARK_RED + player7.getName());
						player5.sendMessage(ChatColor.GREEN + player.getName() + ChatColor.AQUA + " has teleported to " + ChatColor.DARK_RED + player7.getName());
						player1.sendMessage(ChatColor.GREEN + player.getName() + ChatColor.AQUA + " has teleported to " + ChatColor.DARK_RED + player7.getName());
						player6.sendMessage(ChatColor.GREEN + player.getName() + ChatColor.AQUA + " has teleported to " + ChatColor.DARK_RED + player7.getName());
						// For seven and eight names, the target gets a count instead of a list of
						// names. The count is fixed text equal to the movers in this branch: seven
						// names give six movers.
						player7.sendMessage(ChatColor.GREEN +  "6" + ChatColor.DARK_RED + " people got teleported to you by " + ChatColor.GOLD + player.getName());
						player.sendMessage(cmdSucceeded);
					}
					
					else if (args.length == 8)
					{
						Player p1 = ((player.getServer()).getPlayer(args[0]));
						Player p2 = (player.getServer().getPlayer(args[1]));
						Player p3 = (player.getServer().getPlayer(args[2]));
						Player p4 = (player.getServer().getPlayer(args[3]));
						Player p5 = (player.getServer().getPlayer(args[4]));
						Player p6 = (player.getServer().getPlayer(args[5]));
						Player p7 = (player.getServer().getPlayer(args[6]));
						Player p8 = (player.getServer().getPlayer(args[7]));
						// Eight names is the largest /tp branch: p1 to p7 go to p8's location, and
						// p8 is told the fixed count of seven.
						Location loc8 = p8.getLocation();
						// Teleports seven people to person
						p2.teleport(loc8);
						p3.teleport(loc8);
						p4.teleport(loc8);
						p5.teleport(loc8);
						p6.teleport(loc8);
						p7.teleport(loc8);
						p1.teleport(loc8);
						p2.sendMessage(ChatColor.GREEN + player.getName() + ChatColor.AQUA + " has teleported to " + ChatColor.DARK_RED + p8.getName());
						p3.sendMessage(ChatColor.GREEN + player.getName() + ChatColor.AQUA + " has teleported to " + ChatColor.DARK_RED + p8.getName());
						p4.sendMessage(ChatColor.GREEN + player.getName() + ChatColor.AQUA + " has teleported to " + ChatColor.DARK_RED + p8.getName());
						p5.sendMessage(ChatColor.GREEN + player.getName() + ChatColor.AQUA + " has teleported to " + ChatColor.DARK_RED + p8.getName());
						p1.sendMessage(ChatColor.GREEN + player.getName() + ChatColor.AQUA + " has teleported to " + ChatColor.DARK_RED + p8.getName());
						p6.sendMessage(ChatColor.GREEN + player.getName() + ChatColor.AQUA + " has teleported to " + ChatColor.DARK_RED + p8.getName());
						p7.sendMessage(ChatColor.GREEN + player.getName() + ChatColor.AQUA + " has teleported to " + ChatColor.DARK_RED + p8.getName());
						p8.sendMessage(ChatColor.GREEN + "7" + ChatColor.DARK_RED + " people got teleported to you by " + ChatColor.GOLD + player.getName());
						player.sendMessage(cmdSucceeded);
					}
				}
			}
		}
		// Teleports players to the last named player
		else if (label.equalsIgnoreCase("atp"))
			{
			// /atp never moves the sender and always needs at least two names, a mover and a
			// target. Without multitp.atp, the player gets no reply.
			if (player.hasPermission("multitp.atp"))
			{
			// If they type in these values, they will receive a warning.
			if ((args.length == 0)	)
			{
				// sender and player are the same object here, so the reply reaches the player
				// either way.
				sender.sendMessage(ChatColor.DARK_RED + "Not Enough Arguments!");
				sender.sendMessage(ChatColor.GOLD + "Usage: " + ChatColor.AQUA + "/atp <player1> <player2> etc.");
			}
			else if ((args.length == 1))
			{
				// One name is refused here, unlike /tp, where a single name moves the sender.
				player.sendMessage(ChatColor.DARK_RED + "Not Enough Arguments!");
				player.sendMessage(ChatColor.GOLD + "Usage: " + ChatColor.AQUA + "/atp <player1> <player2> etc.");
			}
			else if (args.length <= 8 && offline(args) != null)
			{
				// The offline check comes after the one-name case, so /atp alice with alice
				// offline still prints the not-enough message. More than eight names skip this
				// check and go straight to the too-many branch at the end.
				player.sendMessage(ChatColor.DARK_RED + "Player " + offline(args) + " is not online!");
			}
			// Teleports one player to another.
			else if ((args.length == 2))
			{
				// Same movement as /tp with two names, but the message does not name the sender,
				// and the target player is not told.
				Player player3 = ((player.getServer()).getPlayer(args[0]));
				Player player4 = ((player.getServer()).getPlayer(args[1]));
				Location loc34 = player4.getLocation();
				player3.teleport(loc34);
				player3.sendMessage(ChatColor.AQUA + "You have teleported to " + ChatColor.DARK_RED + player4.getName());
				player.sendMessage(cmdSucceeded);
			}
			// Teleports two players to the last named player.
			else if ((args.length == 3))
			{
				Player player3 = ((player.getServer().getPlayer(args[0])));
				Player player4 = ((player.getServer().getPlayer(args[1])));
				Player player5 = ((player.getServer().getPlayer(args[2])));
				// The last name is the target: with /atp a b c, b and then a are moved to c's
				// location, read once here, and c's message names both.
				Location loc1 = player5.getLocation();
				player4.teleport(loc1);
				player3.teleport(loc1);
				player4.sendMessage(ChatColor.AQUA + "You have teleported to " + ChatColor.DARK_RED + player5.getName());
				player3.sendMessage(ChatColor.AQUA + "You have teleported to " + ChatColor.DARK_RED + player5.getName());
				player5.sendMessage(ChatColor.DARK_RED + player3.getName() + ChatColor.AQUA + " and " + ChatColor.DARK_RED + player4.getName() + ChatColor.AQUA + " have been teleported to you");
				player.sendMessage(cmdSucceeded);
			}
			// Teleports three players to the last named player.
			else if ((args.length == 4))
			{
				Player player5 = ((player.getServer().getPlayer(args[0])));
				Player player6 = ((player.getServer().getPlayer(args[1])));
				Player player7 = ((player.getServer().getPlayer(args[2])));
				Player player8 = ((player.getServer().getPlayer(args[3])));
				Location loc2 = player8.getLocation();
				player6.teleport(loc2);
				player7.teleport(loc2);
				player5.teleport(loc2);
				player6.sendMessage(ChatColor.AQUA + "You have teleported to " + ChatColor.DARK_RED + player8.getName());
				player7.sendMessage(ChatColor.AQUA + "You have teleported to " + ChatColor.DARK_RED + player8.getName());
				player5.sendMessage(ChatColor.AQUA + "You have teleported to " + ChatColor.DARK_RED + player8.getName());
				player8.sendMessage(ChatColor.DARK_RED + player5.getName() + ChatColor.AQUA + ", " + ChatColor.DARK_RED + player6.getName() + ChatColor.AQUA + " ,and " + ChatColor.DARK_RED +
						player7.getName() + ChatColor.AQUA + " have been teleported to you");
				player.sendMessage(cmdSucceeded);
			}
			// Teleports four players to the last named player
			else if ((args.length == 5))
			{
				Player player13 = ((player.getServer().getPlayer(args[0])));
				Player player14 = ((player.getServer().getPlayer(args[1])));
				Player player15 = ((player.getServer().getPlayer(args[2])));
				Player player16 = ((player.getServer().getPlayer(args[3])));
				Player player17 = ((player.getServer().getPlayer(args[4])));
				Location loc17 = player17.getLocation();
				player14.teleport(loc17);
				player15.teleport(loc17);
				player16.teleport(loc17);
				player13.teleport(loc17);
				player14.sendMessage(ChatColor.AQUA + "You have teleported to " + ChatColor.DARK_RED + player17.getName());
				player15.sendMessage(ChatColor.AQUA + "You have teleported to " + ChatColor.DARK_RED + player17.getName());
				player16.sendMessage(ChatColor.AQUA + "You have teleported to " + ChatColor.DARK_RED + player17.getName());
				player13.sendMessage(ChatColor.AQUA + "You have teleported you to " + ChatColor.DARK_RED + player17.getName());
				player17.sendMessage(ChatColor.DARK_RED + player13.getName() + ChatColor.AQUA + ", " + ChatColor.DARK_RED + player14.getName() + ChatColor.AQUA + " , " + ChatColor.DARK_RED + player15.getName() + ChatColor.AQUA + " ,and " + ChatColor.DARK_RED + player16.getName() + ChatColor.AQUA + " have been teleported to you");
				player.sendMessage(cmdSucceeded);
			}
			else if ((args.length == 6))
			{
				Player p1 = ((player.getServer().getPlayer(args[0])));
				Player p2 = ((player.getServer().getPlayer(args[1])));
				Player p3 = ((player.getServer().getPlayer(args[2])));
				Player p4 = ((player.getServer().getPlayer(args[3])));
				Player p5 = ((player.getServer().getPlayer(args[4])));
				Player p6 = ((player.getServer().getPlayer(args[5])));
				// Six names: p1 to p5 move to p6, and p6's message lists all five.
				Location l1 = p6.getLocation();
				p2.teleport(l1);
				p3.teleport(l1);
				p4.teleport(l1);
				p5.teleport(l1);
				p1.teleport(l1);
				p2.sendMessage(ChatColor.AQUA + "You have teleported to " + ChatColor.DARK_RED + p6.getName());
				p3.sendMessage(ChatColor.AQUA + "You have teleported to " + ChatColor.DARK_RED + p6.getName());
				p4.sendMessage(ChatColor.AQUA + "You have teleported to " + ChatColor.DARK_RED + p6.getName());
				p5.sendMessage(ChatColor.AQUA + "You have teleported you to " + ChatColor.DARK_RED + p6.getName());
				p1.sendMessage(ChatColor.AQUA + "You have teleported you to " + ChatColor.DARK_RED + p6.getName());
				p6.sendMessage(ChatColor.DARK_RED + p1.getName() + ChatColor.AQUA + ", " + ChatColor.DARK_RED + p2.getName() + ChatColor.AQUA + " , " + ChatColor.DARK_RED + p3.getName() + ChatColor.AQUA + " , " + ChatColor.DARK_RED + p4.getName() + ChatColor.AQUA + " ,and " + p5.getName() + ChatColor.AQUA +
						" have been teleported to you");
				player.sendMessage(cmdSucceeded);
			}
			else if ((args.length == 7))
			{
				Player p1 = ((player.getServer().getPlayer(args[0])));
				Player p2 = ((player.getServer().getPlayer(args[1])));
				Player p3 = ((player.getServer().getPlayer(args[2])));
				Player p4 = ((player.getServer().getPlayer(args[3])));
				Player p5 = ((player.getServer().getPlayer(args[4])));
				Player p6 = ((player.getServer().getPlayer(args[5])));
				Player p7 = ((player.getServer().getPlayer(args[6])));
				Location l1 = p7.getLocation();
				p2.teleport(l1);
				p3.teleport(l1);
				p4.teleport(l1);
				p5.teleport(l1);
				p6.teleport(l1);
				p1.teleport(l1);
				p2.sendMessage(ChatColor.AQUA + "You have teleported to " + ChatColor.DARK_RED + p7.getName());
				p3.sendMessage(ChatColor.AQUA + "You have teleported to " + ChatColor.DARK_RED + p7.getName());
				p4.sendMessage(ChatColor.AQUA + "You have teleported to " + ChatColor.DARK_RED + p7.getName());
				p5.sendMessage(ChatColor.AQUA + "You have teleported you to " + ChatColor.DARK_RED + p7.getName());
				p6.sendMessage(ChatColor.AQUA + "You have teleported you to " + ChatColor.DARK_RED + p7.getName());
				p1.sendMessage(ChatColor.AQUA + "You have teleported you to " + ChatColor.DARK_RED + p7.getName());
				// From seven names on, the target gets a fixed count instead of names. The number
				// is written for this branch: seven names give six movers.
				p7.sendMessage(ChatColor.GREEN +  "6" + ChatColor.DARK_RED + " people have been teleported to you!");
				player.sendMessage(cmdSucceeded);
			}
			else if ((args.length == 8))
			{
				Player p1 = player.getServer().getPlayer(args[0]);
				Player p2 = player.getServer().getPlayer(args[1]);
				Player p3 = player.getServer().getPlayer(args[2]);
				Player p4 = player.getServer().getPlayer(args[3]);
				Player p5 = player.getServer().getPlayer(args[4]);
				Player p6 = player.getServer().getPlayer(args[5]);
				Player p7 = player.getServer().getPlayer(args[6]);
				Player p8 = player.getServer().getPlayer(args[7]);
				Location l1 = p8.getLocation();
				p2.teleport(l1);
				p3.teleport(l1);
				p4.teleport(l1);
				p5.teleport(l1);
				p6.teleport(l1);
				p7.teleport(l1);
				p1.teleport(l1);
				p2.sendMessage(ChatColor.AQUA + "You have teleported to " + ChatColor.DARK_RED + p8.getName());
				p3.sendMessage(ChatColor.AQUA + "You have teleported to " + ChatColor.DARK_RED + p8.getName());
				p4.sendMessage(ChatColor.AQUA + "You have teleported to " + ChatColor.DARK_RED + p8.getName());
				p5.sendMessage(ChatColor.AQUA + "You have teleported you to " + ChatColor.DARK_RED + p8.getName());
				p6.sendMessage(ChatColor.AQUA + "You have teleported you to " + ChatColor.DARK_RED + p8.getName());
				p7.sendMessage(ChatColor.AQUA + "You have teleported you to " + ChatColor.DARK_RED + p8.getName());
				p1.sendMessage(ChatColor.AQUA + "You have teleported you to " + ChatColor.DARK_RED + p8.getName());
				// Seven here because p1 to p7 are moved in the eight-name branch.
				p8.sendMessage(ChatColor.GREEN +  "7" + ChatColor.DARK_RED + " people have been teleported to you!");
				player.sendMessage(cmdSucceeded);
			}
			else if (args.length > 8)
			{
				// Reached only with nine or more names, which skipped the offline check because of
				// its length limit, so no lookup or teleport happens.
				player.sendMessage(errorMessage);
				player.sendMessage(errorMessage1);
			}
			}
			}
		
		else if (label.equalsIgnoreCase("tph"))
			{
			// Built before the permission check from the sender's name. The branches for three to
			// seven names reuse it; the one- and two-name branches build the same text inline.
			String teleportedMessage = ChatColor.AQUA + "You were teleported to " + ChatColor.GREEN + player.getName();
		
			if (player instanceof Player){
			// /tph pulls the named players to the sender, so at most seven names are taken. That
			// is one fewer than /tp and /atp, because the sender is the destination rather than a
			// name. Without multitp.tph there is no reply.
			if (player.hasPermission("multitp.tph"))
			{
			
			if ((args.length == 0))
			{
				player.sendMessage(ChatColor.DARK_RED + "Not Enough Arguments!");
				player.sendMessage(ChatColor.GOLD + "Usage: " + ChatColor.AQUA + "/tph <player1> <player 2> etc.");
			}
			
			else if (args.length <= 7 && offline(args) != null)
			{
				// Checked for one to seven names; eight or more skip it and reach the too-many
				// branch. For example, /tph alice bob with alice offline reports alice as the
				// first missing name, and nobody moves.
				player.sendMessage(ChatColor.DARK_RED + "Player " + offline(args) + " is not online!");
			}
			
			else if ((args.length == 1))
				
			{
				Player p1 = getServer().getPlayer(args[0]);
				// The sender's location is read once, every named player is sent there, and the
				// sender does not move.
				Location l1 = player.getLocation();
				p1.teleport(l1);
				// Only the one-name branch tells the sender who was moved; the other branches send
				// just cmdSucceeded.
				player.sendMessage(ChatColor.AQUA + "You made " + ChatColor.DARK_RED + p1.getName() + ChatColor.AQUA + " teleport to you");
				p1.sendMessage(ChatColor.AQUA + "You were teleported to " + ChatColor.GREEN + player.getName());
				player.sendMessage(cmdSucceeded);
			}
			
			else if ((args.length == 2))
			{
				Player p1 = getServer().getPlayer(args[0]);
				Player p2 = getServer().getPlayer(args[1]);
				Location l1 = player.getLocation();
				p1.teleport((l1));
				p2.teleport((l1));
				p1.sendMessage(ChatColor.AQUA + "You were teleported to " + ChatColor.GREEN + player.getName());
				p2.sendMessage(ChatColor.AQUA + "You were teleported to " + ChatColor.GREEN + player.getName());
				player.sendMessage(cmdSucceeded);
				
				
			}
			else if ((args.length == 3))
			{
				Player p1 = getServer().getPlayer(args[0]);
				// p2 and p3 take the third and second names. The teleports run p1, p3, p2, which
				// is argument order, so players still arrive in the order they were typed. Later
				// branches keep the same order.
				Player p2 = getServer().getPlayer(args[2]);
				Player p3 = getServer().getPlayer(args[1]);
				Location pl = player.getLocation();
				p1.teleport(pl);
				p3.teleport(pl);
				p2.teleport(pl);
				p1.sendMessage(teleportedMessage);
				p3.sendMessage(teleportedMessage);
				p2.sendMessage(teleportedMessage);
				player.sendMessage(cmdSucceeded);
				
			}
			else if ((args.length == 4))
			{
				Player p1 = getServer().getPlayer(args[0]);
				Player p2 = getServer().getPlayer(args[2]);
				Player p3 = getServer().getPlayer(args[1]);
				Player p4 = getServer().getPlayer(args[3]);
				Location pl = player.getLocation();
				p1.teleport(pl);
				p3.teleport(pl);
				p2.teleport(pl);
				p4.teleport(pl);
				p1.sendMessage(teleportedMessage);
				p3.sendMessage(teleportedMessage);
				p2.sendMessage(teleportedMessage);
				p4.sendMessage(teleportedMessage);
				player.sendMessage(cmdSucceeded);
				
			}
			else if ((args.length == 5))
			{
				Player p1 = getServer().getPlayer(args[0]);
				Player p2 = getServer().getPlayer(args[2]);
				Player p3 = getServer().getPlayer(args[1]);
				Player p4 = getServer().getPlayer(args[3]);
				Player p5 = getServer().getPlayer(args[4]);
				Location pl = player.getLocation();
				p1.teleport(pl);
				p3.teleport(pl);
				p2.teleport(pl);
				p4.teleport(pl);
				p5.teleport(pl);
				p1.sendMessage(teleportedMessage);
				p3.sendMessage(teleportedMessage);
				p2.sendMessage(teleportedMessage);
				p4.sendMessage(teleportedMessage);
				p5.sendMessage(teleportedMessage);
				player.sendMessage(cmdSucceeded);
			}
			else if ((args.length == 6))
			{
				Player p1 = getServer().getPlayer(args[0]);
				Player p2 = getServer().getPlayer(args[2]);
				Player p3 = getServer().getPlayer(args[1]);
				Player p4 = getServer().getPlayer(args[3]);
				Player p5 = getServer().getPlayer(args[4]);
				Player p6 = getServer().getPlayer(args[5]);
				Location pl = player.getLocation();
				p1.teleport(pl);
				p3.teleport(pl);
				p2.teleport(pl);
				p4.teleport(pl);
				p5.teleport(pl);
				p6.teleport(pl);
				p1.sendMessage(teleportedMessage);
				p3.sendMessage(teleportedMessage);
				p2.sendMessage(teleportedMessage);
				p4.sendMessage(teleportedMessage);
				p5.sendMessage(teleportedMessage);
				p6.sendMessage(teleportedMessage);
				player.sendMessage(cmdSucceeded);
			}
			else if ((args.length == 7))
			{
				Player p1 = getServer().getPlayer(args[0]);
				Player p2 = getServer().getPlayer(args[2]);
				Player p3 = getServer().getPlayer(args[1]);
				Player p4 = getServer().getPlayer(args[3]);
				Player p5 = getServer().getPlayer(args[4]);
				Player p6 = getServer().getPlayer(args[5]);
				Player p7 = getServer().getPlayer(args[6]);
				Location pl = player.getLocation();
				p1.teleport(pl);
				p3.teleport(pl);
				p2.teleport(pl);
				p4.teleport(pl);
				p5.teleport(pl);
				p6.teleport(pl);
				p7.teleport(pl);
				p1.sendMessage(teleportedMessage);
				p3.sendMessage(teleportedMessage);
				p2.sendMessage(teleportedMessage);
				p4.sendMessage(teleportedMessage);
				p5.sendMessage(teleportedMessage);
				p6.sendMessage(teleportedMessage);
				p7.sendMessage(teleportedMessage);
				player.sendMessage(cmdSucceeded);
			}
			else if (args.length > 7)
			{
				// Eight or more names end here without any online check or teleport.
				player.sendMessage(errorMessage);
				player.sendMessage(errorMessage1);
			}
			}
		}
		}
		
		// Main Plugin Command
		else if (label.equalsIgnoreCase("mtp"))
			{
				// /mtp checks no permission before choosing by argument count. Each sub-command
				// below checks its own node, and a player who lacks it gets no reply.
				if ((args.length == 0))
				{
		if (player instanceof Player){
				if (player.hasPermission("multitp.mtp"))
				{
					player.sendMessage(ChatColor.GREEN + "| | | MultiTP | | |");
					player.sendMessage(ChatColor.GOLD + "Sub-Commands (/mtp <subcommand>");
					player.sendMessage(ChatColor.DARK_RED + "Commands");
					player.sendMessage(ChatColor.DARK_RED + "Info");
					player.sendMessage(ChatColor.DARK_RED + "Update (Checks for an update)");
				}
			}
			}
				
				// End of (args.length == 0) statement
			
					else if ((args.length == 1))
				{
					// Sub-command names match case-insensitively. An unknown word such as /mtp foo
					// matches none of them and sends nothing.
					if ((args[0].equalsIgnoreCase("commands"))){
						if (player instanceof Player){
						if (player.hasPermission("multitp.mtp.commands"))
						{
							player.sendMessage(ChatColor.GOLD + "| | | MultiTP Commands | | |");
							player.sendMessage(ChatColor.AQUA + "/tp <player1> <player2> etc.");
							player.sendMessage(ChatColor.AQUA + "/atp <player1> <player2> etc.");
							player.sendMessage(ChatColor.AQUA + "/tph <player1> <player 2> etc.");
						}
						}
					}
					
					else if ((args[0].equalsIgnoreCase("info")))
					{
					if (player instanceof Player){
					if (player.hasPermission("multitp.mtp.info"))
					{
						player.sendMessage(ChatColor.GOLD + "| | | MultiTP Info | | |");
						player.sendMessage(ChatColor.AQUA + "Plugin: MultiTP");
						// This version is fixed text, not read from the plugin description, so it
						// changes only when this line is edited.
						player.sendMessage(ChatColor.AQUA + "Version: 0.25");
						player.sendMessage(ChatColor.GOLD + "New in this update:");
						player.sendMessage(ChatColor.AQUA + "More Players to teleport!");
						player.sendMessage(ChatColor.AQUA + "Bugs fixes!");
					}
					}
					}
					else if (args[0].equalsIgnoreCase("update"))
					{
						if (player instanceof Player){
						if (player.hasPermission("multitp.mtp.update"))
						{
							updateChecker.updateNeeded();
							// A fresh updateNeeded() runs on each /mtp update, independent of the
							// startup setting. getVersion() is read only when it reports a newer
							// release.
							if (updateChecker.updateNeeded()){
							player.sendMessage(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "MultiTP" + ChatColor.GOLD + "]" + ChatColor.GREEN + " A new update is available for MultiTP!");
							player.sendMessage(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "MultiTP" + ChatColor.GOLD + "]" + ChatColor.GREEN + " New Version: " + updateChecker.getVersion());	
							}
							else
							{
								player.sendMessage(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "MultiTP" + ChatColor.GOLD + "]" + ChatColor.GREEN + " No update is available!");
							}
						}
					}	
					}
					}
				
				else if ((args.length > 1))
				{
					// No permission is checked here, so any player who types two or more words
					// after /mtp gets this line.
					player.sendMessage(ChatColor.DARK_RED + "Too Many Arguments!");
				}
			
				}
		return true;
	
		}
	
	/**
	 * The first name that no online player has, or null when every named player is online. The
	 * branches above check this before any teleport, so nobody moves when a name is wrong.
	 */
	private String offline(String[] args)
	{
		// Names are checked in the order typed. With /tp a x y where x and y are offline, the
		// result is x.
		for (String name : args)
		{
			// A null from getPlayer is taken to mean the player is not online. Every teleport
			// branch relies on this check having passed before it uses its own lookups.
			if (getServer().getPlayer(name) == null)
			{
				return name;
			}
		}
		// An empty args array also gives null, but every caller handles zero names before calling
		// this method.
		return null;
	}

	}
