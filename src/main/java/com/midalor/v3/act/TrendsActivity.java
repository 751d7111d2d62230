/*
 * Hosts one user's feed of trend posts and handles the actions the feed fragment passes up:
 * opening comments, praising, tipping and sharing. The user id and entrance come from the
 * launching intent and are set before the fragment from the layout is shown. Requests name their
 * callback method by string, and each reply lands in the matching CallBack method, which updates
 * the fragment or shows the server message. Sharing stores the chosen post, fills static SNSUtil
 * fields and opens a platform screen. Completion returns through the ISNSRespListener methods and
 * is reported to the server.
 */
package com.midalor.v3.act;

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
import com.midalor.v3.fragment.TrendsFragment;
import com.midalor.widget.popupwindow.SharePopupWindow;
import com.midalor.wxapi.WXEntryActivity;

import java.util.HashMap;
import java.util.Map;

public class TrendsActivity extends BaseActivity2 implements ISNSRespListener {
    private static final String TAG = "TrendsActivity";
    @BindView(R.id.titleBar)
    ActionBar mTitleBar;
    private TrendsFragment mFragment;
    private int mUserId;
    /**
     * Read from the intent's "entrance" extra (default 0) and handed to the fragment before it
     * shows.
     */
    private int mEntrance = 0;
    private SharePopupWindow mPopupWindow;
    /**
     * The post most recently passed to share(String form of the handlers reads it). Every share
     * handler and onShareCompleted read it, so it must be set before any of them runs.
     */
    private TrendsBean mTrendsData;
    /**
     * Holds the list position of the last enjoy call, so enjoyCallBack knows which row to refresh.
     * A second enjoy before the first reply overwrites it.
     */
    private int mPosition = 0;
    /**
     * Request code for the details screen; onActivityResult acts only on results carrying this
     * code.
     */
    private final int REQUEST_CODE_TRENDS = 400;
    /**
     * Created only when an enjoy request was sent, and cancelled and nulled when its reply
     * arrives.
     */
    private WaitingDialog mWaitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        register(760);
        mUserId = getIntent().getIntExtra("primary_key", -1);
        // The intent extras are read before super.onCreate, so both ids are set by the time
        // initView runs.
        mEntrance = getIntent().getIntExtra("entrance", 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v3_mine_trends);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mTitleBar.setTitle("动态");
        mTitleBar.setBackAction(new ActionBar.Action() {

            @Override
            public void performAction(View view) {
                onBackPressed();
            }

            @Override
            public int getText() {
                return 0;
            }

            @Override
            public int getDrawable() {
                return R.mipmap.back;
            }
        });
        mFragment = (TrendsFragment) getSupportFragmentManager().findFragmentById(R.id.mine_trends_fragment);
        // The entrance must be set before showFragment so the fragment loads with it.
        mFragment.setEntrance(mEntrance);
        mFragment.showFragment();
    }

    @Override
    public int getUserId() {
        return mUserId;
    }


    /**
     * 获取数据的回调方法
     *
     * @param mgr
     */
    public void getFirstCallBack(Messager mgr) {
        LogUtil.i("MIDALOR", TAG + ">>>getFirstCallBack>>>");
        // A 200 reply goes to the fragment; any other code only shows the server message as a
        // toast.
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

    /**
     * The fragment's comment-preview reply reaches the top activity; handed on as is.
     */
    public void getTrendsCommentCallBack(Messager mgr) {
        mFragment.getTrendsCommentCallBack(mgr);
    }

    /**
     * Opens the details screen with the post id, its creator's id and its type. The result comes
     * back under REQUEST_CODE_TRENDS, so the list can refresh that post.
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
     * 点赞
     *
     * @param id
     */
    public void praise(int id, int position) {
        // Without a login or an account, no request is sent and the login screen opens instead.
        LogUtil.i("MIDALOR", TAG + ">>>love>>>id>>>" + id);
        if (CUtils.isLogin(this) && Preference.acc != null) {
            // The fragment's praise mark changes before the request goes out. praiseCallBack only
            // logs, so the reply never changes what is shown.
            refreshPraise(position);
            Map<String, Object> params = new HashMap<>();
            params.put("id", id);
            // The reply method is named by string alongside this class's name, so this argument
            // has to match the method name praiseCallBack.
            getNetService().send(getCode(), "praise", "praiseCallBack", this.getClass().getName(), "vigourApi", Preference.acc.getUserId(), params);
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    public void refreshPraise(int position) {
        mFragment.refreshPraise(position);
    }

    public void praiseCallBack(Messager mgr) {
        LogUtil.i("MIDALOR", TAG + ">>>praiseCallBack>>>");
    }

    /**
     * @param id 打赏
     */
    public void enjoy(int id, int position) {
        // Saved before the login check, so the position is overwritten even when the user is sent
        // to log in.
        mPosition = position;
        LogUtil.i("MIDALOR", TAG + ">>>enjoy---打赏---");
        if (CUtils.isLogin(this) && Preference.acc != null) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("id", id);
            boolean flag = getNetService().send(getCode(), "enjoy", "enjoyCallBack", this.getClass().getName(), "vigourApi", Preference.acc.getUserId(), params);
            // The waiting dialog appears only when send reports true; otherwise no dialog is open
            // for enjoyCallBack to close.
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
        // The dialog is closed first, whatever the outcome, so a failed reply still removes it.
        if (mWaitDialog != null) {
            mWaitDialog.cancel();
            mWaitDialog = null;
        }
        if (mgr.getResponseCode() == 200) {
            //刷新打赏标记
            mFragment.refreshEnjoy(mPosition);
        } else {
            ToastUtil.showShortToast(this, mgr.getResponseMsg());
        }
    }

    /**
     * 分享
     */
    public void share(TrendsBean data) {
        LogUtil.i("MIDALOR", TAG + ">>>share");
        mTrendsData = data;
        // A new popup is built only when none is showing. A tap while one is open still replaces
        // mTrendsData, so the next share goes out with the newer post.
        if (mPopupWindow == null || !mPopupWindow.isShowing()) {
            mPopupWindow = new SharePopupWindow(this, findViewById(R.id.root_LL), Gravity.BOTTOM, 0,
                    0);
            mPopupWindow.showPopupWindow();
            // Attaches the tap handler to the new popup. Taps on views whose id matches none of
            // the four platforms are ignored.
            share();
        }
    }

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
                    }
                }
            });
        }
    }

    /**
     * 分享到微信好友
     */
    private void shareWeChatFriends() {
        // 设置分享平台:1.微信好友；2.微信朋友圈；3.QQ好友；4.QQ空间
        SNSUtil.SNS_SHARE_TYPE = 1;
        // 设置标题、摘要、地址、路径
        SNSUtil.SHARE_TITLE = TextUtils.isEmpty(mTrendsData.getTitle()) ? "一修" : mTrendsData
                .getTitle();
        // All share values live in static SNSUtil fields, so each handler overwrites what the last
        // share left. Empty content falls back to SNSUtil.MIDALOR_NETWORK, as an empty title falls
        // back to "一修".
        SNSUtil.SHARE_QQ_SUMMARY = TextUtils.isEmpty(mTrendsData.getContent()) ? SNSUtil.MIDALOR_NETWORK : mTrendsData
                .getContent();
        // Fills the URL template with type "12" and the post id. For example, id 35 turns "#{id}"
        // into "35".
        SNSUtil.SHARE_URL = SNSUtil.SHARE_URL2.replace("#{type}", "12").replace("#{id}", String.valueOf(mTrendsData
                .getId()));
        // The WeChat handlers send a thumbnail bitmap built from the logo. The QQ handlers set
        // IMG_URL instead.
        SNSUtil.IMG_THUMB = getBitmap(mTrendsData.getLogo());
        //设置返回监听
        SNSActivity.setCallback(this, "share");
        // 跳转到微信分享界面
        startActivity(new Intent(this, WXEntryActivity.class));
    }

    /**
     * 分享到微信朋友圈
     */
    private void shareWeChatCircle() {
        // 设置分享平台:1.微信好友；2.微信朋友圈；3.QQ好友；4.QQ空间
        SNSUtil.SNS_SHARE_TYPE = 2;
        // 设置标题、摘要、地址、路径
        SNSUtil.SHARE_TITLE = TextUtils.isEmpty(mTrendsData.getTitle()) ? "一修" : mTrendsData
                .getTitle();
        // Apart from SNS_SHARE_TYPE 2, this fills the same fields as shareWeChatFriends.
        SNSUtil.SHARE_QQ_SUMMARY = TextUtils.isEmpty(mTrendsData.getContent()) ? SNSUtil.MIDALOR_NETWORK : mTrendsData
                .getContent();
        SNSUtil.SHARE_URL = SNSUtil.SHARE_URL2.replace("#{type}", "12").replace("#{id}", String.valueOf(mTrendsData
                .getId()));
        SNSUtil.IMG_THUMB = getBitmap(mTrendsData.getLogo());
        //设置返回监听
        SNSActivity.setCallback(this, "share");
        // 跳转到微信分享界面
        startActivity(new Intent(this, WXEntryActivity.class));
    }

    /**
     * 分享到QQ好友
     */
    private void shareQQFriends() {
        // 设置分享平台:1.微信好友；2.微信朋友圈；3.QQ好友；4.QQ空间
        SNSUtil.SNS_SHARE_TYPE = 3;
        // 设置标题、摘要、地址、路径
        SNSUtil.SHARE_TITLE = TextUtils.isEmpty(mTrendsData.getTitle()) ? "一修" : mTrendsData
                .getTitle();
        // Fills the same title, summary and URL as the WeChat handlers, with type 3.
        SNSUtil.SHARE_QQ_SUMMARY = TextUtils.isEmpty(mTrendsData.getContent()) ? SNSUtil.MIDALOR_NETWORK : mTrendsData
                .getContent();
        SNSUtil.SHARE_URL = SNSUtil.SHARE_URL2.replace("#{type}", "12").replace("#{id}", String.valueOf(mTrendsData
                .getId()));
        // An empty logo uses SHARE_DEFAULT_LOGO. Otherwise the logo path is appended to
        // RESOURCE_URL, so a logo of "a.png" becomes RESOURCE_URL followed by "a.png".
        SNSUtil.IMG_URL = TextUtils.isEmpty(mTrendsData.getLogo()) ? SNSUtil.SHARE_DEFAULT_LOGO : BaseConfig
                .RESOURCE_URL + mTrendsData.getLogo();
        //设置返回监听
        SNSActivity.setCallback(this, "");
        // 跳转到腾讯分享界面
        startActivity(new Intent(this, QQShareActivity.class));
    }

    /**
     * 分享到QQ空间
     */
    private void shareQQZone() {
        // 设置分享平台:1.微信好友；2.微信朋友圈；3.QQ好友；4.QQ空间
        SNSUtil.SNS_SHARE_TYPE = 4;
        // 设置标题、摘要、地址、路径
        SNSUtil.SHARE_TITLE = TextUtils.isEmpty(mTrendsData.getTitle()) ? "一修" : mTrendsData
                .getTitle();
        // Same fields as shareQQFriends, with type 4; it then opens the QZone share screen.
        SNSUtil.SHARE_QQ_SUMMARY = TextUtils.isEmpty(mTrendsData.getContent()) ? SNSUtil.MIDALOR_NETWORK : mTrendsData
                .getContent();
        SNSUtil.SHARE_URL = SNSUtil.SHARE_URL2.replace("#{type}", "12").replace("#{id}", String.valueOf(mTrendsData
                .getId()));
        SNSUtil.IMG_URL = TextUtils.isEmpty(mTrendsData.getLogo()) ? SNSUtil.SHARE_DEFAULT_LOGO : BaseConfig
                .RESOURCE_URL + mTrendsData.getLogo();
        //设置返回监听
        SNSActivity.setCallback(this, "");
        // 跳转到腾讯分享界面
        startActivity(new Intent(this, QZoneShareActivity.class));
    }

    @Override
    public void onLoginCompleted(int vendorid, Object msg) {

    }

    /**
     * Cancelled and failed shares send nothing to the server; only onShareCompleted reports.
     */
    @Override
    public void OnShareCancel() {

    }

    /**
     * Reports a finished share with the post id and the platform's vendor id. The user id is 0
     * when no one is logged in, so anonymous shares are still reported.
     */
    @Override
    public void onShareCompleted(int vendorid) {
        Map<String, Object> params = new HashMap<>();
        // Any exception while building or sending the report is printed and not rethrown.
        try {
            params.put("id", mTrendsData.getId());
            params.put("clientNum", vendorid);
            int uid = 0;
            if (CUtils.isLogin(this) && Preference.acc != null) {
                uid = Preference.acc.getUserId();
            }
            getNetService().send(getCode(), "share", "shareCallBack", this.getClass().getName(), "vigourApi", uid,
                    params);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            params.clear();
        }
    }

    @Override
    public void OnShareError(String error) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback stops as soon as the activity leaves the foreground. onStop and onDestroy
        // repeat the call, so stopPlay can run up to three times while the activity closes.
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
        LogUtil.i("TRACE", TAG + ">>>>onActivityResult>>>");
        // A refresh happens only for RESULT_OK under REQUEST_CODE_TRENDS with non-null data. A
        // missing type becomes 0 and a missing id becomes -1, and both go to refreshData
        // unchecked.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_TRENDS:
                    if (data != null) {
                        int type = data.getIntExtra("type", 0);
                        int id = data.getIntExtra("primary_key", -1);
                        //评论
                        mFragment.refreshData(type, id);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
