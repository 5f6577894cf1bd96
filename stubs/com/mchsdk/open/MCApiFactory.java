// Stand-in for the game channel's sign-in and billing SDK, which no registry serves:
// sign-in is a local dialog, billing always answers unpaid, no server is called.
package com.mchsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.UUID;

public class MCApiFactory {

    private static final String TAG = "MCApiFactory";
    private static final MCApiFactory mcApi = new MCApiFactory();

    private IGPUserObsv loginCallback;
    private LogoutCallback logoutCallback;
    private RealNameAuthenticationCallback realNameCallback;
    private View floatingView;
    private String payResult = "-1";// 替身不收款，始终回未支付

    public static MCApiFactory getMCApi() {
        return mcApi;
    }

    // 替身的初始化没有要保存的东西
    public void initApplication(Context application) {
    }

    public void init(Activity activity) {
    }

    public void setLoginCallback(IGPUserObsv loginCallback) {
        this.loginCallback = loginCallback;
    }

    public void initLogoutCallback(LogoutCallback logoutCallback) {
        this.logoutCallback = logoutCallback;
    }

    public void initRealNameAuthenticationCallback(RealNameAuthenticationCallback realNameCallback) {
        this.realNameCallback = realNameCallback;
    }

    public void startlogin(final Activity activity) {
        LinearLayout form = new LinearLayout(activity);
        form.setOrientation(LinearLayout.VERTICAL);
        final EditText account = new EditText(activity);
        account.setHint("账号");
        form.addView(account);
        final EditText birthday = new EditText(activity);
        birthday.setHint("生日 yyyy-MM-dd");
        form.addView(birthday);
        new AlertDialog.Builder(activity)
                .setTitle("登录")
                .setView(form)
                .setCancelable(false)
                .setPositiveButton("登录", (dialog, which) ->
                        login(activity, account.getText().toString().trim(), birthday.getText().toString().trim()))
                .show();
        Log.i(TAG, "显示登录对话框");
    }

    private void login(Activity activity, String account, String birthday) {
        if (TextUtils.isEmpty(account)) {
            Log.e(TAG, "登录失败：账号为空");
            loginCallback.onFinish(new GPUserResult(-1, null, null, null, 0));
            return;
        }
        int ageStatus = ageStatus(birthday);
        loginCallback.onFinish(new GPUserResult(1, account, UUID.randomUUID().toString(), birthday, ageStatus));
        realNameCallback.authenticationResult(new AuthenticationResult(ageStatus, birthday));
        showFloating(activity);
    }

    /** 2：已满18周岁；1：未满18周岁；0：没有有效生日 */
    private static int ageStatus(String birthday) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        format.setLenient(false);
        Calendar adult = Calendar.getInstance();
        try {
            adult.setTime(format.parse(birthday));
        } catch (ParseException e) {
            return 0;
        }
        adult.add(Calendar.YEAR, 18);
        return adult.after(Calendar.getInstance()) ? 1 : 2;
    }

    private void showFloating(Activity activity) {
        stopFloating(activity);
        Button button = new Button(activity);
        button.setText("注销");
        button.setOnClickListener(v -> logoutCallback.logoutResult("1"));
        activity.addContentView(button, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        floatingView = button;
    }

    public void stopFloating(Activity activity) {
        if (floatingView != null && floatingView.getParent() != null) {
            ((ViewGroup) floatingView.getParent()).removeView(floatingView);
        }
        floatingView = null;
    }

    public void pay(Activity activity, OrderInfo order, PayCallback callback) {
        callback.callback(payResult);
    }

    public void uploadRole(RoleInfo role, UploadRoleCallBack callback) {
        boolean complete = !TextUtils.isEmpty(role.roleId) && !TextUtils.isEmpty(role.roleName)
                && !TextUtils.isEmpty(role.serverId);
        callback.onUploadComplete(complete ? "1" : "0");
    }

    public void exitDialog(Activity activity, final IGPExitObsv observer) {
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏？")
                .setNegativeButton("取消", (dialog, which) -> observer.onExitFinish(new GPExitResult(0)))
                .setPositiveButton("确定", (dialog, which) -> observer.onExitFinish(new GPExitResult(1)))
                .show();
    }

    // 生命周期：替身没有要做的事
    public void onPause(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
