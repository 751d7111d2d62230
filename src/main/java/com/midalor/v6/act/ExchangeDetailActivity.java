/*
 * Shows one gift passed in the "bean" extra: its name, description, cost line, quota line and
 * logo. It also decides whether the exchange button is enabled. It then asks the server who has
 * exchanged the gift and shows at most three avatars. Tapping the member row opens the full user
 * list. Tapping exchange sends a logged-in user to the address screen for a result, and a
 * RESULT_OK answer marks the gift exchanged and makes back return RESULT_OK to the caller.
 */
package com.midalor.v6.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.core.OverrideLinearLayout;
import com.core.OverrideTextView;
import com.core.communication.http.spi.Messager;
import com.core.imageloader.core.ImagerLoaderHelper;
import com.core.util.GMTime;
import com.core.util.LogUtil;
import com.core.view.ActionBar;
import com.midalor.R;
import com.midalor.act.BaseActivity2;
import com.midalor.act.LoginActivity;
import com.midalor.bean.Gift;
import com.midalor.bean.JoinLogs;
import com.midalor.constant.BaseConfig;
import com.midalor.constant.Preference;
import com.midalor.dialog.WaitingDialog;
import com.midalor.util.CUtils;
import com.midalor.util.ImageLoaderUtil;
import com.midalor.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 兑换中心-详情
 */
public class ExchangeDetailActivity extends BaseActivity2 {
    private static final String TAG = "ExchangeDetailActivity";

    @BindView(R.id.titleBar)
    ActionBar mTitleBar;

    @BindView(R.id.exchange_detail_logo_iv)
    ImageView mLogoIv;/*图标*/

    @BindView(R.id.exchange_detail_content_tv)
    OverrideTextView mContentTv;/*描述*/

    @BindView(R.id.exchange_detail_tip1_tv)
    OverrideTextView mTip1Tv;/*菩提子展示*/

    @BindView(R.id.exchange_detail_tip2_tv)
    OverrideTextView mTip2Tv;/*存量展示*/

    @BindView(R.id.exchange_detail_member_ll)
    LinearLayout mMemberLl;/*部分成员显示*/

    @BindView(R.id.exchange_detail_member_list_ll)
    OverrideLinearLayout mMemberListLl;/*成员展示列表*/

    @BindView(R.id.exchange_tv)
    OverrideTextView mExchangeTv;/*立即兑换*/

    /**
     * Read from the "bean" extra in initData; without that extra the first getName call throws a
     * NullPointerException.
     */
    private Gift mGift;
    /**
     * Non-null only while the member request is pending; the callback cancels it and resets it to
     * null.
     */
    private WaitingDialog mWaitDialog;
    /**
     * Set once the address screen returns RESULT_OK; onBackPressed reads it to choose what result
     * to send back.
     */
    private boolean mIsExchange = false;

    /**
     * Matched in onActivityResult to recognise the address screen's answer.
     */
    private static final int REQUEST_EXCHANGE_CODE = 400;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v6_exchange_detail);
        // Binding must come before initView and initData, because both dereference the bound
        // fields.
        ButterKnife.bind(this);

        // 初始化view
        initView();

        // 初始化网络数据
        initData();
    }

    private void initView() {
        mTitleBar.setBackAction(new ActionBar.Action() {
            @Override
            public void performAction(View view) {
                ExchangeDetailActivity.this.onBackPressed();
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
    }

    private void initData() {
        mGift = (Gift) getIntent().getSerializableExtra("bean");
        mTitleBar.setTitle(mGift.getName());
        if (!TextUtils.isEmpty(mGift.getContent())) {
            mContentTv.setText(mGift.getContent());
        } else {
            mContentTv.setVisibility(View.GONE);
        }
        // For example, a bodhi of 50 and the name "X" give "50菩提子可兑换X".
        mTip1Tv.setText(mGift.getBodhi() + "菩提子可兑换" + mGift.getName());
        // Remaining places are total minus received, for example 10 − 4 = 6; the value is shown
        // unclamped, so it is negative if more were received than the total.
        int num = mGift.getFullCount() - mGift.getReceiveCount();
        mTip2Tv.setText("总名额" + mGift.getFullCount() + "份，已兑换" + mGift.getReceiveCount() + "份，还剩" + num + "份");
        // An absolute http logo is used as is; any other value, including an empty one, is
        // prefixed with BaseConfig.RESOURCE_URL.
        if (!TextUtils.isEmpty(mGift.getLogo()) && mGift.getLogo().startsWith("http")) {
            ImagerLoaderHelper.getImageLoader().displayImage(mGift.getLogo(), mLogoIv, new ImageLoaderUtil(mLogoIv));
        } else {
            ImagerLoaderHelper.getImageLoader().displayImage(BaseConfig.RESOURCE_URL + mGift.getLogo(), mLogoIv, new ImageLoaderUtil(mLogoIv));
        }

        // The sold-out check runs first, so a sold-out gift shows 兑换结束 even when getNum() is
        // positive; the start-time check is reached only when neither case holds.
        if (mGift.getReceiveCount() >= mGift.getFullCount()) {
            mExchangeTv.setText("兑换结束");
            mExchangeTv.setEnabled(false);
        } else if (mGift.getNum() > 0) {
            mExchangeTv.setText("已兑换");
            mExchangeTv.setEnabled(false);
        } else {
            // The start time comes from the "content" intent extra (the pack start time, a long),
            // not from the Gift. A negative comparison with the current time means the exchange
            // has not opened yet.
            if (GMTime.compareYMD(String.valueOf(System.currentTimeMillis()), String.valueOf(getIntent().getLongExtra("content", 0))) < 0) {
                mExchangeTv.setText("未开始");
                mExchangeTv.setEnabled(false);
            } else {
                mExchangeTv.setText("立即兑换");
                mExchangeTv.setEnabled(true);
            }
        }

        // 获取兑换的成员
        getGiftUser();
    }

    /**
     * The callback method is named by string, so renaming getGiftUserCallBack means changing
     * "getGiftUserCallBack" here too.
     */
    private void getGiftUser() {
        LogUtil.i("MIDALOR", "ExchangeDetailActivity>>>getGiftUser");
        Map<String, Object> params = new HashMap<>();
        params.put("giftId", mGift.getId());
        // Without an account (forced logout) the list is asked for as a guest, user id 0.
        int uid = Preference.acc == null ? 0 : Preference.acc.getUserId();
        boolean flag = this.getNetService().send(getCode(), "listGiftUser", "getGiftUserCallBack", getClass().getName(), "giftApi", uid, params);
        // The waiting dialog is shown only when send reports the request as sent.
        if (flag) {
            mWaitDialog = new WaitingDialog(this);
            mWaitDialog.setStyle(R.style.dialog);
            mWaitDialog.setContent(this.getText(R.string.waiting).toString());
            mWaitDialog.showdialog(null);
        }
    }

    /**
     * Dismisses the dialog first so it closes on both success and failure; a 200 response fills
     * the avatars, and any other code shows the server message.
     */
    public void getGiftUserCallBack(Messager mgr) {
        LogUtil.i("MIDALOR", "ExchangeDetailActivity>>>getGiftUserCallBack");
        if (mWaitDialog != null) {
            mWaitDialog.cancel();
            mWaitDialog = null;
        }
        if (mgr.getResponseCode() == 200) {
            List<JoinLogs> list = mgr.getList(JoinLogs.class);
            memberHead(list);
        } else {
            ToastUtil.showShortToast(this, mgr.getResponseMsg());
        }
    }

    /**
     * 成员头像（最多显示3个）
     */
    private void memberHead(List<JoinLogs> list) {
        // Old avatars are removed so a repeated callback does not stack new ones beside them.
        mMemberLl.removeAllViews();
        int size = list.size();
        if (size >= 1) {
            if (size > 3) {
                size = 3;
            }
            // Items are walked backwards and each is inserted at index 0, so the on-screen order
            // matches the list: for size 3, item 2 goes in, then 1 before it, then 0, giving 0, 1,
            // 2.
            for (int i = size - 1; i >= 0; i--) {
                JoinLogs data = list.get(i);
                View view = LayoutInflater.from(this).inflate(R.layout.include_team_member, null);
                ImageView headIV = (ImageView) view.findViewById(R.id.team_detail_member_iv);/*头像*/
                ImageView roleIV = (ImageView) view.findViewById(R.id.team_detail_BV_iv);/*角色*/
                displayImage(headIV, roleIV, data);
                mMemberLl.addView(view, 0);
            }
        }
    }

    /**
     * A non-empty photo path without http is prefixed with RESOURCE_URL; an empty path is passed
     * to the loader unchanged.
     */
    private void displayImage(final ImageView imageView, ImageView roleIV, final JoinLogs data) {
        String url = data.getPhoto();
        if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
            url = BaseConfig.RESOURCE_URL + url;
        }
        ImagerLoaderHelper.getImageLoader().displayImage(url, imageView, new ImageLoaderUtil(imageView, 1));
        imageView.setVisibility(View.VISIBLE);
    }

    /**
     * Both the member row and the exchange button reach this method, through the binder's
     * listeners.
     */
    @OnClick({R.id.exchange_detail_member_list_ll, R.id.exchange_tv})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.exchange_detail_member_list_ll:/*更多成员*/
                intent = new Intent(this, ExchangeUserListActivity.class);
                intent.putExtra("primary_key", mGift.getId());
                startActivity(intent);
                break;

            case R.id.exchange_tv:/*立即兑换*/
                // Both checks must pass; if either fails the user is sent to LoginActivity and no
                // result is awaited.
                if (!CUtils.isLogin(this) || Preference.acc == null) {
                    Intent in = new Intent(this, LoginActivity.class);
                    startActivity(in);
                    return;
                }
                intent = new Intent(this, AddressActivity.class);
                intent.putExtra("primary_key", mGift.getId());
                startActivityForResult(intent, REQUEST_EXCHANGE_CODE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK changes anything, so cancelling the address screen leaves the button as
        // it was.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_EXCHANGE_CODE:
                    mExchangeTv.setText("已兑换");
                    mExchangeTv.setEnabled(false);
                    mIsExchange = true;
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // After an exchange, back finishes with RESULT_OK and an empty intent so the caller can
        // tell a gift was exchanged; otherwise the default back handling runs.
        if (mIsExchange) {
            Intent data = new Intent();
            setResult(Activity.RESULT_OK, data);
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
