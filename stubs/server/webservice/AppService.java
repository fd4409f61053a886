// Stand-in for the app-list web service that AppConfig.baseUrl names, which can't be had here.
// It listens on 127.0.0.1 and serves what apps.json beside it holds:
//   GET  .../app_link/<type>/<appId>  -> {"status":true,"privacy_link","ac_link","data":[apps of that type]}
//                                        ({"status":false} for an unknown type or app id)
//   POST .../GS/creative_tools        -> keeps the form fields app_id and device_token;
//                                        {"status":true}, or false when device_token is empty
package webservice;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

public class AppService {

    /** Each registration posted to GS/creative_tools: {app_id, device_token}. */
    public final List<String[]> registrations = Collections.synchronizedList(new ArrayList<String[]>());

    private final JsonObject data;
    private final HttpServer server;

    /** Starts on 127.0.0.1 at the given port, 0 for any free one. */
    public AppService(int port) throws IOException {
        try (InputStream in = AppService.class.getResourceAsStream("apps.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** What AppConfig.baseUrl is set to, to use this service. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JsonObject answer = new JsonObject();
        if ("POST".equals(exchange.getRequestMethod()) && path.endsWith("/GS/creative_tools")) {
            Map<String, String> form = parseForm(new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A"));
            String token = form.get("device_token");
            boolean ok = token != null && !token.isEmpty();
            if (ok) {
                registrations.add(new String[]{form.get("app_id"), token});
            }
            answer.addProperty("status", ok);
        } else {
            String[] parts = path.split("/");
            int at = Arrays.asList(parts).indexOf("app_link");
            JsonObject apps = data.getAsJsonObject("apps");
            if ("GET".equals(exchange.getRequestMethod()) && at >= 0 && parts.length == at + 3
                    && apps.has(parts[at + 1]) && data.get("app_id").getAsString().equals(parts[at + 2])) {
                answer.addProperty("status", true);
                answer.add("privacy_link", data.get("privacy_link"));
                answer.add("ac_link", data.get("ac_link"));
                answer.add("data", apps.getAsJsonArray(parts[at + 1]));
            } else {
                answer.addProperty("status", false);
            }
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parseForm(Scanner body) throws IOException {
        Map<String, String> form = new HashMap<>();
        if (body.hasNext()) {
            for (String pair : body.next().split("&")) {
                String[] kv = pair.split("=", 2);
                form.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        return form;
    }
}
