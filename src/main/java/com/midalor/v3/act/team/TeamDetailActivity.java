/*
 * Shows one team's page. A list header holds the cover, icon, counts, description, member avatars
 * and recommended information or activities, and below it the team's trend posts load page by
 * page. onCreate binds views and builds the header and adapter. initData then reads the team id
 * and sends four requests; their callbacks, named by string, fill the shared lists and header
 * views. mStatus and mAlreadyClock come from the detail response and decide whether the join, exit
 * and check-in controls join, leave or open publishing. Join, leave, check-in and detail-return
 * results re-request the detail or the first page to refresh the screen.
 */
package com.midalor.v3.act.team;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.core.OverrideImageView;
import com.core.OverrideTextView;
import com.core.communication.http.spi.Messager;
import com.core.constant.Constant;
import com.core.imageloader.core.ImagerLoaderHelper;
import com.core.view.ActionBar;
import com.core.view.CircleImageView;
import com.core.view.popupwindow.BasePopupWindow;
import com.core.view.pulltorefresh.PullToRefreshView;
import com.midalor.R;
import com.midalor.act.BaseActivity2;
import com.midalor.act.LoginActivity;
import com.midalor.act.SNSActivity;
import com.midalor.bean.Acts;
import com.midalor.constant.BaseConfig;
import com.midalor.constant.Preference;
import com.midalor.dialog.WaitingDialog;
import com.midalor.listener.ISNSRespListener;
import com.midalor.sns.qq.QQShareActivity;
import com.midalor.sns.qq.QZoneShareActivity;
import com.midalor.util.CUtils;
import com.midalor.util.ImageLoaderUtil;
import com.midalor.util.LogUtil;
import com.midalor.util.SNSUtil;
import com.midalor.util.ToastUtil;
import com.midalor.v2.act.activity.OfflineActivitiesDetailsActivity;
import com.midalor.v2.act.activity.OnlineActivitiesDetailsActivity;
import com.midalor.v2.act.article.ArticleDetails2Activity;
import com.midalor.v2.bean.Information;
import com.midalor.v3.act.PublishActivity;
import com.midalor.v3.act.TrendsActivity;
import com.midalor.v3.adapter.TrendsAdapter;
import com.midalor.v3.bean.MemberBean;
import com.midalor.v3.bean.ReplyBean;
import com.midalor.v3.bean.TeamDetailBean;
import com.midalor.v3.bean.TrendsBean;
import com.midalor.widget.FlowLayout;
import com.midalor.widget.VListView;
import com.midalor.widget.popupwindow.SharePopupWindow;
import com.midalor.wxapi.WXEntryActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 小组详情
 */
@Deprecated
public class TeamDetailActivity extends BaseActivity2 implements PullToRefreshView.OnFooterLoadListener, ISNSRespListener {
    private static final String TAG = "TeamDetailActivity";
    @BindView(R.id.titleBar)
    ActionBar mTitleBar;
    @BindView(R.id.listView)
    VListView mListView;
    //上拉、下拉刷新
    @BindView(R.id.pull_refresh)
    PullToRefreshView mPullRefresh;
    //没有数据可显示时,该视图会显示
    @BindView(R.id.no_data_IV)
    OverrideImageView mNoDataIV;
    /**
     * Created in initView over mData. Every change to the trend list ends with
     * notifyDataSetChanged on this adapter.
     */
    private TrendsAdapter mAdapter;
    /**
     * Passed to TrendsAdapter at construction. Callbacks clear and refill it in place, never
     * reassigning it, and index it by position for praise and tip counts.
     */
    private List<TrendsBean> mData = new ArrayList<>();
    /**
     * Reply/comment records for the loaded trends. The first-page load replaces them, later pages
     * append, and they are handed to the adapter with setReplyData each time.
     */
    private List<ReplyBean> mReplyData = new ArrayList<>();
    private WaitingDialog mWaitDialog;
    private SharePopupWindow mPopupWindow;
    /**
     * Recommended information rows. Only appended by getInformationCallBack, never cleared, and
     * rendered by recommendInformation.
     */
    private List<Information> mDataInfo = new ArrayList<>();
    /**
     * Recommended activity rows. Only appended by getActivityCallBack and rendered only when the
     * activity tab is checked.
     */
    private List<Acts> mDataAct = new ArrayList<>();

    //加入小组
    @BindView(R.id.team_detail_participate_tv)
    TextView mParticipateTV;
    @BindView(R.id.team_detail_temp_ll)
    LinearLayout mTempLL;
    @BindView(R.id.team_detail_exit_tv)
    OverrideTextView mExitTV;

    /**
     * Result code for PublishActivity. A RESULT_OK return marks today's check-in as done and
     * reloads the first page.
     */
    private final int REQUEST_CODE_DAKA = 300;//发布动态
    /**
     * Result code for TrendsDetailsActivity. A RESULT_OK return reloads the team detail and the
     * first trend page.
     */
    private final int REQUEST_CODE_DELETE = 400;//从动态详情返回后刷新列表


    /**
     * Trend picked by share(). The four share methods and onShareCompleted read it, so it must be
     * set before the popup's actions run.
     */
    private TrendsBean mTrendsData;
    /**
     * Team id from the launching intent, or -1 when the extra is missing. It is sent as "id" to
     * teamApi calls and as "teamId" to vigourApi trend lists.
     */
    private int mId;
    private ImageView mDakaIV;
    private ImageView mHeadIV;
    private TextView mTitleTV;
    private TextView mNumberTV;
    private ImageView mCoverIV;
    private TextView mDescTV;
    /**
     * List index of the trend being tipped. gratuity saves it so gratuityCallBack can bump that
     * row's count after the asynchronous reply.
     */
    private int mPosition;
    /**
     * Overwritten from each detail response. The exit toggle's label, the exit click's choice of
     * outTeam or joinTeam, and the check-in gate all read it.
     */
    private int mStatus = 0;//状态		0：加入		1：退出
    private TextView mMembersTV;
    private LinearLayout mInfoListLL;
    private LinearLayout mActsListLL;
    private FlowLayout mMemberHeadFL;
    /**
     * 0 means not yet checked in. It is set from the detail response's "alreadyClock" parameter,
     * reset to 0 after joining, and set to 1 after a successful publish.
     */
    private int mAlreadyClock = 0;//今日是否已经打卡

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        register(740);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v3_team_detail);
        // Must run before initView, which dereferences the bound fields.
        ButterKnife.bind(this);
        // initView comes first because the callbacks started by initData write into the header
        // views and the adapter created there.
        initView();
        initData();
    }

    //初始化
    private void initView() {
        mTitleBar.setTitle("小组详情");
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
        // The right action toggles mExitTV. The label is chosen only when the view is shown:
        // mStatus 1 gives "退出小组", any other value "加入小组". A status change while it is visible does
        // not relabel it.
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
                if (mExitTV.getVisibility() == View.VISIBLE) {
                    mExitTV.setVisibility(View.GONE);
                } else {
                    mExitTV.setVisibility(View.VISIBLE);
                    if (mStatus == 1) {
                        mExitTV.setText("退出小组");
                    } else {
                        mExitTV.setText("加入小组");
                    }
                }
            }
        });
        // Only footer loading is enabled, so onFooterLoad is the sole refresh path from this
        // control; pull-down refresh is off.
        mPullRefresh.setOnFooterLoadListener(this);
        mPullRefresh.setLoadMoreEnable(true);
        mPullRefresh.setPullRefreshEnable(false);
        // Adds the header to the list before setAdapter below. On older platform versions,
        // ListView rejects headers added after an adapter is set.
        initHeaderView();
        mAdapter = new TrendsAdapter(this, mData);
        mListView.setAdapter(mAdapter);

        //参与小组
        mParticipateTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.i("MIDALOR", "TeamDetailActivity>>>participate");
                if (CUtils.isLogin(TeamDetailActivity.this) && Preference.acc != null) {
                    //发请求
                    Map<String, Object> params = new HashMap<>();
                    params.put("id", mId);
                    getNetService().send(getCode(), "joinTeam", "joinTeamCallBack", getClass().getName(), "teamApi",
                            Preference.acc.getUserId(), params);
                } else {
                    Intent in = new Intent(TeamDetailActivity.this, LoginActivity.class);
                    startActivity(in);
                }
            }
        });
        // The request chosen follows mStatus: 1 sends outTeam, anything else sends joinTeam. Both
        // callbacks re-request the detail, which refreshes mStatus.
        mExitTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CUtils.isLogin(TeamDetailActivity.this) && Preference.acc != null) {
                    if (mStatus == 1) {
                        //退出小组请求
                        Map<String, Object> params = new HashMap<>();
                        params.put("id", mId);
                        getNetService().send(getCode(), "outTeam", "outTeamCallBack", getClass().getName(), "teamApi",
                                Preference.acc.getUserId(), params);
                    } else {
                        //加入小组请求
                        Map<String, Object> params = new HashMap<>();
                        params.put("id", mId);
                        getNetService().send(getCode(), "joinTeam", "joinTeamCallBack", getClass().getName(), "teamApi",
                                Preference.acc.getUserId(), params);
                    }
                } else {
                    Intent in = new Intent(TeamDetailActivity.this, LoginActivity.class);
                    startActivity(in);
                }
            }
        });
        //点击某一条进入改条的详情页面
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The parent's adapter wraps TrendsAdapter with the header. For the header
                // position it returns null, which the check below ignores; list rows map to trends
                // after the header offset.
                TrendsBean info = (TrendsBean) parent.getAdapter().getItem(position);
                if (info == null) {
                    return;
                }
                Intent intent = new Intent(TeamDetailActivity.this, TrendsDetailsActivity.class);
                intent.putExtra("primary_key", info.getId());
                intent.putExtra("user_id", info.getCreateUserId());
                // Started for a result so that a RESULT_OK return with REQUEST_CODE_DELETE
                // refreshes the detail and the first page.
                startActivityForResult(intent, REQUEST_CODE_DELETE);
            }
        });
    }


    /**
     * 初始化数据
     */
    private void initData() {
        // A missing extra gives -1, and every request below still goes out with that id.
        mId = getIntent().getIntExtra("primary_key", -1);
        //小组详情
        teamDetail();
        //首页小组动态
        getFirstTrends();
        //所属活动
        getActivity();
        //所属资讯
        getInformation();

    }

    /**
     * 初始化ListView HeaderView
     */
    private void initHeaderView() {
        // Inflated without a parent, so it is attached only through addHeaderView at the end of
        // this method.
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_view_v3_team_detail, null);
        mDakaIV = (ImageView) headerView.findViewById(R.id.team_detail_daka_IV);
        mCoverIV = (ImageView) headerView.findViewById(R.id.team_detail_cover_iv);
        mHeadIV = (ImageView) headerView.findViewById(R.id.team_detail_head_iv);
        mTitleTV = (TextView) headerView.findViewById(R.id.team_detail_title_tv);
        mNumberTV = (TextView) headerView.findViewById(R.id.team_detail_number_tv);
        mDescTV = (TextView) headerView.findViewById(R.id.team_detail_desc_tv);
        mMembersTV = (TextView) headerView.findViewById(R.id.team_detail_member_tv);
        mMemberHeadFL = (FlowLayout) headerView.findViewById(R.id.team_detail_member_head_fl);
        mInfoListLL = (LinearLayout) headerView.findViewById(R.id.team_detail_info_ll);
        mActsListLL = (LinearLayout) headerView.findViewById(R.id.team_detail_acts_ll);
        LinearLayout memberListLL = (LinearLayout) headerView.findViewById(R.id.team_detail_member_list_ll);//小组成员
        // Opens the full member list for the same team id.
        memberListLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TeamDetailActivity.this, TeamMembersActivity.class);
                intent.putExtra("primary_key", mId);
                startActivity(intent);
            }
        });
        // Final because the tab listener captures it. The tag is "1" on the information tab and
        // "0" on the activity tab.
        final TextView moreTV = (TextView) headerView.findViewById(R.id.team_detail_more_tv);
        RadioGroup recommendRG = (RadioGroup) headerView.findViewById(R.id.team_detail_recommend_rg);
        // Switching tabs rebuilds the chosen list from data already loaded; no request is made
        // here. Checking a tab before its callback has arrived shows the empty state.
        recommendRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.team_detail_recommend_information_rb://推荐资讯
                        moreTV.setText(R.string.more_information);
                        moreTV.setTag("1");
                        recommendInformation();
                        break;
                    case R.id.team_detail_recommend_act_rb://推荐活动
                        moreTV.setText(R.string.more_act);
                        moreTV.setTag("0");
                        recommendActs();
                        break;
                }
            }
        });
        // Checks run in this order: not logged in opens login; a non-member (mStatus 0) gets a
        // toast; mAlreadyClock 0 opens PublishActivity for a result; otherwise a toast says
        // today's check-in is done.
        mDakaIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.i("MIDALOR", "TeamDetailActivity>>>participate");
                if (CUtils.isLogin(TeamDetailActivity.this) && Preference.acc != null) {
                    if (mStatus == 0) {
                        ToastUtil.showShortToast(TeamDetailActivity.this, "加入小组才能打开!!!");
                    } else if (mAlreadyClock == 0) {
                        //今日还未打卡
                        Intent intent = new Intent(TeamDetailActivity.this, PublishActivity.class);
                        intent.putExtra("primary_key", mId);
                        startActivityForResult(intent, REQUEST_CODE_DAKA);
                    } else {
                        ToastUtil.showShortToast(TeamDetailActivity.this, "您今天已经打过卡了");
                    }
                } else {
                    Intent in = new Intent(TeamDetailActivity.this, LoginActivity.class);
                    startActivity(in);
                }
            }
        });
        mListView.addHeaderView(headerView);
    }

    //正在推荐资讯
    private void recommendInformation() {
        // Old rows are removed first, so repeated calls (tab switches, callbacks) never duplicate
        // entries.
        mInfoListLL.removeAllViews();
        final int size = mDataInfo.size();
        // With no data, the activity list is GONE and the information list INVISIBLE, so it still
        // takes its space; the method returns before inflating anything.
        if (size == 0) {
            mActsListLL.setVisibility(View.GONE);
            mInfoListLL.setVisibility(View.INVISIBLE);
            return;
        } else {
            mInfoListLL.setVisibility(View.VISIBLE);
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < size; i++) {
            // Final so each row's click listener opens its own article by id.
            final Information data = mDataInfo.get(i);
            View v = inflater.inflate(R.layout.adapter_v3_recommend, null);
            TextView titleTV = (TextView) v.findViewById(R.id.adapter_v3_recommend_title_tv);
            ImageView photoIV = (ImageView) v.findViewById(R.id.adapter_v3_recommend_photo_iv);

            // The logo is always treated as a path under BaseConfig.RESOURCE_URL, with no "http"
            // check as the member avatars have.
            ImagerLoaderHelper.getImageLoader().displayImage(BaseConfig.RESOURCE_URL + data.getLogo(), photoIV,
                    new ImageLoaderUtil(photoIV));
            titleTV.setText(data.getTitle());
            mInfoListLL.addView(v);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(TeamDetailActivity.this, ArticleDetails2Activity.class);
                    intent.putExtra("primary_key", data.getId());
                    startActivity(intent);
                }
            });
        }
    }

    //正在推荐活动
    private void recommendActs() {
        // Mirrors recommendInformation with the two containers swapped: rows are rebuilt from
        // mDataAct, and the empty case hides the information list instead.
        mActsListLL.removeAllViews();
        final int size = mDataAct.size();
        if (size == 0) {
            mInfoListLL.setVisibility(View.GONE);
            mActsListLL.setVisibility(View.INVISIBLE);
            return;
        } else {
            mActsListLL.setVisibility(View.VISIBLE);
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < size; i++) {
            final Acts data = mDataAct.get(i);
            View v = inflater.inflate(R.layout.adapter_v3_recommend, null);
            TextView titleTV = (TextView) v.findViewById(R.id.adapter_v3_recommend_title_tv);
            ImageView photoIV = (ImageView) v.findViewById(R.id.adapter_v3_recommend_photo_iv);

            ImagerLoaderHelper.getImageLoader().displayImage(BaseConfig.RESOURCE_URL + data.getLogo(), photoIV,
                    new ImageLoaderUtil(photoIV));
            titleTV.setText(data.getTitle());
            mActsListLL.addView(v);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = null;
                    // Only actType 2 (OfflineActivitiesDetailsActivity) and 21
                    // (OnlineActivitiesDetailsActivity) navigate. For any other type the intent
                    // stays null and the click does nothing.
                    int type = data.getActType();//活动显示类型
                    if (type == 2) {
                        intent = new Intent(TeamDetailActivity.this, OfflineActivitiesDetailsActivity.class);
                    } else if (type == 21) {
                        intent = new Intent(TeamDetailActivity.this, OnlineActivitiesDetailsActivity.class);
                    }
                    if (intent != null) {
                        intent.putExtra("primary_key", data.getId());
                        intent.putExtra("bean", data);
                        startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * 成员头像
     */
    private void memberHead(List<MemberBean> list) {
        // Rebuilds the avatar row from scratch, one CircleImageView per member, so a refreshed
        // detail replaces the previous avatars.
        mMemberHeadFL.removeAllViews();
        int size = list.size();
        // Sizes scale with Constant.scaling_x. At 1.5 the margin is (int)6.0 = 6 px and each
        // avatar is (int)105.0 = 105 px square.
        int margin = (int) (4 * Constant.scaling_x);
        for (int i = 0; i < size; i++) {
            CircleImageView headIV = new CircleImageView(this);
            int wh = (int) (70 * Constant.scaling_x);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(wh, wh);
            String url = list.get(i).getPhoto();
            // A URL starting with "http" is loaded as is. Anything else, including an empty one,
            // is prefixed with BaseConfig.RESOURCE_URL.
            if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                ImagerLoaderHelper.getImageLoader().displayImage(url, headIV,
                        new ImageLoaderUtil(headIV, 1));
            } else {
                ImagerLoaderHelper.getImageLoader().displayImage(BaseConfig.RESOURCE_URL + url, headIV,
                        new ImageLoaderUtil(headIV, 1));
            }
            mMemberHeadFL.addView(headIV, params);
        }
        mMemberHeadFL.setItemMargin(margin);
    }

    /**
     * 加载更多
     */
    @Override
    public void onFooterLoad(PullToRefreshView view) {
        //获得更多动态
        getMoretTrends();
    }

    /**
     * 小组详情
     */
    private void teamDetail() {
        //发请求
        Map<String, Object> params = new HashMap<>();
        params.put("id", mId);
        // The callback is passed as a method-name string, so it must match the public method of
        // this class that receives the Messager; renaming it breaks delivery.
        getNetService().send(getCode(), "detail", "teamDetailCallBack", getClass().getName(), "teamApi",
                currentUserId(), params);
    }

    /**
     * Returns 0 when not logged in or when Preference.acc is null, so read-only requests still go
     * out for guests.
     */
    private int currentUserId() {
        if (CUtils.isLogin(this) && Preference.acc != null) {
            return Preference.acc.getUserId();
        }
        return 0;
    }

    /**
     * 小组详情回调
     */
    public void teamDetailCallBack(Messager mgr) {
        // On a non-200 response only a toast with the server message appears; header views keep
        // their previous contents.
        if (mgr.getResponseCode() == 200) {
            TeamDetailBean info = mgr.getObject(TeamDetailBean.class);
            List<MemberBean> list = mgr.getList(MemberBean.class);
            LogUtil.i("MIDALOR", "TeamDetailActivity>>>teamDetailCallBack>>>" + info + ">>>member>>>" + list);
            if (info != null) {
                mTitleTV.setText(info.getTitle());
                String icon = info.getIcon();
                if (!TextUtils.isEmpty(icon) && icon.startsWith("http")) {
                    ImagerLoaderHelper.getImageLoader().displayImage(icon, mHeadIV,
                            new ImageLoaderUtil(mHeadIV, 1));
                } else {
                    ImagerLoaderHelper.getImageLoader().displayImage(BaseConfig.RESOURCE_URL + icon, mHeadIV,
                            new ImageLoaderUtil(mHeadIV, 1));
                }
                ImagerLoaderHelper.getImageLoader().displayImage(BaseConfig.RESOURCE_URL + info.getLogo(), mCoverIV,
                        new ImageLoaderUtil(mCoverIV));
                // With allVigour 12 and numOfPeople 5 the text reads "发布数 12 人数 5".
                mNumberTV.setText(String.format("发布数 %d 人数 %d", info.getAllVigour(), info.getNumOfPeople()));
                mDescTV.setText(info.getIntroduce());
                mStatus = info.getStatus();//状态		0：加入	1：退出
                mAlreadyClock = mgr.getParamerInt("alreadyClock");//今日是否已打卡	0：否	1：是
                // Members lose the join button. Non-members get it back, and mTempLL's bottom
                // margin grows to 120 * scaling_x (180 px at 1.5).
                if (info.getStatus() == 1) {
                    mParticipateTV.setVisibility(View.GONE);
                } else {
                    mParticipateTV.setVisibility(View.VISIBLE);
                    // The cast requires mTempLL's parent to be a FrameLayout; any other parent
                    // type throws ClassCastException here and in joinTeamCallBack.
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mTempLL.getLayoutParams();
                    params.bottomMargin = (int) (Constant.scaling_x * 120);
                    mTempLL.setLayoutParams(params);
                }
            }
            // Uses mStatus, which keeps its previous value when info is null. Members see daka2
            // until checked in, then daka; non-members always see daka2.
            if (mStatus == 1) {
                mDakaIV.setImageResource(mgr.getParamerInt("alreadyClock") == 0 ? R.mipmap.xiaozu_daka2 : R.mipmap.xiaozu_daka);
            } else {//状态		0：加入
                mDakaIV.setImageResource(R.mipmap.xiaozu_daka2);
                mDakaIV.setEnabled(true);
            }
            // The member count and avatars change only when the member list is non-empty, so an
            // empty list leaves the previous avatars shown.
            if (list.size() > 0) {
                mMembersTV.setText(String.format("%d个成员", info.getNumOfPeople()));
                memberHead(list);
            }
        } else {
            ToastUtil.showShortToast(this, mgr.getResponseMsg());
        }
    }

    /**
     * 首页小组动态
     */
    private void getFirstTrends() {
        Map<String, Object> params = new HashMap<>();
        // Requests the first page of trends for this team; getFirstTrendsCallBack replaces the
        // list with it.
        params.put("teamId", mId);
        getNetService().send(getCode(), "listFirstVigour", "getFirstTrendsCallBack", getClass().getName(), "vigourApi",
                currentUserId(), params);
    }

    /**
     * 获取小组动态回调
     */
    public void getFirstTrendsCallBack(Messager mgr) {
        if (mgr.getResponseCode() == 200) {
            List<TrendsBean> list = mgr.getList(TrendsBean.class);
            List<ReplyBean> rlist = mgr.getList("commentList", ReplyBean.class);
            // Both lists are cleared before refilling, so this callback also serves as a full
            // refresh after check-in or returning from a detail page.
            mReplyData.clear();
            mReplyData.addAll(rlist);
            mData.clear();
            mData.addAll(list);
            LogUtil.i("MIDALOR", "TeamDetailActivity>>>getFirstTrendsCallBack>>>rlist>>>" + rlist);
            LogUtil.i("MIDALOR", "TeamDetailActivity>>>getFirstTrendsCallBack>>>" + list);

            mAdapter.setReplyData(mReplyData);
            mAdapter.notifyDataSetChanged();
        } else {
            ToastUtil.showShortToast(this, mgr.getResponseMsg());
        }
    }

    /**
     * 获得更多动态
     */
    private void getMoretTrends() {
        // Paging uses the createTime of the last loaded trend as the cursor. With an empty list
        // there is no cursor, so the footer is closed without a request.
        if (mData.size() >= 1) {
            //至少要有数据时才能获得更多
            Map<String, Object> params = new HashMap<>();
            params.put("teamId", mId);
            params.put("lastTime", mData.get(mData.size() - 1).getCreateTime());
            getNetService().send(getCode(), "listNextVigour", "getMoreTrendsCallBack", getClass().getName(),
                    "vigourApi", currentUserId(), params);
        } else {
            mPullRefresh.onFooterLoadFinish();
        }
    }

    /**
     * 获得更多动态回调
     */
    public void getMoreTrendsCallBack(Messager mgr) {
        // Closed before checking the code so the footer spinner stops on failures too.
        mPullRefresh.onFooterLoadFinish();
        if (mgr.getResponseCode() == 200) {
            List<TrendsBean> list = mgr.getList(TrendsBean.class);
            List<ReplyBean> rlist = mgr.getList("commentList", ReplyBean.class);
            // Appended, unlike the first-page callback, so each page extends the list and reply
            // data.
            mReplyData.addAll(rlist);
            mData.addAll(list);
            LogUtil.i("MIDALOR", "TeamDetailActivity>>>getMoreTrendsCallBack>>>rlist>>>" + rlist);
            LogUtil.i("MIDALOR", "TeamDetailActivity>>>getMoreTrendsCallBack>>>" + list);
            mAdapter.setReplyData(mReplyData);
            mAdapter.notifyDataSetChanged();
        } else {
            ToastUtil.showShortToast(this, mgr.getResponseMsg());
        }
    }

    /**
     * 加入小组回调
     */
    public void joinTeamCallBack(Messager mgr) {
        LogUtil.i("MIDALOR", "TeamDetailActivity>>>joinTeamCallBack>>>");
        if (mgr.getResponseCode() == 200) {
            // Hides the join button and sets mTempLL's margin back. (int) applies before "* 1", so
            // scaling_x 1.5 gives 1 px.
            mParticipateTV.setVisibility(View.GONE);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mTempLL.getLayoutParams();
            params.bottomMargin = (int) Constant.scaling_x * 1;
            mTempLL.setLayoutParams(params);
            //重新赋值加载内容
            mAlreadyClock = 0;
            // Re-requests the detail so mStatus, the check-in icon and the counts reflect
            // membership.
            teamDetail();
            // Stores true under "join_team"; outTeamCallBack and a successful check-in store the
            // same value.
            CUtils.setPreBoolean(Constant.CONTEXT, "join_team", true);
            mExitTV.setVisibility(View.GONE);
        } else {
            ToastUtil.showShortToast(this, mgr.getResponseMsg());
        }
    }

    /**
     * 退出小组回调
     */
    public void outTeamCallBack(Messager mgr) {
        LogUtil.i("MIDALOR", "TeamDetailActivity>>>outTeam>>>");
        if (mgr.getResponseCode() == 200) {
            // Re-requesting the detail resets mStatus and, for a non-member, shows the join button
            // and restores its margin.
            teamDetail();
            mExitTV.setVisibility(View.GONE);
            CUtils.setPreBoolean(Constant.CONTEXT, "join_team", true);
        } else {
            ToastUtil.showShortToast(this, mgr.getResponseMsg());
        }
    }

    /**
     * 所属活动
     */
    private void getActivity() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", mId);
        getNetService().send(getCode(), "listActivity", "getActivityCallBack", getClass().getName(), "teamApi",
                currentUserId(), params);
    }

    /**
     * 所属活动回调
     */
    public void getActivityCallBack(Messager mgr) {
        LogUtil.i("MIDALOR", "TeamDetailActivity>>>getActivityCallBack>>>");
        if (mgr.getResponseCode() == 200) {
            List<Acts> list = mgr.getList(Acts.class);
            LogUtil.i("MIDALOR", "TeamDetailActivity>>>getActivityCallBack>>>" + list);
            // Only stored here; the activity rows appear when recommendActs runs on a tab change.
            mDataAct.addAll(list);
        } else {
            ToastUtil.showShortToast(this, mgr.getResponseMsg());
        }
    }

    /**
     * 所属资讯
     */
    private void getInformation() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", mId);
        getNetService().send(getCode(), "listInformation", "getInformationCallBack", getClass().getName(), "teamApi",
                currentUserId(), params);
    }

    /**
     * 所属资讯回调
     */
    public void getInformationCallBack(Messager mgr) {
        LogUtil.i("MIDALOR", "TeamDetailActivity>>>getInformationCallBack>>>");
        if (mgr.getResponseCode() == 200) {
            List<Information> list = mgr.getList(Information.class);
            LogUtil.i("MIDALOR", "TeamDetailActivity>>>getInformationCallBack>>>" + list);
            // Appends and renders at once through recommendInformation, which rebuilds the rows
            // from the whole list.
            mDataInfo.addAll(list);
            recommendInformation();
        } else {
            ToastUtil.showShortToast(this, mgr.getResponseMsg());
        }
    }

    /*
     * 评论
     *********************************************************************************************
     */

    public void comment(TrendsBean data) {
        // Opens TrendsActivity for the trend's id and author.
        LogUtil.i("MIDALOR", "TeamDetailActivity>>>comment");
        Intent intent = new Intent(this, TrendsActivity.class);
        intent.putExtra("primary_key", data.getId());
        intent.putExtra("user_id", data.getCreateUserId());
        startActivity(intent);
    }

    /**
     * 点赞
     */
    public void love(int id, int position) {
        // The local count is incremented before the request is sent. loveCallBack only logs, so
        // the increment stays whatever the server answers.
        LogUtil.i("MIDALOR", "TeamDetailActivity>>>love>>>id>>>" + id);
        //本地赞数量+1
        refreshLove(position);
        //发请求点赞
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        getNetService().send(getCode(), "praise", "loveCallBack", getClass().getName(), "vigourApi",
                Preference.acc.getUserId(), params);
    }

    /**
     * 刷新赞数量
     */
    public void refreshLove(int position) {
        // A position at or past the list size is ignored; otherwise praiseNum grows by one, e.g. 7
        // becomes 8.
        if (mData.size() > position) {
            TrendsBean data = mData.get(position);
            int num = data.getPraiseNum() + 1;
            data.setPraiseNum(num);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 赞回调
     */
    public void loveCallBack(Messager mgr) {
        LogUtil.i("MIDALOR", "TeamDetailActivity>>>praiseCallBack>>>");
    }

    /**
     * 打赏
     */
    public void gratuity(int id, int postion) {
        // Saved before the request because gratuityCallBack needs the row index and only receives
        // the Messager.
        mPosition = postion;
        LogUtil.i("MIDALOR", "TeamDetailActivity>>>gratuity");
        if (CUtils.isLogin(this) && Preference.acc != null) {
            //发请求
            Map<String, Object> params = new HashMap<>();
            params.put("id", id);
            boolean flag = getNetService().send(getCode(), "enjoy", "gratuityCallBack", getClass().getName(),
                    "vigourApi", Preference.acc.getUserId(), params);
            // The waiting dialog appears only when send reports the request was queued;
            // gratuityCallBack dismisses it.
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

    /**
     * 打赏回调
     */
    public void gratuityCallBack(Messager mgr) {
        // Dismissed before checking the code, so the dialog closes on success and on failure.
        if (mWaitDialog != null) {
            mWaitDialog.cancel();
            mWaitDialog = null;
        }
        if (mgr.getResponseCode() == 200) {
            // The amount shown is the "enjoyBodhi" preference, 50 when unset. It is not taken from
            // the response.
            ToastUtil.showShortToast(this, String.format("土豪赏了%d菩提子",
                    CUtils.getPreInt(this, "enjoyBodhi", 50)));//打赏菩提子个数
            // Bumps enjoyNum of the row saved by gratuity, e.g. 3 becomes 4, if that index still
            // exists.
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

    /**
     * 分享
     */
    public void share(TrendsBean data) {
        LogUtil.i("MIDALOR", "TeamDetailActivity>>>share");
        // Stored before the popup opens so the share actions and onShareCompleted act on this
        // trend.
        mTrendsData = data;
        // A new popup is created and wired only when none is showing, so a second tap while it is
        // open does nothing.
        if (mPopupWindow == null || !mPopupWindow.isShowing()) {
            mPopupWindow = new SharePopupWindow(this, findViewById(R.id.root_LL), Gravity.BOTTOM, 0, 0);
            mPopupWindow.showPopupWindow();//显示分享的popupwindow
            share();
        }
    }

    private void share() {
        if (mPopupWindow != null) {
            // Maps the popup's four buttons to the share targets; other ids are ignored.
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
     * 微信好友
     */
    private void shareWeChatFriends() {
        // The share parameters are static fields on SNSUtil and are read by the share activity
        // started below. The title falls back to "一修", and the summary to SNSUtil.MIDALOR_NETWORK.
        SNSUtil.SHARE_TITLE = TextUtils.isEmpty(mTrendsData.getTitle()) ? "一修" : mTrendsData.getTitle();//标题
        SNSUtil.SHARE_QQ_SUMMARY = TextUtils.isEmpty(mTrendsData.getContent()) ? SNSUtil.MIDALOR_NETWORK : mTrendsData
                .getContent();//描述
        // The link is SNSUtil.SHARE_URL2 with "#{type}" replaced by "12" and "#{id}" by the trend
        // id, so id 35 puts "35" where "#{id}" was.
        SNSUtil.SHARE_URL = SNSUtil.SHARE_URL2.replace("#{type}", "12").replace("#{id}",
                String.valueOf(mTrendsData.getId()));
        SNSUtil.IMG_THUMB = getBitmap(mTrendsData.getLogo());//分享缩略图

        // The callback mode "share" is used for both WeChat targets; the QQ targets pass an empty
        // string.
        SNSActivity.setCallback(this, "share");
        startActivity(new Intent(this, WXEntryActivity.class));
    }

    /**
     * 微信朋友圈
     */
    private void shareWeChatCircle() {
        // Same fields as the WeChat friends share, plus SNS_SHARE_TYPE set to 2 before
        // WXEntryActivity starts.
        SNSUtil.SNS_SHARE_TYPE = 2;
        SNSUtil.SHARE_TITLE = TextUtils.isEmpty(mTrendsData.getTitle()) ? "一修" : mTrendsData.getTitle();//标题
        SNSUtil.SHARE_QQ_SUMMARY = TextUtils.isEmpty(mTrendsData.getContent()) ? SNSUtil.MIDALOR_NETWORK : mTrendsData.getContent();//描述
        SNSUtil.SHARE_URL = SNSUtil.SHARE_URL2.replace("#{type}", "12").replace("#{id}",
                String.valueOf(mTrendsData.getId()));
        SNSUtil.IMG_THUMB = getBitmap(mTrendsData.getLogo());//朋友圈图标

        SNSActivity.setCallback(this, "share");
        startActivity(new Intent(this, WXEntryActivity.class));
    }

    /**
     * QQ好友
     */
    private void shareQQFriends() {
        // QQ shares set IMG_URL instead of a thumbnail bitmap: a logo under RESOURCE_URL, or
        // SNSUtil.SHARE_DEFAULT_LOGO when the trend has none.
        SNSUtil.SNS_SHARE_TYPE = 3;
        SNSUtil.SHARE_TITLE = TextUtils.isEmpty(mTrendsData.getTitle()) ? "一修" : mTrendsData.getTitle();//标题
        SNSUtil.SHARE_QQ_SUMMARY = TextUtils.isEmpty(mTrendsData.getContent()) ? SNSUtil.MIDALOR_NETWORK : mTrendsData
                .getContent();//描述
        SNSUtil.SHARE_URL = SNSUtil.SHARE_URL2.replace("#{type}", "12").replace("#{id}",
                String.valueOf(mTrendsData.getId()));
        SNSUtil.IMG_URL = TextUtils.isEmpty(mTrendsData.getLogo()) ? SNSUtil.SHARE_DEFAULT_LOGO : BaseConfig.RESOURCE_URL
                + mTrendsData.getLogo();//封面图标地址

        SNSActivity.setCallback(this, "");
        startActivity(new Intent(this, QQShareActivity.class));
    }

    /**
     * QQ空间
     */
    private void shareQQZone() {
        // Same as the QQ friends share except SNS_SHARE_TYPE 4 and QZoneShareActivity.
        SNSUtil.SNS_SHARE_TYPE = 4;
        SNSUtil.SHARE_TITLE = TextUtils.isEmpty(mTrendsData.getTitle()) ? "一修" : mTrendsData.getTitle();//标题
        SNSUtil.SHARE_QQ_SUMMARY = TextUtils.isEmpty(mTrendsData.getContent()) ? SNSUtil.MIDALOR_NETWORK : mTrendsData
                .getContent();//描述
        SNSUtil.SHARE_URL = SNSUtil.SHARE_URL2.replace("#{type}", "12").replace("#{id}",
                String.valueOf(mTrendsData.getId()));
        SNSUtil.IMG_URL = TextUtils.isEmpty(mTrendsData.getLogo()) ? SNSUtil.SHARE_DEFAULT_LOGO : BaseConfig.RESOURCE_URL
                + mTrendsData.getLogo();//封面图标地址

        SNSActivity.setCallback(this, "");
        startActivity(new Intent(this, QZoneShareActivity.class));
    }

    @Override
    public void OnShareCancel() {
    }

    @Override
    public void onShareCompleted(int snsid) {
        // Reports the share with the trend id and the platform id as "clientNum", using user id 0
        // for guests. Any exception, such as mTrendsData still being null, is caught and printed.
        Map<String, Object> params = new HashMap<>();
        try {
            params.put("id", mTrendsData.getId());
            params.put("clientNum", snsid);
            int uid = 0;
            if ((CUtils.isLogin(this) && Preference.acc != null)) {
                uid = Preference.acc.getUserId();
            }
            getNetService().send(getCode(), "share", "shareCallBack", getClass().getName(), "vigourApi", uid, params);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            params.clear();
            params = null;
        }
    }


    @Override
    public void OnShareError(String errorMsg) {
    }

    @Override
    public void onLoginCompleted(int type, Object code) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK returns act; cancelled screens leave the page unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_DAKA:
                    // Marks the check-in done locally and swaps the icon before the trend list
                    // reloads.
                    mAlreadyClock = 1;
                    mDakaIV.setImageResource(R.mipmap.xiaozu_daka);
                    // 首页小组动态
                    getFirstTrends();
                    CUtils.setPreBoolean(Constant.CONTEXT, "join_team", true);
                    break;
                case REQUEST_CODE_DELETE:
                    // Reloads both the detail and the first page, since the trend detail screen
                    // may have changed counts or removed the trend.
                    teamDetail();
                    getFirstTrends();
                    break;
            }
        }
    }
}
