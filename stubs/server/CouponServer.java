// Stand-in for the coupon server, which this build cannot reach: a small HTTP server on this
// machine that answers each request with a new coupon code. The app keeps its server URL; the
// JVM's http.proxyHost/http.proxyPort settings send its request here.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class CouponServer {
    private static HttpServer server;

    /**
     * Starts the server on localhost at the given port, once per class loader.
     */
    public static synchronized void start(int port) throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] code = UUID.randomUUID().toString().substring(0, 8).toUpperCase()
                        .getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, code.length);
                OutputStream body = exchange.getResponseBody();
                body.write(code);
                body.close();
            }
        });
        server.start();
    }
}
