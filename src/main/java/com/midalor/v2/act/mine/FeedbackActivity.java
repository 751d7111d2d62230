/*
 * Screen where a user types feedback and sends it to the server. onCreate inflates the layout,
 * binds the views and sets up the title bar, the submit button and any text kept under the
 * feedback preference key. Tapping submit goes to submitFeedback, which sends the text through the
 * network service and shows a waiting dialog. The reply arrives at feedbackCallBack, which closes
 * that dialog and then either leaves the screen or shows the server's message.
 */
package com.midalor.v2.act.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.core.OverrideEditText;
import com.core.OverrideTextView;
import com.core.communication.http.spi.Messager;
import com.core.view.ActionBar;
import com.midalor.R;
import com.midalor.act.BaseActivity2;
import com.midalor.constant.Preference;
import com.midalor.dialog.WaitingDialog;
import com.midalor.util.CUtils;
import com.midalor.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * <意见反馈>
 */

public class FeedbackActivity extends BaseActivity2
{
    private static final String TAG = FeedbackActivity.class.getSimpleName();

    private static final String FEEDBACK = "feedback";

    @BindView(R.id.titlebar)
    ActionBar mTitleBar;
    @BindView(R.id.feedback_content_ET)
    OverrideEditText mContentET;
    @BindView(R.id.feedback_submit_TV)
    OverrideTextView mSubmitTV;

    /**
     * Set only when a send was accepted, and cleared in feedbackCallBack so the dialog is
     * cancelled once.
     */
    private WaitingDialog mWaitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        register(731);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);

        initView();
    }

    private void initView()
    {

        mTitleBar.setTitle("意见反馈");
        mTitleBar.setBackAction(new ActionBar.Action()
        {
            @Override
            public void performAction(View view)
            {
                onBackPressed();
            }

            @Override
            public int getDrawable()
            {
                return R.mipmap.back;
            }

            @Override
            public int getText()
            {
                return 0;
            }
        });

        mSubmitTV.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                submitFeedback();
            }
        });

        // Fills the editor with text stored under the feedback key. TextUtils.isEmpty covers both
        // null and empty, so in those cases nothing is set.
        String content = CUtils.getPreString(this, FEEDBACK);
        if (!TextUtils.isEmpty(content))
            mContentET.setText(content);
    }

    private void submitFeedback()
    {
        String content = mContentET.getText().toString();
        if (TextUtils.isEmpty(content))
        {
            ToastUtil.showShortToast(this, "请您填写意见反馈!");
        }
        else
        {
            // uid stays 0 unless the user is logged in and an account object exists, and the
            // request is still sent with 0.
            int uid = 0;
            if (CUtils.isLogin(this) && Preference.acc != null)
                uid = Preference.acc.getUserId();
            Map<String, Object> params = new HashMap<>();
            params.put("content", content);
            // The third argument names the method that receives the reply, so it must match
            // feedbackCallBack if either is renamed. The waiting dialog is shown only when send
            // returns true.
            boolean flag = getNetService().send(getCode(), "doAddAdvise", "feedbackCallBack", this.getClass()
                    .getName(), "adviseApi", uid, params);
            if (flag)
            {
                mWaitDialog = new WaitingDialog(this);
                mWaitDialog.setStyle(R.style.dialog);
                mWaitDialog.setContent(getText(R.string.tip_feedback).toString());
                mWaitDialog.showdialog(null);
            }
        }
    }

    public void feedbackCallBack(Messager mgr)
    {
        if (mWaitDialog != null)
        {
            mWaitDialog.cancel();
            mWaitDialog = null;
        }
        // Only code 200 counts as success. Any other code shows the server's message and keeps the
        // typed text on screen.
        if (mgr.getResponseCode() == 200)
        {
            ToastUtil.showShortToast(this, "谢谢您的宝贵意见!");
            onBackPressed();
        }
        else
        {
            ToastUtil.showShortToast(this, mgr.getResponseMsg());
        }
    }
}
