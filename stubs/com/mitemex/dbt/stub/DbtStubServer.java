// Stands in for the audio API's server, which can't be had: answers /audio/location and
// /audio/path from dbt-data.json beside this file.
package com.mitemex.dbt.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** Local HTTP stand-in for the audio API, serving locations and per-volume, per-book paths. */
public final class DbtStubServer {

    private DbtStubServer() {
    }

    public static void main(String[] args) throws IOException {
        InetSocketAddress address = start(Integer.parseInt(args[0])).getAddress();
        System.out.println("Audio API stand-in at http://" + address.getHostString() + ":" + address.getPort());
    }

    /** Starts the stand-in on the loopback address; port 0 picks any free port. */
    public static HttpServer start(int port) throws IOException {
        JsonObject data;
        try (Reader in = new InputStreamReader(
                DbtStubServer.class.getResourceAsStream("dbt-data.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/audio/location", exchange -> send(exchange, 200, data.get("locations")));
        server.createContext("/audio/path", exchange -> {
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            String damId = query.getOrDefault("dam_id", "");
            String bookId = query.getOrDefault("book_id", "");
            if (damId.isEmpty() || bookId.isEmpty()) {
                send(exchange, 400, JsonParser.parseString("{\"error\":\"dam_id and book_id are required\"}"));
                return;
            }
            JsonArray found = new JsonArray();
            JsonObject volumes = data.getAsJsonObject("paths");
            for (JsonElement path : volumes.has(damId) ? volumes.getAsJsonArray(damId) : new JsonArray()) {
                if (bookId.equals(path.getAsJsonObject().get("book_id").getAsString())) {
                    found.add(path);
                }
            }
            send(exchange, 200, found);
        });
        server.start();
        return server;
    }

    private static Map<String, String> query(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] nameValue = pair.split("=", 2);
            query.put(URLDecoder.decode(nameValue[0], "UTF-8"),
                    nameValue.length > 1 ? URLDecoder.decode(nameValue[1], "UTF-8") : "");
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, JsonElement body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
