/*
 * Parses each ad request body as JSON and keeps it in a volatile field, so the test thread reads
 * the newest one; a body that is not JSON gets 400. The package bytes come from a fixed formula,
 * so every instance serves identical content, and apkBytes hands out a copy. Range handling reads
 * only the start offset and always serves to the end.
 */
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;

import org.json.JSONObject;

/**
 * Stand-in for the ad server, which is an ad service and not rebuilt here: a small HTTP server on
 * 127.0.0.1 and a free port, started in-process by the example and the tests. POST /ad/request is
 * answered from its JSON body and the ad units it was started with: a unit with an ad gets 200 and an
 * HTML ad made from the request, a unit without an ad 204, an unknown unit 400. GET /landing.html and
 * GET /app.apk return their bytes, honouring Range (206; 416 past the end); GET /whole/app.apk returns
 * the same .apk whole, ignoring Range, as some servers do.
 */
public class AdServerStub {
	private final HttpServer server;
	private final Map<String, Boolean> units;
	private volatile JSONObject lastRequest;
	private final byte[] landingPage = "<html><body>Landing page</body></html>".getBytes(StandardCharsets.UTF_8);
	private final byte[] apk = new byte[64 * 1024];

	/** @param units each ad unit, mapped to whether it has an ad */
	public AdServerStub(Map<String, Boolean> units) throws IOException {
		this.units = units;
		for (int i = 0; i < apk.length; i++) {
			apk[i] = (byte) (i * 31 + i / 256);
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/ad/request", this::answerAdRequest);
		server.createContext("/landing.html", exchange -> serve(exchange, landingPage));
		server.createContext("/app.apk", exchange -> serve(exchange, apk));
		server.createContext("/whole/app.apk", exchange -> {
			send(exchange, 200, apk);
			exchange.close();
		});
		server.start();
	}

	public String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	/** The JSON body of the newest ad request, or null before the first. */
	public JSONObject lastRequest() {
		return lastRequest;
	}

	public byte[] apkBytes() {
		return apk.clone();
	}

	public void stop() {
		server.stop(0);
	}

	private void answerAdRequest(HttpExchange exchange) throws IOException {
		try {
			JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			lastRequest = request;
			String unit = request.optString("l");
			Boolean hasAd = units.get(unit);
			if (hasAd == null) {
				exchange.sendResponseHeaders(400, -1);
			} else if (!hasAd) {
				exchange.sendResponseHeaders(204, -1);
			} else {
				String html = "<html><body><p>Ad for unit " + unit + ", " + request.optString("m_adw") + "x"
						+ request.optString("m_adh") + ", boot " + request.optString("m_isboot") + "</p>"
						+ "<a href=\"" + url("/landing.html") + "\">Learn more</a> "
						+ "<a href=\"" + url("/app.apk") + "\">Get the app</a></body></html>";
				send(exchange, 200, html.getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			exchange.sendResponseHeaders(400, -1);
		} finally {
			exchange.close();
		}
	}

	private void serve(HttpExchange exchange, byte[] body) throws IOException {
		try {
			String range = exchange.getRequestHeaders().getFirst("Range");
			if (range == null) {
				send(exchange, 200, body);
				return;
			}
			int start = Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1"));
			if (start >= body.length) {
				exchange.getResponseHeaders().set("Content-Range", "bytes */" + body.length);
				exchange.sendResponseHeaders(416, -1);
				return;
			}
			exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + (body.length - 1) + "/" + body.length);
			send(exchange, 206, Arrays.copyOfRange(body, start, body.length));
		} finally {
			exchange.close();
		}
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
