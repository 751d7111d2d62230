/*
 * Screen for one activity record that lists its lesson recordings, shows album art, and drives a
 * seek bar and position and duration labels for playback. onCreate binds the views, wires the
 * adapter and the seek bar, reads the intent extras, and requests the audio list. The list
 * callback fills mData and stores hasSign and audioPrice. check returns true only when the user is
 * logged in and mHasSign is nonzero; otherwise it opens login or a purchase prompt whose success
 * sets mHasSign to 1. onBackPressed returns that value to the caller. An Alipay flow creates an
 * order, pays on a worker thread, and then polls order status from a main-thread handler.
 */
package com.midalor.v5.act;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.core.OverrideImageView;
import com.core.OverrideTextView;
import com.core.communication.http.spi.Messager;
import com.core.constant.Constant;
import com.core.imageloader.core.ImagerLoaderHelper;
import com.core.util.GMTime;
import com.core.view.ActionBar;
import com.core.view.ListViewForScrollView;
import com.midalor.R;
import com.midalor.act.BaseActivity2;
import com.midalor.act.LoginActivity;
import com.midalor.bean.Acts;
import com.midalor.constant.BaseConfig;
import com.midalor.constant.Preference;
import com.midalor.dialog.CommonDialog;
import com.midalor.dialog.PayDialog;
import com.midalor.dialog.TaskTip2Dialog;
import com.midalor.dialog.WaitingDialog;
import com.midalor.listener.IPositiveClickListener;
import com.midalor.pay.alipay.AliResult;
import com.midalor.util.BUtils;
import com.midalor.util.CUtils;
import com.midalor.util.ImageLoaderUtil;
import com.midalor.util.ToastUtil;
import com.midalor.v2.act.mine.TaskActivity;
import com.midalor.v5.bean.LessonsAudio;
import com.midalor.v6.AudioManager;
import com.midalor.v6.adapter.LessonAudioAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LessonsAudioActivity extends BaseActivity2 {

    @BindView(R.id.titleBar)
    ActionBar mTitleBar;
    @BindView(R.id.lessons_album_iv)
    OverrideImageView mAlbumIv;
    @BindView(R.id.lessons_current_tv)
    OverrideTextView mCurrentPosition;
    @BindView(R.id.lessons_duration_tv)
    OverrideTextView mDurationTv;
    @BindView(R.id.listView)
    ListViewForScrollView mListView;
    @BindView(R.id.lessons_progress_SB)
    SeekBar mProgressSB;

    /**
     * The adapter is built with this list. The list callback appends rows to it in place and then
     * calls notifyDataSetChanged, so it should stay the same list object.
     */
    List<LessonsAudio> mData = new ArrayList<>();
    private LessonAudioAdapter mAdapter;
    /**
     * Is -1 when the intent has no primary_key, and that -1 is then sent as actId.
     */
    private int mId;//记录id
    /**
     * Price shown in the purchase prompt. It stays 0 until the list response arrives.
     */
    private int mAudioPrice;
    /**
     * Read from the "bean" extra; it is null when that extra is absent.
     */
    private Acts mDataAct;//活动详情

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        register(202);
        setContentView(R.layout.activity_v5_lessons_audio);
        // Must run after setContentView so the ids resolve, and before initView, which
        // dereferences the bound fields.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        mTitleBar.setTitle("课程录音");
        mTitleBar.setBackAction(new ActionBar.Action() {
            @Override
            public void performAction(View view) {
                onBackPressed();
            }

            @Override
            public int getDrawable() {
                return R.mipmap.btn_fanhui;
            }

            @Override
            public int getText() {
                return 0;
            }
        });
        mAdapter = new LessonAudioAdapter(this, mData, R.layout.adapter_v6_lesson_audio);
        mListView.setAdapter(mAdapter);
        mProgressSB.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks only when the drag ends. The bar's progress is in the same units that
                // refresh and setMax feed it.
                mAdapter.seekTo(seekBar.getProgress());
            }
        });
    }

    private void initData() {
        mId = getIntent().getIntExtra("primary_key", -1);
        String logo = getIntent().getStringExtra("phto_path");
        mDataAct = getIntent().getParcelableExtra("bean");
        // The album image URL is BaseConfig.RESOURCE_URL followed by the relative path passed in
        // "phto_path".
        ImagerLoaderHelper.getImageLoader().displayImage(BaseConfig.RESOURCE_URL + logo, mAlbumIv, new ImageLoaderUtil(mAlbumIv));
        getLessonsAudio();
    }

    /**
     * setProgress clamps to the current max, so call this before refresh. With the default max of
     * 100, a position of 5000 would otherwise show as a full bar.
     */
    public void setMax(int max) {
        mProgressSB.setMax(max);
    }

    public void refresh(int currentPosition) {
        mCurrentPosition.setText(GMTime.formateMMSS(currentPosition));
        mProgressSB.setProgress(currentPosition);
    }

    public void setDuration(int duration) {
        mDurationTv.setText(GMTime.formateMMSS(duration));
    }

    /**
     * 获取课程录音
     */
    public void getLessonsAudio() {
        Map<String, Object> parmas = new HashMap<>();
        parmas.put("actId", mId);
        // The callback is named by a string together with this class's name, so renaming
        // getLessonsAudioCallBack requires changing this string too.
        getNetService().send(getCode(), "listChatAudio", "getLessonsAudioCallBack", getClass().getName(), "actApi", Preference.acc.getUserId(), parmas);
    }

    public void getLessonsAudioCallBack(Messager mgr) {
        // Only code 200 counts as success; any other code shows the server message as a toast.
        if (mgr.getResponseCode() == 200) {
            List<LessonsAudio> list = mgr.getList(LessonsAudio.class);
            // An empty list leaves the view untouched. Results are appended rather than replacing
            // rows that are already shown.
            if (list.size() > 0) {
                mData.addAll(list);
                mAdapter.notifyDataSetChanged();
            }
            // Read even when the list is empty, so check works on a record with no recordings.
            mHasSign = mgr.getParamerInt("hasSign");
            mAudioPrice = mgr.getParamerInt("audioPrice");
        } else {
            ToastUtil.showShortToast(this, mgr.getResponseMsg());
        }
    }

    public boolean check() {
        boolean pay = false;
        // A logged-out user is sent to login and this screen finishes; pay stays false.
        if (!CUtils.isLogin(Constant.CONTEXT)) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
        } else if (mHasSign == 0) {
            CommonDialog tipDialog = new CommonDialog(this);
            tipDialog.setStyle(R.style.dialog);
            tipDialog.showdialog(null);
            // For example, with an audioPrice of 30 the %d in the prompt becomes 30.
            tipDialog.setTitle(String.format("想听录音么？只需%d菩提子哦！", mAudioPrice))
                    .setLeft("取消")
                    .setRight("确定");
            tipDialog.setClickRightListener(new IPositiveClickListener() {
                @Override
                public void onPositiveClick() {
                    buyAudio();
                }
            });
            tipDialog.setClickLeftListener(new IPositiveClickListener() {
                @Override
                public void onPositiveClick() {
                    //点击了取消
                }
            });
        } else {
            pay = true;
        }
        return pay;
    }

    public void buyAudio() {
        Map<String, Object> parmas = new HashMap<>();
        parmas.put("actId", mId);
        getNetService().send(getCode(), "buyAudio", "buyAudioCallBack", getClass().getName(), "actApi", Preference.acc.getUserId(), parmas);
    }

    public void buyAudioCallBack(Messager mgr) {
        if (mgr.getResponseCode() == 200) {
            // Marks the audio as bought locally, so the next check returns true and onBackPressed
            // reports sign 1.
            mHasSign = 1;
        } else {
            int bodhiNumLess = mgr.getParamerInt("bodhiNumLess");
            // When bodhiNumLess is 1, the user is offered the task screen instead of a toast.
            // Accepting opens TaskActivity and closes this screen.
            if (bodhiNumLess == 1) {
                TaskTip2Dialog dialog = new TaskTip2Dialog(this);
                dialog.setStyle(R.style.dialog);
                dialog.showdialog(null);
                dialog.setPositiveClickListener(new IPositiveClickListener() {
                    @Override
                    public void onPositiveClick() {
                        Intent intent = new Intent(LessonsAudioActivity.this, TaskActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
            } else {
                Toast.makeText(this, mgr.getResponseMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Matched in onActivityResult to receive the name, mobile and address.
     */
    private final int REQUEST_CODE_ADDRESS = 300;

    private WaitingDialog mWaitDialog;//等待对话框
    private PayDialog mPayDialog;//支付对话框
    private String mUserName;//用户姓名
    private String mMobile;//用户手机号
    private String mAddress;//用户收货地址
    private String mOrderId = "";//记录支付宝的订单号
    private int mHasSign = 0;//记录当前是否可以收听录音

    /**
     * Sends a sign request for mId. The map is cleared in finally once send returns, even if send
     * throws.
     */
    private void signFree() {
        HashMap<String, Object> params = new HashMap<>();
        try {
            params.put("id", mId);
            getNetService().send(getCode(), "sign", "signFreeCallBack", getClass().getName(), "actApi", Preference.acc.getUserId(), params);
        } finally {
            params.clear();
        }
    }

    /**
     * Created on the main thread, so results posted from the payment worker thread are handled
     * here, where dialogs and toasts may be shown. Only what 1 is handled.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // msg.obj is the raw result string returned by PayTask.pay.
                    AliResult resultObj = new AliResult((String) msg.obj);
                    String resultStatus = resultObj.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        mWaitDialog = new WaitingDialog(LessonsAudioActivity.this);
                        mWaitDialog.setDelay(10000);
                        mWaitDialog.setStyle(R.style.dialog);
                        mWaitDialog.setContent(getText(R.string.payment_result_verifying).toString());
                        mWaitDialog.showdialog(null);
                        // Waits 3000 ms before asking the server for the order status. Because
                        // this is the handler's own postDelayed, the query runs on the main thread
                        // while the waiting dialog stays up.
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getAlipayResult();
                            }
                        }, 3000);
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtil.showShortToast(LessonsAudioActivity.this, getResources().getString(R.string.payment_result_verifying));
                            // Both non-success branches close the screen after the toast.
                            finish();
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            ToastUtil.showShortToast(LessonsAudioActivity.this, getResources().getString(R.string.payment_unaccess));
                            finish();
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 创建支付宝支付订单
     */
    private void createActAliPayOrder() {

        // 如果是商品，并且不包含用户信息
        if (mDataAct.getBuyMatter() == 1) {
            // This only rejects input where every required field is empty. The checks below then
            // name the first field that is missing: for example, a filled name with an empty
            // mobile passes here and fails at the mobile check.
            if (TextUtils.isEmpty(mUserName)
                    && TextUtils.isEmpty(mMobile)
                    && TextUtils.isEmpty(mAddress)) {
                Toast.makeText(LessonsAudioActivity.this, "请输入个人信息", Toast.LENGTH_LONG).show();
                return;
            }
        } else {
            if (TextUtils.isEmpty(mUserName) && TextUtils.isEmpty(mMobile)) {
                Toast.makeText(LessonsAudioActivity.this, "请输入个人信息", Toast.LENGTH_LONG).show();
                return;
            }
        }

        if (TextUtils.isEmpty(mUserName)) {
            Toast.makeText(LessonsAudioActivity.this, "请输入报名人姓名", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(mMobile)) {
            Toast.makeText(LessonsAudioActivity.this, "请输入报名人手机号码", Toast.LENGTH_LONG).show();
            return;
        }
        if (!BUtils.isMobile(mMobile)) {
            Toast.makeText(LessonsAudioActivity.this, "请输入正确的手机号", Toast.LENGTH_LONG).show();
            return;
        }
        // An address is required only when buyMatter is 1.
        if (mDataAct != null && TextUtils.isEmpty(mAddress)
                && mDataAct.getBuyMatter() == 1) {
            Toast.makeText(LessonsAudioActivity.this, "请输入收货地址", Toast.LENGTH_LONG).show();
            return;
        }


        HashMap<String, Object> params = new HashMap<>();
        try {
            params.put("id", mId);
            params.put("username", mUserName);
            params.put("mobile", mMobile);
            params.put("address", mAddress);
            // The waiting dialog opens only when send returns true, and
            // createActAliPayOrderCallBack is what closes it.
            boolean flag = getNetService().send(getCode(), "createActAliPayOrder",
                    "createActAliPayOrderCallBack", getClass().getName(), "payApi", Preference.acc.getUserId(), params);
            if (flag) {
                mWaitDialog = new WaitingDialog(this);
                mWaitDialog.setDelay(10000);
                mWaitDialog.setStyle(R.style.dialog);
                mWaitDialog.setContent(getText(R.string.sign_going).toString());
                mWaitDialog.showdialog(null);
            }
        } finally {
            params.clear();
        }
    }

    public void createActAliPayOrderCallBack(Messager mgr) {
        // The dialog is closed first, whatever the outcome, so a failed order does not leave it on
        // screen.
        if (mWaitDialog != null) {
            mWaitDialog.cancel();
            mWaitDialog = null;
        }
        if (mgr.getResponseCode() == 200) {
            // orderInfo is passed unchanged to the payment SDK.
            String payInfo = mgr.getParamer("orderInfo");
            alipay(payInfo);
        } else {
            Toast.makeText(this, mgr.getResponseMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    private void alipay(final String payInfo) {
        // PayTask.pay blocks until payment ends, so it runs on a new thread and hands its result
        // to mHandler with what set to 1.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(LessonsAudioActivity.this);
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
     * 获取订单支付结果
     */
    private void getAlipayResult() {
        // Runs from the handler 3 s after a success result. Its callback closes the waiting dialog
        // that step opened.
        Map<String, Object> params = new HashMap<>();
        params.put("orderNo", mOrderId);
        getNetService().send(getCode(), "getOrderStatus", "getAlipayResultCallBack", getClass().getName(), "payApi",
                Preference.acc.getUserId(), params);
    }

    public void getAlipayResultCallBack(Messager mgr) {
        if (mWaitDialog != null) {
            mWaitDialog.cancel();
            mWaitDialog = null;
        }

        // TRADE_SUCCESS and WAIT_BUYER_PAY are the only recognised statuses; any other status is
        // reported as a failure.
        if (mgr.getResponseCode() == 200) {
            String status = mgr.getParamer("status");
            if ("TRADE_SUCCESS".equals(status)) {
                //支付成功
                ToastUtil.showShortToast(this, getResources().getString(R.string.payment_access));
            } else if ("WAIT_BUYER_PAY".equals(status)) {
                //等待支付
                ToastUtil.showShortToast(this, getResources().getString(R.string.payment_result_verifying));
            } else {
                //其他状态视为支付失败
                ToastUtil.showShortToast(this, getResources().getString(R.string.payment_unaccess));
            }
        } else {
            Toast.makeText(this, mgr.getResponseMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK result for REQUEST_CODE_ADDRESS updates the contact fields that
        // createActAliPayOrder validates.
        if (RESULT_OK == resultCode)
            switch (requestCode) {
                case REQUEST_CODE_ADDRESS:
                    mUserName = data.getStringExtra("username");
                    mMobile = data.getStringExtra("mobile");
                    mAddress = data.getStringExtra("address");
                    mPayDialog.setPhoneNumber(mMobile);
                    break;
                default:
            }
    }

    @Override
    protected void onPause() {
        // AudioManager is a shared singleton, so playback must be paused here or it would continue
        // after this screen loses focus.
        AudioManager.getInstance().pausePlay();
        super.onPause();
    }

    @Override
    protected void onStop() {
        AudioManager.getInstance().pausePlay();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Stops rather than pauses, so playback does not carry over once this screen is gone.
        AudioManager.getInstance().stopPlay();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The caller receives mHasSign under "sign", including the value 1 after a purchase made
        // on this screen.
        Intent data = new Intent();
        data.putExtra("sign", mHasSign);
        setResult(RESULT_OK, data);
        finish();
    }
}
