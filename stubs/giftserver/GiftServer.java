/*
 * A plain stand-in for the game's gift-code server, on this machine: GET /award?code=CODE answers
 * {"status":1} for a valid code the first time, 0 after, -1 for an unknown code.
 * Run: java stubs/giftserver/GiftServer.java PORT CODE...
 */
package giftserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class GiftServer {

    public static HttpServer start(int port, String... codes) throws IOException {
        List<String> valid = Arrays.asList(codes);
        Set<String> used = ConcurrentHashMap.newKeySet();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/award", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            String code = query == null ? "" : URLDecoder.decode(query.replaceFirst("^code=", ""), StandardCharsets.UTF_8);
            int status = !valid.contains(code) ? -1 : used.add(code) ? 1 : 0;
            byte[] body = ("{\"status\":" + status + "}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), Arrays.copyOfRange(args, 1, args.length));
    }
}
