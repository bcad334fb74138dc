/*
 * Stand-in for the Midi SDK's download server (com.jalvatia.v4.util.NetConfig):
 * serves over HTTP on 127.0.0.1:8083 (host midi.example in stubs/hosts) the files
 * put under its root folder, by their path; any other path answers 404.
 */
package midi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class MidiServer {

	private static HttpServer server;
	private static File root;

	/** Starts the server once; returns its root folder. */
	public static synchronized File start() throws IOException {
		if (server == null) {
			// The root is a fresh, empty temp folder, so unlike the SDK's real server every path
			// answers 404 until the caller puts files under the folder that start() returns.
			root = Files.createTempDirectory("midi").toFile();
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8083), 0);
			server.createContext("/", new HttpHandler() {
				@Override
				public void handle(HttpExchange exchange) throws IOException {
					File file = new File(root, exchange.getRequestURI().getPath());
					byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : null;
					exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
					if (body != null) exchange.getResponseBody().write(body);
					exchange.close();
				}
			});
			server.start();
		}
		return root;
	}
}
