package cloud;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for a hub in soft-AP setup mode: its access point, at a loopback address of its own,
 * serves the provisioning request of the network-config SDK (HTTPS POST /provision/setWifi on port
 * 8443). Given a network and a pre-authorisation code it answers with its identity and joins the
 * network: it tells the cloud stand-in, which then finds it for the user to bind (hub_find).
 */
public class HubDevice {
    public static final int PORT = 8443;

    private final CloudServer cloud;
    private final String mac;
    private final String address;
    private HttpsServer server;
    /** The network it was last given ({ssid, pwd, pre_code, ...}), null before. */
    public volatile JsonObject network;

    public HubDevice(CloudServer cloud, String mac, String address) {
        this.cloud = cloud;
        this.mac = mac;
        this.address = address;
    }

    public void start() throws Exception {
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName(address), PORT), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(CloudServer.sslContext()));
        server.createContext("/provision/setWifi", this::setWifi);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void setWifi(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            network = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
        JsonObject out = new JsonObject();
        out.addProperty("hubtype", "1000001");
        out.addProperty("macaddr", mac);
        out.addProperty("hubname", "网关");
        out.addProperty("hubvendor", "standin");
        out.addProperty("version", "1.0");
        byte[] bytes = out.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
        cloud.hubJoined(mac, address, network.has("pre_code") ? network.get("pre_code").getAsString() : "");
    }
}
