package me.melroria.multitp;

import java.io.InputStream;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

/**
 * Reads the plugin's files feed. Its newest item (the first one) names the newest file, such as
 * "MultiTP v0.26", and links to it.
 */
public class UpdateChecker
{
	private final MultiTp plugin;
	private final String feedUrl;
	private String version;
	private String link;

	public UpdateChecker(MultiTp plugin, String feedUrl)
	{
		this.plugin = plugin;
		this.feedUrl = feedUrl;
	}

	/**
	 * True when the newest file's version differs from the running one in plugin.yml. A feed that
	 * can't be reached or read gives false and a warning in the log, and never throws.
	 */
	public boolean updateNeeded()
	{
		try (InputStream in = new URL(feedUrl).openStream())
		{
			Element item = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getElementsByTagName("item").item(0);
			String[] title = item.getElementsByTagName("title").item(0).getTextContent().trim().split("\\s+");
			version = title[title.length - 1].replaceFirst("^[vV]", "");
			link = item.getElementsByTagName("link").item(0).getTextContent().trim();
			return !version.equals(plugin.getDescription().getVersion());
		}
		catch (Exception e)
		{
			plugin.logger.warning("Could not check for an update of MultiTP: " + e);
			return false;
		}
	}

	public String getVersion()
	{
		return version;
	}

	public String getLink()
	{
		return link;
	}
}
