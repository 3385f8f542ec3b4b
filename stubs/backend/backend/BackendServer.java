// Stand-in for the app's backend server (the endpoints of com.rwewuxys.wiwuwjxs.ApiService): an HTTP server on 127.0.0.1 answering from backend-data.json and keeping what is posted.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Every reply is {"code", "message", "data"} with HTTP 200; code 200 is success. A request that
 * lacks a field the data file's "need" lists for its path, carries a wrong sign or asks for what
 * the kept state refuses gets another code and a message. The data file is the classpath's
 * backend-data.json (stubs/backend), or the file named by the system property backend.data.
 */
public final class BackendServer {
    public static final int DEFAULT_PORT = 18090;

    private static HttpServer server;
    private static JsonObject store;

    /** Starts on 127.0.0.1:port (0 picks a free port) with the data file's state; returns the port. */
    public static synchronized int start(int port) {
        stop();
        store = load();
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", BackendServer::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static JsonObject load() {
        String file = System.getProperty("backend.data");
        try (InputStream in = file != null ? Files.newInputStream(Paths.get(file))
                : BackendServer.class.getResourceAsStream("/backend-data.json")) {
            if (in == null) {
                throw new IllegalStateException("backend-data.json is not on the classpath");
            }
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static final class Refusal extends Exception {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        JsonObject reply = new JsonObject();
        int status = 200;
        try {
            JsonObject params = params(exchange);
            JsonElement data;
            synchronized (BackendServer.class) {
                need(path, params);
                data = answer(path, params);
            }
            reply.addProperty("code", 200);
            reply.addProperty("message", "success");
            reply.add("data", data);
        } catch (Refusal r) {
            if (r.code == 404 && r.getMessage().startsWith("no endpoint")) {
                status = 404;
            }
            reply.addProperty("code", r.code);
            reply.addProperty("message", r.getMessage());
        } catch (RuntimeException e) {
            reply.addProperty("code", 400);
            reply.addProperty("message", "参数错误");
        }
        byte[] body = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The query, a form body or a JSON body, as one object. */
    private static JsonObject params(HttpExchange exchange) throws IOException {
        JsonObject params = new JsonObject();
        form(exchange.getRequestURI().getRawQuery(), params);
        byte[] raw = readAll(exchange.getRequestBody());
        String body = new String(raw, StandardCharsets.UTF_8).trim();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            form(body, params);
        } else if (body.startsWith("{")) {
            for (java.util.Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                params.add(e.getKey(), e.getValue());
            }
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void form(String text, JsonObject params) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            params.addProperty(key, value);
        }
    }

    private static void need(String path, JsonObject params) throws Refusal {
        JsonArray keys = store.getAsJsonObject("need").getAsJsonArray(path);
        if (keys == null) {
            return;
        }
        for (JsonElement key : keys) {
            JsonElement value = params.get(key.getAsString());
            if (value == null || value.isJsonNull()
                    || (value.isJsonPrimitive() && value.getAsString().trim().isEmpty())) {
                throw new Refusal(400, "缺少参数 " + key.getAsString());
            }
        }
    }

    private static JsonElement answer(String path, JsonObject params) throws Refusal {
        JsonObject user = store.getAsJsonObject("user");
        switch (path) {
            case "feedback": {
                JsonArray kept = store.getAsJsonArray("feedbacks");
                kept.add(params);
                return new JsonPrimitive(String.format(store.get("feedbackReply").getAsString(), kept.size()));
            }
            case "update": {
                JsonElement config = store.getAsJsonObject("config").get(params.get("configKey").getAsString());
                if (config == null) {
                    throw new Refusal(404, "没有该配置");
                }
                return config;
            }
            case "token":
                return store.get("account");
            case "idiom/treasure":
                return store.get("idiomTreasure");
            case "barrage":
                return store.get("barrage");
            case "official/info":
                return store.get("officialInfo");
            case "official/idiom":
                return store.get("libraryIdiom");
            case "rank":
                return store.get("rank");
            case "video/award": {
                JsonObject award = store.getAsJsonObject("videoAward");
                if (award.get("count").getAsInt() >= award.get("dayMax").getAsInt()) {
                    throw new Refusal(4001, "今日视频奖励已领完");
                }
                award.addProperty("count", award.get("count").getAsInt() + 1);
                add(user, "coin", award.get("awardCoin").getAsInt());
                JsonObject wallet = new JsonObject();
                wallet.add("coin", user.get("coin"));
                wallet.add("awardCoin", award.get("awardCoin"));
                wallet.add("cash", user.get("cash"));
                return wallet;
            }
            case "user":
                return user;
            case "redpacket/detail":
                return store.get("redDetail");
            case "config/active":
                return store.get("activeConfig");
            case "hundred/checkin": {
                JsonArray days = store.getAsJsonArray("checkIn");
                if (params.get("type").getAsInt() == 1) {
                    JsonObject today = find(days, "isNow", 1);
                    if (today.get("hasCheckIn").getAsInt() == 1) {
                        throw new Refusal(4002, "今天已签到");
                    }
                    today.addProperty("hasCheckIn", 1);
                    add(user, "baseRedPacket", today.get("redPacket").getAsInt());
                }
                return days;
            }
            case "hundred/tasks":
                return store.get("tasks");
            case "hundred/profit":
                return store.get("profitRecord");
            case "hundred/complete":
                return complete(find(store.getAsJsonArray("tasks"), "taskId", params.get("taskId").getAsInt()));
            case "hundred/award": {
                JsonObject task = award(find(store.getAsJsonArray("tasks"), "taskId", params.get("taskId").getAsInt()));
                return record(user, task);
            }
            case "first/award": {
                if (user.get("firstAward").getAsBoolean()) {
                    throw new Refusal(4006, "新人奖励已领取");
                }
                user.addProperty("firstAward", true);
                add(user, "coin", store.get("firstAwardCoin").getAsInt());
                JsonObject balance = new JsonObject();
                balance.add("balance", user.get("coin"));
                return balance;
            }
            case "wx/bind": {
                if (user.get("isBindWx").getAsBoolean()) {
                    throw new Refusal(4007, "已绑定微信");
                }
                user.addProperty("isBindWx", true);
                store.getAsJsonObject("account").add("wxNumber", params.get("code"));
                return new JsonObject();
            }
            case "cash": {
                double amount = params.get("withdrawalAmount").getAsDouble();
                double cash = user.get("cash").getAsDouble();
                if (amount <= 0 || amount > cash) {
                    throw new Refusal(4008, "余额不足");
                }
                user.addProperty("cash", String.format("%.2f", cash - amount));
                user.addProperty("totalWithdrawCash", String.format("%.2f",
                        user.get("totalWithdrawCash").getAsDouble() + amount));
                JsonArray records = store.getAsJsonArray("profitRecord");
                JsonObject record = new JsonObject();
                record.addProperty("id", records.size() + 1);
                record.add("userId", store.get("userId"));
                record.addProperty("note", "提现");
                record.addProperty("time", now());
                record.addProperty("taskAward", String.format("%.2f", amount));
                record.addProperty("isComplete", true);
                record.addProperty("isAward", true);
                records.add(record);
                return params;
            }
            case "robcoin/list":
                return store.get("robCoinSlots");
            case "robcoin/reward": {
                String index = params.get("index").getAsString();
                String signed = params.get("click").getAsString() + index + params.get("ecpm").getAsString();
                if (!md5(signed).equals(params.get("sign").getAsString())) {
                    throw new Refusal(4010, "签名错误");
                }
                JsonObject slot = find(store.getAsJsonArray("robCoinSlots"), "index", Integer.parseInt(index));
                if (slot.get("rabStatus").getAsInt() != 1) {
                    throw new Refusal(4011, "该时段不可领取");
                }
                slot.addProperty("rabStatus", 2);
                int coin = store.get("robCoinAward").getAsInt();
                add(user, "coin", coin);
                JsonObject kept = store.getAsJsonObject("robCoinRecord");
                add(kept, "todayRobCoin", coin);
                add(kept, "ttlRobCoin", coin);
                JsonObject line = new JsonObject();
                line.addProperty("id", kept.getAsJsonArray("list").size() + 1);
                line.addProperty("note", "时时抢币");
                line.addProperty("targetValue", coin);
                line.addProperty("addTime", now());
                kept.getAsJsonArray("list").add(line);
                JsonObject state = new JsonObject();
                state.addProperty("index", slot.get("index").getAsInt());
                state.addProperty("rewardInt", 1);
                state.addProperty("coin", coin);
                return state;
            }
            case "robcoin/record": {
                int pageNum = params.get("pageNum").getAsInt();
                int pageSize = params.get("pageSize").getAsInt();
                JsonObject kept = store.getAsJsonObject("robCoinRecord");
                JsonObject page = kept.deepCopy();
                JsonArray lines = new JsonArray();
                JsonArray all = kept.getAsJsonArray("list");
                for (int i = (pageNum - 1) * pageSize; i >= 0 && i < all.size() && i < pageNum * pageSize; i++) {
                    lines.add(all.get(i));
                }
                page.add("list", lines);
                return page;
            }
            case "turntable":
                return store.get("turntable");
            case "thousand/check":
                return find(store.getAsJsonObject("thousandHome").getAsJsonArray("dailyTaskList"),
                        "days", params.get("days").getAsInt());
            case "thousand/complete":
                return complete(thousandTask(params.get("taskId").getAsInt()));
            case "thousand/award":
                return record(user, award(thousandTask(params.get("taskId").getAsInt())));
            case "thousand/home":
                return store.get("thousandHome");
            case "agreement":
                return store.get("agreementConfig");
            default:
                throw new Refusal(404, "no endpoint " + path);
        }
    }

    private static JsonObject find(JsonArray items, String key, int value) throws Refusal {
        for (JsonElement item : items) {
            if (item.getAsJsonObject().get(key).getAsInt() == value) {
                return item.getAsJsonObject();
            }
        }
        throw new Refusal(404, "没有该项 " + key + "=" + value);
    }

    private static JsonObject thousandTask(int taskId) throws Refusal {
        for (JsonElement day : store.getAsJsonObject("thousandHome").getAsJsonArray("dailyTaskList")) {
            for (JsonElement task : day.getAsJsonObject().getAsJsonArray("taskList")) {
                if (task.getAsJsonObject().get("taskId").getAsInt() == taskId) {
                    return task.getAsJsonObject();
                }
            }
        }
        throw new Refusal(404, "任务不存在");
    }

    private static JsonObject complete(JsonObject task) throws Refusal {
        if (task.get("isComplete").getAsBoolean()) {
            throw new Refusal(4003, "任务已完成");
        }
        int progress = task.get("progress").getAsInt() + 1;
        task.addProperty("progress", progress);
        task.addProperty("isComplete", progress >= task.get("dayMaxCount").getAsInt());
        return task;
    }

    private static JsonObject award(JsonObject task) throws Refusal {
        if (!task.get("isComplete").getAsBoolean()) {
            throw new Refusal(4004, "任务未完成");
        }
        if (task.get("isAward").getAsBoolean()) {
            throw new Refusal(4005, "奖励已领取");
        }
        task.addProperty("isAward", true);
        return task;
    }

    /** A claimed task award: its red packets go to the user's balance. */
    private static JsonObject record(JsonObject user, JsonObject task) {
        add(user, "baseRedPacket", task.get("taskAward").getAsInt());
        JsonObject record = new JsonObject();
        record.add("userId", store.get("userId"));
        record.add("awardRedPacket", task.get("taskAward"));
        record.add("redPacket", user.get("baseRedPacket"));
        record.addProperty("redPacketRMB", user.get("baseRedPacket").getAsInt() / 10000.0);
        record.addProperty("awardCash", 0);
        return record;
    }

    private static void add(JsonObject target, String key, int amount) {
        JsonElement old = target.get(key);
        target.addProperty(key, (old == null || old instanceof JsonNull ? 0 : old.getAsInt()) + amount);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String md5(String value) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(value.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
