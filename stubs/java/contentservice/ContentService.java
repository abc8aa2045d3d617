// Stand-in for the app's content service: answers the app's requests from catalogue.json on 127.0.0.1.
package contentservice;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public final class ContentService {

    public static final String URL_VARIABLE = "GRIFFINPLAY_SERVICE_URL";
    public static final String KEY_VARIABLE = "GRIFFINPLAY_SERVICE_KEY";

    private static final String REFUSAL =
            "{\"status\":\"refused\",\"message\":\"Activation refused: this device is not registered\"}";

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static ContentService running;

    private final HttpServer server;
    private final String baseUrl;
    private final String path;
    private final String key;
    private final JsonObject catalogue;
    private final byte[] poster;

    private ContentService(String baseUrl, String key) throws IOException {
        URI uri = URI.create(baseUrl);
        String uriPath = uri.getPath() == null ? "" : uri.getPath();
        this.path = uriPath.endsWith("/") ? uriPath.substring(0, uriPath.length() - 1) : uriPath;
        this.baseUrl = baseUrl.endsWith("/") ? baseUrl.substring(0, baseUrl.length() - 1) : baseUrl;
        this.key = key;
        String text = new String(readResource("/catalogue.json"), StandardCharsets.UTF_8);
        this.catalogue = JsonParser.parseString(text.replace("{base}", this.baseUrl)).getAsJsonObject();
        this.poster = readResource("/poster.png");
        this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", uri.getPort() == -1 ? 80 : uri.getPort()), 0);
        this.server.createContext(path.isEmpty() ? "/" : path, this::handle);
    }

    public static synchronized ContentService start() {
        if (running != null) {
            return running;
        }
        String url = System.getenv(URL_VARIABLE);
        String key = System.getenv(KEY_VARIABLE);
        if (url == null || key == null || key.isEmpty()) {
            throw new IllegalStateException(URL_VARIABLE + " and " + KEY_VARIABLE + " must be set");
        }
        try {
            ContentService service = new ContentService(url, key);
            service.server.start();
            running = service;
            return service;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String requestPath = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            if (requestPath.startsWith(path + "/images/") && "GET".equals(method)) {
                send(exchange, 200, "image/png", poster);
            } else if (!requestPath.equals(path) && !requestPath.equals(path + "/")) {
                sendText(exchange, 404, "Not found");
            } else if ("POST".equals(method)) {
                answerPost(exchange);
            } else if ("GET".equals(method)) {
                answerGet(exchange);
            } else {
                sendText(exchange, 405, "Method not allowed");
            }
        } catch (RuntimeException e) {
            sendText(exchange, 400, "Bad request: " + e.getMessage());
        } finally {
            exchange.close();
        }
    }

    private void answerGet(HttpExchange exchange) throws IOException {
        String action = formField(exchange.getRequestURI().getRawQuery(), "action");
        if ("activation".equals(action)) {
            send(exchange, 200, "application/json; charset=utf-8", REFUSAL.getBytes(StandardCharsets.UTF_8));
        } else {
            sendText(exchange, 400, "Unknown action");
        }
    }

    private void answerPost(HttpExchange exchange) throws IOException {
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        String encoded = formField(body, "json");
        if (encoded == null) {
            sendText(exchange, 400, "Missing json field");
            return;
        }
        JsonObject request = JsonParser.parseString(xor(encoded, key)).getAsJsonObject();
        JsonElement answer = answer(request);
        if (answer == null) {
            sendText(exchange, 400, "Unknown action");
        } else if (answer.isJsonNull()) {
            sendText(exchange, 404, "Not found");
        } else {
            byte[] json = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
            send(exchange, 200, "application/json; charset=utf-8", json);
        }
    }

    private JsonElement answer(JsonObject request) {
        switch (string(request, "action")) {
            case "movies_cat":
                return catalogue.get("movieCategories");
            case "series_cat":
                return catalogue.get("seriesCategories");
            case "movies_latest":
                return byIds(catalogue.getAsJsonArray("movies"), catalogue.getAsJsonArray("latestMovies"));
            case "series_latest":
                return byIds(catalogue.getAsJsonArray("series"), catalogue.getAsJsonArray("latestSeries"));
            case "movies_list":
                return inCategory(catalogue.getAsJsonArray("movies"), required(request, "category_id"));
            case "series_list":
                return inCategory(catalogue.getAsJsonArray("series"), required(request, "category_id"));
            case "search_movies":
                return search(catalogue.getAsJsonArray("movies"), required(request, "search"));
            case "search_series":
                return search(catalogue.getAsJsonArray("series"), required(request, "search"));
            case "movies_info": {
                JsonElement details = catalogue.getAsJsonObject("movieDetails").get(required(request, "id"));
                if (details == null) {
                    return JsonNull.INSTANCE;
                }
                JsonArray list = new JsonArray();
                list.add(details);
                return list;
            }
            case "series_info": {
                JsonElement details = catalogue.getAsJsonObject("seriesDetails").get(required(request, "id"));
                return details == null ? JsonNull.INSTANCE : details;
            }
            case "trends":
                return catalogue.get("trends");
            case "live_cat":
                return catalogue.get("liveCategories");
            case "radio_cat":
                return catalogue.get("radioCategories");
            default:
                return null;
        }
    }

    private static JsonArray byIds(JsonArray items, JsonArray ids) {
        JsonArray result = new JsonArray();
        for (JsonElement id : ids) {
            for (JsonElement item : items) {
                if (id.getAsString().equals(string(item.getAsJsonObject(), "id"))) {
                    result.add(item);
                }
            }
        }
        return result;
    }

    private static JsonArray inCategory(JsonArray items, String categoryId) {
        JsonArray result = new JsonArray();
        for (JsonElement item : items) {
            if (categoryId.equals(string(item.getAsJsonObject(), "categoryId"))) {
                result.add(item);
            }
        }
        return result;
    }

    private static JsonArray search(JsonArray items, String query) {
        String needle = query.toLowerCase(Locale.ROOT);
        JsonArray result = new JsonArray();
        for (JsonElement item : items) {
            if (string(item.getAsJsonObject(), "name").toLowerCase(Locale.ROOT).contains(needle)) {
                result.add(item);
            }
        }
        return result;
    }

    private static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static String required(JsonObject request, String name) {
        if (!request.has(name) || request.get(name).isJsonNull()) {
            throw new IllegalArgumentException("missing " + name);
        }
        return request.get(name).getAsString();
    }

    private static String xor(String input, String secretKey) {
        char[] secret = secretKey.toCharArray();
        char[] array = input.toCharArray();
        char[] output = new char[array.length];
        for (int i = 0; i < array.length; ++i) {
            output[i] = (char) (array[i] ^ secret[i % secret.length]);
        }
        return new String(output);
    }

    private static String formField(String form, String name) throws IOException {
        if (form == null) {
            return null;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String field = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            if (field.equals(name)) {
                return eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            }
        }
        return null;
    }

    private static void sendText(HttpExchange exchange, int status, String text) throws IOException {
        send(exchange, status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readResource(String name) throws IOException {
        try (InputStream in = ContentService.class.getResourceAsStream(name)) {
            if (in == null) {
                throw new IOException("Missing resource " + name);
            }
            return readAll(in);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
