/*
 * Shows one article's details with a bottom bar for commenting, jumping to the comments,
 * bookmarking and sharing. The article id comes from the intent extra primary_key, 0 if that extra
 * is absent, and is used for comment and share requests and for the local bookmark list. The page
 * content lives in an ArticleDetailsFragment found in the layout, and network replies for it are
 * forwarded there. Sharing fills static SNSUtil fields, registers this activity with
 * SNSActivity.setCallback and then starts a WeChat or QQ activity. The share methods use mInfo,
 * which only wxThumbImage sets, so they do nothing until it has run with loaded article info.
 */
package com.midalor.v2.act.article;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.core.OverrideImageView;
import com.core.OverrideTextView;
import com.core.communication.http.spi.Messager;
import com.core.view.ActionBar;
import com.core.view.popupwindow.BasePopupWindow;
import com.midalor.R;
import com.midalor.act.BaseActivity2;
import com.midalor.act.SNSActivity;
import com.midalor.constant.BaseConfig;
import com.midalor.constant.Preference;
import com.midalor.dialog.Comment2Dialog;
import com.midalor.dialog.GratuityDialog;
import com.midalor.dialog.WaitingDialog;
import com.midalor.listener.IPositiveClickListener;
import com.midalor.listener.ISNSRespListener;
import com.midalor.sns.qq.QQShareActivity;
import com.midalor.sns.qq.QZoneShareActivity;
import com.midalor.util.CUtils;
import com.midalor.util.ImageUtil;
import com.midalor.util.SNSUtil;
import com.midalor.util.ToastUtil;
import com.midalor.v2.bean.Information;
import com.midalor.v2.fragment.ArticleDetailsFragment;
import com.midalor.widget.popupwindow.SharePopupWindow;
import com.midalor.wxapi.WXEntryActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 文章详情
 *
 */
public class ArticleDetails2Activity extends BaseActivity2 implements ISNSRespListener {

    private static final String TAG = "ArticleDetails2Activity";

    @BindView(R.id.titlebar)
    ActionBar mTitlebar;

    @BindView(R.id.action_comment_tv)
    OverrideTextView mCommentTV;
    @BindView(R.id.action_collection_iv)
    OverrideImageView mCollectionIV;
    @BindView(R.id.action_share_iv)
    OverrideImageView mShareIV;
    @BindView(R.id.action_share_ll)
    LinearLayout mShareLL;
    @BindView(R.id.action_collection_ll)
    LinearLayout mCollectionLL;
    @BindView(R.id.action_comment_num_tv)
    OverrideTextView mCommentNumTV;
    @BindView(R.id.action_comment_num_fl)
    FrameLayout mCommentNumFL;
    @BindView(R.id.article_details_parent_LL)
    LinearLayout mParentLL;


    private ArticleDetailsFragment mFragment;

    private int mId;
    /**
     * Non-null only between addComment sending a comment and addCommentCallBack receiving the
     * reply.
     */
    private WaitingDialog waitDialog;
    /**
     * Holds the most recent share popup; a new one replaces it only when none is showing.
     */
    private SharePopupWindow mPopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        register(301);
        // When the extra is missing, 0 is used both for the bookmark check and as the article id
        // in requests.
        mId = getIntent().getIntExtra("primary_key", 0);
        setContentView(R.layout.activity_article_details2);

        // Must follow setContentView, because init uses the bound views.
        ButterKnife.bind(this);

        init();
    }


    private void init() {

        mTitlebar.setTitle("文章详情");
        mTitlebar.setBackAction(new ActionBar.Action() {
            @Override
            public int getText() {
                return 0;
            }

            @Override
            public int getDrawable() {
                return R.mipmap.back;
            }

            @Override
            public void performAction(View v) {
                onBackPressed();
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
            public void performAction(View v) {
                // A new popup is built only when none is showing, so repeated taps do not stack
                // windows; onClick applies the same guard to the share buttons.
                if (mPopupWindow == null || !mPopupWindow.isShowing()) {
                    mPopupWindow = new SharePopupWindow(ArticleDetails2Activity.this, findViewById(R.id.article_details_parent_LL), Gravity.BOTTOM,
                            0, 0);
                    mPopupWindow.showPopupWindow();
                    // share attaches its listener to mPopupWindow, so it has to run after the
                    // popup has been assigned.
                    share();
                }
            }
        });
        // onClick, the callbacks and doCollection all use mFragment without null checks.
        mFragment = (ArticleDetailsFragment) getSupportFragmentManager().findFragmentById(R.id.article_details_fragment);
        //查看是否收藏过
        String ids = CUtils.getPreString(this, "collection_article", "");
        // Bookmarked ids are stored as one comma-joined string such as ",3,7". Splitting it gives
        // "", "3" and "7", so the empty first entry never matches, and with mId 7 the icon
        // switches to the bookmarked image and is disabled.
        if (!TextUtils.isEmpty(ids)) {
            String[] idArr = ids.split(",");
            for (int i = 0; i < idArr.length; i++) {
                if (TextUtils.equals(String.valueOf(mId), idArr[i])) {
                    mCollectionIV.setImageResource(R.mipmap.icon_collection_yes);
                    // A disabled view does not fire its click listener, but the surrounding
                    // action_collection_ll still does.
                    mCollectionIV.setEnabled(false);
                }
            }
        }

    }

    private void share() {
        if (mPopupWindow != null) {
            mPopupWindow.setOnAction(new BasePopupWindow.OnActionListener() {
                @Override
                public void onAction(View v) {
                    // Any other id reaches no share call.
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

    private void shareWeChatFriends() {
        if (mInfo != null) {
            // This method sets type 1, the moments method 2, QQ friends 3 and QQ zone 4. All share
            // data goes through static SNSUtil fields, which are assigned before startActivity.
            SNSUtil.SNS_SHARE_TYPE = 1;
            SNSUtil.SHARE_TITLE = mInfo.getTitle();
            SNSUtil.SHARE_QQ_SUMMARY = mInfo.getIntroduce();
            // The link is built from the SHARE_URL2 template by putting "3" in place of #{type}
            // and the info id in place of #{id}; for id 42, #{id} becomes "42". The info id is
            // used here, not mId.
            SNSUtil.SHARE_URL = SNSUtil.SHARE_URL2.replace("#{type}", "3").replace("#{id}", mInfo.getId() + "");
            // mWXBitmap is still null if the download thread has not finished, and in that case
            // null is stored.
            SNSUtil.IMG_THUMB = mWXBitmap;
            SNSActivity.setCallback(this, "share");
            startActivity(new Intent(this, WXEntryActivity.class));
        }
    }

    private void shareWeChatCircle() {
        if (mInfo != null) {
            SNSUtil.SNS_SHARE_TYPE = 2;
            SNSUtil.SHARE_TITLE = mInfo.getTitle();
            SNSUtil.SHARE_QQ_SUMMARY = mInfo.getIntroduce();
            SNSUtil.SHARE_URL = SNSUtil.SHARE_URL2.replace("#{type}", "3").replace("#{id}", mInfo.getId() + "");
            SNSUtil.IMG_THUMB = mWXBitmap;
            SNSActivity.setCallback(this, "share");
            startActivity(new Intent(this, WXEntryActivity.class));
        }
    }

    private void shareQQFriends() {
        if (mInfo != null) {
            SNSUtil.SNS_SHARE_TYPE = 3;
            SNSUtil.SHARE_TITLE = mInfo.getTitle();
            SNSUtil.SHARE_QQ_SUMMARY = mInfo.getIntroduce();
            SNSUtil.SHARE_URL = SNSUtil.SHARE_URL2.replace("#{type}", "3").replace("#{id}", mInfo.getId() + "");
            // QQ shares pass an image URL made from RESOURCE_URL plus the icon path instead of the
            // downloaded bitmap, so they do not depend on the download thread.
            SNSUtil.IMG_URL = BaseConfig.RESOURCE_URL + mInfo.getIcon();
            SNSActivity.setCallback(this, "");
            startActivity(new Intent(this, QQShareActivity.class));
        }
    }

    private void shareQQZone() {
        if (mInfo != null) {
            SNSUtil.SNS_SHARE_TYPE = 4;
            SNSUtil.SHARE_TITLE = mInfo.getTitle();
            SNSUtil.SHARE_QQ_SUMMARY = mInfo.getIntroduce();
            SNSUtil.SHARE_URL = SNSUtil.SHARE_URL2.replace("#{type}", "3").replace("#{id}", mInfo.getId() + "");
            SNSUtil.IMG_URL = BaseConfig.RESOURCE_URL + mInfo.getIcon();
            SNSActivity.setCallback(this, "");
            startActivity(new Intent(this, QZoneShareActivity.class));
        }
    }

    @Override
    public void onShareCompleted(int snsid) {
        // Reports a completed share with the article id and the snsid passed to this callback.
        Map<String, Object> params = new HashMap<String, Object>();
        try {
            params.put("id", mId);
            params.put("clientNum", snsid);
            // uid stays 0 when the user is not logged in or no account is loaded.
            int uid = 0;
            if (CUtils.isLogin(this) && Preference.acc != null) {
                uid = Preference.acc.getUserId();
            }
            getNetService().send(getCode(), "share", "shareCallBack", getClass().getName(), "articleApi", uid, params);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            params.clear();
        }
    }

    public void shareCallBack(Messager mgr) {

    }

    @Override
    public void OnShareCancel() {

    }

    @Override
    public void OnShareError(String errorMsg) {

    }

    @Override
    public void onLoginCompleted(int type, Object code) {

    }

    @OnClick({R.id.action_comment_tv, R.id.action_collection_iv, R.id.action_collection_ll,
            R.id.action_share_iv, R.id.action_share_ll, R.id.action_comment_num_fl, R.id.action_comment_num_iv})
    public void onClick(View view) {
        // Collection and share each have a layout and an icon that lead to the same action; the
        // comment-count frame and the comment-count icon both move the list.
        switch (view.getId()) {
            case R.id.action_collection_ll:
            case R.id.action_collection_iv:
                doCollection();
                break;
            case R.id.action_share_ll:
            case R.id.action_share_iv:
                // While a popup is showing, the tap is ignored and the existing popup stays.
                if (mPopupWindow != null && mPopupWindow.isShowing()) return;
                mPopupWindow = new SharePopupWindow(this, findViewById(R.id.article_details_parent_LL), Gravity.BOTTOM, 0, 0);
                mPopupWindow.showPopupWindow();
                share();
                break;
            case R.id.action_comment_tv:
                // Declared final so that the listener can read the typed text when the positive
                // button is pressed.
                final Comment2Dialog dialog = new Comment2Dialog(this);
                dialog.setStyle(R.style.dialog);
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
                // The work is posted to the list view so the visible count is read on a later pass
                // of the main thread. With one or fewer visible items it selects position 1;
                // otherwise it selects position 0.
                mFragment.getListView().post(new Runnable() {
                    @Override
                    public void run() {
                        int item = mFragment.getVisibleItemCount();
                        if (item <= 1) {
                            mFragment.getListView().setSelection(1);
                        } else {
                            mFragment.getListView().setSelection(0);
                        }
                    }
                });
                break;
        }
    }


    /**
     * Returns the article id read from the intent, or 0 if that extra was absent.
     */
    public int getId() {
        return mId;
    }

    public void getArticleDetailCallBack(Messager mgr) {
        mFragment.getArticleDetailCallBack(mgr);
    }

    private void addComment(String content) {
        // Without a login or a loaded account, only a toast is shown: no request is sent and no
        // waiting dialog appears.
        if (CUtils.isLogin(this) && Preference.acc != null) {
            int uid = Preference.acc.getUserId();
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("id", mId);
            params.put("content", content);
            getNetService().send(getCode(), "addComment", "addCommentCallBack", getClass().getName(), "articleApi", uid, params);
            // The waiting dialog is shown right after send returns and is dismissed in
            // addCommentCallBack.
            waitDialog = new WaitingDialog(this);
            waitDialog.setStyle(R.style.dialog);
            waitDialog.setContent("评论提交中...");
            waitDialog.showdialog(null);
        } else {
            Toast.makeText(this, "请先登录", Toast.LENGTH_LONG).show();
        }
    }

    public void addCommentCallBack(Messager mgr) {
        // The null check is needed because only addComment creates the dialog; setting the field
        // to null stops a later callback from cancelling the same dialog again.
        if (waitDialog != null) {
            waitDialog.cancel();
            waitDialog = null;
        }
        // Only code 200 reloads the first page of comments; any other code shows the server's
        // message instead.
        if (mgr.getResponseCode() == 200) {
            //刷新评论
            mFragment.getCommentFirst();
        } else {
            ToastUtil.showShortToast(this, mgr.getResponseMsg());
        }
    }

    public void getCommentFirstCallBack(Messager mgr) {
        mFragment.getCommentFirstCallBack(mgr);
    }

    public void getCommentNextCallBack(Messager mgr) {
        mFragment.getCommentNextCallBack(mgr);
    }

    //点赞
    public void doPraise(int commentId, int position) {
        // The fragment updates the row at position before the request is sent, without waiting for
        // a reply.
        mFragment.refreshPraise(position);
        int uid = 0;
        if (CUtils.isLogin(this) && Preference.acc != null) {
            uid = Preference.acc.getUserId();
        }
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("id", commentId);
        getNetService().send(getCode(), "doPraiseComment", "doPraiseCommentCallBack", getClass().getName(), "articleApi", uid, params);
    }

    public void doPraiseCommentCallBack(Messager mgr) {
    }

    private void doCollection() { //收藏的id列表及每篇文章的信息（按id为键）存入本地
        // Does nothing until the fragment has article info. An id already in the list is not
        // appended again, e.g. "" becomes ",7" and then stays ",7".
        if (mFragment.getArticleInfo() != null) {
            String ids = CUtils.getPreString(this, "collection_article", "");
            // Adding "," to the end lets the last entry match: with ids ",3,7" and mId 7, ",3,7,"
            // contains ",7,", while mId 17 would not match ",7,".
            if (!(ids + ",").contains("," + mId + ",")) {
                ids += "," + mId;
                CUtils.setPreString(this, "collection_article", ids);
            }
            StringBuilder sb = new StringBuilder();
            Information info = mFragment.getArticleInfo();
            // The bookmark's details are stored under the article id as title, logo, info type and
            // the current time in milliseconds, joined by "&*&". This entry is rewritten on every
            // tap, even when the id was already listed.
            sb.append(info.getTitle()).append("&*&").append(info.getLogo()).append("&*&").append(info.getInfoType()).append("&*&").append(System.currentTimeMillis());
            CUtils.setPreString(this, String.valueOf(mId), sb.toString());
            // Only the image changes here; unlike init, the view is not disabled.
            mCollectionIV.setImageResource(R.mipmap.icon_collection_yes);
        }
    }

    /**
     * 设置评论总数
     */
    public void setCommentNumber(int commentNumber) {
        // A count of zero or less leaves the view as it was, so any number shown before stays
        // visible.
        if (commentNumber > 0) {
            mCommentNumTV.setVisibility(View.VISIBLE);
            mCommentNumTV.setText(String.valueOf(commentNumber));
        }
    }

    public void wxThumbImage() {
        // The share methods check the mInfo set here, so sharing does nothing until this method
        // has run with loaded info.
        mInfo = mFragment.getArticleInfo();
        if (mInfo != null) {
            // The download runs off the main thread; mWXBitmap is volatile, so the main thread
            // sees the bitmap once the worker thread writes it.
            new Thread(new DownLoader()).start();
        }
    }

    private volatile Bitmap mWXBitmap = null;

    private Information mInfo;

    class DownLoader implements Runnable {
        @Override
        public void run() {
            // Builds the URL from mInfo on the worker thread and stores whatever
            // ImageUtil.getBitmap returns.
            mWXBitmap = ImageUtil.getBitmap(BaseConfig.RESOURCE_URL + mInfo.getIcon());
        }
    }

    public void doGratuity(int commentId) {
        GratuityDialog dialog = new GratuityDialog(this);
        dialog.setStyle(R.style.dialog);
        dialog.showdialog(null);
    }
}
