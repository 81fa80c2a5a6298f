package stubs.backend;

/*
 * Stand-in for the app's backend service (the "/v4/api/" host the app's ApiService, OkGo and
 * HttpClient calls talk to): its data and its rules. BackendServer carries the HTTP side.
 * The data is an in-memory copy of stubs/hosts-data/backend-seed.json; nothing is written back.
 * Every answer is the envelope the app's beans read:
 * {"code":..,"status":..,"data":{"resultCode":..,"errMsg":..,"bussData":..,"sysDt":..[,"count","pageCount"]}}.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class BackendStore {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Set<String> FILE_KEYS = new HashSet<>(Arrays.asList(
            "file", "icon", "englishIcon", "coverIcon", "detailIcon", "iconOne", "iconTwo"));

    /** A request: query parameters and, when one was sent, the JSON body. */
    public static class Params {
        final Map<String, String> query;
        final JsonObject body;

        public Params(Map<String, String> query, JsonObject body) {
            this.query = query;
            this.body = body == null ? new JsonObject() : body;
        }

        String str(String name) {
            if (query.containsKey(name)) return query.get(name);
            JsonElement e = body.get(name);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        /** Numbers may come as JSON numbers or numeric strings ("5000"). */
        int num(String name, int def) {
            String s = str(name);
            try {
                return s == null || s.trim().isEmpty() ? def : (int) Double.parseDouble(s.trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        boolean flag(String name) {
            return "true".equalsIgnoreCase(str(name));
        }
    }

    /** A refusal of the rules: becomes an envelope with this resultCode and message. */
    static class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final String filesUrl;
    final JsonObject settings;
    private final List<JsonObject> users, serials, classOne, classTwo, classThree, products,
            redeemCodes, printCodes, useRecords, printRecords, firmware, covers, companies;
    private final Map<String, long[]> sessions = new HashMap<>(); // token -> {userId, lastUsed}
    private int nextRecordId = 1;

    public BackendStore(Path seed, String filesUrl) throws IOException {
        this.filesUrl = filesUrl;
        JsonObject root;
        try (Reader r = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
            root = new JsonParser().parse(r).getAsJsonObject();
        }
        settings = root.getAsJsonObject("settings");
        users = rows(root, "users");
        serials = rows(root, "serials");
        classOne = rows(root, "classOne");
        classTwo = rows(root, "classTwo");
        classThree = rows(root, "classThree");
        products = rows(root, "products");
        redeemCodes = rows(root, "redeemCodes");
        printCodes = rows(root, "printCodes");
        printRecords = rows(root, "printRecords");
        firmware = rows(root, "firmware");
        covers = rows(root, "covers");
        companies = rows(root, "companies");
        useRecords = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (JsonObject r : rows(root, "useRecords")) {
            addUseRecord(find(users, "id", str(r, "userId")), str(r, "productId"), now - lng(r, "hoursAgo") * 3600_000L);
        }
    }

    private static List<JsonObject> rows(JsonObject root, String name) {
        List<JsonObject> list = new ArrayList<>();
        JsonArray a = root.getAsJsonArray(name);
        if (a != null) for (JsonElement e : a) list.add(e.getAsJsonObject());
        return list;
    }

    // ---- field helpers -------------------------------------------------------------------------

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static long lng(JsonObject o, String k) {
        String s = str(o, k);
        try {
            return s.isEmpty() ? 0 : (long) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonObject find(List<JsonObject> list, String key, String value) {
        for (JsonObject o : list) if (value != null && str(o, key).equals(value)) return o;
        return null;
    }

    private static String time(long ms) {
        return TIME.format(LocalDateTime.ofInstant(Instant.ofEpochMilli(ms), ZoneId.systemDefault()));
    }

    private static long millis(String text) {
        String t = text.trim();
        LocalDateTime dt = t.length() <= 10 ? LocalDate.parse(t).atStartOfDay() : LocalDateTime.parse(t, TIME);
        return dt.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** A copy for the wire: no password, and stored file names turned into URLs on this server. */
    private JsonObject out(JsonObject row) {
        JsonObject o = row.deepCopy();
        o.remove("password");
        for (String k : FILE_KEYS) {
            String v = str(o, k);
            if (!v.isEmpty() && !v.startsWith("http")) o.addProperty(k, filesUrl + v);
        }
        return o;
    }

    private JsonArray outAll(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject r : rows) a.add(out(r));
        return a;
    }

    // ---- envelope ------------------------------------------------------------------------------

    private static JsonObject envelope(int code, String status, int resultCode, String errMsg, JsonElement bussData) {
        JsonObject data = new JsonObject();
        data.addProperty("resultCode", resultCode);
        data.addProperty("errMsg", errMsg);
        if (bussData != null) data.add("bussData", bussData);
        data.addProperty("sysDt", System.currentTimeMillis());
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("status", status);
        o.add("data", data);
        return o;
    }

    static JsonObject ok(JsonElement bussData) {
        return envelope(200, "success", 200, "", bussData == null ? JsonNull.INSTANCE : bussData);
    }

    static JsonObject ok(boolean b) {
        return ok(new JsonPrimitive(b));
    }

    static JsonObject fail(int code, int resultCode, String message) {
        return envelope(code, message, resultCode, message, null);
    }

    /** Orders, pages and wraps a list; count is all matching rows, pageCount the pages of pageSize. */
    private JsonObject page(List<JsonObject> rows, Params p, boolean asRows) {
        int size = p.num("pageSize", 0);
        int index = Math.max(1, p.num("pageIndex", 1));
        int total = rows.size();
        List<JsonObject> part = rows;
        if (size > 0) part = rows.subList(Math.min(total, (index - 1) * size), Math.min(total, index * size));
        JsonObject o = ok(asRows ? outAll(part) : toArray(part));
        o.getAsJsonObject("data").addProperty("count", total);
        o.getAsJsonObject("data").addProperty("pageCount", size > 0 ? (total + size - 1) / size : total > 0 ? 1 : 0);
        return o;
    }

    private static JsonArray toArray(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        rows.forEach(a::add);
        return a;
    }

    private static Predicate<JsonObject> nameLike(Params p) {
        String zh = p.str("chinaNameLike"), en = p.str("englishNameLike");
        return r -> (zh == null || str(r, "chinaName").toLowerCase().contains(zh.toLowerCase()))
                && (en == null || str(r, "englishName").toLowerCase().contains(en.toLowerCase()));
    }

    private static Predicate<JsonObject> sameAs(Params p, String... keys) {
        return r -> {
            for (String k : keys) {
                String v = p.str(k);
                if (v != null && !v.isEmpty() && !str(r, k).equals(v)) return false;
            }
            return true;
        };
    }

    private static List<JsonObject> select(List<JsonObject> rows, Predicate<JsonObject> keep, Comparator<JsonObject> order) {
        return rows.stream().filter(keep).sorted(order).collect(Collectors.toList());
    }

    private static final Comparator<JsonObject> BY_SORT =
            Comparator.<JsonObject>comparingLong(r -> lng(r, "sort")).thenComparingLong(r -> lng(r, "id"));

    // ---- sessions ------------------------------------------------------------------------------

    public synchronized boolean hasSession(String token) {
        return sessionUser(token) != null;
    }

    /** A copy of an account's row as it stands now, or null. */
    public synchronized JsonObject user(String account) {
        JsonObject u = find(users, "serialNum", account);
        return u == null ? null : u.deepCopy();
    }

    private JsonObject sessionUser(String token) {
        long[] s = token == null ? null : sessions.get(token);
        if (s == null) return null;
        long now = System.currentTimeMillis();
        if (now - s[1] > lng(settings, "sessionTtlMinutes") * 60_000L) {
            sessions.remove(token);
            return null;
        }
        s[1] = now;
        return find(users, "id", String.valueOf(s[0]));
    }

    // ---- dispatch ------------------------------------------------------------------------------

    /** Answers one call to path (under /v4/api/); null when no such endpoint is served. */
    public synchronized JsonObject call(String path, String sessionId, Params p) {
        try {
            if (path.equals("user/code_login")) return login(p);
            JsonObject u = sessionUser(sessionId);
            if (u == null) {
                return isServed(path) ? fail(401, 401, "Session expired, please log in again") : null;
            }
            if (path.equals("user/outLogin")) {
                sessions.remove(sessionId);
                return ok(true);
            }
            return answer(path, u, p);
        } catch (Refusal r) {
            return fail(500, r.code, r.getMessage());
        }
    }

    private static final Set<String> SERVED = new HashSet<>(Arrays.asList(
            "user/find_detail", "user/outLogin", "user/reduceUseCount", "user/backReduceUseCount",
            "user/scanUseCount", "cover/find_in_cover", "sysClassOne/find_list", "app/ver22/find_monthlyUI",
            "sysClassTwo/find_page", "sysClassTwo/verify_pwd", "sysClassThree/find_page", "product/find_page",
            "product/find_detail", "company/find_in_company", "sysSerial/find_detail", "sysSerial/write",
            "redeemCode/find_detail_code", "redeemPrintCode/find_detail_code", "redeemPrintCode/scanPrintCount",
            "redeemPrintCode/reducePrintCount", "useRecord/find_user_record2", "useRecord/find_day_stats",
            "useRecord/find_month_stats", "sysDevicePg/find_page", "redeemCode/find_page", "redeemPrintCode/find_page"));

    private static boolean isServed(String path) {
        return SERVED.contains(path);
    }

    private JsonObject answer(String path, JsonObject u, Params p) {
        switch (path) {
            case "user/find_detail":
                return ok(out(u));
            case "user/reduceUseCount":
                return reduceUseCount(u, p.str("productId"));
            case "user/backReduceUseCount":
                return backReduceUseCount(u, p);
            case "user/scanUseCount":
                return redeem(redeemCodes, u, p.str("code"), false);
            case "redeemPrintCode/scanPrintCount":
                return redeem(printCodes, u, p.str("code"), true);
            case "redeemCode/find_detail_code":
                return codeDetail(redeemCodes, p.str("code"));
            case "redeemPrintCode/find_detail_code":
                return codeDetail(printCodes, p.str("code"));
            case "redeemCode/find_page":
                return redeemedPage(redeemCodes, u, p);
            case "redeemPrintCode/find_page":
                return redeemedPage(printCodes, u, p);
            case "redeemPrintCode/reducePrintCount":
                return reducePrintCount(u, p.str("details"));
            case "cover/find_in_cover":
                return ok(forAgent(covers, u, r -> "1".equals(str(r, "enable")) || "y".equals(str(r, "enable"))));
            case "company/find_in_company":
                return ok(forAgent(companies, u, r -> true));
            case "sysClassOne/find_list":
                return ok(outAll(select(classOne, visibleTo(u).and(r -> !"setting".equals(str(r, "type"))), BY_SORT)));
            case "app/ver22/find_monthlyUI":
                return ok(outAll(select(classOne, visibleTo(u), BY_SORT)));
            case "sysClassTwo/find_page":
                return page(select(classTwo, sameAs(p, "classOneId").and(nameLike(p)), BY_SORT), p, true);
            case "sysClassThree/find_page":
                return page(select(classThree, sameAs(p, "classOneId", "classTwoId").and(nameLike(p)), BY_SORT), p, true);
            case "product/find_page":
                return page(select(products, sameAs(p, "classOneId", "classTwoId", "classThreeId").and(nameLike(p)), BY_SORT), p, true);
            case "product/find_detail": {
                JsonObject prod = find(products, "id", p.str("id"));
                if (prod == null) throw new Refusal(20002, "Product does not exist");
                return ok(out(prod));
            }
            case "sysClassTwo/verify_pwd": {
                JsonObject c = find(classTwo, "id", p.str("id"));
                if (c == null) throw new Refusal(20008, "Class does not exist");
                return ok(lng(c, "isLock") == 0 || str(c, "password").equals(p.str("password")));
            }
            case "sysSerial/find_detail": {
                JsonObject s = ownSerial(u, p.str("id"));
                JsonObject o = new JsonObject();
                for (String k : new String[]{"id", "serialNum", "status", "writeStatus"}) o.add(k, s.get(k));
                return ok(o);
            }
            case "sysSerial/write": {
                JsonObject s = ownSerial(u, p.str("id"));
                long status = lng(s, "status");
                if (lng(s, "writeStatus") != 0 || (status != 0 && status != 1)) return ok(false);
                s.addProperty("writeStatus", 1);
                s.addProperty("gmtModified", time(System.currentTimeMillis()));
                return ok(true);
            }
            case "useRecord/find_user_record2":
                return history(u, p);
            case "useRecord/find_day_stats":
                return stats(u, false);
            case "useRecord/find_month_stats":
                return stats(u, true);
            case "sysDevicePg/find_page":
                return firmwarePage(u, p);
            default:
                return null;
        }
    }

    // ---- login ---------------------------------------------------------------------------------

    private JsonObject login(Params p) {
        JsonObject u = find(users, "serialNum", p.str("serialNum"));
        if (u == null) u = find(users, "email", p.str("serialNum"));
        if (u == null) throw new Refusal(10003, "Account does not exist");
        if (!str(settings, "loginCode").equals(p.str("code"))) throw new Refusal(10004, "Wrong login code");
        if (p.str("sign") == null || p.str("sign").isEmpty()) throw new Refusal(10004, "Missing sign");
        if (lng(u, "enable") != 1) throw new Refusal(10005, "Account disabled");
        String past = str(u, "pastTime");
        if (!past.isEmpty() && millis(past) < System.currentTimeMillis()) throw new Refusal(10005, "Account expired");
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, new long[]{lng(u, "id"), System.currentTimeMillis()});
        JsonObject o = out(u);
        o.addProperty("userId", lng(u, "id"));
        o.addProperty("sessionId", token);
        return ok(o);
    }

    // ---- cuts ----------------------------------------------------------------------------------

    private JsonObject reduceUseCount(JsonObject u, String productId) {
        if (!"10".equals(productId) && find(products, "id", productId) == null) {
            throw new Refusal(20002, "Product does not exist");
        }
        long now = System.currentTimeMillis();
        if ("0".equals(str(u, "cutType"))) {
            long start = lng(u, "cutStartTimeNum"), end = lng(u, "cutEndTimeNum");
            if (now < start || (end != 0 && now > end)) throw new Refusal(20011, "Plan expired");
            u.addProperty("cutTotalNum", lng(u, "cutTotalNum") + 1);
        } else {
            if (lng(u, "mayUseCount") < 1) throw new Refusal(20010, "No remaining cuts");
            u.addProperty("mayUseCount", lng(u, "mayUseCount") - 1);
        }
        addUseRecord(u, productId, now);
        return ok(true);
    }

    private JsonObject backReduceUseCount(JsonObject u, Params p) {
        String userId = p.str("userId");
        if (userId != null && !userId.isEmpty() && !userId.equals(str(u, "id"))) {
            throw new Refusal(20003, "User does not match the session");
        }
        int num = Math.max(0, p.num("num", 0));
        List<JsonObject> details = new ArrayList<>();
        String text = p.str("details");
        if (text != null && !text.isEmpty()) {
            try {
                for (JsonElement e : new JsonParser().parse(text).getAsJsonArray()) details.add(e.getAsJsonObject());
            } catch (RuntimeException e) {
                throw new Refusal(20005, "Bad details");
            }
        }
        if ("0".equals(str(u, "cutType"))) {
            u.addProperty("cutTotalNum", lng(u, "cutTotalNum") + num);
        } else {
            u.addProperty("mayUseCount", Math.max(0, lng(u, "mayUseCount") - num));
        }
        long now = System.currentTimeMillis();
        for (int i = 0; i < num; i++) {
            JsonObject d = i < details.size() ? details.get(i) : null;
            long dt = d == null ? 0 : lng(d, "dt");
            addUseRecord(u, d == null ? "" : str(d, "id"), dt > 0 ? dt : now);
        }
        return ok(true);
    }

    /** One use record, with the product's class and product names in both languages as they are now. */
    private void addUseRecord(JsonObject u, String productId, long at) {
        JsonObject r = new JsonObject();
        r.addProperty("id", nextRecordId++);
        r.addProperty("userId", lng(u, "id"));
        r.addProperty("email", str(u, "email"));
        r.addProperty("serialNum", str(u, "serialNum"));
        r.addProperty("productId", productId);
        r.addProperty("at", at);
        JsonObject prod = find(products, "id", productId);
        JsonObject one = find(classOne, "id", prod == null ? productId : str(prod, "classOneId"));
        JsonObject two = prod == null ? null : find(classTwo, "id", str(prod, "classTwoId"));
        JsonObject three = prod == null ? null : find(classThree, "id", str(prod, "classThreeId"));
        names(r, "classOne", one);
        names(r, "classTwo", two);
        names(r, "classThree", three);
        if (prod != null) {
            names(r, "product", prod);
        } else if ("10".equals(productId)) {
            r.addProperty("product", "自定义");
            r.addProperty("productEng", "Custom");
        } else {
            r.addProperty("product", "未知");
            r.addProperty("productEng", "Unknown");
        }
        useRecords.add(r);
    }

    private static void names(JsonObject r, String key, JsonObject from) {
        r.addProperty(key, str(from, "chinaName"));
        r.addProperty(key + "Eng", str(from, "englishName"));
    }

    private JsonObject history(JsonObject u, Params p) {
        long from = p.str("strTime") == null ? Long.MIN_VALUE : millis(p.str("strTime"));
        long to = p.str("endTime") == null ? Long.MAX_VALUE : millis(p.str("endTime"));
        Comparator<JsonObject> byTime = Comparator.comparingLong(r -> lng(r, "at"));
        List<JsonObject> rows = select(useRecords,
                r -> lng(r, "userId") == lng(u, "id") && lng(r, "at") >= from && lng(r, "at") <= to,
                "false".equals(p.str("useCountDESC")) ? byTime : byTime.reversed());
        List<JsonObject> wire = new ArrayList<>();
        for (JsonObject r : rows) {
            JsonObject o = r.deepCopy();
            o.remove("at");
            o.remove("productId");
            o.addProperty("gmtCreated", time(lng(r, "at")));
            wire.add(o);
        }
        return page(wire, p, false);
    }

    /** Uses per day of the current month up to today, or per month over the last 12 months. */
    private JsonObject stats(JsonObject u, boolean byMonth) {
        Map<String, Integer> counts = new HashMap<>();
        for (JsonObject r : useRecords) {
            if (lng(r, "userId") != lng(u, "id")) continue;
            String t = time(lng(r, "at"));
            counts.merge(byMonth ? t.substring(0, 7) : t.substring(0, 10), 1, Integer::sum);
        }
        JsonArray a = new JsonArray();
        LocalDate today = LocalDate.now();
        List<String> keys = new ArrayList<>();
        if (byMonth) {
            for (int i = 11; i >= 0; i--) keys.add(YearMonth.from(today).minusMonths(i).toString());
        } else {
            for (LocalDate d = today.withDayOfMonth(1); !d.isAfter(today); d = d.plusDays(1)) keys.add(d.toString());
        }
        for (String k : keys) {
            JsonObject o = new JsonObject();
            o.addProperty("date", k);
            o.addProperty("count", counts.getOrDefault(k, 0));
            a.add(o);
        }
        return ok(a);
    }

    // ---- redeem and print codes ----------------------------------------------------------------

    private JsonObject codeDetail(List<JsonObject> codes, String code) {
        JsonObject c = find(codes, "code", code);
        if (c == null) throw new Refusal(20001, "Redeem code does not exist");
        JsonObject o = out(c);
        JsonObject by = lng(c, "userId") == 0 ? null : find(users, "id", str(c, "userId"));
        if (by != null) {
            o.add("user", out(by));
            o.addProperty("email", str(by, "email"));
        }
        return ok(o);
    }

    /** One-time use: an unused code is marked used by this user and credited to the account. */
    private JsonObject redeem(List<JsonObject> codes, JsonObject u, String code, boolean prints) {
        JsonObject c = find(codes, "code", code);
        if (c == null) throw new Refusal(20001, "Redeem code does not exist");
        if (!"n".equalsIgnoreCase(str(c, "state"))) throw new Refusal(20004, "Redeem code already used");
        long n = lng(c, "useNum");
        long now = System.currentTimeMillis();
        if (prints) {
            u.addProperty("printBalanceCount", lng(u, "printBalanceCount") + n);
            u.addProperty("printTotalCount", lng(u, "printTotalCount") + n);
        } else if ("0".equals(str(u, "cutType"))) {
            long from = Math.max(now, lng(u, "cutEndTimeNum"));
            LocalDateTime end = LocalDateTime.ofInstant(Instant.ofEpochMilli(from), ZoneId.systemDefault()).plusMonths(n);
            u.addProperty("cutEndTimeNum", end.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
            if (lng(u, "cutStartTimeNum") == 0) u.addProperty("cutStartTimeNum", now);
        } else {
            u.addProperty("useCount", lng(u, "useCount") + n);
            u.addProperty("mayUseCount", lng(u, "mayUseCount") + n);
        }
        c.addProperty("state", "y");
        c.addProperty("userId", lng(u, "id"));
        c.addProperty("gmtModified", time(now));
        return ok(true);
    }

    private JsonObject redeemedPage(List<JsonObject> codes, JsonObject u, Params p) {
        return page(select(codes, r -> "y".equalsIgnoreCase(str(r, "state")) && lng(r, "userId") == lng(u, "id"),
                Comparator.<JsonObject, String>comparing(r -> str(r, "gmtModified")).reversed()), p, true);
    }

    /** Each keyId counts once: resent offline lists take nothing twice. */
    private JsonObject reducePrintCount(JsonObject u, String details) {
        JsonArray list;
        try {
            list = new JsonParser().parse(details == null ? "" : details).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new Refusal(20005, "Bad details");
        }
        for (JsonElement e : list) {
            JsonObject d = e.getAsJsonObject();
            String keyId = str(d, "keyId");
            if (keyId.isEmpty() || find(printRecords, "keyId", keyId) != null) continue;
            JsonObject r = new JsonObject();
            r.addProperty("keyId", keyId);
            r.addProperty("userId", lng(u, "id"));
            r.addProperty("productId", str(d, "productId"));
            r.addProperty("dt", str(d, "dt"));
            printRecords.add(r);
            u.addProperty("printBalanceCount", Math.max(0, lng(u, "printBalanceCount") - 1));
        }
        return ok(true);
    }

    // ---- agent scope, serials, firmware --------------------------------------------------------

    private static Predicate<JsonObject> visibleTo(JsonObject u) {
        return r -> lng(r, "agentId") == 0 || lng(r, "agentId") == lng(u, "agentId");
    }

    /** The row of the user's agent, else the default one (agentId 0). */
    private JsonElement forAgent(List<JsonObject> rows, JsonObject u, Predicate<JsonObject> keep) {
        JsonObject fallback = null;
        for (JsonObject r : rows) {
            if (!keep.test(r)) continue;
            if (lng(r, "agentId") == lng(u, "agentId")) return out(r);
            if (lng(r, "agentId") == 0 && fallback == null) fallback = r;
        }
        return fallback == null ? JsonNull.INSTANCE : out(fallback);
    }

    private JsonObject ownSerial(JsonObject u, String id) {
        JsonObject s = find(serials, "id", id);
        if (s == null) throw new Refusal(20006, "Serial does not exist");
        if (lng(s, "userId") != lng(u, "id")) throw new Refusal(20007, "Serial belongs to another account");
        return s;
    }

    private JsonObject firmwarePage(JsonObject u, Params p) {
        String agent = p.str("agentId") == null || p.str("agentId").isEmpty() ? str(u, "agentId") : p.str("agentId");
        Comparator<JsonObject> order = p.flag("gmtModifiedDESC ") || p.flag("gmtModifiedDESC")
                ? Comparator.<JsonObject, String>comparing(r -> str(r, "gmtModified")).reversed()
                : Comparator.comparingLong(r -> lng(r, "id"));
        return page(select(firmware, sameAs(p, "type", "pgType", "state")
                .and(r -> lng(r, "agentId") == 0 || str(r, "agentId").equals(agent)), order), p, true);
    }
}
