/*
 * Hosts a WebView game behind the MC SDK. onCreate registers the SDK callbacks, sets up the
 * WebView and starts the SDK login. A successful login stores the account number, token and extra
 * parameter on the activity, then loads the game page with them. The page calls back through a
 * JavaScript bridge named android to start payments, upload role data or open an external page,
 * and the SDK reports those results to the payment and role callbacks, which log and show toasts.
 * Logout restarts the login flow, while a failed real-name check or a confirmed exit ends the
 * process; lifecycle events and the back key are forwarded to the SDK.
 */
package com.evvevio.demo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import com.evvevio.qysg.R;
import com.mchsdk.open.AuthenticationResult;
import com.mchsdk.open.GPExitResult;
import com.mchsdk.open.GPUserResult;
import com.mchsdk.open.IGPExitObsv;
import com.mchsdk.open.IGPUserObsv;
import com.mchsdk.open.LogoutCallback;
import com.mchsdk.open.MCApiFactory;
import com.mchsdk.open.OrderInfo;
import com.mchsdk.open.PayCallback;
import com.mchsdk.open.RealNameAuthenticationCallback;
import com.mchsdk.open.RoleInfo;
import com.mchsdk.open.UploadRoleCallBack;

import g.d.a1.x;
import g.d.j0;

/**
 * Lets initWebView enable JavaScript without the lint warning.
 */
@SuppressLint("SetJavaScriptEnabled")
public class MainActivity extends Activity {

    /**
     * Only codes -1 and 1 are acted on. On 1 the three fields are set before reloadGame, because
     * loadGameUrl reads userId and token. An empty account number makes the reload only hide the
     * background.
     */
    public IGPUserObsv loginObserver = new IGPUserObsv() {
        @Override
        public void onFinish(GPUserResult result) {
            switch (result.getmErrCode()) {
                case -1:
                    Log.e(TAG, "sdk登录回调：登录失败");
                    break;
                case 1:
                    // 获取用户信息
                    setUserId(MainActivity.this, result.getAccountNo());
                    setToken(MainActivity.this, result.getToken());
                    // Age status and birthday are only logged, not stored.
                    int ageStatus = result.getAgeStatus();
                    String birthday = result.getBirthday();
                    setExtraParam(MainActivity.this, result.getExtra_param());
                    Log.w(TAG, "sdk登录成功,userid = " + getUserId(MainActivity.this) + "，ageStatus = " + ageStatus + "， birthday = " + birthday);
                    reloadGame(MainActivity.this);
                    break;
            }

        }
    };

    /**
     * Any AgeStatus other than 2 finishes the activity and ends the whole process, so play
     * continues only for status 2.
     */
    public RealNameAuthenticationCallback mRealNameAuthenticationCallback = new RealNameAuthenticationCallback() {
        @Override
        public void authenticationResult(AuthenticationResult mRealNameAuthenticationResult) {
            int ageStatus = mRealNameAuthenticationResult.AgeStatus;
            String userBirthday = mRealNameAuthenticationResult.UserBirthday;

            if (ageStatus == 2){
                Log.i(TAG, "sdk实名认证回调：成功在sdk内进行了实名认证，且已满18周岁，现在游戏可以对该玩家解除相关防沉迷限制,该玩家生日为："+userBirthday);
            }else{
                finish();
                System.exit(0);
            }
        }
    };
    /**
     * Null or empty results are ignored. On "1" the floating ball is closed and login starts
     * again; that login's success reaches loginObserver, which reloads the page with the new
     * credentials.
     */
    public LogoutCallback mLogoutCallback = new LogoutCallback() {
        @Override
        public void logoutResult(String mLogoutResult) {
            if (TextUtils.isEmpty(mLogoutResult))return;
            if ("1".equals(mLogoutResult)){
                Log.i(TAG, "sdk注销回调：注销成功");
                MCApiFactory.getMCApi().stopFloating(getActivity(MainActivity.this));//关闭游戏内悬浮球
                MCApiFactory.getMCApi().startlogin(getActivity(MainActivity.this));//开始登录
            }else {
                Log.e(TAG, "sdk注销回调：注销失败");
            }
        }
    };
    /**
     * Only "1" counts as success; any other value, null included, shows the failure toast.
     */
    public UploadRoleCallBack mUploadRoleCallback = new UploadRoleCallBack() {
        @Override
        public void onUploadComplete(String mUploadRoleResult) {
            if ("1".equals(mUploadRoleResult)) {
                Log.i(TAG, "sdk上传角色回调：上传角色成功");
                Toast.makeText(getActivity(MainActivity.this), "上传角色成功", Toast.LENGTH_LONG).show();
            } else {
                Log.e(TAG, "sdk上传角色回调：上传角色失败");
                Toast.makeText(getActivity(MainActivity.this), "上传角色失败", Toast.LENGTH_LONG).show();
            }
        }
    };
    /**
     * Unlike the role callback, "0" means success here. Null or empty returns with no toast, and
     * any other text is treated as a failure.
     */
    public PayCallback mPayCallback = new PayCallback() {
        @Override
        public void callback(String mPayResult) {//为0表示支付成功
            if (TextUtils.isEmpty(mPayResult))
                return;
            Log.w(TAG, mPayResult);
            if ("0".equals(mPayResult)) {
                Log.i(TAG, "sdk支付回调：支付成功");
                Toast.makeText(getActivity(MainActivity.this), "支付成功", Toast.LENGTH_LONG).show();
            } else {
                Log.e(TAG, "sdk支付回调：支付失败");
                Toast.makeText(getActivity(MainActivity.this), "支付失败", Toast.LENGTH_LONG).show();
            }
        }
    };

    /**
     * Code 1 closes the floating ball, finishes and exits the process. Code 0 only logs and the
     * game stays open; other codes are ignored.
     */
    public IGPExitObsv exitObserver = new IGPExitObsv() {

        @Override
        public void onExitFinish(GPExitResult result) {
            switch (result.mResultCode) {
                case 0:
                    Log.i(TAG, "退出回调:点击了退出程序确认弹窗中【取消】按钮");
                    break;
                case 1:
                    Log.i(TAG, "退出回调:点击了退出程序确认弹窗中【确定】按钮，开始执行退出程序操作");
                    MCApiFactory.getMCApi().stopFloating(getActivity(MainActivity.this));
                    finish();
                    System.exit(0);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * These three fields are set by loginObserver and stay null until the first successful login.
     * loadGameUrl and the JavaScript pay method read them.
     */
    public String userId;
    public String token;
    public static final String TAG = "MainActivity";

    public String extraParam;
    /**
     * These static helpers read or write fields of the given instance. The callbacks and the
     * bridge object call them with MainActivity.this, and each setter returns the value it stored.
     */
    public static Activity getActivity(MainActivity mainActivity) {

        return mainActivity.activity;

    }

    public static PayCallback getPayCallback(MainActivity mainActivity) {

        return mainActivity.mPayCallback;

    }

    public static UploadRoleCallBack getUploadRoleCallback(MainActivity mainActivity) {

        return mainActivity.mUploadRoleCallback;

    }

    public static String getUserId(MainActivity mainActivity) {

        return mainActivity.userId;

    }

    public static String setUserId(MainActivity mainActivity, String  userId) {

        return mainActivity.userId = userId;

    }

    public static String getExtraParam(MainActivity mainActivity) {

        return mainActivity.extraParam;

    }

    public static String setExtraParam(MainActivity mainActivity, String  extraParam) {

        return mainActivity.extraParam = extraParam;

    }



    public static String getToken(MainActivity mainActivity) {

        return mainActivity.token;

    }

    public static String setToken(MainActivity mainActivity, String  token) {

        return mainActivity.token = token;

    }

    /**
     * Called by loginObserver to load the page once credentials are stored.
     */
    public static void reloadGame(MainActivity mainActivity) {

        mainActivity.loadGameUrl();

    }

    public WebView webView;
    /**
     * Set to this in onCreate and passed to the SDK by the lifecycle forwards; it stays null when
     * onCreate returns early.
     */
    public Activity activity;
    public ImageView gameBgView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the launch only brought an existing task to the front, this new instance finishes
        // at once and skips all setup. Its webView, activity and credentials are therefore never
        // set.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // Activity was brought to front and not created
            finish();
            return;
        }
        activity = this;
        setContentView(R.layout.my_activity_main);
        // Callbacks are registered and the WebView built before startlogin, since the login result
        // is delivered to loginObserver and ends in webView.loadUrl.
        initSdk();
        initWebView();
        if(j0.y()){
            x.f(this);
        }
        MCApiFactory.getMCApi().startlogin(activity);

    }

    /**
     * Binds the background image and the WebView, configures page settings and exposes the bridge
     * object to page scripts under the name android.
     */
    public final void initWebView() {
        gameBgView = findViewById(R.id.gameBg);
        webView = findViewById(R.id.root_web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setDisplayZoomControls(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setEnableSmoothTransition(true);
        settings.setGeolocationEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setLoadWithOverviewMode(true);
        settings.setNeedInitialFocus(true);
        settings.setSupportMultipleWindows(true);
        settings.setSupportZoom(true);
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(true);

        // setMediaPlaybackRequiresUserGesture exists from API 17 and setSafeBrowsingEnabled from
        // API 26, hence the version checks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            settings.setMediaPlaybackRequiresUserGesture(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            settings.setSafeBrowsingEnabled(true);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // Only methods marked @JavascriptInterface are callable from the page. The WebView calls
        // them on a background thread rather than the main thread.
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void pay(String name, String price, String extend, String roleId, String roleName, String serverName, String roleLevel) {
                String productId = "";
                // Price is converted to whole cents by rounding, since a double product can fall
                // just under the whole value: 0.29 * 100 evaluates to 28.999999999999996, which a
                // bare cast turns into 28. A price of "6.99" gives 699 and product 1002. A price
                // matching no case keeps productId at its initial value and the order is still
                // sent; a non-numeric price throws NumberFormatException.
                int priceInCents = (int) Math.round(Double.parseDouble(price) * 100);	// 价格换算为分，用于匹配商品编号
                switch (priceInCents) {
                    case 149:
                        productId = "1001";
                        break;
                    case 699:
                        productId = "1002";
                        break;
                    case 1499:
                        productId = "1003";
                        break;
                    case 2799:
                        productId = "1004";
                        break;
                    case 6599:
                        productId = "1005";
                        break;
                    case 11999:
                        productId = "1006";
                        break;
                }

                Log.e("Payzf", productId);
                OrderInfo OrderInfo = new OrderInfo(); // 定义订单request类对象

                /*
                 * 商品信息
                 */
                OrderInfo.setProductId(productId);
                OrderInfo.setProductName(name);
                OrderInfo.setProductDesc(name);
                Log.e("Payzfmap", OrderInfo.getProductId());
                Log.e("Payzf", OrderInfo.getProductName());
                Log.e("Payzf", OrderInfo.getProductDesc());
                //价格传递测试
                Log.e("Payzfor", price);
                Log.e("Payzfor1", "" + priceInCents);
                // The amount passed is the cent value computed above, e.g. 699 for "6.99".
                OrderInfo.setAmount(priceInCents);

                // serverName fills both the server name and the game server id.
                OrderInfo.setServerName(serverName);
                Log.e("Payzf", OrderInfo.getGameServerId());
                OrderInfo.setGameServerId(serverName);
                Log.e("Payzf", OrderInfo.getServerName());
                OrderInfo.setRoleName(roleName);
                Log.e("Payzf", OrderInfo.getRoleName());
                OrderInfo.setRoleId(roleId);
                Log.e("Payzf", OrderInfo.getRoleId());
                OrderInfo.setRoleLevel(roleLevel);


                /*
                 * 保留字段
                 */
                OrderInfo.setGoodsReserve("其它信息");

                /*
                 * 额外参数
                 */
                OrderInfo.setExtra_param(getExtraParam(MainActivity.this));
                OrderInfo.setExtendInfo(extend);
                // The payment result arrives later at mPayCallback.
                MCApiFactory.getMCApi().pay(getActivity(MainActivity.this), OrderInfo, getPayCallback(MainActivity.this));
                Log.e("Payzf", String.valueOf(OrderInfo));
            }

            /**
             * 上传角色
             */
            @JavascriptInterface
            public void upload(String action, String level, String roleId, String roleName, String server) {
                RoleInfo mRoleInfo = new RoleInfo();
                mRoleInfo.setServerId(server);
                mRoleInfo.setServerName(server);
                mRoleInfo.setRoleName(roleName);
                mRoleInfo.setRoleId(roleId);
                mRoleInfo.setRoleLevel(level);
                mRoleInfo.setRoleCombat("199999");
                mRoleInfo.setPlayerReserve("其它信息");
                MCApiFactory.getMCApi().uploadRole(mRoleInfo, getUploadRoleCallback(MainActivity.this));
            }



            @JavascriptInterface
            public void showQrCode() {

                Uri uri = Uri.parse("https://www.game-portal.example/api/game/transit?game=qysg");
                Intent shareIntent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(shareIntent);

            }

        }, "android");
    }

    /**
     * The background is hidden even when there is no user yet. The URL is the zy_app_url string
     * with user_id and token appended unencoded, so user 42 and token abc give
     * base?user_id=42&token=abc. The log line leaves the token out.
     */
    public final void loadGameUrl() {
        gameBgView.setVisibility(View.INVISIBLE);
        if (TextUtils.isEmpty(userId))
            return;
        String url = getString(R.string.zy_app_url) + "?user_id=" + userId + "&token=" + token;
        Log.w(TAG, "url--->" + getString(R.string.zy_app_url) + "?user_id=" + userId);
        webView.loadUrl(url);
    }

    /**
     * Registers the login, logout and real-name callbacks after init. onCreate runs this before
     * startlogin so the login result has a receiver.
     */
    public final void initSdk() {
        MCApiFactory.getMCApi().init(this);
        MCApiFactory.getMCApi().setLoginCallback(loginObserver);
        MCApiFactory.getMCApi().initLogoutCallback(mLogoutCallback);
        MCApiFactory.getMCApi().initRealNameAuthenticationCallback(mRealNameAuthenticationCallback);
    }

    /**
     * 页面中点击事件
     */

    public void onAdClick(View view) {
        startActivity(new Intent(this, AdActivity.class));
    }

    /**
     * This and the lifecycle methods below forward to the SDK with the stored activity, after the
     * framework's own handling.
     */
    @Override
    public void onStop() {
        super.onStop();
        MCApiFactory.getMCApi().onStop(activity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDestroy is forwarded without an activity argument.
        MCApiFactory.getMCApi().onDestroy();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MCApiFactory.getMCApi().onActivityResult(requestCode, resultCode, data);
    }



    @Override
    public void onPause() {
        super.onPause();
        MCApiFactory.getMCApi().onPause(activity);

    }

    @Override
    public void onResume() {
        super.onResume();
        MCApiFactory.getMCApi().onResume(activity);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses open the SDK exit dialog instead of reaching super.onKeyDown, and
        // exitObserver decides whether the app closes. Other keys keep default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            //拦截返回按钮，调用游戏退出面板初始化接口
            MCApiFactory.getMCApi().exitDialog(activity, exitObserver);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
