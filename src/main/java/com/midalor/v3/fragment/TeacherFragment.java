/*
 * Shows a user's profile header inside PersonalCenterActivity and lets the viewer follow or
 * unfollow that user. The inner HeaderView binds the header views with ButterKnife, fills them
 * from a profile reply in loadData, and routes taps to follow requests or to the trends, focus,
 * fans, article and lesson screens. getUserInfoCallBack is the entry point that takes a Messager
 * reply and passes it to loadData. addFriend and removeFriend send requests through the host's net
 * service. Their callbacks update the shared follower count mFansNum, the fans label and the
 * follow button's tag. The tag is the state that onClick reads to choose between following and
 * unfollowing.
 */
package com.midalor.v3.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.core.OverrideImageView;
import com.core.OverrideTextView;
import com.core.communication.http.spi.Messager;
import com.core.fragment.BaseFragment;
import com.core.imageloader.core.ImagerLoaderHelper;
import com.core.util.LogUtil;
import com.core.view.CircleImageView;
import com.midalor.R;
import com.midalor.constant.BaseConfig;
import com.midalor.constant.Preference;
import com.midalor.util.BUtils;
import com.midalor.util.ImageLoaderUtil;
import com.midalor.util.ToastUtil;
import com.midalor.v3.TeamRole;
import com.midalor.v3.act.FansActivity;
import com.midalor.v3.act.FocusActivity;
import com.midalor.v3.act.ImageBrowserActivity;
import com.midalor.v3.act.TeacherArticleActivity;
import com.midalor.v3.act.TeacherLessonsActivity;
import com.midalor.v3.act.TrendsActivity;
import com.midalor.v3.act.team.PersonalCenterActivity;
import com.midalor.v3.bean.PersonalCenterBean;
import com.midalor.widget.WebViewProgressBar;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class TeacherFragment extends BaseFragment {

    private static final String TAG = "GeneralUserFragment";

    private View mRootView;

    private HeaderView mHeaderView;

    /**
     * The host must be a PersonalCenterActivity, or the cast in onAttach throws. It supplies the
     * profile user id, the net service and the request code.
     */
    private PersonalCenterActivity mActivity;

    /**
     * Set only in getUserInfoCallBack, from the "userId" fragment argument.
     */
    private int mUserId; //传过来的用户id

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (PersonalCenterActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is inflated once and reused. If it is still attached to an old parent, it
        // is detached first, because a View can have only one parent.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_v3_teacher, container, false);
            initView(mRootView);
        }
        if (mRootView != null && mRootView.getParent() != null) {
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    private void initView(View view) {
        mHeaderView = new HeaderView();
        mHeaderView.initView(view);
    }

    /**
     * Holds the header views and acts as the click listener for six of them. It reads the
     * fragment's mActivity and writes mFansNum.
     */
    class HeaderView implements View.OnClickListener {
        @BindView(R.id.head_iv)
        CircleImageView mHeadIV;
        @BindView(R.id.BV_iv)
        ImageView mRoleIV;
        @BindView(R.id.name_TV)
        OverrideTextView mNameTV;
        @BindView(R.id.teacher_address_TV)
        OverrideTextView mAddressTV;
        @BindView(R.id.teacher_gender_IV)
        OverrideImageView mGenderIV;
        @BindView(R.id.teacher_money_TV)
        OverrideTextView mMoneyTV;
        @BindView(R.id.level_IV)
        OverrideImageView mLevelIV;
        @BindView(R.id.teacher_focus_IV)
        OverrideImageView mFocusIV;
        @BindView(R.id.teacher_trends_tv)
        OverrideTextView mTrendsTv;
        @BindView(R.id.teacher_focus_TV)
        OverrideTextView mFocusTV;
        @BindView(R.id.teacher_fans_TV)
        OverrideTextView mFansTV;
        @BindView(R.id.teacher_article_tv)
        OverrideTextView mArticleTv;
        @BindView(R.id.teacher_lessons_tv)
        OverrideTextView mLessonsTv;
        @BindView(R.id.teacher_detail_wv)
        WebViewProgressBar mDetailWv;

        /**
         * ButterKnife.bind must run first, because the fields stay null until it fills them and
         * the listener calls below would fail.
         */
        private void initView(View view) {
            ButterKnife.bind(this, view);
            mFocusIV.setOnClickListener(this);
            mFocusTV.setOnClickListener(this);
            mTrendsTv.setOnClickListener(this);
            mFansTV.setOnClickListener(this);
            mArticleTv.setOnClickListener(this);
            mLessonsTv.setOnClickListener(this);
        }

        private void loadData(Messager mgr) {
            PersonalCenterBean data = mgr.getObject(PersonalCenterBean.class);
            // A photo value that starts with "http" is used as it is. Any other value, such as
            // "a/b.jpg", is loaded as BASE RESOURCE_URL + "a/b.jpg". The value is final so the
            // click listener below can build the same path.
            final String icon = data.getPhoto();
            if (!TextUtils.isEmpty(icon) && icon.startsWith("http")) {
                ImagerLoaderHelper.getImageLoader()
                        .displayImage(icon, mHeadIV, new ImageLoaderUtil(mHeadIV, 1));
            } else {
                ImagerLoaderHelper.getImageLoader()
                        .displayImage(BaseConfig.RESOURCE_URL + icon, mHeadIV, new ImageLoaderUtil(mHeadIV, 1));
            }

            // A sex value of 1 shows the gender icon with whatever image the layout gives it. A
            // value of 2 shows it with the women image. Any other value leaves the icon's
            // visibility as the layout set it.
            if (data.getSex() == 1) {
                mGenderIV.setVisibility(View.VISIBLE);
            } else if (data.getSex() == 2) {
                mGenderIV.setVisibility(View.VISIBLE);
                mGenderIV.setImageResource(R.mipmap.women);
            }

            String name = data.getNickName();
            // An 11-character name that BUtils.isMobile accepts keeps its first three and last
            // four characters. For example, "12345678901" becomes "123****8901".
            if (BUtils.isMobile(name) && name.length() == 11) {
                name = name.substring(0, 3) + "****" + name.substring(7, name.length());
            }
            mNameTV.setText(name);
            mAddressTV.setText(TextUtils.isEmpty(data.getCity()) ? "未知城市" : data.getCity());

            // An isMyFriend value of 1 marks the button as already followed. Its "quxiaoguanzhu"
            // tag makes the next tap send removeFriend.
            int isMyFriend = mgr.getParamerInt("isMyFriend");
            if (isMyFriend == 1) {
                mFocusIV.setTag("quxiaoguanzhu");
                mFocusIV.setImageResource(R.mipmap.btn_yiguanzhu);
            }
            // Seeds the count that the follow callbacks later raise or lower by one.
            mFansNum = data.getFansNum();
            // Each counter label shows the number on the first line and the label text on the
            // second.
            mTrendsTv.setText(String.format("%d\n动态", data.getVigourNum()));
            mFocusTV.setText(String.format("%d\n关注", data.getFriendNum()));
            mFansTV.setText(String.format("%d\n粉丝", data.getFansNum()));
            mArticleTv.setText(String.format("%d\n文章", data.getArticleCount()));
            mLessonsTv.setText(String.format("%d\n课程", data.getActivityCount()));

            // The "hasBV" reply value is mapped to a TeamRole. The three listed team roles show
            // mRoleIV with drawable level 0, 1 or 2 and set a matching level badge. TEAM_USER
            // hides the role icon. Any other role changes neither view.
            int roleId = mgr.getParamerInt("hasBV");
            TeamRole role = TeamRole.valueOf(roleId);
            switch (role) {
                case TEAM_BV:
                    mRoleIV.setVisibility(View.VISIBLE);
                    mRoleIV.setImageLevel(0);
                    mLevelIV.setImageResource(R.mipmap.certification);
                    break;
                case TEAM_DR:
                    mRoleIV.setVisibility(View.VISIBLE);
                    mRoleIV.setImageLevel(1);
                    mLevelIV.setImageResource(R.mipmap.intelligent);
                    break;
                case TEAM_JIGOU:
                    mRoleIV.setVisibility(View.VISIBLE);
                    mRoleIV.setImageLevel(2);
                    mLevelIV.setImageResource(R.mipmap.renzhengjigou);
                    break;
                case TEAM_USER:
                    mRoleIV.setVisibility(View.GONE);
                    break;
            }

            mMoneyTV.setText(String.format("菩提子%d", data.getBodhiNum()));

            // When the viewer is this profile's user, the follow button is disabled and hidden, so
            // a user cannot follow themselves. The null check on Preference.acc comes first.
            if (Preference.acc != null && data.getUserId() == Preference.acc.getUserId()) {
                mFocusIV.setEnabled(false);
                mFocusIV.setVisibility(View.GONE);
            }

            mHeadIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty photo value does nothing on tap. Otherwise the full image opens,
                    // with its path built by the same http rule used for the header image.
                    if (!TextUtils.isEmpty(icon)) {
                        Intent intent = new Intent(mActivity, ImageBrowserActivity.class);
                        if (icon.startsWith("http")) {
                            intent.putExtra("phto_path", icon);
                        } else {
                            intent.putExtra("phto_path", BaseConfig.RESOURCE_URL + icon);
                        }
                        startActivity(intent);
                    }
                }
            });

            // Appending the current time in milliseconds as "t" gives each load a different URL,
            // so a cache cannot serve an older copy of the introduction page.
            mDetailWv.loadUrl(BaseConfig.RESOURCE_URL + data.getIntroduce() + "?t=" + new Date().getTime());
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.teacher_focus_IV:
                    // The follow button's tag selects the request: "guanzhu" sends addFriend and
                    // "quxiaoguanzhu" sends removeFriend. Nothing is sent when no account is
                    // signed in.
                    String tag = view.getTag().toString();
                    if (Preference.acc == null) {
                        break;
                    }
                    if ("guanzhu".equals(tag)) {
                        addFriend();
                    } else if ("quxiaoguanzhu".equals(tag)) {
                        removeFriend();
                    }
                    break;
                case R.id.teacher_trends_tv:
                    // Each of the five counter views opens its own screen, passing the profile
                    // user id from the host as "primary_key".
                    Intent intent1 = new Intent(mActivity, TrendsActivity.class);
                    intent1.putExtra("primary_key", mActivity.getUserId());
                    startActivity(intent1);
                    break;
                case R.id.teacher_focus_TV:
                    Intent intent2 = new Intent(mActivity, FocusActivity.class);
                    intent2.putExtra("primary_key", mActivity.getUserId());
                    startActivity(intent2);
                    break;
                case R.id.teacher_fans_TV:
                    Intent intent3 = new Intent(mActivity, FansActivity.class);
                    intent3.putExtra("primary_key", mActivity.getUserId());
                    startActivity(intent3);
                    break;
                case R.id.teacher_article_tv:
                    Intent intent4 = new Intent(mActivity, TeacherArticleActivity.class);
                    intent4.putExtra("primary_key", mActivity.getUserId());
                    startActivity(intent4);
                    break;
                case R.id.teacher_lessons_tv:
                    Intent intent5 = new Intent(mActivity, TeacherLessonsActivity.class);
                    intent5.putExtra("primary_key", mActivity.getUserId());
                    startActivity(intent5);
                    break;
            }
        }
    }

    /**
     * Receives the profile reply, fills the header, and then reads the "userId" argument when
     * arguments were set.
     */
    public void getUserInfoCallBack(Messager mgr) {
        mHeaderView.loadData(mgr);

        Bundle bundle = getArguments();
        if (bundle != null) {
            mUserId = bundle.getInt("userId");
            LogUtil.i("SUNYI", "GeneralUserFragment>>>userId=" + mUserId);
        }
    }

    private void addFriend() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", mActivity.getUserId());
        // The reply is routed by the string "addFriendCallBack" and this class's name. The
        // callback must keep that name and its single Messager parameter.
        mActivity.getNetService().send(mActivity.getCode(), "addFriend", "addFriendCallBack",
                getClass().getName(), "friendApi", Preference.acc.getUserId(), params);
    }

    /**
     * This follower count is shared between loadData, which sets it, and the two follow callbacks,
     * which change it by one.
     */
    private int mFansNum;

    public void addFriendCallBack(Messager mgr) {
        LogUtil.i("MIDALOR", "GeneralUserFragment>>>addFriendCallBack>>>");
        // On success, the count goes up by one, the fans label is redrawn, and the tag flips so
        // the next tap unfollows. For example, 41 becomes 42. On failure, the server message is
        // shown and nothing changes.
        if (mgr.getResponseCode() == 200) {
            ++mFansNum;
            mHeaderView.mFansTV.setText(mFansNum + "\n粉丝");
            mHeaderView.mFocusIV.setTag("quxiaoguanzhu");
            mHeaderView.mFocusIV.setImageResource(R.mipmap.btn_yiguanzhu);
        } else {
            ToastUtil.showShortToast(mActivity, mgr.getResponseMsg());
        }
    }

    private void removeFriend() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", mActivity.getUserId());
        mActivity.getNetService().send(mActivity.getCode(), "removeFriend", "removeFriendCallBack",
                getClass().getName(), "friendApi", Preference.acc.getUserId(), params);
    }

    /**
     * The mirror of addFriendCallBack: on success the count drops by one and the tag returns to
     * "guanzhu", so the next tap follows again.
     */
    public void removeFriendCallBack(Messager mgr) {
        LogUtil.i("MIDALOR", "GeneralUserFragment>>>removeFriendCallBack>>>");
        if (mgr.getResponseCode() == 200) {
            --mFansNum;
            mHeaderView.mFansTV.setText(mFansNum + "\n粉丝");
            mHeaderView.mFocusIV.setTag("guanzhu");
            mHeaderView.mFocusIV.setImageResource(R.mipmap.btn_guanzhu1);
        } else {
            ToastUtil.showShortToast(mActivity, mgr.getResponseMsg());
        }
    }

    @Override
    public void showNetWorkError() {

    }

    @Override
    public void hideFragment() {

    }

    @Override
    public void showFragment() {

    }

}
