package server;

import app.ads.AppUtils;
import app.common.data.remote.config.AppConfig;
import app.config.ApiConfig;

import c.z.w;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import fetch.util.FetchUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Stands in for the servers the app talks to, on a local port, answering from a data file
 * (stubs/server/data.json):
 * - the app's API (ItemListRequest and PushCountReporter through ApiClient / RemoteServices): any
 *   POST not listed below; form fields "datas" (JSON sealed with c.z.w.encrypt) and "token"; the
 *   answer is {"application": c.z.w.encrypt(json)} for c.z.w.decrypt to open;
 * - the control server of RemoteConfigTask: CONFIG (AppConfig.homepageUrl), DEVICE
 *   (AppConfig.updateUrl), APPS (AppConfig.smlUrl), MORE (app.ads.ApiConfig.moreUrl) and MESSAGE
 *   (app.ads.ApiConfig.messageUrl), multipart field AppConfig.paramCtrlKey sealed with
 *   FetchUtils.encrypt, answers {"data": FetchUtils.encrypt(json)} (the device answer is plain);
 * - GET /json: the caller's IP info, as the ipinfo service that MainActivity asks (c.z.w.ipService);
 * - GET /files/NAME: the images (a small PNG drawn here), videos (a small MP4-like file) and HTML
 *   pages that the data names.
 * The data's "{base}" becomes http://127.0.0.1:PORT. It runs in the app's JVM and uses the app's
 * own protocol classes; the inverse of c.z.w.decrypt is c.z.w.encrypt and the other way round.
 */
public class StandInServer {

    public static final String DATA = "stubs/server/data.json";
    public static final String CONFIG = "/ctrl/config", DEVICE = "/ctrl/device", APPS = "/ctrl/apps",
            MORE = "/ctrl/more", MESSAGE = "/ctrl/message";

    public HttpServer http;
    /** The loaded data; answers read it on every request, so a test may change it in place. */
    public JsonObject data;
    public Set<String> devices = new HashSet<>();

    /** Listens on a free port of 127.0.0.1. */
    public static StandInServer start(File dataFile) throws IOException {
        StandInServer server = new StandInServer();
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String text = new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8);
        server.data = JsonParser.parseString(text.replace("{base}", server.base())).getAsJsonObject();
        server.http.createContext("/", server::handle);
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String base() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        int code = 200;
        String type = "application/json; charset=UTF-8";
        byte[] body;
        try {
            if (path.startsWith("/files/") && data.toString().contains(base() + path + "\"")) {
                String name = path.substring(7);
                type = name.endsWith(".png") ? "image/png" : name.endsWith(".html") ? "text/html" : "video/mp4";
                body = name.endsWith(".png") ? png(name) : name.endsWith(".html")
                        ? ("<html><body><h3>" + name + "</h3></body></html>").getBytes(StandardCharsets.UTF_8) : video(name);
            } else if (path.equals("/json")) {
                body = ip(ex.getRemoteAddress().getAddress().getHostAddress()).getBytes(StandardCharsets.UTF_8);
            } else if (ex.getRequestMethod().equals("POST")) {
                Map<String, String> form = form(ex);
                String answer;
                if (path.equals(DEVICE)) answer = device(open(form));
                else if (path.equals(CONFIG)) answer = sealed(config(open(form)));
                else if (path.equals(APPS)) answer = sealed(apps(open(form)));
                else if (path.equals(MORE)) answer = sealed(more(open(form)));
                else if (path.equals(MESSAGE)) answer = sealed(messages(open(form)));
                else answer = api(form.get("datas"), form.get("token"));
                body = answer.getBytes(StandardCharsets.UTF_8);
            } else {
                code = 404;
                body = new byte[0];
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    /**
     * The posted fields: url-encoded (retrofit's @FormUrlEncoded) or multipart/form-data (okhttp3
     * MultipartBody, as RemoteConfigTask sends them).
     */
    public static Map<String, String> form(HttpExchange ex) throws IOException {
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> form = new HashMap<>();
        if (type.startsWith("multipart/")) {
            String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            for (String part : body.split(Pattern.quote("--" + boundary))) {
                int head = part.indexOf("\r\n\r\n"), name = part.indexOf("name=\"");
                if (head > 0 && name > 0 && name < head) {
                    form.put(part.substring(name + 6, part.indexOf('"', name + 6)), part.substring(head + 4, part.length() - 2));
                }
            }
        } else {
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return form;
    }

    // ---- the app's API ----

    /**
     * The request JSON's keys are ApiConfig's names. The category id goes under abcListCacheKey,
     * which may be the same name as the action's key (as ApiConfig's values are): the paging fields
     * (acsKey) come only with list_items, so they name that action.
     */
    public synchronized String api(String datas, String token) throws Exception {
        JsonObject request = JsonParser.parseString(w.decrypt(datas)).getAsJsonObject();
        String action = request.has(ApiConfig.acsKey) ? "list_items" : request.get(ApiConfig.abcListKey).getAsString();
        JsonArray list = new JsonArray();
        if (action.equals("category")) {
            for (JsonElement c : data.getAsJsonArray("categories")) {
                list.add(pick(c.getAsJsonObject(), "cat", "name", "thumb"));
            }
        } else if (action.equals("list_items")) {
            // The app sends its page number (from 1) under txtExtension and the page size under acsKey.
            String cat = request.get(ApiConfig.abcListCacheKey).getAsString();
            int page = request.get(ApiConfig.txtExtension).getAsInt(), size = request.get(ApiConfig.acsKey).getAsInt();
            List<JsonObject> videos = new ArrayList<>();
            for (JsonElement v : data.getAsJsonArray("videos")) {
                if (v.getAsJsonObject().get("cat").getAsString().equals(cat)) videos.add(v.getAsJsonObject());
            }
            if (request.has("sort") && request.get("sort").getAsString().equals("new")) {
                videos.sort((a, b) -> Integer.compare(b.get("item_id").getAsInt(), a.get("item_id").getAsInt()));
            }
            for (int i = (page - 1) * size; i >= 0 && i < videos.size() && i < page * size; i++) {
                list.add(pick(videos.get(i), "item_id", "title", "love_count", "view_count", "download", "file", "thumb"));
            }
        } else if (action.equals("push_count")) {
            // log_type is view_count, love_count or download; each counts under NAME_count.
            String type = request.get("log_type").getAsString(), field = type.endsWith("_count") ? type : type + "_count";
            for (JsonElement v : data.getAsJsonArray("videos")) {
                JsonObject video = v.getAsJsonObject();
                if (video.get("item_id").getAsString().equals(request.get("item_id").getAsString())) {
                    video.addProperty(field, String.valueOf(video.get(field).getAsInt() + 1));
                    list.add(pick(video, "item_id", "view_count", "love_count", "download_count"));
                }
            }
        }
        JsonObject apps = new JsonObject();
        apps.add("list", list);
        JsonObject answer = new JsonObject();
        answer.addProperty("time", token);
        answer.add("data_apps", apps);
        JsonObject out = new JsonObject();
        out.addProperty("application", w.encrypt(answer.toString()));
        return out.toString();
    }

    public static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) o.add(k, from.get(k));
        return o;
    }

    // ---- the control server ----

    public static JsonObject open(Map<String, String> form) throws Exception {
        return JsonParser.parseString(FetchUtils.decrypt(form.get(AppConfig.paramCtrlKey))).getAsJsonObject();
    }

    public static String sealed(JsonElement json) throws Exception {
        JsonObject out = new JsonObject();
        out.addProperty("data", FetchUtils.encrypt(json.toString()));
        return out.toString();
    }

    /** Device info: status 10 (install counted) the first time a device id reports, 1 after. */
    public synchronized String device(JsonObject request) {
        JsonObject out = new JsonObject();
        out.addProperty("status", devices.add(request.get("device_id").getAsString()) ? 10 : 1);
        return out.toString();
    }

    /** The data's config, its "{pk}" filled with the asking package. */
    public JsonElement config(JsonObject request) {
        return JsonParser.parseString(data.get("config").toString().replace("{pk}", request.get("pk").getAsString()));
    }

    /**
     * Installed apps: the campaigns whose package the app did not report installed, signed with the
     * MD5 of their packages. Status 4 sends them, 2 says the sign sent still holds, 3 clears (none).
     */
    public JsonElement apps(JsonObject request) {
        List<String> installed = Arrays.asList(new String(Base64.getMimeDecoder().decode(request.get("apps").getAsString()), StandardCharsets.UTF_8).split(","));
        JsonArray campaigns = new JsonArray();
        StringBuilder packages = new StringBuilder();
        for (JsonElement c : data.getAsJsonArray("campaigns")) {
            String pk = c.getAsJsonObject().get("package").getAsString();
            if (!installed.contains(pk)) {
                campaigns.add(c);
                packages.append(pk).append(',');
            }
        }
        JsonObject out = new JsonObject();
        String sign = campaigns.size() == 0 ? "" : AppUtils.md5(packages.toString());
        int status = campaigns.size() == 0 ? 3 : sign.equals(request.get("sign").getAsString()) ? 2 : 4;
        out.addProperty("sign", sign);
        out.addProperty("status", status);
        if (status == 4) out.add("campaigns", campaigns);
        return out;
    }

    /** More apps: the data's list and the owner's suggestion, leaving out the asking package. */
    public JsonElement more(JsonObject request) {
        String pk = request.get("pk").getAsString();
        JsonArray apps = new JsonArray();
        for (JsonElement a : data.getAsJsonArray("more_apps")) {
            if (!a.getAsJsonObject().get("package").getAsString().equals(pk)) apps.add(a);
        }
        JsonObject out = new JsonObject();
        out.add("apps", apps);
        JsonObject suggest = data.getAsJsonObject("suggest");
        if (suggest != null && !suggest.get("package").getAsString().equals(pk)) out.add("suggest", suggest);
        return out;
    }

    /**
     * Messages: each data message is due "day" days after the request's date_mgs (dd_MM_yyyy) at
     * "at" (HH:mm), given as time_show "dd-MM-yyyy HH:mm".
     */
    public JsonElement messages(JsonObject request) throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("dd_MM_yyyy");
        JsonArray out = new JsonArray();
        for (JsonElement m : data.getAsJsonArray("messages")) {
            JsonObject message = m.getAsJsonObject().deepCopy();
            Calendar day = Calendar.getInstance();
            day.setTime(format.parse(request.get("date_mgs").getAsString()));
            day.add(Calendar.DAY_OF_MONTH, message.remove("day").getAsInt());
            message.addProperty("time_show", new SimpleDateFormat("dd-MM-yyyy").format(day.getTime()) + " " + message.remove("at").getAsString());
            out.add(message);
        }
        return out;
    }

    // ---- IP info and files ----

    public String ip(String address) {
        JsonObject out = new JsonObject();
        out.addProperty("ip", address);
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("ip").entrySet()) out.add(e.getKey(), e.getValue());
        return out.toString();
    }

    /** A 32x32 RGB PNG: a two-tone diagonal in a colour taken from the name. */
    public static byte[] png(String name) throws IOException {
        int size = 32, c = name.hashCode() | 0x404040;
        byte[] raw = new byte[size * (1 + size * 3)];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                int shade = x + y < size ? 0 : 0x30;
                int at = y * (1 + size * 3) + 1 + x * 3;
                raw[at] = (byte) ((c >> 16) - shade);
                raw[at + 1] = (byte) ((c >> 8) - shade);
                raw[at + 2] = (byte) (c - shade);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        byte[] buffer = new byte[raw.length + 64];
        byte[] idat = Arrays.copyOf(buffer, deflater.deflate(buffer));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", idat);
        chunk(out, "IEND", new byte[0]);
        return bytes.toByteArray();
    }

    public static void chunk(DataOutputStream out, String type, byte[] content) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(content);
        out.writeInt(content.length);
        out.writeBytes(type);
        out.write(content);
        out.writeInt((int) crc.getValue());
    }

    /** An "ftyp" box and an "mdat" box of bytes from the name: 8 KB, enough to show progress. */
    public static byte[] video(String name) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(24);
        out.writeBytes("ftypisom");
        out.writeInt(0x200);
        out.writeBytes("isommp41");
        out.writeInt(8192 - 24);
        out.writeBytes("mdat");
        for (int i = 0; i < 8192 - 32; i++) out.write(name.charAt(i % name.length()));
        return bytes.toByteArray();
    }
}
