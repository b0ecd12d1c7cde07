// Stand-in for the payment gateway (billing; test/start stand-in, not product code): the OpenAPI
// gateway the payment plug-in posts to, answered from in-memory data seeded from pay-gateway.json.
// It checks and signs as the plug-in expects, keeps the users, cards, contracts and codes it is
// given, and answers every payment unpaid: the deduction of a payment fails.
package standin;

import com.dorrafen.appsecretkey.AppSecretTool2;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The pay gateway at {@code /gateway}: a form POST with {@code service}, {@code partnerId},
 * {@code sign} and the service's fields. Every reply is a JSON object with {@code success},
 * {@code resultCode} (a result code name: {@code SUCCESS} for querySupportBank,
 * {@code EXECUTE_SUCCESS} for the others, else the reason's code), {@code resultMessage} and
 * {@code sign}, signed with the partner key as AppSecretTool2 does.
 * <p>
 * State lives in one JsonObject ({@link #data()}): the partner, the supported banks (with their
 * card number prefixes), users by partnerUserId (identity, pay password, cards, default card),
 * trades, pending card contracts by pactNo, forgotten-password sessions by tradeNo and the last SMS
 * code per mobile number ({@code codes}). A trade the app's web service made for pay way "8" is
 * known by its yijiTradeNo. Handlers run one at a time (synchronized on this class).
 */
public final class PayGateway {

    /** Long-term ID validity as the plug-in sends it. */
    private static final String LONG_TERM = "1972-12-12";
    private static final List<String> PAYABLE =
            Arrays.asList("WAIT_BUYER_PAY", "DEDUCT_FAIL", "NFC_VERIFY_SUCCESS", "NFC_VERIFY_FAIL");
    private static final Map<String, Handler> SERVICES = new HashMap<>();
    private static final Random RANDOM = new Random();

    private static JsonObject sData;

    /** One service: takes the form fields, returns the reply's own fields or throws Fail. */
    interface Handler {
        JsonObject handle(Map<String, String> p);
    }

    /** A refused call: its result code and reason become the reply. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;

        Fail(String code, String reason) {
            super(reason);
            this.code = code;
        }
    }

    private PayGateway() {
    }

    static {
        SERVICES.put("queryTradeInfo", p -> trade(need(p, "tradeNo")).deepCopy());
        SERVICES.put("mpayPFQueryPartnerConfirg", p -> partnerConfig());
        SERVICES.put("mpayPFQueryBindCards", PayGateway::bindCards);
        SERVICES.put("mpayPFQueryUserInfo", PayGateway::userInfo);
        SERVICES.put("querySupportBank", PayGateway::supportBank);
        SERVICES.put("mpayPFVerifyPwd", p -> {
            checkPassword(user(p.get("partnerUserId")), p.get("payPassword"));
            return new JsonObject();
        });
        SERVICES.put("mpayPFAnySign", PayGateway::anySign);
        SERVICES.put("mobileAddBankCard", PayGateway::addBankCard);
        SERVICES.put("mpayPFConfirmSign", PayGateway::confirmSign);
        SERVICES.put("mobileConfirmBind", PayGateway::confirmBind);
        SERVICES.put("mobileReSendVerifyCode", p -> {
            sendCode(s(contract(p.get("pactNo")), "mobileNo"));
            return new JsonObject();
        });
        SERVICES.put("getVerifyCode", PayGateway::verifyCode);
        SERVICES.put("mpayPFSetDefaultCard", p -> {
            JsonObject u = user(p.get("partnerUserId"));
            u.addProperty("defaultPactNo", s(card(u, p.get("pactNo")), "pactNo"));
            return new JsonObject();
        });
        SERVICES.put("mpayPFUnSign", PayGateway::unSign);
        SERVICES.put("mpayPFCompleteUserInfo", PayGateway::completeUserInfo);
        SERVICES.put("mpayPFForgetPwd", PayGateway::forgetPwd);
        SERVICES.put("mpayPFVerifyAndSetPwd", PayGateway::verifyAndSetPwd);
        SERVICES.put("mpayPFPay", PayGateway::pay);
        SERVICES.put("createTradeOrder", PayGateway::createTradeOrder);
    }

    // ---- public access for tests ----

    /** The live data (a copy of the seed changed by the calls so far). */
    public static synchronized JsonObject data() {
        return sData;
    }

    // ---- loading ----

    /** Puts the data back to the seed; pay passwords are kept in the form the plug-in sends. */
    static synchronized void load(String web) {
        try (InputStream in = PayGateway.class.getResourceAsStream("pay-gateway.json")) {
            String seed = new String(StandIn.readAll(in), StandardCharsets.UTF_8).replace("{web}", web);
            sData = JsonParser.parseString(seed).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("pay-gateway.json unreadable", e);
        }
        for (JsonElement e : sData.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            u.addProperty("payPassword", password(s(u, "payPassword")));
            for (JsonElement c : u.getAsJsonArray("cards")) {
                fillBank(c.getAsJsonObject());
            }
        }
    }

    // ---- HTTP ----

    static void serve(HttpExchange ex) throws IOException {
        Map<String, String> p = StandIn.params(ex, StandIn.readBody(ex));
        JsonObject reply;
        synchronized (PayGateway.class) {
            if (sData == null) {
                load("http://127.0.0.1:" + ex.getLocalAddress().getPort());
            }
            reply = answer(p);
        }
        StandIn.reply(ex, 200, "application/json;charset=UTF-8",
                AppService.GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject answer(Map<String, String> p) {
        String service = s(p, "service");
        JsonObject reply;
        try {
            Handler h = SERVICES.get(service);
            if (h == null) {
                throw new Fail("Unauthorized", "未授权的服务: " + service);
            }
            if (!s(partner(), "partnerId").equals(p.get("partnerId"))) {
                throw new Fail("Partner_Not_Register", "合作伙伴没注册");
            }
            JsonObject form = new JsonObject();
            p.forEach(form::addProperty);
            if (!new AppSecretTool2().validWithKey(form.toString(), null, key())) {
                throw new Fail("Unauthenticated", "认证(签名)失败");
            }
            reply = h.handle(p);
            reply.addProperty("success", true);
            reply.addProperty("resultCode", "querySupportBank".equals(service) ? "SUCCESS" : "EXECUTE_SUCCESS");
            reply.addProperty("resultMessage", "成功");
        } catch (Fail f) {
            reply = new JsonObject();
            reply.addProperty("success", false);
            reply.addProperty("resultCode", f.code);
            reply.addProperty("resultMessage", f.getMessage());
        }
        reply.addProperty("sign", AppSecretTool2.signWithKey(reply.toString(), null, key()));
        return reply;
    }

    // ---- trades and payment ----

    /** A trade by tradeNo; an unpaid pay-way-"8" order of the app's web service becomes one. */
    private static JsonObject trade(String tradeNo) {
        for (JsonElement e : sData.getAsJsonArray("trades")) {
            if (s(e.getAsJsonObject(), "tradeNo").equals(tradeNo)) {
                return e.getAsJsonObject();
            }
        }
        JsonObject o = AppService.order(tradeNo);
        if (o == null || !tradeNo.equals(s(o, "yijiTradeNo"))) {
            throw new Fail("TRADE_NOT_EXIST", "交易不存在");
        }
        JsonObject t = new JsonObject();
        t.addProperty("tradeNo", tradeNo);
        t.addProperty("partnerUserId", s(o, "memberid"));
        t.addProperty("tradeName", "oil".equals(s(o, "kind"))
                ? "在" + s(o, "stationName") + "加" + s(o, "oilName")
                : "在" + s(o, "stationName") + "充值");
        t.addProperty("tradeAmount", s(o, "cash") + ".00");
        t.addProperty("tradeStatus", o.get("paid").getAsBoolean() ? "TRADE_FINISHED" : "WAIT_BUYER_PAY");
        sData.getAsJsonArray("trades").add(t);
        return t;
    }

    /**
     * Checks the payment as the bank would (card, password, SMS code from the base amount on, CVN2
     * and valid date for the cards that need them), then answers unpaid: nothing is taken and the
     * trade turns DEDUCT_FAIL.
     */
    private static JsonObject pay(Map<String, String> p) {
        JsonObject t = trade(need(p, "tradeNo"));
        if (!PAYABLE.contains(s(t, "tradeStatus"))) {
            throw new Fail("TRADE_STATUS_NOT_MATCH", "交易状态不匹配: " + s(t, "tradeStatus"));
        }
        double amount = Double.parseDouble(s(t, "tradeAmount"));
        if (amount > Double.parseDouble(s(partner(), "singleMaxAmount"))) {
            throw new Fail("PARTNER_SINGLE_LIMIT", "超过单笔限额");
        }
        if ("true".equals(p.get("nfcPay"))) {
            bank(p.get("bankAccountNo"));
        } else {
            JsonObject u = user(s(t, "partnerUserId"));
            JsonObject card = card(u, p.get("pactNo"));
            checkPassword(u, p.get("payPassword"));
            if (amount >= Double.parseDouble(s(partner(), "baseAmount"))) {
                useCode(s(card, "mobileNo"), p.get("verifyCode"));
            }
            checkCardExtras(card, p);
        }
        t.addProperty("tradeStatus", "DEDUCT_FAIL");
        return new JsonObject();
    }

    private static JsonObject createTradeOrder(Map<String, String> p) {
        String owner = "2".equals(p.get("orderType")) ? need(p, "buyerUserId") : need(p, "partnerUserId");
        try {
            Double.parseDouble(need(p, "tradeAmount"));
        } catch (NumberFormatException e) {
            throw new Fail("PARAMETER_ERROR", "金额有误");
        }
        JsonObject t = new JsonObject();
        t.addProperty("tradeNo", newId("Y"));
        t.addProperty("partnerUserId", owner);
        t.addProperty("tradeName", need(p, "tradeName"));
        t.addProperty("tradeAmount", p.get("tradeAmount"));
        t.addProperty("tradeStatus", "WAIT_BUYER_PAY");
        sData.getAsJsonArray("trades").add(t);
        JsonObject r = new JsonObject();
        r.addProperty("tradeNo", s(t, "tradeNo"));
        return r;
    }

    private static JsonObject partnerConfig() {
        JsonObject r = partner().deepCopy();
        r.remove("key");
        return r;
    }

    /** Sends a code for a trade (a payment) or a forgotten-password session. */
    private static JsonObject verifyCode(Map<String, String> p) {
        String tradeNo = need(p, "tradeNo");
        if (!sData.getAsJsonObject("sessions").has(tradeNo)) {
            trade(tradeNo);
        }
        sendCode(mobile(p.get("mobileNo")));
        return new JsonObject();
    }

    // ---- users and cards ----

    private static JsonObject bindCards(Map<String, String> p) {
        JsonObject u = findUser(need(p, "partnerUserId"));
        JsonObject r = new JsonObject();
        JsonArray list = new JsonArray();
        if (u != null) {
            for (JsonElement e : u.getAsJsonArray("cards")) {
                list.add(shown(e.getAsJsonObject()));
            }
            r.addProperty("defaultPactNo", s(u, "defaultPactNo"));
            r.addProperty("mobileNo", s(u, "mobileNo"));
            r.addProperty("certNo", tail(s(u, "certNo")));
        }
        r.add("cardList", list);
        r.addProperty("realName", u == null ? "" : s(u, "realName"));
        return r;
    }

    private static JsonObject userInfo(Map<String, String> p) {
        JsonObject u = user(p.get("partnerUserId"));
        JsonObject r = new JsonObject();
        for (String k : new String[] {"realName", "gender", "country", "certType", "certNoValidDate",
                "address", "phone", "profession"}) {
            r.addProperty(k, s(u, k));
        }
        String certNo = s(u, "certNo");
        r.addProperty("certNo", certNo.substring(0, 4) + "**********" + tail(certNo));
        return r;
    }

    private static JsonObject supportBank(Map<String, String> p) {
        JsonArray banks = new JsonArray();
        if (s(p, "bankAccountNo").isEmpty()) {
            for (JsonElement e : sData.getAsJsonArray("banks")) {
                banks.add(shownBank(e.getAsJsonObject()));
            }
        } else {
            banks.add(shownBank(bank(p.get("bankAccountNo"))));
        }
        JsonObject r = new JsonObject();
        r.addProperty("count", banks.size());
        r.add("banks", banks);
        return r;
    }

    /** A new user's real-name sign-up with a first card: a pending contract and an SMS code. */
    private static JsonObject anySign(Map<String, String> p) {
        String id = need(p, "partnerUserId");
        if (findUser(id) != null && !s(findUser(id), "realName").isEmpty()) {
            throw new Fail("REALNAME_VERIFY_FAIL", "已实名认证，不能重复申请");
        }
        need(p, "realName");
        String certNo = s(p, "certNo");
        if (!validCertNo(certNo)) {
            throw new Fail("PARAMETER_ERROR", "身份证号码有误");
        }
        String validDate = s(p, "certNoValidDate");
        if (!LONG_TERM.equals(validDate) && !validDate.matches("\\d{4}-\\d{2}-\\d{2}")) {
            throw new Fail("PARAMETER_ERROR", "身份证有效期有误");
        }
        JsonObject c = newContract(id, p, null);
        for (String k : new String[] {"realName", "certNo", "certNoValidDate", "gender", "country", "certType",
                "phone", "address", "profession"}) {
            c.addProperty(k, s(p, k));
        }
        return pactNo(c);
    }

    /** Another card for a real-named user: a pending contract and an SMS code. */
    private static JsonObject addBankCard(Map<String, String> p) {
        JsonObject u = user(p.get("partnerUserId"));
        if (s(u, "realName").isEmpty()) {
            throw new Fail("QUERY_USER_FAIL", "请先实名认证");
        }
        return pactNo(newContract(s(u, "partnerUserId"), p, u));
    }

    /** Confirms a new user's contract: the user, the pay password and the first (default) card. */
    private static JsonObject confirmSign(Map<String, String> p) {
        JsonObject c = contract(p.get("pactNo"));
        if (!s(c, "partnerUserId").equals(p.get("partnerUserId"))) {
            throw new Fail("NO_MATCH_BIND_CARD_INFO", "没有匹配的绑卡信息");
        }
        useCode(s(c, "mobileNo"), p.get("verifyCode"));
        if (s(p, "payPassword").isEmpty()) {
            throw new Fail("PASSWORD_SET_FAIL", "请设置支付密码");
        }
        JsonObject u = findUser(s(c, "partnerUserId"));
        if (u == null) {
            u = new JsonObject();
            u.addProperty("partnerUserId", s(c, "partnerUserId"));
            u.add("cards", new JsonArray());
            sData.getAsJsonArray("users").add(u);
        }
        for (String k : new String[] {"realName", "certNo", "certNoValidDate", "gender", "country", "certType",
                "phone", "address", "profession", "mobileNo"}) {
            u.addProperty(k, s(c, k));
        }
        u.addProperty("payPassword", p.get("payPassword"));
        bindContract(u, c);
        u.addProperty("defaultPactNo", s(c, "pactNo"));
        JsonObject r = new JsonObject();
        r.addProperty("userName", s(u, "realName"));
        return r;
    }

    /** Confirms another card's contract with its SMS code. */
    private static JsonObject confirmBind(Map<String, String> p) {
        JsonObject c = contract(p.get("pactNo"));
        useCode(s(c, "mobileNo"), p.get("verifyCode"));
        bindContract(user(s(c, "partnerUserId")), c);
        return new JsonObject();
    }

    private static JsonObject unSign(Map<String, String> p) {
        JsonObject u = user(p.get("partnerUserId"));
        JsonObject card = card(u, p.get("pactNo"));
        u.getAsJsonArray("cards").remove(card);
        if (s(card, "pactNo").equals(s(u, "defaultPactNo"))) {
            JsonArray cards = u.getAsJsonArray("cards");
            u.addProperty("defaultPactNo", cards.size() == 0 ? "" : s(cards.get(0).getAsJsonObject(), "pactNo"));
        }
        return new JsonObject();
    }

    private static JsonObject completeUserInfo(Map<String, String> p) {
        JsonObject u = user(p.get("partnerUserId"));
        String validDate = s(p, "certNoValidDate");
        if (!validDate.isEmpty() && !validDate.matches("\\d{4}-\\d{2}-\\d{2}")) {
            throw new Fail("PARAMETER_ERROR", "身份证有效期有误");
        }
        for (String k : new String[] {"gender", "certNoValidDate", "phone", "address", "profession"}) {
            if (p.containsKey(k)) {
                u.addProperty(k, p.get(k));
            }
        }
        return new JsonObject();
    }

    /**
     * Starts a forgotten-password session (keyed by the client's tradeNo) when name, ID number and
     * mobile match the owner of the card; sends an SMS code to that mobile.
     */
    private static JsonObject forgetPwd(Map<String, String> p) {
        String pactNo = need(p, "pactNo");
        JsonObject owner = null;
        JsonObject card = null;
        for (JsonElement e : sData.getAsJsonArray("users")) {
            for (JsonElement c : e.getAsJsonObject().getAsJsonArray("cards")) {
                if (s(c.getAsJsonObject(), "pactNo").equals(pactNo)) {
                    owner = e.getAsJsonObject();
                    card = c.getAsJsonObject();
                }
            }
        }
        if (owner == null) {
            throw new Fail("NO_MATCH_BIND_CARD_INFO", "没有匹配的绑卡信息");
        }
        if (!s(owner, "realName").equals(p.get("realName")) || !s(owner, "certNo").equals(p.get("certNo"))
                || !s(card, "mobileNo").equals(p.get("mobileNo"))) {
            throw new Fail("NO_MATCH_BIND_CARD_INFO", "姓名、身份证号或手机号与绑卡信息不符");
        }
        JsonObject session = new JsonObject();
        session.addProperty("partnerUserId", s(owner, "partnerUserId"));
        session.addProperty("mobileNo", s(card, "mobileNo"));
        sData.getAsJsonObject("sessions").add(need(p, "tradeNo"), session);
        sendCode(s(card, "mobileNo"));
        return new JsonObject();
    }

    private static JsonObject verifyAndSetPwd(Map<String, String> p) {
        JsonObject session = sData.getAsJsonObject("sessions").getAsJsonObject(s(p, "tradeNo"));
        if (session == null || !s(session, "partnerUserId").equals(p.get("partnerUserId"))) {
            throw new Fail("TRADENO_ERROR", "请重新验证身份");
        }
        useCode(s(session, "mobileNo"), p.get("verifyCode"));
        if (s(p, "payPassword").isEmpty()) {
            throw new Fail("PASSWORD_SET_FAIL", "支付密码设置失败");
        }
        user(s(session, "partnerUserId")).addProperty("payPassword", p.get("payPassword"));
        sData.getAsJsonObject("sessions").remove(p.get("tradeNo"));
        return new JsonObject();
    }

    // ---- helpers ----

    private static JsonObject newContract(String partnerUserId, Map<String, String> p, JsonObject u) {
        String mobile = mobile(p.get("mobileNo"));
        JsonObject bank = bank(p.get("bankAccountNo"));
        if (u != null) {
            for (JsonElement e : u.getAsJsonArray("cards")) {
                if (s(e.getAsJsonObject(), "bankAccountNo").equals(p.get("bankAccountNo"))) {
                    throw new Fail("DATA_DUPLICATE", "该卡已绑定");
                }
            }
        }
        JsonObject c = new JsonObject();
        c.addProperty("pactNo", newId("P"));
        c.addProperty("partnerUserId", partnerUserId);
        c.addProperty("bankAccountNo", p.get("bankAccountNo"));
        c.addProperty("mobileNo", mobile);
        fillBank(c);
        checkCardExtras(c, p);
        sData.getAsJsonObject("contracts").add(s(c, "pactNo"), c);
        sendCode(mobile);
        return c;
    }

    private static JsonObject pactNo(JsonObject contract) {
        JsonObject r = new JsonObject();
        r.addProperty("pactNo", s(contract, "pactNo"));
        return r;
    }

    private static void bindContract(JsonObject u, JsonObject c) {
        JsonObject card = new JsonObject();
        for (String k : new String[] {"pactNo", "bankAccountNo", "mobileNo", "bankCode", "bankName", "cardType",
                "smallIcon"}) {
            card.addProperty(k, s(c, k));
        }
        u.getAsJsonArray("cards").add(card);
        sData.getAsJsonObject("contracts").remove(s(c, "pactNo"));
    }

    private static JsonObject contract(String pactNo) {
        JsonObject c = sData.getAsJsonObject("contracts").getAsJsonObject(pactNo == null ? "" : pactNo);
        if (c == null) {
            throw new Fail("NO_MATCH_BIND_CARD_INFO", "签约信息不存在");
        }
        return c;
    }

    /** CMB credit cards need the CVN2 (3 digits) and the valid date (MMYY). */
    private static void checkCardExtras(JsonObject card, Map<String, String> p) {
        if ("CMB".equals(s(card, "bankCode")) && "CREDIT_CARD".equals(s(card, "cardType"))
                && (!s(p, "cvv2").matches("\\d{3}") || !s(p, "validDate").matches("\\d{4}"))) {
            throw new Fail("BANK_VALIDATE_FAIL", "请输入正确的CVN2和有效期");
        }
    }

    private static JsonObject findUser(String partnerUserId) {
        for (JsonElement e : sData.getAsJsonArray("users")) {
            if (s(e.getAsJsonObject(), "partnerUserId").equals(partnerUserId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject user(String partnerUserId) {
        JsonObject u = findUser(partnerUserId);
        if (u == null) {
            throw new Fail("QUERY_USER_FAIL", "查询用户失败");
        }
        return u;
    }

    private static JsonObject card(JsonObject u, String pactNo) {
        for (JsonElement e : u.getAsJsonArray("cards")) {
            if (s(e.getAsJsonObject(), "pactNo").equals(pactNo)) {
                return e.getAsJsonObject();
            }
        }
        throw new Fail("NO_MATCH_BIND_CARD_INFO", "没有匹配的绑卡信息");
    }

    private static void checkPassword(JsonObject u, String payPassword) {
        if (s(u, "payPassword").isEmpty() || !s(u, "payPassword").equals(payPassword)) {
            throw new Fail("PASSWORD_VALIDATE_FAIL", "支付密码错误");
        }
    }

    /** The bank of a card number: 16 to 19 digits with a valid check digit and a known prefix. */
    private static JsonObject bank(String cardNo) {
        if (cardNo == null || !cardNo.matches("\\d{16,19}") || !luhn(cardNo)) {
            throw new Fail("QUERY_BANKCARD_BIN_FAIL", "银行卡号有误");
        }
        for (JsonElement e : sData.getAsJsonArray("banks")) {
            for (JsonElement bin : e.getAsJsonObject().getAsJsonArray("bins")) {
                if (cardNo.startsWith(bin.getAsString())) {
                    return e.getAsJsonObject();
                }
            }
        }
        throw new Fail("BANK_NOT_SUPPORT", "不支持的银行渠道或卡类型");
    }

    private static boolean luhn(String no) {
        int sum = 0;
        for (int i = 0; i < no.length(); i++) {
            int d = no.charAt(no.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            }
            sum += d;
        }
        return sum % 10 == 0;
    }

    /** An 18-character resident ID number: a real birth date and the right check character. */
    private static boolean validCertNo(String no) {
        if (!no.matches("\\d{17}[\\dX]")) {
            return false;
        }
        SimpleDateFormat birth = new SimpleDateFormat("yyyyMMdd");
        birth.setLenient(false);
        try {
            birth.parse(no.substring(6, 14));
        } catch (ParseException e) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (no.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == no.charAt(17);
    }

    private static void fillBank(JsonObject card) {
        JsonObject bank = bank(s(card, "bankAccountNo"));
        for (String k : new String[] {"bankCode", "bankName", "cardType", "smallIcon"}) {
            card.addProperty(k, s(bank, k));
        }
    }

    /** A card as the plug-in lists it: the card number's last four digits only. */
    private static JsonObject shown(JsonObject card) {
        JsonObject r = new JsonObject();
        for (String k : new String[] {"pactNo", "bankCode", "bankName", "cardType", "mobileNo", "smallIcon"}) {
            r.addProperty(k, s(card, k));
        }
        r.addProperty("cardNo", tail(s(card, "bankAccountNo")));
        return r;
    }

    private static JsonObject shownBank(JsonObject bank) {
        JsonObject r = bank.deepCopy();
        r.remove("bins");
        return r;
    }

    private static String mobile(String mobileNo) {
        if (mobileNo == null || !mobileNo.matches("1\\d{10}")) {
            throw new Fail("PARAMETER_ERROR", "手机号码有误");
        }
        return mobileNo;
    }

    /** A new 6-digit SMS code for the mobile (the last one counts). */
    private static void sendCode(String mobileNo) {
        sData.getAsJsonObject("codes").addProperty(mobileNo, String.format("%06d", RANDOM.nextInt(1000000)));
    }

    /** Compares the code last sent to the mobile; a matching code is used up. */
    private static void useCode(String mobileNo, String code) {
        JsonObject codes = sData.getAsJsonObject("codes");
        if (code == null || code.isEmpty() || !code.equals(s(codes, mobileNo))) {
            throw new Fail("VERIFY_CODE_VALIDATE_FAIL", "验证码校验失败");
        }
        codes.remove(mobileNo);
    }

    private static String password(String plain) {
        return plain.isEmpty() ? "" : AppSecretTool2.entryPassword(key(), plain);
    }

    private static String tail(String s) {
        return s.length() > 4 ? s.substring(s.length() - 4) : s;
    }

    private static JsonObject partner() {
        return sData.getAsJsonObject("partner");
    }

    private static String key() {
        return s(partner(), "key");
    }

    private static String newId(String prefix) {
        long seq = sData.has("seq") ? sData.get("seq").getAsLong() + 1 : 1;
        sData.addProperty("seq", seq);
        return prefix + new SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()) + String.format("%04d", seq);
    }

    private static String need(Map<String, String> p, String key) {
        String v = s(p, key).trim();
        if (v.isEmpty()) {
            throw new Fail("INCOMPLETE_REQ_PARAM", "缺少参数: " + key);
        }
        return v;
    }

    private static String s(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v;
    }

    private static String s(JsonObject o, String key) {
        return AppService.s(o, key);
    }
}
