/*
 * Drives WM_MainActivity through its SDK entry methods and reads the replies from
 * UnityPlayer.sentMessages. Each reply is an array of target, method and parameter strings. Every
 * test starts a WMServer on port 18080 and builds a fresh activity, and tearDown stops the server
 * so the port is free again. Login has to finish before a recharge, because orders need stored
 * login state. Replies and orders arrive through the main looper, which the polling loops idle.
 */
package com.tortaren.wm;

import android.os.Looper;

import com.example.wmframwork.WMApp;
import com.example.wmframwork.base.WMConstants;
import com.game.usdk.GameUSDK;
import com.game.usdk.model.GameUOrder;
import com.unity3d.player.UnityPlayer;
import com.wm.sdk.WMSDK_37wan;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import wmserver.WMServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WMMainActivityTest {
    /**
     * Product JSON with single-quoted keys and values; the tests derive broken and fractional
     * variants from it with String.replace.
     */
    private static final String RECHARGE = "{productId:'p60',productName:'60 gems',productDesc:'d',"
            + "productPrice:'6',productCount:'1',roleId:'r1',roleName:'hero',roleLevel:'3',balance:'0',"
            + "serverId:'12',serverName:'s12',roleVip:'0',guildId:'',guildName:'',extension:'x'}";

    private WMServer server;
    private WM_MainActivity activity;

    @Before
    public void setUp() throws Exception {
        UnityPlayer.sentMessages.clear();
        server = WMServer.start(18080, "wmpush");
        activity = Robolectric.buildActivity(WM_MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Lets the main looper run until Unity's SDKBack got method with a param matching regex. */
    private static String await(String method, String regex) throws InterruptedException {
        // Up to 100 rounds of 100 ms. Each round idles the looper, then scans every message sent
        // so far, so a matching reply sent earlier also counts.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (String[] m : UnityPlayer.sentMessages) {
                if (m[0].equals("SDKBack") && m[1].equals(method) && m[2].matches(regex)) {
                    return m[2];
                }
            }
            Thread.sleep(100);
        }
        // On timeout, every sent message goes into the failure text to show what did arrive.
        StringBuilder sent = new StringBuilder();
        for (String[] m : UnityPlayer.sentMessages) {
            sent.append(Arrays.toString(m));
        }
        fail("no " + method + " matching " + regex + "; sent: " + sent);
        return null;
    }

    private String login() throws InterruptedException {
        // Init must answer code 0 with plat wmhd and the package before login is requested; the
        // returned value is the LoginBack parameter containing uid=.
        activity.SDKInit("");
        await("InitBack", "code=0&plat=wmhd&channel=&pack=com.tortaren.wm");
        activity.SDKLogin("");
        return await("LoginBack", ".*uid=.*");
    }

    @Test
    public void startsWithThePlugInsThenLogsInLogsOutAndSwitches() throws Exception {
        assertSame(activity, UnityPlayer.currentActivity);
        assertSame(activity, WMSDK_37wan.activity);

        Map<String, String> back = new HashMap<>();
        for (String pair : login().split("&")) {
            // Splits on the first = only, so a value that itself contains = keeps the rest.
            back.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        }
        assertTrue(back.get("uid").matches("\\d+"));
        assertEquals(WMConstants.uid, back.get("uid"));
        assertTrue(back.get("token").matches("[0-9a-f]{32}"));
        assertEquals(WMConstants.token, back.get("token"));
        assertEquals("0", back.get("code"));
        // isAdult arrives as the literal text null, not as a missing key.
        assertEquals("null", back.get("isAdult"));
        assertTrue(back.get("extraData").contains("\"plat\":\"wmhd\""));

        activity.SDKLogout("");
        await("ChangeAccountBack", "Logout");
        // Cleared so the second await cannot match the Logout reply already sent for SDKLogout.
        UnityPlayer.sentMessages.clear();
        activity.SDKChangeAccount("");
        await("ChangeAccountBack", "Logout");
    }

    @Test
    public void rechargeReachesChannelPayOrReportsTheExpiredLogin() throws Exception {
        login();
        GameUOrder before = GameUSDK.getInstance().getLastOrder();
        activity.SDKRecharge(RECHARGE);
        // Waits, for about 10 seconds at most, until GameUSDK's last order is a different object
        // from the one taken before.
        for (int i = 0; i < 100 && GameUSDK.getInstance().getLastOrder() == before; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        GameUOrder order = GameUSDK.getInstance().getLastOrder();
        // The order id must be WM followed by digits, and the price 6 must arrive as real pay
        // money 6.0.
        assertTrue(order != before && order.getCpOrderId().matches("WM\\d+"));
        assertEquals(6.0f, order.getRealPayMoney(), 0f);
        assertTrue(order.toString().contains("serverName=s12"));

        // 价格带小数：按分取整，不崩溃
        activity.SDKRecharge(RECHARGE.replace("productPrice:'6'", "productPrice:'6.5'"));
        // A new order is detected by reference, comparing against the previous order object.
        for (int i = 0; i < 100 && GameUSDK.getInstance().getLastOrder() == order; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        order = GameUSDK.getInstance().getLastOrder();
        assertEquals(6.5f, order.getRealPayMoney(), 0f);

        // 缺字段：不下单，告诉 Unity 充值失败
        UnityPlayer.sentMessages.clear();
        // Renaming extension to ext leaves a required field missing, so only a RechargeBack Failed
        // reply is expected.
        activity.SDKRecharge(RECHARGE.replace("extension:'x'", "ext:'x'"));
        await("RechargeBack", "Failed");

        // 没有登录态：告诉登录监听登录过期，不向服务器下单
        WMApp.wm_user.edit().clear().commit();
        UnityPlayer.sentMessages.clear();
        activity.SDKRecharge(RECHARGE);
        // An expired login shows up as LoginBack Exit plus RechargeBack Failed, and the last order
        // remains the one placed earlier.
        await("LoginBack", "Exit");
        await("RechargeBack", "Failed");
        assertSame(order, GameUSDK.getInstance().getLastOrder());
    }

    @Test
    public void userDataMapsTheSceneAndBindPhoneSucceeds() throws Exception {
        // Each sendDataType paired with the numeric data type GameUSDK must receive: ENTER_MAP
        // maps to 1001 and EXIT to 0.
        String[][] cases = {{"CREATE_ROLE", "1002"}, {"ENTER_GAME", "1003"}, {"LEVEL_UP", "1004"},
                {"ENTER_MAP", "1001"}, {"EXIT", "0"}};
        for (String[] c : cases) {
            activity.SDKUserData("{roleId:'r1',roleName:'hero',roleLevel:'x',balance:'5',serverId:'12',"
                    + "serverName:'s12',roleCreateTime:'1',roleLevelUpTime:'2',roleEnterTime:'3',roleVip:'1',"
                    + "guildId:'g',guildName:'gn',power:'99',sendDataType:'" + c[0] + "'}");
            // One idle runs the work posted to the main looper before the last game data is read;
            // the type name serves as the assertion message.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(c[0], Integer.parseInt(c[1]), GameUSDK.getInstance().getLastGameData().getDataType());
        }

        activity.SDKBindPhone();
        // Binding a phone must report Success through SDKBindPhoneBack.
        await("SDKBindPhoneBack", "Success");
    }
}
