/*
 * Shows one offline activity, identified by the int "primary_key" intent extra, inside an
 * OfflineDetailsFragment found in the layout, with a bottom bar for commenting, jumping to
 * comments, collecting and signing up. Network requests go through getNetService().send, whose
 * third argument names a public method on this class, such as addCommentCallBack; several of those
 * methods just forward the Messager to the fragment. The title bar's share button opens a
 * SharePopupWindow, and the chosen target fills SNSUtil's static fields before a share activity
 * starts. Collected activities are kept in preferences as a comma-joined ID list plus one record
 * per ID.
 */
package com.midalor.v2.act.activity;

import android.app.Activity;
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
import com.midalor.v2.fragment.OfflineDetailsFragment;
import com.midalor.widget.popupwindow.SharePopupWindow;
import com.midalor.wxapi.WXEntryActivity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

@Deprecated
public class OfflineActivitiesDetailsActivity extends BaseActivity2 implements ISNSRespListener{

    private static final String TAG = "OfflineActivitiesDetailsActivity";
    private int mId;
    private OfflineDetailsFragment mFragment;
    @BindView(R.id.test_list_titlebar_TB)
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
    @BindView(R.id.offline_details_parent_LL)
    LinearLayout offlineDetailsParentLL;
    @BindView(R.id.action_sign_TV)
    OverrideTextView mSignTV;

    private WaitingDialog waitDialog;
    private SharePopupWindow mPopupWindow;
    private Bitmap mWXBitmap = null;
    private Acts mInfo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        register(202);
        super.onCreate(savedInstanceState);
        // With no extra, mId is 0, and that 0 is what gets sent, compared and stored everywhere
        // below.
        mId = getIntent().getIntExtra("primary_key", 0);
        setContentView(R.layout.activity_offline_activities_details);
        // Binding has to follow setContentView, because the views it looks up exist only once the
        // layout is inflated.
        ButterKnife.bind(this);

        // init reads the bound fields, so it must run after ButterKnife.bind.
        init();
    }

    private void init() {
        mTitlebar.setTitle("线下活动");
        mTitlebar.setTextColor(R.color.white);
        mTitlebar.setBackAction(new ActionBar.Action() {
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
        mTitlebar.setRightAction(new ActionBar.Action() {

            @Override
            public int getDrawable() {
                return R.mipmap.icon_share1;
            }

            @Override
            public int getText() {
                return 0;
            }

            @Override
            public void performAction(View view) {
                // A new popup is built only when none is showing, so tapping share again while the
                // popup is open does nothing.
                if(mPopupWindow == null || !mPopupWindow.isShowing()){
                    mPopupWindow = new SharePopupWindow(OfflineActivitiesDetailsActivity.this
                            , findViewById(R.id.offline_details_parent_LL), Gravity.BOTTOM,0,0);
                    mPopupWindow.showPopupWindow();
                    // share() attaches the action listener to the popup that was just created; an
                    // older popup does not keep a listener that the new one needs.
                    share();
                }
            }
        });

        // Later calls such as doCollection, onClick and the callbacks use mFragment without a null
        // check, so the layout must contain this fragment.
        mFragment = (OfflineDetailsFragment) getSupportFragmentManager().findFragmentById(R.id.offline_details_fragment);
        String ids = CUtils.getPreString(this, "collection_offline", "");
        // Marks the item as already collected; for example, a stored "3,7" with mId 7 sets the
        // filled icon and disables the image view, while mId 4 leaves it unchanged.
        if(!TextUtils.isEmpty(ids)) {
            String[] idArr = ids.split(",");
            for(int i = 0; i < idArr.length; i++) {
                if(TextUtils.equals(String.valueOf(mId), idArr[i])) {
                    mCollectionIV.setImageResource(R.mipmap.icon_collection_yes);
                    mCollectionIV.setEnabled(false);
                }
            }
        }
    }

    private void share() {
        if(mPopupWindow != null){
            mPopupWindow.setOnAction(new BasePopupWindow.OnActionListener() {
                @Override
                public void onAction(View v) {
                    // IDs other than the four share rows are ignored.
                    switch(v.getId()){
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
     * SNSUtil's fields are static and shared, so each share call overwrites what the previous one
     * set. SNS_SHARE_TYPE is 1 to 4 across the four methods. In the URL, "#{type}" is always "2"
     * and "#{id}" becomes the activity ID, so ID 15 puts "15" in place of "#{id}". Nothing happens
     * while mInfo is null.
     */
    private void shareWeChatFriends() {
        if(mInfo != null){
            SNSUtil.SNS_SHARE_TYPE = 1;
            SNSUtil.SHARE_TITLE = mInfo.getTitle();
            SNSUtil.SHARE_URL = SNSUtil.SHARE_URL2.replace("#{type}", "2").replace("#{id}", ""+mInfo.getId());
            SNSUtil.IMG_THUMB = mWXBitmap;
            SNSActivity.setCallback(this,"share");
            startActivity(new Intent(this, WXEntryActivity.class));
        }
    }

    private void shareWeChatCircle() {
        if(mInfo != null){
            SNSUtil.SNS_SHARE_TYPE = 2;
            SNSUtil.SHARE_TITLE = mInfo.getTitle();
            SNSUtil.SHARE_URL = SNSUtil.SHARE_URL2.replace("#{type}", "2").replace("#{id}", ""+mInfo.getId());
            SNSUtil.IMG_THUMB = mWXBitmap;
            SNSActivity.setCallback(this,"share");
            startActivity(new Intent(this, WXEntryActivity.class));
        }
    }


    /**
     * The two QQ methods leave IMG_THUMB untouched, so it keeps whatever value was set before, and
     * they register the callback with an empty tag instead of "share".
     */
    private void shareQQFriends() {
        if(mInfo != null){
            SNSUtil.SNS_SHARE_TYPE = 3;
            SNSUtil.SHARE_TITLE = mInfo.getTitle();
            SNSUtil.SHARE_URL = SNSUtil.SHARE_URL2.replace("#{type}", "2").replace("#{id}", ""+mInfo.getId());
            SNSActivity.setCallback(this,"");
            startActivity(new Intent(this, QQShareActivity.class));
        }
    }

    private void shareQQZone() {
        if(mInfo != null){
            SNSUtil.SNS_SHARE_TYPE = 4;
            SNSUtil.SHARE_TITLE = mInfo.getTitle();
            SNSUtil.SHARE_URL = SNSUtil.SHARE_URL2.replace("#{type}", "2").replace("#{id}", ""+mInfo.getId());
            SNSActivity.setCallback(this,"");
            startActivity(new Intent(this, QZoneShareActivity.class));
        }
    }

    @Override
    public void onLoginCompleted(int type, Object code) {

    }

    @Override
    public void OnShareCancel() {

    }

    @Override
    public void OnShareError(String errorMsg) {

    }

    /**
     * Reports a completed share with the activity ID and the share client number; uid stays 0 when
     * the user is not logged in or has no account object. Any exception is only printed, and the
     * finally block empties the map whether or not the send succeeded.
     */
    @Override
    public void onShareCompleted(int snsid) {
        Map<String,Object> params = new HashMap<>();
        try{
            params.put("id",mId);
            params.put("clientNum",snsid);
            int uid = 0;
            if(CUtils.isLogin(this) && Preference.acc != null){
                uid = Preference.acc.getUserId();
            }
            getNetService().send(getCode(), "share", "shareCallBack", getClass().getName(), "underActApi", uid, params);
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            params.clear();
        }
    }

    public void shareCallBack(Messager mgr){
    }

    @OnClick({
            R.id.action_comment_tv,
            R.id.action_collection_iv,
            R.id.action_collection_ll,
            R.id.action_sign_TV,
            R.id.action_comment_num_fl,
            R.id.action_comment_num_iv
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_comment_tv:
                Comment2Dialog dialog = new Comment2Dialog(this);
                dialog.setStyle(R.style.dialog);

                // The listener is set after the dialog is shown; it reads the dialog's content
                // only when the positive button is pressed.
                dialog.showdialog(null);
                dialog.setPositiveClickListener(new IPositiveClickListener() {
                    @Override
                    public void onPositiveClick() {
                        addComment(dialog.getCommentContent());
                    }
                });
                break;
            case R.id.action_comment_num_fl:
            case R.id.action_comment_num_iv:
                // Jump between the details header and the comment list
                mFragment.getListView().post(new Runnable() {
                    @Override
                    public void run() {
                        int visibleItemCount = mFragment.getVisibleItemCount();
                        if(visibleItemCount <= 1) {
                            mFragment.getListView().setSelection(1);
                        }else {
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
                // A logged-out user is sent to the login screen and this screen is closed.
                // Otherwise the apply screen gets the ID and entrance 1, under request code 200,
                // which onActivityResult handles.
                if (!CUtils.isLogin(Constant.CONTEXT)) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else if (CUtils.isLogin(Constant.CONTEXT) || Preference.acc != null) {
                    Intent intent = new Intent(this, ApplyActActivity.class);
                    intent.putExtra("primary_key", mId);
                    intent.putExtra("entrance",1);
                    startActivityForResult(intent, 200);
                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
                break;
        }
    }

    /**
     * 添加一级评论
     */
    private void addComment(String content) {
        // Comments need both a login and a loaded account, because the uid comes from
        // Preference.acc.
        if (CUtils.isLogin(this) && Preference.acc != null) {
            int uid = Preference.acc.getUserId();

            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("id", mId);           //活动id
            params.put("content", content); //评论内容

            getNetService().send(getCode(), "addComment", "addCommentCallBack", getClass().getName(), "underActApi", uid, params);
            // The waiting dialog is opened after the request is sent and is closed only in
            // addCommentCallBack.
            waitDialog = new WaitingDialog(this);
            waitDialog.setStyle(R.style.dialog);
            waitDialog.setContent("评论提交中...");
            waitDialog.showdialog(null);
        } else {
            Toast.makeText(this, "请先登录", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 添加一级评论 回调
     */
    public void addCommentCallBack(Messager mgr) {
        // Clearing the field after cancel makes a repeated callback skip the dialog rather than
        // cancel it twice.
        if (this.waitDialog != null) {
            this.waitDialog.cancel();
            this.waitDialog = null;
        }

        // On code 200 the fragment reloads the first page of comments so the new one appears; any
        // other code shows the server's message.
        if (mgr.getResponseCode() == 200) {
            mFragment.getCommentFirst();
        } else {
            ToastUtil.showShortToast(this, mgr.getResponseMsg());
        }
    }


    /**
     * Returns the activity ID from the intent, or 0 when it was absent.
     */
    public int getId() {
        return mId;
    }

    /**
     * These three callbacks pass the Messager on unchanged, so the fragment handles the parsing.
     */
    public void getOfflineDetailCallBack(Messager mgr) {
        mFragment.getOfflineDetailCallBack(mgr);
    }

    public void getCommentFirstCallBack(Messager mgr) {
        mFragment.getCommentFirstCallBack(mgr);
    }

    public void getCommentNextCallBack(Messager mgr) {
        mFragment.getCommentNextCallBack(mgr);
    }

    /**
     * The fragment row is updated before the request is sent, so the UI changes whatever the
     * server replies; an anonymous praise is sent with uid 0.
     */
    public void doPraise(int commentId,int position) {
        mFragment.refreshPraise(position);
        int uid = 0;
        if (CUtils.isLogin(this) && Preference.acc != null) {
            uid = Preference.acc.getUserId();
        }
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("id", commentId);

        getNetService().send(getCode(),
                "doPraiseComment",
                "doPraiseCommentCallBack",
                getClass().getName(),
                "underActApi",
                uid,
                params);
    }

    public void doPraiseCommentCallBack(Messager mgr){
    }

    private void doCollection() {
        // Does nothing until the fragment has loaded the activity info.
        if (mFragment.getActInfo() != null) {
            String ids = CUtils.getPreString(this, "collection_offline", "");
            // The ID is appended only if absent. Starting from an empty preference the stored
            // value becomes ",9" for ID 9; the empty first element never matches an ID, so init's
            // check still works.
            if (!Arrays.asList(ids.split(",")).contains(String.valueOf(mId))) {
                ids = ids + "," + mId;
                CUtils.setPreString(this, "collection_offline", ids);
            }

            // Builds the per-ID record as title, logo, type and current time in milliseconds,
            // joined by "&*&", and stores it under the ID as key. The record is rewritten with a
            // new time on every call, even for an ID already in the list.
            StringBuilder sb = new StringBuilder();
            Acts info = mFragment.getActInfo();
            sb.append(info.getTitle())
                    .append("&*&")
                    .append(info.getLogo())
                    .append("&*&")
                    .append(info.getActType())
                    .append("&*&")
                    .append(System.currentTimeMillis());
            CUtils.setPreString(this, String.valueOf(mId), sb.toString());
            mCollectionIV.setImageResource(R.mipmap.icon_collection_yes);
        }
    }

    public void setCommentNumber(int commentNumber) {
        // A count of 0 or less leaves the badge as it was; it is not hidden.
        if (commentNumber > 0) {
            mCommentNumTV.setVisibility(View.VISIBLE);
            mCommentNumTV.setText("" + commentNumber);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from request 200 (the sign-up screen) reloads the details.
        if(resultCode == Activity.RESULT_OK) {
            switch(requestCode) {
                case 200:
                    mFragment.getOfflineDetail();
                    LogUtil.i("MIDALOR","OfflineActivitiesDetailsActivity>>>onActivityResult");
                    break;
            }
        }
    }

    class  DownLoader implements Runnable{
        @Override
        public void run() {
        }

    }

    /**
     * Copies the fragment's loaded info into mInfo; the four share methods do nothing until this
     * has run with non-null info.
     */
    public void wxThumbImage(){
        mInfo = mFragment.getActInfo();
        if(mInfo != null){
            new Thread(new DownLoader()).start();
        }
    }

    /**
     * Exposes the sign-up text view so other code can change it.
     */
    public TextView getSignTV() {
        return mSignTV;
    }
}
