// Stand-in for the app's web service (test/start stand-in, not product code): mobile.do, version.do
// and upload.do, answered from in-memory data seeded from seed.json.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * The app web service. Every reply is the envelope {@code {"msgcode":n,"msg":"..."}}: 100 with the
 * payload JSON as the msg string, or another code with a reason (101 refused, 102 bad input,
 * 103 session expired = unknown memberid, 104 refused for good: contact service).
 * <p>
 * State lives in one JsonObject ({@link #data()}), a copy of seed.json: members (with their station
 * accounts, cars, invoices, coins and settings), stations, orders, balance and coin records, codes.
 * Handlers run one at a time (synchronized on this class).
 */
public final class AppService {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String NO_PRIZE = "4e494432039f4b9f84c8b18c0fb5216b";
    private static final Map<String, Handler> METHODS = new HashMap<>();
    private static final Random RANDOM = new Random();

    private static JsonObject sData;
    private static String sWeb;
    private static final Map<String, byte[]> PHOTOS = new HashMap<>();

    /** One mobile.do method: takes the request body, returns the msg of a 100 reply or throws Fail. */
    interface Handler {
        Object handle(JsonObject body);
    }

    /** A refused call: its code and reason become the reply envelope. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Fail(int code, String reason) {
            super(reason);
            this.code = code;
        }
    }

    private AppService() {
    }

    static {
        METHODS.put("register", AppService::register);
        METHODS.put("login", AppService::login);
        METHODS.put("activecode", AppService::activeCode);
        METHODS.put("cphonekcode", AppService::checkPhoneCode);
        METHODS.put("sresetpwd", AppService::resetPwd);
        METHODS.put("cuserphone", AppService::checkUserPhone);
        METHODS.put("upmemberphone", AppService::changePhone);
        METHODS.put("homedata", AppService::homeData);
        METHODS.put("getadlist", b -> sData.get("ads"));
        METHODS.put("getgasstationcoordlist", AppService::nearStations);
        METHODS.put("getgasstationdetails", AppService::stationDetails);
        METHODS.put("finddraw", AppService::findDraw);
        METHODS.put("saveclickdraw", AppService::clickDraw);
        METHODS.put("saveclickaward", AppService::clickDraw);
        METHODS.put("getwinningandnumlist", AppService::winners);
        METHODS.put("questionnaire", AppService::questionnaire);
        METHODS.put("saveanswer", AppService::saveAnswer);
        METHODS.put("findnewsbypage", AppService::news);
        METHODS.put("findbypage", AppService::sales);
        METHODS.put("lovecarinit", b -> {
            member(b);
            return sData.get("carInit");
        });
        METHODS.put("savecarinfo", AppService::saveCar);
        METHODS.put("updatecar", AppService::updateCar);
        METHODS.put("carinfo", b -> arr(member(b), "cars"));
        METHODS.put("updatedefaultcar", b -> makeDefault(arr(member(b), "cars"), s(b, "carid")));
        METHODS.put("deletecar", b -> delete(arr(member(b), "cars"), s(b, "carid")));
        METHODS.put("addinvoice", AppService::addInvoice);
        METHODS.put("updateinvoice", AppService::updateInvoice);
        METHODS.put("getinvoicelist", b -> arr(member(b), "invoices"));
        METHODS.put("defaultinvoice", AppService::defaultInvoice);
        METHODS.put("deleteinvoice", b -> delete(arr(member(b), "invoices"), s(b, "invoiceid")));
        METHODS.put("saveperfectaccount", AppService::perfectAccount);
        METHODS.put("updatepwd", AppService::updatePwd);
        METHODS.put("verifypaypwd", b -> {
            checkPayPwd(member(b), s(b, "paypwd"));
            return "OK";
        });
        METHODS.put("sresetaccountpwd", AppService::changePayPwd);
        METHODS.put("updatememberaccountpwd", AppService::findPayPwd);
        METHODS.put("smoneynopwd", AppService::smallMoneyNoPwd);
        METHODS.put("fbalance", AppService::stationBalances);
        METHODS.put("getmembershare", AppService::share);
        METHODS.put("feedback", AppService::feedback);
        METHODS.put("savedonateugold", AppService::donateGold);
        METHODS.put("getmemberaccountugoldnum", b -> String.valueOf(n(member(b), "uGoldNum")));
        METHODS.put("updatemember", AppService::updateMember);
        METHODS.put("memberaccountchangesrecord", b -> records("balanceRecords", b));
        METHODS.put("memberugoldlist", b -> records("goldRecords", b));
        METHODS.put("historyoil", AppService::historyOil);
        METHODS.put("memberbuyoilcardrecord", AppService::rechargeRecords);
        METHODS.put("applyinit", AppService::applyInit);
        METHODS.put("initmemberrecharge", AppService::rechargeInit);
        METHODS.put("applyoil", AppService::applyOil);
        METHODS.put("recharge", AppService::recharge);
        METHODS.put("memberugold", AppService::rechargeGold);
    }

    // ---- public access for tests and other stand-ins ----

    /** The live data (a copy of the seed changed by the calls so far). */
    public static synchronized JsonObject data() {
        return sData;
    }

    /** The member with this memberid or phone, or null. */
    public static synchronized JsonObject member(String memberidOrPhone) {
        for (JsonElement e : sData.getAsJsonArray("members")) {
            JsonObject m = e.getAsJsonObject();
            if (s(m, "memberid").equals(memberidOrPhone) || s(m, "phone").equals(memberidOrPhone)) {
                return m;
            }
        }
        return null;
    }

    /** The order with this tradeNo or yijiTradeNo, or null. */
    public static synchronized JsonObject order(String tradeNo) {
        for (JsonElement e : sData.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (s(o, "tradeNo").equals(tradeNo) || s(o, "yijiTradeNo").equals(tradeNo)) {
                return o;
            }
        }
        return null;
    }

    /**
     * Marks an unpaid order (by tradeNo or yijiTradeNo) paid, as a pay service's notice would, and
     * books it: a recharge credits the station account; a fuel order takes its coins.
     *
     * @return false when there is no such order or it was already paid
     */
    public static synchronized boolean markPaid(String tradeNo) {
        JsonObject o = order(tradeNo);
        if (o == null || o.get("paid").getAsBoolean()) {
            return false;
        }
        settle(o);
        return true;
    }

    // ---- loading ----

    static synchronized void load(String web) {
        sWeb = web;
        sData = JsonParser.parseString(readSeed().replace("{web}", web)).getAsJsonObject();
        PHOTOS.clear();
    }

    private static String readSeed() {
        // seed.json is on the test class path (the pom adds stubs/server as a test resource folder)
        try (InputStream in = AppService.class.getResourceAsStream("seed.json")) {
            return new String(StandIn.readAll(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("seed.json unreadable", e);
        }
    }

    // ---- HTTP ----

    static void serve(HttpExchange ex) throws IOException {
        try {
            answer(ex);
        } catch (RuntimeException e) {
            e.printStackTrace();
            StandIn.reply(ex, 500, "text/plain;charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void answer(HttpExchange ex) throws IOException {
        byte[] raw = StandIn.readBody(ex);
        String path = ex.getRequestURI().getPath();
        Map<String, String> p = StandIn.params(ex, raw);
        Map<String, byte[]> parts = StandIn.multipart(ex, raw);
        for (Map.Entry<String, byte[]> part : parts.entrySet()) {
            if (!"portrait".equals(part.getKey())) {
                p.put(part.getKey(), new String(part.getValue(), StandardCharsets.UTF_8));
            }
        }
        JsonObject envelope;
        if (path.endsWith("/upload.do")) {
            JsonObject inner = call(p.get("body"), b -> uploadLogo(b, parts.get("portrait")));
            envelope = new JsonObject();
            envelope.addProperty("encodemsg", des3(GSON.toJson(inner)));
        } else if (path.endsWith("/version.do")) {
            envelope = call(null, b -> {
                if (!"android".equals(p.get("appcode"))) {
                    throw new Fail(102, "未知的应用代码");
                }
                JsonObject v = sData.getAsJsonObject("version").deepCopy();
                v.remove("apkSize");
                return v;
            });
        } else if (path.endsWith("/mobile.do")) {
            Handler h = METHODS.get(p.get("method"));
            envelope = h == null ? envelope(102, "未知的方法: " + p.get("method")) : call(p.get("body"), h);
        } else {
            StandIn.reply(ex, 404, "text/plain;charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        StandIn.reply(ex, 200, "application/json;charset=UTF-8", GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject call(String body, Handler h) {
        try {
            synchronized (AppService.class) {
                Object msg = h.handle(parseBody(body));
                return envelope(100, msg instanceof String ? (String) msg : GSON.toJson(msg));
            }
        } catch (Fail f) {
            return envelope(f.code, f.getMessage());
        }
    }

    private static JsonObject envelope(int code, String msg) {
        JsonObject e = new JsonObject();
        e.addProperty("msgcode", code);
        e.addProperty("msg", msg);
        return e;
    }

    /** The body is a flat JSON object of string values. */
    private static JsonObject parseBody(String body) {
        if (body == null || body.trim().isEmpty()) {
            return new JsonObject();
        }
        try {
            JsonReader reader = new JsonReader(new StringReader(body));
            reader.setLenient(true);
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Fail(102, "无法读取请求内容");
        }
    }

    /** Des3 as the app decodes it: DESede/CBC/PKCS5Padding, fixed key and IV, Base64, UTF-8. */
    static String des3(String plain) {
        try {
            Cipher c = Cipher.getInstance("DESede/CBC/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE,
                    SecretKeyFactory.getInstance("desede").generateSecret(
                            new DESedeKeySpec("dashenggas@obvizo.com.cn".getBytes(StandardCharsets.US_ASCII))),
                    new IvParameterSpec("01234567".getBytes(StandardCharsets.US_ASCII)));
            return Base64.getEncoder().encodeToString(c.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** An uploaded portrait, or null. */
    static synchronized byte[] photo(String name) {
        return PHOTOS.get(name);
    }

    // ---- small helpers ----

    static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static long n(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    static JsonArray arr(JsonObject o, String key) {
        return o.getAsJsonArray(key);
    }

    private static long num(JsonObject b, String key) {
        try {
            return Long.parseLong(s(b, key).trim());
        } catch (NumberFormatException e) {
            throw new Fail(102, "不是整数: " + key);
        }
    }

    private static int page(JsonObject b, String key, int dflt) {
        return b.has(key) ? (int) Math.max(1, num(b, key)) : dflt;
    }

    private static String need(JsonObject b, String key) {
        String v = s(b, key).trim();
        if (v.isEmpty()) {
            throw new Fail(102, "缺少参数: " + key);
        }
        return v;
    }

    private static JsonObject rules() {
        return sData.getAsJsonObject("rules");
    }

    /** The member a call is made for: an unknown or missing memberid means the session expired. */
    private static JsonObject member(JsonObject b) {
        JsonObject m = memberById(s(b, "memberid"));
        if (m == null) {
            throw new Fail(103, "登录已过期，请重新登录");
        }
        return m;
    }

    private static JsonObject memberById(String id) {
        for (JsonElement e : sData.getAsJsonArray("members")) {
            if (s(e.getAsJsonObject(), "memberid").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject station(String id) {
        for (JsonElement e : sData.getAsJsonArray("stations")) {
            if (s(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject find(JsonArray list, String id) {
        for (JsonElement e : list) {
            if (s(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new Fail(101, "没有此记录: " + id);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String newId(String prefix) {
        long seq = n(sData, "seq") + 1;
        sData.addProperty("seq", seq);
        return prefix + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%06d", 100 + seq);
    }

    /** Page {@code pageno} (from 1) of {@code pagesize} items. */
    private static JsonArray slice(List<JsonElement> all, int pageno, int pagesize) {
        JsonArray out = new JsonArray();
        for (int i = (pageno - 1) * pagesize; i < all.size() && i < pageno * pagesize; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    private static List<JsonElement> mine(String listKey, String memberKey, String memberid) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement e : sData.getAsJsonArray(listKey)) {
            if (s(e.getAsJsonObject(), memberKey).equals(memberid)) {
                out.add(0, e); // newest first
            }
        }
        return out;
    }

    private static void checkPhone(String phone) {
        if (!phone.matches("1\\d{10}")) {
            throw new Fail(101, "请输入正确的手机号码");
        }
    }

    /** Compares a code handed out by activecode; a matching code is used up. */
    private static void useCode(String phone, String code) {
        JsonObject codes = sData.getAsJsonObject("codes");
        if (code.isEmpty() || !code.equals(s(codes, phone))) {
            throw new Fail(101, "验证码错误");
        }
        codes.remove(phone);
    }

    private static void checkPayPwd(JsonObject m, String pwd) {
        long tries = n(rules(), "payPwdTries");
        if (s(m, "paypwd").isEmpty()) {
            throw new Fail(101, "请先设置支付密码");
        }
        if (n(m, "payPwdErrors") >= tries) {
            throw new Fail(104, "支付密码错误次数过多，已被锁定，请联系客服");
        }
        if (!s(m, "paypwd").equals(pwd)) {
            long errors = n(m, "payPwdErrors") + 1;
            m.addProperty("payPwdErrors", errors);
            if (errors >= tries) {
                throw new Fail(104, "支付密码错误次数过多，已被锁定，请联系客服");
            }
            throw new Fail(101, "支付密码错误，还可以输入" + (tries - errors) + "次");
        }
        m.addProperty("payPwdErrors", 0);
    }

    /** Adds (or takes, when negative) coins and books the change. */
    private static void gold(JsonObject m, long delta, int changeType, String remark, String tradeNo, String phone) {
        long old = n(m, "uGoldNum");
        m.addProperty("uGoldNum", old + delta);
        JsonObject r = record("g", m, tradeNo, remark, 1, changeType, old, Math.abs(delta));
        r.addProperty("linkSerialCode", tradeNo);
        r.addProperty("phone", phone);
        sData.getAsJsonArray("goldRecords").add(r);
    }

    /** Changes the member's account at a station and books the change. */
    private static void balance(JsonObject m, String stationId, long delta, int changeType, String remark, String tradeNo) {
        JsonObject account = null;
        for (JsonElement e : arr(m, "accounts")) {
            if (s(e.getAsJsonObject(), "gasStationId").equals(stationId)) {
                account = e.getAsJsonObject();
            }
        }
        if (account == null) {
            account = new JsonObject();
            account.addProperty("gasStationId", stationId);
            account.addProperty("balance", 0);
            arr(m, "accounts").add(account);
        }
        long old = n(account, "balance");
        account.addProperty("balance", old + delta);
        JsonObject r = record("b", m, tradeNo, remark, 0, changeType, old, Math.abs(delta));
        r.addProperty("linkId", stationId);
        sData.getAsJsonArray("balanceRecords").add(r);
    }

    private static JsonObject record(String prefix, JsonObject m, String tradeNo, String remark, int tradeType,
                                     int changeType, long old, long change) {
        JsonObject r = new JsonObject();
        r.addProperty("id", newId(prefix));
        r.addProperty("memberID", s(m, "memberid"));
        r.addProperty("tradeNo", tradeNo);
        r.addProperty("linkId", "");
        r.addProperty("remark", remark);
        r.addProperty("payStatus", 1);
        r.addProperty("tradeType", tradeType);
        r.addProperty("changeType", changeType);
        r.addProperty("oldMoney", old);
        r.addProperty("changeMoney", change);
        JsonObject swap = new JsonObject();
        swap.addProperty("tradeDate", now());
        r.add("swap", swap);
        return r;
    }

    private static long totalBalance(JsonObject m) {
        long sum = 0;
        for (JsonElement e : arr(m, "accounts")) {
            sum += n(e.getAsJsonObject(), "balance");
        }
        return sum;
    }

    private static JsonObject byDefault(JsonArray list) {
        for (JsonElement e : list) {
            if (n(e.getAsJsonObject(), "isDefault") == 1) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray invoiceNames(JsonObject m) {
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(m, "invoices")) {
            JsonObject i = new JsonObject();
            i.addProperty("invoiceName", s(e.getAsJsonObject(), "invoiceName"));
            out.add(i);
        }
        return out;
    }

    // ---- members ----

    private static JsonObject loginInfo(JsonObject m) {
        JsonObject r = rules();
        m.addProperty("sessionid", UUID.randomUUID().toString().replace("-", ""));
        JsonObject i = new JsonObject();
        i.addProperty("memberid", s(m, "memberid"));
        i.addProperty("sessionid", s(m, "sessionid"));
        JsonObject inv = byDefault(arr(m, "invoices"));
        i.addProperty("invoiceName", inv == null ? "" : s(inv, "invoiceName"));
        JsonObject car = byDefault(arr(m, "cars"));
        i.addProperty("licensePlate", car == null ? "" : s(car, "licensePlate"));
        for (String k : new String[]{"idtype", "idnumber", "vipno", "birthDay"}) {
            i.addProperty(k, s(m, k));
        }
        i.addProperty("balance", totalBalance(m));
        i.addProperty("totalBalance", n(m, "totalRecharge"));
        i.addProperty("totalConsumption", n(m, "totalConsumption"));
        i.addProperty("uGoldNum", n(m, "uGoldNum"));
        i.addProperty("totalSpare", n(m, "totalSpare"));
        i.addProperty("totalPoint", n(m, "totalPoint"));
        i.addProperty("songPoint", n(r, "shareGold"));
        i.addProperty("registerPoint", n(r, "registerGold"));
        i.addProperty("verifyPoint", n(r, "perfectGold"));
        i.addProperty("rugold", n(r, "registerGold"));
        i.addProperty("perfect", n(m, "perfect"));
        i.add("invoiceList", invoiceNames(m));
        i.add("securepay", sData.get("securepay"));
        JsonObject member = new JsonObject();
        for (String k : new String[]{"phone", "tags", "loginName", "nickName", "photo", "sex", "province", "city", "district"}) {
            member.addProperty(k, s(m, k));
        }
        i.add("member", member);
        JsonObject setting = new JsonObject();
        setting.addProperty("payStatus", s(m, "payStatus"));
        setting.addProperty("money", n(m, "money"));
        i.add("memberSetting", setting);
        return i;
    }

    private static Object register(JsonObject b) {
        String phone = need(b, "phone");
        checkPhone(phone);
        if (member(phone) != null) {
            throw new Fail(101, "该手机号已注册");
        }
        String pwd = need(b, "loginpass");
        if (pwd.length() < 6) {
            throw new Fail(101, "密码至少6位");
        }
        useCode(phone, s(b, "valicode"));
        JsonObject m = JsonParser.parseString("{\"perfect\":0,\"uGoldNum\":0,\"payStatus\":\"0\",\"money\":0,"
                + "\"totalRecharge\":0,\"totalConsumption\":0,\"totalSpare\":0,\"totalPoint\":0,\"drawNum\":1,"
                + "\"payPwdErrors\":0,\"paypwd\":\"\",\"tags\":\"member\",\"referrer\":\"\",\"accounts\":[],"
                + "\"cars\":[],\"invoices\":[],\"answered\":[]}").getAsJsonObject();
        m.addProperty("memberid", newId("m"));
        m.addProperty("phone", phone);
        m.addProperty("loginName", phone);
        m.addProperty("loginpass", pwd);
        m.addProperty("source", s(b, "source"));
        m.addProperty("vipno", "VIP" + phone.substring(3));
        sData.getAsJsonArray("members").add(m);
        gold(m, n(rules(), "registerGold"), 6, "注册奖励", "", "");
        return loginInfo(m);
    }

    private static Object login(JsonObject b) {
        JsonObject m = member(need(b, "phone"));
        if (m == null) {
            throw new Fail(101, "该手机号未注册");
        }
        if (!s(m, "loginpass").equals(s(b, "loginpass"))) {
            throw new Fail(101, "密码错误");
        }
        return loginInfo(m);
    }

    private static Object activeCode(JsonObject b) {
        String phone = need(b, "phone");
        checkPhone(phone);
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        sData.getAsJsonObject("codes").addProperty(phone, code);
        return code;
    }

    private static Object checkPhoneCode(JsonObject b) {
        String phone = need(b, "phone");
        if (member(phone) == null) {
            throw new Fail(101, "该手机号未注册");
        }
        useCode(phone, s(b, "valicode"));
        sData.getAsJsonObject("codes").addProperty("verified:" + phone, "1");
        return "OK";
    }

    private static Object resetPwd(JsonObject b) {
        String phone = need(b, "phone");
        JsonObject m = member(phone);
        JsonObject codes = sData.getAsJsonObject("codes");
        if (m == null || codes.remove("verified:" + phone) == null) {
            throw new Fail(101, "请先验证手机号");
        }
        String pwd = need(b, "loginpass");
        if (pwd.length() < 6) {
            throw new Fail(101, "密码至少6位");
        }
        m.addProperty("loginpass", pwd);
        return "OK";
    }

    private static Object checkUserPhone(JsonObject b) {
        JsonObject m = member(b);
        if (!s(m, "phone").equals(s(b, "phone"))) {
            throw new Fail(101, "这不是您账户的手机号");
        }
        useCode(s(b, "phone"), s(b, "valicode"));
        return "OK";
    }

    private static Object changePhone(JsonObject b) {
        JsonObject m = member(b);
        String phone = need(b, "phone");
        checkPhone(phone);
        JsonObject other = member(phone);
        if (other != null && other != m) {
            throw new Fail(101, "该手机号已被使用");
        }
        useCode(phone, s(b, "code"));
        if (s(m, "loginName").equals(s(m, "phone"))) {
            m.addProperty("loginName", phone);
        }
        m.addProperty("phone", phone);
        return "OK";
    }

    private static Object homeData(JsonObject b) {
        JsonObject m = member(b);
        JsonObject h = new JsonObject();
        h.addProperty("uGoldBalance", n(m, "uGoldNum"));
        h.addProperty("reserve1", n(m, "totalSpare"));
        h.addProperty("balance", totalBalance(m));
        h.addProperty("totalBalance", n(m, "totalRecharge"));
        h.addProperty("totalConsumption", n(m, "totalConsumption"));
        return h;
    }

    private static Object updateMember(JsonObject b) {
        JsonObject m = member(b);
        String[][] fields = {{"nickname", "nickName"}, {"birthday", "birthDay"}, {"city", "city"},
                {"province", "province"}, {"sex", "sex"}, {"district", "district"}, {"idtype", "idtype"},
                {"idnumber", "idnumber"}};
        for (String[] f : fields) {
            if (!s(b, f[0]).isEmpty()) {
                m.addProperty(f[1], s(b, f[0]));
            }
        }
        long reward = 0;
        if (n(m, "perfect") == 0 && !s(m, "idnumber").isEmpty()) {
            m.addProperty("perfect", 1);
            reward = n(rules(), "perfectGold");
            gold(m, reward, 6, "完善个人资料奖励", "", "");
        }
        JsonObject r = new JsonObject();
        r.addProperty("money", reward);
        return r;
    }

    private static Object uploadLogo(JsonObject b, byte[] portrait) {
        JsonObject m = member(b);
        if (portrait == null || portrait.length == 0) {
            throw new Fail(102, "没有收到图片");
        }
        String name = s(m, "memberid") + "-" + newId("p") + ".jpg";
        PHOTOS.put(name, portrait);
        m.addProperty("photo", sWeb + "/photos/" + name);
        return s(m, "photo");
    }

    private static Object updatePwd(JsonObject b) {
        JsonObject m = member(b);
        if (!s(m, "loginpass").equals(s(b, "oldloginpass"))) {
            throw new Fail(101, "当前密码错误");
        }
        String pwd = need(b, "newloginpass");
        if (pwd.length() < 6) {
            throw new Fail(101, "密码至少6位");
        }
        m.addProperty("loginpass", pwd);
        return "OK";
    }

    private static Object perfectAccount(JsonObject b) {
        JsonObject m = member(b);
        if (!s(m, "paypwd").isEmpty()) {
            throw new Fail(101, "您已设置过支付密码");
        }
        m.addProperty("paypwd", need(b, "paypassword"));
        boolean small = "1".equals(s(b, "paystatus"));
        m.addProperty("payStatus", small ? "1" : "0");
        m.addProperty("money", small ? num(b, "paymoney") : 0);
        return "OK";
    }

    private static Object changePayPwd(JsonObject b) {
        JsonObject m = member(b);
        checkPayPwd(m, s(b, "oldaccountpwd"));
        m.addProperty("paypwd", need(b, "accountpwd"));
        return "OK";
    }

    private static Object findPayPwd(JsonObject b) {
        JsonObject m = member(b);
        if (s(m, "idnumber").isEmpty()) {
            throw new Fail(101, "没有登记证件，请联系客服");
        }
        if (!s(m, "idnumber").equalsIgnoreCase(s(b, "idnumber").trim())) {
            throw new Fail(101, "证件号码与您的账户不符");
        }
        m.addProperty("paypwd", need(b, "pwd"));
        m.addProperty("payPwdErrors", 0);
        return "OK";
    }

    private static Object smallMoneyNoPwd(JsonObject b) {
        JsonObject m = member(b);
        checkPayPwd(m, s(b, "smallmoneypwd"));
        boolean on = "1".equals(s(b, "smallpaystatus"));
        m.addProperty("payStatus", on ? "1" : "0");
        m.addProperty("money", on ? num(b, "smallmoney") : 0);
        return "OK";
    }

    private static Object share(JsonObject b) {
        JsonObject m = member(b);
        long count = 0;
        for (JsonElement e : sData.getAsJsonArray("members")) {
            if (s(e.getAsJsonObject(), "referrer").equals(s(m, "memberid"))) {
                count++;
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("content", s(sData, "shareContent"));
        r.addProperty("phone", s(m, "phone"));
        r.addProperty("ugoldNum", n(rules(), "shareGold"));
        r.addProperty("memberCount", count);
        return r;
    }

    private static Object feedback(JsonObject b) {
        JsonObject m = member(b);
        JsonObject f = new JsonObject();
        f.addProperty("memberid", s(m, "memberid"));
        f.addProperty("content", need(b, "content"));
        f.addProperty("time", now());
        sData.getAsJsonArray("feedback").add(f);
        return "感谢您的反馈";
    }

    private static Object donateGold(JsonObject b) {
        JsonObject m = member(b);
        long num = num(b, "num");
        if (num < n(rules(), "minDonate")) {
            throw new Fail(101, "至少赠送" + n(rules(), "minDonate") + "个油金币");
        }
        JsonObject to = member(need(b, "phone"));
        if (to == null) {
            throw new Fail(101, "没有会员使用此手机号");
        }
        if (to == m) {
            throw new Fail(101, "不能给自己赠送油金币");
        }
        checkPayPwd(m, s(b, "pwd"));
        if (n(m, "uGoldNum") < num) {
            throw new Fail(101, "油金币不足");
        }
        String tradeNo = newId("G");
        gold(m, -num, 3, "赠送给" + s(to, "phone"), tradeNo, s(to, "phone"));
        gold(to, num, 4, "收到" + s(m, "phone") + "的赠送", tradeNo, s(m, "phone"));
        return "OK";
    }

    // ---- stations ----

    private static Object nearStations(JsonObject b) {
        double lng;
        double lat;
        try {
            lng = Double.parseDouble(s(b, "x"));
            lat = Double.parseDouble(s(b, "y"));
        } catch (NumberFormatException e) {
            throw new Fail(102, "缺少位置 (x, y)");
        }
        String name = s(b, "stationname").toLowerCase();
        String company = s(b, "companyid");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : sData.getAsJsonArray("stations")) {
            JsonObject st = e.getAsJsonObject();
            if (s(st, "stationName").toLowerCase().contains(name)
                    && (company.isEmpty() || s(st, "companyId").equals(company))) {
                JsonObject out = st.deepCopy();
                out.remove("oils");
                out.addProperty("distance", Math.round(meters(lat, lng, st.get("latitude").getAsDouble(),
                        st.get("longitude").getAsDouble())));
                out.addProperty("oilMoney", s(oils(st).get(0).getAsJsonObject(), "price"));
                out.addProperty("orderNum", n(st, "orderNum") + paidOrdersAt(s(st, "id")));
                found.add(out);
            }
        }
        found.sort(Comparator.comparingLong(o -> n(o, "distance")));
        double lowest = Double.MAX_VALUE;
        for (JsonObject o : found) {
            lowest = Math.min(lowest, Double.parseDouble(s(o, "oilMoney")));
        }
        List<JsonElement> all = new ArrayList<>();
        for (JsonObject o : found) {
            o.addProperty("lowest", Double.parseDouble(s(o, "oilMoney")) == lowest ? 1 : 0);
            all.add(o);
        }
        JsonArray page = slice(all, page(b, "pageno", 1), page(b, "pagesize", 10));
        if (page.size() == 0) {
            return "null";
        }
        JsonObject r = new JsonObject();
        r.add("companyList", sData.get("companies"));
        r.add("gasStationList", page);
        return r;
    }

    private static double meters(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    private static JsonArray oils(JsonObject station) {
        return arr(station, "oils");
    }

    private static long paidOrdersAt(String stationId) {
        long count = 0;
        for (JsonElement e : sData.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            if ("oil".equals(s(o, "kind")) && o.get("paid").getAsBoolean() && s(o, "stationId").equals(stationId)) {
                count++;
            }
        }
        return count;
    }

    private static Object stationDetails(JsonObject b) {
        JsonObject st = station(s(b, "stationid"));
        if (st == null) {
            throw new Fail(101, "没有此加油站");
        }
        JsonArray details = new JsonArray();
        for (JsonElement e : oils(st)) {
            JsonObject d = new JsonObject();
            d.addProperty("oil", s(e.getAsJsonObject(), "oil"));
            d.addProperty("oilMoney", s(e.getAsJsonObject(), "price"));
            details.add(d);
        }
        JsonObject r = new JsonObject();
        r.add("oilDetail", details);
        return r;
    }

    /** Partner stations (consociation 1): where members hold accounts, order fuel and recharge. */
    private static List<JsonObject> partners() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : sData.getAsJsonArray("stations")) {
            if (n(e.getAsJsonObject(), "consociation") == 1) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private static JsonObject initConfig(boolean withBalance) {
        JsonObject c = new JsonObject();
        JsonArray pay = new JsonArray();
        for (JsonElement e : sData.getAsJsonArray("payConfig")) {
            if (withBalance || !"1".equals(s(e.getAsJsonObject(), "key"))) {
                pay.add(e);
            }
        }
        c.add("payConfig", pay);
        c.add("moneyConfig", sData.get("moneyConfig"));
        c.add("chargeMoney", sData.get("chargeMoney"));
        return c;
    }

    private static Object applyInit(JsonObject b) {
        JsonObject m = member(b);
        JsonArray stations = new JsonArray();
        for (JsonObject st : partners()) {
            JsonObject g = new JsonObject();
            g.addProperty("stationId", s(st, "id"));
            g.addProperty("stationName", s(st, "stationName"));
            g.addProperty("gasStationAddress", s(st, "gasStationAddress"));
            JsonArray machines = new JsonArray();
            for (JsonElement e : oils(st)) {
                JsonObject oil = e.getAsJsonObject();
                JsonObject machine = new JsonObject();
                machine.addProperty("Id", s(oil, "id"));
                machine.addProperty("oilMachineName", s(oil, "oil"));
                JsonArray guns = new JsonArray();
                for (JsonElement no : arr(oil, "guns")) {
                    JsonObject gun = new JsonObject();
                    gun.addProperty("Id", s(oil, "id") + "-" + no.getAsString());
                    gun.addProperty("OilGunName", no.getAsString() + "号枪");
                    guns.add(gun);
                }
                machine.add("oilGun", guns);
                machines.add(machine);
            }
            g.add("oilMachine", machines);
            stations.add(g);
        }
        JsonArray cars = new JsonArray();
        for (JsonElement e : arr(m, "cars")) {
            JsonObject c = new JsonObject();
            c.addProperty("licensePlate", s(e.getAsJsonObject(), "licensePlate"));
            c.addProperty("octaneRating", s(e.getAsJsonObject(), "octaneRating"));
            cars.add(c);
        }
        JsonObject r = new JsonObject();
        r.add("station", stations);
        r.add("memberAccountList", arr(m, "accounts"));
        r.addProperty("uGoldNum", n(m, "uGoldNum"));
        r.addProperty("buyOilSumMoney", n(m, "totalConsumption"));
        r.add("initConfig", initConfig(true));
        r.add("memberCarList", cars);
        r.add("invoiceList", invoiceNames(m));
        return r;
    }

    private static Object rechargeInit(JsonObject b) {
        JsonObject m = member(b);
        JsonArray stations = new JsonArray();
        for (JsonObject st : partners()) {
            JsonObject g = new JsonObject();
            g.addProperty("id", s(st, "id"));
            g.addProperty("stationName", s(st, "stationName"));
            stations.add(g);
        }
        JsonObject r = new JsonObject();
        r.add("initConfig", initConfig(false));
        r.add("invoiceList", invoiceNames(m));
        r.add("station", stations);
        return r;
    }

    // ---- orders and records ----

    private static Object applyOil(JsonObject b) {
        JsonObject m = member(b);
        String payType = s(b, "paytype");
        if (!payType.matches("[1348]")) {
            throw new Fail(102, "未知的支付方式");
        }
        long money = num(b, "paymoney");
        if (money <= 0) {
            throw new Fail(101, "请输入加油金额");
        }
        JsonObject st = null;
        JsonObject oil = null;
        String gunId = s(b, "gunid");
        for (JsonElement e : sData.getAsJsonArray("stations")) {
            for (JsonElement o : oils(e.getAsJsonObject())) {
                for (JsonElement no : arr(o.getAsJsonObject(), "guns")) {
                    if ((s(o.getAsJsonObject(), "id") + "-" + no.getAsString()).equals(gunId)) {
                        st = e.getAsJsonObject();
                        oil = o.getAsJsonObject();
                    }
                }
            }
        }
        if (st == null) {
            throw new Fail(101, "未知的油枪");
        }
        long coins = "1".equals(s(b, "ugoldflag")) ? num(b, "ugoldnum") : 0;
        if (coins < 0 || coins > money || coins > n(m, "uGoldNum")) {
            throw new Fail(101, "油金币不足");
        }
        long cash = money - coins;
        JsonObject o = new JsonObject();
        o.addProperty("tradeNo", newId("T"));
        if ("8".equals(payType)) {
            o.addProperty("yijiTradeNo", newId("Y"));
        }
        o.addProperty("kind", "oil");
        o.addProperty("memberid", s(m, "memberid"));
        o.addProperty("stationId", s(st, "id"));
        o.addProperty("stationName", s(st, "stationName"));
        o.addProperty("money", money);
        o.addProperty("ugoldNum", coins);
        o.addProperty("cash", cash);
        o.addProperty("payType", payType);
        o.addProperty("paid", false);
        o.addProperty("createdTime", now());
        o.addProperty("donateUGoldNum", cash * n(rules(), "oilGoldPercent") / 100);
        o.addProperty("licensePlate", s(b, "licenseplate"));
        o.addProperty("oilName", s(oil, "oil"));
        o.addProperty("oilAddress", s(b, "oiladdress").isEmpty() ? s(st, "gasStationAddress") : s(b, "oiladdress"));
        o.addProperty("gunId", gunId);
        o.addProperty("invoiceName", s(b, "invoicename"));
        if ("1".equals(payType)) {
            boolean noPwd = "1".equals(s(m, "payStatus")) && n(m, "money") >= money;
            if (!noPwd) {
                checkPayPwd(m, s(b, "paypwd"));
            }
            long have = 0;
            for (JsonElement e : arr(m, "accounts")) {
                if (s(e.getAsJsonObject(), "gasStationId").equals(s(st, "id"))) {
                    have = n(e.getAsJsonObject(), "balance");
                }
            }
            if (have < cash) {
                throw new Fail(101, s(st, "stationName") + "余额不足");
            }
            if (cash > 0) {
                balance(m, s(st, "id"), -cash, 2, "在" + s(st, "stationName") + "加油", s(o, "tradeNo"));
            }
        }
        sData.getAsJsonArray("orders").add(o);
        if ("1".equals(payType) || cash == 0) {
            settle(o);
        }
        JsonObject r = new JsonObject();
        r.addProperty("tradeNo", s(o, "tradeNo"));
        r.addProperty("buyOilMoney", String.valueOf(cash));
        // no coins given: empty, which the app reads as no gift
        r.addProperty("donateUGoldNum", n(o, "donateUGoldNum") > 0 ? String.valueOf(n(o, "donateUGoldNum")) : "");
        r.addProperty("memberId", s(m, "memberid"));
        r.addProperty("yijiTradeNo", s(o, "yijiTradeNo"));
        return r;
    }

    private static Object recharge(JsonObject b) {
        JsonObject m = member(b);
        String payType = s(b, "paytype");
        if (!payType.matches("[348]")) {
            throw new Fail(102, "此支付方式不能充值");
        }
        long money = num(b, "rechargemoney");
        if (money <= 0) {
            throw new Fail(101, "请选择金额");
        }
        JsonObject st = station(s(b, "gasstationid"));
        if (st == null || n(st, "consociation") != 1) {
            throw new Fail(101, "请选择合作加油站");
        }
        JsonObject o = new JsonObject();
        o.addProperty("tradeNo", newId("T"));
        if ("8".equals(payType)) {
            o.addProperty("yijiTradeNo", newId("Y"));
        }
        o.addProperty("kind", "recharge");
        o.addProperty("memberid", s(m, "memberid"));
        o.addProperty("stationId", s(st, "id"));
        o.addProperty("stationName", s(st, "stationName"));
        o.addProperty("money", money);
        o.addProperty("ugoldNum", 0);
        o.addProperty("cash", money);
        o.addProperty("payType", payType);
        o.addProperty("paid", false);
        o.addProperty("createdTime", now());
        o.addProperty("donateUGoldNum", money * n(rules(), "rechargeGoldPercent") / 100);
        o.addProperty("invoiceName", s(b, "invoicename"));
        sData.getAsJsonArray("orders").add(o);
        JsonObject r = new JsonObject();
        r.addProperty("tradeNo", s(o, "tradeNo"));
        r.addProperty("yijiTradeNo", s(o, "yijiTradeNo"));
        return r;
    }

    /** Books a paid order (balance debits of pay type 1 are booked when ordering). */
    private static void settle(JsonObject o) {
        JsonObject m = memberById(s(o, "memberid"));
        o.addProperty("paid", true);
        long money = n(o, "money");
        String tradeNo = s(o, "tradeNo");
        if ("recharge".equals(s(o, "kind"))) {
            balance(m, s(o, "stationId"), money, 1, "在" + s(o, "stationName") + "充值", tradeNo);
            m.addProperty("totalRecharge", n(m, "totalRecharge") + money);
            if (n(o, "donateUGoldNum") > 0) {
                gold(m, n(o, "donateUGoldNum"), 1, "充值奖励", tradeNo, "");
            }
        } else {
            long coins = Math.min(n(o, "ugoldNum"), n(m, "uGoldNum"));
            if (coins > 0) {
                gold(m, -coins, 2, "加油抵扣", tradeNo, "");
            }
            if (n(o, "donateUGoldNum") > 0) {
                gold(m, n(o, "donateUGoldNum"), 7, "加油奖励", tradeNo, "");
            }
            m.addProperty("totalConsumption", n(m, "totalConsumption") + money);
            m.addProperty("totalSpare", n(m, "totalSpare") + coins);
            m.addProperty("totalPoint", n(m, "totalPoint") + money);
            long left = 0;
            for (JsonElement e : arr(m, "accounts")) {
                if (s(e.getAsJsonObject(), "gasStationId").equals(s(o, "stationId"))) {
                    left = n(e.getAsJsonObject(), "balance");
                }
            }
            o.addProperty("balanceAfter", left);
        }
        m.addProperty("drawNum", n(m, "drawNum") + 1);
    }

    private static Object rechargeGold(JsonObject b) {
        JsonObject m = member(b);
        JsonObject o = order(s(b, "tradeno"));
        if (o == null || !s(o, "memberid").equals(s(m, "memberid")) || !"recharge".equals(s(o, "kind"))) {
            throw new Fail(101, "没有此充值订单");
        }
        if (!o.get("paid").getAsBoolean()) {
            throw new Fail(101, "款项尚未到账");
        }
        return String.valueOf(n(o, "donateUGoldNum"));
    }

    private static Object records(String listKey, JsonObject b) {
        JsonObject m = member(b);
        List<JsonElement> all = mine(listKey, "memberID", s(m, "memberid"));
        JsonObject r = new JsonObject();
        r.addProperty("totalCount", all.size());
        r.add("list", slice(all, page(b, "pageno", 1), page(b, "pagesize", 20)));
        return r;
    }

    private static Object historyOil(JsonObject b) {
        JsonObject m = member(b);
        List<JsonElement> all = new ArrayList<>();
        long cash = 0;
        long money = 0;
        long coins = 0;
        for (JsonElement e : mine("orders", "memberid", s(m, "memberid"))) {
            JsonObject o = e.getAsJsonObject();
            if (!"oil".equals(s(o, "kind")) || !o.get("paid").getAsBoolean()) {
                continue;
            }
            cash += n(o, "cash");
            money += n(o, "money");
            coins += n(o, "ugoldNum");
            JsonObject h = new JsonObject();
            h.addProperty("MemberId", s(o, "memberid"));
            h.addProperty("CreatedTime", s(o, "createdTime"));
            h.addProperty("TradeNo", s(o, "tradeNo"));
            h.addProperty("LicensePlate", s(o, "licensePlate"));
            h.addProperty("OctaneRating", s(o, "oilName"));
            h.addProperty("buyOid", s(o, "tradeNo"));
            h.addProperty("BuyOilAddress", s(o, "oilAddress"));
            h.addProperty("PayType", s(o, "payType"));
            h.addProperty("balance", n(o, "balanceAfter"));
            h.addProperty("payMoney", n(o, "money"));
            h.addProperty("UGoldNum", n(o, "ugoldNum"));
            all.add(h);
        }
        JsonObject list = new JsonObject();
        list.addProperty("totalCount", all.size());
        list.add("list", slice(all, page(b, "pageno", 1), page(b, "pagesize", 20)));
        JsonObject r = new JsonObject();
        r.addProperty("amountsaved", cash);
        r.addProperty("sunmoney", money);
        r.addProperty("ugold", coins);
        r.add("payhistorylist", list);
        return r;
    }

    private static Object rechargeRecords(JsonObject b) {
        JsonObject m = member(b);
        List<JsonElement> all = new ArrayList<>();
        for (JsonElement e : mine("orders", "memberid", s(m, "memberid"))) {
            JsonObject o = e.getAsJsonObject();
            if ("recharge".equals(s(o, "kind")) && o.get("paid").getAsBoolean()) {
                JsonObject r = new JsonObject();
                r.addProperty("gasStationName", s(o, "stationName"));
                r.addProperty("rechargeMoney", n(o, "money"));
                r.addProperty("lastUpdateTime", s(o, "createdTime"));
                all.add(r);
            }
        }
        JsonObject r = new JsonObject();
        r.add("list", slice(all, page(b, "pageno", 1), page(b, "pagesize", 20)));
        return r;
    }

    private static Object stationBalances(JsonObject b) {
        JsonObject m = member(b);
        JsonArray list = new JsonArray();
        for (JsonElement e : arr(m, "accounts")) {
            JsonObject st = station(s(e.getAsJsonObject(), "gasStationId"));
            JsonObject a = new JsonObject();
            a.addProperty("balance", n(e.getAsJsonObject(), "balance"));
            a.addProperty("reserve1", st == null ? "" : s(st, "stationName"));
            list.add(a);
        }
        JsonObject r = new JsonObject();
        r.addProperty("totalBalance", totalBalance(m));
        r.add("memberStationAccount", list);
        return r;
    }

    // ---- cars and invoices ----

    private static Object saveCar(JsonObject b) {
        JsonObject m = member(b);
        String plate = need(b, "licenseplate").toUpperCase();
        for (JsonElement e : arr(m, "cars")) {
            if (s(e.getAsJsonObject(), "licensePlate").equalsIgnoreCase(plate)) {
                throw new Fail(101, "该车辆已在您的列表中");
            }
        }
        JsonObject car = new JsonObject();
        car.addProperty("id", newId("car"));
        car.addProperty("licensePlate", plate);
        car.addProperty("isDefault", arr(m, "cars").size() == 0 ? 1 : 0);
        fillCar(car, b);
        arr(m, "cars").add(car);
        return "OK";
    }

    private static Object updateCar(JsonObject b) {
        JsonObject car = find(arr(member(b), "cars"), s(b, "carid"));
        if (!s(b, "licenseplate").isEmpty()) {
            car.addProperty("licensePlate", s(b, "licenseplate").toUpperCase());
        }
        fillCar(car, b);
        return "OK";
    }

    private static void fillCar(JsonObject car, JsonObject b) {
        String[][] fields = {{"models", "models"}, {"brand", "brand"}, {"octanerating", "octaneRating"},
                {"colormode", "colorMode"}};
        for (String[] f : fields) {
            if (!s(b, f[0]).isEmpty() || !car.has(f[1])) {
                car.addProperty(f[1], s(b, f[0]));
            }
        }
    }

    private static Object makeDefault(JsonArray list, String id) {
        find(list, id);
        for (JsonElement e : list) {
            e.getAsJsonObject().addProperty("isDefault", s(e.getAsJsonObject(), "id").equals(id) ? 1 : 0);
        }
        return "OK";
    }

    /** Removes an entry; when it was the default, the first one left becomes the default. */
    private static Object delete(JsonArray list, String id) {
        JsonObject gone = find(list, id);
        list.remove(gone);
        if (n(gone, "isDefault") == 1 && list.size() > 0) {
            list.get(0).getAsJsonObject().addProperty("isDefault", 1);
        }
        return "OK";
    }

    private static final String[][] INVOICE_FIELDS = {{"invoicename", "invoiceName"}, {"invoicetype", "invoiceType"},
            {"issend", "isSend"}, {"consigneename", "consigneeName"}, {"consigneephone", "consigneePhone"},
            {"consigneeprovince", "consigneeProvince"}, {"consigneecity", "consigneeCity"},
            {"consigneearea", "consigneeArea"}, {"consigneeaddress", "consigneeAddress"},
            {"consigneepostcode", "consigneePostCode"}};

    private static Object addInvoice(JsonObject b) {
        JsonObject m = member(b);
        need(b, "invoicename");
        JsonObject inv = new JsonObject();
        inv.addProperty("id", newId("inv"));
        inv.addProperty("isDefault", 0);
        for (String[] f : INVOICE_FIELDS) {
            inv.addProperty(f[1], s(b, f[0]));
        }
        arr(m, "invoices").add(inv);
        if ("1".equals(s(b, "isdefault")) || arr(m, "invoices").size() == 1) {
            makeDefault(arr(m, "invoices"), s(inv, "id"));
        }
        return "OK";
    }

    private static Object updateInvoice(JsonObject b) {
        JsonObject m = member(b);
        JsonObject inv = find(arr(m, "invoices"), s(b, "invoiceid"));
        for (String[] f : INVOICE_FIELDS) {
            if (!s(b, f[0]).isEmpty()) {
                inv.addProperty(f[1], s(b, f[0]));
            }
        }
        if ("1".equals(s(b, "isdefault"))) {
            makeDefault(arr(m, "invoices"), s(inv, "id"));
        }
        return "OK";
    }

    private static Object defaultInvoice(JsonObject b) {
        JsonObject m = member(b);
        if ("0".equals(s(b, "isdefault"))) {
            find(arr(m, "invoices"), s(b, "invoiceid")).addProperty("isDefault", 0);
            return "OK";
        }
        return makeDefault(arr(m, "invoices"), s(b, "invoiceid"));
    }

    // ---- draws, questionnaires, news, sales ----

    private static Object findDraw(JsonObject b) {
        member(b);
        JsonArray list = new JsonArray();
        for (JsonElement e : sData.getAsJsonArray("draws")) {
            list.add(drawInfo(e.getAsJsonObject()));
        }
        return list;
    }

    private static JsonObject drawInfo(JsonObject d) {
        JsonObject i = new JsonObject();
        i.addProperty("id", s(d, "id"));
        i.addProperty("drawName", s(d, "drawName"));
        return i;
    }

    /** Uses one draw chance (earned by paid orders and recharges) and draws the next prize in turn. */
    private static Object clickDraw(JsonObject b) {
        JsonObject m = member(b);
        if (n(m, "drawNum") <= 0) {
            throw new Fail(101, "您的抽奖次数已用完");
        }
        m.addProperty("drawNum", n(m, "drawNum") - 1);
        JsonArray seq = sData.getAsJsonArray("drawSequence");
        long turn = n(sData, "drawTurn");
        sData.addProperty("drawTurn", turn + 1);
        String id = seq.get((int) (turn % seq.size())).getAsString();
        JsonObject prize = null;
        for (JsonElement e : sData.getAsJsonArray("draws")) {
            if (s(e.getAsJsonObject(), "id").equals(id)) {
                prize = e.getAsJsonObject();
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("drawId", id);
        if (NO_PRIZE.equals(id)) {
            r.addProperty("content", "很遗憾没有中奖，感谢参与");
            return r;
        }
        long coins = n(prize, "gold");
        if (coins > 0) {
            gold(m, coins, 5, "抽奖：" + s(prize, "drawName"), "", "");
            r.addProperty("content", "恭喜您抽中" + s(prize, "drawName") + "，已存入您的油金币账户");
        } else {
            r.addProperty("content", "恭喜您抽中" + s(prize, "drawName") + "，请联系客服领取");
        }
        JsonObject w = new JsonObject();
        w.addProperty("DrawName", s(prize, "drawName"));
        w.addProperty("CreatedTime", now());
        w.addProperty("Phone", s(m, "phone"));
        JsonArray winners = sData.getAsJsonArray("winners");
        JsonArray newest = new JsonArray();
        newest.add(w);
        newest.addAll(winners);
        sData.add("winners", newest);
        return r;
    }

    private static Object winners(JsonObject b) {
        JsonObject m = member(b);
        JsonArray prizes = new JsonArray();
        for (JsonElement e : sData.getAsJsonArray("draws")) {
            prizes.add(drawInfo(e.getAsJsonObject()));
        }
        JsonObject r = new JsonObject();
        r.add("drawData", prizes);
        r.addProperty("num", n(m, "drawNum"));
        r.add("drawList", sData.get("winners"));
        return r;
    }

    private static Object questionnaire(JsonObject b) {
        JsonObject m = member(b);
        JsonArray list = new JsonArray();
        boolean open = false;
        for (JsonElement e : sData.getAsJsonArray("questionnaires")) {
            JsonObject q = e.getAsJsonObject().deepCopy();
            q.remove("gold");
            q.addProperty("isAnswer", arr(m, "answered").contains(q.get("PSQID")) ? 1 : 0);
            open |= n(q, "isAnswer") == 0;
            list.add(q);
        }
        if (!open) {
            throw new Fail(104, "您已答完所有问卷，谢谢");
        }
        return list;
    }

    private static Object saveAnswer(JsonObject b) {
        JsonObject m = member(b);
        JsonObject q = null;
        for (JsonElement e : sData.getAsJsonArray("questionnaires")) {
            if (s(e.getAsJsonObject(), "PSQID").equals(s(b, "question"))) {
                q = e.getAsJsonObject();
            }
        }
        if (q == null) {
            throw new Fail(101, "没有此问卷");
        }
        if (arr(m, "answered").contains(q.get("PSQID"))) {
            throw new Fail(104, "您已答过此问卷");
        }
        // "1:A;2:C;...": one answer per question, in order, each a letter of that question's options
        String[] answers = need(b, "answer").split(";");
        if (answers.length != arr(q, "QA").size()) {
            throw new Fail(101, "请回答每一道题");
        }
        for (int i = 0; i < answers.length; i++) {
            String options = s(arr(q, "QA").get(i).getAsJsonObject(), "answer");
            if (!answers[i].matches((i + 1) + ":[A-Z]")
                    || answers[i].charAt(answers[i].length() - 1) - 'A' >= options.split(";").length) {
                throw new Fail(102, "无法识别的答案: " + answers[i]);
            }
        }
        arr(m, "answered").add(q.get("PSQID"));
        long reward = n(q, "gold");
        gold(m, reward, 6, "问卷：" + s(q, "PSQ"), "", "");
        return String.valueOf(reward);
    }

    private static Object news(JsonObject b) {
        if (!s(b, "memberid").isEmpty()) {
            member(b);
        }
        List<JsonElement> all = new ArrayList<>();
        for (JsonElement e : sData.getAsJsonArray("news")) {
            all.add(e);
        }
        return slice(all, page(b, "pageno", 1), page(b, "pagesize", 10));
    }

    private static Object sales(JsonObject b) {
        List<JsonElement> all = new ArrayList<>();
        for (JsonElement e : sData.getAsJsonArray("sales")) {
            all.add(e);
        }
        JsonObject r = new JsonObject();
        r.addProperty("totalCount", all.size());
        r.add("list", slice(all, page(b, "pageno", 1), page(b, "pagesize", 10)));
        return r;
    }
}
