/*
 * Shows the user's task list with a running total, and opens a task's screen or a tip when its row
 * is tapped. onCreate inflates the layout, binds the views and sets up the title bar. Each
 * onResume calls getTask, which sends a listMyTask request and may show a waiting dialog. The
 * reply arrives in getTaskCallBack, which dismisses that dialog and, on code 200, stores the task
 * list and total and hands them to initData to update the rows. onClick dispatches on the tapped
 * container's id.
 */
package com.midalor.v2.act.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.core.OverrideImageView;
import com.core.OverrideRelativeLayout;
import com.core.OverrideTextView;
import com.core.communication.http.spi.Messager;
import com.core.view.ActionBar;
import com.midalor.R;
import com.midalor.act.BaseActivity2;
import com.midalor.act.WebBrowserActivity;
import com.midalor.act.home.BlessPubActivity;
import com.midalor.act.home.DrawLotsActivity;
import com.midalor.act.mine.MineHeadActivity;
import com.midalor.constant.Preference;
import com.midalor.dialog.TaskTipDialog;
import com.midalor.dialog.WaitingDialog;
import com.midalor.util.CUtils;
import com.midalor.util.LogUtil;
import com.midalor.util.ToastUtil;
import com.midalor.v2.TaskCode;
import com.midalor.v2.act.AreaActivity;
import com.midalor.v2.bean.TaskUserBean;
import com.midalor.v3.act.InviteFriendActivity;
import com.midalor.v4.act.DakaActivity;
import com.midalor.v4.act.HabitActivity;
import com.midalor.v8.act.ShareTeamActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @ClassName: TaskActivity
 * @Description: 菩提子任务
 */
public class TaskActivity extends BaseActivity2 {

    private static final String TAG = "TaskActivity";
    /**
     * Filled by ButterKnife.bind in onCreate. Every field annotated here must exist in the
     * inflated layout with a matching view type, or binding throws.
     */
    @BindView(R.id.titleBar)
    ActionBar mTitleBar;
    @BindView(R.id.task_mine_putizi_TV)
    OverrideTextView mMinePutiziTV;

    /**
     * Each task row follows one naming pattern. The NoIV image and YesTV text swap visibility when
     * the task is complete, RL is the tappable container, and PutiziTV shows the reward as "+N".
     */
    @BindView(R.id.task_qiandao_no_IV)
    OverrideImageView mQiandaoNoIV;
    @BindView(R.id.task_qiandao_yes_TV)
    OverrideTextView mQiandaoYesTV;
    @BindView(R.id.task_qiandao_RL)
    OverrideRelativeLayout mQiandaoRL;
    @BindView(R.id.task_qiandao_putizi_TV)
    OverrideTextView mQiandaoPutiziTV;
    @BindView(R.id.task_qifu_no_IV)
    OverrideImageView mQifuNoIV;
    @BindView(R.id.task_qifu_yes_TV)
    OverrideTextView mQifuYesTV;
    @BindView(R.id.task_qifu_RL)
    OverrideRelativeLayout mQifuRL;
    @BindView(R.id.task_qifu_putizi_TV)
    OverrideTextView mQifuPutiziTV;
    @BindView(R.id.task_chouqian_no_IV)
    OverrideImageView mChouqianNoIV;
    @BindView(R.id.task_chouqian_yes_TV)
    OverrideTextView mChouqianYesTV;
    @BindView(R.id.task_chouqian_RL)
    OverrideRelativeLayout mChouqianRL;
    @BindView(R.id.task_chouqian_putizi_TV)
    OverrideTextView mChouqianPutiziTV;

    @BindView(R.id.task_zhuce_no_IV)
    OverrideImageView mZhuceNoIV;
    @BindView(R.id.task_zhuce_yes_TV)
    OverrideTextView mZhuceYesTV;
    @BindView(R.id.task_zhuce_RL)
    OverrideRelativeLayout mZhuceRL;
    @BindView(R.id.task_zhuce_putizi_TV)
    OverrideTextView mZhucePutiziTV;

    @BindView(R.id.task_touxiang_no_IV)
    OverrideImageView mTouxiangNoIV;
    @BindView(R.id.task_touxiang_yes_TV)
    OverrideTextView mTouxiangYesTV;
    @BindView(R.id.task_touxiang_RL)
    OverrideRelativeLayout mTouxiangRL;
    @BindView(R.id.task_touxiang_putizi_TV)
    OverrideTextView mTouxiangPutiziTV;

    @BindView(R.id.task_shoujihao_no_IV)
    OverrideImageView mShoujihaoNoIV;
    @BindView(R.id.task_shoujihao_yes_TV)
    OverrideTextView mShoujihaoYesTV;
    @BindView(R.id.task_shoujihao_RL)
    OverrideRelativeLayout mShoujihaoRL;
    @BindView(R.id.task_shoujihao_putizi_TV)
    OverrideTextView mShoujihaoPutiziTV;

    @BindView(R.id.task_share_putizi_TV)
    OverrideTextView mSharePutiziTV;
    @BindView(R.id.task_share_no_IV)
    OverrideImageView mShareNoIV;
    @BindView(R.id.task_share_yes_TV)
    OverrideTextView mShareYesTV;
    @BindView(R.id.task_share_RL)
    OverrideRelativeLayout mShareRL;

    @BindView(R.id.task_freind_no_IV)
    OverrideImageView mFreindNoIV;
    @BindView(R.id.task_freind_yes_TV)
    OverrideTextView mFreindYesTV;
    @BindView(R.id.task_freind_RL)
    OverrideRelativeLayout mFreindRL;
    @BindView(R.id.task_freind_putizi_TV)
    OverrideTextView mFreindPutiziTV;

    @BindView(R.id.task_comment_no_IV)
    OverrideImageView mCommentNoIV;
    @BindView(R.id.task_comment_yes_TV)
    OverrideTextView mCommentYesTV;
    @BindView(R.id.task_comment_RL)
    OverrideRelativeLayout mCommentRL;
    @BindView(R.id.task_comment_putizi_TV)
    OverrideTextView mCommentPutiziTV;

    @BindView(R.id.task_collection_no_IV)
    OverrideImageView mCollectionNoIV;
    @BindView(R.id.task_collection_yes_TV)
    OverrideTextView mCollectionYesTV;
    @BindView(R.id.task_collection_RL)
    OverrideRelativeLayout mCollectionRL;
    @BindView(R.id.task_collection_putizi_TV)
    OverrideTextView mCollectionPutiziTV;

    @BindView(R.id.task_gender_no_IV)
    OverrideImageView mGenderNoIV;
    @BindView(R.id.task_gender_yes_TV)
    OverrideTextView mGenderYesTV;
    @BindView(R.id.task_gender_RL)
    OverrideRelativeLayout mGenderRL;
    @BindView(R.id.task_gender_putizi_TV)
    OverrideTextView mGenderPutiziTV;

    @BindView(R.id.task_age_no_IV)
    OverrideImageView mAgeNoIV;
    @BindView(R.id.task_age_yes_TV)
    OverrideTextView mAgeYesTV;
    @BindView(R.id.task_age_RL)
    OverrideRelativeLayout mAgeRL;
    @BindView(R.id.task_age_putizi_TV)
    OverrideTextView mAgePutiziTV;

    @BindView(R.id.task_area_no_IV)
    OverrideImageView mAreaNoIV;
    @BindView(R.id.task_area_yes_TV)
    OverrideTextView mAreaYesTV;
    @BindView(R.id.task_area_RL)
    OverrideRelativeLayout mAreaRL;
    @BindView(R.id.task_area_putizi_TV)
    OverrideTextView mAreaPutiziTV;

    @BindView(R.id.task_dongtai_no_IV)
    OverrideImageView mDongtaiNoIV;
    @BindView(R.id.task_dongtai_yes_TV)
    OverrideTextView mDongtaiYesTV;
    @BindView(R.id.task_dongtai_RL)
    OverrideRelativeLayout mDongtaiRL;
    @BindView(R.id.task_dongtai_putizi_TV)
    OverrideTextView mDongtaiPutiziTV;

    @BindView(R.id.task_daka_no_IV)
    OverrideImageView mDakaNoIV;
    @BindView(R.id.task_daka_yes_TV)
    OverrideTextView mDakaYesTV;
    @BindView(R.id.task_daka_RL)
    OverrideRelativeLayout mDakaRL;
    @BindView(R.id.task_daka_putizi_TV)
    OverrideTextView mDakaPutiziTV;

    @BindView(R.id.task_canjiahuodong_no_IV)
    OverrideImageView mCanjiahuodongNoIV;
    @BindView(R.id.task_canjiahuodong_yes_TV)
    OverrideTextView mCanjiahuodongYesTV;
    @BindView(R.id.task_canjiahuodong_RL)
    OverrideRelativeLayout mCanjiahuodongRL;
    @BindView(R.id.task_canjiahuodong_putizi_TV)
    OverrideTextView mCanjiahuodongPutiziTV;

    @BindView(R.id.task_xiguan_no_IV)
    OverrideImageView mXiguanNoIV;
    @BindView(R.id.task_xiguan_yes_TV)
    OverrideTextView mXiguanYesTV;
    @BindView(R.id.task_xiguan_RL)
    OverrideRelativeLayout mXiguanRL;
    @BindView(R.id.task_xiguan_putizi_TV)
    OverrideTextView mXiguanPutiziTV;

    @BindView(R.id.task_team_no_IV)
    OverrideImageView mTeamNoIV;
    @BindView(R.id.task_team_yes_TV)
    OverrideTextView mTeamYesTV;
    @BindView(R.id.task_team_RL)
    OverrideRelativeLayout mTeamRL;
    @BindView(R.id.task_team_putizi_TV)
    OverrideTextView mTeamPutiziTV;

    /**
     * Starts empty and is replaced wholesale by the list from each successful reply, never merged,
     * so it reflects only the latest response.
     */
    private List<TaskUserBean> mTask = new ArrayList<>();

    /**
     * Total taken from the reply's bodhiNum parameter; it is assigned just before every initData
     * call.
     */
    private int mBodhiNum;

    /**
     * Only one waiting dialog is referenced at a time: getTask cancels the previous one before
     * creating another, and the callback cancels and clears it.
     */
    private WaitingDialog mWaitDialog;

    /**
     * Loads no data itself. The first request goes out from onResume, which the lifecycle runs
     * after onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        register(732);
        super.onCreate(savedInstanceState);
        // Must precede ButterKnife.bind, because the required lookups throw when the current
        // layout has no matching id.
        setContentView(R.layout.activity_task);
        ButterKnife.bind(this);
        // initView dereferences mTitleBar, so it depends on the bind above having succeeded.
        initView();
    }

    /**
     * Configures only the title bar. The rows get their values later, in initData, once the server
     * replies.
     */
    private void initView() {
        mTitleBar.setTitle("我的菩提子");
        // The back action routes through onBackPressed, so it behaves the same as the system back
        // key.
        mTitleBar.setBackAction(new ActionBar.Action() {
            @Override
            public void performAction(View view) {
                onBackPressed();
            }

            @Override
            public int getDrawable() {
                return R.mipmap.back;
            }

            @Override
            public int getText() {
                return 0;
            }
        });
        // The right action opens an information page in the in-app browser activity, passing the
        // page title and address as intent extras.
        mTitleBar.setRightAction(new ActionBar.Action() {
            @Override
            public int getDrawable() {
                return R.mipmap.icon_yiwen;
            }

            @Override
            public int getText() {
                return 0;
            }

            @Override
            public void performAction(View view) {
                Intent intent = new Intent(TaskActivity.this, WebBrowserActivity.class);
                intent.putExtra("title", "菩提子介绍");
                // Appends the current time in milliseconds as parameter t, so each opening
                // requests a distinct address.
                intent.putExtra("url", "http://www.app.example/suggest/toSuggestBodhi.htm?t=" + new Date().getTime());
                startActivity(intent);
                // Called right after startActivity, so the given enter and exit animations apply
                // to this transition.
                overridePendingTransition(R.anim.right_to_left, R.anim.stay_to_stay);
            }
        });
    }

    /**
     * Receives clicks from the listeners that the view binder installs for the eighteen ids listed
     * here, and picks the action from the id of the tapped container.
     */
    @OnClick({R.id.task_qiandao_RL, R.id.task_qifu_RL, R.id.task_chouqian_RL, R.id.task_zhuce_RL, R.id.task_touxiang_RL, R.id.task_shoujihao_RL,
            R.id.task_share_RL, R.id.task_freind_RL, R.id.task_comment_RL, R.id.task_collection_RL, R.id.task_xiguan_RL, R.id.task_daka_RL, R.id.task_canjiahuodong_RL,
            R.id.task_gender_RL, R.id.task_age_RL, R.id.task_area_RL, R.id.task_team_RL, R.id.task_dongtai_RL})
    public void onClick(View view) {
        switch (view.getId()) {
            // This case and the zhuce case only break, so a tap on either row has no effect.
            case R.id.task_qiandao_RL://签到菩提子
                break;
            case R.id.task_qifu_RL://祈福菩提子
                // Most rows simply start another activity with no extras. When the user comes
                // back, onResume refreshes the list.
                Intent intent_qifu = new Intent(TaskActivity.this, BlessPubActivity.class);
                startActivity(intent_qifu);
                break;
            case R.id.task_chouqian_RL://抽签菩提子
                Intent intent_chouqian = new Intent(TaskActivity.this, DrawLotsActivity.class);
                startActivity(intent_chouqian);
                break;
            case R.id.task_zhuce_RL://注册菩提子
                break;
            case R.id.task_touxiang_RL://上传头像
                Intent intentHead = new Intent(TaskActivity.this, MineHeadActivity.class);
                startActivity(intentHead);
                break;
            case R.id.task_shoujihao_RL://绑定手机号
                Intent intent = new Intent(TaskActivity.this, BindMobileNumberActivity.class);
                startActivity(intent);
                break;
            case R.id.task_share_RL://分享菩提子
                // Tip rows build a new TaskTipDialog on every tap, show it, and then set its text
                // resource.
                TaskTipDialog shareTipDialog = new TaskTipDialog(TaskActivity.this);
                shareTipDialog.setStyle(R.style.dialog);
                shareTipDialog.showdialog(null);
                shareTipDialog.setTip(R.string.task_tip6);
                break;
            case R.id.task_freind_RL://邀请好友
                Intent inviteFriendintent = new Intent(TaskActivity.this, InviteFriendActivity.class);
                startActivity(inviteFriendintent);
                break;
            case R.id.task_comment_RL://评论菩提子
                TaskTipDialog commentTipDialog = new TaskTipDialog(TaskActivity.this);
                commentTipDialog.setStyle(R.style.dialog);
                commentTipDialog.showdialog(null);
                commentTipDialog.setTip(R.string.task_tip7);
                break;
            case R.id.task_collection_RL://收藏菩提子
                TaskTipDialog collectionTipDialog = new TaskTipDialog(TaskActivity.this);
                collectionTipDialog.setStyle(R.style.dialog);
                collectionTipDialog.showdialog(null);
                break;
            case R.id.task_xiguan_RL://培养好习惯
                Intent intenXiguan = new Intent(TaskActivity.this, HabitActivity.class);
                startActivity(intenXiguan);
                break;
            case R.id.task_daka_RL://打卡菩提子
                Intent intent_DK = new Intent(TaskActivity.this, DakaActivity.class);
                startActivity(intent_DK);
                break;
            case R.id.task_canjiahuodong_RL://参加活动
                TaskTipDialog activityTipDialog = new TaskTipDialog(TaskActivity.this);
                activityTipDialog.setStyle(R.style.dialog);
                activityTipDialog.showdialog(null);
                activityTipDialog.setTip(R.string.task_tip3);
                break;
            case R.id.task_gender_RL://性别菩提子
                Intent intent_gender = new Intent(TaskActivity.this, GenderActivity.class);
                startActivity(intent_gender);
                break;
            case R.id.task_age_RL://年龄菩提子
                Intent intent_age = new Intent(TaskActivity.this, AgeActivity.class);
                startActivity(intent_age);
                break;
            case R.id.task_area_RL://地区菩提子
                Intent intent_area = new Intent(TaskActivity.this, AreaActivity.class);
                startActivity(intent_area);
                break;
            case R.id.task_team_RL:
                Intent intent_team = new Intent(TaskActivity.this, ShareTeamActivity.class);
                startActivity(intent_team);
                break;
            case R.id.task_dongtai_RL:
                TaskTipDialog mTaskTipDialog3 = new TaskTipDialog(TaskActivity.this);
                mTaskTipDialog3.setStyle(R.style.dialog);
                mTaskTipDialog3.showdialog(null);
                mTaskTipDialog3.setTip(R.string.task_tip2);
                break;
        }
    }

    /**
     * 查询任务列表
     */
    private void getTask() {
        // Stays 0 unless the user is logged in and the account object is present, so a request
        // still goes out for an anonymous user, carrying id 0.
        int id = 0;
        if (CUtils.isLogin(TaskActivity.this) && Preference.acc != null) {
            id = Preference.acc.getUserId();
        }
        // The callback method is named by string together with this class name, so renaming
        // getTaskCallBack requires changing this argument to match. The boolean result decides
        // whether a waiting dialog is shown.
        boolean isSohuldWait = getNetService().send(getCode(), "listMyTask",
                "getTaskCallBack", getClass().getName(), "taskApi", id, null);

        // A dialog still open from an earlier request, for example after a quick pause and resume,
        // is cancelled before a new one replaces the reference.
        if (isSohuldWait) {
            if (mWaitDialog != null) {
                mWaitDialog.cancel();
            }
            mWaitDialog = new WaitingDialog(TaskActivity.this);
            mWaitDialog.setStyle(R.style.dialog);
            mWaitDialog.setContent(getText(R.string.waiting).toString());
            mWaitDialog.showdialog(null);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Refreshing on every resume lets the rows reflect tasks finished in the activities started
     * from onClick once the user returns here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getTask();
    }

    /**
     * 获取任务列表回调
     *
     * @param mgr
     */
    public void getTaskCallBack(Messager mgr) {
        // Dismisses the dialog before checking the result, so it closes on failure as well as on
        // success.
        if (mWaitDialog != null) {
            mWaitDialog.cancel();
            mWaitDialog = null;
        }
        // Only code 200 updates the list and total. Any other code leaves the screen as it was and
        // shows the server's message in a short toast.
        if (mgr.getResponseCode() == 200) {
            mTask = mgr.getList(TaskUserBean.class);
            mBodhiNum = mgr.getParamerInt("bodhiNum");
            LogUtil.i("MIDALOR", "Task>>>" + mTask + ";Putizi>>>" + mBodhiNum);
            initData();
        } else {
            ToastUtil.showShortToast(TaskActivity.this, mgr.getResponseMsg());
        }
    }

    /**
     * Writes the total, then visits every task in the reply and updates the row matching its
     * TaskCode. For a task with bodhi 5, that row's reward text becomes "+5". If complete is 1,
     * the not-done icon is hidden, the done text is shown and the reward turns gray. Rows only
     * ever move toward the done state, never back, and a row with no task in the reply keeps
     * whatever state it already had.
     */
    private void initData() {

        mMinePutiziTV.setText(String.valueOf(mBodhiNum));

        if (mTask.size() > 0) {
            for (TaskUserBean info : mTask) {
                // Maps the server's task id to a TaskCode constant, and each constant selects one
                // row below.
                TaskCode taskCode = TaskCode.valueOf(info.getTaskId());
                switch (taskCode) {
                    case SIGN_IN:
                        // The reward text is set whether or not the task is complete; the
                        // completion check only changes the icons and the colour.
                        mQiandaoPutiziTV.setText("+" + info.getBodhi());
                        if (info.getComplete() == 1) {//已完成
                            mQiandaoNoIV.setVisibility(View.GONE);
                            mQiandaoYesTV.setVisibility(View.VISIBLE);
                            mQiandaoPutiziTV.setTextColor(ContextCompat.getColor(TaskActivity.this, R.color.gray_818181));
                        }
                        break;
                    case BLESS:
                        mQifuPutiziTV.setText("+" + info.getBodhi());
                        if (info.getComplete() == 1) {
                            mQifuNoIV.setVisibility(View.GONE);
                            mQifuYesTV.setVisibility(View.VISIBLE);
                            mQifuPutiziTV.setTextColor(ContextCompat.getColor(TaskActivity.this, R.color.gray_818181));
                        }
                        break;
                    case DRAW_LOTS:
                        mChouqianPutiziTV.setText("+" + info.getBodhi());
                        if (info.getComplete() == 1) {
                            mChouqianNoIV.setVisibility(View.GONE);
                            mChouqianYesTV.setVisibility(View.VISIBLE);
                            mChouqianPutiziTV.setTextColor(ContextCompat.getColor(TaskActivity.this, R.color.gray_818181));
                        }
                        break;
                    // Registration is treated as done regardless of the complete flag: the row is
                    // made unclickable and its reward grayed, while its icons are left unchanged.
                    case REGISTER://注册即完成
                        mZhucePutiziTV.setText("+" + info.getBodhi());
                        mZhuceRL.setClickable(false);
                        mZhucePutiziTV.setTextColor(ContextCompat.getColor(TaskActivity.this, R.color.gray_818181));
                        break;
                    // In this case and several below, completion also disables the container, so
                    // tapping that finished row does nothing. The SIGN_IN, BLESS, DRAW_LOTS,
                    // INVITE_FRIEND, SHARE, GOOD_HABIT and SHARE_TEAM rows stay tappable after
                    // completion.
                    case PHONE_NUMBER:
                        mShoujihaoPutiziTV.setText("+" + info.getBodhi());
                        if (info.getComplete() == 1) {
                            mShoujihaoNoIV.setVisibility(View.GONE);
                            mShoujihaoYesTV.setVisibility(View.VISIBLE);
                            mShoujihaoRL.setClickable(false);
                            mShoujihaoPutiziTV.setTextColor(ContextCompat.getColor(TaskActivity.this, R.color.gray_818181));
                        }
                        break;
                    case HEAD:
                        mTouxiangPutiziTV.setText("+" + info.getBodhi());
                        if (info.getComplete() == 1) {
                            mTouxiangNoIV.setVisibility(View.GONE);
                            mTouxiangYesTV.setVisibility(View.VISIBLE);
                            mTouxiangRL.setClickable(false);
                            mTouxiangPutiziTV.setTextColor(ContextCompat.getColor(TaskActivity.this, R.color.gray_818181));
                        }
                        break;
                    case INVITE_FRIEND:
                        mFreindPutiziTV.setText("+" + info.getBodhi());
                        if (info.getComplete() == 1) {
                            mFreindNoIV.setVisibility(View.GONE);
                            mFreindYesTV.setVisibility(View.VISIBLE);
                            mFreindPutiziTV.setTextColor(ContextCompat.getColor(TaskActivity.this, R.color.gray_818181));
                        }
                        break;
                    case GENDER:
                        mGenderPutiziTV.setText("+" + info.getBodhi());
                        if (info.getComplete() == 1) {
                            mGenderNoIV.setVisibility(View.GONE);
                            mGenderYesTV.setVisibility(View.VISIBLE);
                            mGenderRL.setClickable(false);
                            mGenderPutiziTV.setTextColor(ContextCompat.getColor(TaskActivity.this, R.color.gray_818181));
                        }
                        break;
                    case AGE:
                        mAgePutiziTV.setText("+" + info.getBodhi());
                        if (info.getComplete() == 1) {
                            mAgeNoIV.setVisibility(View.GONE);
                            mAgeYesTV.setVisibility(View.VISIBLE);
                            mAgeRL.setClickable(false);
                            mAgePutiziTV.setTextColor(ContextCompat.getColor(TaskActivity.this, R.color.gray_818181));
                        }
                        break;
                    case AREA:
                        mAreaPutiziTV.setText("+" + info.getBodhi());
                        if (info.getComplete() == 1) {
                            mAreaNoIV.setVisibility(View.GONE);
                            mAreaYesTV.setVisibility(View.VISIBLE);
                            mAreaRL.setClickable(false);
                            mAreaPutiziTV.setTextColor(ContextCompat.getColor(TaskActivity.this, R.color.gray_818181));
                        }
                        break;
                    case SHARE:
                        mSharePutiziTV.setText("+" + info.getBodhi());
                        if (info.getComplete() == 1) {
                            mShareNoIV.setVisibility(View.GONE);
                            mShareYesTV.setVisibility(View.VISIBLE);
                            mSharePutiziTV.setTextColor(ContextCompat.getColor(TaskActivity.this, R.color.gray_818181));
                        }
                        break;
                    case COMMENT:
                        mCommentPutiziTV.setText("+" + info.getBodhi());
                        if (info.getComplete() == 1) {
                            mCommentNoIV.setVisibility(View.GONE);
                            mCommentYesTV.setVisibility(View.VISIBLE);
                            mCommentRL.setClickable(false);
                            mCommentPutiziTV.setTextColor(ContextCompat.getColor(TaskActivity.this, R.color.gray_818181));
                        }
                        break;
                    case ACTIVITY:
                        mCanjiahuodongPutiziTV.setText("+" + info.getBodhi());
                        if (info.getComplete() == 1) {
                            mCanjiahuodongNoIV.setVisibility(View.GONE);
                            mCanjiahuodongYesTV.setVisibility(View.VISIBLE);
                            mCanjiahuodongRL.setClickable(false);
                            mCanjiahuodongPutiziTV.setTextColor(ContextCompat.getColor(TaskActivity.this, R.color.gray_818181));
                        }
                        break;
                    case GOOD_HABIT:
                        mXiguanPutiziTV.setText("+" + info.getBodhi());
                        if (info.getComplete() == 1) {
                            mXiguanNoIV.setVisibility(View.GONE);
                            mXiguanYesTV.setVisibility(View.VISIBLE);
                            mXiguanPutiziTV.setTextColor(ContextCompat.getColor(TaskActivity.this, R.color.gray_818181));
                        }
                        break;
                    case CLOCK_IN:
                        mDakaPutiziTV.setText("+" + info.getBodhi());
                        if (info.getComplete() == 1) {
                            mDakaNoIV.setVisibility(View.GONE);
                            mDakaYesTV.setVisibility(View.VISIBLE);
                            mDakaRL.setClickable(false);
                            mDakaPutiziTV.setTextColor(ContextCompat.getColor(TaskActivity.this, R.color.gray_818181));
                        }
                        break;
                    case TRENDS:
                        mDongtaiPutiziTV.setText("+" + info.getBodhi());
                        if (info.getComplete() == 1) {
                            mDongtaiNoIV.setVisibility(View.GONE);
                            mDongtaiYesTV.setVisibility(View.VISIBLE);
                            mDongtaiRL.setClickable(false);
                            mDongtaiPutiziTV.setTextColor(ContextCompat.getColor(TaskActivity.this, R.color.gray_818181));
                        }
                        break;
                    // Last case. A TaskCode without a case here matches nothing in the switch and
                    // changes no row.
                    case SHARE_TEAM:
                        mTeamPutiziTV.setText("+" + info.getBodhi());
                        if (info.getComplete() == 1) {
                            mTeamNoIV.setVisibility(View.GONE);
                            mTeamYesTV.setVisibility(View.VISIBLE);
                            mTeamPutiziTV.setTextColor(ContextCompat.getColor(TaskActivity.this, R.color.gray_818181));
                        }
                        break;
                }
            }
        }
    }
}
