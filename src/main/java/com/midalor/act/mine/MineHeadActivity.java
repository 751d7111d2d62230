/*
 * Lets the user replace their avatar with a photo from the camera or the gallery, then crops,
 * saves and uploads it. Tapping either row checks runtime permissions on API 23 and up. If nothing
 * is missing it starts the capture or gallery intent at once; otherwise it requests permissions
 * and resumes in onRequestPermissionsResult. onPhotoCropped, which overrides the base crop
 * activity's hook, decodes the image at mCropParams.uri, writes it to the cache directory and
 * sends it to "uploadApi". photoCallBack handles the reply by storing the new path, evicting the
 * old cached image and finishing with RESULT_OK. mCropParams is built in initView and must exist
 * before any click or crop callback.
 */
package com.midalor.act.mine;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.core.communication.http.spi.Messager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.core.imageloader.core.ImagerLoaderHelper;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.core.inject.InjectView;
import com.core.view.ActionBar;
import com.midalor.R;
import com.midalor.act.BasePhotoCropActivity;
import com.midalor.constant.BaseConfig;
import com.midalor.constant.CropHelper;
import com.midalor.constant.CropParams;
import com.midalor.constant.Preference;
import com.midalor.service.AccountService;
import com.midalor.util.CUtils;
import com.midalor.util.FileUtil;
import com.midalor.util.PictureUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class MineHeadActivity extends BasePhotoCropActivity implements
        View.OnClickListener {
    @InjectView(id = R.id.mine_head_titlebar_TB)
    private ActionBar mTitleBar;// 标题栏

    @InjectView(id = R.id.mine_head_take_photo_LL)
    private LinearLayout mine_head_take_photo_LL;
    @InjectView(id = R.id.mine_head_photo_album_LL)
    private LinearLayout mine_head_photo_album_LL;

    /**
     * Crop settings whose uri is the target for both camera and gallery intents. It is created in
     * initView and returned by getCropParams.
     */
    private CropParams mCropParams = null;

    /**
     * The saved avatar file that gets uploaded. onDestroy drops this reference.
     */
    private File faceFile;
    private Bitmap bmp;
    private AccountService accountService;

    /**
     * Request codes for the permission prompts. They are separate from 128 and 129, which tag the
     * capture and gallery activity requests.
     */
    private static final int CODE_CAMERA = 500;
    private static final int CODE_ALBUM = 600;


    public AccountService getAccountService() {
        return accountService;
    }

    public void setAccountService(AccountService accountService) {
        this.accountService = accountService;
    }

    //Activity在Create时回调
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 注册
        register(101);
        setContentView(R.layout.activity_mine_head);
        initView();
    }

    /**
     * Deletes any leftover face file named after the user id in the face directory, so no old
     * image lingers under that name. It then builds CropParams with the same "<userId>.face" name
     * and wires up the title bar and both option rows.
     */
    private void initView() {
        //在指定文件夹下创建一个对应用户的头像文件
        File nf = new File(PictureUtils.getSdCardFaceDir(), Preference.acc.getUserId() + ".face");
        //如果缓存文件夹存在这个文件
        if (nf.exists() || nf.isFile()) {
            //删除文件
            nf.delete();
        }
        //初始化配置文件
        mCropParams = new CropParams(Preference.acc.getUserId() + ".face");
        mTitleBar.setTitle("头像");
        //自定义返回按钮的动作
        mTitleBar.setBackAction(new ActionBar.Action() {
            @Override
            public int getDrawable() {
                return R.mipmap.back;
            }
            @Override
            public void performAction(View view) {
                // The back arrow closes the screen and replaces the exit transition with the stay
                // and left-to-right animations.
                onBackPressed();
                overridePendingTransition(R.anim.stay_to_stay, R.anim.left_to_right);
            }
            @Override
            public int getText() {
                return 0;
            }
        });

        //设置按钮的点击监听事件
        mine_head_take_photo_LL.setOnClickListener(this);
        mine_head_photo_album_LL.setOnClickListener(this);
    }

    /**
     * The permission list is local and rebuilt on each click. Both rows check
     * WRITE_EXTERNAL_STORAGE and CAMERA and only launch the picker when neither is missing.
     */
    @Override
    public void onClick(View v) {
        ArrayList<String> permissions = new ArrayList<>();
        switch (v.getId()) {
            case R.id.mine_head_take_photo_LL:
                //Android6.0之后，版本兼容性控制
                if (Build.VERSION.SDK_INT >= 23) {
                    //所需权限
                    permissions.clear();
                    // Each ungranted permission is added so that one request covers both.
                    if (ContextCompat.checkSelfPermission
                            (this, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        permissions.add(WRITE_EXTERNAL_STORAGE);
                    }
                    if (ContextCompat.checkSelfPermission
                            (this, CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        permissions.add(CAMERA);
                    }
                    //如果不具有权限则向用户申请权限
                    if (permissions.size() > 0) {
                        // The answer arrives in onRequestPermissionsResult with CODE_CAMERA, which
                        // starts the capture only if every requested permission was granted.
                        ActivityCompat.requestPermissions(this, permissions.toArray(new String[permissions.size()]), CODE_CAMERA);
                    } else {
                        //照相的Action
                        Intent intent = CropHelper.buildCaptureIntent(mCropParams.uri);
                        startActivityForResult(intent, 128);
                    }
                } else {
                    //照相的Action
                    Intent intent = CropHelper.buildCaptureIntent(mCropParams.uri);
                    // Below API 23 permissions are granted at install time, so the capture starts
                    // without a prompt.
                    startActivityForResult(intent, 128);
                }
                break;
            case R.id.mine_head_photo_album_LL:
                if (Build.VERSION.SDK_INT >= 23) {
                    //所需权限
                    permissions.clear();
                    if (ContextCompat.checkSelfPermission
                            (this, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        permissions.add(WRITE_EXTERNAL_STORAGE);
                    }
                    if (ContextCompat.checkSelfPermission
                            (this, CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        permissions.add(CAMERA);
                    }
                    //如果不具有权限则向用户申请权限
                    if (permissions.size() > 0) {
                        // CODE_ALBUM is answered in onRequestPermissionsResult, where a CAMERA
                        // denial does not stop the gallery from opening.
                        ActivityCompat.requestPermissions(this, permissions.toArray(new String[permissions.size()]), CODE_ALBUM);
                    } else {
                        //图库获取图片的Action
                        startActivityForResult(CropHelper.buildGalleryIntent(mCropParams.uri), 129);
                    }
                } else {
                    //图库获取图片的Action
                    startActivityForResult(CropHelper.buildGalleryIntent(mCropParams.uri), 129);
                }
                break;

            default:
                break;
        }
    }

    /**
     * The uri argument is not read; the bitmap is decoded from mCropParams.uri instead. The saved
     * file name is the decimal hashCode of "<userId>.face", so a hash of -905 gives "-905", with
     * no extension. The upload is sent only when saveFile returned an existing regular file;
     * otherwise nothing happens and no message is shown.
     */
    @Override
    public void onPhotoCropped(Uri uri) {
        //将照片的Uri转换为Bitmap
        bmp = CropHelper.decodeUriAsBitmap1(this, mCropParams.uri);
        //创建照片文件的名称
        String filename = String.valueOf((Preference.acc.getUserId() + ".face").hashCode());
        //将Bitmap保存为文件
        faceFile = FileUtil.saveFile(bmp, filename, PictureUtils.getSdCardCacheDir());
        //如果照片存在
        if (faceFile != null && faceFile.isFile()) {
            //就发送信息到服务器进行图片上传
            getNetService().send(
                    getCode(),
                    "photo",
                    "photoCallBack",
                    getClass().getName(),
                    "uploadApi",
                    Preference.acc.getUserId(),
                    new HashMap(),
                    faceFile);
        }
    }

    /**
     * Cancel and failure are both ignored, which leaves the screen open with no message.
     */
    @Override
    public void onCropCancel() {
    }

    @Override
    public void onCropFailed(String message) {
    }

    /**
     * Returns the shared crop settings, which stay null until initView has run in onCreate.
     */
    @Override
    public CropParams getCropParams() {
        return mCropParams;
    }

    /**
     * Handles the upload reply under the callback name passed to send. On 200 it reads
     * "serviceMiniPath" and strips BaseConfig.RESOURCE_URL to keep a relative path, so
     * RESOURCE_URL + "a/b.jpg" becomes "a/b.jpg".
     */
    public void photoCallBack(Messager mgr) {
        if (mgr.getResponseCode() == 200) {
            String url = mgr.getParamer("serviceMiniPath");
            url = url.replace(BaseConfig.RESOURCE_URL, "");

            // The old photo path is captured before setPhoto below, so the runnable evicts the
            // previous image and not the new one.
            final String oel_url = Preference.acc.getPhoto();
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    ImageLoader imgLder = ImagerLoaderHelper.getImageLoader();
                    DiskCache dCache = imgLder.getDiskCache();
                    // The disk cache is keyed by the full url, so the stored relative path is
                    // prefixed again before the lookup.
                    File file = dCache.get(BaseConfig.RESOURCE_URL + oel_url);

                    if (file.exists() && file.isFile()) {
                        file.delete();
                    }

                }
            });

            // The relative path is kept both in memory and in preferences under "acc_photo".
            Preference.acc.setPhoto(url);
            CUtils.setPreString(this, "acc_photo", url);
            Toast.makeText(this, "头像上传成功", Toast.LENGTH_SHORT).show();
            // The result intent carries no extras, so the caller learns only RESULT_OK.
            Intent in = new Intent(this, MineDetailActivity.class);
            setResult(RESULT_OK, in);
            finish();
        } else {
            // Any non-200 reply shows the server message and keeps the screen open for another
            // try.
            Toast.makeText(this, mgr.getResponseMsg(), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the reference is cleared; the saved file stays on disk.
        faceFile = null;
    }

    /**
     * Each branch acts only when its permissions pass. A denial does nothing and shows nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        boolean hasAllAuthority = true;
        if (requestCode == CODE_CAMERA) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    hasAllAuthority = false;
                }
            }
            if (hasAllAuthority) {
                //照相的Action
                Intent intent = CropHelper.buildCaptureIntent(mCropParams.uri);
                startActivityForResult(intent, 128);
            }
        } else if (requestCode == CODE_ALBUM) {
            for (int i = 0; i < grantResults.length; i++) {
                // In the gallery case a CAMERA denial is skipped, so granting storage alone is
                // enough. For example, results of storage granted and camera denied still open the
                // gallery.
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED && !CAMERA.equals(permissions[i])) {
                    hasAllAuthority = false;
                }
            }
            if (hasAllAuthority) {
                //图库获取图片的Action
                startActivityForResult(CropHelper.buildGalleryIntent(mCropParams.uri), 129);
            }
        } else {
            // Any other request code goes to the superclass.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
