/*
 * Stand-in for the shop's API server: a small working replacement of the REST API that ApiClient
 * calls, for tests and the start command. It serves its data file shop-data.json (users with
 * passwords, their client profile, orders, returns and wishlist, banners and promotions; read from
 * the class path at start, changes stay in memory) and placeholder.png for every image path.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * Paths are those ApiClient builds: "/v1" (R.string.api_version) then the API path; images are
 * served under "/img/". Requests are handled one at a time on the server's thread.
 */
public class ShopServer implements HttpHandler {

    /** The port R.string.api_server names. */
    public static final int PORT = 8089;

    /** The client header of /oauth/* and /push-register-anonymous/gcm. */
    public static final String BASIC_AUTH = "Basic "
            + Base64.getEncoder().encodeToString("bpt-android:bpt-secret".getBytes(StandardCharsets.UTF_8));

    private static final String VERSION = "/v1";

    /** An access token: whose it is and when it stops working. */
    private static class Token {
        final String email;
        long expiresAt;

        Token(String email, long expiresAt) {
            this.email = email;
            this.expiresAt = expiresAt;
        }
    }

    private final HttpServer http;
    private final ObjectMapper mapper = new ObjectMapper();
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private final JsonNode data;
    private final byte[] png;

    private final Map<String, Token> accessTokens = new HashMap<>();
    /** Refresh token → user e-mail. */
    private final Map<String, String> refreshTokens = new HashMap<>();
    private final Map<String, List<Map<String, String>>> received = new HashMap<>();
    private final List<String> images = new ArrayList<>();
    private final Map<String, Integer> failures = new HashMap<>();
    private long tokenLifetimeMillis = 3600 * 1000L;
    private int refreshCount;

    private ShopServer(int port) throws IOException {
        data = mapper.readTree(resource("/shop-data.json"));
        png = resource("/placeholder.png");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this);
    }

    /** Loads the data afresh and serves on 127.0.0.1:port. */
    public static ShopServer start(int port) throws IOException {
        ShopServer server = new ShopServer(port);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    /** Lifetime of access tokens issued from now on (default one hour). */
    public synchronized void setTokenLifetimeMillis(long millis) {
        tokenLifetimeMillis = millis;
    }

    /** Every access token issued so far stops working; refresh tokens still work. */
    public synchronized void expireAccessTokens() {
        for (Token token : accessTokens.values()) {
            token.expiresAt = 0;
        }
    }

    /** How many refresh_token grants were answered with a new token. */
    public synchronized int refreshCount() {
        return refreshCount;
    }

    /**
     * The params of each request kept for path (e.g. "/review", without "/v1"; the posts below
     * and GET /client/checkouts), oldest first;
     * key "user" holds the e-mail of the bearer token's user, when one was sent.
     */
    public synchronized List<Map<String, String>> received(String path) {
        List<Map<String, String>> list = received.get(path);
        return list == null ? new ArrayList<Map<String, String>>() : new ArrayList<>(list);
    }

    /** The paths of the images asked for, oldest first. */
    public synchronized List<String> images() {
        return new ArrayList<>(images);
    }

    /** The data list under key (e.g. "actions") is emptied, as if the shop had none. */
    public synchronized void clear(String key) {
        ((ArrayNode) data.get(key)).removeAll();
    }

    /** The next request to path (e.g. "/client", without "/v1") is answered with status. */
    public synchronized void failNext(String path, int status) {
        failures.put(path, status);
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith(VERSION + "/")) {
            path = path.substring(VERSION.length());
        } else if (!path.startsWith("/img/")) {
            sendJson(exchange, 404, "{\"error\":\"not_found\"}");
            return;
        }

        Integer failure = failures.remove(path);
        if (failure != null) {
            sendJson(exchange, failure, "{\"error\":\"server_error\",\"errorDescription\":\"failure set by the test\"}");
            return;
        }
        if (path.startsWith("/img/") && "GET".equals(method)) {
            images.add(path);
            send(exchange, 200, "image/png", png);
            return;
        }

        Map<String, String> params = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);

        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        if ((path.startsWith("/oauth/") || path.equals("/push-register-anonymous/gcm")) && !BASIC_AUTH.equals(auth)) {
            sendJson(exchange, 401, "{\"error\":\"unauthorized\"}");
            return;
        }
        ObjectNode user = null;
        if (auth != null && auth.startsWith("Bearer ")) {
            Token token = accessTokens.get(auth.substring("Bearer ".length()));
            if (token == null || token.expiresAt <= System.currentTimeMillis()) {
                sendJson(exchange, 401, "{\"error\":\"invalid_token\"}");
                return;
            }
            user = findUser(token.email);
        } else if (path.startsWith("/client") || path.equals("/send_message") || path.equals("/push-register/gcm")) {
            sendJson(exchange, 401, "{\"error\":\"unauthorized\"}");
            return;
        }

        String route = method + " " + path;
        if (route.equals("POST /oauth/token")) {
            token(exchange, params);
        } else if (route.equals("POST /oauth/resetpassword")) {
            boolean known = findUser(params.get("email")) != null;
            sendJson(exchange, 200, known ? "{\"result\":\"OK\"}" : "{\"result\":\"FAIL\",\"error\":\"unknown e-mail\"}");
        } else if (route.equals("GET /client")) {
            sendJson(exchange, 200, user.get("client"));
        } else if (route.equals("POST /client")) {
            // Sent as form text; Jackson reads numbers, booleans, enums and dates from text too.
            ObjectNode client = (ObjectNode) user.get("client");
            for (Map.Entry<String, String> param : params.entrySet()) {
                client.put(param.getKey(), param.getValue());
            }
            sendJson(exchange, 200, client);
        } else if (route.equals("GET /client/checkouts")) {
            received.computeIfAbsent(path, k -> new ArrayList<Map<String, String>>()).add(params);
            sendJson(exchange, 200, checkouts(user, params.get("max_eon"), params.get("limit")));
        } else if (route.equals("GET /client/wishlist")) {
            sendJson(exchange, 200, user.get("wishlist"));
        } else if (route.equals("GET /client/returns")) {
            sendJson(exchange, 200, user.get("returns"));
        } else if (route.equals("GET /global/banner")) {
            sendJson(exchange, 200, unexpired(data.get("banners")));
        } else if (route.equals("GET /global/action")) {
            sendJson(exchange, 200, unexpired(data.get("actions")));
        } else if (route.equals("POST /review") || route.equals("POST /send_message")
                || route.equals("POST /push-register/gcm") || route.equals("POST /push-register-anonymous/gcm")) {
            if (user != null) {
                params.put("user", user.get("email").getTextValue());
            }
            if (!received.containsKey(path)) {
                received.put(path, new ArrayList<Map<String, String>>());
            }
            received.get(path).add(params);
            sendJson(exchange, 200, "{\"status\":\"OK\"}");
        } else {
            sendJson(exchange, 404, "{\"error\":\"not_found\"}");
        }
    }

    /** Grants password (e-mail and password) and refresh_token; anything else is invalid_grant. */
    private void token(HttpExchange exchange, Map<String, String> params) throws IOException {
        String email = null;
        if ("password".equals(params.get("grant_type"))) {
            ObjectNode user = findUser(params.get("username"));
            if (user != null && user.get("password").getTextValue().equals(params.get("password"))) {
                email = user.get("email").getTextValue();
            }
        } else if ("refresh_token".equals(params.get("grant_type"))) {
            email = refreshTokens.get(params.get("refresh_token"));
            if (email != null) {
                refreshCount++;
            }
        }
        if (email == null) {
            sendJson(exchange, 400, "{\"error\":\"invalid_grant\",\"errorDescription\":\"Bad credentials\"}");
            return;
        }

        String accessToken = UUID.randomUUID().toString();
        accessTokens.put(accessToken, new Token(email, System.currentTimeMillis() + tokenLifetimeMillis));
        String refreshToken = params.get("refresh_token");
        if (refreshToken == null) {
            refreshToken = UUID.randomUUID().toString();
            refreshTokens.put(refreshToken, email);
        }
        ObjectNode authorization = mapper.createObjectNode();
        authorization.put("access_token", accessToken);
        authorization.put("refresh_token", refreshToken);
        authorization.put("token_type", "bearer");
        authorization.put("expires_in", tokenLifetimeMillis / 1000);
        sendJson(exchange, 200, authorization);
    }

    /** Newest eon first, only eons below maxEon when given, at most limit (default 20). */
    private ArrayNode checkouts(ObjectNode user, String maxEon, String limit) {
        List<JsonNode> all = new ArrayList<>();
        for (JsonNode checkout : user.get("checkouts")) {
            all.add(checkout);
        }
        // The data's eons are digit strings of one length, so text order is number order.
        all.sort((a, b) -> b.get("eon").getTextValue().compareTo(a.get("eon").getTextValue()));
        int max = limit == null || limit.isEmpty() ? 20 : Integer.parseInt(limit);
        ArrayNode page = mapper.createArrayNode();
        for (JsonNode checkout : all) {
            boolean older = maxEon == null || maxEon.isEmpty() || checkout.get("eon").getTextValue().compareTo(maxEon) < 0;
            if (older && page.size() < max) {
                page.add(checkout);
            }
        }
        return page;
    }

    private ArrayNode unexpired(JsonNode entries) {
        ArrayNode result = mapper.createArrayNode();
        for (JsonNode entry : entries) {
            try {
                if (dateFormat.parse(entry.get("expirationDate").getTextValue()).after(new Date())) {
                    result.add(entry);
                }
            } catch (ParseException e) {
                throw new IllegalStateException("bad expirationDate in shop-data.json", e);
            }
        }
        return result;
    }

    private ObjectNode findUser(String email) {
        for (JsonNode user : data.get("users")) {
            if (user.get("email").getTextValue().equals(email)) {
                return (ObjectNode) user;
            }
        }
        return null;
    }

    private static void parseForm(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private void sendJson(HttpExchange exchange, int status, JsonNode body) throws IOException {
        send(exchange, status, "application/json; charset=UTF-8", mapper.writeValueAsBytes(body));
    }

    private void sendJson(HttpExchange exchange, int status, String body) throws IOException {
        send(exchange, status, "application/json; charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] resource(String name) throws IOException {
        InputStream in = ShopServer.class.getResourceAsStream(name);
        try {
            return in.readAllBytes();
        } finally {
            in.close();
        }
    }
}
