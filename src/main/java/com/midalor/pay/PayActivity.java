/*
 * Runs the signup payment screen for one activity: the launching Intent supplies the activity, its
 * pay mode, the user's bodhi balance and a share flag, and dealUI renders the price by discount
 * type and pay type. On submit, onClick validates the contact fields, then either signs up
 * directly through the "sign" request or creates a WeChat or Alipay order on the server. Requests
 * go through getNetService().send, which names the callback method by string; each callback first
 * dismisses the shared mWaitDialog. Alipay runs on a worker thread and posts its raw result to
 * mHandler; after a success it waits 3 seconds and then queries the order status using the
 * mOrderId saved when the order was created.
 */
package com.midalor.pay;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.core.OverrideEditText;
import com.core.OverrideImageView;
import com.core.OverrideTextView;
import com.core.communication.http.spi.Messager;
import com.core.imageloader.core.ImagerLoaderHelper;
import com.core.util.FormatUtil;
import com.core.view.ActionBar;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.midalor.R;
import com.midalor.act.BaseActivity2;
import com.midalor.bean.Acts;
import com.midalor.constant.BaseConfig;
import com.midalor.constant.Preference;
import com.midalor.dialog.TaskTip2Dialog;
import com.midalor.dialog.WaitingDialog;
import com.midalor.listener.IPositiveClickListener;
import com.midalor.pay.alipay.AliResult;
import com.midalor.util.CUtils;
import com.midalor.util.ImageLoaderUtil;
import com.midalor.util.LogUtil;
import com.midalor.util.ToastUtil;
import com.midalor.v2.act.mine.TaskActivity;
import com.midalor.v5.act.ActivityDetailActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述: 报名支付
 */
public class PayActivity extends BaseActivity2 implements CompoundButton.OnCheckedChangeListener {

    private static final String TAG = "PayActivity";

    @BindView(R.id.titleBar)
    ActionBar mTitleBar;// 头部
    @BindView(R.id.logo_IV)
    OverrideImageView mLogoIV;// logo
    @BindView(R.id.titleTV)
    OverrideTextView mTitleTV;// 标题
    @BindView(R.id.timeTV)
    OverrideTextView mTimeTV;// 时间
    @BindView(R.id.price_TV)
    OverrideTextView mPriceTV;// 价格//活动的优惠情况(原价或免费)
    @BindView(R.id.name_et)
    OverrideEditText mNameET;// 真实姓名
    @BindView(R.id.phone_et)
    OverrideEditText mPhoneET;// 手机号码
    @BindView(R.id.address_ET)
    OverrideEditText mAddressET;// 收件地址
    @BindView(R.id.bodhi_TV)
    OverrideTextView mBodhiTV;// 抵扣
    @BindView(R.id.bodhi_pay_CB)
    CheckBox mBodhiCB;// 抵扣复选框
    @BindView(R.id.pay_bodhi_LL)
    LinearLayout mPayBodhiLL;// 抵扣情况
    @BindView(R.id.alipay_CB)
    CheckBox mAliPayCB;// 支付宝支付
    @BindView(R.id.wx_pay_CB)
    CheckBox mWXPayCB;// 微信支付
    @BindView(R.id.pay_money_LL)
    LinearLayout mPayMoneyLL;// 金钱支付情况
    @BindView(R.id.price_pay_TV)
    OverrideTextView mPricePayTV;// 支付价格
    @BindView(R.id.submit_order_TV)
    OverrideTextView mSubmitOrderTV;// 提交订单
    @BindView(R.id.pay_tip_tv)
    OverrideTextView mTipTv;//提示

    /**
     * Read from the Intent in initData and replaced wholesale by getPayModeCallBack; every price
     * and branch decision reads its pay type and discount type codes.
     */
    private PayMode mPayMode;//购买方式
    private Acts mDataAct;// 活动实体
    private int mId;// 活动id
    private WaitingDialog mWaitDialog;
    /**
     * The user's bodhi balance; when it is below mPayMode.getBodhi() the deduction checkbox is
     * hidden and a deduction attempt only shows a toast.
     */
    private int mBodhinume = 0; // 菩提子
    /**
     * Empty until an order callback stores the server's orderNo; the status queries send this
     * value, so they are meaningful only after an order was created.
     */
    private String mOrderId = "";//订单id
    private IWXAPI mWXApi;
    public static final String APP_ID = "YOUR_WX_APP_ID";//微信apiID

    private String mUserName;// 真实姓名
    private String mMobile;// 电话号码
    private String mAddress;// 收件地址
    private PayType mPayType = PayType.BODHI;
    /**
     * Taken from the "boolean" Intent extra; in the DISCOUNT branches it selects the reduced price
     * (price minus reductePrice or reducteBodhi) over the full one.
     */
    private boolean mIsShare = false;//是否是分享后的折后价格
    /**
     * Scratch buffer for the struck-through FREE_TIME price; each branch replaces it with a fresh
     * builder so earlier text never carries over.
     */
    private StringBuilder sb = new StringBuilder("价格：");


    /**
     * Created with the no-argument constructor while the activity is being constructed, so it runs
     * on the main thread; this lets the Alipay worker thread hand its result back for UI work.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // Only what == 1 is handled, and only payAli sends it, with msg.obj holding the raw
            // Alipay result string.
            switch (msg.what) {
                case 1:
                    AliResult resultObj = new AliResult((String) msg.obj);
                    String resultStatus = resultObj.getResultStatus();
                    // 判断resultStatus 为“9000”
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // A verifying dialog is shown and the server status query is posted 3000
                        // ms later; getAliPayResultCallBack is what cancels this dialog.
                        mWaitDialog = new WaitingDialog(PayActivity.this);
                        mWaitDialog.setDelay(10000);
                        mWaitDialog.setStyle(R.style.dialog);
                        mWaitDialog.setContent(getText(R.string.payment_result_verifying).toString());
                        mWaitDialog.showdialog(null);
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getAliPayResult();
                            }
                        }, 3000);
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端支付结果为准
                        if (TextUtils.equals(resultStatus, "8000")) {
                            // Both non-success outcomes close the screen after the toast, so no
                            // status query is made for them.
                            ToastUtil.showShortToast(PayActivity.this, getResources().getString(R.string.payment_result_verifying));
                            finish();
                        } else {
                            ToastUtil.showShortToast(PayActivity.this, getResources().getString(R.string.payment_unaccess));
                            finish();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * setContentView must come before ButterKnife.bind, and bind before initView and initData,
     * because both use the bound view fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v9_pay);
        // The WeChat API object is created and registered with APP_ID once here; the later order
        // and version checks all go through mWXApi.
        mWXApi = WXAPIFactory.createWXAPI(this, APP_ID, false);
        mWXApi.registerApp(APP_ID);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    /**
     * The activity itself is the checked-change listener for all three checkboxes;
     * onCheckedChanged tells them apart by view id.
     */
    private void initView() {
        mTitleBar.setTitle("支付");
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


        mWXPayCB.setOnCheckedChangeListener(this);
        mAliPayCB.setOnCheckedChangeListener(this);
        mBodhiCB.setOnCheckedChangeListener(this);
    }

    /**
     * mDataAct and mPayMode are dereferenced right away by the log calls, so a launch without the
     * "bean" or "bean2" extras throws a NullPointerException here.
     */
    private void initData() {
        // 从上一个界面传递过来的数据
        Intent intent = getIntent();
        mId = intent.getIntExtra("primary_key", 0);
        // Defaults to 0 when absent, which makes any positive bodhi price exceed the balance and
        // hides the deduction option.
        mBodhinume = intent.getIntExtra("bodhi2", 0);
        mDataAct = intent.getParcelableExtra("bean");
        mPayMode = intent.getParcelableExtra("bean2");

        LogUtil.i("MIDALOR", "PayActivity>>>" + mDataAct.toString());
        LogUtil.i("MIDALOR", "PayActivity>>>" + mPayMode.toString());

        mIsShare = intent.getBooleanExtra("boolean", false);

        // Static text is filled first; dealUI then sets the payable price, visibility and
        // deduction state.
        setTextInfo();

        dealUI();
    }

    /**
     * 描述:设置活动信息
     */
    private void setTextInfo() {
        // The image URL is RESOURCE_URL with the activity's logo path appended.
        ImagerLoaderHelper.getImageLoader().displayImage(BaseConfig.RESOURCE_URL + mDataAct.getLogo(), mLogoIV, new ImageLoaderUtil(
                mLogoIV));
        mTitleTV.setText(mDataAct.getTitle());
        String time1 = mDataAct.getStartTime();
        String time2 = mDataAct.getEndTime();
        // substring(5) drops the first five characters, so a time string shorter than five
        // characters throws StringIndexOutOfBoundsException; for a 16-character value the last 11
        // remain.
        time1 = time1.substring(5);
        time2 = time2.substring(5);
        mTimeTV.setText(time1);
        // The int overload of valueOf is used, so an unknown code falls back to MONEY and shows
        // the RMB price.
        PayType type = PayType.valueOf(mPayMode.getPayType());
        switch (type) {
            case MONEY:
                mPriceTV.setText(mPayMode.getRmb() + "元");
                break;
            case BODHI:
                mPriceTV.setText(mPayMode.getBodhi() + "菩提子");
                break;
            case COMBINATION:
                mPriceTV.setText(mPayMode.getRmb() + "元");
                break;
        }

        // buyMatter 1 marks name and phone as required and address optional, 2 marks all three
        // required, and any other value marks all optional; these hints mirror the checks in
        // judgeBeforePay.
        if (mDataAct.getBuyMatter() == 1) {
            mNameET.setHint(R.string.not_null);
            mPhoneET.setHint(R.string.not_null);
            mAddressET.setHint(R.string.yes_null);
        } else if (mDataAct.getBuyMatter() == 2) {
            mNameET.setHint(R.string.not_null);
            mPhoneET.setHint(R.string.not_null);
            mAddressET.setHint(R.string.not_null);
        } else {
            mNameET.setHint(R.string.yes_null);
            mPhoneET.setHint(R.string.yes_null);
            mAddressET.setHint(R.string.yes_null);
        }

    }

    /**
     * Alipay and WeChat are kept mutually exclusive: checking one unchecks the other, which fires
     * this listener again with isChecked false and does nothing. Both can still end up unchecked,
     * which the pay methods reject.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.bodhi_pay_CB:
                onCheckedChangedBodhi(isChecked);
                break;
            case R.id.alipay_CB:
                if (isChecked) {
                    mWXPayCB.setChecked(false);
                }

                break;
            case R.id.wx_pay_CB:
                if (isChecked) {
                    mAliPayCB.setChecked(false);
                }
                break;
            default:
                break;
        }
    }


    /**
     * 描述:抵扣菩提子复选框
     */
    private void onCheckedChangedBodhi(boolean isChecked) {
        // With too small a balance only a toast appears; the checkbox state is left as is.
        if (mBodhinume < mPayMode.getBodhi()) {
            ToastUtil.showShortToast(this, "您的菩提子不够，不能抵扣哦！");
        } else {
            // The price text is recomputed only for COMBINATION; for other pay types toggling the
            // box changes nothing here, though the box state is still sent as the reduce flag.
            DiscountType discountType = DiscountType.valueOf(mPayMode.getDiscountType());
            PayType payType = PayType.valueOf(mPayMode.getPayType());
            switch (payType) {
                case COMBINATION:
                    if (isChecked) {
                        if (discountType == DiscountType.DISCOUNT && mIsShare) {
                            // The bodhi deduction is the bodhi price divided by 1000 in integer
                            // arithmetic, so rmb 100, reductePrice 10 and bodhi 2500 give 100 - 10
                            // - 2 = 88.
                            double p = mPayMode.getRmb() - mPayMode.getReductePrice() - mPayMode.getBodhi() / 1000;
                            mPricePayTV.setText("价格：" + FormatUtil.formatDouble2(p) + "元");
                        } else {
                            double p = mPayMode.getRmb() - mPayMode.getBodhi() / 1000;
                            mPricePayTV.setText("价格：" + FormatUtil.formatDouble2(p) + "元");
                        }
                    } else {
                        // Unchecking restores the price without the deduction, still applying the
                        // share reduction when it is in effect.
                        if (discountType == DiscountType.DISCOUNT && mIsShare) {
                            double p = mPayMode.getRmb() - mPayMode.getReductePrice();
                            mPricePayTV.setText("价格：" + FormatUtil.formatDouble2(p) + "元");
                        } else {
                            mPricePayTV.setText("价格：" + mPayMode.getRmb() + "元");
                        }
                    }
                    break;
                default:
                    break;
            }

        }

    }

    /**
     * Called from initData and again from getPayModeCallBack. It only ever makes the tip, money
     * and bodhi sections visible, and it hides the deduction checkbox when the balance is short.
     */
    private void dealUI() {
        DiscountType discountType = DiscountType.valueOf(mPayMode.getDiscountType());
        PayType payType = PayType.valueOf(mPayMode.getPayType());
        // The outer switch picks the discount type and the inner one the pay type; unknown codes
        // were already mapped to COMMON and MONEY by the valueOf overloads.
        switch (discountType) {
            case COMMON:

                switch (payType) {
                    case MONEY:
                        // Money payments show the tip and the Alipay/WeChat chooser; the BODHI
                        // case leaves both hidden because that path signs up without a money
                        // channel.
                        mTipTv.setVisibility(View.VISIBLE);
                        mPayMoneyLL.setVisibility(View.VISIBLE);
                        mPricePayTV.setText("价格：" + mPayMode.getRmb() + "元");
                        break;
                    case BODHI:
                        mPricePayTV.setText("价格：" + mPayMode.getBodhi() + " 菩提子");
                        break;
                    case COMBINATION:
                        mTipTv.setVisibility(View.VISIBLE);
                        mPayMoneyLL.setVisibility(View.VISIBLE);
                        mPayBodhiLL.setVisibility(View.VISIBLE);
                        mBodhiTV.setText(mPayMode.getReduceMsg());
                        // Hiding and disabling the box when the balance is short means the user
                        // cannot choose the deduction, so the reduce flag stays 0.
                        if (mBodhinume < mPayMode.getBodhi()) {
                            mBodhiCB.setEnabled(false);
                            mBodhiCB.setVisibility(View.INVISIBLE);
                        }
                        mPricePayTV.setText("价格：" + mPayMode.getRmb() + "元");
                        break;


                }
                break;
            case FREE_TIME:

                switch (payType) {
                    case MONEY:
                        // Start and end indexes bracket only the appended price, so the
                        // strikethrough covers the number alone: for a price rendered as 100, s1
                        // is 3 and e1 is 6, and "元 免费" stays unstruck.
                        sb = new StringBuilder("价格：");
                        int s1 = sb.length();
                        sb.append(mPayMode.getRmb());
                        int e1 = sb.length();
                        sb.append("元 免费");
                        SpannableString ss = new SpannableString(sb.toString());
                        ss.setSpan(new StrikethroughSpan(), s1, e1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 中间加删除线
                        mPricePayTV.setText(ss);
                        break;
                    case BODHI:
                        sb = new StringBuilder("价格：");
                        int s2 = sb.length();
                        sb.append(mPayMode.getBodhi());
                        int e2 = sb.length();
                        sb.append("菩提子 免费");
                        SpannableString ss2 = new SpannableString(sb.toString());
                        ss2.setSpan(new StrikethroughSpan(), s2, e2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 中间加删除线
                        mPricePayTV.setText(ss2);
                        break;
                    case COMBINATION:
                        sb = new StringBuilder("价格：");
                        int s3 = sb.length();
                        sb.append(mPayMode.getRmb());
                        int e3 = sb.length();
                        sb.append("元 免费");
                        SpannableString ss3 = new SpannableString(sb.toString());
                        ss3.setSpan(new StrikethroughSpan(), s3, e3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 中间加删除线
                        mPricePayTV.setText(ss3);
                        break;
                }
                break;
            case DISCOUNT:
                switch (payType) {
                    case MONEY:
                        mTipTv.setVisibility(View.VISIBLE);
                        mPayMoneyLL.setVisibility(View.VISIBLE);
                        if (mIsShare) {
                            // With the share flag the shown price is rmb minus reductePrice,
                            // formatted by FormatUtil.formatDouble2; for example 100 minus 20
                            // shows 80 in that format.
                            double p = mPayMode.getRmb() - mPayMode.getReductePrice();
                            mPricePayTV.setText("价格：" + FormatUtil.formatDouble2(p) + "元");
                        } else {
                            mPricePayTV.setText("价格：" + mPayMode.getRmb() + "元");
                        }

                        break;
                    case BODHI:
                        if (mIsShare) {
                            // The shared bodhi price subtracts reducteBodhi, for example 500 - 100
                            // = 400.
                            int bodhi = mPayMode.getBodhi() - mPayMode.getReducteBodhi();
                            mPricePayTV.setText("价格：" + bodhi + " 菩提子");
                        } else {
                            mPricePayTV.setText("价格：" + mPayMode.getBodhi() + " 菩提子");
                        }
                        break;
                    case COMBINATION:
                        mTipTv.setVisibility(View.VISIBLE);
                        mPayMoneyLL.setVisibility(View.VISIBLE);
                        mPayBodhiLL.setVisibility(View.VISIBLE);
                        mBodhiTV.setText(mPayMode.getReduceMsg());
                        // Same balance check as the COMMON combination case, so a short balance
                        // hides the deduction here too.
                        if (mBodhinume < mPayMode.getBodhi()) {
                            mBodhiCB.setEnabled(false);
                            mBodhiCB.setVisibility(View.INVISIBLE);
                        }
                        if (mIsShare) {
                            double p = mPayMode.getRmb() - mPayMode.getReductePrice();
                            mPricePayTV.setText("价格：" + FormatUtil.formatDouble2(p) + "元");
                        } else {
                            mPricePayTV.setText("价格：" + mPayMode.getRmb() + "元");
                        }

                        break;
                }
                break;
        }
    }

    /**
     * 描述:获取支付方式
     */
    private void getPayMode() {
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            map.put("targetid", mId);
            map.put("targettype", mDataAct.getActType());

            boolean flag = this.getNetService().send(this.getCode(), "getPayMode", "getPayModeCallBack", this.getClass().getName(), "payModeApi",
                    Preference.acc.getUserId(), map);
            if (flag) {
                mWaitDialog = new WaitingDialog(this);
                mWaitDialog.setDelay(10000);
                mWaitDialog.setStyle(R.style.dialog);
                mWaitDialog.setContent(this.getText(R.string.waiting).toString());
                mWaitDialog.showdialog(null);
            }

        } finally {
            // The map is cleared in finally whether the send succeeded, failed or threw.
            map.clear();
        }
    }

    /**
     * On success the pay mode and bodhi balance are replaced and dealUI re-renders the prices from
     * them; on failure the server message is toasted and the old state is kept.
     */
    public void getPayModeCallBack(Messager mgr) {
        if (mWaitDialog != null) {
            mWaitDialog.cancel();
            mWaitDialog = null;
        }
        if (mgr.getResponseCode() == 200) {
            mPayMode = mgr.getObject(PayMode.class);
            mBodhinume = mgr.getParamerInt("bodhinume");
            dealUI();
        } else {
            Toast.makeText(this, mgr.getResponseMsg(), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 描述:创建微信报名订单
     */
    private void createWXOrder() {

        Map<String, Object> map = new HashMap<String, Object>();
        try {
            map.put("id", mId);
            map.put("username", mUserName);
            map.put("mobile", mMobile);
            map.put("address", mAddress);
            map.put("reduce", mBodhiCB.isChecked() ? 1 : 0);

            boolean flag = this.getNetService().send(this.getCode(), "createActWxOrder", "createWXOrderCallBack", this.getClass().getName(), "payApi",
                    Preference.acc.getUserId(), map);
            if (flag) {
                mWaitDialog = new WaitingDialog(this);
                mWaitDialog.setDelay(10000);
                mWaitDialog.setStyle(R.style.dialog);
                mWaitDialog.setContent(this.getText(R.string.paying).toString());
                mWaitDialog.showdialog(null);
            }

        } finally {
            map.clear();
        }
    }

    /**
     * 描述:创建微信订单回调
     */
    public void createWXOrderCallBack(Messager mgr) {
        if (mWaitDialog != null) {
            mWaitDialog.cancel();
            mWaitDialog = null;
        }
        if (mgr.getResponseCode() == 200) {
            // 保存当前活动id
            CUtils.setPreInt(this, "primary_key", mDataAct.getId());
            payWX(mgr);
        } else {
            Toast.makeText(this, mgr.getResponseMsg(), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 描述:微信支付
     */
    private void payWX(Messager mgr) {
        PayReq request = new PayReq();
        request.appId = APP_ID;
        request.partnerId = mgr.getParamer("partnerid");
        request.prepayId = mgr.getParamer("prepayid");
        request.nonceStr = mgr.getParamer("noncestr");
        request.timeStamp = mgr.getParamer("timestamp");
        request.packageValue = "Sign=WXPay";
        request.sign = mgr.getParamer("sign");
        request.extData = "android pay";
        mOrderId = mgr.getParamer("orderNo");

        // sendReq passes the request to the installed WeChat app; the payment outcome does not
        // come back through this method.
        mWXApi.sendReq(request);
    }

    /**
     * 描述:获取微信支付结果
     */
    private void getWXPayResult() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("orderNo", mOrderId);
        this.getNetService().send(this.getCode(), "getOrderStatus", "getWXPayResultCallBack", this.getClass().getName(), "payApi",
                Preference.acc.getUserId(), map);
    }

    /**
     * Status 2 means signed up and 1 means still verifying; any other value is treated as failure.
     * On success the detail screen is opened with CLEAR_TOP, without a primary_key extra and
     * without finishing this screen.
     */
    public void getWXPayResultCallBack(Messager mgr) {
        if (mWaitDialog != null) {
            mWaitDialog.cancel();
            mWaitDialog = null;
        }
        if (mgr.getResponseCode() == 200) {
            int status = mgr.getParamerInt("status");
            if (status == 2) {
                Toast.makeText(this, "报名成功", Toast.LENGTH_SHORT).show();
                Intent i2 = new Intent(this, ActivityDetailActivity.class);
                i2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i2);
            } else if (1 == status) {
                ToastUtil.showShortToast(PayActivity.this, getResources().getString(R.string.payment_result_verifying));
            } else {
                ToastUtil.showShortToast(PayActivity.this, getResources().getString(R.string.payment_unaccess));
            }
        } else {
            Toast.makeText(this, mgr.getResponseMsg(), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 描述:创建阿里订单
     */
    private void createAliPayOrder() {
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            map.put("id", mId);
            map.put("username", mUserName);
            map.put("mobile", mMobile);
            map.put("address", mAddress);
            map.put("reduce", mBodhiCB.isChecked() ? 1 : 0);

            boolean flag = this.getNetService().send(this.getCode(), "createActAliPayOrder", "createAliPayOrderCallBack", this.getClass().getName(),
                    "payApi", Preference.acc.getUserId(), map);
            if (flag) {
                mWaitDialog = new WaitingDialog(this);
                mWaitDialog.setDelay(10000);
                mWaitDialog.setStyle(R.style.dialog);
                mWaitDialog.setContent(this.getText(R.string.paying).toString());
                mWaitDialog.showdialog(null);
            }

        } finally {
            map.clear();
        }
    }

    /**
     * 描述:创建阿里订单回调
     */
    public void createAliPayOrderCallBack(Messager mgr) {
        if (mWaitDialog != null) {
            mWaitDialog.cancel();
            mWaitDialog = null;
        }

        if (mgr.getResponseCode() == 200) {
            final String payInfo = mgr.getParamer("orderInfo");
            LogUtil.i("MIDALOR", "PayActivity>>>createAliPayOrderCallBack>>>payInfo==" + payInfo);
            mOrderId = mgr.getParamer("orderNo");
            payAli(payInfo);
        } else {
            Toast.makeText(this, mgr.getResponseMsg(), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 描述:阿里支付
     */
    private void payAli(final String payInfo) {

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(PayActivity.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfo);

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    /**
     * 描述:获取阿里支付结果
     */
    private void getAliPayResult() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("orderNo", mOrderId);
        this.getNetService().send(this.getCode(), "getOrderStatus", "getAliPayResultCallBack", this.getClass().getName(), "payApi",
                Preference.acc.getUserId(), map);
    }

    /**
     * Same status codes as the WeChat result, but success passes the activity id as primary_key
     * and finishes this screen.
     */
    public void getAliPayResultCallBack(Messager mgr) {
        if (mWaitDialog != null) {
            mWaitDialog.cancel();
            mWaitDialog = null;
        }
        if (mgr.getResponseCode() == 200) {
            int status = mgr.getParamerInt("status");
            if (status == 2) {
                Toast.makeText(this, "报名成功", Toast.LENGTH_SHORT).show();
                Intent i2 = new Intent(this, ActivityDetailActivity.class);
                i2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i2.putExtra("primary_key", mDataAct.getId());
                startActivity(i2);
                finish();
            } else if (1 == status) {
                ToastUtil.showShortToast(PayActivity.this, getResources().getString(R.string.payment_result_verifying));
            } else {
                ToastUtil.showShortToast(PayActivity.this, getResources().getString(R.string.payment_unaccess));
            }
        } else {
            Toast.makeText(this, mgr.getResponseMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Dispatches on the discount type code; an unknown code maps to COMMON and goes through
     * payCommon.
     */
    @OnClick(R.id.submit_order_TV)
    public void onClick() {
        DiscountType type = DiscountType.valueOf(mPayMode.getDiscountType());
        switch (type) {
            case COMMON:
                payCommon();
                break;
            case FREE_TIME:
                payFreeTime();
                break;
            case DISCOUNT:
                payDiscount();
                break;
        }
    }

    /**
     * 描述:原价支付
     */
    private void payCommon() {
        if (judgeBeforePay()) {
            PayType payType = PayType.valueOf(mPayMode.getPayType());
            switch (payType) {
                case COMBINATION:
                    /**
                     * 菩提子和人民币组合支付
                     */
                    if (!mAliPayCB.isChecked() && !mWXPayCB.isChecked()) {
                        ToastUtil.showShortToast(PayActivity.this, "支付宝支付和微信支付，请选择一种");
                        return;
                    }

                    // WeChat is checked first; because the checkbox listener keeps the two
                    // exclusive, at most one branch applies.
                    if (mWXPayCB.isChecked()) {
                        // 微信支付所需的最低SDK版本
                        boolean isPaySupported = mWXApi.getWXAppSupportAPI() >= 570425345;
                        if (isPaySupported) {
                            createWXOrder();
                        } else {
                            ToastUtil.showShortToast(PayActivity.this, "微信版本太低，不支持微信支付，请升级微信");
                        }
                    } else if (mAliPayCB.isChecked()) {
                        createAliPayOrder();
                    }
                    break;

                case MONEY:
                    /**
                     * 支付宝和微信支付
                     */
                    if (!mAliPayCB.isChecked() && !mWXPayCB.isChecked()) {
                        ToastUtil.showShortToast(PayActivity.this, "支付宝支付和微信支付，请选择一种");
                        return;
                    }

                    if (mWXPayCB.isChecked()) {
                        boolean isPaySupported = mWXApi.getWXAppSupportAPI() >= 570425345;
                        if (isPaySupported) {
                            createWXOrder();
                        } else {
                            ToastUtil.showShortToast(PayActivity.this, "微信版本太低，不支持微信支付，请升级微信");
                        }
                    } else if (mAliPayCB.isChecked()) {
                        createAliPayOrder();
                    }
                    break;

                case BODHI:
                    payFreeTime();
                    break;
            }
        }
    }

    /**
     * 描述:折扣支付
     */
    private void payDiscount() {
        if (judgeBeforePay()) {
            PayType payType = PayType.valueOf(mPayMode.getPayType());
            switch (payType) {
                case COMBINATION:
                    /**
                     * 菩提子和人民币组合支付
                     */
                    if (!mAliPayCB.isChecked() && !mWXPayCB.isChecked()) {
                        ToastUtil.showShortToast(PayActivity.this, "支付宝支付和微信支付，请选择一种");
                        return;
                    }

                    if (mWXPayCB.isChecked()) {
                        boolean isPaySupported = mWXApi.getWXAppSupportAPI() >= 570425345;
                        if (isPaySupported) {
                            createWXOrder();
                        } else {
                            ToastUtil.showShortToast(PayActivity.this, "微信版本太低，不支持微信支付，请升级微信");
                        }
                    } else if (mAliPayCB.isChecked()) {
                        createAliPayOrder();
                    }
                    break;

                case MONEY:
                    /**
                     * 支付宝和微信支付
                     */
                    if (!mAliPayCB.isChecked() && !mWXPayCB.isChecked()) {
                        ToastUtil.showShortToast(PayActivity.this, "支付宝支付和微信支付，请选择一种");
                        return;
                    }

                    if (mWXPayCB.isChecked()) {
                        boolean isPaySupported = mWXApi.getWXAppSupportAPI() >= 570425345;
                        if (isPaySupported) {
                            createWXOrder();
                        } else {
                            ToastUtil.showShortToast(PayActivity.this, "微信版本太低，不支持微信支付，请升级微信");
                        }

                    } else if (mAliPayCB.isChecked()) {
                        createAliPayOrder();
                    }


                    break;

                case BODHI:
                    payFreeTime();

                    break;
            }
        }
    }

    /**
     * 描述:限免
     */
    private void payFreeTime() {
        if (judgeBeforePay()) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            try {
                map.put("id", mId);
                map.put("username", mUserName);
                map.put("mobile", mMobile);
                map.put("address", mAddress);

                boolean flag = this.getNetService().send(this.getCode(), "sign", "signFreeCallBack", this.getClass().getName(), "actApi",
                        Preference.acc.getUserId(), map);
                if (flag) {
                    mSubmitOrderTV.setEnabled(false);
                    mWaitDialog = new WaitingDialog(this);
                    mWaitDialog.setDelay(10000);
                    mWaitDialog.setStyle(R.style.dialog);
                    mWaitDialog.setContent(this.getText(R.string.paying).toString());
                    mWaitDialog.showdialog(null);
                }

            } finally {
                map.clear();
            }
        }
    }

    /**
     * 描述:限免回调
     */
    public void signFreeCallBack(Messager mgr) {
        if (mWaitDialog != null) {
            mWaitDialog.cancel();
            mWaitDialog = null;
        }
        if (mgr.getResponseCode() == 200) {
            Toast.makeText(this, "报名成功", Toast.LENGTH_SHORT).show();
            Intent i2 = new Intent(this, ActivityDetailActivity.class);
            i2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i2.putExtra("primary_key", mDataAct.getId());
            startActivity(i2);
            finish();

        } else {
            // 提示赚积分
            int bodhiNumLess = mgr.getParamerInt("bodhiNumLess");
            if (bodhiNumLess == 1) {
                TaskTip2Dialog dialog = new TaskTip2Dialog(this);
                dialog.setStyle(R.style.dialog);
                dialog.showdialog(null);
                dialog.setPositiveClickListener(new IPositiveClickListener() {

                    @Override
                    public void onPositiveClick() {
                        Intent intent = new Intent(PayActivity.this, TaskActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });

            } else {
                mSubmitOrderTV.setEnabled(true);
                Toast.makeText(this, mgr.getResponseMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * 描述:报名前判断
     */
    private boolean judgeBeforePay() {
        boolean flag = false;
        mUserName = mNameET.getText().toString();
        mMobile = mPhoneET.getText().toString();// 电话号码
        mAddress = mAddressET.getText().toString();// 收件地址
        if (mDataAct.getBuyMatter() == 1 && (TextUtils.isEmpty(mUserName) || TextUtils.isEmpty(mMobile))) {
            Toast.makeText(this, R.string.act_user_info, Toast.LENGTH_LONG).show();
        } else if (mDataAct.getBuyMatter() == 2 && (TextUtils.isEmpty(mUserName) || TextUtils.isEmpty(mMobile) || TextUtils.isEmpty(mAddress))) {
            Toast.makeText(this, R.string.act_user_info, Toast.LENGTH_LONG).show();
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * 描述:支付方式
     */
    public enum PayType {

        MONEY(1, "现金支付."),//现金支付
        BODHI(2, "菩提子支付."),//菩提子支付
        COMBINATION(3, "组合支付.");//组合支付

        private int code;
        private String msg;

        private PayType(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public int getValue() {
            return code;
        }

        public String getMessage() {
            return msg;
        }

        /**
         * Linear scan over the three constants; a code that matches none, such as 0, returns MONEY
         * instead of throwing.
         */
        public static PayType valueOf(int value) {
            for (PayType type : values()) {
                if (type.getValue() == value) {
                    return type;
                }
            }
            return MONEY;
        }
    }


    /**
     * 描述:优惠类型
     */
    public enum DiscountType {

        COMMON(0, "无优惠."),//无优惠
        FREE_TIME(1, "限免."),//限免
        DISCOUNT(2, "折扣.");//折扣

        private int code;
        private String msg;

        private DiscountType(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public int getValue() {
            return code;
        }

        public String getMessage() {
            return msg;
        }

        /**
         * A code that matches no constant, such as 5, returns COMMON, so unknown discounts are
         * handled as full price.
         */
        public static DiscountType valueOf(int value) {
            for (DiscountType type : values()) {
                if (type.getValue() == value) {
                    return type;
                }
            }
            return COMMON;
        }
    }
}
