/*
 * Chat input panel of a live room. The user taps the hint to reveal the text box, then sends the
 * text as a comment or, when the checkbox is ticked, as a question; an empty box shows a picture
 * button in place of send. Text and picked images go out through the host LiveRoomActivity's
 * network service with sendMessageCallBack as the named callback, which clears the box on a 200
 * response and otherwise toasts the server message. onAttach stores the activity cast to
 * LiveRoomActivity before any send can use it, and each onCreateView re-reads the activity id from
 * the fragment arguments.
 */
package com.midalor.v8.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.core.communication.http.spi.Messager;
import com.core.fragment.BaseFragment;
import com.midalor.R;
import com.midalor.constant.Preference;
import com.midalor.util.ITextWatcher;
import com.midalor.util.ImageCompress;
import com.midalor.util.LogUtil;
import com.midalor.util.PictureUtils;
import com.midalor.util.ToastUtil;
import com.midalor.v8.act.LiveRoomActivity;
import com.midalor.v8.bean.message.Message;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ActiveFragment extends BaseFragment {
    private static final String TAG = "ActiveFragment";
    private View mRootView;
    @BindView(R.id.active_hint_tv)
    TextView mHintTv;
    @BindView(R.id.active_content_et)
    EditText mTextET;
    @BindView(R.id.active_question_tip_cb)
    CheckBox mTipCb;
    @BindView(R.id.active_send_iv)
    ImageView mSendIv;
    @BindView(R.id.active_more_iv)
    ImageView mMoreIv;
    /**
     * Id of the activity being discussed, read from the primary_key argument and sent as actId
     * with every message.
     */
    private int mActId;
    private LiveRoomActivity mActivity;
    /**
     * Links the image picker's result back to onActivityResult.
     */
    private static final int REQUEST_CODE_PICTURE = 900;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException for any other host, so this fragment only works
        // inside LiveRoomActivity.
        mActivity = (LiveRoomActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across view recreation; binding and listener setup run only on
        // the first inflation.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_v8_active, container, false);
            ButterKnife.bind(this, mRootView);
            initView();
        }
        // A cached root may still be attached to the old container, and a view that has a parent
        // cannot be added to a new one.
        if (mRootView != null && mRootView.getParent() != null) {
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            parent.removeView(mRootView);
        }
        // Runs on each call, so mActId is refreshed from the arguments every time the view is
        // handed out.
        getParams();
        return mRootView;
    }

    private void initView() {

        mTipCb.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LogUtil.i("MIDALOR", "ActiveFragment>>>setOnCheckedChangeListener=" + mTipCb.isChecked());
            }
        });

        // Swaps the trailing button by content: any text shows send and hides the picture button,
        // an empty box does the reverse, so after an edit only one of them is visible.
        mTextET.addTextChangedListener(new ITextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (mTextET.getText().length() > 0) {
                    mMoreIv.setVisibility(View.GONE);
                    mSendIv.setVisibility(View.VISIBLE);
                } else {
                    mMoreIv.setVisibility(View.VISIBLE);
                    mSendIv.setVisibility(View.GONE);
                }
            }
        });
    }

    private void getParams() {
        Bundle args = getArguments();
        // getInt yields 0 when primary_key is absent.
        mActId = args.getInt("primary_key");
        LogUtil.i("MIDALOR", "ActiveFragment>>>getParams>>>ActId=" + mActId);
    }

    @Override
    public void hideFragment() {

    }

    @Override
    public void showFragment() {

    }

    @Override
    public void showNetWorkError() {

    }

    @OnClick({R.id.active_hint_tv, R.id.active_send_iv, R.id.active_more_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            // The hint sits in place of the editor; tapping it hides the hint, shows the editor
            // and focuses it.
            case R.id.active_hint_tv:
                mHintTv.setVisibility(View.GONE);
                mTextET.setVisibility(View.VISIBLE);
                mTextET.requestFocus();
                mTextET.setFocusable(true);
                break;
            case R.id.active_send_iv:
                sendMessage();
                break;
            // Opens any app that can return an image; the pick comes back through onActivityResult
            // with REQUEST_CODE_PICTURE.
            case R.id.active_more_iv:
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(intent, REQUEST_CODE_PICTURE);
                break;
        }
    }


    private void sendMessage() {
        String content = mTextET.getText().toString();
        // An empty box sends nothing, so a stray send tap never reaches the server.
        if (!TextUtils.isEmpty(content)) {
            Map<String, Object> params = new HashMap<>();
            params.put("actId", mActId);
            // The checkbox picks the message type: ticked sends app:QuestMsg, unticked sends
            // app:CommentMsg.
            if (mTipCb.isChecked()) {
                params.put("type", "app:QuestMsg");
            } else {
                params.put("type", "app:CommentMsg");
            }
            params.put("content", content);
            // The callback is passed by name as a string, together with this class's name, rather
            // than as an object reference.
            mActivity.getNetService().send(mActivity.getCode(),
                    "sendMessage",
                    "sendMessageCallBack",
                    getClass().getName(), "chatApi", Preference.acc.getUserId(), params);
        }
    }

    /**
     * Serves both text and image sends, since both name it. On success, emptying the box also
     * flips the buttons back through the text watcher, and a ticked question box is reset.
     */
    public void sendMessageCallBack(Messager mgr) {
        if (mgr.getResponseCode() == 200) {
            mTextET.setText("");
            if (mTipCb.isChecked()) {
                mTipCb.setChecked(false);
            }
        } else {
            ToastUtil.showShortToast(mActivity, mgr.getResponseMsg());
        }
    }

    /**
     * Images go out as type RC:ImgMsg with empty content, and the file is passed in a one-element
     * array.
     */
    private void sendImageMessage(File file) {
        File[] files;
        files = new File[]{file};
        Map<String, Object> params = new HashMap<>();
        params.put("actId", mActId);
        params.put("type", "RC:ImgMsg");
        params.put("content", "");
        mActivity.getNetService().send(
                mActivity.getCode(),
                "sendMessage",
                "sendMessageCallBack",
                getClass().getName(), "chatApi", Preference.acc.getUserId(), params, files,
                false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns a non-OK result and is ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_PICTURE:
                    LogUtil.e("MIDALOR", "ActiveFragment>>>onActivityResult>>>REQUEST_CODE_PICTURE");
                    // Compress the picked image and send it
                    Uri uri = data.getData();
                    // Resolves the content Uri to a file path; a null or empty path skips the
                    // send.
                    String path = PictureUtils.getPathByUri4kitkat(mActivity, uri);
                    LogUtil.e("MIDALOR", "ActiveFragment>>>path=" + path);
                    // lastIndexOf greater than 0 needs a dot after the first character; for
                    // example, /sdcard/a.JPG gives the suffix JPG, which passes the
                    // case-insensitive check below.
                    if (!TextUtils.isEmpty(path) && path.lastIndexOf(".") > 0) {
                        String suffix = path.substring(path.lastIndexOf(".") + 1);
                        if (!TextUtils.isEmpty(suffix)
                                && ("png".equalsIgnoreCase(suffix)
                                || "jpg".equalsIgnoreCase(suffix)
                                || "jpeg".equalsIgnoreCase(suffix)
                                || "gif".equalsIgnoreCase(suffix)
                                || "webp".equalsIgnoreCase(suffix))) {
                            File file = new File(path);
                            // The compressed copy is uploaded, not the picked file itself.
                            File tempFile = ImageCompress.scal(Uri.fromFile(file));
                            sendImageMessage(tempFile);
                        }
                        LogUtil.e("MIDALOR", "ActiveFragment>>>suffix=" + suffix);
                    }
                    break;
            }
        }
    }

    public void onLongClickHead(Message message) {
        mTextET.setText("@" + message.getSenderUserName() + "  ");
        mHintTv.setVisibility(View.GONE);
        mTextET.setVisibility(View.VISIBLE);
        mTextET.requestFocus();
        mTextET.setFocusable(true);
        mTextET.setSelection(mTextET.getText().toString().length());
    }
}
