/*
 * Shared base for the app's screens. onCreate records the activity in the application's activity
 * list, fixes portrait with no title bar, and then runs the four init hooks in the order view,
 * listener, data, other. Each resume starts MainService. executeTask queues a Task that carries
 * this activity. Subclasses implement onResult and can use isError and handleError to pick out
 * ErrorMsg results. The dialog helpers attach the small listener classes in this package, which
 * call back into exitApp or goToLogin. exitApp finishes every tracked activity and tells the
 * server through ExitRequest.
 */
package com.meltania.shimao.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.baidu.android.pushservice.PushManager;
import com.meltania.common.ExitRequest;
import com.meltania.shimao.Interface.Constant;
import com.meltania.shimao.R;
import com.meltania.shimao.activity.LoginActivity;
import com.meltania.shimao.application.MyApplication;
import com.meltania.shimao.model.ErrorMsg;
import com.meltania.shimao.model.Task;
import com.meltania.shimao.service.MainService;
import com.meltania.shimao.util.AppPrefs;
import com.meltania.shimao.util.ToastUtil;
import com.meltania.shimao.util.UserPrefs;

import java.util.Map;
import java.util.Timer;

public abstract class BaseActivity extends FragmentActivity
        implements Constant, View.OnClickListener {
    /**
     * Set in onCreate from getApplication(). Its activities list is what exitApp walks.
     */
    protected MyApplication app;
    protected ImageLoader imageLoader;

    /**
     * Package-private so ExitResetTask can clear it from the Timer thread. It is true only during
     * the two-second window after the first exit prompt.
     */
    boolean exitPending = false;

    /**
     * The dialog cannot be cancelled, so the user must choose either logout (exitApp through
     * ExitConfirmListener) or log in again (goToLogin through ReloginListener).
     */
    private void showRelogDialog(String errorMsg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setIcon(getResources().getDrawable(R.drawable.app_icon)).setTitle(R.string.app_name)
                .setMessage(errorMsg).setNegativeButton(R.string.dialog_bt_logout, new ExitConfirmListener(this))
                .setPositiveButton(R.string.dialog_bt_login_again, new ReloginListener(this)).show();

    }

    private void startMainService() {
        startService(new Intent(this, MainService.class));
    }

    /**
     * The Task keeps this activity along with cmd and the map, which is passed on unchanged.
     */
    public void executeTask(int cmd, Map<String, String> map) {
        MainService.addTask(new Task(cmd, map, this));
    }

    protected void hideKeyboard(View v) {
        InputMethodManager manager = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Flag 0 hides the keyboard unconditionally. v only supplies the window token, so any view
        // attached to this window will do.
        manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Only error code "110" opens the relogin dialog. Every other code, "999" included, shows the
     * error tip as a long toast.
     */
    protected void handleError(ErrorMsg errorObj) {
        String errorCode = errorObj.getErrorCode();
        String errorMsg = errorObj.getErrorTip();

        if ("110".equals(errorCode)) {
            showRelogDialog(errorMsg);
        } else if ("999".equals(errorCode)) {
            ToastUtil.showLongToast(this, errorMsg);
        } else {
            ToastUtil.showLongToast(this, errorMsg);
        }
    }

    public void openActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public abstract void onResult(Object result, int id);

    /**
     * Forced update: the dialog cannot be cancelled and offers only the confirm button, whose
     * UpdateConfirmListener opens apkUrl and then exits the app.
     */
    protected void showUpdateDialog(String tip, String apkUrl) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setCancelable(false);
        dialog.setIcon(R.drawable.app_icon).setTitle(R.string.setting_new_version)
                .setMessage(tip).setPositiveButton(R.string.setting_bt_version_ok, new UpdateConfirmListener(this, apkUrl)).show();

    }

    /**
     * True only for ErrorMsg instances, which is the type handleError takes. A null result gives
     * false.
     */
    protected boolean isError(Object result) {
        return (result instanceof ErrorMsg);
    }

    /**
     * Optional update: the dialog stays cancelable and has a second button that only dismisses it.
     * Confirming opens apkUrl without exiting.
     */
    protected void showOptionalUpdateDialog(String tip, String apkUrl) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setIcon(R.drawable.app_icon).setTitle(R.string.setting_new_version)
                .setMessage(tip).setPositiveButton(R.string.setting_bt_version_ok, new UpdateOpenListener(this, apkUrl))
                .setNegativeButton(R.string.setting_bt_version_no, new DismissListener(this))
                .show();

    }

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData();

    protected abstract void initOther();

    /**
     * Finishes each non-null activity still recorded in app.activities, then calls app.exit. It
     * then fires an ExitRequest with the stored account id, or an empty value when there is none,
     * and the value 1.
     */
    public void exitApp() {
        for (Activity activity : app.activities) {
            if (activity != null) {
                activity.finish();
            }
        }
        app.exit();
        new ExitRequest(this, AppPrefs.getAccountIdOrEmpty(this), 1).execute();
    }

    /**
     * Double-press exit. The first call sets exitPending, shows the prompt and schedules
     * ExitResetTask for 2000 ms. A call made while the flag is still set exits the app. For
     * example, presses at 0 ms and 1500 ms exit, while presses at 0 ms and 2500 ms only prompt
     * twice.
     */
    protected void confirmExit() {
        if (!exitPending) {
            exitPending = true;
            ToastUtil.showToast(this, getResources().getString(R.string.exit_app));
            new Timer().schedule(new ExitResetTask(this), 2000);
        } else {
            exitApp();
        }
    }

    /**
     * Gives the listener classes this activity for use as a Context.
     */
    protected BaseActivity self() {
        return this;
    }

    /**
     * CLEAR_TOP removes any activities above an existing LoginActivity in the task, and finish
     * also closes this screen.
     */
    protected void goToLogin() {
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Added here and removed in onDestroy, so the list tracks created, not yet destroyed
        // activities for exitApp.
        app = (MyApplication) getApplication();
        app.activities.add(this);

        imageLoader = ImageLoader.getInstance();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Must be requested before any content view is set, which is why it runs ahead of
        // initView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        initView();
        initListener();
        initData();
        initOther();

        // Push registration starts only while UserPrefs reports that no binding exists yet.
        if(!UserPrefs.isBound(getApplicationContext())){
            PushManager.startWork(getApplicationContext(), 0,
                    "YOUR_BAIDU_PUSH_API_KEY");
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        app.activities.remove(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Called on every resume. startService on a service that is already running only delivers
        // another start command; it does not create a second instance.
        startMainService();
        super.onResume();
    }
}
