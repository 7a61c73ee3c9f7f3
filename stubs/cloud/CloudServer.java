package cloud;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.DefaultSSLWebSocketServerFactory;
import org.java_websocket.server.WebSocketServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the smart-home cloud, on 127.0.0.1 only. It serves HTTPS (commands posted as JSON
 * to /cmd/NAME, replies {"code": int, "data": ...}, code 0 for success) and a websocket over TLS
 * (commands {"msg_type": NAME, "sequence_id": n, "request": {...}} answered by a "message_ack"
 * with the same sequence_id; heartbeats {"mt":"k"}; pushes "data_push" for every change). Both
 * run the same commands on one home kept in memory: the account, homes, rooms, hubs, gadget
 * types, gadgets and their attribute values, linkages, clocks, shares, messages and history. The
 * TLS key is stubs/cloud/cloud.p12; the app trusts its certificate, src/main/assets/cloud_cert.pem.
 */
public class CloudServer {
    /** The version of the privacy terms that the cloud currently asks users to agree to. */
    public static final String PRIVACY_VERSION = "1.0";

    public static final int ERR_NOT_SIGNED_IN = 401;
    /** The picture of the picture code (a plain 100x40 image). */
    private static final String PICTURE_CODE_PNG = "iVBORw0KGgoAAAANSUhEUgAAAGQAAAAoCAYAAAAIeF9DAAAAV0lEQVR42u3RMQEAAAjDMPyr4kQCbsDGjhw10FTPnnIqE4AICBABASIgQAQEiBFABASIgAARECACAkRABASIgAARECACAkRABASIgAARECACAkRABCS7B+I2r23K19NdAAAAAElFTkSuQmCC";
    public static final int ERR_NOT_FOUND = 404;
    public static final int ERR_BAD_REQUEST = 400;
    public static final int ERR_DENIED = 403;
    /** A home or room name that the user already uses. */
    public static final int ERR_DUPLICATE_NAME = 1000030;
    /** A share contact that is the user's own account. */
    public static final int ERR_SHARE_SELF = 40003;
    /** A share contact that is already there. */
    public static final int ERR_SHARE_EXISTS = 40004;

    private static final String KEYSTORE = "stubs/cloud/cloud.p12";
    private static final char[] KEYSTORE_PASSWORD = "standin".toCharArray();

    private final Gson gson = new Gson();
    private HttpsServer server;
    private Link wsServer;
    private int nextId = 100;

    /** The picture code last shown to each session, and the text code last sent to each phone. */
    public final Map<String, String> pictureCodes = Collections.synchronizedMap(new LinkedHashMap<>());
    public final Map<String, String> phoneCodes = Collections.synchronizedMap(new LinkedHashMap<>());
    private final java.util.Random random = new java.util.Random();

    /** Privacy consents received, oldest first. */
    public final List<JsonObject> privacyRecords = Collections.synchronizedList(new ArrayList<>());

    // ---- the home in memory (guarded by this) ----
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, String> sessions = new LinkedHashMap<>();
    private final Map<String, JsonObject> homes = new LinkedHashMap<>();
    private final Map<String, JsonObject> rooms = new LinkedHashMap<>();
    private final Map<String, JsonObject> hubs = new LinkedHashMap<>();
    private final Map<String, JsonObject> gadgetTypes = new LinkedHashMap<>();
    private final Map<String, JsonObject> gadgets = new LinkedHashMap<>();
    private final Map<String, Map<String, JsonObject>> attributes = new LinkedHashMap<>();
    private final Map<String, Boolean> online = new LinkedHashMap<>();
    private final Map<String, JsonObject> linkages = new LinkedHashMap<>();
    private final Map<String, JsonObject> clocks = new LinkedHashMap<>();
    /** gadget id to the users it is shared with */
    private final Map<String, List<String>> shares = new LinkedHashMap<>();
    /** user id to that user's share contacts */
    private final Map<String, List<JsonObject>> contacts = new LinkedHashMap<>();
    private final List<JsonObject> history = new ArrayList<>();
    /** Hubs on the network not yet bound, newest last, by MAC: {mac, ip_addr, code_challenge[, user]}. */
    private final Map<String, JsonObject> waitingHubs = new LinkedHashMap<>();
    /** Times the hub could not reach a gadget: {id, gadget_id, position, time}. */
    private final List<JsonObject> hinders = new ArrayList<>();
    private final Map<String, JsonObject> profiles = new LinkedHashMap<>();
    private final Map<String, JsonObject> members = new LinkedHashMap<>();
    private final Map<String, JsonObject> messageFlags = new LinkedHashMap<>();
    private final Map<String, List<String>> deviceSorts = new LinkedHashMap<>();
    private final Map<String, List<String>> favours = new LinkedHashMap<>();
    private final Map<String, String> defaultPlay = new LinkedHashMap<>();
    /** user id to the third-party accounts bound to the user */
    private final Map<String, List<JsonObject>> bindings = new LinkedHashMap<>();
    private final Map<String, Integer> clicks = new LinkedHashMap<>();
    /** Lighting groups of the homes: lights of one type in one room, with the lights taken out of them. */
    private final Map<String, JsonObject> lightGroups = new LinkedHashMap<>();
    /** user id to that user's favourites menus of the speaker services (each with its items) */
    public final Map<String, Map<String, JsonObject>> favouriteMenus = new LinkedHashMap<>();
    /** Categories of the speaker's content service, in the order the service lists them. */
    private final List<JsonObject> contentCategories = new ArrayList<>();
    /** Albums of the content service, each with the id of its category. */
    private final List<JsonObject> contentAlbums = new ArrayList<>();
    /** speaker gadget id to its alarms */
    private final Map<String, List<JsonObject>> alarms = new LinkedHashMap<>();
    /** user id to the message-push setup on the user's bound messaging account */
    public final Map<String, JsonObject> pushAccounts = new LinkedHashMap<>();
    /** Statistics, logs and feedback received, oldest first. */
    public final List<JsonObject> reports = Collections.synchronizedList(new ArrayList<>());
    /** The app's adverts by advert position id: each a list of adverts (OneDataInfo fields). */
    public final JsonObject advertPositions = new JsonObject();
    /** The old home page's adverts, the shop banners by position, and device types offered for adding. */
    private final JsonArray adverts = new JsonArray();
    private final JsonObject banners = new JsonObject();
    private final JsonArray recommended = new JsonArray();

    public CloudServer() {
        seed();
    }

    /**
     * Starts HTTPS on the given port (0 takes a free one) and the websocket on a free port, and
     * returns the HTTPS port. The websocket port is reported at sign-in (ws_port).
     */
    public int start(int port) throws Exception {
        SSLContext ssl = sslContext();
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::handle);
        server.start();
        wsServer = new Link(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        wsServer.setWebSocketFactory(new DefaultSSLWebSocketServerFactory(ssl));
        wsServer.setReuseAddr(true);
        wsServer.start();
        synchronized (wsServer) {
            while (wsServer.getPort() == 0) {
                wsServer.wait(100);
            }
        }
        return server.getAddress().getPort();
    }

    public void stop() throws InterruptedException {
        server.stop(0);
        wsServer.stop(1000);
    }

    /** host:port to put in the app's "server_addr" setting. */
    public String address() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public int wsPort() {
        return wsServer.getPort();
    }

    static SSLContext sslContext() throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(System.getProperty("cloud.keystore", KEYSTORE)))) {
            ks.load(in, KEYSTORE_PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, KEYSTORE_PASSWORD);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    // ------------------------------------------------------------------ seed

    /** One account with a second user to share with, one home, two rooms, a hub and three gadgets. */
    private void seed() {
        users.put("10001", obj("user_id", "10001", "user_name", "本机用户"));
        users.put("10002", obj("user_id", "10002", "user_name", "家人"));
        profiles.put("10001", obj("login_name", "本机用户", "nickname", "本机用户", "sex", 1, "birthday", "1990-01-01",
                "telephone", "", "link_phone", 0, "bound_phone", ""));
        members.put("10001", obj("username", "本机用户", "gender", "1", "birthyear", "1990", "birthmonth", "01",
                "birthday", "01", "imgurl", ""));
        messageFlags.put("10001", obj("gadget_msg_flag", true, "rule_msg_flag", true, "activity_msg_flag", true,
                "function_msg_flag", true, "no_disturb_mode", false, "start_time", arr(22, 0), "end_time", arr(7, 0)));
        contacts.put("10001", new ArrayList<>(Collections.singletonList(
                obj("share_user_id", "10002", "name", "家人", "tag", "家人", "img_url", ""))));

        homes.put("h1", obj("id", "h1", "name", "我的家", "owner", "10001"));
        rooms.put("r1", obj("id", "r1", "name", "客厅", "icon", "0", "icon_data", "", "sort_flag", "1", "home_id", "h1"));
        rooms.put("r2", obj("id", "r2", "name", "卧室", "icon", "1", "icon_data", "", "sort_flag", "2", "home_id", "h1"));
        hubs.put("hub1", obj("id", "hub1", "name", "网关", "mac", "00:11:22:33:44:55", "type", "1000001", "room_id", "r1",
                "online", true, "owner", "10001"));

        gadgetTypes.put("t_light", gadgetType("t_light", "灯", "0x0002", "light", "zigbee",
                attr("0x00020000", "开关", true, values("0", "1"), values("关", "开")),
                attr("0x00020001", "亮度", true, values("0", "255"), values("最暗", "最亮")),
                action("0x00020000", "开关", values("0", "1"), values("关", "开")),
                action("0x00020001", "亮度", values("0", "255"), values("最暗", "最亮")),
                action("0x0002001c", "亮度(千分比)", values("0", "1000"), values("最暗", "最亮"))));
        gadgetTypes.put("t_socket", gadgetType("t_socket", "插座", "0x0003", "socket", "wifi",
                attr("0x00030000", "开关", true, values("0", "1"), values("关", "开")),
                action("0x00030000", "开关", values("0", "1"), values("关", "开"))));
        gadgetTypes.put("t_sensor", gadgetType("t_sensor", "门磁", "0x0008", "sensor", "zigbee",
                attr("0x00080000", "门", true, values("0", "1"), values("关闭", "打开"))));
        // the hub that joins the router by cable: the app's hub guide picks its bind page by this id
        gadgetTypes.put("1000001", gadgetType("1000001", "网关", "0x0001", "hub", "wifi"));
        gadgetTypes.get("1000001").getAsJsonObject("description").add("hub_capability", values("zigbee"));
        // a smart speaker, the type the device-add success screen opens the play centre for
        gadgetTypes.put("200002", gadgetType("200002", "智能音箱", "0x0010", "speaker", "wifi"));
        // printers, a headset and a toothbrush: the tag tells the device page which bridge it needs
        gadgetTypes.put("t_printer", gadgetType("t_printer", "打印机", "0x0d16", "printer", "wifi"));
        gadgetTypes.put("t_whale", gadgetType("t_whale", "AI打印机", "0x0d16", "whale", "wifi"));
        gadgetTypes.put("t_dolphin", gadgetType("t_dolphin", "打印一体机", "0x0d16", "dolphin", "wifi"));
        gadgetTypes.put("t_headset", gadgetType("t_headset", "耳机", "0x0004", "headset", "ble"));
        gadgetTypes.put("t_toothbrush", gadgetType("t_toothbrush", "电动牙刷", "0x0020", "toothbrush", "ble"));

        addGadget("g1", "客厅灯", "t_light", "r1", "hub1", "10001", "AA:00:00:00:00:01");
        addGadget("g2", "插座", "t_socket", "r2", null, "10001", "AA:00:00:00:00:02");
        addGadget("g3", "门磁", "t_sensor", "r1", "hub1", "10001", "AA:00:00:00:00:03");
        setAttribute("g1", "0x00020000", "0");
        setAttribute("g1", "0x00020001", "200");
        setAttribute("g2", "0x00030000", "1");
        setAttribute("g3", "0x00080000", "0");
        setAttribute("g1", "0x0002001c", "780");
        hinders.add(obj("id", "hd1", "gadget_id", "g1", "position", "客厅", "time", "2024-05-01 08:30:00"));
        JsonObject group = obj("group_id", "lg1", "group_name", "客厅灯", "home_id", "h1", "room_id", "r1",
                "gadget_type_id", "t_light", "is_plc", false);
        group.add("gadget_ids", arr("g1"));
        group.add("exclude_gadget_ids", new JsonArray());
        lightGroups.put("lg1", group);

        adverts.add(obj("title", "全屋智能套装", "adi", "", "ad_url", "", "nurl", "", "landing_page",
                "https://shop.example/whole-house", "launch_outside", false, "login_required", false));
        adverts.add(obj("title", "会员专享", "adi", "", "ad_url", "", "nurl", "", "landing_page",
                "https://shop.example/member?token={token}", "launch_outside", false, "login_required", true));
        banners.add("first_page", arr(obj("title", "智能家居节", "imageUrl", "", "clickUrl", "https://shop.example/festival",
                "open", "h5", "auth", "N", "realm", "N", "share", "N"), obj("title", "音箱特惠", "imageUrl", "",
                "clickUrl", "https://shop.example/speaker", "open", "h5", "auth", "N", "realm", "N", "share", "N")));
        banners.add("shopping", arr(obj("title", "双十一", "imageUrl", "", "clickUrl", "https://shop.example/1111")));
        recommended.add(obj("type_id", "200002", "class_id", "0x0010", "title", "智能音箱", "device_name", "智能音箱",
                "description", "语音控制全屋设备", "tag", "", "landing_page", "https://shop.example/speaker"));
        recommended.add(obj("type_id", "t_socket", "class_id", "0x0003", "title", "智能插座", "device_name", "插座",
                "description", "远程开关家电", "tag", "", "landing_page", "https://shop.example/socket"));
        advertPositions.add("home_device", arr(obj("adId", "ad-home-1", "adi", "", "adt", "全屋智能",
                "landingPage", "https://shop.example/whole-house", "selectStart", "2000-01-01 00:00"),
                obj("adId", "ad-home-0", "adi", "", "selectEnd", "2001-01-01 00:00")));
        advertPositions.add("home_scene", arr(obj("adId", "ad-scene-1", "adi", "", "adt", "回家模式",
                "landingPage", "https://shop.example/scene")));

        String[] categoryNames = {"有声书", "音乐", "娱乐", "相声评书", "儿童", "3D体验馆", "资讯", "脱口秀", "情感生活", "历史"};
        for (int i = 0; i < categoryNames.length; i++) {
            contentCategories.add(obj("id", "c" + (i + 1), "category_name", categoryNames[i], "cover_url_small", ""));
        }
        String[][] albums = {{"c1", "三体", "有声书主播", "52000", "120"}, {"c1", "平凡的世界", "有声书主播", "31000", "160"},
                {"c2", "经典老歌", "音乐台", "88000", "50"}, {"c4", "评书三国", "评书艺人", "45000", "240"},
                {"c5", "儿童故事", "故事姐姐", "67000", "300"}, {"c7", "早间新闻", "新闻台", "9000", "30"},
                {"c10", "中国通史", "历史讲堂", "23000", "100"}};
        for (int i = 0; i < albums.length; i++) {
            contentAlbums.add(obj("id", "a" + (i + 1), "category_id", albums[i][0], "album_title", albums[i][1],
                    "cover_url_small", "", "announcer", obj("nickname", albums[i][2]),
                    "play_count", Long.parseLong(albums[i][3]), "include_track_count", Long.parseLong(albums[i][4])));
        }
    }

    private void addGadget(String id, String name, String type, String room, String hub, String owner, String mac) {
        gadgets.put(id, obj("id", id, "name", name, "gadget_type_id", type, "room_id", room, "hub_id", hub,
                "owner", owner, "client_data", "", "push_msg_flag", true, "mac", mac, "home_id", "h1"));
        online.put(id, true);
        attributes.put(id, new LinkedHashMap<>());
    }

    private JsonObject gadgetType(String id, String name, String classId, String classDesc, String connect, JsonObject... descs) {
        JsonArray attrs = new JsonArray();
        JsonArray actions = new JsonArray();
        for (JsonObject d : descs) {
            (d.has("attribute_id") ? attrs : actions).add(d);
        }
        JsonObject description = new JsonObject();
        description.add("attributes", attrs);
        description.add("actions", actions);
        JsonObject t = obj("gadget_type_id", id, "ifttt_action", actions.size() > 0, "ifttt_attr", attrs.size() > 0,
                "class_ids", classId, "hub_res_url", "", "client_res_url", "", "name", name, "vendor", "standin",
                "connect_type", connect, "class_desc", classDesc, "depshub", "zigbee".equals(connect) ? "1" : "0",
                "discovery_type", "0", "locale", "zh_CN", "display", "1", "share", "1");
        t.add("description", description);
        return t;
    }

    private static JsonObject attr(String id, String desc, boolean ifttt, JsonArray values, JsonArray words) {
        JsonObject a = obj("attribute_id", id, "description", desc, "attribute_view_type", "0", "ifttt_attr", ifttt,
                "push_msg_flag", true);
        a.add("values", valueDesc(values, words));
        return a;
    }

    private static JsonObject action(String id, String desc, JsonArray values, JsonArray words) {
        JsonObject a = obj("action_id", id, "description", desc, "ifttt_action", true);
        a.add("values", valueDesc(values, words));
        return a;
    }

    private static JsonObject valueDesc(JsonArray values, JsonArray words) {
        JsonObject v = obj("value_type", 0, "isRange", false);
        JsonArray vs = new JsonArray();
        JsonArray ws = new JsonArray();
        for (int i = 0; i < values.size(); i++) {
            vs.add(arr(values.get(i).getAsString()));
            ws.add(arr(words.get(i).getAsString()));
        }
        v.add("value", vs);
        v.add("value_description", ws);
        return v;
    }

    private static JsonArray values(String... v) {
        return arr((Object[]) v);
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange exchange) throws IOException {
        if (exchange.getRequestURI().getPath().startsWith("/printer/")) {
            printerFiles(exchange);
            return;
        }
        if (exchange.getRequestURI().getPath().startsWith("/plugin/")) {
            plugin(exchange);
            return;
        }
        if (exchange.getRequestURI().getPath().equals(NoteService.PATH)) {
            notes(exchange);
            return;
        }
        if (exchange.getRequestURI().getPath().startsWith("/oauth/") || exchange.getRequestURI().getPath().startsWith("/duer/")) {
            Object[] page = duer.handle(exchange.getRequestURI().getPath(), exchange.getRequestURI().getRawQuery());
            byte[] bytes = ((String) page[2]).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", page[1] + "; charset=utf-8");
            exchange.sendResponseHeaders((Integer) page[0], bytes.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(bytes);
            }
            return;
        }
        JsonObject body;
        try (InputStream in = exchange.getRequestBody()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            body = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            reply(exchange, new Reply(ERR_BAD_REQUEST, null));
            return;
        }
        String path = exchange.getRequestURI().getPath();
        Reply r;
        if (path.equals("/privacy/version")) {
            r = new Reply(0, new JsonPrimitive(PRIVACY_VERSION));
        } else if (path.equals("/privacy/upload")) {
            privacyRecords.add(body);
            r = new Reply(0, new JsonPrimitive("ok"));
        } else if (path.startsWith("/music/")) {
            // the music pages' interface answers with its beans themselves, not {code, data}
            String q = exchange.getRequestURI().getRawQuery();
            for (String kv : q == null ? new String[0] : q.split("&")) {
                String[] p = kv.split("=", 2);
                body.addProperty(java.net.URLDecoder.decode(p[0], "UTF-8"), p.length < 2 ? "" : java.net.URLDecoder.decode(p[1], "UTF-8"));
            }
            body.addProperty("domainId", exchange.getRequestHeaders().getFirst("domain-id"));
            String sid = exchange.getRequestHeaders().getFirst("x-session-id");
            String user;
            synchronized (this) {
                user = sid == null ? null : sessions.get(sid);
            }
            byte[] bytes = gson.toJson(music(path.substring(7), body, user)).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(bytes);
            }
            return;
        } else if (path.startsWith("/cmd/")) {
            r = command(path.substring(5), body, exchange.getRequestHeaders().getFirst("x-session-id"));
        } else if (path.startsWith("/home/") || path.startsWith("/room/") || path.startsWith("/wholehouse/")
                || path.startsWith("/third/") || path.startsWith("/device/") || path.startsWith("/advert/")) {
            // the home interface of the newer screens: /home/query is the command home_query
            r = command(path.substring(1).replace('/', '_'), body, exchange.getRequestHeaders().getFirst("x-session-id"));
        } else {
            r = new Reply(ERR_NOT_FOUND, null);
        }
        reply(exchange, r);
    }

    // ------------------------------------------------------------------ notes service

    /** The notes (paper review) service of the notes module. */
    public final NoteService notes = new NoteService();
    /** The voice-assistant (duer) cloud of the duer SDK. */
    public final DuerService duer = new DuerService();

    private void notes(HttpExchange exchange) throws IOException {
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        byte[] bytes = gson.toJson(notes.handle(body)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    // ------------------------------------------------------------------ music pages

    /** Music charts: name and top songs (song, singer). */
    private static final String[][][] CHARTS = {
            {{"热歌榜"}, {"晴天", "周杰伦"}, {"后来", "刘若英"}, {"平凡之路", "朴树"}, {"小幸运", "田馥甄"}},
            {{"新歌榜"}, {"春风十里", "鹿先森乐队"}, {"起风了", "买辣椒也用券"}, {"海底", "一支榴莲"}},
            {{"经典老歌榜"}, {"月亮代表我的心", "邓丽君"}, {"童年", "罗大佑"}}};
    /** Song menus of the catalogue: name and songs (song, singer). */
    private static final String[][][] MENUS = {
            {{"华语流行精选"}, {"晴天", "周杰伦"}, {"小幸运", "田馥甄"}, {"起风了", "买辣椒也用券"}},
            {{"安静民谣"}, {"平凡之路", "朴树"}, {"南山南", "马頔"}}};
    /** The music sources of a speaker: id (MusicCP) and name; the first is the default. */
    private static final String[][] SOURCES = {{"AT", "默认音源"}, {"KG", "酷狗音乐"}};
    /** A user's song lists by "user/domain/list": list "256" liked songs, "512" play history, "collected". */
    public final Map<String, List<JsonObject>> songLists = Collections.synchronizedMap(new LinkedHashMap<>());
    /** speaker (device id) to the music source chosen for it */
    public final Map<String, String> speakerSources = Collections.synchronizedMap(new LinkedHashMap<>());
    /** Song-menu tag groups: group name, then its tags. */
    private static final String[][] SONG_TAGS = {{"语种", "华语", "欧美", "日语", "粤语"},
            {"风格", "流行", "摇滚", "民谣", "古典"}, {"心情", "快乐", "安静", "思念"}};

    /** Speaker skills of the skill tab: container name, then its skills (name, subtitle). */
    private static final String[][][] SKILLS = {
            {{"生活助手"}, {"天气", "今天天气怎么样"}, {"闹钟", "明早七点叫我起床"}, {"计算器", "三加五等于几"}},
            {{"休闲娱乐"}, {"讲笑话", "给我讲个笑话"}, {"成语接龙", "我们来玩成语接龙"}}};
    /** Speakers (device id) whose VIP gift was received, with the code it was received with. */
    public final Map<String, String> vipGifts = Collections.synchronizedMap(new LinkedHashMap<>());

    /** The VIP gift code of a speaker: one per speaker type and id. */
    private static String giftCode(String type, String id) {
        return "VIP" + Integer.toHexString((type + "/" + id).hashCode());
    }

    /** One request of the music pages by its path under /music/ (GET query merged into q). */
    private synchronized JsonElement music(String path, JsonObject q, String user) {
        switch (path) {
            case "vip/gift/check": {
                String id = str(q, "spDeviceId");
                if (id == null || id.isEmpty() || "null".equals(id)) {
                    return obj("status", "N", "message", "没有音箱");
                }
                JsonObject out = obj("status", "Y", "message", "");
                out.add("data", obj("giftValid", vipGifts.containsKey(id) ? "N" : "Y",
                        "giftCode", giftCode(str(q, "spDeviceType"), id)));
                return out;
            }
            case "vip/gift/receive": {
                String id = str(q, "spDeviceId");
                if (user == null) {
                    return obj("status", "N", "message", "请先登录");
                }
                if (id == null || !giftCode(str(q, "spDeviceType"), id).equals(str(q, "giftCode"))) {
                    return obj("status", "N", "message", "礼包码无效");
                }
                if (vipGifts.containsKey(id)) {
                    return obj("status", "N", "message", "礼包已领取");
                }
                vipGifts.put(id, str(q, "giftCode"));
                JsonObject out = obj("status", "Y", "message", "");
                out.add("data", obj("received", "Y"));
                return out;
            }
            case "songlist/self": {
                // the song lists the user made are the user's favourites menus
                JsonArray rows = new JsonArray();
                for (JsonObject m : user == null ? new ArrayList<JsonObject>() : menusOf(user).values()) {
                    rows.add(obj("orderId", str(m, "id"), "orderName", str(m, "menu_name"),
                            "songCount", m.getAsJsonArray("items").size()));
                }
                JsonObject res = obj("total", rows.size());
                res.add("rows", rows);
                JsonObject out = obj("status", "Y");
                out.add("res", res);
                return out;
            }
            case "skill/room": {
                JsonArray rows = new JsonArray();
                for (int i = 0; i < SKILLS.length; i++) {
                    JsonArray eles = new JsonArray();
                    for (int j = 1; j < SKILLS[i].length; j++) {
                        eles.add(obj("eleId", "ele" + i + j, "eleName", SKILLS[i][j][0], "subTitle", SKILLS[i][j][1],
                                "type", "2", "sort", j));
                    }
                    JsonObject con = obj("conId", "con" + i, "conName", SKILLS[i][0][0], "showType", "4", "sort", i);
                    con.add("eles", eles);
                    rows.add(con);
                }
                JsonObject res = obj("total", rows.size());
                res.add("rows", rows);
                JsonObject out = obj("status", "Y", "code", "0");
                out.add("res", res);
                return out;
            }
            case "charts": {
                JsonArray rows = new JsonArray();
                for (int i = 0; i < CHARTS.length; i++) {
                    JsonArray songs = new JsonArray();
                    for (int j = 1; j < CHARTS[i].length; j++) {
                        songs.add(obj("songId", "s" + i + j, "songName", CHARTS[i][j][0], "singerName", CHARTS[i][j][1]));
                    }
                    JsonObject chart = obj("chartId", "chart" + (i + 1), "chartName", CHARTS[i][0][0], "coverUrl", "");
                    chart.add("row", songs);
                    rows.add(chart);
                }
                JsonObject out = obj("status", "Y", "message", "");
                out.add("rows", rows);
                return out;
            }
            case "songmenu/tags": {
                JsonArray res = new JsonArray();
                for (int i = 0; i < SONG_TAGS.length; i++) {
                    JsonArray child = new JsonArray();
                    for (int j = 1; j < SONG_TAGS[i].length; j++) {
                        child.add(obj("childId", "tag" + i + j, "childName", SONG_TAGS[i][j]));
                    }
                    JsonObject group = obj("tagId", "group" + i, "tagName", SONG_TAGS[i][0]);
                    group.add("child", child);
                    res.add(group);
                }
                JsonObject out = obj("status", "Y");
                out.add("res", res);
                return out;
            }
            case "home": {
                // the catalogue's charts (type "2") and song menus (type "1")
                JsonArray rows = new JsonArray();
                for (int i = 0; i < CHARTS.length; i++) {
                    rows.add(obj("id", "chart" + (i + 1), "name", CHARTS[i][0][0], "type", "2"));
                }
                for (int i = 0; i < MENUS.length; i++) {
                    rows.add(obj("id", "songmenu" + (i + 1), "name", MENUS[i][0][0], "type", "1"));
                }
                return page(null, rows);
            }
            case "songs": {
                // the songs of a chart, a song menu of the catalogue or one of the user's own
                String id = String.valueOf(str(q, "id"));
                String[][][] lists = id.startsWith("chart") ? CHARTS : MENUS;
                int at = id.matches("(chart|songmenu)[0-9]+") ? Integer.parseInt(id.replaceAll("\\D", "")) - 1 : -1;
                JsonArray rows = new JsonArray();
                if (at >= 0 && at < lists.length) {
                    for (int j = 1; j < lists[at].length; j++) {
                        rows.add(song(lists[at][j]));
                    }
                    return page(lists[at][0][0], rows);
                }
                JsonObject m = user == null ? null : menusOf(user).get(id);
                if (m == null) {
                    return obj("status", "N", "message", "歌单不存在");
                }
                for (JsonElement e : m.getAsJsonArray("items")) {
                    JsonObject item = e.getAsJsonObject();
                    rows.add(obj("id", str(item, "item_id"), "name", str(item, "name"), "info", str(item, "author")));
                }
                return page(str(m, "menu_name"), rows);
            }
            case "search": {
                String word = String.valueOf(str(q, "keyword")).trim();
                Map<String, JsonObject> found = new LinkedHashMap<>();
                for (String[][][] lists : new String[][][][]{CHARTS, MENUS}) {
                    for (String[][] list : lists) {
                        for (int j = 1; j < list.length; j++) {
                            if (!word.isEmpty() && (list[j][0].contains(word) || list[j][1].contains(word))) {
                                found.put(list[j][0] + "/" + list[j][1], song(list[j]));
                            }
                        }
                    }
                }
                JsonArray rows = new JsonArray();
                found.values().forEach(rows::add);
                return page("找到" + rows.size() + "首歌曲", rows);
            }
            case "fav/songs":
                return user == null ? obj("status", "N", "message", "请先登录")
                        : page(null, gson.toJsonTree(songList(user, q, str(q, "type"))));
            case "play":
            case "like": {
                // playing puts the song first in the play history; liking adds or takes it out of the liked songs
                if (user == null) {
                    return obj("status", "N", "message", "请先登录");
                }
                boolean play = path.equals("play");
                List<JsonObject> list = songList(user, q, play ? "512" : "256");
                boolean had = list.removeIf(s -> String.valueOf(str(q, "id")).equals(str(s, "id")));
                if (play || !had) {
                    list.add(0, obj("id", str(q, "id"), "name", str(q, "name"), "info", str(q, "info")));
                }
                return obj("status", "Y", "message", play ? "正在音箱播放" : had ? "已从我喜欢移除" : "已添加到我喜欢");
            }
            case "songlist/collect": {
                // collects a chart (type "2") or a song menu, or takes it out of the collection
                if (user == null) {
                    return obj("status", "N", "message", "请先登录");
                }
                List<JsonObject> list = songList(user, q, "collected");
                boolean had = list.removeIf(s -> String.valueOf(str(q, "id")).equals(str(s, "id")));
                if (!had) {
                    list.add(obj("id", str(q, "id"), "name", str(q, "name"), "type", str(q, "type")));
                }
                return obj("status", "Y", "message", had ? "已取消收藏" : "已收藏");
            }
            case "songlist/collected": {
                JsonArray rows = new JsonArray();
                for (JsonObject c : user == null ? new ArrayList<JsonObject>() : songList(user, q, "collected")) {
                    boolean chart = "2".equals(str(c, "type"));
                    rows.add(obj("favorType", chart ? "2" : "1", chart ? "chartId" : "orderId", str(c, "id"),
                            "orderName", str(c, "name")));
                }
                JsonObject res = obj("total", rows.size());
                res.add("rows", rows);
                JsonObject out = obj("status", "Y");
                out.add("res", res);
                return out;
            }
            case "songlist/create": {
                // a song list the user makes is one of the user's favourites menus
                String name = str(q, "orderName");
                if (user == null || name == null || name.trim().isEmpty()) {
                    return obj("status", "N", "message", user == null ? "请先登录" : "请输入歌单名称");
                }
                JsonObject m = obj("id", "menu" + (++nextId), "menu_name", name.trim(), "type", "1");
                m.add("items", new JsonArray());
                menusOf(user).put(str(m, "id"), m);
                return obj("status", "Y", "message", "歌单已创建");
            }
            case "source/list": {
                String chosen = speakerSources.getOrDefault(String.valueOf(str(q, "spDeviceId")), SOURCES[0][0]);
                JsonArray rows = new JsonArray();
                for (String[] s : SOURCES) {
                    rows.add(obj("id", s[0], "name", s[1], "type", "source", "checked", s[0].equals(chosen)));
                }
                return page(null, rows);
            }
            case "source/set": {
                String id = str(q, "spDeviceId");
                String source = str(q, "source");
                if (id == null || id.isEmpty() || "null".equals(id) || !java.util.Arrays.asList("AT", "KG").contains(source)) {
                    return obj("status", "N", "message", "没有音箱或音源");
                }
                speakerSources.put(id, source);
                return obj("status", "Y", "message", "音源已切换");
            }
            case "niu/login":
                // the KuGou account stand-in signs in one local account whose token names its user id
                return String.valueOf(str(q, "token")).equals("kg-token-" + str(q, "userId"))
                        ? obj("status", "Y", "message", "") : obj("status", "N", "message", "酷狗登录已失效");
            default:
                return obj("status", "N", "message", "没有这个接口");
        }
    }

    /** A reply of a music page: its name and lines. */
    private static JsonObject page(String name, JsonElement rows) {
        JsonObject out = obj("status", "Y", "message", "", "name", name);
        out.add("rows", rows);
        return out;
    }

    private static JsonObject song(String[] songAndSinger) {
        return obj("id", "song-" + Integer.toHexString((songAndSinger[0] + "/" + songAndSinger[1]).hashCode()),
                "name", songAndSinger[0], "info", songAndSinger[1]);
    }

    /** One of the user's song lists in the content domain of the request. */
    private List<JsonObject> songList(String user, JsonObject q, String list) {
        return songLists.computeIfAbsent(user + "/" + str(q, "domainId") + "/" + list, k -> new ArrayList<>());
    }

    /**
     * A hub joined the network (HubDevice, once configured): it waits to be bound, by the user whose
     * pre-authorisation code it was given when that code is one this cloud issued.
     */
    public synchronized void hubJoined(String mac, String ip, String preCode) {
        JsonObject h = obj("mac", mac.toUpperCase(), "ip_addr", ip, "code_challenge", UUID.randomUUID().toString());
        for (Map.Entry<String, String> e : sessions.entrySet()) {
            if (Integer.toHexString((e.getValue() + e.getKey()).hashCode()).equals(preCode)) {
                h.addProperty("user", e.getValue());
            }
        }
        waitingHubs.remove(mac.toUpperCase());
        waitingHubs.put(mac.toUpperCase(), h);
    }

    // ------------------------------------------------------------------ device plug-ins

    /** The version of each gadget type's web plug-in (its control and add page) here. */
    static final String PLUGIN_VERSION = "1";

    /** The plug-ins of the types asked for ({gadget_type_id, plug_version}) that the app has older. */
    private synchronized Reply checkPlugins(JsonObject q) {
        JsonArray out = new JsonArray();
        for (JsonElement e : q.has("plugins") ? q.getAsJsonArray("plugins") : new JsonArray()) {
            String type = str(e.getAsJsonObject(), "gadget_type_id");
            if (gadgetTypes.containsKey(type) && !PLUGIN_VERSION.equals(str(e.getAsJsonObject(), "plug_version"))) {
                out.add(obj("gadget_type_id", type, "update_plug_version", PLUGIN_VERSION,
                        "download_url", "https://" + address() + "/plugin/" + type + ".zip"));
            }
        }
        return ok(out);
    }

    /** GET /plugin/TYPE.zip: the folder TYPE with a plain page, index.html, naming the type. */
    private void plugin(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestURI().getPath().substring(8).replaceFirst("\\.zip$", "");
        String name;
        synchronized (this) {
            name = gadgetTypes.containsKey(type) ? str(gadgetTypes.get(type), "name") : null;
        }
        if (name == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
            zip.putNextEntry(new java.util.zip.ZipEntry(type + "/index.html"));
            zip.write(("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body><h1>"
                    + name + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
        }
        exchange.getResponseHeaders().set("Content-Type", "application/zip");
        exchange.sendResponseHeaders(200, bytes.size());
        try (OutputStream os = exchange.getResponseBody()) {
            bytes.writeTo(os);
        }
    }

    // ------------------------------------------------------------------ printer file center

    /** Files of the printer pages by their name here: uploads, converted PDFs. */
    public final Map<String, byte[]> printerFiles = Collections.synchronizedMap(new LinkedHashMap<>());
    /** Print requests sent to printer gadgets, oldest first ({gadget_id, params}). */
    public final List<JsonObject> printRequests = Collections.synchronizedList(new ArrayList<>());

    /** A one-page PDF, what a conversion gives. */
    static final byte[] CONVERTED_PDF = ("%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n"
            + "2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n"
            + "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 595 842]>>endobj\ntrailer<</Root 1 0 R>>\n%%EOF\n")
            .getBytes(StandardCharsets.ISO_8859_1);

    /**
     * The printer file center: POST /printer/filecenter/upload_oss and /convert take a multipart
     * "file", GET /printer/filecenter/download?filename= gives a stored file, POST
     * /printer/gadget/function takes a print request. Signed-in sessions only.
     */
    private void printerFiles(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] in;
        try (InputStream is = exchange.getRequestBody()) {
            in = is.readAllBytes();
        }
        String sid = exchange.getRequestHeaders().getFirst("x-session-id");
        if (sid == null || !sessions.containsKey(sid)) {
            plain(exchange, 401, obj("code", ERR_DENIED));
            return;
        }
        if (path.equals("/printer/filecenter/download")) {
            String q = exchange.getRequestURI().getRawQuery();
            String name = q == null ? "" : java.net.URLDecoder.decode(q.replaceFirst("^filename=", ""), "UTF-8");
            byte[] bytes = printerFiles.get(name);
            if (bytes == null) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(bytes);
            }
            return;
        }
        if (path.equals("/printer/gadget/function")) {
            JsonObject q = JsonParser.parseString(new String(in, StandardCharsets.UTF_8)).getAsJsonObject();
            if (!q.has("gadget_id") || str(q, "gadget_id").isEmpty()) {
                plain(exchange, 200, obj("code", ERR_BAD_REQUEST));
                return;
            }
            printRequests.add(q);
            plain(exchange, 200, obj("code", 0));
            return;
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String boundary = type == null || !type.contains("boundary=") ? null : type.substring(type.indexOf("boundary=") + 9);
        String text = new String(in, StandardCharsets.ISO_8859_1);
        int header = boundary == null ? -1 : text.indexOf("name=\"file\"; filename=\"");
        if (header < 0) {
            plain(exchange, 400, obj("code", ERR_BAD_REQUEST));
            return;
        }
        int nameStart = header + "name=\"file\"; filename=\"".length();
        String original = new String(text.substring(nameStart, text.indexOf('"', nameStart)).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
        int start = text.indexOf("\r\n\r\n", nameStart) + 4;
        int end = text.indexOf("\r\n--" + boundary, start);
        byte[] content = java.util.Arrays.copyOfRange(in, start, end);
        String stored = UUID.randomUUID() + "_" + original;
        printerFiles.put(stored, content);
        if (path.equals("/printer/filecenter/upload_oss")) {
            plain(exchange, 200, obj("code", 0, "filename", stored));
        } else if (path.equals("/printer/filecenter/convert")) {
            String pdf = stored.replaceFirst("\\.[^.]*$", "") + ".pdf";
            printerFiles.put(pdf, original.toLowerCase().endsWith(".pdf") ? content : CONVERTED_PDF);
            JsonObject reply = new JsonObject();
            reply.addProperty("code", 0);
            reply.add("data", obj("filename", pdf));
            plain(exchange, 200, reply);
        } else {
            plain(exchange, 404, obj("code", ERR_NOT_FOUND));
        }
    }

    private void plain(HttpExchange exchange, int status, JsonObject out) throws IOException {
        byte[] bytes = gson.toJson(out).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    private void reply(HttpExchange exchange, Reply r) throws IOException {
        JsonObject out = new JsonObject();
        out.addProperty("code", r.code);
        out.add("data", r.data);
        byte[] bytes = gson.toJson(out).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static class Reply {
        final int code;
        final JsonElement data;

        Reply(int code, JsonElement data) {
            this.code = code;
            this.data = data;
        }
    }

    private static Reply ok(JsonElement data) {
        return new Reply(0, data == null ? JsonNull.INSTANCE : data);
    }

    private static Reply ok(String text) {
        return ok(new JsonPrimitive(text));
    }

    private static Reply err(int code) {
        return new Reply(code, null);
    }

    // ------------------------------------------------------------------ websocket

    /** The websocket side: each open link belongs to the session named in its handshake. */
    private class Link extends WebSocketServer {
        Link(InetSocketAddress address) {
            super(address);
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            String sid = handshake.getFieldValue("x-lenovows-userkey");
            synchronized (CloudServer.this) {
                if (!sessions.containsKey(sid)) {
                    conn.close(4001, "SID error");
                    return;
                }
            }
            conn.setAttachment(sid);
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
            JsonObject msg;
            try {
                msg = JsonParser.parseString(message).getAsJsonObject();
            } catch (RuntimeException e) {
                return;
            }
            if (msg.has("mt") && "k".equals(msg.get("mt").getAsString())) {
                conn.send("{\"mt\":\"k_ack\",\"t\":" + System.currentTimeMillis() + "}");
                return;
            }
            String type = msg.get("msg_type").getAsString();
            int seq = msg.get("sequence_id").getAsInt();
            JsonObject request = msg.has("request") && msg.get("request").isJsonObject()
                    ? msg.getAsJsonObject("request") : new JsonObject();
            String sid = conn.getAttachment();
            if ("check_sid".equals(type)) {
                boolean valid;
                synchronized (CloudServer.this) {
                    valid = request.has("sid") && sessions.containsKey(request.get("sid").getAsString());
                }
                // the client reads this reply by its opening text, so the key order is fixed
                conn.send("{\"msg_type\":\"message_ack\",\"ack_msg_type\":\"check_sid\",\"result\":\""
                        + (valid ? "ok" : "error") + "\",\"sequence_id\":" + seq
                        + (valid ? "" : ",\"error\":{\"code\":402}") + "}");
                return;
            }
            Reply r = command(type, request, sid);
            JsonObject ack = obj("msg_type", "message_ack", "ack_msg_type", type, "result", r.code == 0 ? "ok" : "error",
                    "sequence_id", seq, "code", r.code);
            ack.add("response", r.data == null ? JsonNull.INSTANCE : r.data);
            conn.send(gson.toJson(ack));
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
        }

        @Override
        public void onStart() {
            synchronized (this) {
                notifyAll();
            }
        }
    }

    /** Sends a change to every open link of the user. */
    private void push(String userId, int module, String method, String id, JsonElement data) {
        JsonObject msg = obj("msg_type", "data_push", "module", module, "method", method, "id", id);
        msg.add("data", data == null ? JsonNull.INSTANCE : data);
        sendToUser(userId, msg);
    }

    /** Sends msg to every open link of the user. */
    private void sendToUser(String userId, JsonObject msg) {
        String text = gson.toJson(msg);
        for (WebSocket conn : wsServer.getConnections()) {
            String sid = conn.getAttachment();
            String owner;
            synchronized (this) {
                owner = sessions.get(sid);
            }
            if (userId.equals(owner) && conn.isOpen()) {
                conn.send(text);
            }
        }
    }

    /** Tells every open link of the user that a speaker service changed (an alarm, say). */
    private void pushSpeaker(String userId, String service, String vendor, JsonElement data) {
        JsonObject msg = obj("msg_type", "speaker_status", "service", service, "vendor", vendor);
        msg.add("data", data);
        sendToUser(userId, msg);
    }

    /** Sends a change of a gadget to its owner and the users it is shared with. */
    private void pushGadget(String gadgetId, int module, String method, JsonElement data) {
        List<String> to = new ArrayList<>();
        synchronized (this) {
            JsonObject g = gadgets.get(gadgetId);
            if (g != null) {
                to.add(g.get("owner").getAsString());
            }
            to.addAll(shares.getOrDefault(gadgetId, Collections.emptyList()));
        }
        for (String u : to) {
            push(u, module, method, gadgetId, data);
        }
    }

    // ------------------------------------------------------------------ commands

    private static final int HUB = 1, GADGET = 2, LINKAGE = 3, ROOM = 4, HOME = 5, CLOCK = 6, SHARE = 7;

    /** Runs one command for the user of the session. */
    Reply command(String name, JsonObject q, String sid) {
        try {
            switch (name) {
                case "login":
                    return login(q);
                case "comment_items":
                    return ok(arr(obj("id", "1", "text", "连接不稳定"), obj("id", "2", "text", "操作复杂"),
                            obj("id", "3", "text", "其他")));
                case "weather_info":
                    return ok(obj("city", str(q, "location"), "condition", "晴", "image_code", "0", "pm2_5", "35",
                            "temp", "22", "text", "晴"));
                case "security_image":
                    // a new picture code for the session each time; it shows as the plain picture
                    pictureCodes.put(String.valueOf(sid), Integer.toString(36 * 36 * 36 * 36 + random.nextInt(35 * 36 * 36 * 36 * 36), 36));
                    return ok(PICTURE_CODE_PNG);
                case "verify_code":
                    // the picture code is good once; the text code sent to the phone then signs it in
                    if (!str(q, "picture_code").equalsIgnoreCase(pictureCodes.remove(String.valueOf(sid)))) {
                        return ok("110002");
                    }
                    phoneCodes.put(str(q, "phone"), String.valueOf(100000 + random.nextInt(900000)));
                    return ok("1");
                case "login_verify_code":
                    return str(q, "code").equals(phoneCodes.get(str(q, "phone")))
                            ? ok("ST-phone-" + str(q, "phone")) : err(110002);
                case "advert_info": {
                    JsonObject o = new JsonObject();
                    synchronized (advertPositions) {
                        o.add("positions", advertPositions.deepCopy());
                    }
                    return ok(o);
                }
                case "shopping_banners":
                    return ok(banners.has(str(q, "position")) ? banners.get(str(q, "position")) : new JsonArray());
                case "advertising":
                    return ok(adverts);
                case "recommend_device_list":
                    return ok(recommendations(str(q, "user_id")));
                case "check_plugin_update":
                    return checkPlugins(q);
                default:
            }
            String user;
            synchronized (this) {
                user = sid == null ? null : sessions.get(sid);
            }
            if (user == null) {
                return err(ERR_NOT_SIGNED_IN);
            }
            return userCommand(name, q, user, sid);
        } catch (RuntimeException e) {
            return err(ERR_BAD_REQUEST);
        }
    }

    /** The device types offered for adding that the user has no gadget of yet. */
    private synchronized JsonArray recommendations(String user) {
        JsonArray list = new JsonArray();
        for (JsonElement e : recommended) {
            boolean had = false;
            for (JsonObject g : gadgets.values()) {
                had |= str(g, "owner").equals(user) && str(g, "gadget_type_id").equals(str(e.getAsJsonObject(), "type_id"));
            }
            if (!had) {
                list.add(e);
            }
        }
        return list;
    }

    private synchronized Reply login(JsonObject q) {
        String userId = str(q, "user_id");
        String token = str(q, "token");
        JsonObject user = users.get(userId);
        if (user == null || token == null || token.isEmpty()) {
            return err(ERR_DENIED);
        }
        String sid = UUID.randomUUID().toString();
        sessions.put(sid, userId);
        JsonObject data = obj("session_id", sid, "user_id", userId, "user_name", user.get("user_name").getAsString(),
                "ws_port", wsServer.getPort());
        return ok(data);
    }

    private Reply userCommand(String name, JsonObject q, String user, String sid) {
        List<Runnable> pushes = new ArrayList<>();
        Reply r;
        synchronized (this) {
            r = run(name, q, user, sid, pushes);
        }
        for (Runnable p : pushes) {
            p.run();
        }
        return r;
    }

    private Reply run(String name, JsonObject q, String user, String sid, List<Runnable> pushes) {
        switch (name) {
            case "logout":
                sessions.remove(sid);
                return ok("ok");
            case "get_user_info": {
                JsonObject u = userView(user);
                u.addProperty("sort", users.get(user).has("sort") ? str(users.get(user), "sort") : "0");
                return ok(u);
            }

            // ---- gadgets ----
            case "gadget_list_all": {
                JsonArray list = visibleGadgets(user);
                JsonArray types = new JsonArray();
                for (JsonObject t : gadgetTypes.values()) {
                    types.add(t);
                }
                JsonObject o = new JsonObject();
                o.add("gadgets", list);
                o.add("gadget_types", types);
                o.add("device_sorts", deviceOrder(user));
                return ok(o);
            }
            case "gadget_list_online_status": {
                JsonArray list = new JsonArray();
                for (JsonElement g : visibleGadgets(user)) {
                    String id = g.getAsJsonObject().get("id").getAsString();
                    list.add(obj("gadget_id", id, "status", online.getOrDefault(id, false)));
                }
                return ok(list);
            }
            case "gadget_list_attributes": {
                JsonArray list = new JsonArray();
                for (JsonElement g : visibleGadgets(user)) {
                    String id = g.getAsJsonObject().get("id").getAsString();
                    list.add(attributeList(id, attributes.get(id).values()));
                }
                return ok(list);
            }
            case "gadget_modify_info": {
                JsonObject g = ownGadget(user, str(q, "gadget_id"));
                if (g == null) {
                    return err(ERR_NOT_FOUND);
                }
                for (String k : new String[]{"name", "room_id", "client_data"}) {
                    if (q.has(k)) {
                        g.add(k, q.get(k));
                    }
                }
                if (q.has("push_msg_flag")) {
                    g.add("push_msg_flag", q.get("push_msg_flag"));
                }
                JsonObject view = gadgetView(g, user);
                pushes.add(() -> pushGadget(g.get("id").getAsString(), GADGET, "METHOD_UPDATE", view));
                return ok(view);
            }
            case "gadget_control":
                return control(user, str(q, "gadget_id"), str(q, "action_id"), strings(q, "param"), pushes)
                        ? ok("ok") : err(ERR_NOT_FOUND);
            case "execute_gadgets_action": {
                int done = 0;
                for (String id : strings(q, "gadget_ids")) {
                    if (control(user, id, str(q, "action_id"), strings(q, "param"), pushes)) {
                        done++;
                    }
                }
                return ok(new JsonPrimitive(done));
            }
            case "update_devices_room": {
                JsonArray changed = new JsonArray();
                for (String id : strings(q, "gadget_ids")) {
                    JsonObject g = ownGadget(user, id);
                    if (g != null) {
                        g.addProperty("room_id", str(q, "room_id"));
                        JsonObject view = gadgetView(g, user);
                        changed.add(view);
                        pushes.add(() -> pushGadget(id, GADGET, "METHOD_UPDATE", view));
                    }
                }
                return ok(changed);
            }
            case "delete_gadget_batch": {
                for (JsonElement e : q.getAsJsonArray("items")) {
                    JsonObject item = e.getAsJsonObject();
                    String id = str(item, "id");
                    if ("hub".equals(str(item, "data_type"))) {
                        removeHub(user, id, pushes);
                    } else {
                        removeGadget(user, id, pushes);
                    }
                }
                return ok("ok");
            }
            case "device_sort":
                deviceSorts.put(user, strings(q, "ids"));
                return ok("ok");
            case "modify_user_click_sort":
                users.get(user).addProperty("sort", str(q, "sort"));
                return ok(deviceOrder(user));
            case "report_click_events": {
                reports.add(obj("report", "click", "user", user, "type", str(q, "type"), "item", str(q, "item_id")));
                // a gadget (type "1") or a hub (its id in extra) was used once more
                String key = user + "/" + ("1".equals(str(q, "type")) ? str(q, "item_id") : str(q, "extra"));
                clicks.put(key, clicks.getOrDefault(key, 0) + 1);
                return ok("ok");
            }
            case "gadget_scan": {
                // the hub finds one new gadget of the type asked for, in the first room
                String type = str(q, "gadget_type_id");
                if (!gadgetTypes.containsKey(type)) {
                    return err(ERR_NOT_FOUND);
                }
                String id = "g" + (++nextId);
                addGadget(id, gadgetTypes.get(type).get("name").getAsString(), type, rooms.keySet().iterator().next(),
                        hubs.isEmpty() ? null : hubs.keySet().iterator().next(), user, "AA:00:00:00:" + nextId);
                JsonObject view = gadgetView(gadgets.get(id), user);
                pushes.add(() -> push(user, GADGET, "METHOD_CREATE", id, view));
                return ok(id);
            }
            case "mini_hub_create_gadget": {
                String type = str(q, "gadget_type_id");
                String id = "g" + (++nextId);
                addGadget(id, gadgetTypes.containsKey(type) ? gadgetTypes.get(type).get("name").getAsString() : type,
                        type, null, null, user, str(q, "mac"));
                JsonObject view = gadgetView(gadgets.get(id), user);
                pushes.add(() -> push(user, GADGET, "METHOD_CREATE", id, view));
                return ok(id);
            }
            case "mini_hub_update_gadget_attr": {
                JsonObject g = gadgetByMac(user, str(q, "mac"));
                if (g == null) {
                    return err(ERR_NOT_FOUND);
                }
                String id = g.get("id").getAsString();
                for (JsonElement e : q.getAsJsonArray("attributes")) {
                    JsonObject a = e.getAsJsonObject();
                    setAttribute(id, str(a, "attribute_id"), strings(a, "value").toArray(new String[0]));
                }
                JsonObject list = attributeList(id, attributes.get(id).values());
                pushes.add(() -> pushGadget(id, GADGET, "METHOD_ATTRIBUTE", list));
                return ok(id);
            }
            case "mini_hub_update_online_status": {
                JsonObject g = gadgetByMac(user, str(q, "mac"));
                if (g == null) {
                    return err(ERR_NOT_FOUND);
                }
                String id = g.get("id").getAsString();
                online.put(id, q.get("online").getAsBoolean());
                JsonObject status = obj("gadget_id", id, "status", online.get(id));
                pushes.add(() -> pushGadget(id, GADGET, "METHOD_STATUS", status));
                return ok(id);
            }
            case "get_gadget_zigbee_info": {
                JsonObject g = visibleGadget(user, str(q, "gadget_id"));
                return g == null ? err(ERR_NOT_FOUND)
                        : ok(obj("gadget_id", g.get("id").getAsString(), "mac", g.get("mac").getAsString(),
                        "hub_id", g.has("hub_id") ? g.get("hub_id").getAsString() : ""));
            }
            case "delete_zigbee_info":
                return removeGadget(user, str(q, "gadget_id"), pushes) ? ok("ok") : err(ERR_NOT_FOUND);
            case "get_gadget_hinder_info": {
                if (visibleGadget(user, str(q, "gadget_id")) == null) {
                    return err(ERR_NOT_FOUND);
                }
                JsonArray list = new JsonArray();
                for (JsonObject h : hinders) {
                    if (str(q, "gadget_id").equals(str(h, "gadget_id"))) {
                        list.add(h);
                    }
                }
                return ok(list);
            }
            case "get_default_play_gadget":
                return ok(defaultPlay.getOrDefault(user, ""));
            case "set_default_play_gadget":
                if (visibleGadget(user, str(q, "gadget_id")) == null) {
                    return err(ERR_NOT_FOUND);
                }
                defaultPlay.put(user, str(q, "gadget_id"));
                return ok("ok");
            case "my_share_gadgets": {
                JsonArray list = new JsonArray();
                for (JsonObject g : gadgets.values()) {
                    String id = g.get("id").getAsString();
                    // every own gadget of a type that may be shared, with the users it is shared with (maybe none)
                    JsonObject type = gadgetTypes.get(str(g, "gadget_type_id"));
                    if (user.equals(g.get("owner").getAsString()) && type != null && !"0".equals(str(type, "share"))) {
                        JsonObject o = obj("gadget_id", id, "gadget_name", str(g, "name"), "gadget_type_id",
                                str(g, "gadget_type_id"), "room_name", roomName(str(g, "room_id")));
                        o.add("member_user_id_list", gson.toJsonTree(shares.getOrDefault(id, Collections.emptyList())));
                        list.add(o);
                    }
                }
                return ok(list);
            }

            // ---- hubs ----
            case "hub_list_all": {
                JsonArray list = new JsonArray();
                for (JsonObject h : hubs.values()) {
                    if (user.equals(str(h, "owner"))) {
                        list.add(h);
                    }
                }
                return ok(list);
            }
            case "bind_hub": {
                waitingHubs.remove(str(q, "mac").toUpperCase());
                for (JsonObject h : hubs.values()) {
                    if (str(q, "mac").equalsIgnoreCase(str(h, "mac"))) {
                        return user.equals(str(h, "owner")) ? ok(h) : err(ERR_DENIED);
                    }
                }
                String id = "hub" + (++nextId);
                JsonObject h = obj("id", id, "name", str(q, "name"), "mac", str(q, "mac"), "type", "1000001",
                        "room_id", rooms.keySet().iterator().next(), "online", true, "owner", user);
                hubs.put(id, h);
                pushes.add(() -> push(user, HUB, "METHOD_CREATE", id, h));
                return ok(h);
            }
            case "hub_find":
                // the newest hub on the network that joined with this user's code (or none) and is not bound
                List<JsonObject> waiting = new ArrayList<>(waitingHubs.values());
                Collections.reverse(waiting);
                for (JsonObject h : waiting) {
                    if (!h.has("user") || user.equals(str(h, "user"))) {
                        return ok(obj("mac", str(h, "mac"), "ip_addr", str(h, "ip_addr"), "hub_type", "1000001",
                                "code_challenge", str(h, "code_challenge")));
                    }
                }
                return err(ERR_NOT_FOUND);
            case "get_pre_auth_code":
                return ok(Integer.toHexString((user + sid).hashCode()));
            case "check_pre_auth_code":
                // a printer that was given the code registers at once here: a code issued to this
                // session counts as used
                return Integer.toHexString((user + sid).hashCode()).equals(str(q, "pre_auth_code"))
                        ? ok("bound") : err(ERR_NOT_FOUND);

            // ---- homes and rooms ----
            case "home_room_list_all": {
                JsonArray hs = new JsonArray();
                JsonArray rs = new JsonArray();
                for (JsonObject h : homes.values()) {
                    if (user.equals(str(h, "owner"))) {
                        hs.add(h);
                        // a home's rooms in the order the user gave them (their sort flags)
                        rooms.values().stream().filter(r -> str(h, "id").equals(str(r, "home_id")))
                                .sorted(Comparator.comparingInt(r -> Integer.parseInt(str(r, "sort_flag")))).forEach(rs::add);
                    }
                }
                JsonObject o = new JsonObject();
                o.add("homes", hs);
                o.add("rooms", rs);
                return ok(o);
            }
            case "home_modify": {
                JsonObject h = homes.get(str(q, "home_id"));
                if (h == null || !user.equals(str(h, "owner"))) {
                    return err(ERR_NOT_FOUND);
                }
                h.addProperty("name", str(q, "name"));
                pushes.add(() -> push(user, HOME, "METHOD_UPDATE", str(h, "id"), h));
                return ok(h);
            }
            case "room_add": {
                JsonObject h = homes.get(str(q, "home_id"));
                if (h == null || !user.equals(str(h, "owner"))) {
                    return err(ERR_NOT_FOUND);
                }
                String id = "r" + (++nextId);
                JsonObject r = obj("id", id, "name", str(q, "name"), "icon", q.has("icon") ? str(q, "icon") : "0",
                        "icon_data", q.has("icon_data") ? str(q, "icon_data") : "", "sort_flag",
                        String.valueOf(rooms.size() + 1), "home_id", str(h, "id"));
                rooms.put(id, r);
                pushes.add(() -> push(user, ROOM, "METHOD_UPDATE", id, r));
                return ok(r);
            }
            case "room_modify": {
                JsonObject r = ownRoom(user, str(q, "room_id"));
                if (r == null) {
                    return err(ERR_NOT_FOUND);
                }
                for (String k : new String[]{"name", "icon", "icon_data"}) {
                    if (q.has(k)) {
                        r.add(k, q.get(k));
                    }
                }
                pushes.add(() -> push(user, ROOM, "METHOD_UPDATE", str(r, "id"), r));
                return ok(r);
            }
            case "room_sort": {
                JsonArray list = new JsonArray();
                int n = 1;
                for (String id : strings(q, "room_ids")) {
                    JsonObject r = ownRoom(user, id);
                    if (r != null) {
                        r.addProperty("sort_flag", String.valueOf(n++));
                        list.add(r);
                    }
                }
                return ok(list);
            }
            case "remove_item":
                return removeItem(user, str(q, "item_type"), str(q, "item_id"), pushes) ? ok("ok") : err(ERR_NOT_FOUND);

            // ---- the home interface of the newer screens (sdk3 proxies) ----
            case "home_query": {
                JsonArray list = new JsonArray();
                for (JsonObject h : homes.values()) {
                    if (user.equals(str(h, "owner"))) {
                        JsonArray roomList = new JsonArray();
                        for (JsonObject r : rooms.values()) {
                            if (str(h, "id").equals(str(r, "home_id"))) {
                                roomList.add(obj("home_id", str(h, "id"), "room_id", str(r, "id"), "room_name", str(r, "name"),
                                        "icon", str(r, "icon"), "icon_data", str(r, "icon_data")));
                            }
                        }
                        JsonObject home = obj("home_id", str(h, "id"), "home_name", str(h, "name"), "master", user,
                                "address", h.has("address") ? str(h, "address") : "");
                        home.add("room_list", roomList);
                        JsonArray memberList = new JsonArray();
                        memberList.add(obj("nick_name", user, "role", "owner", "img_url", ""));
                        home.add("member_list", memberList);
                        list.add(home);
                    }
                }
                JsonObject o = new JsonObject();
                o.add("homes", list);
                return ok(o);
            }
            case "home_create":
            case "home_update": {
                String homeName = str(q, "home_name");
                for (JsonObject h : homes.values()) {
                    if (user.equals(str(h, "owner")) && h.get("name").getAsString().equals(homeName)
                            && !h.get("id").getAsString().equals(str(q, "home_id"))) {
                        return err(ERR_DUPLICATE_NAME);
                    }
                }
                JsonObject h = "home_create".equals(name) ? obj("id", "h" + (++nextId), "owner", user) : homes.get(str(q, "home_id"));
                if (h == null || !user.equals(str(h, "owner"))) {
                    return err(ERR_NOT_FOUND);
                }
                h.addProperty("name", homeName);
                h.addProperty("address", str(q, "address"));
                h.addProperty("lon", str(q, "lon"));
                h.addProperty("lat", str(q, "lat"));
                homes.put(str(h, "id"), h);
                pushes.add(() -> push(user, HOME, "METHOD_UPDATE", str(h, "id"), h));
                return ok(str(h, "id"));
            }
            case "room_create":
            case "room_rename": {
                JsonObject h = homes.get(str(q, "home_id"));
                if (h == null || !user.equals(str(h, "owner"))) {
                    return err(ERR_NOT_FOUND);
                }
                for (JsonObject r : rooms.values()) {
                    if (str(h, "id").equals(str(r, "home_id")) && str(q, "room_name").equals(str(r, "name"))
                            && !str(r, "id").equals(str(q, "room_id"))) {
                        return err(ERR_DUPLICATE_NAME);
                    }
                }
                JsonObject r = "room_create".equals(name)
                        ? obj("id", "r" + (++nextId), "home_id", str(h, "id"), "sort_flag", String.valueOf(rooms.size() + 1))
                        : ownRoom(user, str(q, "room_id"));
                if (r == null) {
                    return err(ERR_NOT_FOUND);
                }
                r.addProperty("name", str(q, "room_name"));
                r.addProperty("icon", str(q, "icon"));
                r.addProperty("icon_data", str(q, "icon_data"));
                rooms.put(str(r, "id"), r);
                pushes.add(() -> push(user, ROOM, "METHOD_UPDATE", str(r, "id"), r));
                return ok(str(r, "id"));
            }
            case "room_delete":
                return removeItem(user, "ITEM_TYPE_ROOM", str(q, "room_id"), pushes) ? ok("ok") : err(ERR_NOT_FOUND);

            // ---- linkages ----
            case "linkage_list_all":
            case "linkage_list_home_page": {
                JsonArray list = new JsonArray();
                for (JsonObject l : linkages.values()) {
                    if (user.equals(str(l, "owner"))) {
                        list.add(l);
                    }
                }
                return ok(list);
            }
            case "recommend_rule_list":
                return ok(arr(obj("rs_id", "rs1", "rs_name", "回家开灯", "backgroud_icon", "1", "condition_type", "and",
                        "status", "2", "conditions", arr(obj("trigger_type", "2", "general", "0x10001")),
                        "actions", arr(obj("cmd", "device", "gadget_type_ids", arr("t_light"),
                                "action", arr(obj("action_id", "0x00020000", "param", arr("1"))))))));
            case "linkage_add": {
                String id = "rule" + (++nextId);
                JsonObject l = q.deepCopy();
                l.addProperty("rule_id", id);
                l.addProperty("owner", user);
                l.addProperty("status", "0");
                if (!l.has("valid")) {
                    l.addProperty("valid", true);
                }
                linkages.put(id, l);
                pushes.add(() -> push(user, LINKAGE, "METHOD_UPDATE", id, l));
                return ok(l);
            }
            case "linkage_modify":
            case "linkage_patch": {
                JsonObject l = linkages.get(str(q, "rule_id"));
                if (l == null || !user.equals(str(l, "owner"))) {
                    return err(ERR_NOT_FOUND);
                }
                for (Map.Entry<String, JsonElement> e : q.entrySet()) {
                    if (!e.getKey().equals("owner")) {
                        l.add(e.getKey(), e.getValue());
                    }
                }
                pushes.add(() -> push(user, LINKAGE, "METHOD_UPDATE", str(l, "rule_id"), l));
                return ok(l);
            }
            case "direct_execute_rule": {
                JsonObject l = linkages.get(str(q, "rule_id"));
                if (l == null || !user.equals(str(l, "owner"))) {
                    return err(ERR_NOT_FOUND);
                }
                int done = 0;
                for (JsonElement e : l.getAsJsonArray("actions")) {
                    JsonObject a = e.getAsJsonObject();
                    if ("device".equals(str(a, "cmd")) && a.has("action") && a.get("action").isJsonObject()) {
                        JsonObject act = a.getAsJsonObject("action");
                        if (control(user, str(a, "gadget_id"), str(act, "action_id"), strings(act, "param"), pushes)) {
                            done++;
                        }
                    }
                }
                record(user, "rule", str(l, "rule_id"), str(l, "rule_name"), "0x04", new JsonArray());
                return ok(new JsonPrimitive(done));
            }

            // ---- clocks ----
            case "clock_list_all": {
                JsonArray list = new JsonArray();
                for (JsonObject c : clocks.values()) {
                    if (user.equals(str(c, "owner"))) {
                        list.add(c);
                    }
                }
                return ok(list);
            }
            case "clock_add": {
                if (ownGadget(user, str(q, "gadget_id")) == null) {
                    return err(ERR_NOT_FOUND);
                }
                String id = "clock" + (++nextId);
                JsonObject c = q.deepCopy();
                c.addProperty("id", id);
                c.addProperty("owner", user);
                if (!c.has("status")) {
                    c.addProperty("status", "0");
                }
                clocks.put(id, c);
                pushes.add(() -> push(user, CLOCK, "METHOD_UPDATE", id, c));
                return ok(c);
            }
            case "clock_modify": {
                JsonObject c = clocks.get(str(q, "id"));
                if (c == null || !user.equals(str(c, "owner"))) {
                    return err(ERR_NOT_FOUND);
                }
                for (Map.Entry<String, JsonElement> e : q.entrySet()) {
                    if (!e.getKey().equals("owner")) {
                        c.add(e.getKey(), e.getValue());
                    }
                }
                pushes.add(() -> push(user, CLOCK, "METHOD_UPDATE", str(c, "id"), c));
                return ok(c);
            }

            // ---- sharing ----
            case "share_get_user_list": {
                JsonArray list = new JsonArray();
                for (String u : shares.getOrDefault(str(q, "gadget_id"), Collections.emptyList())) {
                    list.add(userView(u));
                }
                return ok(list);
            }
            case "share_users_all_gadgets": {
                JsonArray list = new JsonArray();
                for (JsonObject g : gadgets.values()) {
                    if (user.equals(str(g, "owner"))) {
                        JsonArray us = new JsonArray();
                        us.add(obj("userId", user, "userName", users.get(user).get("user_name").getAsString()));
                        for (String u : shares.getOrDefault(str(g, "id"), Collections.emptyList())) {
                            us.add(obj("userId", u, "userName", users.get(u).get("user_name").getAsString()));
                        }
                        JsonObject o = obj("gadget_id", str(g, "id"));
                        o.add("user_list", us);
                        list.add(o);
                    }
                }
                return ok(list);
            }
            case "get_share_user_list": {
                JsonArray list = new JsonArray();
                for (JsonObject c : contacts.getOrDefault(user, Collections.emptyList())) {
                    list.add(c);
                }
                return ok(list);
            }
            case "add_share_user": {
                String other = str(q, "share_user_id");
                if (user.equals(other)) {
                    return err(ERR_SHARE_SELF);
                }
                if (!users.containsKey(other)) {
                    return err(ERR_NOT_FOUND);
                }
                List<JsonObject> list = contacts.computeIfAbsent(user, k -> new ArrayList<>());
                for (JsonObject c : list) {
                    if (other.equals(str(c, "share_user_id"))) {
                        return err(ERR_SHARE_EXISTS);
                    }
                }
                JsonObject c = obj("share_user_id", other, "name", str(q, "name"), "tag", str(q, "tag"), "img_url", "");
                list.add(c);
                return ok(c);
            }
            case "do_share_device": {
                for (String id : strings(q, "gadget_ids")) {
                    if (ownGadget(user, id) == null) {
                        return err(ERR_NOT_FOUND);
                    }
                }
                for (String id : strings(q, "gadget_ids")) {
                    List<String> to = shares.computeIfAbsent(id, k -> new ArrayList<>());
                    for (String u : strings(q, "user_ids")) {
                        if (users.containsKey(u) && !u.equals(user) && !to.contains(u)) {
                            to.add(u);
                            JsonArray got = arr(gadgetView(gadgets.get(id), u));
                            pushes.add(() -> push(u, SHARE, "METHOD_ACCEPTED", id, got));
                        }
                    }
                }
                return ok("ok");
            }
            case "share_accept": {
                // the code names the owner and the gadgets: OWNER:GADGET[,GADGET...]
                String[] parts = str(q, "share_code").split(":");
                JsonArray got = new JsonArray();
                if (parts.length == 2) {
                    for (String id : parts[1].split(",")) {
                        JsonObject g = gadgets.get(id);
                        if (g != null && parts[0].equals(str(g, "owner")) && !user.equals(parts[0])) {
                            List<String> to = shares.computeIfAbsent(id, k -> new ArrayList<>());
                            if (!to.contains(user)) {
                                to.add(user);
                            }
                            got.add(gadgetView(g, user));
                        }
                    }
                }
                if (got.size() == 0) {
                    return err(ERR_NOT_FOUND);
                }
                pushes.add(() -> push(parts[0], SHARE, "METHOD_ACCEPTED", null, got));
                return ok(got);
            }
            case "share_quit": {
                JsonArray quit = new JsonArray();
                for (String id : strings(q, "gadget_ids")) {
                    if (shares.getOrDefault(id, new ArrayList<>()).remove(user)) {
                        quit.add(gadgetView(gadgets.get(id), user));
                        String owner = str(gadgets.get(id), "owner");
                        pushes.add(() -> push(owner, SHARE, "METHOD_QUIT_SHARE", id, quit));
                    }
                }
                return ok(quit);
            }
            case "share_delete_user": {
                int n = 0;
                String other = str(q, "user_id");
                for (String id : strings(q, "gadget_ids")) {
                    if (ownGadget(user, id) != null && shares.getOrDefault(id, new ArrayList<>()).remove(other)) {
                        n++;
                        JsonArray gone = arr(gadgetView(gadgets.get(id), other));
                        pushes.add(() -> push(other, SHARE, "METHOD_DELETED_MEMBER", id, gone));
                    }
                }
                return ok(new JsonPrimitive(n));
            }

            // ---- messages ----
            case "history_summary_last_logs":
                return ok(lastLogs(user));
            case "history_summary_list": {
                String source = sourceOf(str(q, "event_source"));
                Map<String, JsonObject> newest = new LinkedHashMap<>();
                for (JsonObject e : historyOf(user)) {
                    if (source.equals(str(e, "event_source_type"))) {
                        newest.put(str(e, "source_id"), e);
                    }
                }
                JsonArray list = new JsonArray();
                for (JsonObject e : newest.values()) {
                    list.add(summary(e));
                }
                return ok(list);
            }
            case "history_total_list": {
                String before = q.has("start_time") ? str(q, "start_time") : null;
                int num = q.has("num") ? q.get("num").getAsInt() : 20;
                JsonArray list = new JsonArray();
                List<JsonObject> all = historyOf(user);
                for (int i = all.size() - 1; i >= 0 && list.size() < num; i--) {
                    JsonObject e = all.get(i);
                    if (before == null || before.isEmpty() || str(e, "time").compareTo(before) < 0) {
                        list.add(summary(e));
                    }
                }
                return ok(list);
            }
            case "history_detail_list": {
                String id = str(q, "source_id");
                int num = q.has("num") ? q.get("num").getAsInt() : 20;
                String sourceName = null;
                JsonArray events = new JsonArray();
                List<JsonObject> all = historyOf(user);
                for (int i = all.size() - 1; i >= 0 && events.size() < num; i--) {
                    JsonObject e = all.get(i);
                    String before = str(q, "start_time");
                    if (id != null && id.equals(str(e, "source_id"))
                            && (!q.has("attribute_id") || hasAnyKey(e, strings(q, "attribute_id")))
                            && (before == null || before.isEmpty() || str(e, "time").compareTo(before) < 0)) {
                        sourceName = str(e, "source_name");
                        JsonObject ev = obj("event_type", str(e, "event_type"), "time", str(e, "time"),
                                "source_type", str(e, "event_source_type"));
                        ev.add("event_params", e.get("params"));
                        events.add(ev);
                    }
                }
                JsonObject o = obj("source_id", id, "source_name", sourceName);
                o.add("event_params", events);
                return ok(o);
            }
            case "delete_event_logs":
                history.removeIf(e -> user.equals(str(e, "user")) && str(q, "source_id").equals(str(e, "source_id")));
                return ok("ok");
            case "get_unread_number": {
                JsonObject counts = new JsonObject();
                for (JsonObject e : historyOf(user)) {
                    if (!e.has("read")) {
                        String k = str(e, "event_source_type");
                        counts.addProperty(k, counts.has(k) ? counts.get(k).getAsInt() + 1 : 1);
                    }
                }
                return ok(counts);
            }
            case "get_message_flag":
                return ok(messageFlags.get(user));
            case "set_message_flag":
                messageFlags.put(user, q.deepCopy());
                return ok("ok");

            // ---- account ----
            case "get_profile":
                return ok(profiles.get(user));
            case "change_profile": {
                JsonObject p = profiles.get(user);
                for (Map.Entry<String, JsonElement> e : q.entrySet()) {
                    if (!e.getKey().equals("token") && !e.getKey().equals("realm")) {
                        p.add(e.getKey(), e.getValue());
                    }
                }
                return ok("ok");
            }
            case "select_member_info":
                return ok(arr(members.get(user)));
            case "modify_member_info": {
                JsonObject m = members.get(user);
                for (Map.Entry<String, JsonElement> e : q.entrySet()) {
                    m.add(e.getKey(), e.getValue());
                }
                if (m.has("base64_imag") && !m.get("base64_imag").isJsonNull()) {
                    m.add("imgurl", m.remove("base64_imag"));
                }
                return ok("ok");
            }
            case "get_bind_info":
                return ok(str(profiles.get(user), "bound_phone"));
            case "bind_account": {
                String phone = str(q, "token_to_bind").replace("ST-phone-", "");
                profiles.get(user).addProperty("bound_phone", phone);
                profiles.get(user).addProperty("link_phone", 1);
                return ok("ok");
            }
            case "binding_account_list": {
                JsonArray list = new JsonArray();
                for (JsonObject b : bindings.getOrDefault(user, Collections.emptyList())) {
                    list.add(b);
                }
                return ok(obj("binded_third_party_user_info_list", list));
            }
            case "bind_third_party": {
                // the content service's one local account, whose token names its user id
                String vendor = str(q, "vendor");
                String token = str(q, "access_token");
                if (token == null || !token.equals("xm-token-" + str(q, "uid"))) {
                    return err(ERR_DENIED);
                }
                List<JsonObject> list = bindings.computeIfAbsent(user, k -> new ArrayList<>());
                list.removeIf(b -> vendor.equals(str(b, "vendor")));
                JsonObject b = obj("vendor", vendor);
                b.add("ximalaya_account_info", obj("nick_name", "喜马拉雅用户", "avatar_url", ""));
                list.add(b);
                return ok("ok");
            }

            // ---- feedback, statistics ----
            case "post_comments":
            case "statistics":
            case "save_exception_log": {
                JsonObject rec = q.deepCopy();
                rec.addProperty("report", name);
                rec.addProperty("user", user);
                reports.add(rec);
                return ok(q);
            }

            // ---- content ----
            case "index_data":
                return ok(indexData(user, strings(q, "item_types")));
            case "categories_list":
                return ok(gson.toJsonTree(contentCategories));
            case "guess_you_like":
                return ok(gson.toJsonTree(guessYouLike(user, q.has("count") ? q.get("count").getAsInt() : 10)));
            case "get_news_type":
                return ok(arr(obj("name", "网易新闻", "list_types", arr("头条", "体育", "财经", "科技", "娱乐")),
                        obj("name", "新闻联播", "list_types", arr("国内", "国际"))));

            // ---- speaker services: favourites menus and alarms ----
            case "get_menu_list": {
                JsonArray list = new JsonArray();
                for (JsonObject m : menusOf(user).values()) {
                    JsonObject v = m.deepCopy();
                    v.remove("items");
                    v.addProperty("count", m.getAsJsonArray("items").size());
                    list.add(v);
                }
                return ok(list);
            }
            case "get_collects": {
                JsonObject m = menusOf(user).get(str(q, "menu_id"));
                return m == null ? err(ERR_NOT_FOUND) : ok(m.getAsJsonArray("items"));
            }
            case "add_collect_to_menu": {
                Map<String, JsonObject> menus = menusOf(user);
                JsonObject m = menus.get(str(q, "menu_id"));
                if (m == null) {
                    String menuName = str(q, "menu_name");
                    if (menuName == null || menuName.trim().isEmpty()) {
                        return err(ERR_BAD_REQUEST);
                    }
                    m = obj("id", "menu" + (++nextId), "menu_name", menuName, "type", "0");
                    m.add("items", new JsonArray());
                    menus.put(str(m, "id"), m);
                }
                JsonArray items = m.getAsJsonArray("items");
                int added = 0;
                for (JsonElement e : q.getAsJsonArray("items")) {
                    JsonObject item = e.getAsJsonObject();
                    boolean there = false;
                    for (JsonElement x : items) {
                        there |= str(item, "item_id") != null && str(item, "item_id").equals(str(x.getAsJsonObject(), "item_id"));
                    }
                    if (!there) {
                        JsonObject c = item.deepCopy();
                        c.addProperty("collect_id", "c" + (++nextId));
                        items.add(c);
                        added++;
                    }
                }
                return ok(new JsonPrimitive(added));
            }
            case "delete_collects": {
                List<String> ids = strings(q, "collect_ids");
                int removed = 0;
                for (JsonObject m : menusOf(user).values()) {
                    JsonArray items = m.getAsJsonArray("items");
                    for (int i = items.size() - 1; i >= 0; i--) {
                        if (ids.contains(str(items.get(i).getAsJsonObject(), "collect_id"))) {
                            items.remove(i);
                            removed++;
                        }
                    }
                }
                return ok(new JsonPrimitive(removed));
            }
            case "service_get_alarm_status": {
                if (visibleGadget(user, str(q, "gadget_id")) == null) {
                    return err(ERR_NOT_FOUND);
                }
                JsonObject range = q.has("data") && q.get("data").isJsonObject() ? q.getAsJsonObject("data") : new JsonObject();
                long from = range.has("start_time") ? range.get("start_time").getAsLong() : Long.MIN_VALUE;
                long to = range.has("end_time") ? range.get("end_time").getAsLong() : Long.MAX_VALUE;
                int num = range.has("num") && range.get("num").getAsInt() > 0 ? range.get("num").getAsInt() : Integer.MAX_VALUE;
                int page = range.has("page") ? Math.max(1, range.get("page").getAsInt()) : 1;
                List<JsonObject> inRange = new ArrayList<>();
                for (JsonObject a : alarms.getOrDefault(str(q, "gadget_id"), Collections.emptyList())) {
                    long t = a.get("time").getAsLong();
                    if (t >= from && t <= to) {
                        inRange.add(a);
                    }
                }
                JsonArray list = new JsonArray();
                long start = (long) (page - 1) * num;
                for (long i = start; i < inRange.size() && list.size() < num; i++) {
                    list.add(inRange.get((int) i));
                }
                return ok(list);
            }
            case "service_set_alarm": {
                // an alarm without id is added, else the alarm of that id is replaced
                if (visibleGadget(user, str(q, "gadget_id")) == null || !q.has("data") || !q.get("data").isJsonObject()) {
                    return err(ERR_NOT_FOUND);
                }
                JsonObject alarm = q.getAsJsonObject("data").deepCopy();
                List<JsonObject> list = alarms.computeIfAbsent(str(q, "gadget_id"), k -> new ArrayList<>());
                String id = str(alarm, "id");
                if (id == null || id.isEmpty()) {
                    alarm.addProperty("id", "alarm" + (++nextId));
                    list.add(alarm);
                } else {
                    int at = -1;
                    for (int i = 0; i < list.size(); i++) {
                        at = id.equals(str(list.get(i), "id")) ? i : at;
                    }
                    if (at < 0) {
                        return err(ERR_NOT_FOUND);
                    }
                    list.set(at, alarm);
                }
                pushSpeaker(user, str(q, "service"), str(q, "vendor"), alarm);
                return ok(alarm);
            }
            case "service_delete_alarm": {
                List<JsonObject> list = alarms.getOrDefault(str(q, "gadget_id"), new ArrayList<>());
                if (visibleGadget(user, str(q, "gadget_id")) == null
                        || !list.removeIf(a -> str(q, "alarm_id") != null && str(q, "alarm_id").equals(str(a, "id")))) {
                    return err(ERR_NOT_FOUND);
                }
                pushSpeaker(user, str(q, "service"), str(q, "vendor"), obj("id", str(q, "alarm_id")));
                return ok(new JsonPrimitive(1));
            }
            // ---- whole house: lighting groups ----
            case "wholehouse_index": {
                JsonObject h = homes.get(str(q, "home_id"));
                if (h == null || !user.equals(str(h, "owner"))) {
                    return err(ERR_NOT_FOUND);
                }
                JsonArray groups = new JsonArray();
                for (JsonObject g : lightGroups.values()) {
                    if (str(h, "id").equals(str(g, "home_id"))) {
                        groups.add(lightGroupView(g));
                    }
                }
                JsonObject light = new JsonObject();
                light.add("groups", groups);
                JsonObject o = new JsonObject();
                o.add("light", light);
                return ok(o);
            }
            case "wholehouse_light_switch": {
                JsonObject h = homes.get(str(q, "home_id"));
                if (h == null || !user.equals(str(h, "owner"))) {
                    return err(ERR_NOT_FOUND);
                }
                if (!"all".equals(str(q, "scope"))) {
                    return err(ERR_BAD_REQUEST);
                }
                int done = 0;
                for (JsonObject g : new ArrayList<>(gadgets.values())) {
                    if (str(h, "id").equals(str(g, "home_id")) && isLight(g)
                            && control(user, str(g, "id"), SWITCH, Collections.singletonList(str(q, "status")), pushes)) {
                        done++;
                    }
                }
                return ok(String.valueOf(done));
            }
            case "wholehouse_group_execute": {
                JsonObject group = ownLightGroup(user, str(q, "group_id"));
                if (group == null) {
                    return err(ERR_NOT_FOUND);
                }
                int done = 0;
                for (String id : strings(group, "gadget_ids")) {
                    if (control(user, id, str(q, "action_id"), strings(q, "param"), pushes)) {
                        done++;
                    }
                }
                return done == 0 ? err(ERR_BAD_REQUEST) : ok(String.valueOf(done));
            }
            case "wholehouse_group_update": {
                JsonObject group = ownLightGroup(user, str(q, "group_id"));
                if (group == null) {
                    return err(ERR_NOT_FOUND);
                }
                String groupName = str(q, "group_name");
                List<String> ids = strings(q, "gadget_ids");
                if (groupName == null || groupName.trim().isEmpty() || ids.isEmpty()) {
                    return err(ERR_BAD_REQUEST);
                }
                for (JsonObject other : lightGroups.values()) {
                    if (other != group && str(group, "home_id").equals(str(other, "home_id"))
                            && groupName.equals(str(other, "group_name"))) {
                        return err(ERR_DUPLICATE_NAME);
                    }
                }
                for (String id : ids) {
                    JsonObject g = ownGadget(user, id);
                    if (g == null || !str(group, "gadget_type_id").equals(str(g, "gadget_type_id"))) {
                        return err(ERR_BAD_REQUEST);
                    }
                }
                // lights taken out of the group are kept as its excluded ones
                List<String> excluded = strings(group, "exclude_gadget_ids");
                for (String id : strings(group, "gadget_ids")) {
                    if (!ids.contains(id) && !excluded.contains(id)) {
                        excluded.add(id);
                    }
                }
                excluded.removeAll(ids);
                group.addProperty("group_name", groupName);
                group.add("gadget_ids", gson.toJsonTree(ids));
                group.add("exclude_gadget_ids", gson.toJsonTree(excluded));
                return ok(str(group, "group_id"));
            }
            case "wholehouse_group_delete":
                if (ownLightGroup(user, str(q, "group_id")) == null) {
                    return err(ERR_NOT_FOUND);
                }
                lightGroups.remove(str(q, "group_id"));
                return ok("ok");
            case "wholehouse_group_hubs": {
                // the user's hubs with lights of the home: a new group is made of one hub's lights
                JsonArray list = new JsonArray();
                for (JsonObject hub : hubs.values()) {
                    if (user.equals(str(hub, "owner")) && !hubLights(str(q, "home_id"), str(hub, "id")).isEmpty()) {
                        list.add(obj("gadget_id", str(hub, "id"), "gadget_name", str(hub, "name")));
                    }
                }
                return ok(list);
            }
            case "wholehouse_group_lights": {
                JsonObject hub = hubs.get(String.valueOf(str(q, "hub_id")));
                if (hub == null || !user.equals(str(hub, "owner"))) {
                    return err(ERR_NOT_FOUND);
                }
                JsonArray list = new JsonArray();
                for (JsonObject g : hubLights(str(q, "home_id"), str(hub, "id"))) {
                    list.add(obj("gadget_id", str(g, "id"), "gadget_mac", str(g, "mac"), "gadget_name", str(g, "name"),
                            "room_name", roomName(str(g, "room_id")), "isOnLineState", online.getOrDefault(str(g, "id"), false)));
                }
                return ok(list);
            }
            case "wholehouse_group_create": {
                JsonObject h = homes.get(String.valueOf(str(q, "home_id")));
                if (h == null || !user.equals(str(h, "owner"))) {
                    return err(ERR_NOT_FOUND);
                }
                String groupName = str(q, "group_name");
                List<String> ids = strings(q, "gadget_ids");
                if (groupName == null || groupName.trim().isEmpty() || ids.isEmpty()) {
                    return err(ERR_BAD_REQUEST);
                }
                for (JsonObject other : lightGroups.values()) {
                    if (str(h, "id").equals(str(other, "home_id")) && groupName.equals(str(other, "group_name"))) {
                        return err(ERR_DUPLICATE_NAME);
                    }
                }
                // lights of one type in the home, reachable now (an offline light cannot join)
                JsonObject first = ownGadget(user, ids.get(0));
                for (String id : ids) {
                    JsonObject g = ownGadget(user, id);
                    if (g == null || first == null || !isLight(g) || !online.getOrDefault(id, false)
                            || !str(h, "id").equals(str(g, "home_id"))
                            || !str(first, "gadget_type_id").equals(str(g, "gadget_type_id"))) {
                        return err(ERR_BAD_REQUEST);
                    }
                }
                String id = "lg" + (++nextId);
                JsonObject group = obj("group_id", id, "group_name", groupName, "home_id", str(h, "id"),
                        "room_id", str(first, "room_id"), "gadget_type_id", str(first, "gadget_type_id"), "is_plc", false,
                        "is_manual", true);
                group.add("gadget_ids", gson.toJsonTree(ids));
                group.add("exclude_gadget_ids", new JsonArray());
                lightGroups.put(id, group);
                return ok(id);
            }

            // ---- message push to the user's bound messaging account ----
            case "third_wx_config": {
                if (!user.equals(str(q, "user_id"))) {
                    return err(ERR_DENIED);
                }
                JsonObject a = pushAccounts.get(user);
                return ok(obj("is_authorize", a != null, "is_follow", a != null && a.get("follow").getAsBoolean(), "msg", ""));
            }
            case "third_wx_auth": {
                String openId = str(q, "open_id");
                if (!user.equals(str(q, "user_id"))) {
                    return err(ERR_DENIED);
                }
                if (openId == null || openId.isEmpty()) {
                    return err(ERR_BAD_REQUEST);
                }
                // following the service account happens in the messaging app, never through this call
                pushAccounts.put(user, obj("open_id", openId, "union_id", str(q, "union_id"), "follow", false));
                return ok("ok");
            }
            case "third_wx_gadgets": {
                // the user's gadgets, each pushed to the messaging account or not; "switch" is the
                // gadget's own message switch
                JsonObject a = pushAccounts.get(user);
                if (a == null) {
                    return err(ERR_DENIED);
                }
                JsonArray list = new JsonArray();
                for (JsonElement e : visibleGadgets(user)) {
                    JsonObject g = e.getAsJsonObject();
                    list.add(obj("gadget_id", str(g, "id"), "gadget_name", str(g, "name"), "gadget_type_id",
                            str(g, "gadget_type_id"), "is_push", strings(a, "push_gadget_ids").contains(str(g, "id")),
                            "switch", !g.has("push_msg_flag") || g.get("push_msg_flag").getAsBoolean()));
                }
                return ok(list);
            }
            case "third_wx_push_set": {
                JsonObject a = pushAccounts.get(user);
                String gadgetId = str(q, "gadget_id");
                if (a == null) {
                    return err(ERR_DENIED);
                }
                if (visibleGadget(user, gadgetId) == null) {
                    return err(ERR_NOT_FOUND);
                }
                List<String> pushed = strings(a, "push_gadget_ids");
                pushed.remove(gadgetId);
                if (q.has("is_push") && q.get("is_push").getAsBoolean()) {
                    pushed.add(gadgetId);
                }
                a.add("push_gadget_ids", gson.toJsonTree(pushed));
                return ok("ok");
            }

            // ---- the devices of the newer screens ----
            case "device_list": {
                Map<String, JsonObject> byHome = new LinkedHashMap<>();
                for (JsonElement e : visibleGadgets(user)) {
                    String homeId = str(e.getAsJsonObject(), "home_id");
                    JsonObject home = byHome.computeIfAbsent(homeId, k -> {
                        JsonObject o = obj("home_id", k);
                        o.add("gadgets", new JsonArray());
                        return o;
                    });
                    home.getAsJsonArray("gadgets").add(e);
                }
                return ok(gson.toJsonTree(byHome.values()));
            }

            case "get_my_favour":
                return ok(gson.toJsonTree(favours.getOrDefault(user, new ArrayList<>())));
            case "set_my_favour":
                favours.put(user, strings(q, "category_ids"));
                return ok("ok");
            default:
                return err(ERR_NOT_FOUND);
        }
    }

    // ------------------------------------------------------------------ speaker content

    /**
     * The blocks of the content home page of the types asked for, in that order: "categories"
     * (the user's favoured categories first, then the others) and "guess_you_like". Types the
     * service has nothing for are left out.
     */
    private JsonArray indexData(String user, List<String> itemTypes) {
        JsonArray blocks = new JsonArray();
        for (String type : itemTypes) {
            JsonArray items = new JsonArray();
            if ("categories".equals(type)) {
                for (JsonObject c : favouredFirst(user, contentCategories, "id")) {
                    items.add(obj("title", str(c, "category_name"), "small_url", str(c, "cover_url_small"),
                            "ack_type", "category", "act_target", str(c, "id")));
                }
                blocks.add(obj("item_type", type, "title", "内容分类", "more_ack_title", "全部分类", "sub_items", items));
            } else if ("guess_you_like".equals(type)) {
                for (JsonObject a : guessYouLike(user, 6)) {
                    items.add(obj("title", str(a, "album_title"), "small_url", str(a, "cover_url_small"),
                            "author", str(a.getAsJsonObject("announcer"), "nickname"),
                            "play_times", a.get("play_count"), "sets", a.get("include_track_count")));
                }
                blocks.add(obj("item_type", type, "title", "猜你喜欢", "more_ack_title", "查看全部", "sub_items", items));
            }
        }
        return blocks;
    }

    /** At most count albums: those of the user's favoured categories first, each part by play count. */
    private List<JsonObject> guessYouLike(String user, int count) {
        List<JsonObject> sorted = new ArrayList<>(contentAlbums);
        sorted.sort((a, b) -> Long.compare(b.get("play_count").getAsLong(), a.get("play_count").getAsLong()));
        List<JsonObject> albums = favouredFirst(user, sorted, "category_id");
        return albums.subList(0, Math.min(Math.max(count, 0), albums.size()));
    }

    /** The list with the entries whose key names a category the user favours moved to the front. */
    private List<JsonObject> favouredFirst(String user, List<JsonObject> list, String key) {
        List<String> favoured = favours.getOrDefault(user, Collections.emptyList());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) {
            if (favoured.contains(str(o, key))) {
                out.add(o);
            }
        }
        for (JsonObject o : list) {
            if (!favoured.contains(str(o, key))) {
                out.add(o);
            }
        }
        return out;
    }

    // ------------------------------------------------------------------ home rules

    /** The switch action and attribute of lights. */
    private static final String SWITCH = "0x00020000";
    /** The brightness of lights in tenths of a percent. */
    private static final String BRIGHTNESS = "0x0002001c";

    private boolean isLight(JsonObject gadget) {
        JsonObject type = gadgetTypes.get(str(gadget, "gadget_type_id"));
        return type != null && "light".equals(str(type, "class_desc"));
    }

    private String attributeValue(String gadgetId, String attributeId) {
        Map<String, JsonObject> attrs = attributes.get(gadgetId);
        JsonObject a = attrs == null ? null : attrs.get(attributeId);
        return a == null || a.getAsJsonArray("value").size() == 0 ? null : a.getAsJsonArray("value").get(0).getAsString();
    }

    private Map<String, JsonObject> menusOf(String user) {
        return favouriteMenus.computeIfAbsent(user, k -> new LinkedHashMap<>());
    }

    /** A user as others see it: id, name, and the nickname and picture of the member profile. */
    private JsonObject userView(String user) {
        JsonObject m = members.get(user);
        return obj("userId", user, "userName", str(users.get(user), "user_name"),
                "nick_name", m == null ? "" : str(m, "username"), "img_url", m == null ? "" : str(m, "imgurl"));
    }

    private JsonObject ownLightGroup(String user, String groupId) {
        JsonObject group = groupId == null ? null : lightGroups.get(groupId);
        JsonObject h = group == null ? null : homes.get(str(group, "home_id"));
        return h != null && user.equals(str(h, "owner")) ? group : null;
    }

    /** The lights of a home that a hub joined. */
    private List<JsonObject> hubLights(String homeId, String hubId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : gadgets.values()) {
            if (hubId != null && hubId.equals(str(g, "hub_id")) && String.valueOf(homeId).equals(str(g, "home_id"))
                    && isLight(g)) {
                out.add(g);
            }
        }
        return out;
    }

    /** A lighting group with the counts worked out from its lights' state now. */
    private JsonObject lightGroupView(JsonObject group) {
        JsonObject v = group.deepCopy();
        int reachable = 0, on = 0, off = 0, light = 0;
        for (String id : strings(group, "gadget_ids")) {
            if (!online.getOrDefault(id, false)) {
                continue;
            }
            reachable++;
            boolean isOn = "1".equals(attributeValue(id, SWITCH));
            if (isOn) {
                on++;
            } else {
                off++;
            }
            String brightness = attributeValue(id, BRIGHTNESS);
            if (brightness != null && (isOn || light == 0)) {
                light = Integer.parseInt(brightness);
            }
        }
        v.addProperty("room_name", roomName(str(group, "room_id")));
        v.addProperty("device_count", group.getAsJsonArray("gadget_ids").size());
        v.addProperty("online_count", reachable);
        v.addProperty("turnon_count", on);
        v.addProperty("turnoff_count", off);
        v.addProperty("switch_btn_status", on > 0);
        v.addProperty("light_value", light);
        v.addProperty("tuya_group_id", str(group, "group_id"));
        v.add("tuya_group_dp", obj("switch_action_id", SWITCH));
        return v;
    }

    /** Applies an action to a gadget: its attribute of the same id takes the parameters. */
    private boolean control(String user, String gadgetId, String actionId, List<String> params, List<Runnable> pushes) {
        JsonObject g = visibleGadget(user, gadgetId);
        if (g == null || actionId == null) {
            return false;
        }
        JsonObject type = gadgetTypes.get(str(g, "gadget_type_id"));
        boolean known = false;
        for (JsonElement a : type.getAsJsonObject("description").getAsJsonArray("actions")) {
            known |= actionId.equals(str(a.getAsJsonObject(), "action_id"));
        }
        if (!known) {
            return false;
        }
        JsonObject attr = setAttribute(gadgetId, actionId, params.toArray(new String[0]));
        JsonObject list = attributeList(gadgetId, Collections.singletonList(attr));
        record(str(g, "owner"), "gadget", gadgetId, str(g, "name"), "0x04",
                arr(obj("key", actionId, "value", gson.toJsonTree(params), "attr_time", str(attr, "time"))));
        pushes.add(() -> pushGadget(gadgetId, GADGET, "METHOD_ATTRIBUTE", list));
        return true;
    }

    private JsonObject setAttribute(String gadgetId, String attributeId, String... value) {
        JsonObject a = obj("attribute_id", attributeId, "time", String.valueOf(System.currentTimeMillis() / 1000));
        a.add("value", gson.toJsonTree(value));
        attributes.get(gadgetId).put(attributeId, a);
        return a;
    }

    private JsonObject attributeList(String gadgetId, Iterable<JsonObject> attrs) {
        JsonArray list = new JsonArray();
        for (JsonObject a : attrs) {
            list.add(a);
        }
        JsonObject o = obj("gadget_id", gadgetId);
        o.add("attributes", list);
        return o;
    }

    private boolean removeItem(String user, String type, String id, List<Runnable> pushes) {
        switch (type) {
            case "ITEM_TYPE_GADGET":
                return removeGadget(user, id, pushes);
            case "ITEM_TYPE_HUB":
                return removeHub(user, id, pushes);
            case "ITEM_TYPE_ROOM": {
                JsonObject r = ownRoom(user, id);
                if (r == null) {
                    return false;
                }
                rooms.remove(id);
                for (JsonObject g : gadgets.values()) {
                    if (id.equals(str(g, "room_id"))) {
                        g.add("room_id", JsonNull.INSTANCE);
                    }
                }
                pushes.add(() -> push(user, ROOM, "METHOD_RESET", id, null));
                return true;
            }
            case "ITEM_TYPE_LINKAGE": {
                JsonObject l = linkages.get(id);
                if (l == null || !user.equals(str(l, "owner"))) {
                    return false;
                }
                linkages.remove(id);
                pushes.add(() -> push(user, LINKAGE, "METHOD_RESET", id, null));
                return true;
            }
            case "ITEM_TYPE_CLOCK": {
                JsonObject c = clocks.get(id);
                if (c == null || !user.equals(str(c, "owner"))) {
                    return false;
                }
                clocks.remove(id);
                pushes.add(() -> push(user, CLOCK, "METHOD_RESET", id, null));
                return true;
            }
            default:
                return false;
        }
    }

    private boolean removeGadget(String user, String id, List<Runnable> pushes) {
        if (ownGadget(user, id) == null) {
            return false;
        }
        List<String> to = new ArrayList<>(shares.getOrDefault(id, Collections.emptyList()));
        to.add(user);
        gadgets.remove(id);
        attributes.remove(id);
        online.remove(id);
        shares.remove(id);
        for (JsonObject group : lightGroups.values()) {
            group.getAsJsonArray("gadget_ids").remove(new JsonPrimitive(id));
            group.getAsJsonArray("exclude_gadget_ids").remove(new JsonPrimitive(id));
        }
        for (String u : to) {
            pushes.add(() -> push(u, GADGET, "METHOD_RESET", id, null));
        }
        return true;
    }

    private boolean removeHub(String user, String id, List<Runnable> pushes) {
        JsonObject h = hubs.get(id);
        if (h == null || !user.equals(str(h, "owner"))) {
            return false;
        }
        hubs.remove(id);
        for (JsonObject g : new ArrayList<>(gadgets.values())) {
            if (id.equals(str(g, "hub_id"))) {
                removeGadget(user, str(g, "id"), pushes);
            }
        }
        pushes.add(() -> push(user, HUB, "METHOD_RESET", id, null));
        return true;
    }

    /** The order of the user's devices: in smart sort ("1") the most used first, else the order the user saved. */
    private JsonElement deviceOrder(String user) {
        if (!"1".equals(str(users.get(user), "sort"))) {
            return gson.toJsonTree(deviceSorts.getOrDefault(user, Collections.emptyList()));
        }
        List<String> ids = new ArrayList<>();
        for (JsonElement g : visibleGadgets(user)) {
            ids.add(str(g.getAsJsonObject(), "id"));
        }
        for (JsonObject h : hubs.values()) {
            if (user.equals(str(h, "owner"))) {
                ids.add(str(h, "id"));
            }
        }
        ids.sort(Comparator.comparingInt(id -> -clicks.getOrDefault(user + "/" + id, 0)));
        return gson.toJsonTree(ids);
    }

    /** The user's own gadgets and those shared with the user; member "1" marks the own ones. */
    private JsonArray visibleGadgets(String user) {
        JsonArray list = new JsonArray();
        for (JsonObject g : gadgets.values()) {
            if (visibleGadget(user, str(g, "id")) != null) {
                list.add(gadgetView(g, user));
            }
        }
        return list;
    }

    private JsonObject visibleGadget(String user, String id) {
        JsonObject g = id == null ? null : gadgets.get(id);
        if (g == null) {
            return null;
        }
        return user.equals(str(g, "owner")) || shares.getOrDefault(id, Collections.emptyList()).contains(user) ? g : null;
    }

    private JsonObject ownGadget(String user, String id) {
        JsonObject g = id == null ? null : gadgets.get(id);
        return g != null && user.equals(str(g, "owner")) ? g : null;
    }

    private JsonObject gadgetByMac(String user, String mac) {
        for (JsonObject g : gadgets.values()) {
            if (user.equals(str(g, "owner")) && mac != null && mac.equalsIgnoreCase(str(g, "mac"))) {
                return g;
            }
        }
        return null;
    }

    private JsonObject ownRoom(String user, String id) {
        JsonObject r = id == null ? null : rooms.get(id);
        if (r == null) {
            return null;
        }
        JsonObject h = homes.get(str(r, "home_id"));
        return h != null && user.equals(str(h, "owner")) ? r : null;
    }

    private String roomName(String roomId) {
        JsonObject r = roomId == null ? null : rooms.get(roomId);
        return r == null ? "" : str(r, "name");
    }

    private JsonObject gadgetView(JsonObject g, String user) {
        JsonObject v = g.deepCopy();
        v.addProperty("member", user.equals(str(g, "owner")) ? "1" : "0");
        v.remove("owner");
        return v;
    }

    // ---- history ----

    private void record(String user, String sourceType, String sourceId, String sourceName, String eventType, JsonArray params) {
        JsonObject e = obj("user", user, "event_source_type", sourceType, "source_id", sourceId, "source_name", sourceName,
                "event_type", eventType, "time", now());
        e.add("params", params);
        history.add(e);
    }

    /**
     * A notice the operator pushes to a user: eventType "0x01" system, "0x02" function, "0x03"
     * activity; one text with an optional link.
     */
    public synchronized void pushNotice(String user, String sourceId, String sourceName, String eventType,
                                        String content, String url) {
        record(user, "push", sourceId, sourceName, eventType, arr(obj("content", content, "url", url)));
    }

    private List<JsonObject> historyOf(String user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject e : history) {
            if (user.equals(str(e, "user"))) {
                list.add(e);
            }
        }
        return list;
    }

    private static String sourceOf(String eventSource) {
        switch (eventSource) {
            case "EVENT_RULE":
                return "rule";
            case "EVENT_PUSH_MESSAGE":
                return "push";
            default:
                return "gadget";
        }
    }

    private static boolean hasKey(JsonObject event, String key) {
        for (JsonElement p : event.getAsJsonArray("params")) {
            if (key.equals(str(p.getAsJsonObject(), "key"))) {
                return true;
            }
        }
        return false;
    }

    private JsonObject summary(JsonObject e) {
        JsonObject s = obj("source_id", str(e, "source_id"), "source_name", str(e, "source_name"),
                "event_source_type", str(e, "event_source_type"), "event_type", str(e, "event_type"), "time", str(e, "time"));
        s.add("event_params", e.get("params"));
        return s;
    }

    private JsonObject lastLogs(String user) {
        Map<String, JsonObject> g = new LinkedHashMap<>();
        Map<String, JsonObject> r = new LinkedHashMap<>();
        Map<String, JsonObject> p = new LinkedHashMap<>();
        for (JsonObject e : historyOf(user)) {
            String type = str(e, "event_source_type");
            JsonObject s = obj("source_id", str(e, "source_id"), "source_name", str(e, "source_name"),
                    "source_type_id", type, "event_type", str(e, "event_type"), "time", str(e, "time"));
            if ("gadget".equals(type)) {
                JsonArray params = new JsonArray();
                for (JsonElement x : e.getAsJsonArray("params")) {
                    JsonObject px = x.getAsJsonObject();
                    JsonObject gp = obj("attribute_id", str(px, "key"), "attr_time", str(px, "attr_time"));
                    gp.add("value", px.get("value"));
                    params.add(gp);
                }
                s.add("gadget_params", params);
                g.remove(str(e, "source_id"));
                g.put(str(e, "source_id"), s);
            } else if ("rule".equals(type)) {
                r.remove(str(e, "source_id"));
                r.put(str(e, "source_id"), s);
            } else {
                s.add("push_message_params", e.get("params"));
                p.remove(str(e, "source_id"));
                p.put(str(e, "source_id"), s);
            }
        }
        // each source's newest message, the newest source first
        JsonObject o = new JsonObject();
        o.add("last_gadget_history", gson.toJsonTree(newestFirst(g)));
        o.add("last_rule_history", gson.toJsonTree(newestFirst(r)));
        o.add("last_push_message_history", gson.toJsonTree(newestFirst(p)));
        return o;
    }

    private static List<JsonObject> newestFirst(Map<String, JsonObject> bySource) {
        List<JsonObject> list = new ArrayList<>(bySource.values());
        Collections.reverse(list);
        return list;
    }

    // ------------------------------------------------------------------ JSON helpers

    private static String now() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** Whether the event changed one of the attributes asked for. */
    private static boolean hasAnyKey(JsonObject event, List<String> keys) {
        for (String key : keys) {
            if (hasKey(event, key)) {
                return true;
            }
        }
        return false;
    }

    private static List<String> strings(JsonObject o, String key) {
        List<String> list = new ArrayList<>();
        JsonElement e = o.get(key);
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                list.add(x.isJsonNull() ? null : x.getAsString());
            }
        }
        return list;
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.add((String) kv[i], el(kv[i + 1]));
        }
        return o;
    }

    private static JsonArray arr(Object... values) {
        JsonArray a = new JsonArray();
        for (Object v : values) {
            a.add(el(v));
        }
        return a;
    }

    private static JsonElement el(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        } else if (v instanceof JsonElement) {
            return (JsonElement) v;
        } else if (v instanceof String) {
            return new JsonPrimitive((String) v);
        } else if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        } else if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        }
        throw new IllegalArgumentException(String.valueOf(v));
    }
}
