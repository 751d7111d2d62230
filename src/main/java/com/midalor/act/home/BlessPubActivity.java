/*
 * Lets a logged-in user build a blessing and upload it, then opens the detail screen for the
 * created record. The blessing is made of a category tab (type 1 to 6), up to 100 characters of
 * text, one cropped photo and one voice recording. Every click goes through onClick. The photo and
 * voice buttons first collect any missing runtime permissions, and onRequestPermissionsResult
 * reopens the same dialog once all are granted. The dialogs and the network layer get callback
 * method names as strings (onCamera, onGallery, onVoice, uploadCliffordCallBack), so those methods
 * must keep the names in the strings. The draft lives in type, paths, mVoiceName and content, and
 * onDestroy wipes the text, the preview and the files in the voice directory.
 */
package com.midalor.act.home;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.core.OverrideEditText;
import com.core.OverrideImageView;
import com.core.OverrideLinearLayout;
import com.core.OverrideTextView;
import com.core.communication.http.spi.Messager;
import com.core.inject.InjectView;
import com.core.view.ActionBar;
import com.midalor.R;
import com.midalor.act.BasePhotoCropActivity;
import com.midalor.act.LoginActivity;
import com.midalor.act.mine.MineQFActivity;
import com.midalor.act.mine.MineQfDetailActivity;
import com.midalor.bean.DialogInfo;
import com.midalor.constant.CropHelper;
import com.midalor.constant.CropParams;
import com.midalor.constant.Preference;
import com.midalor.dialog.TakePhotoDialog;
import com.midalor.dialog.VoiceRecordDialog;
import com.midalor.dialog.WaitingDialog;
import com.midalor.util.CUtils;
import com.midalor.util.ImageCompress;
import com.midalor.util.MPlayerUtil;
import com.midalor.util.PictureUtils;
import com.midalor.util.SystemInfoUtil;
import com.midalor.util.ToastUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Overrides the crop hooks declared by the base activity; getCropParams gives it the CropParams
 * whose uri onCamera and onGallery set.
 */
public class BlessPubActivity extends BasePhotoCropActivity implements View.OnClickListener {
    @InjectView(id = R.id.home_bless_pub_titlebar_TB)
    private ActionBar            mTitleBar;
    @InjectView(id = R.id.main_tab_switcher_item_yinyuan)
    private OverrideTextView     mYinYuanTV;
    @InjectView(id = R.id.main_tab_switcher_item_zhaocai)
    private OverrideTextView     mZhaoCaiTV;
    @InjectView(id = R.id.main_tab_switcher_item_shiye)
    private OverrideTextView     mShiYeTV;
    @InjectView(id = R.id.main_tab_switcher_item_zhihui)
    private OverrideTextView     mZhiHuiTV;
    @InjectView(id = R.id.main_tab_switcher_item_jiankang)
    private OverrideTextView     mJianKangTV;
    @InjectView(id = R.id.main_tab_switcher_item_pingan)
    private OverrideTextView     mPingAnTV;
    @InjectView(id = R.id.bless_pub_TV)
    private OverrideTextView     bless_pub_TV;
    
    @InjectView(id = R.id.update_image)
    private OverrideImageView    update_image;
    @InjectView(id = R.id.update_mp3)
    private OverrideImageView    update_mp3;
    @InjectView(id = R.id.pub_iamge_delete_IV)
    private OverrideImageView    pub_iamge_delete_IV;
    @InjectView(id = R.id.pub_image_IV)
    private OverrideImageView    pub_image_IV;
    @InjectView(id = R.id.upload_image_LL)
    private OverrideLinearLayout upload_image_LL;
    @InjectView(id = R.id.edt_bless_pub)
    private OverrideEditText     edt_bless_pub;
    
    /**
     * Paths of scaled images, appended once per successful crop; only the first entry is uploaded
     * or passed to the detail screen.
     */
    private List<String>         paths = new ArrayList<String>(8);                                       //// 队列
    /**
     * 类型 1：姻缘 2：招财 3：事业 4：健康 5：平安 6：智慧
     */
    private int                  type  = 1;
    
    /**
     * Created only when the network layer accepts the request; uploadCliffordCallBack dismisses it
     * and sets it back to null.
     */
    private WaitingDialog        mWaitDialog;
    /**
     * Snapshot of the edit field taken when publish is clicked; uploadClifford sends this copy
     * rather than reading the field again.
     */
    private String               content = "";
    
    /**
     * Id of the created record from the upload response; a value of 0 or less is treated as
     * failure.
     */
    private int                  resultId;
    
    @InjectView(id = R.id.bless_pub_play_LL)
    private LinearLayout         mPlayLL;
    @InjectView(id = R.id.bless_pub_paly_IV)
    private ImageView            mPlayIV;
    @InjectView(id = R.id.bless_pub_delete_IV)
    private ImageView            mDeleteIV;
    @InjectView(id = R.id.bless_pub_record_LL)
    private LinearLayout         mRecordLL;
    /**
     * Base name of the current recording without extension; the file is that name plus .mp3 in the
     * voice directory. Null or empty means no recording is attached.
     */
    private String               mVoiceName;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //////////////// 注册
        register(601);
        setContentView(R.layout.activity_home_bless_pub);
        initView();
    }
    
    /**
     * CODE_PHOTO 照相
     */
    private static final int CODE_PHOTO = 500;
    /**
     * Request code for the storage and audio permission prompt, matched in
     * onRequestPermissionsResult to reopen the recording dialog.
     */
    private static final int CODE_VOICE = 600;
    
    /**
     * Sets all six tabs to gray, then colors only the tab for the given type blue; a value outside
     * 1 to 6 leaves every tab gray. It only repaints, so callers must set the type field
     * themselves, as onClick does.
     */
    private void switchView(int type) {
        mYinYuanTV.setTextColor(ContextCompat.getColor(this, R.color.gray_c1c1c0));
        mZhaoCaiTV.setTextColor(ContextCompat.getColor(this, R.color.gray_c1c1c0));
        mShiYeTV.setTextColor(ContextCompat.getColor(this, R.color.gray_c1c1c0));
        mJianKangTV.setTextColor(ContextCompat.getColor(this, R.color.gray_c1c1c0));
        mPingAnTV.setTextColor(ContextCompat.getColor(this, R.color.gray_c1c1c0));
        mZhiHuiTV.setTextColor(ContextCompat.getColor(this, R.color.gray_c1c1c0));
        
        switch (type) {
            case 1:
                mYinYuanTV.setTextColor(ContextCompat.getColor(this, R.color.blue_4eafe3));
                break;
            case 2:
                mZhaoCaiTV.setTextColor(ContextCompat.getColor(this, R.color.blue_4eafe3));
                break;
            case 3:
                mShiYeTV.setTextColor(ContextCompat.getColor(this, R.color.blue_4eafe3));
                break;
            case 4:
                mJianKangTV.setTextColor(ContextCompat.getColor(this, R.color.blue_4eafe3));
                break;
            case 5:
                mPingAnTV.setTextColor(ContextCompat.getColor(this, R.color.blue_4eafe3));
                break;
            case 6:
                mZhiHuiTV.setTextColor(ContextCompat.getColor(this, R.color.blue_4eafe3));
                break;
            
            default:
                break;
            
        }
    }
    
    /**
     * Wires the title bar and sends every clickable view to onClick. It also creates the photo
     * dialog and crop parameters that addPhoto, onCamera and onGallery use, so it must run before
     * any of them.
     */
    private void initView() {
        mTitleBar.setTitle("为TA祈福");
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
        // Opens MineQFActivity without finishing this screen, so the draft is still there on
        // return.
        mTitleBar.setRightAction(new ActionBar.Action() {
            
            @Override
            public int getDrawable() {
                return 0;
            }
            
            @Override
            public int getText() {
                return R.string.my_qf;
            }
            
            @Override
            public void performAction(View view) {
                Intent intent = new Intent(BlessPubActivity.this, MineQFActivity.class);
                startActivity(intent);
                
            }
        });
        
        mPlayLL.setOnClickListener(this);
        mPlayIV.setOnClickListener(this);
        mDeleteIV.setOnClickListener(this);
        bless_pub_TV.setOnClickListener(this);
        mYinYuanTV.setOnClickListener(this);
        mZhaoCaiTV.setOnClickListener(this);
        mShiYeTV.setOnClickListener(this);
        mJianKangTV.setOnClickListener(this);
        mPingAnTV.setOnClickListener(this);
        mZhiHuiTV.setOnClickListener(this);
        update_image.setOnClickListener(this);
        update_mp3.setOnClickListener(this);
        pub_iamge_delete_IV.setOnClickListener(this);
        
        
        dialog = new TakePhotoDialog(this);
        
        mCropParams = new CropParams();
        
    }
    
    @Override
    public void onClick(View v) {
        // Scratch list of permissions still missing for the clicked button; it starts empty on
        // each click.
        ArrayList<String> permissions = new ArrayList<>();
        switch (v.getId()) {
            case R.id.main_tab_switcher_item_yinyuan:
                type = 1;
                switchView(1);
                break;
            case R.id.main_tab_switcher_item_zhaocai:
                type = 2;
                switchView(2);
                break;
            case R.id.main_tab_switcher_item_shiye:
                type = 3;
                switchView(3);
                break;
            case R.id.main_tab_switcher_item_jiankang:
                type = 4;
                switchView(4);
                break;
            case R.id.main_tab_switcher_item_pingan:
                type = 5;
                switchView(5);
                break;
            case R.id.main_tab_switcher_item_zhihui:
                type = 6;
                switchView(6);
                break;
            case R.id.update_image:
                // On API 23 and above, storage and camera are checked at runtime and only the ones
                // not yet granted are requested. In that case the dialog opens later, from
                // onRequestPermissionsResult. Below 23 the dialog opens at once.
                if (Build.VERSION.SDK_INT >= 23) {
                    permissions.clear();
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        permissions.add(Manifest.permission.CAMERA);
                        
                    }
                    if (permissions.size() > 0) {
                        ActivityCompat.requestPermissions(this, permissions.toArray(new String[permissions.size()]), CODE_PHOTO);
                    } else {
                        // 当都有权限时直接走系统的
                        addPhoto();
                    }
                } else {
                    addPhoto();
                }
                
                break;
            case R.id.update_mp3:
                // Same pattern as the photo button, with audio recording in place of camera and
                // request code 600.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // 先判断有没有权限
                    permissions.clear();
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                    
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                        permissions.add(Manifest.permission.RECORD_AUDIO);
                    }
                    if (permissions.size() > 0) {
                        ActivityCompat.requestPermissions(this, permissions.toArray(new String[permissions.size()]), CODE_VOICE);
                    } else {
                        // 当都有权限时直接走系统的
                        addVoice();
                    }
                    
                } else {
                    addVoice();
                }
                
                break;
            
            case R.id.pub_iamge_delete_IV:
                resetImage();
                break;
            
            case R.id.bless_pub_play_LL:
            case R.id.bless_pub_paly_IV:
                
                // The path is rebuilt from the voice directory and the current name on every click
                // rather than stored.
                String url = new File(PictureUtils.getSdCardVoiceDir(), mVoiceName + ".mp3").getAbsolutePath();
                if (!TextUtils.isEmpty(url)) {
                    MPlayerUtil.play(url);
                }
                
                break;
            
            case R.id.bless_pub_delete_IV:
                // Playback is stopped before the file is deleted; any exception is swallowed, and
                // the name and playback row are cleared either way.
                try {
                    MPlayerUtil.stop();
                    new File(PictureUtils.getSdCardVoiceDir(), mVoiceName + ".mp3").delete();
                } catch (Exception e) {
                }
                mVoiceName = "";
                mRecordLL.setVisibility(View.GONE);
                
                break;
            
            case R.id.bless_pub_TV:
                // 判断参数
                content = edt_bless_pub.getText().toString();
                // Publishing needs at least one of text, an image path or a recording, and the
                // toast appears only when all three are empty. For example, with only a recording,
                // content is "" and the upload still goes ahead.
                if (TextUtils.isEmpty(content) && (paths == null || paths.size() <= 0) && (TextUtils.isEmpty(mVoiceName))) {
                    Toast.makeText(this, "请选择祈福内容", Toast.LENGTH_SHORT).show();
                } else {
                    // The text limit is 100 characters: 100 passes, while 101 shows the limit
                    // toast and nothing is sent.
                    if (content.length() > 100) {
                        Toast.makeText(this, "祈福内容最多只能输入100个字符", Toast.LENGTH_SHORT).show();
                    } else {
                        uploadClifford();
                    }
                }
                break;
            
            default:
                break;
        }
    }
    
    private void uploadClifford() {
        // A user who is not logged in, or is logged in but Preference.acc is null, is sent to
        // login and this screen finishes. The getUserId call below depends on this check, since it
        // reads acc without a null check.
        if (!CUtils.isLogin(this) || (CUtils.isLogin(this) && Preference.acc == null)) {
            Intent in = new Intent(this, LoginActivity.class);
            startActivity(in);
            this.finish();
            return;
        }
        File file = null;
        if (paths != null && paths.size() > 0) {
            String imagepath = paths.get(0);
            file = new File(imagepath);
        }
        
        File voicefile = null;
        if (!TextUtils.isEmpty(mVoiceName)) {
            voicefile = new File(PictureUtils.getSdCardVoiceDir(), mVoiceName + ".mp3");
            
        }
        // Builds the attachment array from whichever files exist on disk. Image and voice give
        // {image, voice}, either one alone gives a one-element array, and neither leaves photos
        // null. The three conditions exclude each other, so at most one assignment runs.
        File[] photos = null;
        if (file != null && file.exists() && voicefile != null && voicefile.exists()) {
            photos = new File[] { file, voicefile };
        }
        if ((file == null || !file.exists()) && voicefile != null && voicefile.exists()) {
            photos = new File[] { voicefile };
        }
        if (file != null && file.exists() && (voicefile == null || !voicefile.exists())) {
            photos = new File[] { file };
        }
        
        HashMap<String, Object> params = new HashMap<String, Object>();
        try {
            params.put("type", type);
            params.put("content", content);
            // The callback method and this class are passed by name, so the response reaches
            // uploadCliffordCallBack through those strings. The wait dialog is shown only when
            // send returns true.
            boolean flag = getNetService().send(getCode(), "uploadClifford", "uploadCliffordCallBack", this.getClass().getName(), "uploadApi", Preference.acc.getUserId(), params, photos, false);
            if (flag) {
                mWaitDialog = new WaitingDialog(this);
                mWaitDialog.setStyle(R.style.dialog);
                mWaitDialog.setContent(getText(R.string.SendData).toString());
                mWaitDialog.showdialog(null);
            }
        } finally {
            params.clear();
        }
        
    }
    
    /**
     * A 200 response with a positive id hides the keyboard, then opens the detail screen and
     * finishes this one. The detail screen gets the id as a string, the content from the response
     * and the first image path. Any other code, or 200 with an id of 0 or less, only shows the
     * response message and keeps the draft for another try.
     */
    public void uploadCliffordCallBack(Messager msg) {
        if (mWaitDialog != null) {
            mWaitDialog.cancel();
            mWaitDialog = null;
        }
        
        if (msg.getResponseCode() == 200) {
            resultId = msg.getParamerInt("id");
            if (resultId > 0) {
                SystemInfoUtil.hideInputManager(this);
                String content = msg.getParamer("content");
                
                Intent in = new Intent(this, MineQfDetailActivity.class);
                in.putExtra("id", "" + resultId);
                in.putExtra("content", content);
                if (paths != null && paths.size() > 0) {
                    String imagepath = paths.get(0);
                    in.putExtra("path", imagepath);
                }
                startActivity(in);
                this.finish();
            } else {
                //msg.getResponseMsg()在code = 200 可能是提示信息
                Toast.makeText(this, msg.getResponseMsg(), Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(this, msg.getResponseMsg(), Toast.LENGTH_LONG).show();
        }
    }
    
    /**
     * Empties the text, removes the recording files and hides the image preview; onDestroy calls
     * it.
     */
    private void clear() {
        /// 清除所有的数据
        content = "";
        edt_bless_pub.setText("");
        
        clearVoice();
        
        resetImage();
        clearImage();
    }
    
    /**
     * 重置语音
     */
    private void clearVoice() {
        try {
            MPlayerUtil.stop();
            new File(PictureUtils.getSdCardVoiceDir(), mVoiceName + ".mp3").delete();
            // After the current recording, every file listed in the voice directory is deleted
            // too. If listFiles returns null, the loop throws and the catch logs it, leaving
            // mVoiceName and the row unchanged.
            File file = PictureUtils.getSdCardVoiceDir();
            File[] files = file.listFiles();
            for (File f : files) {
                f.delete();
            }
            mVoiceName = "";
            mRecordLL.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    protected void onPause() {
        super.onPause();
    }
    
    @Override
    protected void onDestroy() {
        // clear runs after super.onDestroy and inside a try, so a failure while wiping views or
        // files cannot escape the teardown.
        super.onDestroy();
        try {
            clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public void onBackPressed() {
        // The player is stopped and released after the default back handling; failures there are
        // only logged.
        super.onBackPressed();
        try {
            MPlayerUtil.stop();
            MPlayerUtil.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Created once in initView and reused by every addPhoto call.
     */
    private TakePhotoDialog dialog;                                                                     // 选图对话框
    /**
     * Built in initView; onCamera and onGallery set its uri before each capture or pick.
     */
    private CropParams      mCropParams;                                                                // 照片参数
    
    /**
     * 添加图片
     */
    public void addPhoto() {
        DialogInfo info = new DialogInfo();
        info.setTitle(getResources().getString(R.string.open_mode));
        info.setOptionText1(getResources().getString(R.string.take_photo));
        info.setOptionText2(getResources().getString(R.string.photo_album));
        // 显示对话框
        dialog.setStyle(R.style.dialog);
        // The two strings name the handlers for the dialog's two options, in option order: camera
        // first, gallery second.
        dialog.showdialog(info, "onCamera", "onGallery");
    }
    
    /**
     * 拍照
     */
    public void onCamera() {
        // Points the crop params at a fresh empty file in the temp directory. onActivityResult is
        // not overridden here, so the inherited one receives request code 128.
        String fileName = createCacheFile();
        mCropParams.setUri(fileName, PictureUtils.getSdCardTmpDir());
        Intent intent = CropHelper.buildCaptureIntent(mCropParams.uri);
        startActivityForResult(intent, 128);
    }
    
    /**
     * 相册
     */
    public void onGallery() {
        // Same setup as onCamera, but builds a gallery intent and uses request code 129.
        String fileName = createCacheFile();
        mCropParams.setUri(fileName, PictureUtils.getSdCardTmpDir());
        Intent intent = CropHelper.buildGalleryIntent(mCropParams.uri);
        startActivityForResult(intent, 129);
    }
    
    /**
     * Creates an empty file named from the current millisecond and returns only the name; for
     * example 12345 gives 12345.jpg in the temp directory. On an IOException it returns an empty
     * string, which the caller then passes to setUri as the name.
     */
    private String createCacheFile() {
        String n = System.currentTimeMillis() + ".jpg";
        String path = PictureUtils.getSdCardTmpDir().getAbsolutePath() + "/" + n;
        File f = new File(path);
        try {
            if (!f.exists()) {
                f.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
            n = "";
        }
        return n;
    }
    
    @Override
    public void onPhotoCropped(Uri uri) {
        // A null uri is ignored. Otherwise the cropped image is scaled by ImageCompress, and the
        // scaled copy's path is appended to paths and shown in the preview, so that copy is what
        // gets uploaded.
        if (uri != null) {
            String path = PictureUtils.getImagePathFromUri(uri);
            File imageFile = new File(path);
            
            // 缩放
            File file = ImageCompress.scal(Uri.fromFile(imageFile));
            paths.add(file.getAbsolutePath());
            updateImageUI(file);
            
        }
    }
    
    /**
     * 更新UI
     * 
     * @param file
     */
    private void updateImageUI(File file) {
        // Decodes with inSampleSize 4, so a 2000x1600 image loads at about 500x400, a sixteenth of
        // the pixels, which is enough for a preview. Any failure, such as a missing file, is
        // logged and the preview section stays as it was.
        BitmapFactory.Options opt = new BitmapFactory.Options();
        try {
            FileInputStream fis = new FileInputStream(file);
            opt.inDither = false;
            opt.inPurgeable = true;
            opt.inInputShareable = true;
            opt.inSampleSize = 4;
            Bitmap bit = BitmapFactory.decodeStream(fis, null, opt);
            fis.close();
            pub_image_IV.setImageBitmap(bit);
            upload_image_LL.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Clears the preview bitmap and hides its section; the delete button and clear both use it.
     */
    private void resetImage() {
        pub_image_IV.setImageBitmap(null);
        upload_image_LL.setVisibility(View.GONE);
        
        clearImage();
    }
    
    private void clearImage() {
    }
    
    @Override
    public void onCropCancel() {
        // A cancelled crop only shows a toast; paths and the preview stay unchanged.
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
     * Builds a new recording dialog on every call; the dialog is given onVoice by name to report
     * the saved file's base name.
     */
    private void addVoice() {
        VoiceRecordDialog dialog = new VoiceRecordDialog(this);
        dialog.setStyle(R.style.dialog);
        dialog.showdialog(null, "onVoice");
    }
    
    /**
     * The playback row is shown only for a non-empty name, so a null or empty result hides it.
     */
    public void onVoice(String voiceName) {
        mVoiceName = voiceName;
        if (TextUtils.isEmpty(mVoiceName)) {
            mRecordLL.setVisibility(View.GONE);
        } else {
            mRecordLL.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The photo dialog opens only if every requested permission was granted; a single denial
        // keeps it closed. An empty result array, as when the prompt is cancelled, leaves isOk
        // true, so the dialog opens.
        if (requestCode == CODE_PHOTO) {
            
            boolean isOk = true;
            for (int i = 0; i < grantResults.length; i++) {
                // 判断是否有拒绝
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    isOk = false;
                }
            }
            
            if (isOk) {
                addPhoto();
            }
        }
        
        else if (requestCode == CODE_VOICE) {
            // Same rule for the storage and audio prompt, reopening the recording dialog.
            boolean isOk = true;
            for (int i = 0; i < grantResults.length; i++) {
                // 判断是否有拒绝
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    isOk = false;
                }
            }
            
            if (isOk) {
                addVoice();
            }
        }
    }
}
