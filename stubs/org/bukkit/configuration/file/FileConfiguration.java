/*
 * Stand-in for the Bukkit API, not the real one: top-level keys of a YAML file, over defaults.
 */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration
{
	private final Map<String, Object> defaults = new LinkedHashMap<>();
	private final Map<String, Object> values = new LinkedHashMap<>();
	private final FileConfigurationOptions options = new FileConfigurationOptions();

	/**
	 * Reads the defaults, when there are any, then the file, when it exists.
	 */
	public FileConfiguration(InputStream defaultsYaml, File file) throws IOException
	{
		read(defaultsYaml, defaults);
		if (file.exists())
		{
			try (InputStream in = new FileInputStream(file))
			{
				read(in, values);
			}
		}
	}

	private static void read(InputStream in, Map<String, Object> into)
	{
		Map<String, Object> yaml = in == null ? null : new Yaml().load(in);
		if (yaml != null)
		{
			into.putAll(yaml);
		}
	}

	public FileConfigurationOptions options()
	{
		return options;
	}

	/**
	 * The value set, else the default; false where that is no boolean.
	 */
	public boolean getBoolean(String path)
	{
		Object value = values.containsKey(path) ? values.get(path) : defaults.get(path);
		return Boolean.TRUE.equals(value);
	}

	public void save(File file) throws IOException
	{
		Map<String, Object> saved = new LinkedHashMap<>();
		if (options.copyDefaults())
		{
			saved.putAll(defaults);
		}
		saved.putAll(values);
		DumperOptions style = new DumperOptions();
		style.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		try (Writer out = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8))
		{
			new Yaml(style).dump(saved, out);
		}
	}
}
