/*
 * Stand-in for the Twitter API (it can't be reached here): a small HTTP server on 127.0.0.1 that
 * answers the calls twitter4j makes for in-app sharing. It signs a user in at once, checks
 * tokens but not signatures, and keeps the posted statuses.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves every request under one lock through handle, which routes by path: request_token records
 * the callback, authenticate redirects there with a verifier, access_token trades a matching
 * verifier for an access token, and update.json stores the status when the access token is known.
 */
public class TwitterApiStandIn {
    private static final Pattern OAUTH_TOKEN = Pattern.compile("oauth_token=\"([^\"]*)\"");

    private final HttpServer server;
    /** Request token to the callback URL given with it. */
    private final Map<String, String> callbacks = new HashMap<>();
    /** Request token to the verifier handed out at sign-in. */
    private final Map<String, String> verifiers = new HashMap<>();
    /** Access token to its secret. */
    private final Map<String, String> accessTokens = new HashMap<>();
    private final List<String> statuses = new ArrayList<>();

    /** Starts serving on the given port of 127.0.0.1; 0 takes a free one. */
    public TwitterApiStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } finally {
                exchange.close();
            }
        });
        server.start();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public synchronized List<String> getStatuses() {
        return new ArrayList<>(statuses);
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = parseForm(exchange.getRequestURI().getRawQuery());
        try (InputStream in = exchange.getRequestBody()) {
            params.putAll(parseForm(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
        }
        String token = getHeaderToken(exchange);

        if (path.equals("/oauth/request_token")) {
            String requestToken = newToken();
            callbacks.put(requestToken, params.get("oauth_callback"));
            send(exchange, 200, "oauth_token=" + requestToken + "&oauth_token_secret=" + newToken()
                    + "&oauth_callback_confirmed=true");
        } else if (path.equals("/oauth/authenticate") && callbacks.containsKey(params.get("oauth_token"))) {
            String requestToken = params.get("oauth_token");
            String verifier = newToken();
            verifiers.put(requestToken, verifier);
            String callback = callbacks.get(requestToken);
            exchange.getResponseHeaders().set("Location", callback + (callback.contains("?") ? "&" : "?")
                    + "oauth_token=" + requestToken + "&oauth_verifier=" + verifier);
            exchange.sendResponseHeaders(302, -1);
        } else if (path.equals("/oauth/access_token") && token != null
                && verifiers.containsKey(token) && verifiers.get(token).equals(params.get("oauth_verifier"))) {
            verifiers.remove(token);
            callbacks.remove(token);
            String accessToken = newToken();
            String secret = newToken();
            accessTokens.put(accessToken, secret);
            // Real Twitter also returns user_id and screen_name here; this stub gives only the
            // token and its secret.
            send(exchange, 200, "oauth_token=" + accessToken + "&oauth_token_secret=" + secret);
        } else if (path.equals("/1.1/statuses/update.json") && accessTokens.containsKey(token)) {
            String status = params.get("status");
            if (statuses.contains(status)) {
                send(exchange, 403, "{\"errors\":[{\"code\":187,\"message\":\"Status is a duplicate.\"}]}");
            } else {
                statuses.add(status);
                // Real Twitter answers with the whole tweet object and a large snowflake id; this
                // stub returns only an id equal to the count of stored statuses, so the first post
                // gets 1.
                send(exchange, 200, "{\"id\":" + statuses.size() + "}");
            }
        } else {
            send(exchange, 401, "{\"errors\":[{\"code\":89,\"message\":\"Invalid or expired token.\"}]}");
        }
    }

    private static String getHeaderToken(HttpExchange exchange) {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        Matcher matcher = OAUTH_TOKEN.matcher(authorization == null ? "" : authorization);
        return matcher.find() ? URLDecoder.decode(matcher.group(1), StandardCharsets.UTF_8) : null;
    }

    private static Map<String, String> parseForm(String form) {
        Map<String, String> params = new HashMap<>();
        if (form != null && !form.isEmpty()) {
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return params;
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static void send(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
