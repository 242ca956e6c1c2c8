// Stand-in for the game's account back-end and crash-report receiver (servers that are not rebuilt
// here): one small HTTP server on 127.0.0.1 at the port the app's URL settings name. Accounts are
// kept in memory; crash reports are kept and printed.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class StandInServer {
    public static final int PORT = 18480;

    public final List<String> crashReports = new CopyOnWriteArrayList<>();
    private final Map<String, String[]> accounts = new HashMap<>(); // name -> {password, user id}
    private final HttpServer server;

    private StandInServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/crash", exchange -> {
            String report = body(exchange);
            crashReports.add(report);
            System.out.println("crash report received:\n" + report);
            reply(exchange, "text/plain", "OK");
        });
        server.createContext("/mpass/register", exchange -> reply(exchange, "application/json", register(form(body(exchange)))));
        server.createContext("/mpass/login", exchange -> reply(exchange, "application/json", login(form(body(exchange)))));
        // Reset reads no request body and changes no account; it only returns a fixed page.
        server.createContext("/mpass/reset", exchange -> reply(exchange, "text/html", "<html><body>Password reset</body></html>"));
        server.start();
    }

    public static StandInServer start() throws IOException {
        return new StandInServer();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized String register(Map<String, String> form) {
        String name = form.getOrDefault("username", "");
        if (accounts.containsKey(name)) {
            return json(2101, "This username is already taken", null);
        }
        // Ids count up from 100001 in registration order, so the third new name gets 100003, and
        // they start over with each new server.
        String userId = String.valueOf(100000 + accounts.size() + 1);
        accounts.put(name, new String[] {form.getOrDefault("password", ""), userId});
        return json(1000, "OK", userId);
    }

    private synchronized String login(Map<String, String> form) {
        String[] account = accounts.get(form.getOrDefault("username", ""));
        if (account == null) {
            return json(2121, "This username does not exist", null);
        }
        if (!account[0].equals(form.getOrDefault("password", ""))) {
            return json(2123, "Wrong password", null);
        }
        return json(1000, "OK", account[1]);
    }

    private static String json(int result, String message, String userId) {
        return "{\"result\":" + result + ",\"message\":\"" + message + "\""
                + (userId == null ? "" : ",\"user_id\":\"" + userId + "\"") + "}";
    }

    private static Map<String, String> form(String body) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private static String body(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void reply(HttpExchange exchange, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
