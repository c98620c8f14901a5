/*
 * Stand-in for the app's registration, profile and sync server, which can't be reached from here: a small working
 * replacement on the JDK's own HTTP server. Start it with `java stubs/syncserver/SyncServer.java [port]` (127.0.0.1).
 * Every request is a form-encoded POST (the app's HttpPostClient):
 * - nama, alamat, telepon, email (registration or profile): keeps the four fields per company;
 * - sync=true, db_name, dtjurnal, dtrekening, dtperkiraan, dtlaporan, dtperusahaan: keeps the company's rows and
 *   answers "toast#Terhubung";
 * - command=<db_name> (the app's poll): answers the statements queued for that company as "type#sql;type#sql;..."
 *   and empties the queue (an empty answer when none waits);
 * - queue=<db_name>, type (jurnal, rekening, perkiraan or laporan), sql: queues a statement for that company.
 * A GET answers what is kept, one "key: value" line each.
 */
package syncserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class SyncServer {
	final HttpServer server;
	/** What the server keeps: "profile <nama>", "<dtjurnal..dtperusahaan> <db_name>" → the fields or rows sent. */
	public final Map<String, String> kept = new TreeMap<String, String>();
	final Map<String, StringBuilder> queues = new HashMap<String, StringBuilder>();

	public SyncServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	synchronized String answer(Map<String, String> form) {
		if (form.containsKey("queue")) {
			StringBuilder queue = queues.computeIfAbsent(form.get("queue"), k -> new StringBuilder());
			queue.append(form.get("type")).append('#').append(form.get("sql")).append(';');
			return "";
		}
		if (form.containsKey("command")) {
			StringBuilder queue = queues.remove(form.get("command"));
			return queue == null ? "" : queue.toString();
		}
		if ("true".equals(form.get("sync"))) {
			for (String table : new String[] {"dtjurnal", "dtrekening", "dtperkiraan", "dtlaporan", "dtperusahaan"}) {
				kept.put(table + " " + form.get("db_name"), form.get(table));
			}
			return "toast#Terhubung";
		}
		if (form.containsKey("nama")) {
			kept.put("profile " + form.get("nama"), form.get("alamat") + "|" + form.get("telepon") + "|" + form.get("email"));
		}
		return "";
	}

	void handle(HttpExchange exchange) throws IOException {
		String reply;
		if ("POST".equals(exchange.getRequestMethod())) {
			InputStream in = exchange.getRequestBody();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			in.transferTo(body);
			Map<String, String> form = new HashMap<String, String>();
			for (String pair : body.toString(StandardCharsets.UTF_8).split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
							URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
			reply = answer(form);
		} else {
			StringBuilder all = new StringBuilder();
			synchronized (this) {
				for (Map.Entry<String, String> entry : kept.entrySet()) {
					all.append(entry.getKey()).append(": ").append(entry.getValue()).append('\n');
				}
			}
			reply = all.toString();
		}
		byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	public static void main(String[] args) throws IOException {
		SyncServer server = new SyncServer(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
		System.out.println("Sync server stand-in at " + server.url());
	}
}
