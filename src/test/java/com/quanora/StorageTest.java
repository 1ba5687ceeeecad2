/*
 * Checks the SDK's local storage after a game has started: PayInfoDao keeps pending orders per
 * open id, and settings are read from the SDK's properties, the manifest and two preference
 * helpers. Each value is written then read back, or compared with what the test resources hold.
 */
package com.quanora;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.quanora.global.QuanoraService;
import com.quanora.model.YYBConfig;
import com.quanora.model.YYBPayInfo;
import com.quanora.tools.CommonPreference;
import com.quanora.tools.ConfigUtil;
import com.quanora.tools.PayInfoDao;
import com.quanora.tools.PreUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    @Test
    public void payInfoDaoKeepsOrdersByOpenIdAndDeletesByTradeOrOpenId() {
        Activity game = TestSupport.startGame();
        PayInfoDao dao = new PayInfoDao(game);
        dao.insert("player", "trade-1", "7");
        dao.insert("player", "trade-2", "8");
        dao.insert("other", "trade-3", "9");
        ArrayList<YYBPayInfo> orders = dao.query("player");
        assertEquals(2, orders.size());
        // Query returns one open id's orders in insertion order, so trade-2 with zone "8" is
        // second.
        assertEquals("8", orders.get(1).getZoneid());
        dao.deleteByTradeId("trade-1");
        // With trade-1 deleted, trade-2 moves up to index 0.
        assertEquals("8", dao.query("player").get(0).getZoneid());
        dao.deleteAllByOpenId("player");
        assertEquals(0, dao.query("player").size());
        // Deleting by open id leaves other players' orders in place.
        assertEquals(1, dao.query("other").size());
    }

    @Test
    public void settingsComeFromSdkPropertiesTheManifestAndThePreferences() {
        Activity game = TestSupport.startGame();
        YYBConfig config = QuanoraService.getInstance().getYybConfig();
        // These expected values must match the test's configuration resources.
        assertEquals("1000000000", config.getQqId());
        assertEquals("wx0000000000000000", config.getWxId());
        assertEquals("replace-with-pay-key", config.getPayKey());
        assertEquals("replace-with-appgame-secret", ConfigUtil.getAppgameAppSecret(game));
        PreUtils.getInstance(game).setAccessToken("token");
        assertEquals("token", PreUtils.getInstance(game).getAccessToken());
        CommonPreference.savePreference("name", "value");
        CommonPreference.saveIntPreference("count", 3);
        assertEquals("value", CommonPreference.getPreference("name"));
        assertEquals(3, CommonPreference.getIntPreference("count"));
    }
}
