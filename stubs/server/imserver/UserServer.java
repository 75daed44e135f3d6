/*
 * Stand-in for IM's server, which can't be had here: listens on this machine, takes the user
 * details that ServerUtilities.SendUserData posts, keeps each user by id and prints what it got.
 * Start it with: java stubs/server/imserver/UserServer.java 8088
 */
package imserver;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class UserServer {

	private final Map<String, Map<String, String>> users = new ConcurrentHashMap<>();
	private final HttpServer http;

	public UserServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::handle);
		http.start();
		System.out.println("User server listening on port " + port);
	}

	/** The fields last received for this user id, or null. */
	public Map<String, String> user(String id) {
		return users.get(id);
	}

	public void stop() {
		http.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		if (!"POST".equals(exchange.getRequestMethod())) {
			status = 405;
		} else {
			Map<String, String> fields = new HashMap<>();
			try (InputStream in = exchange.getRequestBody()) {
				for (String pair : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("&")) {
					int eq = pair.indexOf('=');
					if (eq > 0)
						fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
								URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
			String id = fields.get("user_id");
			if (id == null || id.isEmpty()) {
				status = 400;
			} else {
				users.put(id, fields);
				System.out.println("Received user " + id + ": " + fields);
			}
		}
		byte[] answer = (status == 200 ? "OK" : "Error " + status).getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, answer.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(answer);
		}
	}

	public static void main(String[] args) throws IOException {
		new UserServer(Integer.parseInt(args[0]));
	}
}
