/*
 * Stand-in for the app's server, which can't be had: a small working replacement of the endpoints
 * and pages at http://server.example/... (ApiUrls) on 127.0.0.1:80, and of the NTP server
 * ntp1.aliyun.com on UDP 127.0.0.1:123 (answering with this machine's time). stubs/hosts maps both
 * names to 127.0.0.1. The tests and the start command run it in-process through start(). Its
 * catalog (app version, points rules, channels, offer apps, activities) is stubs/server/catalog.json.
 */
package com.brarinex.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppServer implements HttpHandler {
	private static final String RUNNING = "com.brarinex.stub.http";
	private static final String FAILURE = "failure";
	private static final String TIME = "yyyy-MM-dd HH:mm:ss";
	private static final String ALNUM = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
	private static AppServer instance;

	private final Gson gson = new GsonBuilder().setDateFormat(TIME).create();
	private final JsonObject catalog;
	private final Map<String, Account> users = new LinkedHashMap<String, Account>();
	private final SecureRandom random = new SecureRandom();
	private String version;
	private String refused;
	private long lotteryStart;
	private long roundMillis;
	private int rounds;

	static class Account {
		String qid, token, email, password, qq, mobile, aliId, aliName, refer;
		long points, referEarnings;
		final Set<String> signDays = new TreeSet<String>();
		final List<String> shares = new ArrayList<String>();
		final List<String[]> ledger = new ArrayList<String[]>();
		final Map<String, AppState> apps = new HashMap<String, AppState>();
		final Map<Integer, Set<Integer>> bets = new TreeMap<Integer, Set<Integer>>();
	}

	static class AppState {
		boolean activated;
		int signed;
		String lastDay;
	}

	static class Fail extends RuntimeException {
		Fail(String code) {
			super(code);
		}
	}

	/** Starts the HTTP and NTP stand-ins once per JVM and returns the server. */
	public static synchronized AppServer start() {
		if (instance == null) {
			AppServer server = new AppServer();
			// Each Robolectric sandbox has its own class loader: a later one takes the running
			// HttpServer (a JDK class, shared by all) over instead of binding port 80 again.
			HttpServer http = (HttpServer) System.getProperties().get(RUNNING);
			try {
				if (http == null) {
					startNtp();
					http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 16);
					http.start();
					System.getProperties().put(RUNNING, http);
				} else {
					http.removeContext("/");
				}
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
			http.createContext("/", server);
			instance = server;
		}
		return instance;
	}

	private static void startNtp() throws IOException {
		final DatagramSocket socket = new DatagramSocket(new InetSocketAddress("127.0.0.1", 123));
		Thread thread = new Thread("stub-ntp") {
			public void run() {
				byte[] b = new byte[48];
				while (true) {
					try {
						DatagramPacket in = new DatagramPacket(b, b.length);
						socket.receive(in);
						long now = new Date().getTime();
						// the client's transmit time comes back as the originate time
						System.arraycopy(b, 40, b, 24, 8);
						// Both the receive and the transmit timestamp get this one instant, and
						// the first 24 bytes (mode, stratum, root delay, dispersion, reference id
						// and reference time) go back just as the client sent them, whereas an NTP
						// server stamps arrival and sending apart and writes its own header there.
						ntpTime(b, 32, now);
						ntpTime(b, 40, now);
						socket.send(new DatagramPacket(b, 48, in.getSocketAddress()));
					} catch (IOException e) {
						return;
					}
				}
			}
		};
		thread.setDaemon(true);
		thread.start();
	}

	private static void ntpTime(byte[] b, int at, long millis) {
		long seconds = millis / 1000 + 2208988800L;
		long fraction = (millis % 1000) * 0x100000000L / 1000;
		for (int i = 0; i < 4; i++) {
			b[at + i] = (byte) (seconds >> (24 - 8 * i));
			b[at + 4 + i] = (byte) (fraction >> (24 - 8 * i));
		}
	}

	private AppServer() {
		File dir = new File(System.getProperty("user.dir")).getAbsoluteFile();
		while (dir != null && !new File(dir, "stubs/server/catalog.json").isFile())
			dir = dir.getParentFile();
		try {
			catalog = gson.fromJson(new String(Files.readAllBytes(new File(dir, "stubs/server/catalog.json")
					.toPath()), StandardCharsets.UTF_8), JsonObject.class);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		reset();
	}

	/** Forgets all users, serves the catalog's version and opens its lottery from now. */
	public synchronized void reset() {
		users.clear();
		refused = null;
		version = str(catalog, "version");
		JsonObject lottery = catalog.getAsJsonObject("lottery");
		openLottery(lottery.get("rounds").getAsInt(), lottery.get("seconds").getAsInt());
	}

	/** Schedules the lottery from now: round k closes and is drawn k * seconds from now. */
	public synchronized void openLottery(int count, int seconds) {
		lotteryStart = now();
		rounds = count;
		roundMillis = seconds * 1000L;
	}

	/** Answers this path with a failure that carries no messages list. */
	public synchronized void refuse(String path) {
		refused = path;
	}

	/** A newer version of the app, as a release puts it on the server. */
	public synchronized void setVersion(String version) {
		this.version = version;
	}

	/** The app has no screen that sets a phone number: this gives a user one. */
	public synchronized void setMobile(String qid, String mobile) {
		users.get(qid).mobile = mobile;
	}

	/** A new user, as /user/create makes one: its qid and token. */
	public synchronized String[] newUser() {
		Account a = newAccount();
		return new String[] { a.qid, a.token };
	}

	/** A user as /user/info answers, with the sign days and shares recorded. */
	public synchronized Map<String, Object> info(String qid) {
		Map<String, Object> u = user(users.get(qid));
		u.put("signDays", new ArrayList<String>(users.get(qid).signDays));
		u.put("shares", new ArrayList<String>(users.get(qid).shares));
		return u;
	}

	public void handle(HttpExchange x) throws IOException {
		String path = x.getRequestURI().getPath();
		byte[] body = x.getRequestBody().readAllBytes();
		String type = "text/html; charset=utf-8";
		byte[] out;
		try {
			synchronized (this) {
				if (path.startsWith("/apk/")) {
					// Every path under /apk/, even one that no catalog app names, answers 200 with
					// this short text under the package content type, so a download finishes but
					// gives no installable package where a real download would.
					type = "application/vnd.android.package-archive";
					out = ("stand-in file, not an APK: " + path).getBytes(StandardCharsets.UTF_8);
				} else if (path.endsWith(".html") || path.equals("/mgc/app/list")) {
					boolean post = x.getRequestMethod().equals("POST");
					String page = page(path, form(post ? new String(body, StandardCharsets.UTF_8) : x.getRequestURI()
							.getRawQuery()));
					out = page == null ? null : page.getBytes(StandardCharsets.UTF_8);
				} else {
					type = "application/json; charset=utf-8";
					Map<String, Object> reply = api(path, x.getRequestHeaders().getFirst("Content-Type"), body);
					out = reply == null ? null : gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
				}
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			x.sendResponseHeaders(500, -1);
			x.close();
			return;
		}
		if (out == null) {
			x.sendResponseHeaders(404, -1);
		} else {
			x.getResponseHeaders().set("Content-Type", type);
			x.sendResponseHeaders(200, out.length);
			x.getResponseBody().write(out);
		}
		x.close();
	}

	private Map<String, Object> api(String path, String contentType, byte[] body) {
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		try {
			if (path.equals(refused))
				throw new Fail(null);
			Map<String, Object> param = path.equals("/upload") ? upload(contentType, body) : call(path,
					gson.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class).getAsJsonObject("param"));
			if (param == null)
				return null;
			r.put("success", true);
			r.put("status", 200);
			r.put("messages", Collections.emptyList());
			r.put("param", param);
		} catch (Fail f) {
			r.put("success", false);
			r.put("status", 400);
			if (f.getMessage() != null)
				r.put("messages", Collections.singletonList(Collections.singletonMap("code", f.getMessage())));
		}
		return r;
	}

	private Map<String, Object> call(String path, JsonObject p) {
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		Account a = account(str(p, "user_qid"), str(p, "user_token"));
		String today = LocalDate.now().toString();
		switch (path) {
		case "/user/create":
			r.put("user", user(newAccount()));
			break;
		case "/version":
			r.put("version", version);
			r.put("version_info", str(catalog, "version_info"));
			break;
		case "/user/logon": {
			Account u = byEmail(str(p, "email"));
			if (u == null)
				throw new Fail("error_user_not_found");
			if (!u.password.equals(str(p, "password")))
				throw new Fail("error_password");
			r.put("user", user(u));
			break;
		}
		case "/user/register": {
			String email = str(p, "email"), password = str(p, "password");
			if (byEmail(email) != null)
				throw new Fail("error_email_exists");
			// the device's own user takes the e-mail, unless it has one already
			Account u = a != null && a.email == null ? a : newAccount();
			u.email = email;
			u.password = password;
			r.put("user", user(u));
			break;
		}
		case "/user/info":
			r.put("user", user(need(a)));
			break;
		case "/user/referral": {
			String code = str(p, "referral_id");
			Account by = null;
			for (Account u : users.values())
				if (u != a && (u.qid.equals(code) || u.token.equals(code)))
					by = u;
			if (need(a).refer != null)
				throw new Fail("error_referral_done");
			if (by == null)
				throw new Fail("error_referral_invalid");
			a.refer = by.qid;
			by.referEarnings += num(catalog, "referPoints");
			credit(by, (long) num(catalog, "referPoints"), "refer", "邀请 " + a.qid);
			break;
		}
		case "/exchange": {
			need(a);
			int kind = Arrays.asList("01", "02", "03").indexOf(str(p, "action_type"));
			String to = str(p, new String[] { "mobile_number", "qq", "alipay_id" }[Math.max(kind, 0)]);
			String name = str(p, "alipay_user_name");
			long amount = (long) num(p, "amount");
			if (kind < 0 || amount < 1 || empty(to) || kind == 2 && empty(name))
				throw new Fail(FAILURE);
			long cost = amount * (long) num(catalog, "pointsPerYuan") + (kind == 2 ? (long) num(catalog, "alipayFee") : 0);
			if (a.points < cost)
				throw new Fail("error_points_not_enough");
			if (kind == 0) {
				a.mobile = to;
			} else if (kind == 1) {
				a.qq = to;
			} else {
				a.aliId = to;
				a.aliName = name;
			}
			credit(a, -cost, "exchange", new String[] { "话费", "Q币", "支付宝" }[kind] + amount + " " + to);
			break;
		}
		case "/share":
			need(a).shares.add(today + " " + str(p, "share_type"));
			break;
		case "/sign":
			if (!need(a).signDays.add(today))
				throw new Fail("error_already_signed");
			credit(a, (long) num(catalog, "signPoints"), "sign", "每日签到");
			break;
		case "/sign/status":
			r.put("signed", String.valueOf(need(a).signDays.contains(today)));
			break;
		case "/channel/list": {
			JsonArray list = new JsonArray();
			for (JsonElement c : catalog.getAsJsonArray("channels"))
				if (str(p, "channel_type").equals(str(c.getAsJsonObject(), "type")))
					list.add(c);
			r.put("list", list);
			break;
		}
		case "/activity/list":
			r.put("list", catalog.getAsJsonArray("activities"));
			break;
		case "/activity/info": {
			JsonObject act = find("activities", "qid", str(p, "act_qid"));
			if (act == null)
				throw new Fail("error_not_found");
			// QCActivityResponse keeps it in its field qcActivity, read by getQcActivity()
			r.put("qcActivity", act);
			break;
		}
		case "/lottery/status":
			r.put("slam", slam(need(a)));
			break;
		case "/lottery/bet": {
			int round = round();
			if (round > rounds || !String.valueOf(round).equals(str(p, "round")))
				throw new Fail("error_lottery_closed");
			if (need(a).bets.containsKey(round))
				throw new Fail("error_lottery_bet_exists");
			TreeSet<Integer> selected = new TreeSet<Integer>();
			for (JsonElement n : p.getAsJsonArray("selected"))
				selected.add(n.getAsInt());
			if (selected.size() != 8 || selected.first() < 1 || selected.last() > 80)
				throw new Fail(FAILURE);
			a.bets.put(round, selected);
			break;
		}
		case "/app/qid":
		case "/mgc/app/detail":
			r.put("appDetail", detail(a, str(p, "app_qid")));
			break;
		case "/app/detail":
		case "/app/signed":
			// AppDetailActivity sends the app's id under the empty key
			r.put("appDetail", detail(a, str(p, "")));
			break;
		case "/app/activate":
		case "/app/sign": {
			JsonObject app = find("apps", "appId", str(p, ""));
			if (app == null)
				throw new Fail("error_not_found");
			boolean activate = path.equals("/app/activate");
			appStep(need(a), app, activate);
			credit(a, activate ? (long) num(app, "firstPoints") : (long) (num(app, "signPoints") / num(app, "signTimes")),
					"app", str(app, "appName") + (activate ? " 激活" : " 签到"));
			break;
		}
		case "/award": {
			double points = num(p, "cpa_points");
			JsonObject app = find("apps", "appId", str(p, "app_qid"));
			if (app != null)
				appStep(need(a), app, !state(a, str(app, "appId")).activated);
			credit(need(a), Math.round(points), "award", app != null ? str(app, "appName") : "渠道 " + str(p, "cpa_type"));
			break;
		}
		default:
			return null;
		}
		return r;
	}

	/** An offer app's activation, or once activated its sign, at most once a day and signTimes in all. */
	private void appStep(Account a, JsonObject app, boolean activate) {
		AppState st = state(a, str(app, "appId"));
		String today = LocalDate.now().toString();
		if (activate == st.activated)
			throw new Fail(FAILURE);
		if (!activate && (today.equals(st.lastDay) || st.signed >= num(app, "signTimes")))
			throw new Fail("error_already_signed");
		if (activate)
			st.activated = true;
		else
			st.signed++;
		st.lastDay = today;
	}

	private JsonObject detail(Account a, String id) {
		JsonObject d = find("apps", "appId", id);
		JsonObject channel = find("channels", "appId", id);
		if (d != null) {
			d = d.deepCopy();
		} else if (channel != null) {
			// a provider's own offer: CPAFactory picks its processor by the package name
			d = new JsonObject();
			d.addProperty("appName", str(channel, "cname"));
			d.addProperty("appDesc", str(channel, "detail"));
			d.addProperty("appPackageName", str(channel, "packageName"));
			d.addProperty("appIconURL", str(channel, "packageName"));
			return d;
		} else {
			throw new Fail("error_not_found");
		}
		AppState st = a == null ? new AppState() : state(a, id);
		d.addProperty("activated", st.activated);
		d.addProperty("signedTimes", String.valueOf(st.signed));
		d.addProperty("status", !st.activated ? "10" : st.signed >= num(d, "signTimes") ? "50"
				: LocalDate.now().toString().equals(st.lastDay) ? "20" : "30");
		return d;
	}

	private static AppState state(Account a, String appId) {
		if (!a.apps.containsKey(appId))
			a.apps.put(appId, new AppState());
		return a.apps.get(appId);
	}

	/** The open round; past the last one, the lottery is over. */
	private int round() {
		return (int) ((now() - lotteryStart) / roundMillis) + 1;
	}

	private long closes(int round) {
		return lotteryStart + round * roundMillis;
	}

	private Set<Integer> draw(int round) {
		Random r = new Random(lotteryStart + round);
		Set<Integer> d = new TreeSet<Integer>();
		while (d.size() < num(catalog.getAsJsonObject("lottery"), "draw"))
			d.add(r.nextInt(80) + 1);
		return d;
	}

	private Map<String, Object> slam(Account a) {
		int round = Math.min(round(), rounds);
		Map<String, Object> s = new LinkedHashMap<String, Object>();
		s.put("round", String.valueOf(round));
		s.put("startTime", new Date(closes(round)));
		s.put("finished", round() > rounds);
		s.put("bet", a.bets.containsKey(round));
		if (a.bets.containsKey(round)) {
			List<String> selected = new ArrayList<String>();
			for (Integer n : a.bets.get(round))
				selected.add(String.valueOf(n));
			s.put("selected", selected);
		}
		return s;
	}

	private String page(String path, Map<String, String> q) {
		Account a = account(q.get("user-id"), q.get("user-token"));
		if (path.equals("/mgc/app/list"))
			a = account(q.get("user_qid"), null);
		String[] titles = { "/reward/fee.html", "兑换记录", "/reward/points.html", "积分记录", "/reward/third.html",
				"任务奖励", "/reward/exchange.html", "奖励明细", "/lottery/list.html", "我的投注", "/lottery/result.html",
				"开奖结果", "/mgc/app/list", "精品游戏" };
		int at = Arrays.asList(titles).indexOf(path);
		if (at < 0)
			return null;
		String title = titles[at + 1];
		if (a == null)
			return html(title, "用户不存在");
		StringBuilder b = new StringBuilder();
		if (path.startsWith("/reward/")) {
			String kinds = new String[] { "exchange", "sign refer award app", "award", "sign refer award app exchange" }[at / 2];
			row(b.append("<table border=\"1\">"), "th", "时间", "内容", "积分");
			for (String[] e : a.ledger)
				if (kinds.contains(e[1]))
					row(b, "td", e[0], e[2], e[3]);
			b.append("</table>");
		} else if (path.startsWith("/lottery/")) {
			List<Integer> list = new ArrayList<Integer>();
			if (path.equals("/lottery/list.html"))
				list.addAll(a.bets.keySet());
			else
				for (long k = Math.min(rounds, (now() - lotteryStart) / roundMillis); k > 0 && list.size() < 10; k--)
					list.add((int) k);
			row(b.append("<table border=\"1\">"), "th", "期号", "开奖时间", "开奖号码", "我的号码", "猜中");
			for (int k : list) {
				boolean drawn = closes(k) <= now();
				Set<Integer> mine = a.bets.get(k);
				Set<Integer> hits = new TreeSet<Integer>(mine == null ? Collections.<Integer> emptySet() : mine);
				if (drawn)
					hits.retainAll(draw(k));
				row(b, "td", k, time(closes(k)), drawn ? draw(k) : "未开奖", mine == null ? "-" : mine, drawn
						&& mine != null ? hits.size() : "-");
			}
			b.append("</table>");
		} else {
			// the MGC list: its buttons call the app's JS object; the app calls update(id, percent)
			b.append("<script>function update(id,p){document.getElementById('p'+id).innerHTML=p+'%';}</script><ul>");
			for (JsonElement e : catalog.getAsJsonArray("apps")) {
				JsonObject app = e.getAsJsonObject();
				String id = str(app, "appId");
				String args = "('" + id + "','" + str(app, "appDownloadURL") + "','" + str(app, "appPackageName") + "')";
				b.append("<li><b>").append(str(app, "appName")).append("</b> ").append(str(app, "appDesc"))
						.append("<br>首次奖励").append(str(app, "firstPoints")).append("积分，已签到")
						.append(state(a, id).signed).append('/').append(str(app, "signTimes"))
						.append(" <button onclick=\"injectedObject.download").append(args).append("\">下载</button>")
						.append(" <button onclick=\"injectedObject.sign").append(args).append("\">签到</button> <span id=\"p")
						.append(id).append("\"></span></li>");
			}
			b.append("</ul>");
		}
		return html(title, b.toString());
	}

	private static String html(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
				+ title + "</h3>" + body + "</body></html>";
	}

	private static void row(StringBuilder b, String cell, Object... values) {
		b.append("<tr>");
		for (Object v : values)
			b.append('<').append(cell).append('>').append(String.valueOf(v).replace("&", "&amp;").replace("<", "&lt;"))
					.append("</").append(cell).append('>');
		b.append("</tr>");
	}

	/** The multipart post of HttpUtil.uploadFile: answers its fields and the file's part name, name and size. */
	private Map<String, Object> upload(String contentType, byte[] body) {
		Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(String.valueOf(contentType));
		if (!boundary.find())
			throw new Fail(FAILURE);
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		Map<String, String> fields = new LinkedHashMap<String, String>();
		for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + boundary.group(1)))) {
			int head = part.indexOf("\r\n\r\n");
			Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(part);
			Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(part);
			if (head < 0 || !name.find() || name.start() > head)
				continue;
			String value = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
			if (file.find() && file.start() < head) {
				r.put("file", name.group(1));
				r.put("fileName", file.group(1));
				r.put("size", value.length());
			} else {
				fields.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			}
		}
		if (!r.containsKey("file"))
			throw new Fail(FAILURE);
		r.put("fields", fields);
		return r;
	}

	private Account account(String qid, String token) {
		Account a = qid == null ? null : users.get(qid);
		return a == null || !empty(token) && !token.equals(a.token) ? null : a;
	}

	private static Account need(Account a) {
		if (a == null)
			throw new Fail("error_user_not_found");
		return a;
	}

	private Account byEmail(String email) {
		for (Account u : users.values())
			if (u.email != null && u.email.equalsIgnoreCase(email))
				return u;
		return null;
	}

	private Account newAccount() {
		Account a = new Account();
		a.qid = String.valueOf(10000001 + users.size());
		StringBuilder token = new StringBuilder();
		for (int i = 0; i < 32; i++)
			token.append(ALNUM.charAt(random.nextInt(ALNUM.length())));
		a.token = token.toString();
		users.put(a.qid, a);
		return a;
	}

	private static Map<String, Object> user(Account a) {
		Map<String, Object> u = new LinkedHashMap<String, Object>();
		u.put("qid", a.qid);
		u.put("token", a.token);
		u.put("email", a.email);
		u.put("points", String.valueOf(a.points));
		u.put("CPABalance", String.valueOf(a.points));
		u.put("qq", a.qq);
		u.put("mobile", a.mobile);
		u.put("hasMobile", a.mobile != null);
		u.put("aliId", a.aliId);
		u.put("aliUserName", a.aliName);
		u.put("refer", a.refer);
		u.put("hasRefer", a.refer != null);
		u.put("referEarnings", String.valueOf(a.referEarnings));
		return u;
	}

	private void credit(Account a, long points, String kind, String note) {
		a.points += points;
		a.ledger.add(new String[] { time(now()), kind, note, (points > 0 ? "+" : "") + points });
	}

	private JsonObject find(String list, String key, String value) {
		for (JsonElement e : catalog.getAsJsonArray(list))
			if (str(e.getAsJsonObject(), key).equals(value))
				return e.getAsJsonObject();
		return null;
	}

	private static String str(JsonObject o, String key) {
		JsonElement e = o == null ? null : o.get(key);
		return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
	}

	private static double num(JsonObject o, String key) {
		try {
			return Double.parseDouble(str(o, key));
		} catch (RuntimeException e) {
			throw new Fail(FAILURE);
		}
	}

	private static boolean empty(String s) {
		return s == null || s.trim().isEmpty();
	}

	/** Query or form text as a map; the values read are digits and letters, never encoded. */
	private static Map<String, String> form(String text) {
		Map<String, String> m = new HashMap<String, String>();
		for (String pair : text == null ? new String[0] : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				m.put(pair.substring(0, eq), pair.substring(eq + 1));
		}
		return m;
	}

	private static long now() {
		// not System.currentTimeMillis(), which Robolectric replaces in the classes it loads
		return new Date().getTime();
	}

	private static String time(long millis) {
		return new SimpleDateFormat(TIME).format(new Date(millis));
	}
}
