/*
 * Shows how much space media, image and live-room files take and clears them after the user
 * confirms. onCreate binds views and sets up the title bar, then measures the folders once and
 * writes formatted sizes into three labels. A click on the clean text opens a confirm dialog. Its
 * right button clears the caches through DataCleanManager and the live service, shows a toast and
 * closes the screen.
 */
package com.midalor.v6.act;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.core.OverrideTextView;
import com.core.util.LogUtil;
import com.core.view.ActionBar;
import com.midalor.R;
import com.midalor.act.BaseActivity2;
import com.midalor.constant.Preference;
import com.midalor.dialog.CommonDialog;
import com.midalor.dialog.WaitingDialog;
import com.midalor.listener.IPositiveClickListener;
import com.midalor.service.LiveService;
import com.midalor.util.DataCleanManager;
import com.midalor.util.ToastUtil;

import java.io.File;

/**
 * @Description 清理缓存空间
 */
public class CleanCacheActivity extends BaseActivity2 {
    private static final String TAG = "CleanCacheActivity";
    @BindView(R.id.titleBar)        ActionBar mTitleBar;
    @BindView(R.id.media_size_tv)   OverrideTextView mMediaSizeTv;
    @BindView(R.id.studio_size_tv)  OverrideTextView mStudioSizeTv;
    @BindView(R.id.image_size_tv)   OverrideTextView mImageSizeTv;
    @BindView(R.id.clean_cache_tv)  OverrideTextView mCleanCacheTv;

    private LiveService liveService;
    private WaitingDialog mWaitingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v6_clean_cache);
        ButterKnife.bind(this);
        initView();
        calculateSize();
    }


    private void initView() {
        mTitleBar.setTitle("清理存储空间");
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
    }


    /**
     * 计算大小
     */
    private void calculateSize() {
        // All measurements share one try block. A failure on any folder skips the labels after it,
        // while labels already set keep their values; the stack trace is only printed.
        try {
            File mediaDir = new File(Environment.getExternalStorageDirectory() + "/midalor/media/");
            long size = DataCleanManager.getFolderSize(mediaDir);
            String cache = DataCleanManager.getFormatSize(size);
            mMediaSizeTv.setText(String.format("视频和语音\n%s", cache));
            LogUtil.i("DEVLOG", "CleanCacheActivity>>>media=" + cache);

            File cacheDir = new File(Environment.getExternalStorageDirectory() + "/midalor/cache/");
            cache = DataCleanManager.getFormatSize(DataCleanManager.getFolderSize(cacheDir));
            mImageSizeTv.setText(String.format("图片\n%s", cache));
            LogUtil.i("DEVLOG", "CleanCacheActivity>>>cache=" + cache);

            // A folder inside the app's private data directory, given by its literal name. Its
            // size is kept in temp rather than shown on its own.
            File storageDir = new File(Environment.getDataDirectory().getAbsolutePath() + "/data/com.midalor/files/lmxuhwaglk8cd");
            size = DataCleanManager.getFolderSize(storageDir);
            cache = DataCleanManager.getFormatSize(size);
            LogUtil.i("DEVLOG", "CleanCacheActivity>>>storage=" + cache);
            long temp = size;

            // The voice folder sits under a per-user directory named by the account's user id.
            File voiceDir = new File(Environment.getDataDirectory().getAbsolutePath() + "/data/com.midalor/files/" + Preference.acc.getUserId() + "/voice/");
            size = DataCleanManager.getFolderSize(voiceDir);
            // The live-room label shows the storage folder and the voice folder added together,
            // e.g. 3 MB plus 2 MB shows as 5 MB after formatting.
            temp += size;
            cache = DataCleanManager.getFormatSize(size);
            LogUtil.i("DEVLOG", "CleanCacheActivity>>>voice=" + cache);

            cache = DataCleanManager.getFormatSize(temp);
            mStudioSizeTv.setText(String.format("直播间\n%s", cache));
            LogUtil.i("DEVLOG", "CleanCacheActivity>>>studio=" + cache);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public LiveService getLiveService() {
        return liveService;
    }

    public void setLiveService(LiveService liveService) {
        this.liveService = liveService;
    }


    /**
     * The four DataCleanManager calls run in order with no guard. Only the live-service delete is
     * wrapped, so an error there is printed and does not reach the dialog's click handler.
     */
    private void cleanCache() {
        // 清理媒体缓存
        DataCleanManager.cleanMediaCache();
        // 直播间缓存
        DataCleanManager.cleanStudioCache();
        // 图片缓存
        DataCleanManager.cleanImageCache();
        // 语音缓存
        DataCleanManager.cleanVoiceCache();
        // 删除直播服务数据
        try {
            liveService.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @OnClick(R.id.clean_cache_tv)
    public void onClick() {
        // The confirm dialog is shown first, then given its button labels, title and listeners.
        CommonDialog dialog = new CommonDialog(this);
        dialog.setStyle(R.style.dialog);
        dialog.showdialog(null);
        dialog.setLeft("取消").setRight("清理").setTitle("确认要清理一修存储?");
        dialog.setClickRightListener(new IPositiveClickListener() {
            @Override
            public void onPositiveClick() {
                cleanCache();
                ToastUtil.showShortToast(CleanCacheActivity.this, "成功清理");
                // The screen closes after cleaning without measuring the folders again, so the
                // size labels are never updated after a clean.
                finish();
            }
        });
        // The left "取消" button's listener is empty, so cancelling leaves all files and labels
        // unchanged.
        dialog.setClickLeftListener(new IPositiveClickListener() {
            @Override
            public void onPositiveClick() {
            }
        });
    }
}
