package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stand-in for the app's category and article servers, which can't be had here: a small JDK HTTP
 * server on 127.0.0.1:8089 (the homeurl and app_article_url settings point at it) that answers
 * /categories with stubs/data/categories.json and /articles with one page of
 * stubs/data/articles.json, chosen by the "page" and "num" parameters.
 */
public final class StubServer {

    public static final int PORT = 8089;
    private static HttpServer server;

    public static void main(String[] args) throws IOException {
        start();
    }

    /** Starts the server once; a server already listening on the port is taken as this one. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        } catch (BindException e) {
            return;
        }
        server.createContext("/categories", exchange -> send(exchange, read("categories.json")));
        server.createContext("/articles", exchange -> {
            try {
                send(exchange, page(read("articles.json"), exchange.getRequestURI().getQuery()));
            } catch (JSONException e) {
                exchange.sendResponseHeaders(500, -1);
            }
        });
        server.start();
    }

    // The items of one page: page is counted from 1, num items a page.
    static String page(String json, String query) throws JSONException {
        int page = 1;
        int num = Integer.MAX_VALUE;
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2 && keyValue[0].equals("page")) {
                page = Integer.parseInt(keyValue[1]);
            } else if (keyValue.length == 2 && keyValue[0].equals("num")) {
                num = Integer.parseInt(keyValue[1]);
            }
        }
        JSONArray all = new JSONArray(json);
        JSONArray result = new JSONArray();
        long from = (long) (page - 1) * num;
        for (long i = Math.max(from, 0); i < Math.min(from + num, all.length()); i++) {
            result.put(all.get((int) i));
        }
        return result.toString();
    }

    private static String read(String name) throws IOException {
        return new String(Files.readAllBytes(Paths.get("stubs", "data", name)), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
