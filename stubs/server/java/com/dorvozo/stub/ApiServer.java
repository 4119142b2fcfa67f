/*
 * Stand-in for the app's server (api.ride-service.example:2595, paths in HttpInquiryService),
 * which cannot be had. JDK HttpServer plus Gson on 127.0.0.1; the data is loaded from
 * seed.json (classpath) at each start, kept in memory, and every answer is computed from it
 * in the shapes the app parses. Run: ApiServer [port] (default 2595), or start(0) in tests.
 */
package com.dorvozo.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class ApiServer implements HttpHandler {

    private static final String TIME = "yyyy-MM-dd HH:mm:ss";
    private static final long MINUTE = 60 * 1000L;
    // moves the app asks for: start serving (1-4 -> 5), aboard, arrived, confirm an assigned order
    private static final List<String> MOVES = Arrays.asList("1>5", "2>5", "3>5", "4>5", "5>6", "6>7", "9>2");
    private static final String[] TRIPS = {"AirportPickup", "接机", "AirportSend", "送机",
            "StationPickup", "接站", "StationSend", "送站", "Reservation", "预约"};
    private static final String[] CLASSES = {"Economic", "经济型", "Comfort", "舒适型", "Business", "商务型", "Luxury", "豪华型"};

    private final HttpServer server;
    private final Gson gson = new Gson();
    private final JsonObject driver;
    private final JsonArray orders;
    private final JsonArray messages;
    private final JsonObject newOrder;
    private final Set<String> tokens = new HashSet<>();
    private String lastLocation;

    private ApiServer(int port) throws IOException {
        InputStream in = ApiServer.class.getResourceAsStream("/seed.json");
        JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        in.close();
        long now = System.currentTimeMillis();
        driver = seed.getAsJsonObject("driver");
        orders = seed.getAsJsonArray("orders");
        for (JsonElement o : orders) {
            place(o.getAsJsonObject(), now);
        }
        newOrder = seed.getAsJsonObject("newOrder");
        messages = seed.getAsJsonArray("messages");
        for (JsonElement m : messages) {
            JsonObject message = m.getAsJsonObject();
            message.addProperty("CreateTime", time(now - message.remove("minutesAgo").getAsLong() * MINUTE));
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
    }

    public static ApiServer start(int port) {
        try {
            ApiServer apiServer = new ApiServer(port);
            apiServer.server.start();
            return apiServer;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 2595).port());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Places a new order (seed's newOrder) into the pool; returns its id. */
    public synchronized int addPoolOrder() {
        int id = 0;
        for (JsonElement o : orders) {
            id = Math.max(id, o.getAsJsonObject().get("CarOrderId").getAsInt());
        }
        JsonObject order = place(newOrder.deepCopy(), System.currentTimeMillis());
        order.addProperty("CarOrderId", ++id);
        orders.add(order);
        return id;
    }

    /** The order's State ("0" in the pool ... "9"), null when there is no such order. */
    public synchronized String orderState(int carOrderId) {
        JsonObject o = order(String.valueOf(carOrderId));
        return o == null ? null : o.get("State").getAsString();
    }

    /** The data (JSON text) of the last InsertDriverLocation, null before any. */
    public synchronized String lastLocation() {
        return lastLocation;
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> query = form(ex.getRequestURI().getRawQuery());
        String body = read(ex.getRequestBody());
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        int code = 200;
        JsonElement answer;
        if ("token".equals(name)) {
            answer = token(form(body));
            code = answer.getAsJsonObject().has("error") ? 400 : 200;
        } else if (auth == null || !auth.startsWith("Bearer ") || !tokens.contains(auth.substring(7))) {
            code = 401;
            answer = error("invalid_token");
        } else {
            answer = answer(name, query, body);
            if (answer == null) {
                code = 404;
                answer = error("not_found");
            }
        }
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private JsonObject token(Map<String, String> f) {
        if (!driver.get("Phone").getAsString().equals(f.get("username"))
                || !driver.get("LegacyPasswordHash").getAsString().equalsIgnoreCase(f.get("password"))) {
            return error("invalid_grant");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.add(token);
        JsonObject t = new JsonObject();
        t.addProperty("access_token", token);
        t.addProperty("token_type", "Bearer");
        t.addProperty("expires_in", 7200);
        return t;
    }

    private JsonElement answer(String name, Map<String, String> q, String body) throws IOException {
        long now = System.currentTimeMillis();
        switch (name) {
            case "DriverAppData":
                return driver;
            case "GetAvailableCarOrders": {
                JsonArray pool = new JsonArray();
                for (JsonElement o : orders) {
                    if (o.getAsJsonObject().get("AssignedDriverId").getAsInt() == 0) {
                        pool.add(o);
                    }
                }
                return pool;
            }
            case "AcceptCarOrder": {
                JsonObject o = order(q.get("carOrderId"));
                if (o == null || o.get("AssignedDriverId").getAsInt() != 0) {
                    return result(false, "该订单已被抢");
                }
                o.add("AssignedDriverId", driver.get("DriverId"));
                o.addProperty("State", "1");
                return result(true, "接单成功");
            }
            case "GetMyCarOrders": {
                JsonObject lists = new JsonObject();
                for (String list : new String[]{"reservedList", "reassigningList", "canceledList", "completedList"}) {
                    lists.add(list, new JsonArray());
                }
                for (JsonObject o : mine()) {
                    String state = o.get("State").getAsString();
                    String list = "7".equals(state) ? "completedList" : "8".equals(state) ? "canceledList"
                            : o.has("Reassigning") ? "reassigningList" : "reservedList";
                    lists.getAsJsonArray(list).add(o);
                }
                return lists;
            }
            case "GetDriverUncompletedCarOrders": {
                JsonArray list = new JsonArray();
                for (JsonObject o : mine()) {
                    if (!"7".equals(o.get("State").getAsString()) && !"8".equals(o.get("State").getAsString())) {
                        list.add(o);
                    }
                }
                return list;
            }
            case "GetOrderDetail": {
                JsonObject o = order(q.get("orderId"));
                JsonObject detail = new JsonObject();
                detail.addProperty("flag", o == null ? 0 : 1);
                if (o != null) {
                    detail.add("data", detail(o, now));
                }
                return detail;
            }
            case "UpdateCarOrderState": {
                JsonObject o = own(q.get("carOrderId"));
                String state = q.get("state");
                boolean moved = o != null && MOVES.contains(o.get("State").getAsString() + ">" + state);
                if (moved) {
                    o.addProperty("State", state);
                    if ("6".equals(state)) {
                        o.addProperty("ServiceStartTime", time(now));
                    } else if ("7".equals(state)) {
                        o.addProperty("ServiceEndTime", time(now));
                    }
                }
                return new JsonPrimitive(moved);
            }
            case "RequestChangeDriver": {
                JsonObject o = own(q.get("carOrderId"));
                if (o == null) {
                    return result(false, "订单不存在");
                }
                if (parse(o.get("ReserveTime").getAsString()) - now < 120 * MINUTE) {
                    return result(false, "距离用车时间两小时内无法申请改派，如需紧急改派，请联系客服中心。");
                }
                o.addProperty("Reassigning", true);
                o.addProperty("PriceDelta", Double.parseDouble(q.get("priceDelta")));
                return result(true, "改派申请已提交");
            }
            case "GetTodayIncome": {
                String today = time(now).substring(0, 10);
                int count = 0;
                double income = 0;
                for (JsonObject o : completed()) {
                    if (o.get("ServiceEndTime").getAsString().startsWith(today)) {
                        count++;
                        income += o.get("DriverPrice").getAsDouble();
                    }
                }
                JsonObject data = new JsonObject();
                data.addProperty("orderCount", count);
                data.addProperty("income", String.format(Locale.ROOT, "%.2f", income));
                return flag(new JsonPrimitive(1), data);
            }
            case "GetTotalIncome": {
                double income = 0;
                for (JsonObject o : completed()) {
                    income += o.get("DriverPrice").getAsDouble();
                }
                return flag(new JsonPrimitive(1), new JsonPrimitive(String.format(Locale.ROOT, "%.2f", income)));
            }
            case "GetIncome": {
                JsonArray records = new JsonArray();
                for (JsonObject o : completed()) {
                    records.add(o);
                }
                return flag(new JsonPrimitive(true), records);
            }
            case "GetMessage": {
                JsonArray queue = new JsonArray();
                for (JsonElement m : messages) {
                    if (m.getAsJsonObject().get("QueueName").getAsString().equals(q.get("QueueName"))) {
                        queue.add(m);
                    }
                }
                return queue;
            }
            case "InsertDriverLocation": {
                Map<String, String> f = form(body);
                lastLocation = f.containsKey("data") ? f.get("data") : body;
                return new JsonPrimitive(true);
            }
            default:
                return null;
        }
    }

    /** The JpushModel fields the new-order screens read. */
    private JsonObject detail(JsonObject o, long now) {
        String trip = o.get("TripType").getAsString();
        String reserve = o.get("ReserveTime").getAsString();
        Date day = new Date(parse(reserve));
        long days = Math.round((parse(reserve.substring(0, 10) + " 00:00:00") - parse(time(now).substring(0, 10) + " 00:00:00")) / (1440.0 * MINUTE));
        JsonObject d = new JsonObject();
        d.addProperty("orderId", o.get("CarOrderId").getAsString());
        d.addProperty("ctripOrderId", o.get("ExternalId").getAsString());
        d.addProperty("customerName", o.get("CustomerName").getAsString());
        d.addProperty("customerMobile", o.get("CustomerMobile").getAsString());
        if (o.has("FlightNo")) {
            d.addProperty("filghtNumber", o.get("FlightNo").getAsString());
        }
        d.addProperty("duseLocationAddress", o.get("DepartureAddress").getAsString());
        d.addProperty("duseLocationDetailAddress", o.get("DepartureAddressDetails").getAsString());
        d.addProperty("duseLocationLongitude", o.get("DepartureLongitude").getAsString());
        d.addProperty("duseLocationLatitude", o.get("DepartureLatitude").getAsString());
        d.addProperty("auseLocationAddress", o.get("ArrivalAddress").getAsString());
        d.addProperty("auseLocationDetailAddress", o.get("ArrivalAddressDetails").getAsString());
        d.addProperty("auseLocationLongitude", o.get("ArrivalLongitude").getAsString());
        d.addProperty("auseLocationLatitude", o.get("ArrivalLatitude").getAsString());
        d.addProperty("useTime", reserve);
        d.addProperty("useType", trip.startsWith("Station") ? 2 : 1);
        d.addProperty("patternType", trip.endsWith("Pickup") ? 1 : trip.endsWith("Send") ? 2 : 3);
        d.addProperty("patternTypeName", name(TRIPS, trip));
        d.addProperty("vehicleType", Arrays.asList(CLASSES).indexOf(o.get("CarClass").getAsString()) / 2 + 1);
        d.addProperty("vehicleTypeName", name(CLASSES, o.get("CarClass").getAsString()));
        d.addProperty("orderStatus", o.get("State").getAsString());
        d.addProperty("price", String.format(Locale.ROOT, "%.2f", o.get("DriverPrice").getAsDouble()));
        d.addProperty("dayName", days == 0 ? "今天" : days == 1 ? "明天" : days == 2 ? "后天"
                : new SimpleDateFormat("MM月dd日").format(day));
        d.addProperty("week", new SimpleDateFormat("EEEE", Locale.CHINA).format(day));
        d.addProperty("dayTime", reserve.substring(11, 16));
        d.addProperty("Distance", String.format(Locale.ROOT, "%.1f", o.get("EstimatedDistance").getAsDouble() / 1000));
        return d;
    }

    private static String name(String[] pairs, String key) {
        int i = Arrays.asList(pairs).indexOf(key);
        return i < 0 ? key : pairs[i + 1];
    }

    private static JsonObject place(JsonObject o, long now) {
        long reserve = now + o.remove("reserveInMinutes").getAsLong() * MINUTE;
        o.addProperty("ReserveTime", time(reserve));
        o.addProperty("CreateTime", time(Math.min(now, reserve) - 1440 * MINUTE));
        JsonElement end = o.remove("endInMinutes");
        if (end != null) {
            o.addProperty("ServiceEndTime", time(now + end.getAsLong() * MINUTE));
        }
        return o;
    }

    private JsonObject order(String id) {
        for (JsonElement o : orders) {
            if (o.getAsJsonObject().get("CarOrderId").getAsString().equals(id)) {
                return o.getAsJsonObject();
            }
        }
        return null;
    }

    /** The order when it is the driver's. */
    private JsonObject own(String id) {
        JsonObject o = order(id);
        return o != null && isMine(o) ? o : null;
    }

    private boolean isMine(JsonObject o) {
        return o.get("AssignedDriverId").getAsInt() == driver.get("DriverId").getAsInt();
    }

    private List<JsonObject> mine() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement o : orders) {
            if (isMine(o.getAsJsonObject())) {
                list.add(o.getAsJsonObject());
            }
        }
        return list;
    }

    private List<JsonObject> completed() {
        List<JsonObject> list = mine();
        for (int i = list.size() - 1; i >= 0; i--) {
            if (!"7".equals(list.get(i).get("State").getAsString())) {
                list.remove(i);
            }
        }
        return list;
    }

    private static JsonObject result(boolean result, String message) {
        JsonObject r = new JsonObject();
        r.addProperty("result", result);
        r.addProperty("message", message);
        return r;
    }

    private static JsonObject flag(JsonPrimitive flag, JsonElement data) {
        JsonObject r = new JsonObject();
        r.add("flag", flag);
        r.add("data", data);
        return r;
    }

    private static JsonObject error(String error) {
        JsonObject r = new JsonObject();
        r.addProperty("error", error);
        return r;
    }

    private static String time(long millis) {
        return new SimpleDateFormat(TIME).format(new Date(millis));
    }

    private static long parse(String time) {
        return new SimpleDateFormat(TIME).parse(time, new ParsePosition(0)).getTime();
    }

    private static Map<String, String> form(String text) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (text != null) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return map;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
