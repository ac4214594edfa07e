// Stand-in for Chi24's news server (the product's host behind ServerApi, which cannot be had): serves its data file.
// Run: java stubs/newsserver/NewsServer.java PORT stubs/newsserver/news.xml

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class NewsServer {

	static File dataFile;
	static long loadedStamp = -1, loadedLength = -1;
	static Data data;
	static final List<String> records = Collections.synchronizedList(new ArrayList<>());

	static class Category {
		int id;
		String title;
	}

	static class Source {
		int id, category;
		String title;
	}

	static class Tag {
		int id;
		String title;
	}

	static class Comment {
		int id, parentId;
		String name, date, text;
	}

	static class News {
		int id, category, site;
		long time;
		String preTitle, title, lead, context, pageUrl, imgPath, siteName, serviceId;
		List<Comment> comments = new ArrayList<>();
	}

	static class Data {
		List<Category> categories = new ArrayList<>();
		List<Source> sources = new ArrayList<>();
		List<Tag> tags = new ArrayList<>();
		List<News> news = new ArrayList<>();
		String messageId = "0", messageText = "", messageLink = "";
	}

	public static void main(String[] args) throws Exception {
		if (args.length < 2) {
			System.err.println("usage: java NewsServer.java PORT DATA.xml");
			System.exit(2);
		}
		int port = Integer.parseInt(args[0]);
		dataFile = new File(args[1]).getAbsoluteFile();
		currentData();
		HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext("/", NewsServer::handle);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		System.out.println("NewsServer listening on port " + port + " with " + dataFile);
		System.out.flush();
	}

	// the data file, read again whenever it changed
	static synchronized Data currentData() throws Exception {
		long stamp = dataFile.lastModified(), length = dataFile.length();
		if (data == null || stamp != loadedStamp || length != loadedLength) {
			try {
				data = load(dataFile);
				loadedStamp = stamp;
				loadedLength = length;
			} catch (Exception e) {
				System.err.println("cannot read " + dataFile + ": " + e);
				if (data == null)
					throw e;
			}
		}
		return data;
	}

	static Data load(File file) throws Exception {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		Document doc = dbf.newDocumentBuilder().parse(file);
		Data d = new Data();
		NodeList list = doc.getElementsByTagName("message");
		if (list.getLength() > 0) {
			Element m = (Element) list.item(0);
			d.messageId = m.getAttribute("id").trim();
			d.messageLink = m.getAttribute("link").trim();
			d.messageText = m.getTextContent().trim();
		}
		list = doc.getElementsByTagName("category");
		for (int i = 0; i < list.getLength(); i++) {
			Element e = (Element) list.item(i);
			Category c = new Category();
			c.id = Integer.parseInt(e.getAttribute("id").trim());
			c.title = e.getAttribute("title");
			d.categories.add(c);
		}
		Map<Integer, Source> sources = new LinkedHashMap<>();
		list = doc.getElementsByTagName("source");
		for (int i = 0; i < list.getLength(); i++) {
			Element e = (Element) list.item(i);
			Source s = new Source();
			s.id = Integer.parseInt(e.getAttribute("id").trim());
			s.title = e.getAttribute("title");
			s.category = Integer.parseInt(e.getAttribute("category").trim());
			d.sources.add(s);
			sources.put(s.id, s);
		}
		list = doc.getElementsByTagName("tag");
		for (int i = 0; i < list.getLength(); i++) {
			Element e = (Element) list.item(i);
			Tag t = new Tag();
			t.id = Integer.parseInt(e.getAttribute("id").trim());
			t.title = e.getAttribute("title");
			d.tags.add(t);
		}
		list = doc.getElementsByTagName("n");
		for (int i = 0; i < list.getLength(); i++) {
			Element e = (Element) list.item(i);
			News n = new News();
			n.id = Integer.parseInt(e.getAttribute("id").trim());
			n.site = Integer.parseInt(e.getAttribute("site").trim());
			Source s = sources.get(n.site);
			// cat and sitename default to the source's
			n.category = e.hasAttribute("cat") ? Integer.parseInt(e.getAttribute("cat").trim())
					: (s != null ? s.category : 0);
			n.siteName = e.hasAttribute("sitename") ? e.getAttribute("sitename") : (s != null ? s.title : "");
			n.time = Long.parseLong(e.getAttribute("time").trim());
			n.preTitle = e.getAttribute("pretitle");
			n.title = e.getAttribute("title");
			n.lead = e.getAttribute("lead");
			n.context = e.getAttribute("context");
			n.pageUrl = e.getAttribute("pageurl");
			n.imgPath = e.getAttribute("imgpath");
			n.serviceId = e.getAttribute("serviceid");
			NodeList cl = e.getElementsByTagName("c");
			for (int j = 0; j < cl.getLength(); j++) {
				Element ce = (Element) cl.item(j);
				Comment c = new Comment();
				c.id = Integer.parseInt(ce.getAttribute("id").trim());
				c.name = ce.getAttribute("name");
				c.date = ce.getAttribute("date");
				c.parentId = ce.hasAttribute("parent") ? Integer.parseInt(ce.getAttribute("parent").trim()) : 0;
				c.text = ce.getTextContent();
				n.comments.add(c);
			}
			d.news.add(n);
		}
		return d;
	}

	static void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			String method = ex.getRequestMethod();
			if (path.startsWith("/api/files/"))
				path = path.substring(4);
			if (path.startsWith("/files/")) {
				if (!method.equals("GET") && !method.equals("HEAD")) {
					send(ex, 405, "text/plain", "method not allowed");
					return;
				}
				serveFile(ex, path.substring("/files/".length()));
				return;
			}
			if (!path.startsWith("/api/")) {
				send(ex, 404, "text/plain", "not found");
				return;
			}
			String name = path.substring("/api/".length());
			while (name.endsWith("/"))
				name = name.substring(0, name.length() - 1);
			if (!isEndpoint(name)) {
				send(ex, 404, "text/plain", "not found");
				return;
			}
			if (!method.equals("POST")) {
				send(ex, 405, "text/plain", "method not allowed");
				return;
			}
			Map<String, List<String>> p = parseForm(ex);
			Data d = currentData();
			switch (name) {
			case "device":
				record("DEVICE appkey=" + one(p, "appkey") + " androidid=" + one(p, "androidid")
						+ " deviceid=" + one(p, "deviceid") + " mac=" + one(p, "mac") + " model="
						+ one(p, "model") + " version=" + one(p, "version"));
				sendJson(ex, 200, "{\"status\":\"ok\"}");
				break;
			case "catalog":
				sendJson(ex, 200, catalog(d));
				break;
			case "news":
				sendJson(ex, 200, news(d, p));
				break;
			case "realtags":
				sendJson(ex, 200, realTags(d, p));
				break;
			case "message":
				send(ex, 200, "text/xml; charset=utf-8", message(d, ex));
				break;
			case "usertags":
				record("TAGS appkey=" + one(p, "appkey") + all(p, "tag"));
				sendJson(ex, 200, "{\"status\":\"ok\"}");
				break;
			case "readtimes":
				record("VIEWS appkey=" + one(p, "appkey") + all(p, "view"));
				sendJson(ex, 200, "{\"status\":\"ok\"}");
				break;
			case "gridtags":
				record("GRIDTAGS appkey=" + one(p, "appkey") + all(p, "grid"));
				sendJson(ex, 200, "{\"status\":\"ok\"}");
				break;
			case "bug":
				if (one(p, "name").trim().isEmpty() || one(p, "message").trim().isEmpty()) {
					record("BUG-REJECTED name=" + one(p, "name") + " message=" + one(p, "message"));
					sendJson(ex, 400, "{\"status\":\"error\",\"message\":\"name and message are required\"}");
				} else {
					record("BUG name=" + one(p, "name") + " message=" + one(p, "message"));
					sendJson(ex, 200, "{\"status\":\"ok\"}");
				}
				break;
			case "report":
				record("REPORT status=" + one(p, "status") + " reason=" + one(p, "reason") + " function="
						+ one(p, "function") + " androidid=" + one(p, "androidid") + " deviceid="
						+ one(p, "deviceid") + " mac=" + one(p, "mac") + " params=" + one(p, "params"));
				sendJson(ex, 200, "{\"status\":\"ok\"}");
				break;
			case "records":
				send(ex, 200, "text/plain; charset=utf-8", String.join("\n", records) + (records.isEmpty() ? "" : "\n"));
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				send(ex, 500, "text/plain", "error: " + e);
			} catch (Exception ignored) {
			}
		} finally {
			ex.close();
		}
	}

	static boolean isEndpoint(String name) {
		switch (name) {
		case "device": case "catalog": case "news": case "realtags": case "message": case "usertags":
		case "readtimes": case "gridtags": case "bug": case "report": case "records":
			return true;
		default:
			return false;
		}
	}

	static String catalog(Data d) {
		StringBuilder sb = new StringBuilder("{\"status\":\"ok\",\"categories\":[");
		for (int i = 0; i < d.categories.size(); i++) {
			Category c = d.categories.get(i);
			sb.append(i > 0 ? "," : "").append("{\"id\":").append(c.id).append(",\"title\":").append(quote(c.title)).append('}');
		}
		sb.append("],\"sources\":[");
		for (int i = 0; i < d.sources.size(); i++) {
			Source s = d.sources.get(i);
			sb.append(i > 0 ? "," : "").append("{\"id\":").append(s.id).append(",\"title\":").append(quote(s.title))
					.append(",\"categoryid\":").append(s.category).append('}');
		}
		return sb.append("]}").toString();
	}

	static String realTags(Data d, Map<String, List<String>> p) {
		int lastId = toInt(one(p, "lastid"), 0);
		StringBuilder sb = new StringBuilder("{\"status\":\"ok\",\"tags\":[");
		boolean first = true;
		for (Tag t : d.tags) {
			if (t.id <= lastId)
				continue;
			sb.append(first ? "" : ",").append("{\"id\":").append(t.id).append(",\"title\":").append(quote(t.title)).append('}');
			first = false;
		}
		return sb.append("]}").toString();
	}

	// the current message as the app's update XML; a relative link is made absolute from Host
	static String message(Data d, HttpExchange ex) {
		String link = d.messageLink;
		if (!link.isEmpty() && !link.matches("(?i)^[a-z][a-z0-9+.-]*://.*")) {
			String host = ex.getRequestHeaders().getFirst("Host");
			if (host == null || host.isEmpty())
				host = "localhost:" + ex.getLocalAddress().getPort();
			link = "http://" + host + "/" + (link.startsWith("/") ? link.substring(1) : link);
		}
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<updates><update><messageid>" + xml(d.messageId)
				+ "</messageid><message>" + xml(d.messageText) + "</message><link>" + xml(link)
				+ "</link></update></updates>\n";
	}

	// news per stream: gridtags ids, gridsizes types (1 category, 2 source, 3 label)
	static String news(Data d, Map<String, List<String>> p) {
		String[] ids = one(p, "gridtags").split(",");
		String[] types = one(p, "gridsizes").split(",");
		long page = toLong(one(p, "page"), 0);
		long lastId = toLong(one(p, "lastid"), 0);
		int count = toInt(one(p, "count"), 15);
		if (count <= 0)
			count = 15;
		Set<Integer> hidden = idSet(one(p, "tagfilter"));

		StringBuilder sb = new StringBuilder("{\"status\":\"ok\",\"streams\":[");
		boolean firstStream = true;
		// labels last: a news keeps one group in the app, and a label's news go to its row
		for (int pass = 0; pass < 2; pass++)
		for (int i = 0; i < ids.length; i++) {
			if (ids[i].trim().isEmpty())
				continue;
			int id;
			try {
				id = Integer.parseInt(ids[i].trim());
			} catch (NumberFormatException e) {
				continue;
			}
			int type = i < types.length ? toInt(types[i].trim(), 1) : 1;
			if ((type == 3) != (pass == 1))
				continue;
			String keyword = one(p, "label_" + id).trim();
			Set<Integer> ruleCats = new HashSet<>(), ruleSites = new HashSet<>();
			for (String rule : one(p, "rules_" + id).split(",")) {
				String[] parts = rule.trim().split(":");
				if (parts.length != 2)
					continue;
				int ruleId = toInt(parts[0].trim(), -1);
				if (parts[1].trim().equals("2"))
					ruleCats.add(ruleId);
				else if (parts[1].trim().equals("1"))
					ruleSites.add(ruleId);
			}

			List<News> found = new ArrayList<>();
			for (News n : d.news) {
				if (lastId > 0 && n.id <= lastId)
					continue;
				if (page > 0 && n.id >= page)
					continue;
				boolean match;
				if (type == 2)
					match = n.site == id;
				else if (type == 3)
					match = !keyword.isEmpty() && n.title.contains(keyword)
							&& ((ruleCats.isEmpty() && ruleSites.isEmpty())
									|| ruleCats.contains(n.category) || ruleSites.contains(n.site));
				else
					match = n.category == id && !hidden.contains(n.site);
				if (match)
					found.add(n);
			}
			found.sort((a, b) -> Integer.compare(b.id, a.id));
			if (found.size() > count)
				found = found.subList(0, count);

			sb.append(firstStream ? "" : ",").append("{\"id\":").append(id).append(",\"type\":").append(type).append(",\"news\":[");
			firstStream = false;
			for (int j = 0; j < found.size(); j++) {
				News n = found.get(j);
				sb.append(j > 0 ? "," : "").append("{\"newsid\":").append(n.id)
						.append(",\"newsgroupid\":").append(type == 3 ? id : n.category)
						.append(",\"pretitle\":").append(quote(n.preTitle))
						.append(",\"title\":").append(quote(n.title))
						.append(",\"lead\":").append(quote(n.lead))
						.append(",\"publishdate\":").append(n.time)
						.append(",\"context\":").append(quote(n.context))
						.append(",\"pageurl\":").append(quote(n.pageUrl))
						.append(",\"imgpath\":").append(quote(n.imgPath))
						.append(",\"siteid\":").append(n.site)
						.append(",\"sitename\":").append(quote(n.siteName))
						.append(",\"serviceid\":").append(quote(n.serviceId))
						.append(",\"comments\":[");
				for (int k = 0; k < n.comments.size(); k++) {
					Comment c = n.comments.get(k);
					sb.append(k > 0 ? "," : "").append("{\"commentid\":").append(c.id)
							.append(",\"text\":").append(quote(c.text))
							.append(",\"name\":").append(quote(c.name))
							.append(",\"date\":").append(quote(c.date))
							.append(",\"parentid\":").append(c.parentId).append('}');
				}
				sb.append("]}");
			}
			sb.append("]}");
		}
		return sb.append("]}").toString();
	}

	static void serveFile(HttpExchange ex, String name) throws IOException {
		name = URLDecoder.decode(name, StandardCharsets.UTF_8);
		if (name.isEmpty() || name.contains("/") || name.contains("\\") || name.startsWith(".")) {
			send(ex, 404, "text/plain", "not found");
			return;
		}
		File file = new File(new File(dataFile.getParentFile(), "files"), name);
		if (!file.isFile())
			file = new File("stubs/newsserver/files", name);
		if (!file.isFile()) {
			send(ex, 404, "text/plain", "not found");
			return;
		}
		byte[] bytes = Files.readAllBytes(file.toPath());
		ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
		if (ex.getRequestMethod().equals("HEAD")) {
			ex.getResponseHeaders().set("Content-Length", String.valueOf(bytes.length));
			ex.sendResponseHeaders(200, -1);
			return;
		}
		ex.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	static Map<String, List<String>> parseForm(HttpExchange ex) throws IOException {
		Map<String, List<String>> params = new LinkedHashMap<>();
		String query = ex.getRequestURI().getRawQuery();
		if (query != null)
			addPairs(params, query);
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		try (InputStream in = ex.getRequestBody()) {
			in.transferTo(body);
		}
		addPairs(params, body.toString(StandardCharsets.UTF_8));
		return params;
	}

	static void addPairs(Map<String, List<String>> params, String encoded) {
		for (String pair : encoded.split("&")) {
			if (pair.isEmpty())
				continue;
			int eq = pair.indexOf('=');
			String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
			String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
			params.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
		}
	}

	static String one(Map<String, List<String>> p, String key) {
		List<String> values = p.get(key);
		return values == null || values.isEmpty() ? "" : values.get(0);
	}

	static String all(Map<String, List<String>> p, String key) {
		StringBuilder sb = new StringBuilder();
		List<String> values = p.get(key);
		if (values != null)
			for (String v : values)
				sb.append(' ').append(key).append('=').append(v);
		return sb.toString();
	}

	// one line per record, printed at once
	static void record(String line) {
		line = line.replace("\r", "\\r").replace("\n", "\\n");
		records.add(line);
		synchronized (System.out) {
			System.out.println(line);
			System.out.flush();
		}
	}

	static Set<Integer> idSet(String list) {
		Set<Integer> set = new HashSet<>();
		for (String s : list.split(",")) {
			int v = toInt(s.trim(), Integer.MIN_VALUE);
			if (v != Integer.MIN_VALUE)
				set.add(v);
		}
		return set;
	}

	static int toInt(String s, int def) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return def;
		}
	}

	static long toLong(String s, long def) {
		try {
			return Long.parseLong(s.trim());
		} catch (Exception e) {
			return def;
		}
	}

	// JSON string, non-ASCII as \\u escapes so any reader charset gets it right
	static String quote(String s) {
		if (s == null)
			s = "";
		StringBuilder sb = new StringBuilder("\"");
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '"' || c == '\\')
				sb.append('\\').append(c);
			else if (c < 0x20 || c > 0x7e)
				sb.append(String.format("\\u%04x", (int) c));
			else
				sb.append(c);
		}
		return sb.append('"').toString();
	}

	// XML text, non-ASCII as character references
	static String xml(String s) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '<')
				sb.append("&lt;");
			else if (c == '>')
				sb.append("&gt;");
			else if (c == '&')
				sb.append("&amp;");
			else if (Character.isHighSurrogate(c) && i + 1 < s.length()) {
				sb.append("&#").append(s.codePointAt(i)).append(';');
				i++;
			} else if (c > 0x7e)
				sb.append("&#").append((int) c).append(';');
			else
				sb.append(c);
		}
		return sb.toString();
	}

	static void sendJson(HttpExchange ex, int status, String json) throws IOException {
		send(ex, status, "application/json; charset=utf-8", json);
	}

	static void send(HttpExchange ex, int status, String type, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		if (bytes.length > 0)
			try (OutputStream out = ex.getResponseBody()) {
				out.write(bytes);
			}
	}
}
