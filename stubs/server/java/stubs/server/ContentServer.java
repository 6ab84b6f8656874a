/*
 * Serves a loopback HTTP API whose replies are built per request from templates.json and the files
 * folder; start must come first, since handle builds file URLs from the live server's port. handle
 * splits the path into at most three parts and routes /files, and /st with mode 1 to 3, to file,
 * and /ai to the in-memory PNG map. POST /api goes to one builder chosen by the joined endpoint
 * and mode, and each builder checks its fields with require before reading data. Builders and file
 * signal failure by throwing Answer, whose code and message handle turns into the JSON error
 * reply. templates.json is reread on every call, so edits show at once. template merges each text
 * or sticker entry over the shared defaults, and catalogue numbers items as folder position times
 * 100 plus image position, so the second image of the first folder gets 102. ai names images
 * logo-N from the map size, and stop clears that map, so numbering restarts after a restart.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

/**
 * Stand-in for the app's content server, on the JDK's HTTP server at 127.0.0.1, a free port.
 * The app finds it through the system property logomaker.server (read by libkeys, stubs/keys),
 * which start() sets to its base URL. Answers are computed from the data folder stubs/server/data:
 *   POST /api/templates/{mode}  key, device, cat_id (0 = all), ratio   → {"data":[category…]}
 *   POST /api/template/{mode}   key, device, cat_id, post_id           → {"data":[template]}
 *   POST /api/stickers          device, key → {"thumbnail_stiker":[…]} (folders files/stickers/)
 *   POST /api/backgrounds       device, key → {"thumbnail_bg":[…]}     (folders files/backgrounds/)
 *   POST /api/fonts             device, key → {"data":[…]}             (files/fonts/)
 *   POST /api/ai  prompt, negative_prompt, width, height, api_key → {"data":"<n>.png"}, the prompt
 *                 drawn into a PNG of that size, then GET /ai/<n>.png
 *   GET  /files/{path}, /st/{mode}/{path}: files under data/files
 * A missing field answers 400, an unknown mode, id or file 404, with {"error":"…"}.
 */
public final class ContentServer {
    private static HttpServer server;
    private static ExecutorService executor;
    private static final Map<String, byte[]> aiImages = new ConcurrentHashMap<>();
    private static final File DATA = new File("stubs/server/data");

    private ContentServer() {
    }

    /** Starts the server (once) and points logomaker.server at it; returns its base URL. */
    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            executor = Executors.newCachedThreadPool();
            server.setExecutor(executor);
            server.createContext("/", ContentServer::handle);
            server.start();
        }
        String url = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("logomaker.server", url);
        return url;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            aiImages.clear();
            System.clearProperty("logomaker.server");
        }
    }

    private static final class Answer extends Exception {
        final int code;

        Answer(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        String[] path = ex.getRequestURI().getPath().substring(1).split("/", 3);
        try {
            if (path[0].equals("files") && path.length > 1) {
                file(ex, path.length > 2 ? path[1] + "/" + path[2] : path[1]);
            } else if (path[0].equals("st") && path.length == 3 && path[1].matches("[123]")) {
                file(ex, path[2]);
            } else if (path[0].equals("ai") && path.length == 2 && aiImages.containsKey(path[1])) {
                send(ex, 200, "image/png", aiImages.get(path[1]));
            } else if (path[0].equals("api") && path.length > 1 && ex.getRequestMethod().equals("POST")) {
                Map<String, String> form = form(ex);
                String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/files/";
                JsonObject answer;
                switch (path[1] + (path.length > 2 ? "/" + path[2] : "")) {
                    case "templates/0": case "templates/1": case "templates/2": case "templates/3":
                        answer = templates(Integer.parseInt(path[2]), form, base);
                        break;
                    case "template/0": case "template/1": case "template/2": case "template/3":
                        answer = template(Integer.parseInt(path[2]), form, base);
                        break;
                    case "stickers":
                        answer = catalogue("stickers", "thumbnail_stiker", form);
                        break;
                    case "backgrounds":
                        answer = catalogue("backgrounds", "thumbnail_bg", form);
                        break;
                    case "fonts":
                        answer = fonts(form);
                        break;
                    case "ai":
                        answer = ai(form);
                        break;
                    default:
                        throw new Answer(404, "unknown endpoint");
                }
                send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
            } else {
                throw new Answer(404, "unknown endpoint");
            }
        } catch (Answer a) {
            JsonObject error = new JsonObject();
            error.addProperty("error", a.getMessage());
            send(ex, a.code, "application/json; charset=utf-8", error.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The categories of one mode (all for cat_id 0), each with its template ids and thumbnail URLs. */
    private static JsonObject templates(int mode, Map<String, String> form, String base) throws Answer, IOException {
        require(form, "key", "device", "cat_id", "ratio");
        JsonArray data = new JsonArray();
        for (JsonElement c : modes().get(mode).getAsJsonArray()) {
            JsonObject category = c.getAsJsonObject();
            if (!form.get("cat_id").equals("0") && !form.get("cat_id").equals(category.get("cat_id").getAsString())) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.add("cat_id", category.get("cat_id"));
            item.add("cat_name", category.get("cat_name"));
            JsonArray posters = new JsonArray();
            for (JsonElement t : category.getAsJsonArray("templates")) {
                JsonObject poster = new JsonObject();
                poster.addProperty("post_id", t.getAsJsonObject().get("post_id").getAsInt());
                poster.addProperty("post_thumb", base + t.getAsJsonObject().get("back_image").getAsString());
                posters.add(poster);
            }
            item.add("poster_list", posters);
            data.add(item);
        }
        if (data.size() == 0) {
            throw new Answer(404, "unknown cat_id");
        }
        return wrap("data", data);
    }

    /** One template with its background URL, ratio, and texts and stickers filled from the defaults. */
    private static JsonObject template(int mode, Map<String, String> form, String base) throws Answer, IOException {
        require(form, "key", "device", "cat_id", "post_id");
        JsonObject all = read("templates.json");
        for (JsonElement c : all.getAsJsonArray("modes").get(mode).getAsJsonArray()) {
            JsonObject category = c.getAsJsonObject();
            if (!form.get("cat_id").equals(category.get("cat_id").getAsString())) {
                continue;
            }
            for (JsonElement t : category.getAsJsonArray("templates")) {
                JsonObject template = t.getAsJsonObject();
                if (form.get("post_id").equals(template.get("post_id").getAsString())) {
                    JsonObject poster = new JsonObject();
                    poster.add("post_id", template.get("post_id"));
                    poster.addProperty("back_image", base + template.get("back_image").getAsString());
                    poster.add("ratio", category.get("ratio"));
                    poster.add("text_info", fill(template.getAsJsonArray("text_info"), all.getAsJsonObject("text_defaults")));
                    poster.add("sticker_info", fill(template.getAsJsonArray("sticker_info"), all.getAsJsonObject("sticker_defaults")));
                    JsonArray data = new JsonArray();
                    data.add(poster);
                    return wrap("data", data);
                }
            }
        }
        throw new Answer(404, "unknown cat_id or post_id");
    }

    /** Each element: the defaults overridden by its own values; null is an empty list. */
    private static JsonArray fill(JsonArray items, JsonObject defaults) {
        JsonArray filled = new JsonArray();
        for (JsonElement e : items == null ? new JsonArray() : items) {
            JsonObject item = defaults.deepCopy();
            e.getAsJsonObject().entrySet().forEach(v -> item.add(v.getKey(), v.getValue()));
            filled.add(item);
        }
        return filled;
    }

    /**
     * Sticker or background catalogue: one category per folder under files/{kind}, one item per
     * image in it (thumbnail and image are the same file, as a path under /files/).
     */
    private static JsonObject catalogue(String kind, String root, Map<String, String> form) throws Answer {
        require(form, "device", "key");
        boolean stickers = kind.equals("stickers");
        JsonArray categories = new JsonArray();
        File[] folders = sorted(new File(DATA, "files/" + kind));
        for (int c = 0; c < folders.length; c++) {
            JsonObject category = new JsonObject();
            if (stickers) {
                category.addProperty("category_id", String.valueOf(c + 1));
            }
            category.addProperty("category_name", folders[c].getName());
            JsonArray items = new JsonArray();
            File[] images = sorted(folders[c]);
            for (int i = 0; i < images.length; i++) {
                String path = kind + "/" + folders[c].getName() + "/" + images[i].getName();
                JsonObject item = new JsonObject();
                item.addProperty("id", (c + 1) * 100 + i + 1);
                item.addProperty(stickers ? "stiker_image" : "bg_image", path);
                item.addProperty(stickers ? "stiker_thumb" : "bg_thumb", path);
                if (!stickers) {
                    item.addProperty("category_name", folders[c].getName());
                }
                items.add(item);
            }
            category.add("category_list", items);
            categories.add(category);
        }
        return wrap(root, categories);
    }

    /** The font files under files/fonts: name (file name without extension) and path under /files/. */
    private static JsonObject fonts(Map<String, String> form) throws Answer {
        require(form, "device", "key");
        JsonArray data = new JsonArray();
        for (File f : sorted(new File(DATA, "files/fonts"))) {
            JsonObject font = new JsonObject();
            font.addProperty("font_name", f.getName().replaceFirst("\\.[^.]+$", ""));
            font.addProperty("font_url", "fonts/" + f.getName());
            data.add(font);
        }
        return wrap("data", data);
    }

    /** Draws the prompt, wrapped and centred, in the first data font into a PNG of the asked size. */
    private static JsonObject ai(Map<String, String> form) throws Answer, IOException {
        require(form, "prompt", "negative_prompt", "width", "height", "api_key");
        int width;
        int height;
        try {
            width = Integer.parseInt(form.get("width"));
            height = Integer.parseInt(form.get("height"));
            if (width < 1 || height < 1) {
                throw new NumberFormatException();
            }
        } catch (NumberFormatException e) {
            throw new Answer(400, "width and height must be positive numbers");
        }
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setColor(new Color(0xFFF3E0));
        g.fillRect(0, 0, width, height);
        g.setColor(new Color(0x4527A0));
        try {
            g.setFont(Font.createFont(Font.TRUETYPE_FONT, sorted(new File(DATA, "files/fonts"))[0]).deriveFont(width / 14f));
        } catch (java.awt.FontFormatException e) {
            throw new IOException(e);
        }
        FontMetrics metrics = g.getFontMetrics();
        java.util.List<String> lines = new java.util.ArrayList<>();
        String line = "";
        for (String word : form.get("prompt").trim().split("\\s+")) {
            if (!line.isEmpty() && metrics.stringWidth(line + " " + word) > width * 9 / 10) {
                lines.add(line);
                line = word;
            } else {
                line = line.isEmpty() ? word : line + " " + word;
            }
        }
        lines.add(line);
        int y = (height - lines.size() * metrics.getHeight()) / 2 + metrics.getAscent();
        for (String l : lines) {
            g.drawString(l, (width - metrics.stringWidth(l)) / 2, y);
            y += metrics.getHeight();
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        String name = "logo-" + (aiImages.size() + 1) + ".png";
        aiImages.put(name, png.toByteArray());
        JsonObject answer = new JsonObject();
        answer.addProperty("data", name);
        return answer;
    }

    private static void file(HttpExchange ex, String path) throws IOException, Answer {
        File f = new File(DATA, "files/" + path);
        if (path.contains("..") || !f.isFile()) {
            throw new Answer(404, "no such file");
        }
        String name = f.getName();
        send(ex, 200, name.endsWith(".png") ? "image/png" : name.endsWith(".ttf") ? "font/ttf" : "application/octet-stream",
                Files.readAllBytes(f.toPath()));
    }

    private static JsonArray modes() throws IOException {
        return read("templates.json").getAsJsonArray("modes");
    }

    private static JsonObject read(String name) throws IOException {
        try (Reader in = Files.newBufferedReader(new File(DATA, name).toPath(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    private static File[] sorted(File folder) {
        File[] files = folder.listFiles();
        if (files == null) {
            return new File[0];
        }
        Arrays.sort(files);
        return files;
    }

    private static JsonObject wrap(String key, JsonArray value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    private static void require(Map<String, String> form, String... fields) throws Answer {
        for (String f : fields) {
            if (!form.containsKey(f)) {
                throw new Answer(400, "missing field " + f);
            }
        }
    }

    /** The x-www-form-urlencoded body (Volley adds a trailing '&'). */
    private static Map<String, String> form(HttpExchange ex) throws IOException {
        Map<String, String> form = new HashMap<>();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = ex.getRequestBody().read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        String body = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
