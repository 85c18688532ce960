package simserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.UUID;

/**
 * Stand-in for the simulator's servers (login, pay, notify and the resource check list), which
 * can't be had here: one HTTP server on loopback. It issues tokens and trade codes and checks
 * what it is sent against them: a notify must name the notify URL of its order, the order's own
 * or else the app's registered one.
 * Usage: SimServer &lt;port&gt; [check list file]
 */
public class SimServer {
	public static final int CODE_OK = 200;
	public static final int CODE_ERROR = 1;

	private final HttpServer mServer;
	private final File mCheckList;
	private final Set<String> mIssued = Collections.synchronizedSet(new HashSet<String>());
	private final Map<String, String> mNotifyUrls = new ConcurrentHashMap<String, String>();
	private final Gson mGson = new Gson();
	private String mAppNotifyUrl = "";

	public SimServer(int port, File checkList) throws IOException {
		mCheckList = checkList;
		mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		mServer.createContext("/simuLogin/SIMULATION", json(new Action() {
			public JsonObject answer(JsonObject req) {
				return login(req);
			}
		}));
		mServer.createContext("/simuPay/SIMULATION", json(new Action() {
			public JsonObject answer(JsonObject req) {
				return pay(req);
			}
		}));
		mServer.createContext("/simuNotify/SIMULATION/", json(new Action() {
			public JsonObject answer(JsonObject req) {
				return notifyPaid(req);
			}
		}));
		mServer.createContext("/check", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				if (mCheckList == null || !mCheckList.isFile()) {
					send(exchange, 404, new byte[0]);
				} else {
					send(exchange, 200, Files.readAllBytes(mCheckList.toPath()));
				}
			}
		});
	}

	public SimServer start() {
		mServer.start();
		return this;
	}

	public void stop() {
		mServer.stop(0);
	}

	public int getPort() {
		return mServer.getAddress().getPort();
	}

	/** The merchant notify URL registered for the app, used for orders that give none. */
	public void setNotifyUrl(String url) {
		try {
			mAppNotifyUrl = URLEncoder.encode(url, "utf-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Whether this server issued the token or trade code. */
	public boolean issued(String code) {
		return mIssued.contains(code);
	}

	private static String text(JsonObject req, String key) {
		return req.has(key) && !req.get(key).isJsonNull() ? req.get(key).getAsString() : "";
	}

	private static JsonObject error(String msg) {
		JsonObject res = new JsonObject();
		res.addProperty("Code", CODE_ERROR);
		res.addProperty("Msg", msg);
		return res;
	}

	private String issue(String prefix) {
		String code = prefix + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
		mIssued.add(code);
		return code;
	}

	JsonObject login(JsonObject req) {
		String uid = text(req, "Xuid");
		if (!uid.matches("\\d+")) {
			return error("invalid uid: " + uid);
		}
		JsonObject res = new JsonObject();
		res.addProperty("Code", CODE_OK);
		res.addProperty("Uid", Long.parseLong(uid));
		res.addProperty("Nickname", text(req, "Xusername"));
		res.addProperty("Token", issue("TK"));
		return res;
	}

	JsonObject pay(JsonObject req) {
		if (text(req, "Ordercode").isEmpty()) {
			return error("order code is empty");
		}
		if (!req.has("Amount") || req.get("Amount").getAsInt() <= 0) {
			return error("amount must be above 0");
		}
		String notifyUrl = text(req, "Notifyurl").isEmpty() ? mAppNotifyUrl : text(req, "Notifyurl");
		String trade = issue("TR");
		mNotifyUrls.put(trade, notifyUrl);
		JsonObject res = new JsonObject();
		res.addProperty("Code", CODE_OK);
		res.addProperty("Tradeid", trade);
		res.addProperty("Xchargecode", text(req, "Chargecode"));
		res.addProperty("NotifyURL", notifyUrl);
		return res;
	}

	JsonObject notifyPaid(JsonObject req) {
		String trade = text(req, "Tradecode");
		if (!trade.startsWith("TR") || !issued(trade)) {
			return error("unknown trade code: " + trade);
		}
		if (!text(req, "Notifyurl").equals(mNotifyUrls.get(trade))) {
			return error("notify url is not the order's: " + text(req, "Notifyurl"));
		}
		JsonObject res = new JsonObject();
		res.addProperty("Code", CODE_OK);
		return res;
	}

	private interface Action {
		JsonObject answer(JsonObject req);
	}

	private HttpHandler json(final Action action) {
		return new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				JsonObject res;
				try {
					String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
					JsonObject req = mGson.fromJson(body, JsonObject.class);
					res = action.answer(req == null ? new JsonObject() : req);
				} catch (RuntimeException e) {
					res = error("bad request: " + e.getMessage());
				}
				exchange.getResponseHeaders().set("Content-Type", "application/json");
				send(exchange, 200, res.toString().getBytes(StandardCharsets.UTF_8));
			}
		};
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Service", "DRAVONEX_SERVER");
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		File list = args.length > 1 ? new File(args[1]) : null;
		SimServer server = new SimServer(port, list).start();
		System.out.println("SimServer on http://127.0.0.1:" + server.getPort() + "/");
	}
}
