/*
 * Lets the user write text and attach either up to four pictures, one video or one voice
 * recording, then posts it for the team id passed in the launching intent. mTrendType records what
 * is attached and selects which publish method the title-bar action runs. The grid adapter's add
 * and delete actions, the activity results, the camera photo callback and the voice-panel buttons
 * all update that field. Voice recording is a state machine in mAudioState, driven by the control
 * and cancel buttons and by a chronometer that ends recording after a minute. Each publish method
 * names its callback by string to the network service, and shows a waiting dialog once the send is
 * accepted. That callback closes the dialog and, on a 200 response, finishes with RESULT_OK.
 */
package com.midalor.v6.act;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.core.OverrideEditText;
import com.core.OverrideImageView;
import com.core.OverrideRelativeLayout;
import com.core.OverrideTextView;
import com.core.communication.http.spi.Messager;
import com.core.constant.Constant;
import com.core.util.GMTime;
import com.core.view.ActionBar;
import com.yalantis.ucrop.ui.AlbumDirectoryActivity;
import com.yalantis.ucrop.util.Options;
import com.midalor.R;
import com.midalor.act.BasePhotoCropActivity;
import com.midalor.constant.CropHelper;
import com.midalor.constant.CropParams;
import com.midalor.constant.Preference;
import com.midalor.dialog.CommonDialog;
import com.midalor.dialog.PublishTrendsDialog;
import com.midalor.dialog.WaitingDialog;
import com.midalor.listener.IPositiveClickListener;
import com.midalor.util.AudioPlayManager;
import com.midalor.util.CUtils;
import com.midalor.util.IAudioPlayListener;
import com.midalor.util.ImageCompress;
import com.midalor.util.LogUtil;
import com.midalor.util.PictureUtils;
import com.midalor.util.ToastUtil;
import com.midalor.v6.FullyGridLayoutManager;
import com.midalor.v6.TrendsType;
import com.midalor.v6.adapter.GridImageAdapter;
import com.midalor.widget.video.MediaUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PictureSelectorActivity extends BasePhotoCropActivity {

    /**
     * Request code for the runtime storage and camera permission request;
     * onRequestPermissionsResult matches on it.
     */
    private static final int CODE_CAMERA = 500;

    private static final String TAG = "PictureSelectorActivity";

    @BindView(R.id.titleBar)
    ActionBar mTitleBar;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.time_display)
    Chronometer mChronometer;

    @BindView(R.id.audio_recorder_cancel_iv)
    ImageView mAudioCancelIv;

    @BindView(R.id.audio_recorder_controll_iv)
    ImageView mAudioControllIv;

    @BindView(R.id.audio_recorder_ok_iv)
    ImageView mAudioOkIv;

    @BindView(R.id.audio_recorder_container_ll)
    LinearLayout mAudioContainerLl;

    @BindView(R.id.publish_content_et)
    OverrideEditText mContentET;

    @BindView(R.id.audio_duration_TV)
    OverrideTextView mAudioDurationTV;

    @BindView(R.id.audio_delete_iv)
    OverrideImageView mAudioDeleteIv;

    @BindView(R.id.audio_result_rl)
    OverrideRelativeLayout mAudioResultRl;


    private GridImageAdapter mAdapter;

    /**
     * Paths of the chosen pictures, or of the single video. The adapter is handed this list
     * through setList after every change.
     */
    private List<String> mImages = new ArrayList<>();

    /**
     * Read from the "primary_key" intent extra, with -1 when the extra is absent, and sent as
     * teamId with every publish.
     */
    private int mTeamId;

    /**
     * Set only when a send is accepted, and cleared by whichever publish callback runs next.
     */
    private WaitingDialog mWaitDialog;

    /**
     * 选择模式
     **/
    private int selectMode = 1;
    /**
     * 最大图片选择数量
     **/
    private int maxSelectNum = 4;
    /**
     * 图片列表是否显示调用系统相机的入口
     **/
    private boolean isShow = false;
    /**
     * 可选择媒体类型
     **/
    private int selectType = 1;
    /**
     * Passed straight into the album Options in doAlbum.
     */
    private int copyMode = 0;
    /**
     * 图片是否需要预览功能
     **/
    private boolean enablePreview = true;

    /**
     * 是否可预览视频
     **/
    private boolean isPreviewVideo = true;
    /**
     * 是否需要裁剪功能
     **/
    private boolean enableCrop = true;
    /**
     * 是否弹窗风格
     **/
    private boolean theme = false;
    /**
     * 图片选择风格是否背景色
     **/
    private boolean selectImageType = false;
    /**
     * 宽、高比例 0 默认16:9  1：1 、3:4 、3:2 ....
     **/
    private int cropW = 0, cropH = 0;
    /**
     * 图片是否需要压缩
     **/
    private boolean isCompress = false;
    /**
     * 是否开启携带数居选中模式
     **/
    private boolean isCheckNumMode = false;

    /**
     * Capture settings with a fixed 15:10 aspect. takeCamera points its uri at a new cache file,
     * and getCropParams exposes it to the base crop activity.
     */
    private CropParams mCropParams;

    /**
     * Starts as TEXT, so publishing with nothing attached sends only the typed content.
     */
    private TrendsType mTrendType = TrendsType.TEXT;

    private MediaUtils mMediaUtils;

    public static final int REQUEST_VIDEO = 98;

    public static final int REQUEST_VOICE = 108;

    private String mDuration;

    /**
     * Set once in createRecordDir to the file MediaUtils records into. Playback reads it and
     * publishVoice uploads it; it stays null if building the name failed.
     */
    private File mAudioFile = null;

    private boolean mIsCancel = false;

    /**
     * Only audioRecorder, audioCancel, the confirm button, the tick listener and the playback
     * callbacks change this value.
     */
    private AudioState mAudioState = AudioState.IDLE;

    public enum AudioState {

        IDLE(0, "空闲."),

        RECORDING(1, "正在录制."),

        RECORD_COMPLETE(2, "录制完成."),

        PLAY(3, "播放.");

        private int code;

        private String msg;

        private AudioState(int code, String msg) {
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
         * This int overload scans the constants by code and falls back to IDLE for an unknown
         * code, so valueOf(7) returns IDLE rather than throwing.
         */
        public static AudioState valueOf(int type) {
            for (AudioState state : values()) {
                if (state.getValue() == type) {
                    return state;
                }
            }
            return IDLE;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v6_picture_selector);
        // Binding has to come before initView, because initView calls methods on the bound title
        // bar, recycler view and chronometer.
        ButterKnife.bind(this);
        initView();

        // Runs after initView because it configures mMediaUtils, which initView creates.
        createRecordDir();
    }

    @Override
    protected void onDestroy() {
        // Stops an unfinished recording without saving, or stops playback, so neither keeps
        // running after the activity is gone.
        if (mAudioState == AudioState.RECORDING) {
            mChronometer.stop();
            mMediaUtils.stopRecordUnSave();
        } else if (mAudioState == AudioState.PLAY) {
            AudioPlayManager.getInstance().stopPlay();
        }
        super.onDestroy();
    }

    private void initView() {
        mTeamId = getIntent().getIntExtra("primary_key", -1);
        mTitleBar.setTitle("每日一修");
        mTitleBar.setBackAction(new ActionBar.Action() {
            @Override
            public void performAction(View view) {
                // Saves the typed text as a draft under "trends_content"; a successful publish
                // later clears it to an empty string.
                CUtils.setPreString(Constant.CONTEXT, "trends_content", mContentET.getText().toString());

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
                return 0;
            }

            @Override
            public int getText() {
                return R.string.publish;
            }

            @Override
            public void performAction(View view) {
                // Dispatches on what was added: TEXT until media is chosen, then the type set by
                // the result handlers or the voice confirm, and TEXT again after a delete.
                switch (mTrendType) {

                    case TEXT:
                        publishText();
                        break;

                    case PICTURE:
                        publishPicture();
                        break;

                    case VOICE:
                        publishVoice();
                        break;

                    case VIDEO:
                        publishVideo();
                        break;
                }
            }
        });

        // The grid shows 4 cells per row.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);

        mAdapter = new GridImageAdapter(this, onActionClickListener);
        // The initial cap is four pictures; activity results lower it to 1 once a video is
        // attached.
        mAdapter.setSelectMax(maxSelectNum);
        mRecyclerView.setAdapter(mAdapter);

        mCropParams = new CropParams();
        mCropParams.aspectX = 15;
        mCropParams.aspectY = 10;

        mMediaUtils = new MediaUtils(this);
        mMediaUtils.setRecorderType(0);

        // This listener enforces the one-minute recording limit on every chronometer tick.
        mChronometer.setOnChronometerTickListener(tickListener);
    }

    /**
     * Makes a voice folder under external storage and fixes one .amr file name from the current
     * time with pattern yyyyMMdd_HHmmss. The name is fixed once per creation, so every recording
     * in this activity's lifetime targets the same file. If the time conversion throws, mAudioFile
     * stays null.
     */
    private void createRecordDir() {
        File sampleDir = new File(Environment.getExternalStorageDirectory() + File.separator
                + "midalor" + File.separator + "voice" + File.separator);
        if (!sampleDir.exists()) {
            sampleDir.mkdirs();
        }
        File vecordDir = sampleDir;
        // 准备好文件夹
        mMediaUtils.setTargetDir(vecordDir);
        // 设置好要保存的文件名
        try {
            String targetName = "VOI_" + GMTime.convert(System.currentTimeMillis(), "yyyyMMdd_HHmmss") + ".amr";
            mAudioFile = new File(sampleDir, targetName);
            mMediaUtils.setTargetName(targetName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On ADD with pictures already present, only the album opens, so added media stay pictures.
     * With an empty list, a dialog offers video, voice, album or camera. On DELETE, the list is
     * reset to TEXT once it becomes empty.
     */
    private GridImageAdapter.OnActionClickListener onActionClickListener =
            new GridImageAdapter.OnActionClickListener() {
        @Override
        public void onActionClick(GridImageAdapter.Action action, int position) {
            switch (action) {
                case ADD:
                    if (mImages.size() > 0) {
                        doAlbum();
                    } else {
                        final PublishTrendsDialog dialog = new PublishTrendsDialog(PictureSelectorActivity.this);
                        dialog.setStyle(R.style.dialog);
                        dialog.showdialog(null);
                        dialog.setPositiveClickVideoListener(new IPositiveClickListener() {
                            @Override
                            public void onPositiveClick() {
                                doVideo();
                            }
                        });
                        dialog.setPositiveClickVoiceListener(new IPositiveClickListener() {
                            @Override
                            public void onPositiveClick() {
                                doVoice();
                            }
                        });
                        dialog.setPositiveClickAlbumListener(new IPositiveClickListener() {
                            @Override
                            public void onPositiveClick() {
                                doAlbum();
                            }
                        });
                        dialog.setPositiveClickCameraListener(new IPositiveClickListener() {
                            @Override
                            public void onPositiveClick() {
                                doCamera();
                            }
                        });
                    }
                    break;

                case DELETE:
                    Log.i("删除的下标---->", position + "");
                    mImages.remove(position);
                    // The item is removed from the shared list first, so the adapter sees the new
                    // size when notified; later entries shift down one position.
                    mAdapter.notifyItemRemoved(position);
                    if (mImages.isEmpty()) {
                        mTrendType = TrendsType.TEXT;
                    }
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed result is ignored entirely.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 88:
                    // Appends the returned paths, then lets the first returned path decide the
                    // type. For example, ["a.mp4"] gives VIDEO with a cap of 1, and ["a.jpg",
                    // "b.jpg"] gives PICTURE with a cap of 4.
                    ArrayList<String> list = (ArrayList) data.getSerializableExtra("outputList");

                    if (list != null) {
                        mImages.addAll(list);
                        mAdapter.setList(mImages);
                        if (list.get(0).endsWith(".mp4")) {
                            mTrendType = TrendsType.VIDEO;
                            mAdapter.setSelectMax(1);
                        } else {
                            mTrendType = TrendsType.PICTURE;
                            mAdapter.setSelectMax(4);
                        }
                        mAdapter.notifyDataSetChanged();
                    }

                    break;

                case 130:

                    // 130 is the request code takeCamera launches the capture with; handling of
                    // that result is left to the base class.
                    super.onActivityResult(requestCode, resultCode, data);
                    break;

                // The video recorder's result sets VIDEO only when the first path ends in .mp4;
                // otherwise mTrendType keeps its previous value.
                case PictureSelectorActivity.REQUEST_VIDEO:
                    list = (ArrayList) data.getSerializableExtra("outputList");
                    if (list != null) {
                        mImages.addAll(list);
                        mAdapter.setList(mImages);
                        if (list.get(0).endsWith(".mp4")) {
                            mTrendType = TrendsType.VIDEO;
                            mAdapter.setSelectMax(1);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    public void doCamera() {
        ArrayList<String> permissions = new ArrayList<>();
        // Before API 23, permissions are granted at install time, so the camera opens without
        // asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }

            // Only permissions not yet granted are requested, and the answer arrives in
            // onRequestPermissionsResult under CODE_CAMERA.
            if (permissions.size() > 0) {
                ActivityCompat.requestPermissions(this, permissions.toArray(new String[permissions.size()]),
                        CODE_CAMERA);
            } else {
                takeCamera();
            }
        } else {
            takeCamera();
        }
    }

    /**
     * Creates a cache file in the SD temp folder, points mCropParams.uri at it, and starts capture
     * into that uri with request code 130.
     */
    private void takeCamera() {
        String fileName = createCacheFile();
        mCropParams.setUri(fileName, PictureUtils.getSdCardTmpDir());
        Intent intent = CropHelper.buildCaptureIntent(mCropParams.uri);
        startActivityForResult(intent, 130);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        boolean isPermissionSuccess = true;

        switch (requestCode) {
            case CODE_CAMERA:
                // A single denied permission is enough to show the settings dialog instead of
                // opening the camera.
                for (int i = 0; i < grantResults.length; ++i) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        isPermissionSuccess = false;
                    }
                }

                if (isPermissionSuccess) {
                    takeCamera();
                } else {
                    goSettings(R.string.permissions_manager);
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Shows a confirm or cancel dialog titled by the given string resource; confirm opens the
     * system Settings screen and cancel only closes the dialog.
     */
    private void goSettings(int id) {
        CommonDialog dialog = new CommonDialog(this);
        dialog.setStyle(R.style.dialog);
        dialog.showdialog(null);
        dialog.setClickRightListener(new IPositiveClickListener() {
            @Override
            public void onPositiveClick() {
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                startActivity(intent);
            }
        });
        dialog.setClickLeftListener(new IPositiveClickListener() {
            @Override
            public void onPositiveClick() {

            }
        });
        dialog.setRight("确定").setLeft("取消").setTitle(getResources().getString(id))
                .setGravity(Gravity.LEFT);
    }

    @Override
    public void onPhotoCropped(Uri uri) {

    }

    @Override
    public void onPhoto(Uri uri) {
        // A null uri adds nothing. Otherwise the path is resolved, compressed through
        // ImageCompress.scal, and the compressed file's path is appended as a picture.
        LogUtil.i("MIDALOR", TAG + ">>>onPhoto>>>");
        if (uri != null) {
            String path = PictureUtils.getImagePathFromUri(uri);
            File imageFile = new File(path);
            File mFile = ImageCompress.scal(Uri.fromFile(imageFile));
            ArrayList<String> list = new ArrayList<>();
            list.add(mFile.getPath());
            if (list != null) {
                mTrendType = TrendsType.PICTURE;
                mImages.addAll(list);
                mAdapter.setList(mImages);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Creates the file under a name taken from the millisecond clock plus ".jpg" and returns only
     * that name; the caller pairs it with the temp folder. On IOException the name is cleared and
     * the stack trace printed.
     */
    private String createCacheFile() {
        String fileName = System.currentTimeMillis() + ".jpg";

        String path = PictureUtils.getSdCardTmpDir().getAbsolutePath() + "/" + fileName;

        File file = new File(path);
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (IOException e) {
            fileName = "";
            e.printStackTrace();
        }

        return fileName;
    }

    @Override
    public void onCropCancel() {
        ToastUtil.showShortToast(this, R.string.upload_cancel);
    }

    @Override
    public void onCropFailed(String message) {

    }

    @Override
    public CropParams getCropParams() {
        return mCropParams;
    }

    /**
     * Only reveals the recorder panel; recording starts when the control button is pressed.
     */
    private void doVoice() {
        mAudioContainerLl.setVisibility(View.VISIBLE);
    }

    private void doVideo() {
        Intent intent = new Intent(this, VideoRecorderActivity.class);
        startActivityForResult(intent, REQUEST_VIDEO);
    }

    /**
     * Opens the album picker with the remaining capacity as its limit. For example, three pictures
     * already chosen out of four leaves room for one more. The theme colour and checkbox drawable
     * apply only when their flags are set.
     */
    private void doAlbum() {
        // 进入相册
        int demensionColor = R.drawable.select_cb;
        Options options = new Options();
        options.setType(selectType);
        options.setCopyMode(copyMode);
        options.setCompress(isCompress);
        options.setMaxSelectNum(maxSelectNum - mImages.size());
        options.setSelectMode(selectMode);
        options.setShowCamera(isShow);
        options.setEnablePreview(enablePreview);
        options.setEnableCrop(enableCrop);

        options.setPreviewVideo(isPreviewVideo);//是否可预览视频
        options.setRecordVideoDefinition(1);
        options.setRecordVideoSecond(60);

        options.setCropW(cropW);
        options.setCropH(cropH);
        options.setCheckNumMode(isCheckNumMode);//是否漂示已选数字
        options.setImageSpanCount(4);
        // 主题太多 先只处理几个主要颜色
        if (theme) {
            options.setThemeStyle(ContextCompat.getColor(this, R.color.blue));
        }
        //选择图片样式
        if (selectImageType) {
            options.setCheckedBoxDrawable(demensionColor);
        }
        AlbumDirectoryActivity.startPhoto(this, options);
    }

    @OnClick({R.id.audio_recorder_cancel_iv, R.id.audio_recorder_controll_iv, R.id.audio_recorder_ok_iv,
                     R.id.audio_recorder_container_ll, R.id.audio_delete_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.audio_recorder_cancel_iv:
                audioCancel();
                break;

            case R.id.audio_recorder_controll_iv:
                audioRecorder();
                break;

            // Confirms the recording: the result row shows the chronometer's text as the duration,
            // and the grid and panel are hidden. The type becomes VOICE and both icons reset. The
            // state returns to IDLE while the saved file is kept for upload.
            case R.id.audio_recorder_ok_iv:
                // 录制完成显示音频控件
                mAudioState = AudioState.IDLE;
                mAudioResultRl.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);

                mAudioDurationTV.setText(mChronometer.getText().toString());
                mTrendType = TrendsType.VOICE;
                mAudioContainerLl.setVisibility(View.GONE);
                mAudioCancelIv.setImageLevel(0);
                mAudioControllIv.setImageLevel(0);
                break;

            case R.id.audio_recorder_container_ll:
                break;

            // Swaps the result row back for the grid and posts text again; the recorded file is
            // not touched.
            case R.id.audio_delete_iv:
                mTrendType = TrendsType.TEXT;
                mAudioResultRl.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * The control button advances the cycle. IDLE starts recording and the chronometer from now.
     * RECORDING stops and saves, and shows the confirm button. RECORD_COMPLETE starts playback,
     * and PLAY stops it. Control icon levels are 0 idle, 1 recording, 2 recorded and 3 playing.
     */
    private void audioRecorder() {
        switch (mAudioState) {

            case IDLE:
                mMediaUtils.record();
                mAudioControllIv.setImageLevel(1);
                mChronometer.setBase(SystemClock.elapsedRealtime());
                mChronometer.setFormat("%S");
                mChronometer.start();
                mAudioState = AudioState.RECORDING;
                break;

            case RECORDING:
                //结束录音
                mChronometer.stop();
                mMediaUtils.stopRecordSave();
                mAudioState = AudioState.RECORD_COMPLETE;
                mAudioControllIv.setImageLevel(2);
                mAudioCancelIv.setImageLevel(1);
                mAudioOkIv.setVisibility(View.VISIBLE);
                break;

            case RECORD_COMPLETE:
                // 播放录音
                mAudioControllIv.setImageLevel(3);
                // The state becomes PLAY only when the player reports onStart and returns to
                // RECORD_COMPLETE on onComplete; onStop leaves it unchanged.
                AudioPlayManager.getInstance().startPlay(this, Uri.fromFile(mAudioFile), new IAudioPlayListener() {
                    @Override
                    public void onStart(Uri audioUri) {
                        mAudioState = AudioState.PLAY;
                    }

                    @Override
                    public void onStop(Uri audioUri) {

                    }

                    @Override
                    public void onComplete(Uri audioUri) {
                        mAudioState = AudioState.RECORD_COMPLETE;
                        mAudioControllIv.setImageLevel(2);
                    }
                });
                break;

            case PLAY:
                AudioPlayManager.getInstance().stopPlay();
                mAudioState = AudioState.RECORD_COMPLETE;
                mAudioControllIv.setImageLevel(2);
                break;

        }
    }

    /**
     * The cancel button undoes the current step. When idle it hides the panel. While recording it
     * discards the recording and resets the timer. After recording it resets while keeping the
     * panel open for a new take. During playback it stops and hides the panel.
     */
    private void audioCancel() {
        switch (mAudioState) {

            case IDLE:
                mAudioContainerLl.setVisibility(View.GONE);
                break;

            case RECORDING:
                mAudioState = AudioState.IDLE;
                mAudioContainerLl.setVisibility(View.GONE);
                //直接结束录音，不保存
                mMediaUtils.stopRecordUnSave();
                mAudioControllIv.setImageLevel(0);
                mChronometer.stop();
                mChronometer.setText("00:00");
                break;

            case RECORD_COMPLETE:
                mAudioState = AudioState.IDLE;
                mAudioOkIv.setVisibility(View.GONE);
                mAudioCancelIv.setImageLevel(0);
                mAudioControllIv.setImageLevel(0);
                mChronometer.setText("00:00");
                break;

            case PLAY:
                AudioPlayManager.getInstance().stopPlay();
                mAudioState = AudioState.IDLE;
                mAudioOkIv.setVisibility(View.GONE);
                mAudioContainerLl.setVisibility(View.GONE);
                mAudioControllIv.setImageLevel(0);
                mAudioCancelIv.setImageLevel(0);
                break;
        }
    }

    /**
     * Elapsed time is measured from the base that audioRecorder set at start. A tick at 60.5 s
     * exceeds 60000 ms and does what the stop press does in RECORDING, then toasts the timeout and
     * the saved path.
     */
    Chronometer.OnChronometerTickListener tickListener = new Chronometer.OnChronometerTickListener() {
        @Override
        public void onChronometerTick(Chronometer chronometer) {
            if (SystemClock.elapsedRealtime() - chronometer.getBase() > 1000 * 60) {
                //结束录音,&保存
                chronometer.stop();
                mMediaUtils.stopRecordSave();
                mAudioState = AudioState.RECORD_COMPLETE;
                mAudioControllIv.setImageLevel(2);
                mAudioCancelIv.setImageLevel(1);
                mAudioOkIv.setVisibility(View.VISIBLE);
                Toast.makeText(PictureSelectorActivity.this, "录音超时", Toast.LENGTH_SHORT).show();
                String path = mMediaUtils.getTargetFilePath();
                Toast.makeText(PictureSelectorActivity.this, "文件以保存至：" + path, Toast.LENGTH_SHORT).show();
            }
        }
    };

    private int getDuration(String duration) {
        String m, n, x, z;
        int time;
        m = duration.substring(0, 1);
        n = duration.substring(1, 2);
        x = duration.substring(3, 4);
        z = duration.substring(4);
        if (m.equals("0") && n.equals("0"))
            if (x.equals("0") && Integer.valueOf(z) < 1) {
                return -2;
            } else if (x.equals("0") && Integer.valueOf(z) > 1) {
                mDuration = z;
                time = Integer.valueOf(z);
                return time;
            } else {
                mDuration = x + z;
                time = Integer.valueOf(x + z);
                return time;
            }
        else {
            mDuration = "60";
            return -1;
        }
    }

    /**
     * Sends the team id, the text and an "http_post" marker without files. A true result means the
     * request was accepted, and only then does the waiting dialog appear.
     */
    private void publishText() {
        final String desc = mContentET.getText().toString();

        Map<String, Object> map = new HashMap<>();
        map.put("teamId", mTeamId);
        map.put("content", desc);
        map.put("http_post", "http_post");
        boolean result = getNetService().send(getCode(), "publishVigour",
                "publishTextCallBack", getClass().getName(), "vigourApi", Preference.acc.getUserId(), map);

        if (result) {
            mWaitDialog = new WaitingDialog(this);
            mWaitDialog.setStyle(R.style.dialog);
            mWaitDialog.setContent(getText(R.string.now_publish).toString());
            mWaitDialog.showdialog(null);
        }
    }

    /**
     * The network service invokes this by the name given in publishText. Any response closes the
     * waiting dialog. A 200 also clears the draft and finishes with RESULT_OK, while other codes
     * toast the server's message and leave the screen open for another try.
     */
    public void publishTextCallBack(Messager mgr) {
        if(mWaitDialog != null) {
            mWaitDialog.cancel();
            mWaitDialog = null;
        }

        if (mgr.getResponseCode() == 200) {
            CUtils.setPreString(Constant.CONTEXT, "trends_content", "");
            ToastUtil.showShortToast(this, "动态发布成功!!!");
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
        } else {
            ToastUtil.showShortToast(this, mgr.getResponseMsg());
        }
    }

    /**
     * Uploads every path in mImages as a file, together with the team id and text.
     */
    private void publishPicture() {
        final String desc = mContentET.getText().toString();

        Map<String, Object> map = new HashMap<>();
        map.put("teamId", mTeamId);
        map.put("content", desc);

        File[] files = new File[mImages.size()];
        for (int i = 0; i < mImages.size(); i++) {
            files[i] = new File(mImages.get(i));
        }

        boolean result = getNetService().send(getCode(), "publishVigour",
                "publishPictureCallBack", getClass().getName(), "vigourApi",
                Preference.acc.getUserId(), map, files, false);

        if (result) {
            mWaitDialog = new WaitingDialog(this);
            mWaitDialog.setStyle(R.style.dialog);
            mWaitDialog.setContent(getText(R.string.now_publish).toString());
            mWaitDialog.showdialog(null);
        }
    }

    /**
     * Handles the picture upload's response the same way publishTextCallBack handles text.
     */
    public void publishPictureCallBack(Messager mgr) {
        if(mWaitDialog != null) {
            mWaitDialog.cancel();
            mWaitDialog = null;
        }

        if (mgr.getResponseCode() == 200) {
            CUtils.setPreString(Constant.CONTEXT, "trends_content", "");
            ToastUtil.showShortToast(this, "动态发布成功!!!");
            Intent intent  = new Intent();
            setResult(RESULT_OK, intent);
            finish();
        } else {
            ToastUtil.showShortToast(this, mgr.getResponseMsg());
        }
    }

    /**
     * Uploads the one recorded file that createRecordDir named.
     */
    private void publishVoice() {
        final String desc = mContentET.getText().toString();

        Map<String, Object> map = new HashMap<>();
        map.put("teamId", mTeamId);
        map.put("content", desc);

        File[] files = {mAudioFile};

        boolean result = getNetService().send(getCode(), "publishVigour",
                "publishVoiceCallBack", getClass().getName(), "vigourApi",
                Preference.acc.getUserId(), map, files, false);

        if (result) {
            mWaitDialog = new WaitingDialog(this);
            mWaitDialog.setStyle(R.style.dialog);
            mWaitDialog.setContent(getText(R.string.now_publish).toString());
            mWaitDialog.showdialog(null);
        }
    }

    /**
     * Handles the voice upload's response the same way as the other callbacks.
     */
    public void publishVoiceCallBack(Messager mgr) {
        if(mWaitDialog != null) {
            mWaitDialog.cancel();
            mWaitDialog = null;
        }

        if (mgr.getResponseCode() == 200) {
            CUtils.setPreString(Constant.CONTEXT, "trends_content", "");
            ToastUtil.showShortToast(this, "动态发布成功!!!");
            Intent intent  = new Intent();
            setResult(RESULT_OK, intent);
            finish();
        } else {
            ToastUtil.showShortToast(this, mgr.getResponseMsg());
        }
    }

    /**
     * Uploads only the first path, which matches the cap of 1 set when a video is attached.
     */
    private void publishVideo() {
        final String desc = mContentET.getText().toString();

        Map<String, Object> map = new HashMap<>();
        map.put("teamId", mTeamId);
        map.put("content", desc);

        File[] files = {new File(mImages.get(0))};

        boolean result = getNetService().send(getCode(), "publishVigour",
                "publishVideoCallBack", getClass().getName(), "vigourApi",
                Preference.acc.getUserId(), map, files, false);

        if (result) {
            mWaitDialog = new WaitingDialog(this);
            mWaitDialog.setStyle(R.style.dialog);
            mWaitDialog.setContent(getText(R.string.now_publish).toString());
            mWaitDialog.showdialog(null);
        }
    }

    /**
     * Handles the video upload's response the same way as the other callbacks, ending with finish
     * on a 200.
     */
    public void publishVideoCallBack(Messager mgr) {
        if(mWaitDialog != null) {
            mWaitDialog.cancel();
            mWaitDialog = null;
        }

        if (mgr.getResponseCode() == 200) {
            CUtils.setPreString(Constant.CONTEXT, "trends_content", "");
            ToastUtil.showShortToast(this, "动态发布成功!!!");
            Intent intent  = new Intent();
            setResult(RESULT_OK, intent);
            finish();
        } else {
            ToastUtil.showShortToast(this, mgr.getResponseMsg());
        }
    }
}
