package cloud;

import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the voice-assistant (duer) cloud behind the cloud stand-in: its OAuth token
 * service (/oauth/2.0/token: any authorization code of a client is taken as the local account's
 * consent) and the home and favourite-music pages the duer SDK shows (/duer/home for an issued
 * access token, /duer/favorite of a device: no favourites are kept here).
 */
public class DuerService {
    /** Access tokens issued, to the client id they were issued to. */
    public final Map<String, String> tokens = new HashMap<>();

    /** {status, content type, body} of one GET. */
    synchronized Object[] handle(String path, String rawQuery) {
        Map<String, String> q = new HashMap<>();
        for (String kv : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] p = kv.split("=", 2);
            q.put(URLDecoder.decode(p[0], StandardCharsets.UTF_8), p.length < 2 ? "" : URLDecoder.decode(p[1], StandardCharsets.UTF_8));
        }
        switch (path) {
            case "/oauth/2.0/token": {
                JsonObject token = new JsonObject();
                if (q.getOrDefault("code", "").isEmpty() || q.getOrDefault("client_id", "").isEmpty()
                        || !"authorization_code".equals(q.get("grant_type"))) {
                    token.addProperty("error", "invalid_request");
                    return new Object[]{400, "application/json", token.toString()};
                }
                String access = UUID.randomUUID().toString();
                tokens.put(access, q.get("client_id"));
                token.addProperty("access_token", access);
                token.addProperty("refresh_token", UUID.randomUUID().toString());
                token.addProperty("expires_in", 2592000);
                return new Object[]{200, "application/json", token.toString()};
            }
            case "/duer/home": {
                String client = tokens.get(q.get("access_token"));
                if (client == null) {
                    return new Object[]{401, "text/html", "<html><body>请先授权</body></html>"};
                }
                return new Object[]{200, "text/html", "<html><head><title>小度</title></head><body>已授权应用 " + client + "</body></html>"};
            }
            case "/duer/favorite":
                return new Object[]{200, "text/html", "<html><head><title>收藏</title></head><body>设备 "
                        + q.getOrDefault("deviceId", "") + " 还没有收藏的音乐</body></html>"};
            default:
                return new Object[]{404, "text/plain", "not found"};
        }
    }
}
