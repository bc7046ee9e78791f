/*
 * Stand-in for the Bukkit API, not the real one: an online player of the stand-in server, who
 * prints what he receives instead of sending it to a client.
 */
package org.bukkit.entity;

import java.io.PrintStream;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender
{
	private final Server server;
	private final PrintStream out;
	private final String name;
	private final boolean op;
	private Location location;

	public Player(Server server, PrintStream out, String name, Location location, boolean op)
	{
		this.server = server;
		this.out = out;
		this.name = name;
		this.location = location;
		this.op = op;
	}

	public String getName()
	{
		return name;
	}

	public Location getLocation()
	{
		return location;
	}

	public Server getServer()
	{
		return server;
	}

	public boolean teleport(Location location)
	{
		this.location = location;
		out.println("* " + name + " teleported to " + location);
		return true;
	}

	@Override
	public void sendMessage(String message)
	{
		out.println("[" + name + "] " + message);
	}

	/**
	 * An op holds every permission, anyone else none.
	 */
	public boolean hasPermission(String permission)
	{
		return op;
	}
}
