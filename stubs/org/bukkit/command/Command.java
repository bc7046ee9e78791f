/*
 * Stand-in for the Bukkit API, not the real one: a command from a plugin.yml and the plug-in that
 * owns it.
 */
package org.bukkit.command;

import org.bukkit.plugin.java.JavaPlugin;

public class Command
{
	private final String usage;
	private final JavaPlugin plugin;

	public Command(String usage, JavaPlugin plugin)
	{
		this.usage = usage;
		this.plugin = plugin;
	}

	public String getUsage()
	{
		return usage;
	}

	public JavaPlugin getPlugin()
	{
		return plugin;
	}
}
