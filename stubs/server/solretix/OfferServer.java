// Stand-in for the Win offer wall's ad server (com.solretix.android.offers.ServerConfig.baseUrl,
// http://solretix.example:8082/): the swadr pages, the adreq actions answered from what is posted
// (AES under the MD5 of the SDK's key, in Base64), the ads' APKs and sites. A few fixed ads;
// scores are kept in memory for each device.
package solretix;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class OfferServer {
	public static final String BASE = "http://solretix.example:8082/";
	private static final String KEY = "solretix";
	private static final String ACTIVATE = "4";

	/** id, name, package, url, parent URL, open type, type, points. */
	private static final String[][] ADS = {
			{ "101", "示例应用", "com.example.offer", BASE + "apk/com.example.offer.apk", "", "1", "8", "100" },
			{ "102", "示例游戏", "com.example.game", BASE + "apk/com.example.game.apk", "", "2", "8", "80" },
			{ "103", "示例网站", "", BASE + "site/index.html", BASE + "site/done", "1", "1", "50" },
			{ "104", "示例活动", "", BASE + "site/index.html", "", "1", "7", "30" } };

	/** Every action reported, as "actionType:adid". */
	public static final List<String> reports = Collections.synchronizedList(new ArrayList<String>());
	private static final Map<String, Integer> scores = new HashMap<String, Integer>();
	private static final Set<String> activated = new HashSet<String>();
	private static HttpServer server;

	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8082), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				int status = 200;
				byte[] body;
				try {
					body = answer(exchange.getRequestURI().getPath(), exchange.getRequestBody()).getBytes("UTF-8");
				} catch (Exception e) {
					status = 400;
					body = e.toString().getBytes("UTF-8");
				}
				exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
				exchange.sendResponseHeaders(status, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
	}

	/** The ad at index as the pages hand it to the SDK. */
	public static String ad(int index) throws Exception {
		String[] ad = ADS[index];
		return new JSONObject().put("id", ad[0]).put("name", ad[1]).put("packageName", ad[2])
				.put("url", ad[3]).put("parentUrl", ad[4]).put("openType", ad[5])
				.put("type", Integer.parseInt(ad[6])).toString();
	}

	private static String answer(String path, InputStream in) throws Exception {
		if (path.endsWith(".action")) {
			return action(path, new JSONObject(decrypt(in)));
		}
		if (path.equals("/swadr/index.html")) {
			StringBuilder ads = new StringBuilder();
			for (int i = 0; i < ADS.length; i++) {
				ads.append(i == 0 ? "" : ",").append(ad(i));
			}
			return PAGE + "var ads=[" + ads + "];window.onload=function(){call('page','1')};"
					+ "</script><div id=score></div><div id=list></div>"
					+ "<button onclick=\"call('closed')\">关闭</button>";
		}
		if (path.equals("/swadr/item.html")) {
			return PAGE + "function showUrl(id){document.getElementById('item').textContent=id}"
					+ "</script><div id=item></div><button onclick=\"call('closedItem')\">关闭</button>";
		}
		// Any path under /apk/ or /site/ answers 200 with the path itself as text, so a download
		// or a site visit finishes though no real package or page lies behind it.
		if (path.startsWith("/apk/") || path.startsWith("/site/")) {
			return path;
		}
		throw new IOException("no page " + path);
	}

	private static synchronized String action(String path, JSONObject request) throws Exception {
		String device = request.optString("did");
		Integer score = scores.get(device);
		int total = score == null ? 0 : score.intValue();
		JSONObject answer = new JSONObject().put("a", "100000");
		if (path.endsWith("/swh5.action")) {
			StringBuilder ids = new StringBuilder();
			for (String[] ad : ADS) {
				ids.append(ids.length() == 0 ? "" : ",").append(ad[0]);
			}
			return answer.put("b", ids.toString()).put("o", request.optString("opentype")).put("d", "" + total)
					.put("v", "1").put("u", "金币").put("e", total > 0 ? "1" : "0").toString();
		}
		String adId = request.optString("adid");
		String type = request.optString("actionType");
		reports.add(type + ":" + adId);
		if (!ACTIVATE.equals(type)) {
			return answer.put("b", "success").toString();
		}
		for (String[] ad : ADS) {
			if (ad[0].equals(adId)) {
				if (!activated.add(device + "/" + adId)) {
					return answer.put("b", "已经激活过了").toString();
				}
				int points = Integer.parseInt(ad[7]);
				scores.put(device, total + points);
				return answer.put("b", "success").put("d", "" + (total + points)).put("e", ad[7])
						.put("g", "1").put("f", "1").put("c", "获得" + points + "金币").toString();
			}
		}
		return answer.put("a", "100001").put("c", "没有这个广告").toString();
	}

	private static String decrypt(InputStream in) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(MessageDigest.getInstance("MD5")
				.digest(KEY.getBytes("UTF-8")), "AES"));
		return new String(cipher.doFinal(Base64.getDecoder().decode(in.readAllBytes())), "UTF-8");
	}

	private static final String PAGE = "<html><head><meta charset=utf-8></head><body><script>"
			+ "function call(t,d,d2){solretix.callBack(JSON.stringify({type:t,data:d,data2:d2}))}"
			+ "function getad(id,recs){var l=document.getElementById('list'),s=[];l.innerHTML='';"
			+ "id=decodeURIComponent(id).split(',');ads.forEach(function(a){if(id.indexOf(a.id)<0)return;"
			+ "s.push(a.id);var b=document.createElement('button');b.textContent=a.name;"
			+ "b.onclick=function(){call('download',JSON.stringify(a))};l.appendChild(b)});"
			+ "call('showids',s.join(','),'1');call('loadingfinsh')}"
			+ "function rigthjf(j){j=JSON.parse(decodeURIComponent(j.replace(/\\+/g,' ')));"
			+ "document.getElementById('score').textContent=j.ret=='1'?j.c+j.unit:''}"
			+ "function getAdError(i,e){document.getElementById('list').textContent="
			+ "decodeURIComponent(e.replace(/\\+/g,' '));call('loadingfinsh')}"
			+ "function notifyAlter(u,w){}function forwardNoFun(p){}";
}
