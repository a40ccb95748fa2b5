/*
 * Stand-in for the servers the app talks to (the Shopify Storefront API, the app's REST backend and
 * the outside services it calls): one HTTP server on this machine, at BuildConfig.SERVER_URL, run
 * in-process by the tests and by the start command. Each module registers its paths.
 */
package standin;

import com.belrito.BuildConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;

public final class StandInServer {
    private static HttpServer server;

    private StandInServer() {
    }

    /** Starts the server with every module's paths, unless it runs already. */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            URI uri = URI.create(BuildConfig.SERVER_URL);
            server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server: " + e.getMessage(), e);
        }
        server.setExecutor(Executors.newCachedThreadPool());
        StorefrontServer.register(server);
        BackendServer.register(server);
        server.start();
    }

    /** Stops the server, so that the app meets a connection error. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static String body(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    public static void send(HttpExchange exchange, int status, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Wraps a handler so that an exception answers 500 instead of closing the connection. */
    public static HttpHandler guarded(HttpHandler handler) {
        return exchange -> {
            try {
                handler.handle(exchange);
            } catch (Exception e) {
                send(exchange, 500, "application/json", "{\"message\":\"" + String.valueOf(e.getMessage()).replace("\"", "'") + "\"}");
            } finally {
                exchange.close();
            }
        };
    }
}
