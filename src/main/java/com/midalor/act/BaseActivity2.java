/*
 * Shared base for the app's screens, adding status bar styling, keeping the logged-in account
 * across saved state, navigation over the list of open screens from getSysInfo().getCall(),
 * analytics page tracking, logout, image loading helpers and the instant-messaging connection. The
 * static Preference.acc is the shared account state: saved and restored here, and cleared by
 * exitLogin. backHome, backLogin and judgeJumpToMain prune the shared call list and finish the
 * removed activities before starting the main tab or the device home screen. onBackPressed routes
 * through judgeJumpToMain, so every subclass gets the main-tab rebuild on back.
 */
package com.midalor.act;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.core.activity.BaseActivity;
import com.core.communication.http.spi.CallService;
import com.core.imageloader.core.ImagerLoaderHelper;
import com.core.util.LogUtil;
import com.umeng.analytics.MobclickAgent;
import com.midalor.R;
import com.midalor.bean.Account;
import com.midalor.constant.BaseConfig;
import com.midalor.constant.Preference;
import com.midalor.dialog.WaitingDialog;
import com.midalor.util.CUtils;
import com.midalor.util.ImageUtil;
import com.midalor.util.SystemBarTintManager;
import com.midalor.v3.act.ImageBrowserActivity;
import com.midalor.v3.act.ImageBrowserActivity2;
import com.midalor.v5.act.TalkActivity;
import com.midalor.v5.act.VideoActivity;
import com.midalor.v6.act.VideoRecorderActivity;

import io.rong.imlib.RongIMClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

public class BaseActivity2 extends BaseActivity {
    protected Bitmap mShareBitmap;
    /**
     * Filled from background threads by getBitmap2, keyed by the relative url without the resource
     * prefix.
     */
    protected Map<String, Bitmap> BitmapCache = new HashMap<>();

    private static final int COLOR_DEFAULT = Color.parseColor("#428fc5");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On KitKat and newer the status bar turns translucent, except on welcome, splash, video,
        // recorder, chat and both image-browser screens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !(this instanceof WelcomeActivity)
                && !(this instanceof VideoRecorderActivity)
                && !(this instanceof VideoActivity)
                && !(this instanceof SplashActivity)
                && !(this instanceof ImageBrowserActivity)
                && !(this instanceof TalkActivity)
                && !(this instanceof ImageBrowserActivity2)) {
            setTranslucentStatus(true);
        }

        //状态栏着色
        if (!(this instanceof WelcomeActivity) && !(this instanceof SplashActivity)) {
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.green_2dab7c);
        }

        // A non-null account with user id 0 is replaced by the copy saved in the bundle; a null
        // account stays null.
        if (Preference.acc != null && Preference.acc.getUserId() == 0
                && savedInstanceState != null
                && savedInstanceState.getSerializable("acc") != null) {
            Preference.acc = (Account) savedInstanceState.getSerializable("acc");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only an account with a non-zero user id is saved, so a restore never brings back an
        // empty account.
        if (Preference.acc != null && Preference.acc.getUserId() != 0) {
            outState.putSerializable("acc", Preference.acc);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Repeats the onCreate check; once onCreate has restored a saved account its id is
        // non-zero, so this step then does nothing.
        if (Preference.acc != null
                && Preference.acc.getUserId() == 0
                && savedInstanceState != null
                && savedInstanceState.getSerializable("acc") != null) {
            Preference.acc = (Account) savedInstanceState.getSerializable("acc");
        }
    }

    /**
     * These three overrides only delegate to the superclass.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
    }

    /**
     * Finishes every screen in the call list that is not a MainTabActivity, then shows the device
     * home screen, leaving the main tab alive behind it.
     */
    public void backHome() {
        LinkedList<CallService> calls = getSysInfo().getCall();
        if (!calls.isEmpty()) {
            LinkedList<CallService> newCalls = new LinkedList<>();
            for (CallService service : calls) {
                if (!(service instanceof MainTabActivity)) {
                    newCalls.add(service);
                }
            }
            // The shared list is pruned before the screens are finished; each entry is cast to
            // BaseActivity, so the list must hold only such activities.
            getSysInfo().getCall().removeAll(newCalls);
            for (CallService iCallService : newCalls) {
                ((BaseActivity) iCallService).finish();
            }
        }
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_HOME);
        startActivity(i);
    }

    /**
     * Finishes this screen and empties the call list without finishing the other entries, then
     * opens the main tab with CLEAR_TOP.
     */
    public void backLogin() {
        finish();
        LinkedList<CallService> calls = getSysInfo().getCall();
        // Removing through the iterator clears every entry of the shared list in place.
        for (Iterator<CallService> it = calls.iterator(); it.hasNext(); ) {
            it.next();
            it.remove();
        }

        backToMain();
    }

    /**
     * Returns true only when a MainTabActivity in the call list is finishing; then every other
     * screen is finished and dropped and a new main tab is started. An empty list or a live main
     * tab returns false.
     */
    public boolean judgeJumpToMain() {
        LinkedList<CallService> calls = getSysInfo().getCall();
        boolean flag = false;
        if (!calls.isEmpty()) {
            LinkedList<CallService> newCalls = new LinkedList<>();
            for (CallService service : calls) {
                if (service instanceof MainTabActivity) {
                    MainTabActivity main = (MainTabActivity) service;
                    if (main != null && main.isFinishing()) {
                        flag = true;
                        break;
                    }
                }
            }

            if (flag) {
                for (CallService service : calls) {
                    if (!(service instanceof MainTabActivity)) {
                        newCalls.add(service);
                    }
                }
                getSysInfo().getCall().removeAll(newCalls);
                for (CallService callService : newCalls) {
                    ((BaseActivity) callService).finish();
                }
                LogUtil.d(getClass(), "MainTab已销毁,重建MainTab");
                backToMain();
            }
        }
        return flag;
    }

    /**
     * Only the first index is passed, as the "index" extra; CLEAR_TOP closes screens above an
     * existing main tab in the task.
     */
    public void backToMain(Integer... index) {
        Intent it = new Intent(this, MainTabActivity.class);
        it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (index != null && index.length > 0) {
            it.putExtra("index", index[0]);
        }
        startActivity(it);
    }

    public void onKeyEventPreIme(KeyEvent event) {
    }

    @Override
    public void onBackPressed() {
        // The default back action runs only when judgeJumpToMain has not already rebuilt the main
        // tab.
        if (!judgeJumpToMain()) {
            super.onBackPressed();
        }

    }

    /**
     * Clears the login flag, deletes the serialized account file on external storage when it is
     * mounted (otherwise under the data directory), clears and nulls the shared account, then
     * opens the login screen.
     */
    @Override
    public void exitLogin() {
        if (CUtils.isLogin(this)) {
            CUtils.setLogin(this, false);
        }
        // 清空序列化文件
        try {
            File file = null;
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                String path = Environment.getExternalStorageDirectory()
                        + "/midalor/seria";
                file = new File(path);
            } else {
                file = new File(Environment.getDataDirectory() + "/midalor/seria");
            }
            if (file != null) {
                file.delete();
            }
            // If the account is already null this throws inside the try; the exception is caught
            // and the login screen still opens.
            Preference.acc.cleaner();
            Preference.acc = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent in = new Intent(this, LoginActivity.class);
        startActivity(in);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and resume pair with page end and pause in onPause, with each page named by
        // its simple class name.
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // A waiting dialog still showing for a pending request would leak its window.
        WaitingDialog.cancelFor(this);
        super.onDestroy();
    }

    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * Reads synchronously from the image loader's disk cache under RESOURCE_URL + path. A missing
     * or empty file, or an IOException, gives the launcher icon, while a file that exists but
     * cannot be decoded gives null.
     */
    public Bitmap getBitmap(String path) {
        File file = ImagerLoaderHelper.getImageLoader().getDiskCache()
                .get(BaseConfig.RESOURCE_URL + path);
        Bitmap thumb = null;
        if (file.exists() && file.isFile() && file.length() > 0) {
            try {
                FileInputStream fis = new FileInputStream(file);
                thumb = BitmapFactory.decodeStream(fis);
                fis.close();
            } catch (IOException e) {

                e.printStackTrace();
                thumb = BitmapFactory
                        .decodeResource(getResources(), R.mipmap.ic_launcher);
            }
        } else {
            thumb = BitmapFactory
                    .decodeResource(getResources(), R.mipmap.ic_launcher);
        }
        return thumb;
    }

    /**
     * Loads a 150×150 center-cropped bitmap through Glide on a new thread that blocks on get().
     * Nothing signals completion, so callers read BitmapCache later; failures are printed and add
     * no entry.
     */
    public void getBitmap2(final String url) {
        new Thread() {
            @Override
            public void run() {
                try {
                    FutureTarget<Bitmap> futureTarget =
                            Glide.with(BaseActivity2.this)
                                    .load(BaseConfig.RESOURCE_URL + url)
                                    .asBitmap()
                                    .centerCrop()
                                    .into(150, 150);
                    Bitmap bitmap = futureTarget.get();
                    BitmapCache.put(url,bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Runs ImageUtil.loadImage on a new thread for the prefixed url and returns nothing.
     */
    public void loadImage(final String url) {
        new Thread() {
            @Override
            public void run() {
                ImageUtil.loadImage(BaseConfig.RESOURCE_URL + url);
            }
        }.start();
    }

    /**
     * Connects only when the cached "RC_token" preference is non-empty; the callbacks only log the
     * user id or the error.
     */
    public void connectRC(){
        String cacheToken = CUtils.getPreString(this, "RC_token");
        if(!TextUtils.isEmpty(cacheToken)){
            RongIMClient.connect(cacheToken, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {
                    // Inside the callback, getClass() is the anonymous callback's class, not the
                    // activity's.
                    Log.e("MIDALOR", getClass() + ">>>onTokenIncorrect");
                }

                @Override
                public void onSuccess(String s) {
                    Log.e("MIDALOR", getClass() + ">>>usrId=" + s);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    Log.e("MIDALOR", getClass() + ">>>usrId=" + errorCode.getMessage());
                }
            });
        }

    }
}
