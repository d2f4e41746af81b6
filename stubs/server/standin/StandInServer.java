// Stand-in for the servers the app talks to (its own ad and apps server, the news feeds, the Quran
// page images and the nearby-places search), none of which can be reached here. It answers on
// 127.0.0.1 from the data files in stubs/data, under <host>/<path> of each original address, and
// sets the adzantimes.server property that points the app's ConsNetwork addresses at it. For the
// start command and the tests only.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class StandInServer implements HttpHandler {
	private static final File DATA = new File("stubs/data");
	private static final Pattern QURAN_PAGE = Pattern.compile("/android\\.quran\\.com/data/width(\\d+)/page(\\d{3})\\.png");
	private static final String NEARBY = "/maps.googleapis.com/maps/api/place/nearbysearch/json";

	private static HttpServer server;

	/**
	 * Starts the server on the port of the adzantimes.server property (the build reserves a free
	 * one), or on any free port when it is unset, and returns its base address.
	 */
	public static synchronized String start() throws IOException {
		String base = System.getProperty("adzantimes.server");
		if (server == null) {
			int port = base == null ? 0 : URI.create(base).getPort();
			server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
			server.createContext("/", new StandInServer());
			server.start();
			base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
			System.setProperty("adzantimes.server", base);
		}
		return base;
	}

	/** Takes the server down, so that every request to it fails. */
	public static synchronized void stop() {
		if (server != null) server.stop(0);
		server = null;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Matcher page = QURAN_PAGE.matcher(path);
		if (page.matches()) {
			// Pages are drawn here as plain sheets of the asked width with none of the page's
			// text, unlike the page images of the real server.
			send(exchange, 200, "image/png", quranPage(Integer.parseInt(page.group(1)), Integer.parseInt(page.group(2))));
		} else if (path.equals(NEARBY)) {
			send(exchange, 200, "application/json", nearby(exchange.getRequestURI().getRawQuery()).getBytes(StandardCharsets.UTF_8));
		} else {
			File file = new File(DATA, path);
			if (file.isDirectory()) file = new File(file, "index");
			if (!file.isFile() || !file.getCanonicalPath().startsWith(DATA.getCanonicalPath())) {
				send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			} else {
				String name = file.getName();
				String type = name.endsWith(".png") ? "image/png" : name.endsWith(".json") ? "application/json" : "text/xml; charset=utf-8";
				send(exchange, 200, type, Files.readAllBytes(file.toPath()));
			}
		}
	}

	private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/** A plain page of the given width: a cream sheet with a green frame and a band for each line. */
	private static byte[] quranPage(int width, int page) throws IOException {
		int height = width * 3 / 2;
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(new Color(0xFFF8E1));
		g.fillRect(0, 0, width, height);
		g.setColor(new Color(0x1B5E20));
		int border = Math.max(2, width / 40);
		g.fillRect(0, 0, width, border);
		g.fillRect(0, height - border, width, border);
		g.fillRect(0, 0, border, height);
		g.fillRect(width - border, 0, border, height);
		g.setColor(new Color(0x9E9E9E));
		for (int line = 1; line <= 15; line++) {
			g.fillRect(border * 3, line * height / 17, width - border * 6, Math.max(1, height / 120));
		}
		g.drawString("page " + page, border * 3, height - border * 3);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	/**
	 * The mosques of stubs/data/masjid.tsv (name, vicinity, lat, lng) within the asked radius in
	 * metres of the asked location, nearest first, as the places search's JSON.
	 */
	private String nearby(String query) throws IOException {
		double lat = 0, lng = 0, radius = 0;
		// Only location and radius are read; the type, keyword and key the real places search
		// takes are ignored, so every row of masjid.tsv in range is returned.
		for (String pair : query == null ? new String[0] : query.split("&")) {
			String[] kv = pair.split("=", 2);
			String value = kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "";
			if (kv[0].equals("location")) {
				lat = Double.parseDouble(value.split(",")[0]);
				lng = Double.parseDouble(value.split(",")[1]);
			} else if (kv[0].equals("radius")) {
				radius = Double.parseDouble(value);
			}
		}
		final List<String[]> found = new ArrayList<String[]>();
		final List<Double> distance = new ArrayList<Double>();
		for (String line : Files.readAllLines(new File(DATA, "masjid.tsv").toPath(), StandardCharsets.UTF_8)) {
			String[] row = line.split("\t");
			if (row.length < 4) continue;
			double d = metres(lat, lng, Double.parseDouble(row[2]), Double.parseDouble(row[3]));
			if (d <= radius) {
				found.add(row);
				distance.add(d);
			}
		}
		List<Integer> order = new ArrayList<Integer>();
		for (int i = 0; i < found.size(); i++) order.add(i);
		Collections.sort(order, new Comparator<Integer>() {
			@Override
			public int compare(Integer a, Integer b) {
				return Double.compare(distance.get(a), distance.get(b));
			}
		});
		String icon = System.getProperty("adzantimes.server") + "maps.gstatic.com/mapfiles/place_api/icons/worship_islam-71.png";
		StringBuilder json = new StringBuilder("{\"results\": [");
		for (int i = 0; i < order.size(); i++) {
			String[] row = found.get(order.get(i));
			// Each result carries only name, vicinity, icon and location, fewer fields than the
			// real places search gives.
			json.append(i == 0 ? "" : ",").append("{\"name\": \"").append(row[0]).append("\", \"vicinity\": \"")
					.append(row[1]).append("\", \"icon\": \"").append(icon).append("\", \"geometry\": {\"location\": {\"lat\": ")
					.append(row[2]).append(", \"lng\": ").append(row[3]).append("}}}");
		}
		return json.append("], \"status\": \"").append(found.isEmpty() ? "ZERO_RESULTS" : "OK").append("\"}").toString();
	}

	/** Great-circle distance in metres. */
	private static double metres(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double a = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}
}
