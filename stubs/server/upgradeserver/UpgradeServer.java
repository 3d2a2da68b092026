// Stand-in for the app's upgrade server (upgrade.sportsapp.example): serves the hybrid package,
// its version file, style config and pages from stubs/server/files (or its own folder first), takes
// uploads and echoes requests.
package upgradeserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class UpgradeServer {
	public static final File FILES = new File("stubs/server/files");

	/** Paths asked for, in order. */
	public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
	/** Folder served before FILES; uploads are kept in its uploads/ folder. */
	public final File extra;
	private final HttpServer server;

	public UpgradeServer(File extra, int port) throws IOException {
		this.extra = extra;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", ex -> {
			try {
				handle(ex);
			} catch (JSONException e) {
				throw new IOException(e);
			}
		});
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange ex) throws IOException, JSONException {
		String path = ex.getRequestURI().getPath();
		requests.add(ex.getRequestMethod() + " " + path);
		byte[] body = ex.getRequestBody().readAllBytes();
		if (path.equals("/echo")) {
			JSONObject json = new JSONObject();
			json.put("method", ex.getRequestMethod());
			json.put("query", ex.getRequestURI().getRawQuery());
			json.put("body", new String(body, StandardCharsets.UTF_8));
			json.put("token", ex.getRequestHeaders().getFirst("token"));
			send(ex, 200, json.toString().getBytes(StandardCharsets.UTF_8));
		} else if (path.equals("/upload") && ex.getRequestMethod().equals("POST")) {
			send(ex, 200, upload(ex.getRequestHeaders().getFirst("Content-Type"), body));
		} else if (path.endsWith("/HuaTi_coach.zip")) {
			send(ex, 200, zip(new File(FILES, "_hybrid_1/HuaTi"), "HuaTi_coach/"));
		} else {
			File file = new File(extra, path);
			if (!file.isFile())
				file = new File(FILES, path);
			if (file.isFile())
				send(ex, 200, Files.readAllBytes(file.toPath()));
			else
				send(ex, 404, "not found".getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange ex, int code, byte[] data) throws IOException {
		ex.sendResponseHeaders(code, data.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(data);
		}
	}

	/** Keeps the file part under extra/uploads and answers what it received. */
	private byte[] upload(String contentType, byte[] body) throws IOException, JSONException {
		String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
		String text = new String(body, StandardCharsets.ISO_8859_1);
		JSONObject params = new JSONObject();
		JSONObject json = new JSONObject().put("params", params);
		for (String part : text.split(boundary)) {
			int split = part.indexOf("\r\n\r\n");
			if (split < 0)
				continue;
			String head = part.substring(0, split);
			String value = part.substring(split + 4, part.length() - 2);
			String name = field(head, "name");
			String fileName = field(head, "filename");
			if (fileName == null) {
				params.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			} else {
				File dir = new File(extra, "uploads");
				dir.mkdirs();
				byte[] data = value.getBytes(StandardCharsets.ISO_8859_1);
				Files.write(new File(dir, new File(fileName).getName()).toPath(), data);
				json.put(name, fileName).put("size", data.length);
			}
		}
		return json.toString().getBytes(StandardCharsets.UTF_8);
	}

	private static String field(String head, String key) {
		int at = head.indexOf(" " + key + "=\"");
		if (at < 0)
			return null;
		int start = at + key.length() + 3;
		return head.substring(start, head.indexOf('"', start));
	}

	/** Zips a folder with every entry under prefix. */
	static byte[] zip(File dir, String prefix) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			add(zip, dir, prefix);
		}
		return bytes.toByteArray();
	}

	private static void add(ZipOutputStream zip, File dir, String prefix) throws IOException {
		zip.putNextEntry(new ZipEntry(prefix));
		zip.closeEntry();
		File[] files = dir.listFiles();
		java.util.Arrays.sort(files);
		for (File file : files) {
			if (file.isDirectory()) {
				add(zip, file, prefix + file.getName() + "/");
			} else {
				zip.putNextEntry(new ZipEntry(prefix + file.getName()));
				try (InputStream in = Files.newInputStream(file.toPath())) {
					in.transferTo(zip);
				}
				zip.closeEntry();
			}
		}
	}
}
