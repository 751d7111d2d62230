/*
 * Shows one team's detail screen. The list has a header with the team's title, icon, description,
 * member avatars and up to five recommended articles, then a tab header, then rows that switch
 * between the team's posts, activities and articles. onCreate binds the views, initView wires
 * listeners and adds both list headers, and initData reads the team id and sends four requests.
 * Each request names the method meant to receive its reply. mPositionTab picks the adapter and the
 * tab styling. mStatus drives the join/exit controls and the publish bar. mTrendsId and the two
 * position fields tell later replies and activity results which post they concern. Only the posts
 * tab loads further pages, keyed by the last post's createTime.
 */
package com.midalor.v5.act;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.core.OverrideTextView;
import com.core.communication.http.spi.Messager;
import com.core.constant.Constant;
import com.core.imageloader.core.ImagerLoaderHelper;
import com.core.view.ActionBar;
import com.core.view.popupwindow.BasePopupWindow;
import com.core.view.pulltorefresh.PullToRefreshView;
import com.midalor.R;
import com.midalor.act.BaseActivity2;
import com.midalor.act.LoginActivity;
import com.midalor.act.SNSActivity;
import com.midalor.bean.Acts;
import com.midalor.constant.BaseConfig;
import com.midalor.constant.Preference;
import com.midalor.dialog.CommonDialog;
import com.midalor.dialog.VerifyDialog;
import com.midalor.dialog.WaitingDialog;
import com.midalor.listener.IPositiveClickListener;
import com.midalor.listener.ISNSRespListener;
import com.midalor.sns.qq.QQShareActivity;
import com.midalor.sns.qq.QZoneShareActivity;
import com.midalor.util.AudioPlayManager;
import com.midalor.util.CUtils;
import com.midalor.util.ImageLoaderUtil;
import com.midalor.util.LogUtil;
import com.midalor.util.PictureUtils;
import com.midalor.util.SNSUtil;
import com.midalor.util.ToastUtil;
import com.midalor.v2.act.article.ArticleDetails2Activity;
import com.midalor.v2.act.test.TestDetailsActivity;
import com.midalor.v2.adapter.Article2Adapter;
import com.midalor.v2.bean.Information;
import com.midalor.v3.TeamRole;
import com.midalor.v3.act.PublishActivity;
import com.midalor.v3.act.team.TeamMembersActivity;
import com.midalor.v3.act.team.TrendsDetailsActivity;
import com.midalor.v3.adapter.TrendsAdapter;
import com.midalor.v3.bean.CommentBean;
import com.midalor.v3.bean.MemberBean;
import com.midalor.v3.bean.ReplyBean;
import com.midalor.v3.bean.TeamDetailBean;
import com.midalor.v3.bean.TrendsBean;
import com.midalor.v5.adapter.ActivityAdapter;
import com.midalor.widget.VListView;
import com.midalor.widget.popupwindow.SharePopupWindow;
import com.midalor.wxapi.WXEntryActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Acts as the footer-load listener of the pull-to-refresh wrapper, which drives paging of posts.
 * It also acts as the share response listener, which reports completed shares back to the server.
 */
public class TeamDetailV5Activity extends BaseActivity2 implements PullToRefreshView.OnFooterLoadListener, ISNSRespListener {

    private static final String TAG = "TeamDetailV5Activity";

    /**
     * The tab indices are stored in mPositionTab. They are matched by the 0/1/2 cases of
     * setTabChage and by the item click and publishState checks.
     */
    private static final int TAB_TRENDS = 0;
    private static final int TAB_ACTIVITY = 1;
    private static final int TAB_INFORMATION = 2;

    @BindView(R.id.titleBar)
    ActionBar mTitleBar;
    @BindView(R.id.listView)
    VListView mListView;
    @BindView(R.id.pull_refresh)
    PullToRefreshView mPullRefresh;
    @BindView(R.id.team_detail_participate_tv)
    TextView mParticipateTV;
    @BindView(R.id.team_detail_temp_ll)
    LinearLayout mTempLL;
    @BindView(R.id.team_detail_exit_tv)
    OverrideTextView mExitTV;

    /**
     * These radio buttons are the underline markers of the pinned tab strip, mTabLl. setTabChage
     * checks exactly one per strip, never by user input.
     */
    @BindView(R.id.action_bottom_line_trends_rb)
    RadioButton mLineTrendsRb;
    @BindView(R.id.action_bottom_line_activity_rb)
    RadioButton mLineActivityRb;
    @BindView(R.id.action_bottom_line_information_rb)
    RadioButton mLineInformationRb;

    /**
     * The pinned strip views here mirror the in-list tab header views (the fields ending in 2).
     * Both sets are restyled together so they look identical whichever one is visible.
     */
    @BindView(R.id.head_view_tab_trends_tv)
    TextView mTabTrendsTv;
    @BindView(R.id.head_view_tab_activity_tv)
    TextView mTabActivityTv;
    @BindView(R.id.head_view_tab_information_tv)
    TextView mTabInformationTv;
    @BindView(R.id.team_detail_trends_tv)
    OverrideTextView mPublishTrendsTv;
    @BindView(R.id.team_detail_trends_ll)
    LinearLayout mPublishTrendsLl;
    @BindView(R.id.head_view_tab_ll)
    LinearLayout mTabLl;
    @BindView(R.id.root_LL)
    LinearLayout rootLL;

    /**
     * The second list header, the in-list tab row. Its top offset is sampled into mSrolledY when
     * scrolling stops.
     */
    private View mHeadViewTab;
    TextView mTabTrends2Tv;
    TextView mTabActivity2Tv;
    TextView mTabInformation2Tv;
    RadioButton mLineTrends2Rb;
    RadioButton mLineActivity2Rb;
    RadioButton mLineInformation2Rb;
    /**
     * Post rows for the trends tab. getFirstTrendsCallBack replaces its contents, and paging and
     * deletions edit it in place before notifying mAdapter.
     */
    private List<TrendsBean> mData = new ArrayList<>();
    /**
     * Preview replies for all loaded posts in one flat list. Each reply is tagged with its post id
     * through targetId, and the list is handed to mAdapter whenever it changes.
     */
    private List<ReplyBean> mReplyData = new ArrayList<>();
    /**
     * Articles for the information tab and the source of the header's recommendation rows.
     * getInformationCallBack appends to it.
     */
    private List<Information> mDataInfo = new ArrayList<>();
    /**
     * Activities for the activity tab. Its emptiness decides whether the no-data footer is
     * attached.
     */
    private List<Acts> mDataAct = new ArrayList<>();
    private TrendsAdapter mAdapter;
    private ActivityAdapter mAdapterAct;
    private Article2Adapter mAdapterArticle;
    /**
     * Request code for PublishActivity. A RESULT_OK reply reloads the first page of posts.
     */
    private final int REQUEST_CODE_DAKA = 300;
    /**
     * Request code for TrendsDetailsActivity. onActivityResult reads the returned type to apply a
     * deletion or a new comment.
     */
    private final int REQUEST_CODE_TRENDS = 400;
    private TextView mNumberTV;
    private TextView mDescTV;
    private TextView mOpenCloseTV;
    private TextView mMembersTV;
    private TextView mPrivateTeamTV;
    private ImageView mHeadIV;
    private TextView mTitleTV;
    private ImageView mTipeIV;
    private LinearLayout mInfoListLL;
    LinearLayout mMemberLL;

    private WaitingDialog mWaitDialog;
    /**
     * The team id, read from the launching intent's "primary_key" extra in initData, or -1 when
     * that extra is absent. It is sent with every team-level request.
     */
    private int mId;
    /**
     * A copy of the team's status from the last detail reply, following the 0/1/2 meanings noted
     * in the code. It decides the exit-menu text, the participate and exit click actions, and
     * whether publishState may show the publish bar.
     */
    private int mStatus = 0;
    /**
     * The index in mData of the post being tipped. enjoy stores it and enjoyCallBack increments
     * that row if it still exists.
     */
    private int mPosition = 0;
    /**
     * The index in mData saved by both remove and placeTop. Only removeCallBack reads it.
     */
    private int mPositionRemove = 0;
    private int mPositionTab = 0; // 0 动态，1 活动，2 资讯
    private TeamDetailBean mTeamInfo;
    /**
     * The last idle top offset of the in-list tab header. The header-tab clicks pass it to
     * setSelectionFromTop so the list returns to the same scroll offset.
     */
    private int mSrolledY;
    private View mNoDataView;
    private SharePopupWindow mPopupWindow;
    /**
     * The caller's role in the team, as returned with the first page of posts. It stays 1 until
     * that reply arrives.
     */
    private int mTeamRoleId = 1;
    /**
     * True when the share popup was opened for the team itself (share(null)), false for a single
     * post. It selects the payload in the share methods and the API in onShareCompleted.
     */
    private boolean mShare = false;
    private TrendsBean mTrendsData;
    private String mPath;
    /**
     * The id of the post most recently opened for details or commenting. The deletion result and
     * getTrendsCommentCallBack match rows against it.
     */
    private int mTrendsId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        register(740);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v3_team_detail2);
        // Binding has to follow setContentView because the views are found in that layout.
        // initView then dereferences the bound fields immediately.
        ButterKnife.bind(this);
        // initView runs before initData so the adapters and headers exist by the time any reply
        // tries to notify them.
        initView();
        initData();
    }

    private void initView() {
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
        mTitleBar.setRightAction(new ActionBar.Action() {
            @Override
            public int getDrawable() {
                return R.mipmap.dongtai_tuichuxiaozu;
            }

            @Override
            public int getText() {
                return 0;
            }

            @Override
            public void performAction(View view) {
                // The right action toggles the exit menu. When the menu opens, its label follows
                // mStatus: 2 shows the verify text, 1 shows exit, and 0 shows join. Any other
                // status leaves the previous label in place.
                if (mExitTV.getVisibility() == View.VISIBLE) {
                    mExitTV.setVisibility(View.GONE);
                } else {
                    mExitTV.setVisibility(View.VISIBLE);
                    if (mStatus == 2) { // 加入小组，审核中
                        mExitTV.setText(R.string.verify);
                    } else if (mStatus == 1) { // 退出小组
                        mExitTV.setText(R.string.exit_team);
                    } else if (mStatus == 0) {// 加入小组
                        mExitTV.setText(R.string.join_team);
                    }
                }
            }
        });
        // The pull wrapper is used only for loading more at the footer. Downward pull-to-refresh
        // is turned off.
        mPullRefresh.setOnFooterLoadListener(this);
        mPullRefresh.setLoadMoreEnable(true);
        mPullRefresh.setPullRefreshEnable(false);
        // 添加HeaderView
        initHeaderView();

        // The list starts on the posts adapter. The activity and article adapters are created now
        // but attached only when their tab is chosen.
        mAdapter = new TrendsAdapter(this, mData);
        mListView.setAdapter(mAdapter);
        mAdapterAct = new ActivityAdapter(this, mDataAct, R.layout.adapter_v5_activity);
        mAdapterArticle = new Article2Adapter(this, mDataInfo, R.layout.adapter_article2);

        mParticipateTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.i("MIDALOR", "TeamDetailV5Activity>>>participate");
                if (CUtils.isLogin(TeamDetailV5Activity.this) && Preference.acc != null) {
                    // Private teams (verify == 1) collect a remark in a dialog first. An empty
                    // remark shows the team's tips as a toast and sends nothing. Open teams send
                    // joinTeam with the id alone.
                    if (mTeamInfo.getVerify() == 1) {
                        final VerifyDialog dialog = new VerifyDialog(TeamDetailV5Activity.this);
                        dialog.setStyle(R.style.dialog);
                        dialog.setPositiveClickListener(new IPositiveClickListener() {
                            @Override
                            public void onPositiveClick() {
                                // 发送请求
                                String content = dialog.getContent();
                                if (TextUtils.isEmpty(content)) {
                                    ToastUtil.showShortToast(TeamDetailV5Activity.this, mTeamInfo.getTips());
                                } else {
                                    Map<String, Object> params = new HashMap<>();
                                    params.put("id", mId);
                                    params.put("remark", content);
                                    getNetService().send(getCode(), "joinTeam", "joinTeamCallBack", getClass().getName(), "teamApi", Preference.acc.getUserId(), params);
                                }
                            }
                        });
                        dialog.showdialog(null);
                        // The hint is set after showdialog, so it is applied once the dialog's
                        // views are shown.
                        dialog.setHint(mTeamInfo.getTips());
                    } else {
                        Map<String, Object> params = new HashMap<>();
                        params.put("id", mId);
                        getNetService().send(getCode(), "joinTeam", "joinTeamCallBack", getClass().getName(), "teamApi", Preference.acc.getUserId(), params);
                    }
                } else {
                    Intent in = new Intent(TeamDetailV5Activity.this, LoginActivity.class);
                    startActivity(in);
                }
            }
        });

        mExitTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While a join is pending, tapping the exit menu only hides it. Otherwise a
                // logged-in member (status 1) sends outTeam, any other logged-in status sends
                // joinTeam without a remark, and a logged-out user is sent to LoginActivity.
                if (mStatus == 2) { // 审核中
                    mExitTV.setVisibility(View.GONE);
                } else if (CUtils.isLogin(TeamDetailV5Activity.this) && Preference.acc != null) {
                    if (mStatus == 1) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("id", mId);
                        getNetService().send(getCode(), "outTeam", "outTeamCallBack", getClass().getName(), "teamApi", Preference.acc.getUserId(), params);
                    } else {
                        Map<String, Object> params = new HashMap<>();
                        params.put("id", mId);
                        getNetService().send(getCode(), "joinTeam", "joinTeamCallBack", getClass().getName(), "teamApi", Preference.acc.getUserId(), params);
                    }
                } else {
                    Intent in = new Intent(TeamDetailV5Activity.this, LoginActivity.class);
                    startActivity(in);
                }
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions count both header views. A ListView with headers returns null from
                // getItem for them, because they were added without data, so the null checks below
                // skip header taps.
                Intent intent = null;
                if (mPositionTab == TAB_TRENDS) {
                    TrendsBean info = (TrendsBean) parent.getAdapter().getItem(position);
                    if (info != null) {
                        intent = new Intent(TeamDetailV5Activity.this, TrendsDetailsActivity.class);
                        intent.putExtra("primary_key", info.getId());
                        intent.putExtra("user_id", info.getCreateUserId());
                        intent.putExtra("type", info.getType());
                        // The id is recorded before the detail screen opens, so onActivityResult
                        // and the comment refresh know which post came back.
                        mTrendsId = info.getId();
                        startActivityForResult(intent, REQUEST_CODE_TRENDS);
                    }
                } else if (mPositionTab == TAB_ACTIVITY) {
                    // The instanceof test also rejects the null returned for headers and the
                    // no-data footer, which exists only on this tab.
                    if (!(parent.getAdapter().getItem(position) instanceof Acts)) return;
                    Acts data = (Acts) parent.getAdapter().getItem(position);
                    if (data != null) {
                        intent = new Intent(TeamDetailV5Activity.this, ActivityDetailActivity.class);
                        if (intent != null) {
                            intent.putExtra("primary_key", data.getId());
                            startActivity(intent);
                        }
                    }
                } else if (mPositionTab == TAB_INFORMATION) {
                    if (!(parent.getAdapter().getItem(position) instanceof Information)) return;
                    Information info = (Information) parent.getAdapter().getItem(position);
                    if (info != null) {
                        int type = info.getInfoType();
                        // Only info types 3 and 10 open a screen. Any other type leaves intent
                        // null, so the tap does nothing.
                        switch (type) {
                            case 3: // 文章
                                intent = new Intent(TeamDetailV5Activity.this, ArticleDetails2Activity.class);
                                break;
                            case 10: // 测试
                                intent = new Intent(TeamDetailV5Activity.this, TestDetailsActivity.class);
                                break;
                        }
                        if (intent != null) {
                            intent.putExtra("primary_key", info.getId());
                            intent.putExtra("bean", info);
                            startActivity(intent);
                        }

                    }
                }
            }
        });

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The offset is sampled only when scrolling settles, so a tap on the in-list tab
                // header restores the last resting position rather than a mid-fling one.
                if (scrollState == SCROLL_STATE_IDLE) {
                    mSrolledY = mHeadViewTab.getTop();
                    LogUtil.e("HANLEI", "TeamDetailV5Activity>>>scrolledY=" + mSrolledY);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Index 0 is the team info header. Once it scrolls off (firstVisibleItem 1 or
                // more), the pinned strip appears over the list; at index 0 it hides. setTabChage
                // runs on every scroll callback to keep both strips styled alike.
                if (firstVisibleItem >= 1) {
                    mTabLl.setVisibility(View.VISIBLE);
                    setTabChage();
                } else {
                    mTabLl.setVisibility(View.GONE);
                    setTabChage();
                }
            }
        });
        // The no-data footer is inflated once and reused. The tab handlers remove it before adding
        // it so it is never attached twice.
        mNoDataView = LayoutInflater.from(this).inflate(R.layout.footer_view, null);
    }

    private void initData() {
        mId = getIntent().getIntExtra("primary_key", -1);
        // The four requests are independent. Each reply fills only its own fields, except that the
        // share, join and role-dependent paths read mTeamInfo, which the detail reply sets.
        teamDetail();
        getFirstTrends();
        getActivity();
        getInformation();
    }

    /**
     * Applies mPositionTab to both tab strips. The selected tab gets a checked underline and green
     * text, and the other two get unchecked underlines and gray text. A value outside 0–2 leaves
     * both strips unchanged.
     */
    private void setTabChage() {
        switch (mPositionTab) {
            case 0:
                mLineTrends2Rb.setChecked(true);
                mLineActivity2Rb.setChecked(false);
                mLineInformation2Rb.setChecked(false);
                mLineTrendsRb.setChecked(true);
                mLineActivityRb.setChecked(false);
                mLineInformationRb.setChecked(false);

                mTabTrendsTv.setTextColor(ContextCompat.getColor(this, R.color.green_2dab7c));
                mTabActivityTv.setTextColor(ContextCompat.getColor(this, R.color.gray_727272));
                mTabInformationTv.setTextColor(ContextCompat.getColor(this, R.color.gray_727272));
                mTabTrends2Tv.setTextColor(ContextCompat.getColor(this, R.color.green_2dab7c));
                mTabActivity2Tv.setTextColor(ContextCompat.getColor(this, R.color.gray_727272));
                mTabInformation2Tv.setTextColor(ContextCompat.getColor(this, R.color.gray_727272));
                break;
            case 1:
                mLineTrends2Rb.setChecked(false);
                mLineActivity2Rb.setChecked(true);
                mLineInformation2Rb.setChecked(false);
                mLineTrendsRb.setChecked(false);
                mLineActivityRb.setChecked(true);
                mLineInformationRb.setChecked(false);

                mTabTrendsTv.setTextColor(ContextCompat.getColor(this, R.color.gray_727272));
                mTabActivityTv.setTextColor(ContextCompat.getColor(this, R.color.green_2dab7c));
                mTabInformationTv.setTextColor(ContextCompat.getColor(this, R.color.gray_727272));
                mTabTrends2Tv.setTextColor(ContextCompat.getColor(this, R.color.gray_727272));
                mTabActivity2Tv.setTextColor(ContextCompat.getColor(this, R.color.green_2dab7c));
                mTabInformation2Tv.setTextColor(ContextCompat.getColor(this, R.color.gray_727272));
                break;
            case 2:
                mLineTrends2Rb.setChecked(false);
                mLineActivity2Rb.setChecked(false);
                mLineInformation2Rb.setChecked(true);
                mLineTrendsRb.setChecked(false);
                mLineActivityRb.setChecked(false);
                mLineInformationRb.setChecked(true);

                mTabTrendsTv.setTextColor(ContextCompat.getColor(this, R.color.gray_727272));
                mTabActivityTv.setTextColor(ContextCompat.getColor(this, R.color.gray_727272));
                mTabInformationTv.setTextColor(ContextCompat.getColor(this, R.color.green_2dab7c));
                mTabTrends2Tv.setTextColor(ContextCompat.getColor(this, R.color.gray_727272));
                mTabActivity2Tv.setTextColor(ContextCompat.getColor(this, R.color.gray_727272));
                mTabInformation2Tv.setTextColor(ContextCompat.getColor(this, R.color.green_2dab7c));
                break;
        }
    }

    /**
     * Builds the two list headers in this order: team info at list position 0 and the tab row at
     * position 1. That order is why the tab handlers select position 1 or 2, and why the scroll
     * listener tests firstVisibleItem against 1.
     */
    private void initHeaderView() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View headerView = inflater.inflate(R.layout.header_view_v3_team_detail2, null);
        mTipeIV = (ImageView) headerView.findViewById(R.id.team_detail_daka_GIF);
        mHeadIV = (ImageView) headerView.findViewById(R.id.team_detail_head_iv);
        mTitleTV = (TextView) headerView.findViewById(R.id.team_detail_title_tv);
        mNumberTV = (TextView) headerView.findViewById(R.id.team_detail_number_tv);
        mDescTV = (TextView) headerView.findViewById(R.id.team_detail_desc_tv);
        mPrivateTeamTV = (TextView) headerView.findViewById(R.id.team_detail_private_TV);
        mMembersTV = (TextView) headerView.findViewById(R.id.team_detail_member_tv);
        mInfoListLL = (LinearLayout) headerView.findViewById(R.id.team_detail_info_ll);
        mMemberLL = (LinearLayout) headerView.findViewById(R.id.team_detail_member_ll);
        ImageView dakaIV = (ImageView) headerView.findViewById(R.id.team_detail_daka_IV);
        // 展开折叠
        mOpenCloseTV = (TextView) headerView.findViewById(R.id.team_detail_open_close_tv);
        mOpenCloseTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle state lives in the view's tag: "0" means collapsed and "1" means
                // expanded. A tag of any other value, including none, makes the tap do nothing.
                // 5000 lines stands in for no limit, and 5 matches the cap applied in
                // teamDetailCallBack.
                String tag = (String) v.getTag();
                if ("0".equals(tag)) {
                    mOpenCloseTV.setText("点击收起");
                    mOpenCloseTV.setTag("1");
                    mDescTV.setMaxLines(5000);
                } else if ("1".equals(tag)) {
                    mOpenCloseTV.setText("显示全部");
                    mOpenCloseTV.setTag("0");
                    mDescTV.setMaxLines(5);
                }
            }
        });
        dakaIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null post marks a team share. share() then hides the QQ rows and sets mShare.
                share(null);
            }
        });
        TextView infoMoreTV = (TextView) headerView.findViewById(R.id.team_detail_info_more_tv);
        // "More" under the recommendations jumps to the information tab without changing the
        // scroll position. It turns paging off because only posts are paged.
        infoMoreTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.i("HANLEI", "TeamDetailV5Activity>>>点击 推荐阅读 更多>>>");
                mPositionTab = TAB_INFORMATION;
                mListView.setAdapter(mAdapterArticle);
                mListView.removeFooterView(mNoDataView);
                setTabChage();
                publishState();
                mPullRefresh.setLoadMoreEnable(false);
            }
        });
        LinearLayout memberListLL = (LinearLayout) headerView.findViewById(R.id.team_detail_member_list_ll);
        memberListLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TeamDetailV5Activity.this, TeamMembersActivity.class);
                intent.putExtra("primary_key", mId);
                startActivity(intent);
            }
        });
        mListView.addHeaderView(headerView);
        View headerViewTab = inflater.inflate(R.layout.header_view_v3_tab2, null);
        mHeadViewTab = headerViewTab;
        mTabTrends2Tv = (TextView) headerViewTab.findViewById(R.id.head_view_tab2_trends_tv);
        mTabActivity2Tv = (TextView) headerViewTab.findViewById(R.id.head_view_tab2_activity_tv);
        mTabInformation2Tv = (TextView) headerViewTab.findViewById(R.id.head_view_tab2_information_tv);
        mLineTrends2Rb = (RadioButton) headerViewTab.findViewById(R.id.action2_bottom_line_trends_rb);
        mLineActivity2Rb = (RadioButton) headerViewTab.findViewById(R.id.action2_bottom_line_activity_rb);
        mLineInformation2Rb = (RadioButton) headerViewTab.findViewById(R.id.action2_bottom_line_information_rb);
        mTabTrends2Tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.i("HANLEI", "TeamDetailV5Activity>>>动态2>>>");
                mPositionTab = TAB_TRENDS;
                mListView.setAdapter(mAdapter);
                mListView.removeFooterView(mNoDataView);
                setTabChage();
                publishState();
                mPullRefresh.setLoadMoreEnable(true);
                // The scroll restore is applied only above SDK 20. It puts position 1 (the tab
                // header) back at the offset recorded when scrolling last stopped.
                if (Build.VERSION.SDK_INT > 20) {
                    mListView.setSelectionFromTop(1, mSrolledY);
                }
            }
        });
        mTabActivity2Tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.i("HANLEI", "TeamDetailV5Activity>>>活动2>>>");
                mPositionTab = TAB_ACTIVITY;
                mListView.setAdapter(mAdapterAct);
                mListView.removeFooterView(mNoDataView);
                // The no-data footer is attached only while mDataAct is empty. It was removed one
                // line earlier, so repeated taps do not stack it.
                if (mDataAct.size() <= 0)
                    mListView.addFooterView(mNoDataView);
                mAdapter.notifyDataSetChanged();
                setTabChage();
                publishState();
                mPullRefresh.setLoadMoreEnable(false);
                if (Build.VERSION.SDK_INT > 20) {
                    mListView.setSelectionFromTop(1, mSrolledY);
                }
            }
        });
        mTabInformation2Tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.i("HANLEI", "TeamDetailV5Activity>>>资讯2>>>");
                mPositionTab = TAB_INFORMATION;
                mListView.setAdapter(mAdapterArticle);
                mListView.removeFooterView(mNoDataView);
                setTabChage();
                publishState();
                mPullRefresh.setLoadMoreEnable(false);
                if (Build.VERSION.SDK_INT > 20) {
                    mListView.setSelectionFromTop(1, mSrolledY);
                }
            }
        });
        mListView.addHeaderView(headerViewTab);
    }

    /**
     * 推荐阅读
     */
    private void recommendInformation() {
        // The views are rebuilt from scratch on each call. An empty list hides the block, and a
        // longer list is cut to five; with 8 articles, rows 0–4 are shown. Each row opens
        // ArticleDetails2Activity whatever its info type, unlike the list's type switch.
        mInfoListLL.removeAllViews();
        int size = mDataInfo.size();
        if (size == 0) {
            mInfoListLL.setVisibility(View.GONE);
        } else {
            if (size > 5) size = 5;
            mInfoListLL.setVisibility(View.VISIBLE);
            LayoutInflater inflater = LayoutInflater.from(this);
            for (int i = 0; i < size; i++) {
                final Information data = mDataInfo.get(i);
                View v = inflater.inflate(R.layout.adapter_v3_recommend, null);
                TextView titleTV = (TextView) v.findViewById(R.id.adapter_v3_recommend_title_tv);
                ImageView photoIV = (ImageView) v.findViewById(R.id.adapter_v3_recommend_photo_iv);
                ImagerLoaderHelper.getImageLoader().displayImage(BaseConfig.RESOURCE_URL + data.getLogo(), photoIV, new ImageLoaderUtil(photoIV));
                titleTV.setText(data.getTitle());
                mInfoListLL.addView(v);
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(TeamDetailV5Activity.this, ArticleDetails2Activity.class);
                        intent.putExtra("primary_key", data.getId());
                        startActivity(intent);
                    }
                });
            }
        }
    }

    private void memberHead(List<MemberBean> list) {
        mMemberLL.removeAllViews();
        int size = list.size();

        // An empty list only clears the row. Otherwise at most the first five members are shown.
        if (size < 1) return;
        if (size > 5) size = 5;
        // Iterating backwards while inserting at index 0 leaves the views in list order. For 3
        // members, member 2 is added, then 1 goes in front of it, then 0 in front, giving 0,1,2.
        for (int i = size - 1; i >= 0; i--) {
            MemberBean data = list.get(i);
            View view = LayoutInflater.from(this).inflate(R.layout.include_team_member, null);
            ImageView headIV = (ImageView) view.findViewById(R.id.team_detail_member_iv);
            ImageView roleIV = (ImageView) view.findViewById(R.id.team_detail_BV_iv);
            displayImage(headIV, roleIV, data); // 头像
            mMemberLL.addView(view, 0);
        }
    }

    private void displayImage(ImageView imageView, ImageView roleIV, MemberBean data) {
        String url = data.getPhoto();
        // A photo value already starting with "http" is used as a full URL. Anything else is
        // treated as a path under BaseConfig.RESOURCE_URL.
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            ImagerLoaderHelper.getImageLoader().displayImage(url, imageView, new ImageLoaderUtil(imageView, 1));
        } else {
            ImagerLoaderHelper.getImageLoader().displayImage(BaseConfig.RESOURCE_URL + url, imageView, new ImageLoaderUtil(imageView, 1));
        }
        TeamRole role = TeamRole.valueOf(data.getRoleId());
        // The three listed roles show the role badge: TEAM_BV at its default image level, TEAM_DR
        // at level 1 and TEAM_JIGOU at level 2. Other roles leave the badge view as the layout set
        // it.
        switch (role) {
            case TEAM_BV:
                roleIV.setVisibility(View.VISIBLE);
                break;
            case TEAM_DR:
                roleIV.setVisibility(View.VISIBLE);
                roleIV.setImageLevel(1);
                break;
            case TEAM_JIGOU:
                roleIV.setVisibility(View.VISIBLE);
                roleIV.setImageLevel(2);
                break;
        }
    }

    @Override
    public void onFooterLoad(PullToRefreshView view) {
        // The footer reached the end of the list, so the next page of posts is requested.
        getMoretTrends();
    }

    private void teamDetail() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", mId);
        // Anonymous users are sent as user id 0. The waiting dialog appears only when send reports
        // that the request went out, and the reply dismisses it.
        boolean flag = getNetService().send(getCode(), "detail", "teamDetailCallBack", getClass().getName(), "teamApi", Preference.acc != null ? Preference.acc.getUserId() : 0, params);
        if (flag) {
            mWaitDialog = new WaitingDialog(this);
            mWaitDialog.setStyle(R.style.dialog);
            mWaitDialog.setContent(getText(R.string.waiting).toString());
            mWaitDialog.showdialog(null);
        }
    }

    public void teamDetailCallBack(Messager mgr) {
        // The dialog is dismissed before the response code is checked, so it closes on failure
        // too.
        if (mWaitDialog != null) {
            mWaitDialog.cancel();
            mWaitDialog = null;
        }
        if (mgr.getResponseCode() == 200) {
            mTeamInfo = mgr.getObject(TeamDetailBean.class);
            loadImage(mTeamInfo.getCardWx());
            loadImage(mTeamInfo.getLogo());
            loadImage(mTeamInfo.getIcon());
            List<MemberBean> list = mgr.getList(MemberBean.class);
            LogUtil.i("MIDALOR", "TeamDetailV5Activity>>>teamDetailCallBack>>>" + mTeamInfo.toString() + ">>>member>>>" + list);
            if (mTeamInfo != null) {
                mTitleTV.setText(mTeamInfo.getTitle());
                String icon = mTeamInfo.getIcon();
                if (!TextUtils.isEmpty(icon) && icon.startsWith("http")) {
                    ImagerLoaderHelper.getImageLoader().displayImage(icon, mHeadIV, new ImageLoaderUtil(mHeadIV));
                } else {
                    ImagerLoaderHelper.getImageLoader().displayImage(BaseConfig.RESOURCE_URL + icon, mHeadIV, new ImageLoaderUtil(mHeadIV));
                }
                mNumberTV.setText(String.format("发布数 %d 今日+ %d", mTeamInfo.getAllVigour(), mTeamInfo.getTodayVigour()));
                mDescTV.setText(mTeamInfo.getIntroduce());// 队间公约
                // The text is set again inside post() because getLineCount is only meaningful
                // after layout; it returns 0 before then, which the check skips. With 8 lines the
                // description is clamped to 5 and the toggle is shown; with 3 lines the toggle is
                // hidden.
                mDescTV.post(new Runnable() {
                    @Override
                    public void run() {
                        mDescTV.setText(mTeamInfo.getIntroduce());// 队间公约
                        int lineNum = mDescTV.getLineCount();
                        if(lineNum != 0) {
							if (lineNum > 5) {
								mDescTV.setMaxLines(5);
								mOpenCloseTV.setVisibility(View.VISIBLE);
							} else {
								mOpenCloseTV.setVisibility(View.GONE);
							}
						}
                    }
                });

                // mStatus is refreshed on every detail reply, including the re-requests after join
                // and exit. The exit menu and publishState therefore follow the server's latest
                // answer.
                mStatus = mTeamInfo.getStatus();
                if (mTeamInfo.getStatus() == 1) {// 是小组成员
                    mParticipateTV.setVisibility(View.GONE);
                    mPublishTrendsLl.setVisibility(View.VISIBLE);
                } else if (mTeamInfo.getStatus() == 2) { // 加入小组，审核中
                    mParticipateTV.setVisibility(View.VISIBLE);
                    mPublishTrendsLl.setVisibility(View.GONE);
                    mParticipateTV.setText(R.string.verify);
                    // A pending request keeps the participate button visible but disabled and
                    // labelled with the verify text.
                    mParticipateTV.setEnabled(false);
                } else {
                    mParticipateTV.setVisibility(View.VISIBLE);
                    mPublishTrendsLl.setVisibility(View.GONE);
                }
            }
            if (mTeamInfo.getVerify() == 1) { // 私密小组
                mPrivateTeamTV.setVisibility(View.VISIBLE);
            }
            // The member count text and avatars are updated only when the reply carries at least
            // one member. An empty list leaves the previous ones on screen.
            if (list.size() > 0) {
                mMembersTV.setText(String.format("%d个成员", mTeamInfo.getNumOfPeople()));
                memberHead(list);
            }
        } else {
            ToastUtil.showShortToast(this, mgr.getResponseMsg());
        }
    }

    /**
     * Returns the role from the last first-page reply of posts, or 1 before any has arrived.
     */
    public int getTeamRoleId() {
        return mTeamRoleId;
    }

    /**
     * Requests the first page of posts for the team. It is also used to reload after publishing
     * and after pinning or unpinning.
     */
    private void getFirstTrends() {
        Map<String, Object> params = new HashMap<>();
        params.put("teamId", mId);
        getNetService().send(getCode(), "listFirstVigour", "getFirstTrendsCallBack", getClass().getName(), "vigourApi", Preference.acc != null ? Preference.acc.getUserId() : 0, params);
    }

    public void getFirstTrendsCallBack(Messager mgr) {
        if (mgr.getResponseCode() == 200) {
            // The first page replaces both the posts and their reply previews. Paging appends
            // instead, so a reload here discards earlier pages.
            mTeamRoleId = mgr.getParamerInt("teamRoleId");
            List<TrendsBean> list = mgr.getList(TrendsBean.class);
            List<ReplyBean> rlist = mgr.getList("commentList", ReplyBean.class);
            mReplyData.clear();
            mReplyData.addAll(rlist);
            mData.clear();
            mData.addAll(list);
            LogUtil.i("MIDALOR", "TeamDetailV5Activity>>>getFirstTrendsCallBack>>>rlist>>>" + rlist);
            LogUtil.i("MIDALOR", "TeamDetailV5Activity>>>getFirstTrendsCallBack>>>" + list);
            mAdapter.setReplyData(mReplyData);
            mAdapter.notifyDataSetChanged();
        } else {
            ToastUtil.showShortToast(this, mgr.getResponseMsg());
        }
    }

    /**
     * Fetches the leading comments of one post so its preview can be refreshed after a comment is
     * added in the detail screen.
     */
    private void getTrendsComment(int id) {
        LogUtil.i("MIDALOR", "TeamDetailV5Activity>>>getTrendsComment>>>");
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        getNetService().send(getCode(), "listFirstComment", "getTrendsCommentCallBack", getClass().getName(), "vigourApi", Preference.acc != null ? Preference.acc.getUserId() : 0, params);
    }

    public void getTrendsCommentCallBack(Messager mgr) {
        LogUtil.i("MIDALOR", "TeamDetailV5Activity>>>getTrendsFirstCommentCallBack>>>");
        // The footer's loading state is ended here as well, whatever the outcome of the request.
        mPullRefresh.onFooterLoadFinish();
        if (mgr.getResponseCode() == 200) {
            List<CommentBean> list = mgr.getList(CommentBean.class);
            final int size = list.size();
            if (size > 0) {
                // The existing previews of mTrendsId are dropped, and at most two of the returned
                // comments replace them. With 3 comments, items 0 and 1 are added. An empty reply
                // keeps the old previews untouched.
                Iterator<ReplyBean> iterator = mReplyData.iterator();
                while (iterator.hasNext()) {
                    ReplyBean replyBean = iterator.next();
                    if (replyBean.getTargetId() == mTrendsId) {
                        iterator.remove();
                    }
                }
                if (size == 1) {
                    mReplyData.add(newReplyBean(list.get(0), mTrendsId));
                } else if (size >= 2) {
                    mReplyData.add(newReplyBean(list.get(0), mTrendsId));
                    mReplyData.add(newReplyBean(list.get(1), mTrendsId));
                }
                mAdapter.setReplyData(mReplyData);
                mAdapter.notifyDataSetChanged();
            }
        } else {
            ToastUtil.showShortToast(this, mgr.getResponseMsg());
        }
    }

    /**
     * Converts a comment into a preview reply with the three fields the adapter reads. targetId
     * ties it to the post.
     */
    private ReplyBean newReplyBean(CommentBean commentBean, int id) {
        ReplyBean replyBean = new ReplyBean();
        replyBean.setCommentId(commentBean.getCommentId());
        replyBean.setUserName(commentBean.getUserName());
        replyBean.setContent(commentBean.getContent());
        replyBean.setTargetId(id);
        return replyBean;
    }

    private void getMoretTrends() {
        // With no posts loaded there is no createTime to page from, so the footer is finished at
        // once and no request is sent.
        if (mData.size() < 1) {
            mPullRefresh.onFooterLoadFinish();
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("teamId", mId);
        // Paging is keyed by the createTime of the last loaded post. The server returns the posts
        // that follow it.
        params.put("lastTime", mData.get(mData.size() - 1).getCreateTime());
        getNetService().send(getCode(), "listNextVigour", "getMoreTrendsCallBack", getClass().getName(), "vigourApi", Preference.acc != null ? Preference.acc.getUserId() : 0, params);
    }

    public void getMoreTrendsCallBack(Messager mgr) {
        // The footer's loading state is cleared first so it ends on failure too. The new posts and
        // previews are appended after the existing ones.
        mPullRefresh.onFooterLoadFinish();
        if (mgr.getResponseCode() == 200) {
            List<TrendsBean> list = mgr.getList(TrendsBean.class);
            List<ReplyBean> rlist = mgr.getList("commentList", ReplyBean.class);
            mReplyData.addAll(rlist);
            mData.addAll(list);
            LogUtil.i("MIDALOR", "TeamDetailV5Activity>>>getMoreTrendsCallBack>>>rlist>>>" + rlist);
            LogUtil.i("MIDALOR", "TeamDetailV5Activity>>>getMoreTrendsCallBack>>>" + list);
            mAdapter.setReplyData(mReplyData);
            mAdapter.notifyDataSetChanged();
        } else {
            ToastUtil.showShortToast(this, mgr.getResponseMsg());
        }
    }

    public void joinTeamCallBack(Messager mgr) {
        LogUtil.i("MIDALOR", "TeamDetailV5Activity>>>joinTeamCallBack>>>");
        if (mgr.getResponseCode() == 200) {
            // On success the join controls switch immediately. Then teamDetail() re-requests the
            // details to pick up the new status, and the "join_team" preference is set.
            mParticipateTV.setVisibility(View.GONE);
            mPublishTrendsLl.setVisibility(View.VISIBLE);
            teamDetail();
            CUtils.setPreBoolean(Constant.CONTEXT, "join_team", true);
            mExitTV.setVisibility(View.GONE);
        } else {
            ToastUtil.showShortToast(this, mgr.getResponseMsg());
        }
    }

    public void outTeamCallBack(Messager mgr) {
        LogUtil.i("MIDALOR", "TeamDetailV5Activity>>>outTeam>>>");
        if (mgr.getResponseCode() == 200) {
            // After leaving, the team details are reloaded, which updates mStatus and the
            // participate and publish controls.
            teamDetail();
            mExitTV.setVisibility(View.GONE);
            CUtils.setPreBoolean(Constant.CONTEXT, "join_team", true);
        } else {
            ToastUtil.showShortToast(this, mgr.getResponseMsg());
        }
    }

    private void getActivity() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", mId);
        getNetService().send(getCode(), "listActivity", "getActivityCallBack", getClass().getName(), "teamApi", Preference.acc != null ? Preference.acc.getUserId() : 0, params);
    }

    public void getActivityCallBack(Messager mgr) {
        LogUtil.i("MIDALOR", "TeamDetailV5Activity>>>getActivityCallBack>>>");
        if (mgr.getResponseCode() == 200) {
            List<Acts> list = mgr.getList(Acts.class);
            LogUtil.i("MIDALOR", "TeamDetailV5Activity>>>getActivityCallBack>>>" + list);
            // Appended, then the activity adapter is notified.
            mDataAct.addAll(list);
            mAdapterAct.notifyDataSetChanged();
        } else {
            ToastUtil.showShortToast(this, mgr.getResponseMsg());
        }
    }

    private void getInformation() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", mId);
        getNetService().send(getCode(), "listInformation", "getInformationCallBack", getClass().getName(), "teamApi", Preference.acc != null ? Preference.acc.getUserId() : 0, params);
    }

    public void getInformationCallBack(Messager mgr) {
        LogUtil.i("MIDALOR", "TeamDetailV5Activity>>>getInformationCallBack>>>");
        if (mgr.getResponseCode() == 200) {
            List<Information> list = mgr.getList(Information.class);
            LogUtil.i("MIDALOR", "TeamDetailV5Activity>>>getInformationCallBack>>>" + list);
            mDataInfo.addAll(list);
            mAdapterArticle.notifyDataSetChanged();
            // The recommendation rows are rebuilt from the updated article list, showing at most
            // five.
            recommendInformation();
        } else {
            ToastUtil.showShortToast(this, mgr.getResponseMsg());
        }
    }

    /**
     * Opens a post's detail screen for a result, just as tapping its row does. It records
     * mTrendsId so a returned deletion or comment can be matched to the post.
     */
    public void comment(TrendsBean data) {
        LogUtil.i("MIDALOR", "TeamDetailV5Activity>>>comment");
        mTrendsId = data.getId();
        Intent intent = new Intent(this, TrendsDetailsActivity.class);
        intent.putExtra("primary_key", data.getId());
        intent.putExtra("user_id", data.getCreateUserId());
        intent.putExtra("type", data.getType());
        startActivityForResult(intent, REQUEST_CODE_TRENDS);
    }

    public void praise(int id, int position) {
        LogUtil.i("MIDALOR", "TeamDetailV5Activity>>>love>>>id>>>" + id);
        // Logged-out users are sent to login with no request. Otherwise the count is raised
        // locally before sending, and loveCallBack ignores the reply, so the local +1 stays
        // whatever the server answers.
        if (!CUtils.isLogin(this) || Preference.acc == null) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        refreshLove(position);
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        getNetService().send(getCode(), "praise", "loveCallBack", getClass().getName(), "vigourApi", Preference.acc.getUserId(), params);
    }

    public void refreshLove(int position) {
        // The bounds check skips positions past the end of mData. For example, position 5 on a
        // 3-item list changes nothing.
        if (mData.size() > position) {
            TrendsBean data = mData.get(position);
            int num = data.getPraiseNum() + 1;
            data.setPraiseNum(num);
            mAdapter.notifyDataSetChanged();
        }
    }

    public void loveCallBack(Messager mgr) {
        LogUtil.i("MIDALOR", "TeamDetailV5Activity>>>praiseCallBack>>>");
    }

    public void remove(final int id, int postion) {
        // A logged-out user returns here silently, with no login screen, unlike praise and enjoy.
        if (!CUtils.isLogin(TeamDetailV5Activity.this) || Preference.acc == null) {
            return;
        }
        LogUtil.i("MIDALOR", "TeamDetailV5Activity>>>remove");
        // The position is stored before the dialog so removeCallBack can drop that row. The left
        // button's listener does nothing, leaving the dialog's own dismissal to close it.
        mPositionRemove = postion;
        CommonDialog dialog = new CommonDialog(this);
        dialog.setStyle(R.style.dialog);
        dialog.showdialog(null);
        dialog.setTitle("确认删除？").setLeft("取消").setRight("删除");
        dialog.setClickLeftListener(new IPositiveClickListener() {
            @Override
            public void onPositiveClick() {
            }
        });
        dialog.setClickRightListener(new IPositiveClickListener() {
            @Override
            public void onPositiveClick() {
                Map<String, Object> params = new HashMap<>();
                params.put("id", id);
                boolean flag = getNetService().send(getCode(), "remove", "removeCallBack", getClass().getName(), "vigourApi", Preference.acc.getUserId(), params);
                if (flag) {
                    mWaitDialog = new WaitingDialog(TeamDetailV5Activity.this);
                    mWaitDialog.setStyle(R.style.dialog);
                    mWaitDialog.setContent(getText(R.string.trend_delete).toString());
                    mWaitDialog.showdialog(null);
                }
            }
        });
    }

    public void removeCallBack(Messager mgr) {
        if (mWaitDialog != null) {
            mWaitDialog.cancel();
            mWaitDialog = null;
        }
        if (mgr.getResponseCode() == 200) {
            // The row at the saved position is removed only if it still exists. If the list shrank
            // since the dialog opened, a different post may now sit at that index.
            if (mData.size() > mPositionRemove) {
                mData.remove(mPositionRemove);
                mAdapter.notifyDataSetChanged();
            }
        } else {
            ToastUtil.showShortToast(this, mgr.getResponseMsg());
        }
    }

    public void placeTop(final TrendsBean data, int postion) {
        if (!CUtils.isLogin(TeamDetailV5Activity.this) || Preference.acc == null) {
            return;
        }
        LogUtil.i("MIDALOR", "TeamDetailV5Activity>>>placeTop");
        mPositionRemove = postion;
        CommonDialog dialog = new CommonDialog(this);
        dialog.setStyle(R.style.dialog);
        dialog.showdialog(null);
        dialog.setTitle("确认置顶？").setLeft("取消").setRight("确认");
        // The title and the request follow the post's clock flag: 0 sends "clock", answered by
        // placeTopCallBack, and any other value sends "unClock", answered by unPlaceTopCallBack.
        if (data.getClock() == 1) {
            dialog.setTitle("确认取消置顶？");
        }
        dialog.setClickLeftListener(new IPositiveClickListener() {
            @Override
            public void onPositiveClick() {
            }
        });
        // clock 置顶
        dialog.setClickRightListener(new IPositiveClickListener() {
            @Override
            public void onPositiveClick() {
                Map<String, Object> params = new HashMap<>();
                params.put("id", data.getId());
                boolean flag = getNetService().send(getCode(), data.getClock() == 0 ? "clock" : "unClock", data.getClock() == 0 ? "placeTopCallBack" : "unPlaceTopCallBack", getClass().getName(), "vigourApi", Preference.acc.getUserId(), params);
                if (flag) {
                    mWaitDialog = new WaitingDialog(TeamDetailV5Activity.this);
                    mWaitDialog.setStyle(R.style.dialog);
                    mWaitDialog.setContent(getText(R.string.waiting).toString());
                    mWaitDialog.showdialog(null);
                }
            }
        });
    }

    public void unPlaceTopCallBack(Messager mgr) {
        if (mWaitDialog != null) {
            mWaitDialog.cancel();
            mWaitDialog = null;
        }
        if (mgr.getResponseCode() == 200) {
            // The first page is reloaded so the server's new ordering of pinned posts is shown.
            getFirstTrends();
        } else {
            ToastUtil.showShortToast(this, mgr.getResponseMsg());
        }
    }

    public void placeTopCallBack(Messager mgr) {
        if (mWaitDialog != null) {
            mWaitDialog.cancel();
            mWaitDialog = null;
        }
        if (mgr.getResponseCode() == 200) {
            // The first page is reloaded so the newly pinned post takes the position the server
            // now gives it.
            getFirstTrends();
        } else {
            ToastUtil.showShortToast(this, mgr.getResponseMsg());
        }
    }

    public void enjoy(int id, int postion) {
        // The index is saved before the login check, so a logged-out tap still overwrites
        // mPosition.
        mPosition = postion;
        LogUtil.i("MIDALOR", "TeamDetailV5Activity>>>enjoy");
        if (!CUtils.isLogin(TeamDetailV5Activity.this) || Preference.acc == null) {
            Intent in = new Intent(TeamDetailV5Activity.this, LoginActivity.class);
            startActivity(in);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        boolean flag = getNetService().send(getCode(), "enjoy", "enjoyCallBack", getClass().getName(), "vigourApi", Preference.acc.getUserId(), params);
        if (flag) {
            mWaitDialog = new WaitingDialog(this);
            mWaitDialog.setStyle(R.style.dialog);
            mWaitDialog.setContent(getText(R.string.gratuitying).toString());
            mWaitDialog.showdialog(null);
        }
    }

    public void enjoyCallBack(Messager mgr) {
        if (mWaitDialog != null) {
            mWaitDialog.cancel();
            mWaitDialog = null;
        }
        if (mgr.getResponseCode() == 200) {
            // The amount shown is read from the "enjoyBodhi" preference, defaulting to 50. It is
            // not taken from the reply.
            ToastUtil.showShortToast(this, String.format("土豪赏了%d菩提子", CUtils.getPreInt(this, "enjoyBodhi", 50)));
            if (mData.size() > mPosition) {
                TrendsBean data = mData.get(mPosition);
                int num = data.getEnjoyNum() + 1;
                data.setEnjoyNum(num);
                mAdapter.notifyDataSetChanged();
            }
        } else {
            ToastUtil.showShortToast(this, mgr.getResponseMsg());
        }
    }

    public void share(TrendsBean data) {
        LogUtil.i("MIDALOR", "TeamDetailV5Activity>>>share");
        mTrendsData = data;
        // A new popup is built only when none is showing, so repeated taps do not stack popups.
        // The post is saved first because the share methods read mTrendsData later.
        if (mPopupWindow == null || !mPopupWindow.isShowing()) {
            mPopupWindow = new SharePopupWindow(this, findViewById(R.id.root_LL), Gravity.BOTTOM, 0, 0);
            mPopupWindow.showPopupWindow();
            // A team share hides both QQ rows, so the QQ methods, which read mTrendsData, are
            // reached only for post shares.
            if (data == null) {//如果trend是null,说明是小组分享的
                mShare = true;
                mPopupWindow.show(R.id.qq_friends_LL, View.GONE);
                mPopupWindow.show(R.id.qq_zone_LL, View.GONE);
            } else {
                //分享小动态
                mShare = false;
                mPopupWindow.show(R.id.qq_friends_LL, View.VISIBLE);
                mPopupWindow.show(R.id.qq_zone_LL, View.VISIBLE);
            }
            share();
        }
    }

    private void share() {
        if (mPopupWindow == null) return;
        // Routes a tapped popup row by view id to one of four targets. Taps on other ids do
        // nothing.
        mPopupWindow.setOnAction(new BasePopupWindow.OnActionListener() {
            @Override
            public void onAction(View v) {
                switch (v.getId()) {
                    case R.id.wechat_friends_LL:// 微信好友
                        shareWeChatFriends();
                        break;
                    case R.id.wechat_friends_circle_LL:// 微信朋友圈
                        shareWeChatCircle();
                        break;
                    case R.id.qq_friends_LL:// QQ
                        shareQQFriends();
                        break;
                    case R.id.qq_zone_LL:// QQ空间
                        shareQQZone();
                        break;
                }
            }
        });
    }

    /**
     * 微信好友
     */
    private void shareWeChatFriends() {
        // Share parameters are passed through static SNSUtil fields that the started activity
        // reads. SNS_SHARE_TYPE is 1 here, 2 for the circle, and 3 and 4 for QQ.
        SNSUtil.SNS_SHARE_TYPE = 1;
        if (mShare) {
            String url = BaseConfig.RESOURCE_URL + mTeamInfo.getCardWx();
            // The team card image is looked up in the SD cache under the hash of its full URL plus
            // ".png". If no such file exists, neither the thumbnail nor the callback is set, but
            // WXEntryActivity is still started.
            File file = new File(PictureUtils.getSdCardCacheDir(), url.hashCode() + ".png");
            if (file.exists() && file.isFile()) {
                SNSUtil.IMG_THUMB = BitmapFactory.decodeFile(file.getAbsolutePath());
                SNSActivity.setCallback(TeamDetailV5Activity.this, "share_img");
            }
        } else {
            SNSUtil.SHARE_TITLE = getString(R.string.share_trends_title);
            SNSUtil.SHARE_QQ_SUMMARY = getString(R.string.share_trends_summary);
            // The post link is built from SHARE_URL2 by replacing "#{type}" with "12" and "#{id}"
            // with the post id. For post 57, "#{id}" becomes "57".
            SNSUtil.SHARE_URL = SNSUtil.SHARE_URL2.replace("#{type}", "12").replace("#{id}", String.valueOf(mTrendsData.getId()));
            SNSActivity.setCallback(TeamDetailV5Activity.this, "share");
            String url = BaseConfig.RESOURCE_URL + mTeamInfo.getIcon();
            File file = new File(PictureUtils.getSdCardCacheDir(), url.hashCode() + ".png");
            if (file.exists() && file.isFile()) {
                SNSUtil.IMG_THUMB = BitmapFactory.decodeFile(file.getAbsolutePath());
            }
        }
        startActivity(new Intent(TeamDetailV5Activity.this, WXEntryActivity.class));
    }

    /**
     * 微信朋友圈
     */
    private void shareWeChatCircle() {
        // This is the same as shareWeChatFriends apart from SNS_SHARE_TYPE 2.
        SNSUtil.SNS_SHARE_TYPE = 2;
        if (mShare) {
            String url = BaseConfig.RESOURCE_URL + mTeamInfo.getCardWx();
            File file = new File(PictureUtils.getSdCardCacheDir(), url.hashCode() + ".png");
            if (file.exists() && file.isFile()) {
                SNSUtil.IMG_THUMB = BitmapFactory.decodeFile(file.getAbsolutePath());
                SNSActivity.setCallback(TeamDetailV5Activity.this, "share_img");
            }
        } else {
            SNSUtil.SHARE_TITLE = getString(R.string.share_trends_title);
            SNSUtil.SHARE_QQ_SUMMARY = getString(R.string.share_trends_summary);
            SNSUtil.SHARE_URL = SNSUtil.SHARE_URL2.replace("#{type}", "12").replace("#{id}", String.valueOf(mTrendsData.getId()));
            SNSActivity.setCallback(TeamDetailV5Activity.this, "share");
            String url = BaseConfig.RESOURCE_URL + mTeamInfo.getIcon();
            File file = new File(PictureUtils.getSdCardCacheDir(), url.hashCode() + ".png");
            if (file.exists() && file.isFile()) {
                SNSUtil.IMG_THUMB = BitmapFactory.decodeFile(file.getAbsolutePath());
            }
        }
        startActivity(new Intent(TeamDetailV5Activity.this, WXEntryActivity.class));
    }

    /**
     * QQ好友
     */
    private void shareQQFriends() {
        SNSUtil.SNS_SHARE_TYPE = 3;
        SNSUtil.SHARE_TITLE = getString(R.string.share_trends_title);
        SNSUtil.SHARE_QQ_SUMMARY = getString(R.string.share_trends_summary);
        SNSUtil.SHARE_URL = SNSUtil.SHARE_URL2.replace("#{type}", "12").replace("#{id}", String.valueOf(mTrendsData.getId()));
        // The QQ targets take an image URL rather than a decoded thumbnail, so no cache lookup is
        // needed.
        SNSUtil.IMG_URL = BaseConfig.RESOURCE_URL + mTeamInfo.getIcon();
        SNSActivity.setCallback(TeamDetailV5Activity.this, "");
        startActivity(new Intent(TeamDetailV5Activity.this, QQShareActivity.class));
    }

    /**
     * QQ空间
     */
    private void shareQQZone() {
        SNSUtil.SNS_SHARE_TYPE = 4;
        SNSUtil.SHARE_TITLE = getString(R.string.share_trends_title);
        SNSUtil.SHARE_QQ_SUMMARY = getString(R.string.share_trends_summary);
        SNSUtil.SHARE_URL = SNSUtil.SHARE_URL2.replace("#{type}", "12").replace("#{id}", String.valueOf(mTrendsData.getId()));
        SNSUtil.IMG_URL = BaseConfig.RESOURCE_URL + mTeamInfo.getIcon();
        SNSActivity.setCallback(TeamDetailV5Activity.this, "");
        startActivity(new Intent(TeamDetailV5Activity.this, QZoneShareActivity.class));
    }

    @Override
    public void onShareCompleted(int snsid) {
        Map<String, Object> params = new HashMap<>();
        try {
            // A team share reports teamId to "teamApi", and a post share reports the post id to
            // "vigourApi". Both carry the SNS id as clientNum. Logged-out users report user id 0.
            if (mShare) {
                params.put("teamId", mTeamInfo.getId());
            } else {
                params.put("id", mTrendsData.getId());
            }
            params.put("clientNum", snsid);
            int uid = 0;
            if (CUtils.isLogin(TeamDetailV5Activity.this) && Preference.acc != null) {
                uid = Preference.acc.getUserId();
            }
            getNetService().send(getCode(), "share", "shareCallBack", getClass().getName(), mShare ? "teamApi" : "vigourApi", uid, params);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The params map is cleared in finally, whether or not send threw.
            params.clear();
        }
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored. A publish result reloads the first page and
        // sets the "join_team" preference.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_DAKA:
                    getFirstTrends();
                    CUtils.setPreBoolean(Constant.CONTEXT, "join_team", true);
                    break;
                case REQUEST_CODE_TRENDS:
                    if (data != null) {
                        int type = data.getIntExtra("type", 0);
                        int id = data.getIntExtra("primary_key", -1);
                        switch (type) {
                            // Type 20 removes the first post whose id equals mTrendsId, the post
                            // that was opened, rather than the id returned in the intent.
                            case 20: // 删除
                                Iterator<TrendsBean> iterator = mData.iterator();
                                while (iterator.hasNext()) {
                                    TrendsBean trendsBean = iterator.next();
                                    if (trendsBean.getId() == mTrendsId) {
                                        iterator.remove();
                                        break;
                                    }
                                }
                                mAdapter.notifyDataSetChanged();
                                break;
                            // Type 30 raises commentNum on every post with the returned id, then
                            // fetches that post's leading comments. The comment reply applies them
                            // to mTrendsId.
                            case 30:// 评论
                                for (TrendsBean info : mData) {
                                    if (info.getId() == id) {
                                        info.setCommentNum(info.getCommentNum() + 1);
                                    }
                                }
                                getTrendsComment(id);
                                break;
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Handles taps on the pinned tab strip and on both publish controls. The in-list tab header
     * has its own listeners in initHeaderView.
     */
    @OnClick({R.id.head_view_tab_trends_tv, R.id.head_view_tab_activity_tv, R.id.head_view_tab_information_tv, R.id.team_detail_trends_tv, R.id.team_detail_trends_ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.team_detail_trends_tv:
            case R.id.team_detail_trends_ll:
                LogUtil.i("MIDALOR", "TeamDetailV5Activity>>>participate");
                // Publishing opens PublishActivity for a result so that a successful post reloads
                // the first page. Logged-out users go to login instead.
                if (CUtils.isLogin(TeamDetailV5Activity.this) && Preference.acc != null) {
                    Intent intent = new Intent(TeamDetailV5Activity.this, PublishActivity.class);
                    intent.putExtra("primary_key", mId);
                    startActivityForResult(intent, REQUEST_CODE_DAKA);
                } else {
                    Intent in = new Intent(TeamDetailV5Activity.this, LoginActivity.class);
                    startActivity(in);
                }
                break;
            case R.id.head_view_tab_trends_tv:
                LogUtil.i("HANLEI", "TeamDetailV5Activity>>>动态1>>>");
                mPositionTab = TAB_TRENDS;
                mListView.setAdapter(mAdapter);
                mListView.removeFooterView(mNoDataView);
                setTabChage();
                publishState();
                mPullRefresh.setLoadMoreEnable(true);
                if (Build.VERSION.SDK_INT > 20) { // 5.0 及以上
                    // Position 2 is the first data row after the two headers. Selecting it at
                    // offset 0 scrolls the header area away so the chosen tab's rows start at the
                    // top.
                    mListView.setSelectionFromTop(2, 0);
                }
                break;
            case R.id.head_view_tab_activity_tv:
                LogUtil.i("HANLEI", "TeamDetailV5Activity>>>活动1>>>");
                mPositionTab = TAB_ACTIVITY;
                mListView.setAdapter(mAdapterAct);
                setTabChage();
                publishState();
                // The activity tab attaches the no-data footer only when there are no activities.
                // It removes the footer before adding it so it never appears twice.
                if (mDataAct != null && mDataAct.size() > 0) {
                    mListView.removeFooterView(mNoDataView);
                } else {
                    mListView.removeFooterView(mNoDataView);
                    mListView.addFooterView(mNoDataView);
                }
                mPullRefresh.setLoadMoreEnable(false);
                if (Build.VERSION.SDK_INT > 20) { // 5.0 及以上
                    mListView.setSelectionFromTop(2, 0);
                }
                break;
            case R.id.head_view_tab_information_tv:
                LogUtil.i("HANLEI", "TeamDetailV5Activity>>>资讯1>>>");
                mPositionTab = TAB_INFORMATION;
                mListView.setAdapter(mAdapterArticle);
                mListView.removeFooterView(mNoDataView);
                setTabChage();
                publishState();
                mPullRefresh.setLoadMoreEnable(false);
                if (Build.VERSION.SDK_INT > 20) { // 5.0 及以上
                    mListView.setSelectionFromTop(2, 0);
                }
                break;
        }
    }

    private void publishState() {
        // The publish bar is shown only for a member (status 1) on the posts tab, and only when it
        // is currently hidden. The content's bottom margin grows to 100 × scaling_x to leave room
        // for it; with scaling_x 1.5 that is 150 px.
        if (mStatus == 1 && mPositionTab == TAB_TRENDS && mPublishTrendsLl.getVisibility() == View.GONE) {
            mPublishTrendsLl.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mTempLL.getLayoutParams();
            params.bottomMargin = (int) (100 * Constant.scaling_x);
            mTempLL.setLayoutParams(params);
        } else {
            // In every other case the bar is hidden if visible, and the margin shrinks to 1 ×
            // scaling_x. A bar that is already hidden is left unchanged.
            if (mPublishTrendsLl.getVisibility() == View.VISIBLE) {
                mPublishTrendsLl.setVisibility(View.GONE);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mTempLL.getLayoutParams();
                params.bottomMargin = (int) (1 * Constant.scaling_x);
                mTempLL.setLayoutParams(params);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen sets the "tip_xiguan" preference to 1 and hides the animated tip
        // image. It also stops any audio started by a post.
        CUtils.setPreInt(this, "tip_xiguan", 1);
        if (mTipeIV != null) mTipeIV.setVisibility(View.GONE);
        AudioPlayManager.getInstance().stopPlay();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Playback is stopped again here and in onDestroy, so a path that skips onPause still
        // halts it.
        AudioPlayManager.getInstance().stopPlay();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AudioPlayManager.getInstance().stopPlay();
    }
}
