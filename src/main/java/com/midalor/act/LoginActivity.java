/*
 * Offers WeChat, QQ and phone-number login. Tapping WeChat or QQ registers this activity as the
 * SNS callback and starts that provider's activity. onLoginCompleted then receives the result: for
 * WeChat it swaps the code for a token and profile on a worker thread, and for QQ it parses the
 * returned JSON directly. Both paths hand openid, nickname, avatar URL (and WeChat's unionid) to
 * the handlers Handler, which calls regWX or regQQ to post the login request. The reply lands in
 * loginByWeiXinCallBack or loginByQQCallBack, which close the waiting dialog and either open
 * MainTabActivity or toast the error.
 */
package com.midalor.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.core.OverrideImageView;
import com.core.communication.http.spi.Messager;
import com.core.view.ActionBar;
import com.ta.utdid2.android.utils.StringUtils;
import com.midalor.R;
import com.midalor.dialog.WaitingDialog;
import com.midalor.listener.ISNSRespListener;
import com.midalor.sns.qq.QQLoginActivity;
import com.midalor.util.CUtils;
import com.midalor.util.ToastUtil;
import com.midalor.util.https.HttpsClients;
import com.midalor.wxapi.WXEntryActivity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity2 implements View.OnClickListener, ISNSRespListener {

    private static final String TAG = "LoginActivity";
    private static final int LOGIN_WX = 0x1;
    private static final int LOGIN_QQ = 0x2;

    @BindView(R.id.WX_IV)
    OverrideImageView         mWXIV;
    @BindView(R.id.QQ_IV)
    OverrideImageView         mQQIV;
    @BindView(R.id.phone_IV)
    OverrideImageView         mphoneIV;
    @BindView(R.id.login_titlebar_TB)
    ActionBar         mTitleBar;
    /**
     * Set only when a login request was dispatched, and cancelled then nulled by either callback.
     */
    private   WaitingDialog waitDialog;

    /**
     * Built without a Looper argument, so it runs on the thread that constructs the activity, the
     * main thread. Worker threads post here so that regWX and regQQ, which show a dialog, run on
     * the UI thread.
     */
    final Handler handlers = new Handler() {
        @Override public void handleMessage(Message msg) {
            Object[] objs = (Object[]) msg.obj;
            // Drops any message not carrying at least openid, nickname and avatar, the three
            // entries both login paths put first.
            if (objs == null || objs.length < 3) {
                return;
            }

            String openid = objs[0].toString();
            String nickname = objs[1].toString();
            String headimg = objs[2].toString();
            String unionid = "";
            // Only the WeChat message has a fourth entry; for QQ unionid stays empty and regQQ
            // doesn't take it.
            if (objs.length == 4) {
                unionid = objs[3].toString();
            }
            // 1000000: WeChat login succeeded, 1000001: QQ login succeeded
            if (msg.what == 1000000) {
                regWX(openid, nickname, headimg, unionid);
            } else if (msg.what == 1000001) {
                regQQ(openid, nickname, headimg);
            }
        }
    };

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        register(100);
        setContentView(R.layout.activity_login);
        // Must follow setContentView, or the binder's findRequiredView finds no views and fails.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mTitleBar.setTitle("登 录");
        // Tapping the back action behaves like the system back key; its icon is R.mipmap.back.
        mTitleBar.setBackAction(new ActionBar.Action() {
            @Override public void performAction(View view) {
                onBackPressed();
            }

            @Override public int getDrawable() {
                return R.mipmap.back;
            }

            @Override public int getText() {
                return 0;
            }
        });
    }

    /**
     * The generated binder also routes the three image buttons here; the switch tells them apart
     * by view id.
     */
    @OnClick({ R.id.QQ_IV, R.id.WX_IV, R.id.phone_IV, })
    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.WX_IV:
                // Registers this activity so onLoginCompleted gets the WeChat result; the QQ
                // branch passes an empty tag instead of "login".
                SNSActivity.setCallback(this, "login");
                Intent i = new Intent(this, WXEntryActivity.class);
                startActivity(i);
                break;
            case R.id.QQ_IV:
                SNSActivity.setCallback(this, "");
                Intent ii = new Intent(this, QQLoginActivity.class);
                startActivity(ii);
                break;
            // Sets no SNS callback, since LoginMobileActivity sends its own request.
            case R.id.phone_IV:
                Intent iii = new Intent(this, LoginMobileActivity.class);
                startActivity(iii);
                break;
            default:
                break;
        }
    }

    /**
     * snsid 1 is WeChat, where userinfo is the authorization code; snsid 2 is QQ, where userinfo
     * holds the profile as JSON text. Any other id is ignored.
     */
    @Override public void onLoginCompleted(int snsid, final Object userinfo) {
        if (snsid == 1) {
            String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WECHAT_APP_ID&secret=YOUR_WECHAT_APP_SECRET&code=" + userinfo + "&grant_type=authorization_code";
            // The HTTP calls run on a new thread because Android forbids network I/O on the main
            // thread.
            new Thread(new Runnable() {
                @Override public void run() {
                    String result = HttpsClients.getContent(url);
                    // A null or empty reply counts as failure; toasts go through runOnUiThread
                    // because this is the worker thread.
                    if (result == null || result.equals("")) {
                        runOnUiThread(new Runnable() {
                            @Override public void run() {
                                ToastUtil.showToastInThread(LoginActivity.this, "授权失败");
                            }
                        });
                        return;
                    }
                    // Any reply containing the text errcode is treated as an error without being
                    // parsed.
                    if (result.contains("errcode")) {
                        runOnUiThread(new Runnable() {
                            @Override public void run() {
                                ToastUtil.showToastInThread(LoginActivity.this, "授权失败");
                            }
                        });
                    } else {
                        try {
                            //微信授权成功，获取用户信息
                            JSONObject obj = new JSONObject(result);
                            // get throws JSONException for a missing key, which the catch below
                            // turns into the generic failure toast.
                            String access_token = obj.get("access_token").toString();
                            String openid = obj.get("openid").toString();
                            // Second request: the token and openid fetch the user's profile.
                            String url = "https://api.weixin.qq.com/sns/userinfo?access_token=" + access_token + "&openid=" + openid;
                            result = HttpsClients.getContent(url);
                            if (result == null || result.equals("")) {
                                runOnUiThread(new Runnable() {
                                    @Override public void run() {
                                        ToastUtil.showToastInThread(LoginActivity.this, "获取用户信息失败");
                                    }
                                });
                                return;
                            }
                            if (result.contains("errcode")) {
                                runOnUiThread(new Runnable() {
                                    @Override public void run() {
                                        ToastUtil.showToastInThread(LoginActivity.this, "获取用户信息失败");
                                    }
                                });
                            } else {
                                JSONObject juser = new JSONObject(result);
                                String nick = juser.getString("nickname");
                                String headimg = juser.getString("headimgurl");
                                if (!TextUtils.isEmpty(headimg)) {
                                    // Drops the last character of the avatar URL and appends 96,
                                    // so a URL ending in /0 ends in /96 instead.
                                    headimg = headimg.subSequence(0, headimg.length() - 1) + "96";
                                }

                                // getString throws if unionid is absent, so such a profile also
                                // ends in the catch below.
                                String unionid = juser.getString("unionid");
                                Message msg = Message.obtain();
                                msg.what = 1000000;
                                Object[] objs = new Object[] { openid, nick, headimg, unionid };
                                msg.obj = objs;
                                // Hands the four values to the main thread; their order must match
                                // what handleMessage reads.
                                handlers.sendMessage(msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            runOnUiThread(new Runnable() {
                                @Override public void run() {
                                    ToastUtil.showToastInThread(LoginActivity.this, "快捷登录失败");
                                }
                            });
                        }
                    }
                }
            }).start();
        } else if (snsid == 2) {
            // The QQ branch runs on the calling thread and shows its toasts directly.
            if (userinfo == null || StringUtils.isEmpty(userinfo.toString())) {
                Toast.makeText(this, "快捷登录失败", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    JSONObject juser = new JSONObject(userinfo.toString());
                    System.err.println("登录返回客户信息》？》》" + juser.toString());
                    String nick = juser.getString("nickname");
                    // optString returns an empty string rather than throwing, so figureurl_2 is
                    // the fallback. getString on that, on nickname or on openid throws and lands
                    // in the catch.
                    String headimg = juser.optString("figureurl_qq_2");
                    if (headimg == null || headimg.length() <= 0) {
                        headimg = juser.getString("figureurl_2");
                    }

                    Message msg = Message.obtain();
                    msg.what = 1000001;
                    Object[] objs = new Object[] { juser.getString("openid"), nick, headimg };
                    msg.obj = objs;
                    handlers.sendMessage(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "快捷登录失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override public void onShareCompleted(int snsid) {

    }

    @Override public void OnShareError(String error) {

    }

    @Override public void OnShareCancel() {

    }

    /**
     * Sends the loginByWeiXin request. The callback name and this class's name travel as strings,
     * so renaming loginByWeiXinCallBack means changing this string too.
     */
    private void regWX(String openid, String nickname, String headimg, String unionid) {
        HashMap<String, Object> params = new HashMap<>();
        try {
            params.put("openid", openid);
            params.put("nickName", nickname);
            params.put("headimgurl", headimg);
            params.put("unionid", unionid);
            boolean flag = getNetService().send(getCode(), "loginByWeiXin", "loginByWeiXinCallBack", this
                                                        .getClass().getName(), "loginApi", 0, params);
            // The signing dialog appears only if send reports the request was dispatched.
            if (flag) {
                waitDialog = new WaitingDialog(this);
                waitDialog.setStyle(R.style.dialog);
                waitDialog.setContent(getText(R.string.signing).toString());
                waitDialog.showdialog(null);
            }
        } finally {
            // Cleared in finally, after send returns or throws.
            if (!params.isEmpty()) {
                params.clear();
            }
        }
    }

    public void loginByWeiXinCallBack(Messager mgr) {
        if (waitDialog != null) {
            waitDialog.cancel();
            waitDialog = null;
        }
        if (mgr.getResponseCode() == 200) {
            int registeBodhiGift = mgr.getParamerInt("registeBodhiGift");
            // A positive registeBodhiGift stores 1 under the "luck" preference; zero or less
            // leaves it as it was.
            if (registeBodhiGift > 0) {
                CUtils.setPreInt(this, "luck", 1);
            }
            connectRC();
            Intent in = new Intent(this, MainTabActivity.class);
            startActivity(in);
            // finish removes the login screen, so pressing back in MainTabActivity doesn't return
            // here.
            finish();
        } else {
            // On any code other than 200, the server's message is toasted and the user stays on
            // this screen.
            Toast.makeText(this, mgr.getResponseMsg(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same as regWX but sends loginByQQ without unionid; the reply goes to loginByQQCallBack.
     */
    private void regQQ(String openid, String nickname, String headimg) {
        HashMap<String, Object> params = new HashMap<>();
        try {
            params.put("openid", openid);
            params.put("nickName", nickname);
            params.put("headimgurl", headimg);
            boolean flag = getNetService().send(getCode(), "loginByQQ", "loginByQQCallBack", this
                                                        .getClass().getName(), "loginApi", 0, params);
            if (flag) {
                waitDialog = new WaitingDialog(this);
                waitDialog.setStyle(R.style.dialog);
                waitDialog.setContent(getText(R.string.signing).toString());
                waitDialog.showdialog(null);
            }
        } finally {
            if (!params.isEmpty()) {
                params.clear();
            }
        }
    }

    /**
     * Mirrors loginByWeiXinCallBack for the QQ request.
     */
    public void loginByQQCallBack(Messager mgr) {
        if (waitDialog != null) {
            waitDialog.cancel();
            waitDialog = null;
        }
        if (mgr.getResponseCode() == 200) {
            int registeBodhiGift = mgr.getParamerInt("registeBodhiGift");
            if (registeBodhiGift > 0) {
                CUtils.setPreInt(this, "luck", 1);
            }
            connectRC();
            Intent in = new Intent(this, MainTabActivity.class);
            startActivity(in);
            finish();
        } else {
            Toast.makeText(this, mgr.getResponseMsg(), Toast.LENGTH_LONG).show();
        }
    }
}
