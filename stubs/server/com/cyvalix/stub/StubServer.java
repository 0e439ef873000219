/*
 * A replacement of the app's backend for runs and tests: a small HTTP server on
 * 127.0.0.1 whose answers are computed from the requests and an in-memory Store seeded from
 * stubs/data/seed.json (Routes lists the endpoints). It also holds the sign-in stand-in: the login path
 * hands back the app's deep link with the AES-encrypted {token, domain, baseUrl, proxyToken}.
 *
 * Use: StubServer server = StubServer.start(0); server.baseUrl(); server.requests(); server.stop().
 * Run: java -cp <test classes>:<gson jar> com.cyvalix.stub.StubServer [port] [seed file]
 */
package com.cyvalix.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {

    /** A request the server received: method, path (decoded), query parameters, headers, body (as text and as sent). */
    public record Request(String method, String path, Map<String, List<String>> params, Map<String, String> headers,
                          String body, byte[] bytes) {
        /** The first value of a query parameter, or null. */
        public String param(String name) {
            List<String> values = params.get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        /** A header by name, ignoring case, or null. */
        public String header(String name) {
            return headers.get(name);
        }
    }

    public static final Path DEFAULT_SEED = Path.of("stubs", "data", "seed.json");

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Store store;
    private final Routes routes;
    private final List<Request> requests = new CopyOnWriteArrayList<>();

    private StubServer(int port, Path seed) throws IOException {
        store = Store.load(seed);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        routes = new Routes(store, baseUrl());
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts on 127.0.0.1 (port 0: a free one) with stubs/data/seed.json of the working directory. */
    public static StubServer start(int port) throws IOException {
        return start(port, DEFAULT_SEED);
    }

    public static StubServer start(int port, Path seed) throws IOException {
        return new StubServer(port, seed);
    }

    /** "http://127.0.0.1:<port>", the baseUrl the sign-in hands to the app. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The login page the app's LoginActivity opens (SplashActivity passes this path). */
    public String loginUrl() {
        return baseUrl() + "/auth/mobile/client/login?hideGSiginin=true";
    }

    /** Signs in (the seed's default user when username is null) and returns the deep link the login page redirects to. */
    public String loginLink(String username) throws Exception {
        return routes.loginLink(username);
    }

    /** The requests received so far, oldest first. */
    public List<Request> requests() {
        return Collections.unmodifiableList(new ArrayList<>(requests));
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            exchange.getRequestHeaders().forEach((name, values) -> headers.put(name, String.join(",", values)));
            byte[] bytes = exchange.getRequestBody().readAllBytes();
            Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                    params(exchange.getRequestURI().getRawQuery()), Collections.unmodifiableMap(headers),
                    new String(bytes, StandardCharsets.UTF_8), bytes);
            requests.add(request);
            Routes.Reply reply = routes.answer(request);
            reply.headers().forEach((name, value) -> exchange.getResponseHeaders().set(name, value));
            exchange.getResponseHeaders().set("Content-Type", reply.type());
            // An image reply carries its bytes as Latin-1 chars.
            byte[] body = reply.body().getBytes(reply.type().startsWith("image/") ? StandardCharsets.ISO_8859_1 : StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(reply.status(), body.length == 0 ? -1 : body.length);
            if (body.length > 0) exchange.getResponseBody().write(body);
        } finally {
            exchange.close();
        }
    }

    private static Map<String, List<String>> params(String rawQuery) {
        Map<String, List<String>> params = new LinkedHashMap<>();
        if (rawQuery == null) return params;
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            params.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
        }
        return params;
    }

    /** Starts the server (args: [port] [seed file]), prints its base URL and login page, and serves until killed. */
    public static void main(String[] args) throws Exception {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0,
                args.length > 1 ? Path.of(args[1]) : DEFAULT_SEED);
        System.out.println(server.baseUrl());
        System.out.println("Sign-in: " + server.loginUrl());
        Thread.currentThread().join();
    }
}
