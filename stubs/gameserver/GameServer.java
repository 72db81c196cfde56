/*
 * Stand-in for the game's servers (auth, game-server login, order): one small HTTP server on a
 * free loopback port. Each answer is computed from the request: auth refuses an empty channel
 * token and gives a user id and token; login and order refuse a token that auth did not give.
 * setMaintenance(true) makes auth answer authResult 7.
 */
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class GameServer implements HttpHandler {

	private final HttpServer server;
	/** Channel user id to user id. */
	private final Map<String, String> users = new HashMap<String, String>();
	/** Token given at auth to user id. */
	private final Map<String, String> tokens = new HashMap<String, String>();
	private int orders = 0;
	private boolean maintenance = false;

	public GameServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this);
		server.start();
	}

	/** The address of path on this server, for example url("/auth"). */
	public String url(String path) {
		return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + path;
	}

	public void stop() {
		server.stop(0);
	}

	public synchronized void setMaintenance(boolean maintenance) {
		this.maintenance = maintenance;
	}

	@Override
	public synchronized void handle(HttpExchange exchange) throws IOException {
		Map<String, String> form = readForm(exchange.getRequestBody());
		String path = exchange.getRequestURI().getPath();
		JSONObject reply;
		try {
			if (path.equals("/auth")) {
				reply = auth(form);
			} else if (path.equals("/login")) {
				reply = login(form, exchange.getLocalAddress());
			} else if (path.equals("/order")) {
				reply = order(form);
			} else {
				exchange.sendResponseHeaders(404, -1);
				exchange.close();
				return;
			}
		} catch (Exception e) {
			throw new IOException(e);
		}
		byte[] body = reply.toString().getBytes("UTF-8");
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/** The channel token is the "token" part of the login's extension, "token=...&channelId=...". */
	private JSONObject auth(Map<String, String> form) throws Exception {
		String sid = form.get("sid");
		String channelToken = readQuery(String.valueOf(form.get("extension"))).get("token");
		JSONObject reply = new JSONObject().put("success", false);
		if (maintenance) {
			return reply.put("authResult", 7).put("errorMsg", "server maintenance");
		}
		if (sid == null || sid.isEmpty() || channelToken == null || channelToken.isEmpty()) {
			return reply.put("authResult", 2).put("errorMsg", "empty channel token for user " + sid);
		}
		String userID = users.get(sid);
		if (userID == null) {
			userID = String.valueOf(1000 + users.size() + 1);
			users.put(sid, userID);
		}
		String token = UUID.randomUUID().toString();
		tokens.put(token, userID);
		return reply.put("success", true).put("authResult", 1).put("state", 1).put("msg", "auth ok")
				.put("extension", sid).put("userID", userID).put("token", token);
	}

	private JSONObject login(Map<String, String> form, InetSocketAddress local) throws Exception {
		String userID = form.get("userID");
		if (userID == null || !userID.equals(tokens.get(form.get("token")))) {
			return new JSONObject().put("state", 0).put("msg", "unknown token");
		}
		String serverID = form.get("serverID");
		String sessionKey = UUID.randomUUID().toString();
		JSONObject account = new JSONObject()
				.put("accountID", userID + serverID)
				.put("accountName", "player" + userID)
				.put("accountIP", local.getAddress().getHostAddress())
				.put("accountPort", String.valueOf(local.getPort()))
				.put("group_id", serverID)
				.put("session_key", sessionKey)
				.put("platform_id", form.get("channelID"))
				.put("key", Integer.toHexString((userID + serverID + sessionKey).hashCode()))
				.put("userID", userID);
		return new JSONObject().put("state", 1).put("data", account);
	}

	private JSONObject order(Map<String, String> form) throws Exception {
		String userID = form.get("userID");
		if (userID == null || !userID.equals(tokens.get(form.get("token")))) {
			return new JSONObject().put("state", 0).put("msg", "unknown token");
		}
		orders++;
		JSONObject order = new JSONObject()
				.put("orderID", form.get("serverID") + "-" + userID + "-" + orders)
				.put("payCode", form.get("productID"))
				.put("extension", form.get("roleID") + "|" + form.get("productID") + "|" + form.get("price"));
		return new JSONObject().put("state", 1).put("data", order);
	}

	private static Map<String, String> readForm(InputStream in) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		for (int n; (n = in.read(buffer)) != -1;) {
			body.write(buffer, 0, n);
		}
		return readQuery(body.toString("UTF-8"));
	}

	private static Map<String, String> readQuery(String query) throws IOException {
		Map<String, String> values = new HashMap<String, String>();
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				values.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return values;
	}
}
