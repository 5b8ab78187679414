// Stand-in for the community cloud platform: its app HTTP/JSON service, record files and the push REST service's auth_sign, on 127.0.0.1.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/**
 * Holds one community in memory, seeded from community.json (record dates are minutes before
 * start), and answers from it. Files are read relative to the project directory.
 */
public class CloudPlatformServer {
    public static final int PORT = 18090;
    private static final String DIR = "stubs/standin/";
    private static final String REST = "/platform/rest/app/";
    private static final String FILES = "/platform/file/";
    private static final String OK = "10000";

    private static HttpServer server;
    private static JSONObject data;
    private static final Set<String> tokens = new HashSet<>();
    private static final Random random = new Random();
    private static int nextId = 1000;

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        data = JSON.parseObject(new String(Files.readAllBytes(Paths.get(DIR + "community.json")), StandardCharsets.UTF_8));
        data.put("suggestions", new JSONArray());
        dates("talkLogs", "callDt");
        dates("unlockLogs", "unlockDt");
        dates("warnLogs", "warnDt");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", CloudPlatformServer::handle);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            tokens.clear();
        }
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("cloud platform stand-in on http://127.0.0.1:" + PORT);
    }

    private static void dates(String list, String key) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (Object o : data.getJSONArray(list)) {
            JSONObject log = (JSONObject) o;
            log.put(key, format.format(new Date(System.currentTimeMillis() - log.getLongValue("minutesAgo") * 60000)));
            log.remove("minutesAgo");
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String type = "application/json;charset=utf-8";
        byte[] body;
        synchronized (CloudPlatformServer.class) {
            if ("GET".equals(exchange.getRequestMethod()) && path.startsWith(FILES) && isRecordFile(path.substring(FILES.length()))) {
                type = path.endsWith(".mp4") ? "video/mp4" : "image/png";
                body = Files.readAllBytes(Paths.get(DIR + path.substring(FILES.length())));
            } else {
                JSONObject request = JSON.parseObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                Object reply;
                try {
                    reply = answer(path.startsWith(REST) ? path.substring(REST.length()) : path, request == null ? new JSONObject() : request);
                } catch (RuntimeException e) {
                    reply = code("-10000");
                }
                body = reply == null ? null : JSON.toJSONString(reply).getBytes(StandardCharsets.UTF_8);
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null) {
            exchange.getResponseBody().write(body);
        }
        exchange.close();
    }

    private static Object answer(String name, JSONObject req) {
        if (name.matches("/v1/[^/]+/auth_sign")) {
            JSONObject resp = new JSONObject();
            String key = data.getString("pushAppKey");
            boolean signed = key.equals(req.getString("appkey"))
                    && sha256(key + req.getString("timestamp") + data.getString("pushMasterSecret")).equals(req.getString("sign"));
            // A signed reply carries auth_token but no expire_time, which the push service's own
            // auth_sign reply also returns.
            resp.put("result", signed ? "ok" : "sign_error");
            if (signed) {
                resp.put("auth_token", UUID.randomUUID().toString().replace("-", ""));
            }
            return resp;
        }
        if (req.containsKey("token") && !tokens.contains(req.getString("token"))) {
            return code("-10001");
        }
        JSONObject community = data.getJSONObject("community");
        JSONArray houseUsers = data.getJSONArray("houseUsers");
        JSONArray deviceUsers = data.getJSONArray("deviceUsers");
        switch (name) {
            case "login":
                return envelope(req, "data");
            case "authorize":
            case "sendRegisterSMS":
            case "/platform/email/emailRegist":
                return envelope(req, "authorize");
            case "/platform/email/verifyCode":
                return isEmpty(req.getString("email")) ? code("10004") : code(OK);
            case "clock":
                return ok("clock", String.valueOf(System.currentTimeMillis()));
            case "loginOut":
                tokens.remove(req.getString("token"));
                return code(OK);
            case "getDeviceList": {
                JSONArray list = new JSONArray();
                for (Object du : deviceUsers) {
                    list.add(machine(find(data.getJSONArray("devices"), "deviceId", ((JSONObject) du).get("deviceId")), ((JSONObject) du).getString("deviceUserId")));
                }
                return ok("deviceList", list);
            }
            case "getDeviceInfoById":
                return find(deviceUsers, "deviceId", req.get("deviceId")) == null ? code("10009") : code(OK);
            case "getDeviceInfoByUserId": {
                JSONObject device = find(data.getJSONArray("devices"), "key", req.get("userId"));
                JSONObject du = device == null ? null : find(deviceUsers, "deviceId", device.get("deviceId"));
                return device == null ? code("10009") : ok("userDevice", machine(device, du == null ? null : du.getString("deviceUserId")));
            }
            case "bindDevice":
                if (find(data.getJSONArray("devices"), "deviceId", req.get("deviceId")) == null) {
                    return code("10009");
                }
                if (find(deviceUsers, "deviceId", req.get("deviceId")) == null) {
                    deviceUsers.add(entry("deviceUserId", "DU" + nextId++, "deviceId", req.get("deviceId")));
                }
                return code(OK);
            case "deleteDevice":
                return deviceUsers.remove(find(deviceUsers, "deviceUserId", req.get("deviceUserId"))) ? code(OK) : code("10009");
            case "getAllHouseList": {
                JSONArray list = new JSONArray();
                for (Object hu : houseUsers) {
                    list.add(houseInfo((JSONObject) hu));
                }
                return ok("list", list);
            }
            case "getHouseListForPwd": {
                // approved houses that one of the chosen devices serves
                JSONArray list = new JSONArray();
                for (Object hu : houseUsers) {
                    JSONObject house = houseInfo((JSONObject) hu);
                    for (String id : req.getString("deviceId").split(",")) {
                        JSONObject device = find(data.getJSONArray("devices"), "deviceId", id);
                        if ("1".equals(house.get("state")) && device != null && !list.contains(house)
                                && (device.get("buildId") == null || device.get("buildId").equals(house.get("buildId")) && device.get("unitId").equals(house.get("unitId")))) {
                            list.add(house);
                        }
                    }
                }
                return ok("list", list);
            }
            case "bindHouse":
                if (place(req.getString("houseId")) == null) {
                    return code("10008");
                }
                houseUsers.add(entry("houseUserId", "HU" + nextId++, "houseId", req.get("houseId"), "userName", req.get("userName"), "cardId", req.get("cardId"),
                        "phoneNo", req.get("phoneNo"), "userTypeId", req.get("userTypeId"), "state", "0"));
                return code(OK);
            case "saveHouse": {
                JSONObject hu = find(houseUsers, "houseUserId", req.get("houseUserId"));
                if (hu == null) {
                    return code("10008");
                }
                for (String key : new String[]{"userName", "cardId", "phoneNo", "userTypeId"}) {
                    hu.put(key, req.get(key));
                }
                return code(OK);
            }
            case "/platform/app/deleteHouse":
                return houseUsers.remove(find(houseUsers, "houseUserId", req.get("houseUserId"))) ? code(OK) : code("10008");
            case "getBuildInfo":
            case "getUnitInfo":
            case "getHouseInfo": {
                JSONObject build = find(community.getJSONArray("builds"), "buildId", req.get("buildId"));
                JSONObject unit = build == null ? null : find(build.getJSONArray("units"), "unitId", req.get("unitId"));
                if (!community.get("id").equals(req.get("communitieId")) || !name.equals("getBuildInfo") && build == null || name.equals("getHouseInfo") && unit == null) {
                    return code("10003");
                }
                JSONObject ret = entry("resultCode", OK, "communitieId", community.get("id"), "communitieName", community.get("name"));
                if (name.equals("getBuildInfo")) {
                    ret.put("builds", pick(community.getJSONArray("builds"), "buildId", "buildName"));
                } else if (name.equals("getUnitInfo")) {
                    ret.putAll(entry("buildId", build.get("buildId"), "buildName", build.get("buildName"), "units", pick(build.getJSONArray("units"), "unitId", "unitName")));
                } else {
                    ret.put("houses", pick(unit.getJSONArray("houses"), "houseId", "houseName"));
                }
                return ret;
            }
            case "saveRandomPwd": {
                JSONObject hu = find(houseUsers, "houseId", req.get("houseId"));
                if (hu == null || !"1".equals(hu.get("state"))) {
                    return code("10008");
                }
                for (String id : req.getString("deviceId").split(",")) {
                    if (find(deviceUsers, "deviceId", id) == null) {
                        return code("10009");
                    }
                }
                // six digits for a password, a longer code for a QR permit
                StringBuilder pwd = new StringBuilder();
                while (pwd.length() < ("1".equals(req.getString("unlockType")) ? 16 : 6)) {
                    pwd.append(random.nextInt(10));
                }
                // the platform keeps the permits it issues
                req.remove("token");
                req.put("randomPwd", pwd.toString());
                ((JSONArray) data.computeIfAbsent("permits", k -> new JSONArray())).add(req);
                return ok("randomPwd", pwd.toString());
            }
            case "getTalkLogList":
                return logs("talkLogs", "callDt", req);
            case "getUnlockLogList":
                return logs("unlockLogs", "unlockDt", req);
            case "getWarnLogList":
                return logs("warnLogs", "warnDt", req);
            case "/platform/file/get-file": {
                JSONObject byType = data.getJSONObject("recordFiles").getJSONObject(req.getString("unlock_log_id"));
                JSONArray list = new JSONArray();
                if (byType != null && byType.containsKey(req.getString("file_type"))) {
                    for (Object file : byType.getJSONArray(req.getString("file_type"))) {
                        list.add(entry("file_path", file));
                    }
                }
                return ok("listFile", list);
            }
            case "/platform/app/suggestion/addSuggestionInfo":
                // about one of the resident's houses in this community
                if (isEmpty(req.getString("info")) || find(houseUsers, "houseId", req.get("houseId")) == null || !community.get("id").equals(req.get("communityId"))) {
                    return code("10003");
                }
                req.remove("token");
                data.getJSONArray("suggestions").add(req);
                return code(OK);
            default:
                return null;
        }
    }

    /**
     * The encrypted field cannot be read here: a present Base64 value counts as well-formed and
     * logs the resident in with a new token.
     */
    private static JSONObject envelope(JSONObject req, String field) {
        try {
            if (Base64.getDecoder().decode(req.getString(field)).length > 0) {
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.add(token);
                return entry("resultCode", OK, "userId", data.getJSONObject("resident").get("userId"), "token", token, "loginToken", "L" + token);
            }
        } catch (RuntimeException e) {
            // null or not Base64
        }
        return code("10002");
    }

    private static JSONObject logs(String list, String key, JSONObject req) {
        String from = req.getString("startDate");
        String to = req.getString("endDate");
        JSONArray out = new JSONArray();
        for (Object o : data.getJSONArray(list)) {
            String at = ((JSONObject) o).getString(key);
            if ((isEmpty(from) || at.compareTo(from) >= 0) && (isEmpty(to) || at.compareTo(to) <= 0)) {
                out.add(o);
            }
        }
        return ok("logList", out);
    }

    private static JSONObject machine(JSONObject device, String deviceUserId) {
        JSONObject m = (JSONObject) device.clone();
        JSONObject build = find(data.getJSONObject("community").getJSONArray("builds"), "buildId", device.get("buildId"));
        JSONObject unit = build == null ? null : find(build.getJSONArray("units"), "unitId", device.get("unitId"));
        m.put("communityName", data.getJSONObject("community").get("name"));
        m.put("buildingName", build == null ? "" : build.getString("buildName") + "栋");
        m.put("unitName", unit == null ? "" : unit.getString("unitName") + "单元");
        m.put("deviceUserId", deviceUserId);
        return m;
    }

    private static JSONObject houseInfo(JSONObject houseUser) {
        JSONObject info = (JSONObject) houseUser.clone();
        info.putAll(place(houseUser.getString("houseId")));
        return info;
    }

    /**
     * Where a house is: community, building and unit, with ids and names.
     */
    private static JSONObject place(String houseId) {
        JSONObject community = data.getJSONObject("community");
        for (Object b : community.getJSONArray("builds")) {
            for (Object u : ((JSONObject) b).getJSONArray("units")) {
                JSONObject house = find(((JSONObject) u).getJSONArray("houses"), "houseId", houseId);
                if (house != null) {
                    return entry("communityId", community.get("id"), "communityName", community.get("name"), "buildId", ((JSONObject) b).get("buildId"),
                            "buildingName", ((JSONObject) b).get("buildName"), "unitId", ((JSONObject) u).get("unitId"), "unitName", ((JSONObject) u).get("unitName"),
                            "houseName", house.get("houseName"));
                }
            }
        }
        return null;
    }

    private static boolean isRecordFile(String file) {
        for (Object byType : data.getJSONObject("recordFiles").values()) {
            for (Object files : ((JSONObject) byType).values()) {
                if (((JSONArray) files).contains(file)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static JSONObject find(JSONArray list, String key, Object value) {
        for (Iterator<Object> it = list.iterator(); value != null && it.hasNext(); ) {
            JSONObject o = (JSONObject) it.next();
            if (value.equals(o.get(key))) {
                return o;
            }
        }
        return null;
    }

    private static JSONArray pick(JSONArray list, String... keys) {
        JSONArray out = new JSONArray();
        for (Object o : list) {
            JSONObject one = new JSONObject();
            for (String key : keys) {
                one.put(key, ((JSONObject) o).get(key));
            }
            out.add(one);
        }
        return out;
    }

    private static JSONObject entry(Object... keysAndValues) {
        JSONObject o = new JSONObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return o;
    }

    private static JSONObject code(String resultCode) {
        return entry("resultCode", resultCode);
    }

    private static JSONObject ok(String key, Object value) {
        return entry("resultCode", OK, key, value);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static String sha256(String s) {
        try {
            return String.format("%064x", new BigInteger(1, MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
