/*
 * Screen for composing a post of one of four kinds, tracked in mTrendType: plain text, pictures, a
 * recorded voice clip or a single video. Attachments start from the grid adapter's add action,
 * which opens a chooser dialog. Each choice checks runtime permissions and then launches the
 * camera, album picker, video recorder or the embedded audio recorder, and onActivityResult,
 * onPhoto and the recorder listener store the result and set the kind. The publish button
 * dispatches on the kind to a publish method that sends the request through getNetService and
 * names its callback. That callback closes the waiting dialog and, on a 200 response, clears the
 * saved draft and finishes with RESULT_OK.
 */
package com.midalor.v3.act;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
import com.midalor.v3.fragment.AudioRecordFragment;
import com.midalor.v6.FullyGridLayoutManager;
import com.midalor.v6.TrendsType;
import com.midalor.v6.act.VideoRecorderActivity;
import com.midalor.v6.adapter.GridImageAdapter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 动态发布
 */
public class PublishActivity extends BasePhotoCropActivity {

    /**
     * TAG is not used in the shown methods; the DELETE branch logs with its own literal tag, and
     * onPhoto logs under "MIDALOR".
     */
    private static final String TAG = "PublishActivity";

    //头部工具条
    @BindView(R.id.titleBar)
    ActionBar mTitleBar;

    //RecyclerView
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    //语音录制取消图标
    @BindView(R.id.audio_recorder_cancel_iv)
    ImageView mAudioCancelIv;

    //内容编辑框
    @BindView(R.id.publish_content_et)
    OverrideEditText mContentET;

    //语音时长
    @BindView(R.id.audio_duration_TV)
    OverrideTextView mAudioDurationTV;

    //语音动画
    @BindView(R.id.audio_anim_iv)
    OverrideImageView mAudioAnimIv;

    //语音布局
    @BindView(R.id.audio_result_rl)
    OverrideRelativeLayout mAudioResultRl;

    //语音记录按钮布局
    @BindView(R.id.audio_recorder_ll)
    LinearLayout mAudioRecorderLl;

    //删除语音图标
    @BindView(R.id.audio_delete_iv)
    OverrideImageView mAudioDeleteIv;

    /**
     * Holds the 15:10 aspect set in initView and the capture target that takeCamera fills in; the
     * base class reaches it through getCropParams.
     */
    private CropParams mCropParams;

    //图片选择适配器对象
    private GridImageAdapter mAdapter;

    //图片集合
    private List<String> mImages = new ArrayList<>();

    //图片选择模式
    private int selectMode = 1;
    /**
     * Upper bound on attachments. The adapter is capped at it, and doAlbum asks the picker only
     * for the remaining slots: with one image already chosen it allows 4 - 1 = 3.
     */
    private int maxSelectNum = 4;
    /**
     * This and the following settings up to isCheckNumMode are read only by doAlbum, which copies
     * them into the picker Options, so changing one affects the album picker and nothing else
     * here.
     */
    private boolean isShow = false;
    private int selectType = 1;
    private int copyMode = 0;
    private boolean enablePreview = true;   //是否预览图片
    private boolean isPreviewVideo = true;  //是否预览视频
    private boolean enableCrop = true;
    private boolean theme = false;  //是否设置图片选择的主题颜色
    private boolean selectImageType = false;
    private int cropW = 0;
    private int cropH = 0;
    private boolean isCompress = false;
    private boolean isCheckNumMode = false;
    /**
     * Read from the launching intent's "primary_key" extra, or -1 when the extra is absent, and
     * sent as teamId by every publish method.
     */
    private int teamId;

    //音频录制段
    private AudioRecordFragment mFragment;

    //动态类型
    private TrendsType mTrendType = TrendsType.TEXT;

    //音频文件
    private File mAudioFile = null;

    //录制的视频文件路径
    private String mRecordedVideoPath = null;

    /**
     * ButterKnife.bind must run after setContentView, so the views exist, and before initView,
     * which uses the bound fields straight away.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v3_publish_trends);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // Restores the draft that the title bar's back action saves under "trends_content"; only a
        // successful publish callback clears that key.
        String content = CUtils.getPreString(Constant.CONTEXT, "trends_content");
        mContentET.setText(content);
        teamId = getIntent().getIntExtra("primary_key", -1);

        mTitleBar.setTitle("每日一修");
        mTitleBar.setBackAction(new ActionBar.Action() {
            @Override
            public int getText() {
                return 0;
            }

            @Override
            public int getDrawable() {
                return R.mipmap.back;
            }

            @Override
            public void performAction(View view) {
                // The draft is saved before onBackPressed, which only shows the exit confirmation,
                // so the text survives whether or not the user confirms leaving.
                CUtils.setPreString(Constant.CONTEXT, "trends_content", mContentET.getText().toString());
                onBackPressed();
            }
        });

        mTitleBar.setRightAction(new ActionBar.Action() {
            @Override
            public int getText() {
                return R.string.publish;
            }

            @Override
            public int getDrawable() {
                return 0;
            }

            @Override
            public void performAction(View view) {
                // TEXT is the starting kind and the one returned to after every image or the voice
                // clip is deleted. A post with no attachment therefore goes through publishText,
                // the only one of the four that rejects empty content.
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

        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, 1, false);
        mRecyclerView.setLayoutManager(manager);
        // onActionClickListener is initialised at its declaration, before onCreate runs, so it is
        // already set here. The adapter starts capped at maxSelectNum, and onActivityResult later
        // changes the cap to 1 for a video or 4 for pictures.
        mAdapter = new GridImageAdapter(this, onActionClickListener);
        mAdapter.setSelectMax(maxSelectNum);
        mRecyclerView.setAdapter(mAdapter);

        // takeCamera fills in the URI later; this one instance is kept for the screen's whole life
        // and handed out by getCropParams.
        mCropParams = new CropParams();
        mCropParams.aspectX = 15;
        mCropParams.aspectY = 10;

        // The recorder fragment is declared in the layout and looked up by id. The recording panel
        // mAudioRecorderLl is opened by doVoice and closed again by both callbacks of this
        // listener.
        mFragment = (AudioRecordFragment) getSupportFragmentManager().
                findFragmentById(R.id.audio_record_fragment);
        mFragment.setAudioRecordListener(new AudioRecordFragment.AudioRecordListener() {
            @Override
            public void onComplete(File mAudioFile, int duration) {
                mAudioRecorderLl.setVisibility(View.GONE);
                mAudioResultRl.setVisibility(View.VISIBLE);
                // The reported duration is multiplied by 1000 before formatting, so 75 becomes
                // 75000 for formateMMSS.
                mAudioDurationTV.setText(GMTime.formateMMSS(duration * 1000));
                // Qualified with PublishActivity.this because the parameter of the same name hides
                // the field.
                PublishActivity.this.mAudioFile = mAudioFile;
                // A voice post carries no images, so the grid is hidden; the delete branch of
                // onClick shows it again and returns the kind to TEXT.
                mTrendType = TrendsType.VOICE;
                mRecyclerView.setVisibility(View.GONE);
            }

            @Override
            public void onCancel() {
                mAudioRecorderLl.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 结果回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored for every request code, leaving the current
        // attachments and kind unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                //相册选择结果回调
                case 88:
                    // New paths are appended to any already chosen, and only the first new path
                    // decides the kind. An .mp4 path makes it a video post capped at one item; any
                    // other path makes it a picture post capped at four.
                    ArrayList<String> mList = (ArrayList<String>) data.getSerializableExtra("outputList");
                    if (mList != null) {
                        mImages.addAll(mList);
                        mAdapter.setList(mImages);
                        String imagePath = mList.get(0);
                        if (imagePath.endsWith(".mp4")) {
                            mTrendType = TrendsType.VIDEO;
                            mAdapter.setSelectMax(1);
                        } else {
                            mTrendType = TrendsType.PICTURE;
                            mAdapter.setSelectMax(4);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
                //视频录制结果回调
                case REQUEST_VIDEO:
                    // Unlike the album branch, the kind changes only when the first path ends in
                    // .mp4. The path is kept in mRecordedVideoPath so that publishVideoCallBack
                    // can tell a recorded file from a picked one.
                    ArrayList<String> outputList = (ArrayList<String>) data.getSerializableExtra("outputList");
                    if (outputList != null) {
                        mImages.addAll(outputList);
                        mAdapter.setList(mImages);
                        String videoPath = outputList.get(0);
                        if (videoPath.endsWith(".mp4")) {
                            mTrendType = TrendsType.VIDEO;
                            mRecordedVideoPath = videoPath;
                            mAdapter.setSelectMax(1);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
                //相机拍摄结果回调
                case 130:
                    // Request code 130 matches the launch in takeCamera, so the capture result
                    // goes to the base class instead of being read here.
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }
    }

    /**
     * Created by a publish method only when send reports the request was dispatched; the matching
     * callback closes it and sets it back to null.
     */
    private WaitingDialog mWaitDialog;

    /**
     * 操作RecyclerView适配器
     */
    private GridImageAdapter.OnActionClickListener onActionClickListener = new GridImageAdapter.OnActionClickListener() {
        @Override
        public void onActionClick(GridImageAdapter.Action action, int position) {
            switch (action) {
                case ADD:   //点击了添加，照相、图库、视频、音频
                    // Each option checks runtime permissions before acting. The video and album
                    // options go through separate permission methods, while doVoice and doCamera
                    // do the check inside themselves.
                    PublishTrendsDialog dialog = new PublishTrendsDialog(PublishActivity.this);
                    dialog.setStyle(R.style.dialog);
                    dialog.showdialog(null);
                    if (mImages.size() > 0) dialog.setGone();
                    dialog.setPositiveClickVideoListener(new IPositiveClickListener() { //录制视频
                        @Override
                        public void onPositiveClick() {
                            doVideoPermissions();
                        }
                    });
                    dialog.setPositiveClickVoiceListener(new IPositiveClickListener() { //语音上传
                        @Override
                        public void onPositiveClick() {
                            doVoice();
                        }
                    });
                    dialog.setPositiveClickAlbumListener(new IPositiveClickListener() { //相册
                        @Override
                        public void onPositiveClick() {
                            doAlbumPermissions();
                        }
                    });
                    dialog.setPositiveClickCameraListener(new IPositiveClickListener() { //拍照
                        @Override
                        public void onPositiveClick() {
                            doCamera();
                        }
                    });
                    break;
                case DELETE:
                    Log.i("删除的下标---->", "" + position);
                    // position is used directly as an index into mImages, and notifyItemRemoved
                    // updates only that cell instead of rebinding the whole grid.
                    mImages.remove(position);
                    mAdapter.notifyItemRemoved(position);
                    // Removing one of several items keeps the current kind; emptying the list
                    // returns the post to TEXT, so publishing no longer sends files.
                    if (mImages.isEmpty()) mTrendType = TrendsType.TEXT;
                    break;
                default:
                    break;
            }
        }
    };

    //拍照
    private static final int CODE_CAMERA = 500;

    /**
     * On API 23 and up, this collects whichever of storage and camera permission is still missing
     * and requests them together under CODE_CAMERA. The answer comes back through
     * onRequestPermissionsResult. When nothing is missing, or on older versions, it goes straight
     * to takeCamera.
     */
    public void doCamera() {
        List<String> permissions = new ArrayList<String>();
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (permissions.size() > 0) {
                ActivityCompat.requestPermissions(this, permissions.toArray(new String[permissions.size()]), CODE_CAMERA);
            } else {
                takeCamera();
            }
        } else {
            takeCamera();
        }
    }

    private void takeCamera() {
        //定义文件保存路径
        String fileName = createCacheFile();
        // setUri receives the bare file name plus the temp directory; createCacheFile has already
        // created an empty file of that name in the same directory.
        mCropParams.setUri(fileName, PictureUtils.getSdCardTmpDir());
        Intent intent = CropHelper.buildCaptureIntent(mCropParams.uri);
        // Launched with request code 130, which onActivityResult routes to the base class.
        startActivityForResult(intent, 130);
    }

    /**
     * 软件权限询问结果
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        //是否授权了
        boolean flag = true;
        // flag starts true and any denied entry clears it, so an empty grantResults array leaves
        // it true and the action goes ahead. Each case retries the action that made the request,
        // or on denial opens goSettings with that action's message.
        switch (requestCode) {
            case CODE_CAMERA:
                //多个权限(包含了一个写权限和相机权限)
                for (int i = 0; i < grantResults.length; i++) {
                    //存在一个没有授权成功的权限
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        flag = false;
                    }
                }
                if (flag) {
                    takeCamera();
                } else {
                    goSettings(R.string.permissions_manager);
                }
                break;
            // The album flow asks only for storage permission, so this loop checks a single entry
            // when that permission was missing.
            case REQUEST_IMAGE:
                for (int i = 0; i < grantResults.length; i++) {
                    //存在一个没有授权成功的权限
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        flag = false;
                    }
                }
                if (flag) {
                    doAlbum();
                } else {
                    goSettings(R.string.permissions_manager2);
                }
                break;
            case REQUEST_VIDEO:
                for (int i = 0; i < grantResults.length; i++) {
                    //存在一个没有授权成功的权限
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        flag = false;
                    }
                }
                if (flag) {
                    doVideo();
                } else {
                    goSettings(R.string.permissions_manager4);
                }
                break;
            case REQUEST_VOICE:
                for (int i = 0; i < grantResults.length; i++) {
                    //存在一个没有授权成功的权限
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        flag = false;
                    }
                }
                if (flag) {
                    doVoice();
                } else {
                    goSettings(R.string.permissions_manager3);
                }
                break;
            // Request codes this screen does not raise are passed to the base class.
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * 去设置权限修改
     */
    private void goSettings(int id) {
        // Uses the permission message as the dialog title. Confirming opens the general system
        // Settings screen rather than this app's own page, and the cancel listener does nothing.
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
        dialog.setRight("确定").setLeft("取消").setTitle(getResources().getString(id)).setGravity(Gravity.LEFT);
    }

    /**
     * 裁剪完成回调
     *
     * @param uri
     */
    @Override
    public void onPhotoCropped(Uri uri) {
    }

    /**
     * 不裁剪，直接添加拍摄的图片
     *
     * @param uri
     */
    @Override
    public void onPhoto(Uri uri) {
        LogUtil.i("MIDALOR", "PublishActivity>>>onPhoto>>>");
        // A null URI is ignored, leaving the attachments and kind unchanged.
        if (uri == null) return;
        String path = PictureUtils.getImagePathFromUri(uri);
        File imageFile = new File(path);
        // The path stored and later uploaded is the compressed copy returned by
        // ImageCompress.scal, not the original capture.
        File mFile = ImageCompress.scal(Uri.fromFile(imageFile));
        ArrayList<String> outputList = new ArrayList<>();
        outputList.add(mFile.getPath());
        if (outputList != null) {
            // A captured photo sets the kind to PICTURE and is appended after any paths already in
            // the grid.
            mTrendType = TrendsType.PICTURE;
            mImages.addAll(outputList);
            mAdapter.setList(mImages);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Names the file by the current time in milliseconds plus .jpg and creates it empty in the
     * temp directory. It returns only the name, because setUri is given the directory separately,
     * and returns an empty string on IOException.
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
            e.printStackTrace();
            return "";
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
        // Returns the same instance that takeCamera updates, so the base class always sees the
        // latest capture target.
        return mCropParams;
    }

    /**
     * 录制语音
     */
    public static final int REQUEST_VOICE = 108;

    /**
     * Needs storage and microphone permission on API 23 and up, and requests any that are missing
     * under REQUEST_VOICE. When both are held it just shows the recording panel; the file arrives
     * later through the fragment listener set in initView.
     */
    private void doVoice() {
        List<String> permissions = new ArrayList<String>();
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }
            if (permissions.size() > 0) {
                ActivityCompat.requestPermissions(this, permissions.toArray(new String[permissions.size()]), REQUEST_VOICE);
            } else {
                mAudioRecorderLl.setVisibility(View.VISIBLE);
            }
        } else {
            mAudioRecorderLl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 录制视频
     */
    public static final int REQUEST_VIDEO = 98;

    /**
     * Video needs storage, camera and microphone permission, and any that are missing are
     * requested together. REQUEST_VIDEO also serves as doVideo's activity request code; the two
     * uses do not collide because permission results and activity results arrive through different
     * callbacks.
     */
    private void doVideoPermissions() {
        List<String> permissions = new ArrayList<String>();
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }
            if (permissions.size() > 0) {
                ActivityCompat.requestPermissions(this, permissions.toArray(new String[permissions.size()]), REQUEST_VIDEO);
            } else {
                doVideo();
            }
        } else {
            doVideo();
        }
    }

    /**
     * 调用相机录制视频
     */
    private void doVideo() {
        Intent intent = new Intent(this, VideoRecorderActivity.class);
        // The recorder's result returns through the REQUEST_VIDEO branch of onActivityResult as an
        // "outputList" extra.
        startActivityForResult(intent, REQUEST_VIDEO);
    }

    /**
     * 照片选择
     */
    public static final int REQUEST_IMAGE = 208;

    /**
     * The album needs only storage permission; a missing grant is requested under REQUEST_IMAGE,
     * and onRequestPermissionsResult calls doAlbum once it is granted.
     */
    private void doAlbumPermissions() {
        List<String> permissions = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (permissions.size() > 0) {
                ActivityCompat.requestPermissions(this, permissions.toArray(new String[permissions.size()]), REQUEST_IMAGE);
            } else {
                doAlbum();
            }
        } else {
            doAlbum();
        }
    }

    private void doAlbum() {
        // 进入相册
        int selector = R.drawable.select_cb;
        Options options = new Options();
        options.setType(selectType);
        options.setCopyMode(copyMode);
        options.setCompress(isCompress);            //是否压缩
        // Requests only the free slots, so with two images already in the grid the picker allows 4
        // - 2 = 2 more.
        options.setMaxSelectNum(maxSelectNum - mImages.size());   //最大选择张数
        options.setSelectMode(selectMode);          //单选或多选
        options.setShowCamera(isShow);              //第一个是否显示相机
        options.setEnablePreview(enablePreview);    //是否开启预览功能
        options.setEnableCrop(enableCrop);          //是否开启裁剪功能
        options.setPreviewVideo(isPreviewVideo);    //是否预览视频
        options.setRecordVideoDefinition(1);        //视频清晰度
        options.setRecordVideoSecond(60);            //视频录制秒数
        options.setCropW(cropW);                    //裁剪宽度
        options.setCropH(cropH);                    //裁剪高度
        options.setCheckNumMode(isCheckNumMode);    //圆圈中带数字的模式
        options.setImageSpanCount(4);               //每行显示个数
        if (theme) options.setThemeStyle(ContextCompat.getColor(this, R.color.blue)); //设置主题色
        if (selectImageType) options.setCheckedBoxDrawable(selector);       //设置选择框风格
        // startPhoto launches the picker with these options; its selection comes back through
        // onActivityResult.
        AlbumDirectoryActivity.startPhoto(this, options);
    }

    @OnClick({R.id.audio_delete_iv, R.id.audio_result_rl})
    public void onClick(View view) {
        // Tapping the clip toggles playback. If the player's current path equals this file,
        // playback stops; otherwise the animation starts and the file plays. Both the stop and the
        // completion callbacks restore the static icon.
        switch (view.getId()) {
            case R.id.audio_result_rl: //播放录音
                LogUtil.e("TESTER", "AudioFile=" + mAudioFile.getPath() + " ;PlayingPath=" + AudioPlayManager.getInstance().getPlayingPath());
                if (TextUtils.equals(mAudioFile.getPath(), AudioPlayManager.getInstance().getPlayingPath())) {
                    AudioPlayManager.getInstance().stopPlay();
                } else {
                    startAnim(mAudioAnimIv);
                    AudioPlayManager.getInstance().startPlay(this, Uri.fromFile(mAudioFile), new IAudioPlayListener() {
                        @Override
                        public void onStart(Uri audioUri) {
                        }

                        @Override
                        public void onStop(Uri audioUri) {
                            stopAnim(mAudioAnimIv);
                        }

                        @Override
                        public void onComplete(Uri audioUri) {
                            // Clearing the playing URI on completion means the next tap no longer
                            // matches the finished path, so it starts playback again instead of
                            // calling stopPlay.
                            AudioPlayManager.getInstance().setPlayingUri(null);
                            stopAnim(mAudioAnimIv);
                        }
                    });
                }
                break;
            case R.id.audio_delete_iv:  //删除录音
                // Playback is stopped before the file is deleted so the clip does not keep playing
                // after it has been removed.
                AudioPlayManager.getInstance().stopPlay();
                if (mAudioFile != null && mAudioFile.exists()) {
                    mAudioFile.delete();
                }
                // Reverses the recorder listener's onComplete: hides the clip, shows the grid
                // again and returns the kind to TEXT.
                mAudioResultRl.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                mTrendType = TrendsType.TEXT;
                break;
        }
    }

    /**
     * 开启动画
     */
    private void startAnim(ImageView voiceIV) {
        voiceIV.setImageResource(R.drawable.voice_trends);
        // The cast requires voice_trends to be an animation drawable; it is started right after
        // being set on the view.
        AnimationDrawable voiceAnimation = (AnimationDrawable) voiceIV.getDrawable();
        voiceAnimation.start();
    }

    /**
     * 结束动画
     */
    private void stopAnim(ImageView voiceIV) {
        // Replacing the drawable with the static icon is what ends the visible animation; the
        // AnimationDrawable is never stopped explicitly.
        voiceIV.setImageResource(R.drawable.yuying3);
    }

    /**
     * 发布文本信息
     */
    private void publishText() {
        String content = mContentET.getText().toString();
        // Empty content is rejected only here; the other publish methods send even empty text
        // along with their files.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showShortToast(this, "请填写心情!!!");
            return;
        }
        // Only text posts add the "http_post" entry, and they are also the only posts sent without
        // a files argument.
        Map<String, Object> params = new HashMap<>();
        params.put("teamId", teamId);
        params.put("content", content);
        params.put("http_post", "http_post");
        // The callback is named by string together with this class's name, so renaming
        // publishTextCallBack means changing the string too. flag reports whether send dispatched
        // the request, and the waiting dialog is shown only then.
        boolean flag = getNetService().send(getCode(),
                "publishVigour",
                "publishTextCallBack",
                getClass().getName(),
                "vigourApi",
                Preference.acc.getUserId(),
                params);
        if (flag) {
            mWaitDialog = new WaitingDialog(PublishActivity.this);
            mWaitDialog.setStyle(R.style.dialog);
            mWaitDialog.setContent(getText(R.string.now_publish).toString());
            mWaitDialog.showdialog(null);
        }
    }

    /**
     * 动态发布回调
     *
     * @param mgr
     */
    public void publishTextCallBack(Messager mgr) {
        // The waiting dialog is closed whatever the outcome. On 200 the saved draft is cleared and
        // the screen finishes with RESULT_OK; otherwise the server message is shown and the screen
        // stays open for another attempt.
        if (mWaitDialog != null) {
            mWaitDialog.cancel();
            mWaitDialog = null;
        }
        if (mgr.getResponseCode() == 200) {
            CUtils.setPreString(Constant.CONTEXT, "trends_content", "");
            ToastUtil.showShortToast(this, "动态发布成功!!!");
            Intent data = new Intent();
            setResult(RESULT_OK, data);
            finish();
        } else {
            ToastUtil.showShortToast(this, mgr.getResponseMsg());
        }
    }

    /**
     * 发布图片动态
     */
    private void publishPicture() {
        String content = mContentET.getText().toString();
        Map<String, Object> params = new HashMap<>();
        params.put("teamId", teamId);
        params.put("content", content);
        // Each stored path becomes one File in list order, at most four for a picture post.
        File[] files = new File[mImages.size()];
        for (int i = 0; i < mImages.size(); i++) {
            String path = mImages.get(i);
            files[i] = new File(path);
        }
        boolean flag = getNetService().send(getCode(), "publishVigour",
                "publishPictureCallBack", getClass().getName(),
                "vigourApi",
                Preference.acc.getUserId(),
                params,
                files,
                false);
        if (flag) {
            mWaitDialog = new WaitingDialog(PublishActivity.this);
            mWaitDialog.setStyle(R.style.dialog);
            mWaitDialog.setContent(getText(R.string.now_publish).toString());
            mWaitDialog.showdialog(null);
        }
    }

    /**
     * 发布图片动态
     *
     * @param mgr
     */
    public void publishPictureCallBack(Messager mgr) {
        if (mWaitDialog != null) {
            mWaitDialog.cancel();
            mWaitDialog = null;
        }
        if (mgr.getResponseCode() == 200) {
            CUtils.setPreString(Constant.CONTEXT, "trends_content", "");
            ToastUtil.showShortToast(this, "动态发布成功!!!");
            Intent data = new Intent();
            setResult(RESULT_OK, data);
            finish();
        } else {
            ToastUtil.showShortToast(this, mgr.getResponseMsg());
        }
    }

    /**
     * 发布语音动态
     */
    private void publishVoice() {
        String content = mContentET.getText().toString();
        Map<String, Object> params = new HashMap<>();
        params.put("teamId", teamId);
        params.put("content", content);
        // mAudioFile was set by the recorder listener at the same time the kind became VOICE.
        File[] files = {mAudioFile};
        boolean flag = getNetService().send(getCode(), "publishVigour",
                "publishVoiceCallBack", getClass().getName(),
                "vigourApi",
                Preference.acc.getUserId(),
                params,
                files,
                false);
        if (flag) {
            mWaitDialog = new WaitingDialog(PublishActivity.this);
            mWaitDialog.setStyle(R.style.dialog);
            mWaitDialog.setContent(getText(R.string.now_publish).toString());
            mWaitDialog.showdialog(null);
        }
    }

    /**
     * 发布语音动态
     *
     * @param mgr
     */
    public void publishVoiceCallBack(Messager mgr) {
        if (mWaitDialog != null) {
            mWaitDialog.cancel();
            mWaitDialog = null;
        }
        if (mgr.getResponseCode() == 200) {
            CUtils.setPreString(Constant.CONTEXT, "trends_content", "");
            // The recording is deleted only after a successful upload; on failure it stays so the
            // post can be retried.
            if (mAudioFile.exists()) mAudioFile.delete();
            ToastUtil.showShortToast(this, "动态发布成功!!!");
            Intent data = new Intent();
            setResult(RESULT_OK, data);
            finish();
        } else {
            ToastUtil.showShortToast(this, mgr.getResponseMsg());
        }
    }

    /**
     * 发布视频动态
     */
    private void publishVideo() {
        String content = mContentET.getText().toString();
        Map<String, Object> params = new HashMap<>();
        params.put("teamId", teamId);
        params.put("content", content);
        // A video post holds one item, so only the first path is sent.
        File[] files = {new File(mImages.get(0))};
        boolean flag = getNetService().send(getCode(), "publishVigour",
                "publishVideoCallBack", getClass().getName(),
                "vigourApi",
                Preference.acc.getUserId(),
                params,
                files,
                false);
        if (flag) {
            mWaitDialog = new WaitingDialog(PublishActivity.this);
            mWaitDialog.setStyle(R.style.dialog);
            mWaitDialog.setContent(getText(R.string.now_publish).toString());
            mWaitDialog.showdialog(null);
        }
    }

    /**
     * 发布视频动态
     *
     * @param mgr
     */
    public void publishVideoCallBack(Messager mgr) {
        if (mWaitDialog != null) {
            mWaitDialog.cancel();
            mWaitDialog = null;
        }
        if (mgr.getResponseCode() == 200) {
            CUtils.setPreString(Constant.CONTEXT, "trends_content", "");
            // Only a video this screen recorded is deleted; an album-picked video's path differs
            // from mRecordedVideoPath and is left in place.
            if (mImages.size() > 0 && TextUtils.equals(mImages.get(0), mRecordedVideoPath)) {
                File file = new File(mImages.get(0));
                file.delete();
            }
            ToastUtil.showShortToast(this, "动态发布成功!!!");
            Intent data = new Intent();
            setResult(RESULT_OK, data);
            finish();
        } else {
            ToastUtil.showShortToast(this, mgr.getResponseMsg());
        }
    }

    /**
     * 退出此次动态
     */
    @Override
    public void onBackPressed() {
        // Leaving the screen always needs confirmation, and the title bar's back action arrives
        // here too. Only the right button calls the base onBackPressed, which actually closes the
        // screen; the left listener does nothing.
        CommonDialog dialog = new CommonDialog(this);
        dialog.setStyle(R.style.dialog);
        dialog.showdialog(null);
        dialog.setTitle("退出此次动态发布？");
        dialog.setClickLeftListener(new IPositiveClickListener() {
            @Override
            public void onPositiveClick() {
            }
        });
        dialog.setClickRightListener(new IPositiveClickListener() {
            @Override
            public void onPositiveClick() {
                PublishActivity.super.onBackPressed();
            }
        });
    }
}
