/*
 * Stand-in for the files feed's server, not the real site: an HTTP server on 127.0.0.1 that
 * answers any path with an RSS feed whose newest item is a MultiTP file of the version it was
 * started with. Start it with PORT VERSION, and the server with -Dhttp.proxyHost=127.0.0.1
 * -Dhttp.proxyPort=PORT so that the feed's URL in the code reaches it.
 */
package standin;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import com.sun.net.httpserver.HttpServer;

public class FilesFeed
{
	public static void main(String[] args) throws IOException
	{
		start(Integer.parseInt(args[0]), args[1]);
		System.out.println("Files feed stand-in on 127.0.0.1:" + args[0] + ", newest file MultiTP v" + args[1]);
	}

	/**
	 * Starts the feed on the port (0 takes a free one); getAddress().getPort() tells which.
	 */
	public static HttpServer start(int port, String version) throws IOException
	{
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange ->
		{
			String link = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/bukkit-plugins/multitp/files/multitp-v" + version + "/";
			byte[] feed = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss version=\"2.0\"><channel><title>MultiTP Files</title>"
					+ "<item><title>MultiTP v" + version + "</title><link>" + link + "</link></item></channel></rss>\n").getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/rss+xml; charset=UTF-8");
			exchange.sendResponseHeaders(200, feed.length);
			try (OutputStream body = exchange.getResponseBody())
			{
				body.write(feed);
			}
		});
		server.start();
		return server;
	}
}
