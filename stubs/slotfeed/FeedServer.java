package slotfeed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stand-in for the game's feed server, which is not rebuilt: serves one feed text over HTTP on
 * the loopback address, whatever the path. The app reaches it with the JVM's proxy setting
 * (http.proxyHost=127.0.0.1, http.proxyPort=the port it gives), so the feed address in the code
 * stays as it is.
 */
public class FeedServer {

	private final HttpServer server;

	public FeedServer(String feed) throws IOException {
		final byte[] body = feed.getBytes(StandardCharsets.UTF_8);
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
				exchange.sendResponseHeaders(200, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** Serves the feed file given, or stubs/slotfeed/regalreels.xml, until stopped. */
	public static void main(String[] args) throws IOException {
		String path = args.length > 0 ? args[0] : "stubs/slotfeed/regalreels.xml";
		FeedServer feedServer = new FeedServer(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
		System.out.println("Feed served on 127.0.0.1:" + feedServer.getPort());
	}
}
