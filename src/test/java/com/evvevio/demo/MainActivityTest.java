/*
 * Robolectric tests that build MainActivity through its full setup and then drive it as a player
 * and the page would: they fill and confirm the sign-in dialog, press keys and views, and call the
 * JavaScript bridge registered as "android" by reflection. After each action the main looper is
 * idled so posted work has run. The tests then check the WebView's last URL, view visibility,
 * started intents, toasts and log text. The payment outcome comes from the payResult field on the
 * object MCApiFactory.getMCApi() returns, and start() resets it before every test.
 */
package com.evvevio.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evvevio.qysg.R;
import com.mchsdk.open.MCApiFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Base address the tests expect the WebView to load; sign-in appends user_id and token to it
     * as query parameters.
     */
    private static final String GAME_URL = "https://www.game-portal.example/game/qysg/index.html";

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        // Reset first, because payResult lives on the object getMCApi() returns rather than on
        // this test, so a "0" set by one test could otherwise carry into the next.
        setPayResult("-1");
        // setup() runs create, start and resume, so the sign-in dialog and the bridge already
        // exist when each test begins.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @Test
    public void startShowsSignInDialogAndHandsLifecycleToSdk() {
        // Application is not imported, so this names the class of that name in this package, not
        // android.app.Application.
        assertTrue(activity.getApplication() instanceof Application);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.gameBg).getVisibility());
        // The bridge must be registered before sign-in, not only after it.
        assertNotNull(shadowOf(activity.webView).getJavascriptInterface("android"));
        // Runs the remaining lifecycle steps so that any exception in them fails the test; only
        // the destroyed state is asserted.
        controller.pause().stop().destroy();
        assertTrue(activity.isDestroyed());
    }

    @Test
    public void signInLoadsGameWithUserIdAndToken() {
        signIn("player1", "2000-01-01");
        // The token is not fixed by the test, so the expected URL reads it back from
        // activity.token, which ties the loaded address to that field.
        assertEquals(GAME_URL + "?user_id=player1&token=" + activity.token,
                shadowOf(activity.webView).getLastLoadedUrl());
        assertFalse(activity.token.isEmpty());
        // INVISIBLE, not GONE, so the background keeps its layout space once the game is loaded.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.gameBg).getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void signInWithEmptyAccountLoadsNothing() {
        signIn("", "2000-01-01");
        // A rejected sign-in must leave the WebView untouched, so no URL has been loaded at all.
        assertNull(shadowOf(activity.webView).getLastLoadedUrl());
        assertTrue(hasLog("sdk登录回调：登录失败"));
    }

    @Test
    public void floatingButtonLogsOutAndShowsSignInAgain() {
        signIn("player1", "2000-01-01");
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Takes the last child of the content view, which relies on the button being added after
        // everything else during sign-in.
        View floating = content.getChildAt(content.getChildCount() - 1);
        floating.performClick();
        idle();
        // Logging out must both detach the button and reopen the sign-in dialog.
        assertNull(floating.getParent());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertTrue(hasLog("sdk注销回调：注销成功"));
    }

    @Test
    public void payMapsPriceToProductAndAnswersUnpaidUnlessTestPays() throws Exception {
        signIn("player1", "2000-01-01");
        Object bridge = bridge();
        call(bridge, "pay", "元宝", "14.99", "ext", "role-7", "张三", "s1", "10");
        // A price of 14.99 must map to product 1003 and be sent as 1499, the price in hundredths;
        // the two fragments are searched separately.
        assertTrue(hasLog("productId=1003") && hasLog("amount=1499"));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

        call(bridge, "pay", "元宝", "3.00", "ext", "role-7", "张三", "s1", "10");
        // 3.00 matches no product, and the expected text only fits an empty id, because a null id
        // would print as null.
        assertTrue(hasLog("productId=, "));

        // With "0" the same flow reports success, and 119.99 maps to product 1006.
        setPayResult("0");
        call(bridge, "pay", "元宝", "119.99", "ext", "role-7", "张三", "s1", "10");
        assertTrue(hasLog("productId=1006"));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void uploadRoleToastsResult() throws Exception {
        Object bridge = bridge();
        call(bridge, "upload", "create", "10", "role-7", "张三", "s1");
        assertEquals("上传角色成功", ShadowToast.getTextOfLatestToast());
        // Blanking the third argument, which was "role-7" in the call above, must turn the
        // reported result into failure.
        call(bridge, "upload", "create", "10", "", "张三", "s1");
        assertEquals("上传角色失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showQrCodeOpensTransitAddress() throws Exception {
        call(bridge(), "showQrCode");
        // Only the intent is checked, because Robolectric records it instead of opening anything.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://www.game-portal.example/api/game/transit?game=qysg"), intent.getData());
    }

    @Test
    public void backKeyCancelKeepsActivityRunning() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Choosing cancel must close the dialog without finishing the activity.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        assertTrue(hasLog("【取消】"));
    }

    @Test
    public void adViewOpensAdActivity() {
        activity.findViewById(R.id.ad).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), intent.getComponent().getClassName());
        // Builds AdActivity from the recorded intent to check that the screen it opens shows an
        // image.
        AdActivity ad = Robolectric.buildActivity(AdActivity.class, intent).setup().get();
        ViewGroup content = ad.findViewById(android.R.id.content);
        assertNotNull(((ImageView) content.getChildAt(0)).getDrawable());
    }

    /**
     * Fills the most recent dialog, account first and birthday second, confirms it, and idles so
     * the sign-in result is handled before the caller asserts; the sign-in dialog must be the
     * latest one shown.
     */
    private void signIn(String account, String birthday) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Assumes the dialog's custom view is a LinearLayout that holds the two EditTexts in that
        // order.
        LinearLayout form = (LinearLayout) shadowOf(dialog).getView();
        ((EditText) form.getChildAt(0)).setText(account);
        ((EditText) form.getChildAt(1)).setText(birthday);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private Object bridge() {
        return shadowOf(activity.webView).getJavascriptInterface("android");
    }

    private static void call(Object bridge, String name, String... args) throws Exception {
        // Every bridge argument is a String, so the parameter list is that many String classes;
        // getMethod then finds the public method with that name and argument count.
        Class<?>[] types = new Class<?>[args.length];
        Arrays.fill(types, String.class);
        Method method = bridge.getClass().getMethod(name, types);
        // Allows the call even when the bridge class itself is not public.
        method.setAccessible(true);
        method.invoke(bridge, (Object[]) args);
        // Runs whatever the call posted to the main looper before the caller asserts.
        idle();
    }

    /**
     * Searches every captured log entry for the text and skips entries with a null message;
     * entries build up over the whole test, so an earlier call can satisfy a later check.
     */
    private static boolean hasLog(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    private static void idle() {
        // Runs the tasks already queued on the main looper, which the clicks and callbacks checked
        // in these tests depend on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 只有测试代码把计费替身设为已支付 */
    private static void setPayResult(String result) throws Exception {
        // Writes the private payResult field by reflection on the instance getMCApi() returns; the
        // pay test expects "0" to give success and "-1" to give failure.
        Field field = MCApiFactory.class.getDeclaredField("payResult");
        field.setAccessible(true);
        field.set(MCApiFactory.getMCApi(), result);
    }
}
