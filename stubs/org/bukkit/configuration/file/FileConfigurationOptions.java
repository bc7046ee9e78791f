/*
 * Stand-in for the Bukkit API, not the real one.
 */
package org.bukkit.configuration.file;

public class FileConfigurationOptions
{
	private boolean copyDefaults;

	/**
	 * Whether saving writes the defaults too, beside the values that were set.
	 */
	public FileConfigurationOptions copyDefaults(boolean value)
	{
		copyDefaults = value;
		return this;
	}

	public boolean copyDefaults()
	{
		return copyDefaults;
	}
}
