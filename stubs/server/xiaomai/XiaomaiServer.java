/*
 * Stand-in for the Xiaomai offer wall's ad service (the addresses in
 * com.brarinex.xiaomai.jfq.util.DebugHelper): on 127.0.0.1:8081, host xiaomai.example
 * in stubs/hosts. It serves the offer page at /jfq/index.html, answers 200 to posts
 * to /proxy and keeps the "data" field of each in order (posts), answers a post to /offers
 * with the device's key and the offers of its list other than the posting app, and answers any other path with JSON naming the path and query asked for.
 */
package xiaomai;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class XiaomaiServer {

	public static final List<String> posts = Collections.synchronizedList(new ArrayList<String>());
	private static final String PAGE = "<html><head><meta charset=\"utf-8\"><title>积分墙</title></head><body>"
			+ "<div id=\"list\">加载中...</div><script>JFQ.getOfferData();"
			+ "var r=JSON.parse(JFQ.getOfferList(location.origin+'/offers'));"
			+ "document.getElementById('list').innerHTML=r.offers.map(function(o){return o.name+' +'+o.point}).join('<br>');"
			+ "</script></body></html>";
	private static final String OFFERS = "[{\"id\":\"1\",\"name\":\"拼图乐园\",\"pac\":\"com.example.puzzle\",\"vc\":\"1\",\"point\":100},"
			+ "{\"id\":\"2\",\"name\":\"天天赛车\",\"pac\":\"com.example.racing\",\"vc\":\"1\",\"point\":200}]";
	private static HttpServer server;

	public static synchronized void start() throws IOException {
		if (server != null)
			return;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8081), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String path = exchange.getRequestURI().getRawPath();
				String query = exchange.getRequestURI().getRawQuery();
				String form = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
				String type = "application/json; charset=utf-8";
				String out;
				if (path.equals("/jfq/index.html")) {
					type = "text/html; charset=utf-8";
					out = PAGE;
				} else if (path.equals("/proxy")) {
					posts.add(field(form, "data"));
					out = "{\"code\":0}";
				} else if (path.equals("/offers")) {
					JsonObject device = JsonParser.parseString(field(form, "data")).getAsJsonObject();
					JsonArray offers = new JsonArray();
					for (JsonElement offer : JsonParser.parseString(OFFERS).getAsJsonArray())
						if (!offer.getAsJsonObject().get("pac").equals(device.get("pac")))
							offers.add(offer);
					JsonObject answer = new JsonObject();
					answer.addProperty("code", 0);
					answer.add("key", device.get("key"));
					answer.add("offers", offers);
					out = answer.toString();
				} else {
					out = "{\"code\":0,\"path\":\"" + path + "\",\"query\":\"" + (query == null ? "" : query) + "\"}";
				}
				byte[] body = out.getBytes("UTF-8");
				exchange.getResponseHeaders().set("Content-Type", type);
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
				exchange.close();
			}
		});
		server.start();
	}

	private static String field(String form, String name) throws IOException {
		for (String pair : form.split("&")) {
			if (pair.startsWith(name + "="))
				return URLDecoder.decode(pair.substring(name.length() + 1), "UTF-8");
		}
		return null;
	}
}
