/*
 * Stand-in for the statistics client, not the real one: its service can't be reached from here,
 * so it sends nothing anywhere and starts nothing.
 */
package me.melroria.multitp;

import java.io.IOException;

import org.bukkit.plugin.Plugin;

public class Metrics
{
	public Metrics(Plugin plugin) throws IOException
	{
	}

	/**
	 * False: no statistics are sent for this plug-in.
	 */
	public boolean start()
	{
		return false;
	}
}
