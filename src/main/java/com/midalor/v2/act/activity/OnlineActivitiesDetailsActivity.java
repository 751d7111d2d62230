/*
 * Shows one online activity, whose id comes from the 'primary_key' extra, in an embedded
 * OnlineDetailsFragment, and drives the action bar around it: commenting, jumping to comments,
 * saving to a local collection and signing up. Requests go through getNetService().send with a
 * response method name such as addCommentCallBack, and the matching public method here either
 * handles the Messager or forwards it to the fragment. The share methods read title and id from
 * mInfo, which only wxThumbImage fills, so sharing does nothing until that has run. Each share
 * target gets its data through static fields of SNSUtil that are set just before the share
 * activity starts.
 */
package com.midalor.v2.act.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.core.OverrideImageView;
import com.core.OverrideTextView;
import com.core.communication.http.spi.Messager;
import com.core.constant.Constant;
import com.core.view.ActionBar;
import com.core.view.popupwindow.BasePopupWindow;
import com.midalor.R;
import com.midalor.act.BaseActivity2;
import com.midalor.act.LoginActivity;
import com.midalor.act.SNSActivity;
import com.midalor.act.activities.ApplyActActivity;
import com.midalor.bean.Acts;
import com.midalor.constant.Preference;
import com.midalor.dialog.Comment2Dialog;
import com.midalor.dialog.WaitingDialog;
import com.midalor.listener.IPositiveClickListener;
import com.midalor.listener.ISNSRespListener;
import com.midalor.sns.qq.QQShareActivity;
import com.midalor.sns.qq.QZoneShareActivity;
import com.midalor.util.CUtils;
import com.midalor.util.LogUtil;
import com.midalor.util.SNSUtil;
import com.midalor.util.ToastUtil;
import com.midalor.v2.fragment.OnlineDetailsFragment;
import com.midalor.widget.popupwindow.SharePopupWindow;
import com.midalor.wxapi.WXEntryActivity;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public class OnlineActivitiesDetailsActivity extends BaseActivity2 implements ISNSRespListener {
    private static final String TAG = "OnlineActivitiesDetailsActivity";

    @BindView(R.id.titlebar)
    ActionBar mTitlebar;
    @BindView(R.id.action_comment_tv)
    OverrideTextView mCommentTV;
    @BindView(R.id.action_comment_num_tv)
    OverrideTextView mCommentNumTV;
    @BindView(R.id.action_comment_num_fl)
    FrameLayout mCommentNumFL;
    @BindView(R.id.action_collection_ll)
    LinearLayout mCollectionLL;
    @BindView(R.id.action_collection_iv)
    OverrideImageView mCollectionIV;
    @BindView(R.id.action_sign_TV)
    OverrideTextView mSignTV;

    private OnlineDetailsFragment mFragment;
    private Bitmap mWXBitmap = null;
    private Acts mInfo = null;
    /**
     * Activity id from the intent, 0 when the extra is missing; sent as 'id' in requests and used
     * as the collection key.
     */
    private int mId;
    private WaitingDialog mWaitDialog;

    /**
     * Recreated on a share tap only when no window is showing, so this button never stacks a
     * second window.
     */
    private SharePopupWindow mPopupWindow;

    @Override protected void onCreate(Bundle savedInstanceState) {
        register(202);
        super.onCreate(savedInstanceState);
        // Read before init because the collection check there compares against it.
        mId = getIntent().getIntExtra("primary_key", 0);
        setContentView(R.layout.activity_online_activites_details);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mTitlebar.setTitle("线上活动");
        mTitlebar.setBackAction(new ActionBar.Action() {
            @Override public void performAction(View view) {
                onBackPressed();
            }

            @Override public int getText() {
                return 0;
            }

            @Override public int getDrawable() {
                return R.mipmap.back;
            }
        });

        mTitlebar.setRightAction(new ActionBar.Action() {
            @Override public int getDrawable() {
                return R.mipmap.icon_share1;
            }

            @Override public int getText() {
                return 0;
            }

            @Override public void performAction(View view) {
                if (mPopupWindow == null || !mPopupWindow.isShowing()) {
                    mPopupWindow = new SharePopupWindow(OnlineActivitiesDetailsActivity.this, findViewById(R.id.online_details_parent_LL), Gravity.BOTTOM, 0, 0);
                    mPopupWindow.showPopupWindow();
                    // share only attaches the action listener to the window just created, so it
                    // must follow the assignment above.
                    share();
                }
            }
        });

        mFragment = (OnlineDetailsFragment) getSupportFragmentManager().findFragmentById(R.id.online_details_fragment);
        String ids = CUtils.getPreString(this, "collection_online", "");
        if (!TextUtils.isEmpty(ids)) {
            // Ids are stored with a leading comma: ',12,34' splits into '', '12' and '34'. With
            // mId 34 the last entry matches, and the empty entry never matches because an int
            // never prints as empty.
            String[] idArr = ids.split(",");
            for (int i = 0; i < idArr.length; i++) {
                if (TextUtils.equals(String.valueOf(mId), idArr[i])) {
                    mCollectionIV.setImageResource(R.mipmap.icon_collection_yes);
                    // Disabling stops taps on the icon, but the surrounding layout still routes to
                    // doCollection, which rejects duplicates itself.
                    mCollectionIV.setEnabled(false);
                }
            }

        }
    }

    private void share() {
        if (mPopupWindow != null) {
            mPopupWindow.setOnAction(new BasePopupWindow.OnActionListener() {
                @Override public void onAction(View v) {
                    // Ids not listed here, such as other views in the window, are ignored.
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
        if (mInfo != null) {
            // Each of the four share methods writes its own value 1 to 4 here, then the title and
            // URL, all before starting the share activity.
            SNSUtil.SNS_SHARE_TYPE = 1;
            SNSUtil.SHARE_TITLE = mInfo.getTitle();
            // The template's '#{type}' becomes 21 and '#{id}' the activity id, so id 58 yields the
            // template with '58' in place of '#{id}'.
            SNSUtil.SHARE_URL = SNSUtil.SHARE_URL2.replace("#{type}", "21").replace("#{id}", mInfo.getId() + "");
            SNSUtil.IMG_THUMB = mWXBitmap;
            SNSActivity.setCallback(this, "share");
            startActivity(new Intent(this, WXEntryActivity.class));
        }
    }

    /**
     * 分享到朋友圈
     */
    private void shareWeChatCircle() {
        if (mInfo != null) {
            SNSUtil.SNS_SHARE_TYPE = 2;
            SNSUtil.SHARE_TITLE = mInfo.getTitle();
            SNSUtil.SHARE_URL = SNSUtil.SHARE_URL2.replace("#{type}", "21").replace("#{id}", mInfo.getId() + "");
            SNSUtil.IMG_THUMB = mWXBitmap;
            SNSActivity.setCallback(this, "share");
            startActivity(new Intent(this, WXEntryActivity.class));
        }
    }

    /**
     * 分享到QQ好友
     */
    private void shareQQFriends() {
        if (mInfo != null) {
            SNSUtil.SNS_SHARE_TYPE = 3;
            SNSUtil.SHARE_TITLE = mInfo.getTitle();
            SNSUtil.SHARE_URL = SNSUtil.SHARE_URL2.replace("#{type}", "21").replace("#{id}", mInfo.getId() + "");
            SNSActivity.setCallback(this, "");
            startActivity(new Intent(this, QQShareActivity.class));
        }
    }

    /**
     * 分享到QQ空间
     */
    private void shareQQZone() {
        if (mInfo != null) {
            SNSUtil.SNS_SHARE_TYPE = 4;
            SNSUtil.SHARE_TITLE = mInfo.getTitle();
            SNSUtil.SHARE_URL = SNSUtil.SHARE_URL2.replace("#{type}", "21").replace("#{id}", mInfo.getId() + "");
            SNSActivity.setCallback(this, "");
            startActivity(new Intent(this, QZoneShareActivity.class));
        }
    }

    @Override public void onLoginCompleted(int type, Object code) {

    }

    /**
     * Reports a finished share: the request carries the activity id and the share type as
     * 'clientNum', with user id 0 when nobody is logged in, and names shareCallBack for the reply.
     */
    @Override public void onShareCompleted(int type) {
        Map<String, Object> params = new HashMap<>();
        try {

            params.put("id", mId);
            params.put("clientNum", type);
            int uid = 0;
            if (CUtils.isLogin(this) && Preference.acc != null) {
                uid = Preference.acc.getUserId();
            }
            getNetService().send(getCode(), "share", "shareCallBack", getClass().getName(), "onlineActApi", uid, params);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The map is emptied right after send returns, whether or not send threw.
            params.clear();
        }


    }

    public void shareCallBack(Messager mgr) {

    }


    @Override public void OnShareError(String errorMsg) {

    }

    @Override public void OnShareCancel() {

    }

    /**
     * One handler for all six bound views, dispatched on view id; the binder attaches it to each.
     */
    @OnClick({R.id.action_comment_tv, R.id.action_collection_iv, R.id.action_collection_ll, R.id.action_sign_TV, R.id.action_comment_num_fl, R.id.action_comment_num_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_comment_tv:
                final Comment2Dialog dialog = new Comment2Dialog(this);
                dialog.setStyle(R.style.dialog);
                dialog.showdialog(null);
                dialog.setPositiveClickListener(new IPositiveClickListener() {
                    @Override public void onPositiveClick() {
                        // The text is read when the positive button is pressed, not when the
                        // dialog opens.
                        addComment(dialog.getCommentContent());
                    }
                });

                break;
            case R.id.action_comment_num_fl:
            case R.id.action_comment_num_iv:
                // Posting to the list view delays the check until pending layout has run, so the
                // visible count is current.
                mFragment.getListView().post(new Runnable() {
                    @Override public void run() {
                        int visibleItemCount = mFragment.getVisibleItemCount();
                        // With 0 or 1 visible items the list moves to position 1; with 2 or more
                        // it moves to position 0.
                        if (visibleItemCount <= 1) {
                            mFragment.getListView().setSelection(1);
                        } else {
                            mFragment.getListView().setSelection(0);
                        }
                    }
                });

                break;
            case R.id.action_collection_ll:
            case R.id.action_collection_iv:
                doCollection();
                break;
            case R.id.action_sign_TV:
                // Login state is read through the global context; logged-out users go to the login
                // screen and this screen closes.
                if (!CUtils.isLogin(Constant.CONTEXT)) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    finish();

                } else if (CUtils.isLogin(Constant.CONTEXT) || Preference.acc != null) {
                    Intent intent = new Intent(this, ApplyActActivity.class);
                    intent.putExtra("primary_key", mId);
                    intent.putExtra("entrance", 2);
                    // Request code 300 is what onActivityResult checks to reload the details when
                    // ApplyActActivity returns RESULT_OK.
                    startActivityForResult(intent, 300);
                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
                break;
        }
    }

    /**
     * Sends the comment only when logged in with an account loaded; the waiting dialog shown
     * afterwards stays up until addCommentCallBack cancels it.
     */
    private void addComment(String content) {
        if (CUtils.isLogin(this) && Preference.acc != null) {
            int uid = Preference.acc.getUserId();
            HashMap<String, Object> params = new HashMap<>();
            params.put("id", mId);
            params.put("content", content);
            getNetService().send(getCode(), "addComment", "addCommentCallBack", getClass().getName(), "onlineActApi", uid, params);
            mWaitDialog = new WaitingDialog(OnlineActivitiesDetailsActivity.this);
            mWaitDialog.setStyle(R.style.dialog);
            mWaitDialog.setContent("评论提交中...");
            mWaitDialog.showdialog(null);
        } else {
            Toast.makeText(this, "请先登录", Toast.LENGTH_LONG).show();
        }
    }

    public void addCommentCallBack(Messager mgr) {
        //等待框及时隐藏
        if (mWaitDialog != null) {
            mWaitDialog.cancel();
            mWaitDialog = null;
        }
        // Code 200 reloads the first comment page through the fragment; any other code shows the
        // server's message.
        if (mgr.getResponseCode() == 200) {
            //将评论刷新出来
            mFragment.getCommentFirst();

        } else {
            ToastUtil.showShortToast(this, mgr.getResponseMsg());
        }
    }

    public int getId() {
        return mId;
    }

    /**
     * Forwards unchanged to the fragment, as do the two comment-page callbacks below; mFragment
     * must already be set by init.
     */
    public void getOnlineDetailCallBack(Messager mgr) {
        mFragment.getOnlineDetailCallBack(mgr);
    }

    public void getCommentFirstCallBack(Messager mgr) {


        mFragment.getCommentFirstCallBack(mgr);
    }

    public void getCommentNextCallBack(Messager mgr) {
        mFragment.getCommentNextCallBack(mgr);
    }

    /**
     * The fragment's row at position is updated before the request is sent, so it changes even if
     * the request fails; the request carries only the comment id, with user id 0 when not logged
     * in.
     */
    public void doPraise(int commentId, int position) {
        mFragment.refreshPraise(position);
        int uid = 0;
        if (CUtils.isLogin(this) && Preference.acc != null) {
            uid = Preference.acc.getUserId();
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", commentId);
        getNetService().send(getCode(), "doPraiseComment", "doPraiseCommentCallBack", getClass().getName(), "onlineActApi", uid, params);
    }

    public void doPraiseCommentCallBack(Messager mgr) {

    }

    private void doCollection() {
        // Does nothing until the fragment has loaded the activity info.
        if (mFragment.getActInfo() != null) {
            String ids = CUtils.getPreString(this, "collection_online", "");
            for (String id : ids.split(",")) {
                if (TextUtils.equals(String.valueOf(mId), id)) {
                    return;
                }
            }
            // Appends mId only when it is not already stored.
            ids = ids + "," + mId;
            CUtils.setPreString(this, "collection_online", ids);

            StringBuilder sb = new StringBuilder();
            Acts info = mFragment.getActInfo();
            // The record is stored under the id's own key as title&*&logo&*&actType&*&timestamp in
            // milliseconds.
            sb.append(info.getTitle()).append("&*&").append(info.getLogo()).append("&*&").append(info.getActType()).append("&*&").append(System.currentTimeMillis());
            CUtils.setPreString(this, String.valueOf(mId), sb.toString());
            mCollectionIV.setImageResource(R.mipmap.icon_collection_yes);
        }
    }

    public void setCommentNumber(int commentNumber) {
        // Zero or negative counts leave the badge as it was, so a number already shown is never
        // hidden.
        if (commentNumber > 0) {
            mCommentNumTV.setVisibility(View.VISIBLE);
            mCommentNumTV.setText(String.valueOf(commentNumber));
        }
    }

    @Override protected void onResume() {
        super.onResume();
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result is handled, and only code 300 from the sign button acts; others
        // fall through.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 300:
                    mFragment.getOnlineDetail();
                    LogUtil.i("MIDALOR", "OnlineActivitiesDetailsActivity>>>onActivityResult");
                    break;
            }
        }
    }

    /**
     * Copies the fragment's activity info into mInfo, which enables the four share methods; the
     * download thread starts only when that info exists.
     */
    public void wxThumbImage() {
        mInfo = mFragment.getActInfo();
        if (mInfo != null) {
            new Thread(new DownLoader()).start();
        }
    }

    class DownLoader implements Runnable {
        @Override public void run() {

        }
    }

    /**
     * Gives outside callers direct access to the sign button.
     */
    public TextView getSignTV() {
        return mSignTV;
    }

}
