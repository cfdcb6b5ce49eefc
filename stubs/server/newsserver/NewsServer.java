package newsserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's news server (which can't be had here), on the JDK's HTTP server.
 * wsdlAdapter.action answers ADAPTER=WSDLZX1001 with page PAGE (ROWS a page) of list LISTID as
 * JSON {"SUCCESS":"true","DATAS":[{ID, TITLE, PUBDATE, HTMLURL}]}, and ADAPTER=WSDLZX1002&ID=n
 * with item n as an HTML page; an unknown adapter, list, page or item answers {"SUCCESS":"false"}.
 * Items come from a data file, one a line: list id|ID|PUBDATE|TITLE, the introduction being ID 0;
 * an empty field is left out of the answer. HTMLURL is the item's own page on this server.
 */
public final class NewsServer {

    private final HttpServer server;

    private final List<String[]> items = new ArrayList<>();

    /**
     * Serves dataFile at address, the app's R.string.news_server.
     */
    public NewsServer(String address, Path dataFile) throws IOException {
        for (String line : Files.readAllLines(dataFile, StandardCharsets.UTF_8)) {
            if (!line.isBlank()) {
                items.add(line.split("\\|", -1));
            }
        }
        URI uri = URI.create(address);
        server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext(uri.getPath() + "wsdlAdapter.action", this::answer);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2) {
                query.put(keyValue[0], URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8));
            }
        }
        String itemUrl = "http://" + exchange.getRequestHeaders().getFirst("Host")
                + exchange.getRequestURI().getPath() + "?ADAPTER=WSDLZX1002&ID=";
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("SUCCESS", "false");
        try {
            if ("WSDLZX1001".equals(query.get("ADAPTER"))) {
                List<Map<String, String>> list = new ArrayList<>();
                for (String[] item : items) {
                    if (item[0].equals(query.get("LISTID"))) {
                        Map<String, String> data = new LinkedHashMap<>();
                        putIfSet(data, "ID", item[1]);
                        putIfSet(data, "PUBDATE", item[2]);
                        putIfSet(data, "TITLE", item[3]);
                        putIfSet(data, "HTMLURL", item[1].isEmpty() ? "" : itemUrl + item[1]);
                        list.add(data);
                    }
                }
                int rows = Integer.parseInt(query.get("ROWS"));
                int from = (Integer.parseInt(query.get("PAGE")) - 1) * rows;
                if (from >= 0 && from < list.size()) {
                    json.put("SUCCESS", "true");
                    json.put("DATAS", list.subList(from, Math.min(from + rows, list.size())));
                }
            } else if ("WSDLZX1002".equals(query.get("ADAPTER"))) {
                for (String[] item : items) {
                    if (item[1].equals(query.get("ID"))) {
                        send(exchange, "text/html", "<html><body><h1>" + item[3] + "</h1><p>" + item[2] + "</p></body></html>");
                        return;
                    }
                }
            }
        } catch (NumberFormatException e) {
            json.put("MSG", e.getMessage());
        }
        send(exchange, "application/json", new Gson().toJson(json));
    }

    private static void putIfSet(Map<String, String> data, String key, String value) {
        if (!value.isEmpty()) {
            data.put(key, value);
        }
    }

    private static void send(HttpExchange exchange, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
