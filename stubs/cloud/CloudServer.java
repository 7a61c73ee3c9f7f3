package cloud;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the smart-home cloud, on 127.0.0.1 only. Every request is a JSON body posted to a
 * path; every reply is {"code": int, "data": ...}, code 0 for success. It keeps what it is sent in
 * memory for as long as it runs.
 */
public class CloudServer {
    /** The version of the privacy terms that the cloud currently asks users to agree to. */
    public static final String PRIVACY_VERSION = "1.0";

    private final Gson gson = new Gson();
    private HttpServer server;

    /** Privacy consents received, oldest first. */
    public final List<JsonObject> privacyRecords = Collections.synchronizedList(new ArrayList<>());

    /** Starts on the given port (0 takes a free one) and returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** host:port to put in the app's "server_addr" setting. */
    public String address() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject body;
        try (InputStream in = exchange.getRequestBody()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            body = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            reply(exchange, 400, null);
            return;
        }
        String path = exchange.getRequestURI().getPath();
        switch (path) {
            case "/privacy/version":
                reply(exchange, 0, gson.toJsonTree(PRIVACY_VERSION));
                break;
            case "/privacy/upload":
                privacyRecords.add(body);
                reply(exchange, 0, gson.toJsonTree("ok"));
                break;
            default:
                reply(exchange, 404, null);
        }
    }

    private void reply(HttpExchange exchange, int code, JsonElement data) throws IOException {
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        out.add("data", data);
        byte[] bytes = gson.toJson(out).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }
}
