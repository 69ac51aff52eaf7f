// Stand-in server, written for this project: answers every HTTP service that the app calls (see
// services.md) on 127.0.0.1, computing each answer from the data file /stubserver/data.json and
// the request's parameters (GET query and POST form, both UTF-8). The app's requests reach it
// through the system property "stub.server". start(port) starts it; main starts it on args[0] or
// 8099 and keeps running.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class StubServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static JsonObject data;
    /** The job site's jobs, made from data.json's "jobsite": every position in every district. */
    private static JsonArray siteJobs;

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8099));
    }

    public static synchronized String start(int port) {
        try {
            if (data == null) {
                InputStream in = StubServer.class.getResourceAsStream("/stubserver/data.json");
                data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                siteJobs = makeSiteJobs(data.getAsJsonObject("jobsite"));
            }
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            server.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    serve(exchange);
                }
            });
            server.start();
            return "http://127.0.0.1:" + server.getAddress().getPort();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        String text;
        try {
            Map<String, String> p = new HashMap<>();
            readParams(exchange.getRequestURI().getRawQuery(), p);
            readParams(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), p);
            JsonObject answer = answer(exchange.getRequestURI().getPath(), p);
            if (answer == null) {
                status = 404;
                text = "{\"error\":\"no such service\"}";
            } else {
                text = GSON.toJson(answer);
            }
        } catch (RuntimeException e) {
            status = 500;
            text = "{\"error\":\"" + e + "\"}";
        }
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static JsonObject answer(String path, Map<String, String> p) {
        if (path.startsWith("/job/")) {
            return job(path.substring("/job/".length()));
        }
        switch (path) {
            case "/index/zhaopin":
                return sitePage(p);
            case "/index/zhaopin_detail":
                return siteItem(siteJobs, p.get("id"), "职位不存在");
            case "/index/article":
                return siteItem(data.getAsJsonArray("news"), p.get("id"), "文章不存在");
            case "/jianzhi/list":
                return partTimeList(p);
            case "/jianzhi/detail":
                return detail(data.getAsJsonObject("parttime").getAsJsonArray("jobs"), p.get("id"), "兼职不存在",
                        "title", "type", "count", "publisher", "sex", "time", "detail", "addr", "contact", "req");
            case "/jianzhi/article":
                return detail(data.getAsJsonArray("banner_articles"), p.get("id"), "文章不存在", "title", "content", "time");
            case "/jianzhi/courselist":
                return obj("code", 0, "data", obj("list", pickAll(data.getAsJsonArray("courses"), "id", "pic_word", "title", "desc")));
            case "/jianzhi/course":
                return detail(data.getAsJsonArray("courses"), p.get("id"), "课程不存在", "title", "desc", "content");
            case "/v3.4/":
                return articles(p);
            default:
                return null;
        }
    }

    // Job site: {"code":200,"data":{"0":{...},...},"msg":"请求成功"}, failures {"code":404,"msg":...}

    private static JsonArray makeSiteJobs(JsonObject site) {
        JsonArray jobs = new JsonArray();
        JsonArray positions = site.getAsJsonArray("positions");
        for (JsonElement c : site.getAsJsonArray("cities")) {
            JsonObject city = c.getAsJsonObject();
            String name = city.get("name").getAsString();
            int id = city.get("first_id").getAsInt();
            for (JsonElement district : city.getAsJsonArray("districts")) {
                for (JsonElement pos : positions) {
                    JsonObject position = pos.getAsJsonObject();
                    jobs.add(obj("id", String.valueOf(id++),
                            "title", position.get("title").getAsString() + "（" + district.getAsString() + "）",
                            "wage", position.get("wage").getAsString(),
                            "city", name,
                            "content", "工作地点：" + name + district.getAsString() + "。" + position.get("content").getAsString()));
                }
            }
        }
        return jobs;
    }

    private static JsonObject sitePage(Map<String, String> p) {
        int page = number(p.get("page"), 1);
        int size = number(p.get("pagesize"), 20);
        JsonObject entries = new JsonObject();
        int index = 0;
        for (JsonElement e : siteJobs) {
            JsonObject job = e.getAsJsonObject();
            if (job.get("city").getAsString().equals(p.get("city"))) {
                if (index >= (page - 1) * size && index < page * size) {
                    entries.add(String.valueOf(entries.size()), pick(job, "id", "title", "wage", "city"));
                }
                index++;
            }
        }
        return obj("code", 200, "data", entries, "msg", "请求成功");
    }

    private static JsonObject siteItem(JsonArray items, String id, String notFound) {
        JsonObject item = find(items, "id", id);
        return item == null ? obj("code", 404, "msg", notFound) : obj("code", 200, "data", item);
    }

    // Part-time jobs and courses: {"code":0,"data":{...}}, failures {"code":1,"msg":...}

    private static JsonObject partTimeList(Map<String, String> p) {
        JsonObject parttime = data.getAsJsonObject("parttime");
        String type = name(parttime.getAsJsonObject("types"), p.get("type"));
        String city = name(parttime.getAsJsonObject("cities"), p.get("city"));
        JsonArray list = new JsonArray();
        for (JsonElement e : parttime.getAsJsonArray("jobs")) {
            JsonObject job = e.getAsJsonObject();
            if ((type == null || type.equals(job.get("type").getAsString()))
                    && (city == null || city.equals(job.get("city").getAsString()))) {
                list.add(pick(job, "id", "title", "salary", "date", "city", "area"));
            }
        }
        return obj("code", 0, "data", obj("list", list));
    }

    /** The name that a filter's number stands for; null when the filter is not given, "" when unknown. */
    private static String name(JsonObject names, String key) {
        if (key == null || key.isEmpty()) {
            return null;
        }
        return names.has(key) ? names.get(key).getAsString() : "";
    }

    private static JsonObject detail(JsonArray items, String id, String notFound, String... keys) {
        JsonObject item = find(items, "id", id);
        return item == null ? obj("code", 1, "msg", notFound) : obj("code", 0, "data", obj("detail", pick(item, keys)));
    }

    // Job board behind the asset xmjz.json: {"status":200,"body":{"data":{...}}}

    private static JsonObject job(String id) {
        JsonObject item = find(data.getAsJsonArray("xmjz"), "id", id);
        if (item == null) {
            return obj("status", 404, "body", new JsonObject());
        }
        return obj("status", 200, "body", obj("data", pick(item, "task_title", "post_type_name",
                "surplus_recruit_number", "checker", "task_description", "work_address", "checker_phone")));
    }

    // Articles and quotes: {"isError":0,"data":{...}}, failures {"isError":1,"error":...}

    private static JsonObject articles(Map<String, String> p) {
        String action = p.get("action");
        int page = number(p.get("p"), 1);
        JsonObject categories = data.getAsJsonObject("categories");
        if ("category".equals(action)) {
            JsonArray posts = categories.has(String.valueOf(p.get("cate_id")))
                    ? categories.getAsJsonArray(p.get("cate_id")) : new JsonArray();
            JsonArray list = new JsonArray();
            for (JsonElement e : page(posts, page, 5)) {
                JsonObject post = pick(e.getAsJsonObject(), "ID", "post_title", "post_date");
                post.addProperty("post_thumbnail", String.format(data.get("thumbnail").getAsString(), post.get("ID").getAsString()));
                list.add(post);
            }
            return obj("isError", 0, "data", obj("post_list", list));
        }
        if ("yiyan".equals(action)) {
            return obj("isError", 0, "data", obj("yiyan_list", page(data.getAsJsonArray("yiyan"), page, 10)));
        }
        if ("post".equals(action)) {
            for (Map.Entry<String, JsonElement> category : categories.entrySet()) {
                JsonObject post = find(category.getValue().getAsJsonArray(), "ID", p.get("id"));
                if (post != null) {
                    return obj("isError", 0, "data", obj("post", pick(post, "post_title", "post_content", "post_date")));
                }
            }
            return obj("isError", 1, "error", "文章不存在");
        }
        return obj("isError", 1, "error", "未知的接口");
    }

    // helpers

    private static JsonArray page(JsonArray items, int page, int size) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, (page - 1) * size); i < Math.min(items.size(), page * size); i++) {
            out.add(items.get(i));
        }
        return out;
    }

    private static JsonObject find(JsonArray items, String key, String id) {
        for (JsonElement e : items) {
            if (e.getAsJsonObject().get(key).getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray pickAll(JsonArray items, String... keys) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            out.add(pick(e.getAsJsonObject(), keys));
        }
        return out;
    }

    private static JsonObject pick(JsonObject item, String... keys) {
        JsonObject out = new JsonObject();
        for (String key : keys) {
            out.add(key, item.get(key));
        }
        return out;
    }

    private static JsonObject obj(Object... keysAndValues) {
        JsonObject out = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object value = keysAndValues[i + 1];
            out.add((String) keysAndValues[i], value instanceof JsonElement ? (JsonElement) value : GSON.toJsonTree(value));
        }
        return out;
    }

    private static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static void readParams(String text, Map<String, String> p) throws IOException {
        if (text == null) {
            return;
        }
        for (String pair : text.split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                p.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
