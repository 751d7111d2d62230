/*
 * Shows one trends post and its comment thread. The post id from the "primary_key" extra drives a
 * detail request, and on success list headers are built to match the post type (text, picture,
 * voice, video or good habit). The adapter lists first-level comments in mData, with replies
 * passed separately from mChildData. Each request names its callback as a string, and the public
 * method with that name receives the Messager result and updates the lists, header counts and
 * dialogs. Headers and the adapter exist only after trendsDetailCallBack succeeds, so comment
 * loading, counters and sharing all depend on that response arriving first. Comment drafts are
 * saved per post or comment id in preferences and cleared after a successful send.
 */
package com.midalor.v3.act.team;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.core.OverrideImageView;
import com.core.OverrideTextView;
import com.core.communication.http.spi.Messager;
import com.core.constant.Constant;
import com.core.imageloader.core.ImagerLoaderHelper;
import com.core.util.GMTime;
import com.core.view.ActionBar;
import com.core.view.CircleImageView;
import com.core.view.popupwindow.BasePopupWindow;
import com.core.view.pulltorefresh.PullToRefreshView;
import com.midalor.R;
import com.midalor.act.BaseActivity2;
import com.midalor.act.LoginActivity;
import com.midalor.act.SNSActivity;
import com.midalor.constant.BaseConfig;
import com.midalor.constant.Preference;
import com.midalor.dialog.Comment3Dialog;
import com.midalor.dialog.CommonDialog;
import com.midalor.dialog.SavePhotoDialog;
import com.midalor.dialog.TrendsDialog;
import com.midalor.dialog.WaitingDialog;
import com.midalor.listener.IPositiveClickListener;
import com.midalor.listener.ISNSRespListener;
import com.midalor.service.APP;
import com.midalor.sns.qq.QQShareActivity;
import com.midalor.sns.qq.QZoneShareActivity;
import com.midalor.util.AudioPlayManager;
import com.midalor.util.BUtils;
import com.midalor.util.CUtils;
import com.midalor.util.IAudioPlayListener;
import com.midalor.util.ImageLoaderUtil;
import com.midalor.util.LogUtil;
import com.midalor.util.PictureUtils;
import com.midalor.util.SNSUtil;
import com.midalor.util.ToastUtil;
import com.midalor.v3.act.ImageBrowserActivity2;
import com.midalor.v3.adapter.TrendsDetailAdapter;
import com.midalor.v3.bean.CommentBean;
import com.midalor.v3.bean.TrendsBean;
import com.midalor.v4.act.Daka2Activity;
import com.midalor.v5.act.VideoActivity;
import com.midalor.v6.TrendsType;
import com.midalor.widget.VListView;
import com.midalor.widget.popupwindow.SharePopupWindow;
import com.midalor.wxapi.WXEntryActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 动态详情
 */

public class TrendsDetailsActivity extends BaseActivity2 implements PullToRefreshView.OnFooterLoadListener, ISNSRespListener {
    private static final String TAG = "TrendsDetailsActivity";
    /**
     * These four fields are package-private so that the ViewBinder in this package can assign them
     * during ButterKnife.bind(this) in onCreate.
     */
    @BindView(R.id.titleBar)
    ActionBar mTitleBar;
    @BindView(R.id.listView)
    VListView mListView;
    @BindView(R.id.pull_refresh)
    PullToRefreshView mPullRefresh;
    @BindView(R.id.no_data_IV)
    OverrideImageView mNoDataIV;
    /**
     * Only the holder that matches the post type is created in initHeaderView. The other four stay
     * null for the life of the activity.
     */
    private TextHeaderView mTextHV;
    private PictureHeaderView mPictureHV;
    private VoiceHeaderView mVoiceHV;
    private VideoHeaderView mVideoHV;
    private GoodHabitHeaderView mGoodHabitHV;
    /**
     * One waiting dialog is shared by every blocking request. Each callback cancels it and sets it
     * to null, so a new request always builds a fresh one.
     */
    private WaitingDialog mWaitDialog;
    private TrendsDetailAdapter mAdapter;
    /**
     * The list object is changed only in place and never reassigned. The same instance is passed
     * to TrendsDetailAdapter in initHeaderView.
     */
    private List<CommentBean> mData = new ArrayList<CommentBean>();//1级评论
    /**
     * Replies are kept separately and handed to the adapter through setChildComment after every
     * change.
     */
    private List<CommentBean> mChildData = new ArrayList<>();//2级评论
    /**
     * The post id from the "primary_key" extra, or -1 when the extra is absent.
     */
    private int mId;
    private TrendsBean mTrendsData;
    /**
     * The type value addComment uses for a new top-level comment. Any other value, such as
     * COMMENT_TRENDS + 2 in comment(), sends a reply to a first-level comment instead.
     */
    private static final int COMMENT_TRENDS = 0;
    private Comment3Dialog mCommentDialog;
    /**
     * The comment chosen for deletion. It is set before the confirm dialog opens and removed by
     * equality from mData or mChildData when the delete succeeds.
     */
    private CommentBean mRemoveCommentBean;
    /**
     * Becomes true after a top-level comment succeeds. onBackPressed then returns a result of type
     * 30 so the caller can reload the post.
     */
    private boolean isRefresh = false;
    private HeaderView1 mHeaderView1;
    private HeaderView2 mHeaderView2;
    private SharePopupWindow mPopupWindow;
    private String mTeamName;
    private String mTeamIcon;
    /**
     * The first onResume consumes this flag to open the comment dialog automatically, once per
     * activity instance.
     */
    private boolean isAuto = true;
    /**
     * The preference key (a post or comment id) whose saved draft the next successful send clears.
     * Each dialog opener updates it, and so does each dismissal.
     */
    private int mIdCache = 0;
    /**
     * Local praise and tip counters. HeaderView2.loadData seeds them from the post, and
     * praiseCallBack and gratuityCallBack increment them.
     */
    private int mLoveNum;
    private int mEnjoyNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v3_trends);
        // Must follow setContentView, because the binder looks the four ids up in the activity's
        // content view. initView then uses those bound fields right away.
        ButterKnife.bind(this);
        initView();
        initData();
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
        // The delete action appears only when a user is logged in and their id equals the
        // "user_id" extra. The extra defaults to 0 when missing.
        int userId = getIntent().getIntExtra("user_id", 0);
        if (Preference.acc != null && Preference.acc.getUserId() == userId) {
            mTitleBar.setRightAction(new ActionBar.Action() {
                @Override
                public int getDrawable() {
                    return 0;
                }

                @Override
                public int getText() {
                    return R.string.delete;
                }

                @Override
                public void performAction(View view) {
                    CommonDialog dialog = new CommonDialog(TrendsDetailsActivity.this);
                    dialog.setStyle(R.style.dialog);
                    dialog.showdialog(null);
                    dialog.setTitle("确认删除？").setLeft("取消").setRight("确认");
                    dialog.setClickLeftListener(new IPositiveClickListener() {
                        @Override
                        public void onPositiveClick() {
                        }
                    });
                    // Confirming sends the delete request at once. removeTrendsCallBack then
                    // finishes the screen on success.
                    dialog.setClickRightListener(new IPositiveClickListener() {
                        @Override
                        public void onPositiveClick() {
                            deleteTrends();
                        }
                    });
                }
            });
        }
        // Pull-down refresh is turned off. Only the footer load-more is used, which reaches
        // onFooterLoad and then getMoreComment.
        mPullRefresh.setPullRefreshEnable(false);
        mPullRefresh.setOnFooterLoadListener(this);
    }

    private void initData() {
        mId = getIntent().getIntExtra("primary_key", -1);
        // mIdCache starts at the post id, so a top-level comment clears the post's own draft key.
        mIdCache = mId;
        trendsDetail();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs right after onCreate. On first display, a logged-in user therefore gets
        // the comment dialog before the detail response has arrived.
        if (isAuto && CUtils.isLogin(this) && Preference.acc != null) {
            isAuto = false;
            commentTrends();
        }
    }


    @Override
    public void onFooterLoad(PullToRefreshView view) {
        getMoreComment();
    }

    /**
     * url is relative and gets BaseConfig.RESOURCE_URL prepended. An empty url hides the slot but
     * still attaches the long-press save listener and the click-to-browse listener. position is
     * the slot's index into path, the full-URL list opened by the image browser.
     */
    private void displayImage(ImageView photoIV, ArrayList<String> path, String url, int position) {
        if (TextUtils.isEmpty(url)) {
            photoIV.setVisibility(View.GONE);
        } else {
            photoIV.setVisibility(View.VISIBLE);
            ImagerLoaderHelper.getImageLoader().displayImage(BaseConfig.RESOURCE_URL + url, photoIV, new ImageLoaderUtil(photoIV));
        }
        photoIV.setOnLongClickListener(new SavePhotoClickListener(url));
        photoIV.setOnClickListener(new ZoomClickListener(path, position));
    }

    /**
     * The drawable set here must be an AnimationDrawable, or the cast throws ClassCastException.
     * Starting it is what shows the playing state.
     */
    private void startAnim(ImageView voiceIV) {
        voiceIV.setImageResource(R.drawable.voice_trends);
        final AnimationDrawable voiceAnimation = (AnimationDrawable) voiceIV.getDrawable();
        voiceAnimation.start();
    }

    /**
     * Replacing the image resource drops the running animation and shows a static icon instead.
     */
    private void stopAnim(ImageView voiceIV) {
        voiceIV.setImageResource(R.drawable.yuying3);
    }

    /**
     * The count lives as an Integer in the view's tag, set by HeaderView2.loadData. Calling this
     * before loadData, when the tag is still null, fails on unboxing. For example, tag 5 becomes 6
     * and the text shows "6".
     */
    private void addCommentNum() {
        int num = (int) mHeaderView2.commentCountTV.getTag();
        num++;
        mHeaderView2.commentCountTV.setTag(num);
        mHeaderView2.commentCountTV.setText(String.valueOf(num));
    }

    /**
     * Mirrors addCommentNum. For example, tag 6 becomes 5, and both the tag and the text are
     * updated together.
     */
    private void minusCommentNum() {
        int num = (int) mHeaderView2.commentCountTV.getTag();
        num--;
        mHeaderView2.commentCountTV.setTag(num);
        mHeaderView2.commentCountTV.setText(String.valueOf(num));
    }

    private void setCompoundDrawables(int id) {
        Drawable drawable;
        // A post counts as praised when the preference stored under BUtils.getKey(id) is
        // non-empty. Praised posts show dongtai_zan2, and others show dongtai_zan.
        if (!TextUtils.isEmpty(CUtils.getPreString(TrendsDetailsActivity.this, BUtils.getKey(id)))) {
            drawable = getResources().getDrawable(R.mipmap.dongtai_zan2);
        } else {
            drawable = getResources().getDrawable(R.mipmap.dongtai_zan);
        }
        // setCompoundDrawables draws only with explicit bounds, so the drawable is sized to its
        // minimum width and height first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mHeaderView2.loveTV.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Builds the list headers from mTrendsData, so it must run after the detail response has set
     * it. Each call adds new header views, and trendsDetailCallBack calls it once per successful
     * response.
     */
    private void initHeaderView() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View headerView1 = inflater.inflate(R.layout.header_view_v3_trends1, null);
        mHeaderView1 = new HeaderView1();
        mHeaderView1.initView(headerView1);
        // The header order is HeaderView1, then the type-specific header, then HeaderView2. All
        // headers are added before setAdapter, which older ListView versions require.
        mListView.addHeaderView(headerView1);
        TrendsType type = TrendsType.valueOf(mTrendsData.getType());
        switch (type) {
            case TEXT:
                View view1 = inflater.inflate(R.layout.header_view_v3_trends_text, null);
                mTextHV = new TextHeaderView();
                mTextHV.initView(view1);
                mListView.addHeaderView(view1);
                break;
            case PICTURE:
                View view2 = inflater.inflate(R.layout.header_view_v3_trends_photo, null);
                mPictureHV = new PictureHeaderView();
                mPictureHV.initView(view2);
                mListView.addHeaderView(view2);
                break;
            case VOICE:
                View view3 = inflater.inflate(R.layout.header_view_v3_trends_voice, null);
                mVoiceHV = new VoiceHeaderView();
                mVoiceHV.initView(view3);
                mListView.addHeaderView(view3);
                break;
            case VIDEO:
                View view4 = inflater.inflate(R.layout.header_view_v3_trends_video, null);
                mVideoHV = new VideoHeaderView();
                mVideoHV.initView(view4);
                mListView.addHeaderView(view4);
                break;
            case GOOD_HABITS:
                View view5 = inflater.inflate(R.layout.header_view_v3_trends_good_habit, null);
                mGoodHabitHV = new GoodHabitHeaderView();
                mGoodHabitHV.initView(view5);
                mListView.addHeaderView(view5);
                break;
                // An unmatched type adds no middle header, so only the two shared headers show.
                default:break;
        }
        View headerView2 = inflater.inflate(R.layout.header_view_v3_trends2, null);
        mHeaderView2 = new HeaderView2();
        mHeaderView2.initView(headerView2);
        mListView.addHeaderView(headerView2);
        // The adapter wraps mData, which is still empty here. getFirstCommentCallBack fills it
        // later and notifies the adapter.
        mAdapter = new TrendsDetailAdapter(TrendsDetailsActivity.this, mData, R.layout.adapter_v3_trends_detail);
        mListView.setAdapter(mAdapter);
    }

    private void trendsDetail() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", mId);
        // Reads Preference.acc.getUserId(), so a logged-in account must be set when the screen
        // opens.
        boolean flag = getNetService().send(getCode(), "detail", "trendsDetailCallBack", getClass().getName(), "vigourApi", Preference.acc.getUserId(), params);
        // The waiting dialog is shown only when send accepted the request. Otherwise no callback
        // is expected to cancel it.
        if (flag) {
            mWaitDialog = new WaitingDialog(this);
            mWaitDialog.setStyle(R.style.dialog);
            mWaitDialog.setContent(getText(R.string.waiting).toString());
            mWaitDialog.showdialog(null);
        }
    }

    public void trendsDetailCallBack(Messager mgr) {
        // The dialog is closed before the response code is checked, so it goes away on both
        // success and failure.
        if (mWaitDialog != null) {
            mWaitDialog.cancel();
            mWaitDialog = null;
        }
        if (mgr.getResponseCode() == 200) {
            mTrendsData = mgr.getObject(TrendsBean.class);
            mTeamIcon = mgr.getParamer("teamIcon");
            // mTeamIcon is saved here. The WeChat share methods later derive their cached
            // thumbnail file name from it.
            loadImage(mTeamIcon);
            initHeaderView();
            // mTeamName is read after the headers exist but before mHeaderView1.loadData, which
            // puts it into the team name view.
            mTeamName = mgr.getParamer("teamTitle");
            mHeaderView1.loadData(mTrendsData);
            mHeaderView2.loadData(mTrendsData);
            TrendsType type = TrendsType.valueOf(mTrendsData.getType());
            // This switch follows the same cases as initHeaderView, so loadData is called only on
            // the holder that was actually created for this type.
            switch (type) {
                case TEXT:
                    mTextHV.loadData(mTrendsData);
                    break;
                case PICTURE:
                    mPictureHV.loadData(mTrendsData);
                    break;
                case VOICE:
                    mVoiceHV.loadData(mTrendsData);
                    break;
                case VIDEO:
                    mVideoHV.loadData(mTrendsData);
                    break;
                case GOOD_HABITS:
                    mGoodHabitHV.loadData(mTrendsData);
                    break;
                default:break;
            }
            // Comments are requested only after the headers and adapter exist, because
            // getFirstCommentCallBack uses mAdapter.
            getFirstComment();
        } else {
            ToastUtil.showShortToast(this, mgr.getResponseMsg());
        }
    }

    private void commentTrends() {
        mCommentDialog = new Comment3Dialog(this);
        mCommentDialog.setStyle(R.style.dialog);
        // The post's unsent draft is stored in preferences under String.valueOf(mId) and restored
        // into the dialog after it is shown.
        String contentCache = CUtils.getPreString(Constant.CONTEXT, String.valueOf(mId));
        mIdCache = mId;
        mCommentDialog.showdialog(null);
        if (!TextUtils.isEmpty(contentCache)) {
            mCommentDialog.setContent(contentCache);
        }
        mCommentDialog.setCommentListener(new Comment3Dialog.CommentListener() {
            @Override
            public void onComment(String content) {
                addComment(null, content, COMMENT_TRENDS);
            }
        });
        // Dismissing the dialog saves whatever text it holds back under the post id, so closing
        // without sending keeps the draft.
        mCommentDialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                LogUtil.e("DEVLOG", "TrendsDetailsActivity>>>comment>>>onDismiss>>>>");
                // The send callbacks cancel the dialog and then set mCommentDialog to null. With
                // this check, a dialog released that way saves nothing.
                if (mCommentDialog !=null) {
                    String s = mCommentDialog.getContent();
                    mIdCache = mId;
                    CUtils.setPreString(Constant.CONTEXT, String.valueOf(mId), s);
                }
            }
        });
    }

    /**
     * 回复一级评论，自己的评论则删除
     *
     * @param data
     */
    public void comment(final CommentBean data) {
        // Tapping your own first-level comment offers deletion, while tapping anyone else's opens
        // a reply dialog. Comparing ids requires Preference.acc to be set.
        if (data.getUserId() == Preference.acc.getUserId()) {
            mRemoveCommentBean = data;
            TrendsDialog trendsDialog = new TrendsDialog(TrendsDetailsActivity.this);
            trendsDialog.setStyle(R.style.dialog);
            trendsDialog.setPositiveClickListener(new IPositiveClickListener() {
                @Override
                public void onPositiveClick() {
                    removeCommentLevel1(data.getCommentId());
                }
            });
            trendsDialog.showdialog(null);
        } else {
            mCommentDialog = new Comment3Dialog(TrendsDetailsActivity.this);
            mCommentDialog.setStyle(R.style.dialog);
            String userName = data.getUserName();
            // An 11-character name that BUtils.isMobile accepts is masked. For example,
            // "12345678901" becomes "123****8901", keeping the first three and last four
            // characters.
            if (BUtils.isMobile(userName) && userName.length() == 11) {
                userName = userName.substring(0, 3) + "****" + userName.substring(7, userName.length());
            }
            mCommentDialog.setReplyName(String.format("@%s ", userName));
            // Reply drafts are keyed by the comment's id rather than the post id. mIdCache is set
            // to match, so a successful reply clears that key.
            String contentCache = CUtils.getPreString(Constant.CONTEXT, String.valueOf(data.getCommentId()));
            mIdCache = data.getCommentId();
            mCommentDialog.showdialog(null);
            if (!TextUtils.isEmpty(contentCache)) {
                mCommentDialog.setContent(contentCache);
            }
            mCommentDialog.setCommentListener(new Comment3Dialog.CommentListener() {
                @Override
                public void onComment(String content) {
                    // A type other than COMMENT_TRENDS makes addComment send a reply with parentId
                    // set to this comment's id.
                    addComment(data, content, COMMENT_TRENDS + 2);
                }
            });
            mCommentDialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    LogUtil.e("DEVLOG", "TrendsDetailsActivity>>>comment>>>onDismiss>>>>");
                    if (mCommentDialog!=null) {
                        String s = mCommentDialog.getContent();
                        mIdCache = data.getCommentId();
                        CUtils.setPreString(Constant.CONTEXT, String.valueOf(data.getCommentId()), s);
                    }
                }
            });
        }
    }

    private void getFirstComment() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", mId);
        // Loads the first page of top-level comments. The callback replaces both lists rather than
        // appending to them.
        getNetService().send(getCode(), "listFirstComment", "getFirstCommentCallBack", getClass().getName(), "vigourApi", Preference.acc.getUserId(), params);
    }

    public void getFirstCommentCallBack(Messager mgr) {
        // The footer spinner is stopped first, so it ends whatever the response.
        mPullRefresh.onFooterLoadFinish();
        if (mgr.getResponseCode() == 200) {
            List<CommentBean> list = mgr.getList(CommentBean.class);
            List<CommentBean> clist = mgr.getList("childrenList", CommentBean.class);
            // clear then addAll keeps the same list instances that the adapter was given.
            mChildData.clear();
            mChildData.addAll(clist);
            mData.clear();
            mData.addAll(list);
            LogUtil.i("MIDALOR", "TrendsDetailsActivity>>>getFirstCommentCallBack>>>" + list);
            LogUtil.i("MIDALOR", "TrendsDetailsActivity>>>getFirstCommentCallBack>>>clist>>>" + clist);
            mAdapter.setChildComment(mChildData);
            mAdapter.notifyDataSetChanged();
        } else {
            ToastUtil.showShortToast(TrendsDetailsActivity.this, mgr.getResponseMsg());
        }
    }


    private void getMoreComment() {
        // Paging uses the createTime of the last loaded comment as a cursor. With no comments
        // loaded, no request is sent and the footer is simply stopped.
        if (mData.size() >= 1) {
            Map<String, Object> params = new HashMap<>();
            params.put("id", mId);
            params.put("createTime", mData.get(mData.size() - 1).getCreateTime());
            getNetService().send(getCode(), "listNextComment", "getMoreCommentCallBack", getClass().getName(), "vigourApi", Preference.acc.getUserId(), params);
        } else {
            mPullRefresh.onFooterLoadFinish();
        }
    }

    public void getMoreCommentCallBack(Messager mgr) {
        mPullRefresh.onFooterLoadFinish();
        if (mgr.getResponseCode() == 200) {
            List<CommentBean> list = mgr.getList(CommentBean.class);
            List<CommentBean> clist = mgr.getList("childrenList", CommentBean.class);
            // Appends the next page's comments and replies after the existing ones, instead of
            // replacing them as the first page does.
            mChildData.addAll(clist);
            mData.addAll(list);
            LogUtil.i("MIDALOR", "TrendsDetailsActivity>>>getMoreCommentCallBack>>>" + list);
            LogUtil.i("MIDALOR", "TrendsDetailsActivity>>>getMoreCommentCallBack>>>clist>>>" + clist);
            mAdapter.setChildComment(mChildData);
            mAdapter.notifyDataSetChanged();
        } else {
            ToastUtil.showShortToast(TrendsDetailsActivity.this, mgr.getResponseMsg());
        }
    }


    /**
     * 点赞评论
     *
     * @param id
     * @param postion
     */
    public void doPraiseComment(int id, int postion) {
        // The praise count goes up locally before the request is sent. The callback only reports
        // failures and does not undo the local change.
        refreshPraise(postion);
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        getNetService().send(getCode(), "praiseComment", "praiseCommentCallBack", getClass().getName(), "vigourApi", Preference.acc.getUserId(), params);
    }

    public void praiseCommentCallBack(Messager mgr) {
        if (mgr.getResponseCode() != 200) {
            ToastUtil.showShortToast(TrendsDetailsActivity.this, mgr.getResponseMsg());
        }
    }

    public void refreshPraise(int position) {
        // position indexes first-level comments. Out-of-range values are ignored, so with 3
        // comments, position 3 changes nothing.
        if (mData.size() > position) {
            CommentBean data = mData.get(position);
            int num = data.getPraiseNum() + 1;
            data.setPraiseNum(num);
            mAdapter.notifyDataSetChanged();
        }
    }

    private void praise() {
        LogUtil.i("MIDALOR", "TrendsDetailsActivity>>>praise>>>");
        // Marks the post as praised by storing the key as its own value. This non-empty string is
        // what setCompoundDrawables and the praise button check.
        CUtils.setPreString(TrendsDetailsActivity.this, BUtils.getKey(mId), BUtils.getKey(mId));
        Map<String, Object> params = new HashMap<>();
        params.put("id", mId);
        getNetService().send(getCode(), "praise", "praiseCallBack", getClass().getName(), "vigourApi", Preference.acc.getUserId(), params);
    }

    public void praiseCallBack(Messager mgr) {
        LogUtil.i("MIDALOR", "TrendsDetailsActivity>>>praiseCallBack>>>");
        // Increments the count and shows the filled icon without checking mgr's response code.
        mLoveNum++;
        mHeaderView2.loveTV.setText(String.valueOf(mLoveNum));
        Drawable drawable = getResources().getDrawable(R.mipmap.dongtai_zan2);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mHeaderView2.loveTV.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * 打赏
     */
    public void gratuity() {
        LogUtil.i("MIDALOR", "TrendsDetailsActivity>>>gratuity");
        // Without a login the user is sent to LoginActivity instead. The request runs only when
        // both CUtils.isLogin and Preference.acc agree.
        if (CUtils.isLogin(this) && Preference.acc != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("id", mId);
            boolean flag = getNetService().send(getCode(), "enjoy", "gratuityCallBack", getClass().getName(), "vigourApi", Preference.acc.getUserId(), params);
            if (flag) {
                mWaitDialog = new WaitingDialog(this);
                mWaitDialog.setStyle(R.style.dialog);
                mWaitDialog.setContent(getText(R.string.gratuitying).toString());
                mWaitDialog.showdialog(null);
            }
        } else {
            Intent in = new Intent(TrendsDetailsActivity.this, LoginActivity.class);
            startActivity(in);
        }
    }

    public void gratuityCallBack(Messager mgr) {
        if (mWaitDialog != null) {
            mWaitDialog.cancel();
            mWaitDialog = null;
        }
        if (mgr.getResponseCode() == 200) {
            // The toast amount comes from the "enjoyBodhi" preference and falls back to 50. For
            // example, with nothing stored it reads "土豪赏了50菩提子".
            ToastUtil.showShortToast(TrendsDetailsActivity.this, String.format("土豪赏了%d菩提子", CUtils.getPreInt(this, "enjoyBodhi", 50)));
            mEnjoyNum++;
            // After a tip the label always reads "<n>次". For example, 0 becomes 1 and shows "1次",
            // even though loadData shows an empty text for zero.
            mHeaderView2.gratuityListTV.setText(mEnjoyNum + "次");
        } else {
            ToastUtil.showShortToast(TrendsDetailsActivity.this, mgr.getResponseMsg());
        }
    }

    private void addComment(CommentBean data, String content, int type) {
        // Empty content sends nothing and leaves the comment dialog open with a toast.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showShortToast(TrendsDetailsActivity.this, "请填写评论或回复内容!!!");
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("id", mId);
            params.put("content", content);
            boolean flag;
            // Top-level comments go to "addComment". Replies to a first-level comment go to
            // "refuseComment" with parentId, and their result reaches refuseCommentCallBack.
            if (type == COMMENT_TRENDS) {
                flag = getNetService().send(getCode(), "addComment", "addCommentCallBack", getClass().getName(), "vigourApi", Preference.acc.getUserId(), params);
            } else {
                params.put("parentId", data.getCommentId());
                flag = getNetService().send(getCode(), "refuseComment", "refuseCommentCallBack", getClass().getName(), "vigourApi", Preference.acc.getUserId(), params);
            }
            if (flag) {
                mWaitDialog = new WaitingDialog(this);
                mWaitDialog.setStyle(R.style.dialog);
                mWaitDialog.setContent(getText(R.string.waiting).toString());
                mWaitDialog.showdialog(null);
            }
        }
    }

    public void addCommentCallBack(Messager mgr) {
        if (mWaitDialog != null) {
            mWaitDialog.cancel();
            mWaitDialog = null;
        }
        if (mCommentDialog != null) {
            mCommentDialog.cancel();
            mCommentDialog = null;
        }
        // The draft under mIdCache is cleared and the first page is reloaded on any response code.
        // Only a 200 response raises the count and sets isRefresh.
        CUtils.setPreString(Constant.CONTEXT, String.valueOf(mIdCache), "");
        getFirstComment();
        if (mgr.getResponseCode() == 200) {
            addCommentNum();
            isRefresh = true;
        } else {
            ToastUtil.showShortToast(TrendsDetailsActivity.this, mgr.getResponseMsg());
        }
    }

    public void refuseCommentCallBack(Messager mgr) {
        if (mWaitDialog != null) {
            mWaitDialog.cancel();
            mWaitDialog = null;
        }
        if (mCommentDialog != null) {
            mCommentDialog.cancel();
            mCommentDialog = null;
        }
        CUtils.setPreString(Constant.CONTEXT, String.valueOf(mIdCache), "");
        if (mgr.getResponseCode() == 200) {
            // On success the returned reply is appended to mChildData, so no full reload is
            // needed.
            CommentBean bean = mgr.getObject(CommentBean.class);
            mChildData.add(bean);
            mAdapter.setChildComment(mChildData);
            mAdapter.notifyDataSetChanged();
            addCommentNum();
        } else {
            ToastUtil.showShortToast(TrendsDetailsActivity.this, mgr.getResponseMsg());
        }
    }

    /**
     * 回复二级评论，自己的回复则删除
     *
     * @param data
     */
    public void reply(final CommentBean data) {
        // Same pattern as comment(), applied to second-level replies. Your own reply offers
        // deletion, and anyone else's opens a reply dialog prefixed "回复<name>：".
        if (data.getUserId() == Preference.acc.getUserId()) {
            mRemoveCommentBean = data;
            TrendsDialog trendsDialog = new TrendsDialog(TrendsDetailsActivity.this);
            trendsDialog.setStyle(R.style.dialog);
            trendsDialog.setPositiveClickListener(new IPositiveClickListener() {
                @Override
                public void onPositiveClick() {
                    removeCommentLevel2(data.getCommentId());
                }
            });
            trendsDialog.showdialog(null);
        } else {
            mCommentDialog = new Comment3Dialog(TrendsDetailsActivity.this);
            mCommentDialog.setStyle(R.style.dialog);
            String userName = data.getUserName();
            if (BUtils.isMobile(userName) && userName.length() == 11) {
                userName = userName.substring(0, 3) + "****" + userName.substring(7, userName.length());
            }
            mCommentDialog.setReplyName(String.format("回复%s：", userName));
            mCommentDialog.setCommentListener(new Comment3Dialog.CommentListener() {
                @Override
                public void onComment(String content) {
                    // refuseComment uses this reply's parentId, so the new reply attaches under
                    // the same first-level comment.
                    refuseComment(data, content);
                }
            });
            mCommentDialog.showdialog(null);
            String s = CUtils.getPreString(Constant.CONTEXT, String.valueOf(data.getCommentId()));
            if (!TextUtils.isEmpty(s)) {
                mCommentDialog.setContent(s);
            }
            // Set after the draft is restored so that a successful reply clears this reply's draft
            // key.
            mIdCache = data.getCommentId();
            mCommentDialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (mCommentDialog!=null) {
                        String s = mCommentDialog.getContent();
                        mIdCache  = data.getCommentId();
                        CUtils.setPreString(Constant.CONTEXT, String.valueOf(data.getCommentId()), s);
                    }
                }
            });
        }
    }

    private void removeCommentLevel1(int id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        // Requires mTrendsData, so deletion works only after the detail response has arrived.
        params.put("teamId", mTrendsData.getTeamId());
        boolean flag = getNetService().send(getCode(), "removeComment", "removeCommentLevel1CallBack", getClass().getName(), "vigourApi", Preference.acc.getUserId(), params);
        if (flag) {
            mWaitDialog = new WaitingDialog(this);
            mWaitDialog.setStyle(R.style.dialog);
            mWaitDialog.setContent(getText(R.string.waiting).toString());
            mWaitDialog.showdialog(null);
        }
    }

    public void removeCommentLevel1CallBack(Messager mgr) {
        if (mWaitDialog != null) {
            mWaitDialog.cancel();
            mWaitDialog = null;
        }
        if (mgr.getResponseCode() == 200) {
            // List.remove(Object) removes by equals. The comment's replies in mChildData are left
            // as they are.
            mData.remove(mRemoveCommentBean);
            mAdapter.setChildComment(mChildData);
            mAdapter.notifyDataSetChanged();
            mRemoveCommentBean = null;
            // Takes one off the comment count, however many replies the deleted comment had.
            minusCommentNum();
        } else {
            ToastUtil.showShortToast(TrendsDetailsActivity.this, mgr.getResponseMsg());
        }
    }

    private void removeCommentLevel2(int id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("teamId", mTrendsData.getTeamId());
        // Uses the same "removeComment" call as level 1, but its result reaches a callback that
        // edits mChildData instead.
        boolean flag = getNetService().send(getCode(), "removeComment", "removeCommentLevel2CallBack", getClass().getName(), "vigourApi", Preference.acc.getUserId(), params);
        if (flag) {
            mWaitDialog = new WaitingDialog(this);
            mWaitDialog.setStyle(R.style.dialog);
            mWaitDialog.setContent(getText(R.string.waiting).toString());
            mWaitDialog.showdialog(null);
        }
    }

    public void removeCommentLevel2CallBack(Messager mgr) {
        if (mWaitDialog != null) {
            mWaitDialog.cancel();
            mWaitDialog = null;
        }
        if (mgr.getResponseCode() == 200) {
            mChildData.remove(mRemoveCommentBean);
            mAdapter.setChildComment(mChildData);
            mAdapter.notifyDataSetChanged();
            mRemoveCommentBean = null;
            minusCommentNum();
        } else {
            ToastUtil.showShortToast(TrendsDetailsActivity.this, mgr.getResponseMsg());
        }
    }

    private void refuseComment(CommentBean data, String content) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", mId);
        // targetUsername and targetUserId name the author of the reply being answered. parentId
        // keeps the thread under its first-level comment.
        params.put("parentId", data.getParentId());
        params.put("content", content);
        params.put("targetUsername", data.getUserName());
        params.put("targetUserId", data.getUserId());
        boolean flag = getNetService().send(getCode(), "refuseComment", "replyCommentCallBack", getClass().getName(), "vigourApi", Preference.acc.getUserId(), params);
        if (flag) {
            mWaitDialog = new WaitingDialog(this);
            mWaitDialog.setStyle(R.style.dialog);
            mWaitDialog.setContent(getText(R.string.waiting).toString());
            mWaitDialog.showdialog(null);
        }
    }

    /**
     * Same handling as refuseCommentCallBack: close the dialogs, clear the draft, and on success
     * append the returned reply and add one to the count.
     */
    public void replyCommentCallBack(Messager mgr) {
        if (mWaitDialog != null) {
            mWaitDialog.cancel();
            mWaitDialog = null;
        }
        if (mCommentDialog != null) {
            mCommentDialog.cancel();
            mCommentDialog = null;
        }
        CUtils.setPreString(Constant.CONTEXT, String.valueOf(mIdCache), "");
        if (mgr.getResponseCode() == 200) {
            CommentBean bean = mgr.getObject(CommentBean.class);
            mChildData.add(bean);
            mAdapter.setChildComment(mChildData);
            mAdapter.notifyDataSetChanged();
            addCommentNum();
        } else {
            ToastUtil.showShortToast(TrendsDetailsActivity.this, mgr.getResponseMsg());
        }
    }

    private void deleteTrends() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", mId);
        // No waiting dialog is shown for deletion. The screen stays until removeTrendsCallBack
        // answers.
        getNetService().send(getCode(), "remove", "removeTrendsCallBack", getClass().getName(), "vigourApi", Preference.acc.getUserId(), params);
    }

    public void removeTrendsCallBack(Messager mgr) {
        if (mgr.getResponseCode() == 200) {
            Intent data = new Intent();
            // Result type 20 together with the post id lets the opening screen drop the deleted
            // post.
            data.putExtra("type", 20);
            data.putExtra("primary_key", mId);
            setResult(RESULT_OK, data);
            finish();
        } else {
            ToastUtil.showShortToast(TrendsDetailsActivity.this, mgr.getResponseMsg());
        }
    }

    public void share(int id) {
        LogUtil.i("MIDALOR", "TrendsDetailsActivity>>>share");
        // A new popup is created only when none is showing, so repeated taps do not stack share
        // windows.
        if (mPopupWindow == null || !mPopupWindow.isShowing()) {
            mPopupWindow = new SharePopupWindow(TrendsDetailsActivity.this, findViewById(R.id.root_LL), Gravity.BOTTOM, 0, 0);
            mPopupWindow.showPopupWindow();
            // The click listener is attached after the popup is shown, through share().
            share();
        }
    }

    // 分享窗口点击事件和设置监听
    private void share() {
        if (mPopupWindow != null) {
            mPopupWindow.setOnAction(new BasePopupWindow.OnActionListener() {
                @Override
                public void onAction(View v) {
                    // Each of the four share targets maps to one method, and clicks on any other
                    // id are ignored.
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
     * 微信好友
     */
    private void shareWeChatFriends() {
        // The share methods fill SNSUtil's static fields and then start the share activity, and
        // each sets its own SNS_SHARE_TYPE. The link is built from SHARE_URL2 by replacing
        // "#{type}" with "12" and "#{id}" with the post id.
        SNSUtil.SNS_SHARE_TYPE = 1;
        SNSUtil.SHARE_TITLE = getString(R.string.share_trends_title);
        SNSUtil.SHARE_QQ_SUMMARY = getString(R.string.share_trends_summary);
        SNSUtil.SHARE_URL = SNSUtil.SHARE_URL2.replace("#{type}", "12").replace("#{id}", String.valueOf(mTrendsData.getId()));
        String url = BaseConfig.RESOURCE_URL + mTeamIcon;
        // The thumbnail is read from a cache file named after the hash of the full team icon URL
        // plus ".png". If that file is absent, IMG_THUMB keeps whatever value it had before.
        File file = new File(PictureUtils.getSdCardCacheDir(), url.hashCode() + ".png");
        if (file.exists() && file.isFile()) {
            SNSUtil.IMG_THUMB = BitmapFactory.decodeFile(file.getAbsolutePath());
        }
        SNSActivity.setCallback(this, "share");
        startActivity(new Intent(this, WXEntryActivity.class));
    }

    /**
     * 微信朋友圈
     */
    private void shareWeChatCircle() {
        SNSUtil.SNS_SHARE_TYPE = 2;
        SNSUtil.SHARE_TITLE = getString(R.string.share_trends_title);
        SNSUtil.SHARE_QQ_SUMMARY = getString(R.string.share_trends_summary);
        SNSUtil.SHARE_URL = SNSUtil.SHARE_URL2.replace("#{type}", "12").replace("#{id}", String.valueOf(mTrendsData.getId()));
        String url = BaseConfig.RESOURCE_URL + mTeamIcon;
        File file = new File(PictureUtils.getSdCardCacheDir(), url.hashCode() + ".png");
        if (file.exists() && file.isFile()) {
            SNSUtil.IMG_THUMB = BitmapFactory.decodeFile(file.getAbsolutePath());
        }
        SNSActivity.setCallback(this, "share");
        startActivity(new Intent(this, WXEntryActivity.class));
    }

    /**
     * QQ好友
     */
    private void shareQQFriends() {
        SNSUtil.SNS_SHARE_TYPE = 3;
        SNSUtil.SHARE_TITLE = getString(R.string.share_trends_title);
        SNSUtil.SHARE_QQ_SUMMARY = getString(R.string.share_trends_summary);
        SNSUtil.SHARE_URL = SNSUtil.SHARE_URL2.replace("#{type}", "12").replace("#{id}", String.valueOf(mTrendsData.getId()));
        // QQ targets pass the image as a URL taken from mTrendsData's team icon instead of a
        // decoded thumbnail.
        SNSUtil.IMG_URL = BaseConfig.RESOURCE_URL + mTrendsData.getTeamIcon();
        SNSActivity.setCallback(this, "");
        startActivity(new Intent(this, QQShareActivity.class));
    }

    /**
     * QQ空间
     */
    private void shareQQZone() {
        SNSUtil.SNS_SHARE_TYPE = 4;
        SNSUtil.SHARE_TITLE = getString(R.string.share_trends_title);
        SNSUtil.SHARE_QQ_SUMMARY = getString(R.string.share_trends_summary);
        SNSUtil.SHARE_URL = SNSUtil.SHARE_URL2.replace("#{type}", "12").replace("#{id}", String.valueOf(mTrendsData.getId()));
        SNSUtil.IMG_URL = BaseConfig.RESOURCE_URL + mTrendsData.getTeamIcon();
        SNSActivity.setCallback(this, "");
        startActivity(new Intent(this, QZoneShareActivity.class));
    }

    @Override
    public void OnShareCancel() {

    }

    @Override
    public void onShareCompleted(int snsid) {
        Map<String, Object> params = new HashMap<>();
        try {
            params.put("id", mId);
            params.put("clientNum", snsid);
            // Shares are reported with user id 0 when nobody is logged in.
            int uid = 0;
            if (CUtils.isLogin(this) && Preference.acc != null) {
                uid = Preference.acc.getUserId();
            }
            getNetService().send(getCode(), "share", "shareCallBack", getClass().getName(), "vigourApi", uid, params);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The parameter map is cleared after send returns, whether or not an exception
            // occurred.
            params.clear();
        }
    }

    @Override
    public void OnShareError(String errorMsg) {

    }

    @Override
    public void onLoginCompleted(int type, Object code) {

    }

    @Override
    public void onBackPressed() {
        // After a successful top-level comment, the screen returns result type 30 with the post
        // id. Otherwise back behaves as usual.
        if (isRefresh) {
            Intent data = new Intent();
            data.putExtra("type", 30);
            data.putExtra("primary_key", mId);
            setResult(RESULT_OK, data);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is stopped on pause, on stop and on destroy, so a voice post does not keep
        // playing after the screen is left.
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

    /**
     * 长按保存图片
     */
    private class SavePhotoClickListener implements View.OnLongClickListener {
        String path;

        public SavePhotoClickListener(String path) {
            this.path = path;
        }

        @Override
        public boolean onLongClick(View v) {
            SavePhotoDialog dialog = new SavePhotoDialog(TrendsDetailsActivity.this);
            dialog.setStyle(R.style.dialog);
            dialog.showdialog(null);
            dialog.setPositiveClickListener(new IPositiveClickListener() {
                @Override
                public void onPositiveClick() {
                    // path is the relative image path, so the resource base URL is prepended
                    // before saving.
                    PictureUtils.savePhoto(BaseConfig.RESOURCE_URL+path);
                    ToastUtil.showLongToast(TrendsDetailsActivity.this, "图片已保存至yixiu/image/ 文件夹");
                }
            });
            return true;
        }
    }


    /**
     * 预览图片
     */
    private class ZoomClickListener implements View.OnClickListener {
        private ArrayList<String> path;
        private int position;

        public ZoomClickListener(ArrayList<String> path, int position) {
            this.path = path;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Passes the full list of image URLs and the tapped index, so the browser opens on the
            // photo that was clicked.
            Intent intent = new Intent(TrendsDetailsActivity.this, ImageBrowserActivity2.class);
            intent.putStringArrayListExtra("photos", path);
            intent.putExtra("position", position);
            startActivity(intent);
        }
    }

    class HeaderView1 {

        @BindView(R.id.trends_team_name_tv)
        TextView teamNameTV;
        @BindView(R.id.trends_head_iv)
        CircleImageView headIV;
        @BindView(R.id.trends_name_tv)
        TextView nameTV;
        @BindView(R.id.trends_time_tv)
        TextView timeTV;

        private void initView(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * Uses mTeamName, which trendsDetailCallBack sets just before calling this. Tapping the
         * team name behaves like the back button.
         */
        private void loadData(final TrendsBean data) {
            //部落名字
            teamNameTV.setText(mTeamName);
            teamNameTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            String name = data.getCreateUserName();
            if (BUtils.isMobile(name) && name.length() == 11) {
                name = name.substring(0, 3) + "****" + name.substring(7, name.length());
            }
            //发布者昵称
            nameTV.setText(name);
            //加载头像
            String headUrl = data.getCreateUserIcon();
            // Avatar URLs that start with "http" are used as they are. Any other value is treated
            // as relative and gets the resource base URL prepended.
            if (!TextUtils.isEmpty(headUrl) && headUrl.startsWith("http")) {//完整地址
                ImagerLoaderHelper.getImageLoader().displayImage(headUrl, headIV, new ImageLoaderUtil(headIV, 1));
            } else {//相对资源地址
                ImagerLoaderHelper.getImageLoader().displayImage(BaseConfig.RESOURCE_URL + headUrl, headIV, new ImageLoaderUtil(headIV, 1));
            }
        }

    }

    class HeaderView2 {
        @BindView(R.id.trends_love_tv)
        TextView loveTV;
        @BindView(R.id.trends_love_anim_tv)
        OverrideTextView animTV;
        @BindView(R.id.trends_gratuity_number_tv)
        TextView gratuityListTV;
        @BindView(R.id.trends_gratuity_iv)
        ImageView doGratuityIV;
        @BindView(R.id.trends_comment_ll)
        LinearLayout commentLL;
        @BindView(R.id.trends_comment_count_tv)
        OverrideTextView commentCountTV;
        @BindView(R.id.trends_share_iv)
        ImageView shareIV;

        private void initView(View view) {
            ButterKnife.bind(this, view);
        }

        private void loadData(final TrendsBean data) {
            // Sets the praise icon from the stored praised flag before the counts are filled in.
            setCompoundDrawables(data.getId());
            commentCountTV.setText(String.valueOf(data.getCommentNum()));
            // The Integer tag is the value that addCommentNum and minusCommentNum change, so it
            // must be set here before any comment callback runs.
            commentCountTV.setTag(data.getCommentNum());
            commentLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CUtils.isLogin(TrendsDetailsActivity.this) && Preference.acc != null) {
                        commentTrends();
                    } else {
                        Intent in = new Intent(TrendsDetailsActivity.this, LoginActivity.class);
                        startActivity(in);
                    }
                }
            });

            //赞
            mLoveNum = data.getPraiseNum();
            // mLoveNum is seeded from the same praise count, so later increments in praiseCallBack
            // start from it.
            loveTV.setText(String.valueOf(data.getPraiseNum()));
            loveTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A non-empty stored flag means this post was already praised, so a second tap
                    // only shows a toast.
                    if (!TextUtils.isEmpty(CUtils.getPreString(Constant.CONTEXT, BUtils.getKey(data.getId())))) {
                        ToastUtil.showShortToast(TrendsDetailsActivity.this, "您已经点过赞!!!");
                    } else {
                        CUtils.setPreString(TrendsDetailsActivity.this, BUtils.getKey(data.getId()), BUtils.getKey(data.getId()));
                        setCompoundDrawables(data.getId());
                        Animation anim = AnimationUtils.loadAnimation(TrendsDetailsActivity.this, R.anim.anim_dian_zan);
                        animTV.setVisibility(View.VISIBLE);
                        animTV.startAnimation(anim);
                        // The "+1" animation text is hidden again 1000 ms after it starts.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                animTV.setVisibility(View.INVISIBLE);
                            }
                        }, 1000);
                        praise();
                    }
                }
            });

            //打赏
            mEnjoyNum = data.getEnjoyNum();
            // Zero tips shows an empty label. For example, 3 tips shows "3次".
            gratuityListTV.setText(data.getEnjoyNum() == 0 ? "" : data.getEnjoyNum() + "次");
            doGratuityIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.i("MIDALOR", "TrendsDetailsActivity>>>打赏");
                    gratuity();
                }
            });
            gratuityListTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.i("MIDALOR", "TrendsDetailsActivity>>>打赏列表");
                    Intent intent = new Intent(TrendsDetailsActivity.this, GratuityListActivity.class);
                    intent.putExtra("primary_key", mId);
                    startActivity(intent);
                }
            });

            shareIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    share(0);
                }
            });
        }
    }

    class TextHeaderView {
        @BindView(R.id.trends_title_tv)
        TextView titleTV;
        @BindView(R.id.trends_content_tv)
        TextView contentTV;

        private void initView(View view) {
            ButterKnife.bind(this, view);
        }

        private void loadData(TrendsBean data) {
            if (TextUtils.isEmpty(data.getTitle())) {
                titleTV.setVisibility(View.GONE);
            }
            //标题
            titleTV.setText(data.getTitle());
            // Empty title or content views are hidden, and tapping either text opens the comment
            // dialog when logged in, or the login screen when not.
            if (TextUtils.isEmpty(data.getContent())) {
                contentTV.setVisibility(View.GONE);
            }
            //文本内容
            contentTV.setText(data.getContent());
            //标题点击事件
            titleTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CUtils.isLogin(TrendsDetailsActivity.this) && Preference.acc != null) {
                        commentTrends();
                    } else {
                        Intent in = new Intent(TrendsDetailsActivity.this, LoginActivity.class);
                        startActivity(in);
                    }
                }
            });


            contentTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CUtils.isLogin(TrendsDetailsActivity.this) && Preference.acc != null) {
                        commentTrends();
                    } else {
                        Intent in = new Intent(TrendsDetailsActivity.this, LoginActivity.class);
                        startActivity(in);
                    }
                }
            });
        }

    }

    class PictureHeaderView {
        @BindView(R.id.trends_photo1_iv)
        OverrideImageView photo1IV;
        @BindView(R.id.trends_photo2_iv)
        OverrideImageView photo2IV;
        @BindView(R.id.trends_photo3_iv)
        OverrideImageView photo3IV;
        @BindView(R.id.trends_photo4_iv)
        OverrideImageView photo4IV;
        @BindView(R.id.trends_photo5_iv)
        OverrideImageView photo5IV;
        @BindView(R.id.trends_photo6_iv)
        OverrideImageView photo6IV;
        @BindView(R.id.trends_photo7_iv)
        OverrideImageView photo7IV;
        @BindView(R.id.trends_photo8_iv)
        OverrideImageView photo8IV;
        @BindView(R.id.trends_title_tv)
        TextView titleTV;
        @BindView(R.id.trends_content_tv)
        TextView contentTV;
        @BindView(R.id.photos_container1_rl)
        RelativeLayout photoContainer1RL;
        @BindView(R.id.photos_container2_rl)
        RelativeLayout photoContainer2RL;

        private void initView(View view) {
            ButterKnife.bind(this, view);
        }

        private void loadData(TrendsBean data) {
            if (TextUtils.isEmpty(data.getTitle())) {
                titleTV.setVisibility(View.GONE);
            }
            //标题
            titleTV.setText(data.getTitle());
            if (TextUtils.isEmpty(data.getContent())) {
                contentTV.setVisibility(View.GONE);
            }
            //文本内容
            contentTV.setText(data.getContent());
            //照片
            String url = data.getUrl();
            // url holds JSON with a "dir" prefix and a comma-separated "name" list, for example
            // {"dir":"a/","name":"x.jpg,y.jpg"}. This yields two photos, whose full URLs are
            // RESOURCE_URL + "a/x.jpg" and RESOURCE_URL + "a/y.jpg".
            if (!TextUtils.isEmpty(url)) {
                try {
                    JSONObject jsonObject = new JSONObject(url);
                    String dir = jsonObject.getString("dir");
                    String name = jsonObject.getString("name");
                    final ArrayList<String> path = new ArrayList<>();
                    if (!TextUtils.isEmpty(name)) {
                        final String[] nameArr = name.split(",");
                        // path collects the full URL of every name in order. The browser opened
                        // from any slot receives the whole list.
                        for (int i = 0; i < nameArr.length; i++) {//原图
                            path.add(BaseConfig.RESOURCE_URL + dir + nameArr[i]);
                        }
                        // One photo uses the single slot photo8IV, two or three use the row in
                        // photoContainer1RL, and four use the 2x2 grid in photoContainer2RL. Any
                        // other count shows no photos.
                        if (nameArr.length == 1) {//1张图
                            photo8IV.setVisibility(View.VISIBLE);
                            displayImage(photo8IV, path, dir + nameArr[0], 0);
                        } else if (nameArr.length == 2) {//2张图
                            photoContainer1RL.setVisibility(View.VISIBLE);
                            displayImage(photo5IV, path, dir + nameArr[0], 0);
                            displayImage(photo6IV, path, dir + nameArr[1], 1);
                            photo7IV.setVisibility(View.GONE);
                        } else if (nameArr.length == 3) {//3张图
                            photoContainer1RL.setVisibility(View.VISIBLE);
                            displayImage(photo5IV, path, dir + nameArr[0], 0);
                            displayImage(photo6IV, path, dir + nameArr[1], 1);
                            displayImage(photo7IV, path, dir + nameArr[2], 2);
                        } else if (nameArr.length == 4) {//2x2
                            photoContainer2RL.setVisibility(View.VISIBLE);
                            displayImage(photo1IV, path, dir + nameArr[0], 0);
                            displayImage(photo2IV, path, dir + nameArr[1], 1);
                            displayImage(photo3IV, path, dir + nameArr[2], 2);
                            displayImage(photo4IV, path, dir + nameArr[3], 3);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    class VoiceHeaderView {
        @BindView(R.id.trends_voice_duration_container_rl)
        RelativeLayout voiceRL;
        @BindView(R.id.trends_voice_anim_iv)
        ImageView animIV;
        @BindView(R.id.trends_voice_duration_TV)
        OverrideTextView durationTV;
        @BindView(R.id.trends_content_tv)
        TextView contentTV;

        private void initView(View view) {
            ButterKnife.bind(this, view);
        }

        private void loadData(TrendsBean data) {
            if (TextUtils.isEmpty(data.getContent())) {
                contentTV.setVisibility(View.GONE);
            }
            //文本内容
            contentTV.setText(data.getContent());
            //语音
            final String url = APP.getProxy(TrendsDetailsActivity.this).getProxyUrl(BaseConfig.RESOURCE_URL + data.getUrl());
            if (TextUtils.equals(url, "file://" + AudioPlayManager.getInstance().getPlayingPath())) {
                startAnim(animIV);
            } else {
                stopAnim(animIV);
            }
            //播放时长
            durationTV.setText(GMTime.formateMMSS(data.getTimes() * 1000));
            // Tapping stops this audio when it is already playing. Otherwise it starts the
            // animation and plays the audio through the proxied URL.
            voiceRL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.equals(url, "file://" + AudioPlayManager.getInstance().getPlayingPath())) {
                        AudioPlayManager.getInstance().stopPlay();
                    } else {
                        startAnim(animIV);
                        AudioPlayManager.getInstance().startPlay(TrendsDetailsActivity.this, Uri.parse(url), new IAudioPlayListener() {
                            @Override
                            public void onStart(Uri audioUri) {
                            }

                            @Override
                            public void onStop(Uri audioUri) {
                                stopAnim(animIV);
                            }

                            @Override
                            public void onComplete(Uri audioUri) {
                                // The playing URI is cleared on completion, so the next tap fails
                                // the match above and starts playback again.
                                AudioPlayManager.getInstance().setPlayingUri(null);
                                stopAnim(animIV);
                            }
                        });
                    }
                }
            });
        }
    }

    class VideoHeaderView {
        @BindView(R.id.trends_video_album_iv)
        ImageView albumIV;
        @BindView(R.id.trends_content_tv)
        TextView contentTV;

        private void initView(View view) {
            ButterKnife.bind(this, view);
        }

        private void loadData(final TrendsBean data) {
            if (TextUtils.isEmpty(data.getContent())) {
                contentTV.setVisibility(View.GONE);
            }
            //文本内容
            contentTV.setText(data.getContent());
            //视频背景图
            ImagerLoaderHelper.getImageLoader().displayImage(BaseConfig.RESOURCE_URL + data.getLogo(), albumIV);
            //点击事件
            albumIV.setOnClickListener(new View.OnClickListener() {
                // Tapping the cover opens VideoActivity with the full video URL in the
                // "video_path" extra.
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(TrendsDetailsActivity.this, VideoActivity.class);
                    intent.putExtra("video_path", BaseConfig.RESOURCE_URL + data.getUrl());
                    startActivity(intent);
                }
            });
        }
    }

    class GoodHabitHeaderView {
        @BindView(R.id.trends_good_habit_tv)
        OverrideTextView goodHabitTV;

        private void initView(View view) {
            ButterKnife.bind(this, view);
        }

        private void loadData(final TrendsBean data) {
            goodHabitTV.setText(data.getContent());
            // Tapping the habit text opens Daka2Activity with this post's id in the "primary_key"
            // extra.
            goodHabitTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(TrendsDetailsActivity.this, Daka2Activity.class);
                    intent.putExtra("primary_key", data.getId());
                    startActivity(intent);
                }
            });
        }
    }
}
