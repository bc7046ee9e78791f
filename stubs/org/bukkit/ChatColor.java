/*
 * Stand-in for the Bukkit API, not the real one: only the chat colours that MultiTP uses.
 */
package org.bukkit;

public enum ChatColor
{
	AQUA('b'), DARK_GREEN('2'), DARK_RED('4'), GOLD('6'), GREEN('a');

	private final char code;

	ChatColor(char code)
	{
		this.code = code;
	}

	/**
	 * The colour code that a client reads in chat: the section sign and the colour's character.
	 */
	@Override
	public String toString()
	{
		return "\u00A7" + code;
	}
}
