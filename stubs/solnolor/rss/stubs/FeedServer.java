/*
 * Stand-in for the feed host named in AppSettings.loadFeedLinks, which these machines can't reach.
 * stubs/hosts points that host at 127.0.0.1; this server answers a GET of a path on 127.0.0.1:80
 * with the RSS document put under that path, and 404 for other paths. Tests hold it as a class rule.
 */
package solnolor.rss.stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.rules.ExternalResource;

public class FeedServer extends ExternalResource {

	private final Map<String, String> _feeds = new ConcurrentHashMap<String, String>();
	private HttpServer _server;

	@Override
	protected void before() throws IOException
	{
		_server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		_server.createContext("/", exchange -> {
			String rss = _feeds.get(exchange.getRequestURI().getPath());
			if (rss == null) {
				exchange.sendResponseHeaders(404, -1);
			} else {
				byte[] body = rss.getBytes(StandardCharsets.UTF_8);
				exchange.getResponseHeaders().set("Content-Type", "application/rss+xml; charset=utf-8");
				exchange.sendResponseHeaders(200, body.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			}
			exchange.close();
		});
		_server.start();
	}

	public void put(String path, String rss)
	{
		_feeds.put(path, rss);
	}

	@Override
	protected void after()
	{
		_server.stop(0);
	}
}
