package com.dravirel.sdk.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

/**
 * Stand-in for the SDK's account and order server, on the address that the SDK's config names.
 * verify: answers a user id and a fresh token for the channel account it is sent, and refuses an
 * empty one (403). order: answers a new order number and the notify_url for the channel.
 */
public class SdkServer {
	private static HttpServer server;
	private static final AtomicLong orders = new AtomicLong();

	/** Starts the server for url (such as http://127.0.0.1:18790/) unless it already runs. */
	public static synchronized void start(String url) throws Exception {
		if (server != null)
			return;
		final URI base = URI.create(url);
		server = HttpServer.create(new InetSocketAddress(base.getHost(), base.getPort()), 0);
		server.createContext(base.getPath() + "verify", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) {
				Map<String, String> form = form(exchange);
				String uid = form.get("uid");
				String token = form.get("token");
				if (uid == null || uid.isEmpty() || token == null || token.isEmpty()) {
					answer(exchange, 403, "{\"msg\":\"empty account\"}");
					return;
				}
				JSONObject obj = new JSONObject();
				try {
					obj.put("userID", form.get("channel") + "_" + uid);
					obj.put("token", UUID.randomUUID().toString());
					obj.put("username", form.get("username"));
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
				answer(exchange, 200, obj.toString());
			}
		});
		server.createContext(base.getPath() + "order", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) {
				Map<String, String> form = form(exchange);
				JSONObject obj = new JSONObject();
				try {
					obj.put("orderNum", System.currentTimeMillis() + "" + orders.incrementAndGet());
					obj.put("notify_url", base.resolve("notify?plat=" + form.get("channel")).toString());
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
				answer(exchange, 200, obj.toString());
			}
		});
		server.start();
	}

	public static synchronized void stop() {
		if (server != null)
			server.stop(0);
		server = null;
	}

	private static Map<String, String> form(HttpExchange exchange) {
		Map<String, String> form = new HashMap<String, String>();
		try {
			InputStream in = exchange.getRequestBody();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0; )
				body.write(buffer, 0, n);
			for (String pair : body.toString("UTF-8").split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0)
					form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return form;
	}

	private static void answer(HttpExchange exchange, int code, String text) {
		try {
			byte[] bytes = text.getBytes("UTF-8");
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			exchange.sendResponseHeaders(code, bytes.length);
			OutputStream out = exchange.getResponseBody();
			out.write(bytes);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
