/*
 * Screen that hosts the friends-circle feed fragment and carries out the actions the feed asks
 * for. Each network request passes its action name, the name of a public callback method on this
 * activity and this class's name. When a callback gets response code 200 it hands the Messager to
 * the fragment method of the same name; any other code shows the server's message in a toast.
 * share stores the chosen post in mTrendsData, which the share-channel methods and
 * onShareCompleted later read. enjoy stores the list position in mPosition, which enjoyCallBack
 * reads when the reply arrives.
 */
package com.midalor.v6.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.core.communication.http.spi.Messager;
import com.core.util.LogUtil;
import com.core.view.ActionBar;
import com.core.view.popupwindow.BasePopupWindow;
import com.midalor.R;
import com.midalor.act.BaseActivity2;
import com.midalor.act.LoginActivity;
import com.midalor.act.SNSActivity;
import com.midalor.constant.BaseConfig;
import com.midalor.constant.Preference;
import com.midalor.dialog.WaitingDialog;
import com.midalor.listener.ISNSRespListener;
import com.midalor.sns.qq.QQShareActivity;
import com.midalor.sns.qq.QZoneShareActivity;
import com.midalor.util.AudioPlayManager;
import com.midalor.util.CUtils;
import com.midalor.util.SNSUtil;
import com.midalor.util.ToastUtil;
import com.midalor.v3.act.team.TrendsDetailsActivity;
import com.midalor.v3.bean.TrendsBean;
import com.midalor.v3.fragment.FriendsCircleFragment;
import com.midalor.widget.popupwindow.SharePopupWindow;
import com.midalor.wxapi.WXEntryActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 一修圈
 */
public class FriendsCircleActivity
        extends BaseActivity2
        implements ISNSRespListener {

    private static final String TAG = "FriendsCircleActivity";

    @BindView(R.id.titleBar)
    ActionBar mTitleBar;

    /**
     * Read from the launching intent's "primary_key" extra, or -1 when that extra is absent, and
     * returned by getUserId.
     */
    private int mUserId;// 用户Id
    private SharePopupWindow mPopupWindow;
    private TrendsBean mTrendsData;// 要分享的动态数据
    private WaitingDialog mWaitDialog;
    private FriendsCircleFragment mFragment;

    /**
     * Position of the most recent enjoy request; a later enjoy overwrites it before an earlier
     * reply is handled.
     */
    private int mPosition = 0;

    /**
     * Matched in onActivityResult to recognise results coming back from the trends details screen.
     */
    private final int REQUEST_CODE_TRENDS = 400;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These steps run before super.onCreate, so the registration and mUserId are already set
        // while the base class starts up.
        register(760);
        mUserId = getIntent().getIntExtra("primary_key", -1);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v6_friends_circle);
        // Binding must follow setContentView so that R.id.titleBar exists; initView then relies on
        // mTitleBar being non-null.
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        mTitleBar.setTitle("一修圈");
        // Returning 0 from getText shows the back action as the back icon only.
        mTitleBar.setBackAction(new ActionBar.Action() {
            @Override
            public int getText() {
                return 0;
            }

            @Override
            public int getDrawable() {
                return R.mipmap.back;
            }

            @Override
            public void performAction(View view) {
                onBackPressed();
            }
        });
        // Here the right action has text and no drawable (0). It removes the fragment's header
        // before it opens the message list with entrance code 101.
        mTitleBar.setRightAction(new ActionBar.Action() {
            @Override
            public int getText() {
                return R.string.message;
            }

            @Override
            public int getDrawable() {
                return 0;
            }

            @Override
            public void performAction(View view) {
                mFragment.removeHeaderView();
                Intent intent = new Intent(FriendsCircleActivity.this, MessageListActivity.class);
                intent.putExtra("entrance", 101);
                startActivity(intent);
            }
        });

        // The fragment is declared in the layout, so it only exists after setContentView. Every
        // response callback below forwards to it.
        mFragment = (FriendsCircleFragment) getSupportFragmentManager().findFragmentById(R.id.friends_circle_fragment);
        mFragment.showFragment();
    }

    @Override
    public int getUserId() {
        return mUserId;
    }

    /**
     * For example, a reply with code 200 goes to mFragment.getFirstCallBack, while a reply with
     * code 500 only shows its response message as a toast.
     */
    public void getFirstCallBack(Messager mgr) {
        LogUtil.i("MIDALOR", TAG + ">>>getFirstCallBack>>>");
        if (mgr.getResponseCode() == 200) {
            mFragment.getFirstCallBack(mgr);
        } else {
            ToastUtil.showShortToast(this, mgr.getResponseMsg());
        }
    }

    public void getMoreCallBack(Messager mgr) {
        LogUtil.i("MIDALOR", TAG + ">>>getMoreCallBack>>>");
        if (mgr.getResponseCode() == 200) {
            mFragment.getMoreCallBack(mgr);
        } else {
            ToastUtil.showShortToast(this, mgr.getResponseMsg());
        }
    }

    public void getRefreshCallBack(Messager mgr) {
        LogUtil.i("MIDALOR", TAG + ">>>getRefreshCallBack>>>");
        if (mgr.getResponseCode() == 200) {
            mFragment.getRefreshCallBack(mgr);
        } else {
            ToastUtil.showShortToast(this, mgr.getResponseMsg());
        }
    }

    public void getVigourSmsUnreadCountCallBack(Messager mgr) {
        LogUtil.i("MIDALOR", TAG + ">>>getVigourSmsUnreadCountCallBack>>>");
        if (mgr.getResponseCode() == 200) {
            mFragment.getVigourSmsUnreadCountCallBack(mgr);
        } else {
            ToastUtil.showShortToast(this, mgr.getResponseMsg());
        }
    }

    /**
     * Opens the post's details with its id, creator id and type. The result comes back under
     * REQUEST_CODE_TRENDS.
     */
    public void comment(TrendsBean data) {
        LogUtil.i("MIDALOR", TAG + ">>>comment");
        Intent intent = new Intent(this, TrendsDetailsActivity.class);
        intent.putExtra("primary_key", data.getId());
        intent.putExtra("user_id", data.getCreateUserId());
        intent.putExtra("type", data.getType());
        startActivityForResult(intent, REQUEST_CODE_TRENDS);
    }

    /**
     * If the user is not logged in, or Preference.acc is null, this only opens the login screen.
     * Otherwise the fragment is updated before the request is sent. praiseCallBack only logs, so
     * the reply does not change that update.
     */
    public void praise(int id, int position) {
        LogUtil.i("MIDALOR", TAG + ">>>love>>>id>>>" + id);
        if (!CUtils.isLogin(this) || Preference.acc == null) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }

        refreshPraise(position);

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", id);

        // The arguments are the activity code, the action "praise", the callback method name, this
        // class name, the "vigourApi" API name, the user id and the params.
        getNetService().send(getCode(),
                "praise",
                "praiseCallBack",
                getClass().getName(),
                "vigourApi",
                Preference.acc.getUserId(),
                params);
    }

    public void refreshPraise(int position) {
        mFragment.refreshPraise(position);
    }

    public void praiseCallBack(Messager mgr) {
        LogUtil.i("MIDALOR", TAG + ">>>praiseCallBack>>>");
    }

    public void enjoy(int id, int position) {
        // The position is stored before the login check, so it is updated even when the login
        // screen opens instead.
        mPosition = position;
        LogUtil.i("MIDALOR", TAG + ">>>enjoy");
        if (CUtils.isLogin(this) && Preference.acc != null) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("id", id);

            boolean flag = getNetService().send(getCode(),
                    "enjoy",
                    "enjoyCallBack",
                    getClass().getName(),
                    "vigourApi",
                    Preference.acc.getUserId(),
                    params);
            // The waiting dialog opens only when send reports that the request went out;
            // enjoyCallBack closes it.
            if (flag) {
                mWaitDialog = new WaitingDialog(this);
                mWaitDialog.setStyle(R.style.dialog);
                mWaitDialog.setContent(getText(R.string.gratuitying).toString());
                mWaitDialog.showdialog(null);
            }
        } else {
            Intent in = new Intent(this, LoginActivity.class);
            startActivity(in);
        }
    }

    public void enjoyCallBack(Messager mgr) {
        // The dialog is cancelled and cleared before the result is checked, so it closes on both
        // success and failure.
        if (mWaitDialog != null) {
            mWaitDialog.cancel();
            mWaitDialog = null;
        }

        if (mgr.getResponseCode() == 200) {
            // The amount comes from the "enjoyBodhi" preference, or 50 when it is unset, which
            // gives "土豪赏了50菩提子".
            ToastUtil.showShortToast(this, String.format("土豪赏了%d菩提子",
                    CUtils.getPreInt(this, "enjoyBodhi", 50)));
            mFragment.refreshEnjoy(mPosition);
        } else {
            ToastUtil.showShortToast(this, mgr.getResponseMsg());
        }
    }

    public void getTrendsCommentCallBack(Messager mgr) {
        if (mgr.getResponseCode() == 200) {
            mFragment.getTrendsCommentCallBack(mgr);
        } else {
            ToastUtil.showShortToast(this, mgr.getResponseMsg());
        }
    }

    /**
     * The post is recorded even when a popup is already showing. In that case no new popup opens,
     * but a channel chosen in the open popup shares this newer post.
     */
    public void share(TrendsBean data) {
        LogUtil.i("MIDALOR", TAG + ">>>share");
        mTrendsData = data;

        // A new popup is only created when none exists or the last one has closed, so repeated
        // taps do not stack popups.
        if (mPopupWindow == null || !mPopupWindow.isShowing()) {
            mPopupWindow = new SharePopupWindow(this,
                    findViewById(R.id.root_LL),
                    Gravity.BOTTOM,
                    0,
                    0);
            mPopupWindow.showPopupWindow();
            share();
        }
    }

    /**
     * Maps the four channel views in the popup to their share methods. Clicks on any other view id
     * fall to default and do nothing.
     */
    private void share() {
        if (mPopupWindow != null) {
            mPopupWindow.setOnAction(new BasePopupWindow.OnActionListener() {

                @Override
                public void onAction(View v) {
                    switch (v.getId()) {
                        case R.id.wechat_friends_LL:
                            shareWeChatFriends();
                            break;
                        case R.id.wechat_friends_circle_LL:
                            shareWeChatCircle();
                            break;
                        case R.id.qq_friends_LL:
                            shareQQFriends();
                            break;
                        case R.id.qq_zone_LL:
                            shareQQZone();
                            break;

                        default:
                            break;
                    }
                }
            });
        }
    }

    /**
     * Share data travels through SNSUtil statics, all set before the share screen starts. An empty
     * title becomes "一修" and empty content becomes MIDALOR_NETWORK.
     */
    private void shareWeChatFriends() {
        SNSUtil.SNS_SHARE_TYPE = 1;
        SNSUtil.SHARE_TITLE = TextUtils.isEmpty(mTrendsData.getTitle()) ? "一修" : mTrendsData.getTitle();
        SNSUtil.SHARE_QQ_SUMMARY = TextUtils.isEmpty(mTrendsData.getContent()) ? SNSUtil.MIDALOR_NETWORK : mTrendsData.getContent();
        // "#{type}" is always filled with "12", and "#{id}" with the post id, so id 35 puts "35"
        // in the URL.
        SNSUtil.SHARE_URL = SNSUtil.SHARE_URL2.replace("#{type}", "12").replace("#{id}", String.valueOf(mTrendsData.getId()));
        SNSUtil.IMG_THUMB = getBitmap(mTrendsData.getLogo());
        SNSActivity.setCallback(this, "share");
        startActivity(new Intent(this, WXEntryActivity.class));
    }

    /**
     * Fills the same statics as the WeChat friends share but with type 2, and also opens
     * WXEntryActivity.
     */
    private void shareWeChatCircle() {
        SNSUtil.SNS_SHARE_TYPE = 2;
        SNSUtil.SHARE_TITLE = TextUtils.isEmpty(mTrendsData.getTitle()) ? "一修" : mTrendsData.getTitle();
        SNSUtil.SHARE_QQ_SUMMARY = TextUtils.isEmpty(mTrendsData.getContent()) ? SNSUtil.MIDALOR_NETWORK : mTrendsData.getContent();
        SNSUtil.SHARE_URL = SNSUtil.SHARE_URL2.replace("#{type}", "12").replace("#{id}", String.valueOf(mTrendsData.getId()));
        SNSUtil.IMG_THUMB = getBitmap(mTrendsData.getLogo());
        SNSActivity.setCallback(this, "share");
        startActivity(new Intent(this, WXEntryActivity.class));
    }

    /**
     * The QQ channels set IMG_URL instead of a bitmap thumbnail. IMG_URL is RESOURCE_URL plus the
     * logo path, or SHARE_DEFAULT_LOGO when there is no logo. The callback is registered with an
     * empty action.
     */
    private void shareQQFriends() {
        SNSUtil.SNS_SHARE_TYPE = 3;
        SNSUtil.SHARE_TITLE = TextUtils.isEmpty(mTrendsData.getTitle()) ? "一修" : mTrendsData.getTitle();
        SNSUtil.SHARE_QQ_SUMMARY = TextUtils.isEmpty(mTrendsData.getContent()) ? SNSUtil.MIDALOR_NETWORK : mTrendsData.getContent();
        SNSUtil.SHARE_URL = SNSUtil.SHARE_URL2.replace("#{type}", "12").replace("#{id}", String.valueOf(mTrendsData.getId()));
        SNSUtil.IMG_URL = TextUtils.isEmpty(mTrendsData.getLogo()) ? SNSUtil.SHARE_DEFAULT_LOGO : BaseConfig.RESOURCE_URL + mTrendsData.getLogo();
        SNSActivity.setCallback(this, "");
        startActivity(new Intent(this, QQShareActivity.class));
    }

    private void shareQQZone() {
        // Same as the QQ friends share, except for type 4 and the QZone share screen.
        SNSUtil.SNS_SHARE_TYPE = 4;
        SNSUtil.SHARE_TITLE = TextUtils.isEmpty(mTrendsData.getTitle()) ? "一修" : mTrendsData.getTitle();
        SNSUtil.SHARE_QQ_SUMMARY = TextUtils.isEmpty(mTrendsData.getContent()) ? SNSUtil.MIDALOR_NETWORK : mTrendsData.getContent();
        SNSUtil.SHARE_URL = SNSUtil.SHARE_URL2.replace("#{type}", "12").replace("#{id}", String.valueOf(mTrendsData.getId()));
        SNSUtil.IMG_URL = TextUtils.isEmpty(mTrendsData.getLogo()) ? SNSUtil.SHARE_DEFAULT_LOGO : BaseConfig.RESOURCE_URL + mTrendsData.getLogo();
        SNSActivity.setCallback(this, "");
        startActivity(new Intent(this, QZoneShareActivity.class));
    }

    /**
     * Share cancel and share error are not acted on; only completion sends a request.
     */
    @Override
    public void OnShareCancel() {
    }

    @Override
    public void OnShareError(String errorMsg) {
    }

    /**
     * Reports the shared post id, with snsid sent as "clientNum". The user id is 0 when nobody is
     * logged in. Any exception is printed instead of being thrown, and the params map is cleared
     * in finally whether or not send succeeds.
     */
    @Override
    public void onShareCompleted(int snsid) {
        Map<String, Object> params = new HashMap<String, Object>();

        try {
            params.put("id", mTrendsData.getId());
            params.put("clientNum", snsid);
            int uid = 0;
            if (CUtils.isLogin(this) && Preference.acc != null) {
                uid = Preference.acc.getUserId();
            }
            getNetService().send(getCode(),
                    "share",
                    "shareCallBack",
                    getClass().getName(),
                    "vigourApi",
                    uid,
                    params);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            params.clear();
        }
    }

    /**
     * Login results from the share flow are ignored on this screen.
     */
    @Override
    public void onLoginCompleted(int type, Object code) {
    }

    /**
     * Playback is stopped in onPause, onStop and onDestroy, so audio from the feed stops as soon
     * as the screen leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        AudioPlayManager.getInstance().stopPlay();
    }

    @Override
    protected void onStop() {
        super.onStop();
        AudioPlayManager.getInstance().stopPlay();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AudioPlayManager.getInstance().stopPlay();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.i("SUNYI", TAG + ">>>>onActivityResult>>>");
        // The fragment is refreshed only for RESULT_OK on REQUEST_CODE_TRENDS with non-null data.
        // It receives the returned type (default 0) and primary_key (default -1).
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_TRENDS:
                    if (data != null) {
                        int type = data.getIntExtra("type", 0);
                        int id = data.getIntExtra("primary_key", -1);
                        mFragment.refreshData(type, id);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
