package com.dorrafen.www.paymentcenter;

import static org.junit.Assert.assertEquals;

import com.dorrafen.www.data.framework.config.Variables;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starting the plug-in loads its gateway settings: partner id and key from the manifest
 * meta-data (leading "_" stripped), protocol values from config_release, the gateway URL from the
 * setting yiji.gateway.
 */
@RunWith(RobolectricTestRunner.class)
public class AppContextConfigTest {

    @Test
    public void setInstanceLoadsGatewaySettings() {
        String setting = System.getProperty("yiji.gateway");
        System.setProperty("yiji.gateway", "http://127.0.0.1:9/gateway.html");
        try {
            AppContext.setInstance(RuntimeEnvironment.getApplication());

            assertEquals("http://127.0.0.1:9/gateway.html", Variables.OPENAPI_GATEWAY_URL);
            assertEquals("20990000000001", Variables.OPENAPI_PARTNER_ID);
            assertEquals("standin0test0secret0key000000001", Variables.OPENAPI_SECURITY_KEY);
            assertEquals("1.0", Variables.OPENAPI_VERSION);
            assertEquals("MD5", Variables.OPENAPI_SIGN_TYPE);
        } finally {
            // the stand-in server's setting stays for the tests that run after this one
            if (setting == null) {
                System.clearProperty("yiji.gateway");
            } else {
                System.setProperty("yiji.gateway", setting);
            }
        }
    }
}
