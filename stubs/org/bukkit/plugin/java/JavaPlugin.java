/*
 * Stand-in for the Bukkit API, not the real one: a plug-in's main class, created from its jar by
 * load as a server does.
 */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin
{
	private static PluginDescriptionFile loadingDescription;
	private static Server loadingServer;
	private static File loadingJar;

	private final PluginDescriptionFile description = loadingDescription;
	private final Server server = loadingServer;
	private final File jar = loadingJar;
	private FileConfiguration config;

	/**
	 * Reads the jar's plugin.yml and creates its main class. The description is set before the
	 * subclass's own fields are, since a plug-in may read it in a field.
	 */
	public static synchronized JavaPlugin load(File jar, Server server) throws Exception
	{
		try (JarFile file = new JarFile(jar))
		{
			loadingDescription = new PluginDescriptionFile(file.getInputStream(file.getEntry("plugin.yml")));
		}
		loadingServer = server;
		loadingJar = jar;
		ClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, JavaPlugin.class.getClassLoader());
		return loader.loadClass(loadingDescription.getMain()).asSubclass(JavaPlugin.class).getDeclaredConstructor().newInstance();
	}

	@Override
	public PluginDescriptionFile getDescription()
	{
		return description;
	}

	public Server getServer()
	{
		return server;
	}

	/**
	 * plugins/NAME/config.yml, with the jar's own config.yml as its defaults.
	 */
	public FileConfiguration getConfig()
	{
		if (config == null)
		{
			try (JarFile file = new JarFile(jar))
			{
				ZipEntry defaults = file.getEntry("config.yml");
				try (InputStream in = defaults == null ? null : file.getInputStream(defaults))
				{
					config = new FileConfiguration(in, configFile());
				}
			}
			catch (IOException e)
			{
				throw new IllegalStateException("Cannot read the config of " + description.getName(), e);
			}
		}
		return config;
	}

	public void saveConfig()
	{
		try
		{
			getConfig().save(configFile());
		}
		catch (IOException e)
		{
			throw new IllegalStateException("Cannot save the config of " + description.getName(), e);
		}
	}

	private File configFile()
	{
		return new File(new File(jar.getParentFile(), description.getName()), "config.yml");
	}

	public void onEnable()
	{
	}

	public void onDisable()
	{
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
	{
		return false;
	}
}
