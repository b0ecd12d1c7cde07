/*
 * Checks state that outlives a screen: a Gson-built HomeAd and a NewVersion written through
 * InfoConfigUtil and read back, SpUpdate's start kind and unread counter, and Des3 decoding of a
 * reply. RobolectricTestRunner supplies the application context, so shared preferences and
 * broadcasts behave as on a device.
 */
package cn.com.obvizo.dasheng.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.com.obvizo.dasheng.DaShengGasApplication;
import cn.com.obvizo.dasheng.model.pojo.HomeAd;
import cn.com.obvizo.dasheng.model.pojo.HomeAdInfo;
import cn.com.obvizo.dasheng.model.pojo.NewVersion;
import cn.com.obvizo.dasheng.shareprefrence.SpUpdate;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * What the app keeps between starts (serialized caches, version state, unread counters) and the
 * decoding of encoded replies.
 */
@RunWith(RobolectricTestRunner.class)
public class StoredStateTest {

    @Test
    public void cachedHomeAdComesBackFromPrefs() {
        // Gson builds the ad straight from JSON, so no setters are needed: version 3 and one ad
        // whose linkId is "7".
        HomeAd ad = new Gson().fromJson("{\"version\":3,\"ads\":[{\"url\":\"u\",\"adName\":\"n\",\"linkId\":\"7\"}]}", HomeAd.class);
        InfoConfigUtil.WriteHomeAd(ad);

        // The read must give back what the write stored, so both the top-level version and a field
        // of the nested ad are compared.
        HomeAd read = InfoConfigUtil.ReadHomeAd();
        assertEquals(3, read.getVersion());
        HomeAdInfo info = read.getAds().get(0);
        assertEquals("7", info.getLinkId());
    }

    @Test
    public void clearedNewVersionReadsAsNone() {
        InfoConfigUtil.WriteNewVersion(new Gson().fromJson("{\"versionno\":\"2.0\"}", NewVersion.class));
        // Writing null after a real value must clear the stored copy, so the read gives null and
        // not the earlier "2.0".
        InfoConfigUtil.WriteNewVersion(null);
        assertNull(InfoConfigUtil.ReadNewVersion());
    }

    @Test
    public void upgradeStartGoesOnToMainScreen() {
        // With no saved version the start kind is 0; saving the current version code gives 2, and
        // saving one less gives 1.
        assertEquals(0, SpUpdate.startFromWhat());
        SpUpdate.saveVer(MobileUtil.getVersionCode());
        assertEquals(2, SpUpdate.startFromWhat());
        SpUpdate.saveVer(MobileUtil.getVersionCode() - 1);
        assertEquals(1, SpUpdate.startFromWhat());
        // SplashActivity goes on to MainActivity on an upgrade only with splash version 1.
        assertEquals(1, SpUpdate.getSplashVersion());
    }

    @Test
    public void unreadCounterChangeIsBroadcast() {
        SpUpdate.setNewsUnreadNum(2);
        assertEquals(2, SpUpdate.getNewsUnreadNum());
        // Robolectric's shadow of the application keeps every broadcast sent, and the last one
        // must carry the unread-change action.
        List<Intent> sent = shadowOf(DaShengGasApplication.getInstance()).getBroadcastIntents();
        assertEquals("cn.com.obvizo.dasheng.action.UNREAD_CHANGE", sent.get(sent.size() - 1).getAction());
    }

    @Test
    public void encodedReplyIsDecoded() throws Exception {
        // The expected text holds Chinese characters, so the decode must keep multi-byte
        // characters intact.
        assertEquals("{\"msgcode\":100,\"msg\":\"头像 photo/1.jpg\"}",
                Des3.decode("aixmhlsuX/PG1wllxDzfzoW9MxSPRWt8EuawgujqWlOaiuPEN69podYEFxMpaA1A"));
    }
}
