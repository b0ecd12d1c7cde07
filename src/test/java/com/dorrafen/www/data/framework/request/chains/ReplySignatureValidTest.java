/*
 * Signs a trade reply with AppSecretTool2.signWithKey and runs it through three
 * OnBeforeProcessResultListener kinds. assertChecks gives every kind the same four cases. Each
 * test then adds one case showing how much of the reply that kind's sign covers. onBefore either
 * returns true or throws ValidKeyException.
 */
package com.dorrafen.www.data.framework.request.chains;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dorrafen.appsecretkey.AppSecretTool2;
import com.dorrafen.www.data.framework.exception.ValidKeyException;
import com.dorrafen.www.data.framework.model.BaseResponseModel;
import com.dorrafen.www.data.model.TradeInfoResponseModel;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

/**
 * The gateway reply checks run before a reply is parsed: a reply signed with the partner key
 * passes, a changed, unsigned or foreign-signed one is refused with ValidKeyException.
 */
public class ReplySignatureValidTest {

    /**
     * Shared by signer and listeners; assertChecks also signs with a different key to show that a
     * mismatch is refused.
     */
    private static final String KEY = "stgeriw5rbdm8pegain0igj585665430";

    /**
     * The angle brackets and Chinese text put Gson's HTML escaping and character handling inside
     * what is signed.
     */
    private static final String TRADE = "{\"success\":true,\"resultCode\":\"EXECUTE_SUCCESS\","
            + "\"resultMessage\":\"成功\",\"tradeNo\":\"T1\",\"partnerUserId\":\"U1\","
            + "\"tradeName\":\"<92#汽油>\",\"tradeAmount\":\"10.00\",\"tradeStatus\":\"WAIT_BUYER_PAY\"}";

    /**
     * The sign is computed over the reply text as given and then added as a "sign" field; the
     * whole-reply tests pass null for fields.
     */
    private static String signed(String json, String[] fields, String key) {
        JsonObject o = JsonParser.parseString(json).getAsJsonObject();
        o.addProperty("sign", AppSecretTool2.signWithKey(json, fields, key));
        return o.toString();
    }

    /**
     * Changes a field after signing, so the sign no longer matches the content.
     */
    private static String with(String json, String name, String value) {
        JsonObject o = JsonParser.parseString(json).getAsJsonObject();
        o.addProperty(name, value);
        return o.toString();
    }

    /**
     * A normal return fails the test; an exception other than ValidKeyException escapes and fails
     * it too.
     */
    private static void assertRefused(OnBeforeProcessResultListener listener, String reply) {
        try {
            listener.onBefore(reply);
            fail("accepted: " + reply);
        } catch (ValidKeyException expected) {
        }
    }

    /**
     * In order: a properly signed reply passes, a changed resultCode is refused, the reply with no
     * sign is refused, and one signed with a foreign key is refused.
     */
    private static void assertChecks(OnBeforeProcessResultListener listener, String reply, String[] fields) {
        String good = signed(reply, fields, KEY);
        assertTrue(listener.onBefore(good));
        assertRefused(listener, with(good, "resultCode", "PAY_FAIL"));
        assertRefused(listener, reply);
        assertRefused(listener, signed(reply, fields, "another-key"));
    }

    @Test
    public void allKeysValidChecksTheWholeReply() {
        AllKeysValidOnBeforeProcessResultListener listener = new AllKeysValidOnBeforeProcessResultListener(KEY);
        assertChecks(listener, TRADE, null);
        // tradeAmount is not among the main fields, yet changing it is refused, because this kind
        // covers every field.
        assertRefused(listener, with(signed(TRADE, null, KEY), "tradeAmount", "0.01"));
    }

    @Test
    public void sepecifyValidChecksTheReplyRebuiltFromItsModel() {
        // Gson rebuilds the reply in declaration order and HTML-escapes "<", ">": both must not matter.
        SepecifyValidOnBeforeProcessResultListener listener =
                new SepecifyValidOnBeforeProcessResultListener(KEY, TradeInfoResponseModel.class);
        assertChecks(listener, TRADE, null);
        // tradeStatus is a field of TradeInfoResponseModel, so the rebuilt reply carries the
        // change and the sign fails.
        assertRefused(listener, with(signed(TRADE, null, KEY), "tradeStatus", "TRADE_FINISHED"));
    }

    @Test
    public void mainKeysValidChecksTheModelsOwnFields() {
        // The field list given to the signer here is the same one the listener checks, and it
        // includes "sign" itself.
        String[] main = {"success", "resultCode", "resultMessage", "sign"};
        MainKeysValidOnBeforeProcessResultListener listener =
                new MainKeysValidOnBeforeProcessResultListener(KEY, BaseResponseModel.class);
        assertChecks(listener, TRADE, main);
        // Fields outside the model's own are not covered by the sign.
        assertTrue(listener.onBefore(with(signed(TRADE, main, KEY), "tradeAmount", "0.01")));
    }
}
