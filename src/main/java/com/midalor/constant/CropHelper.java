/*
 * Drives a photo flow that takes or picks a picture and then crops it, through activity results.
 * Callers start the camera or gallery with the intent builders and pass every result to
 * handleResult together with a CropHandler. The handler supplies CropParams and the Activity, and
 * it receives the outcome. A camera result is copied, and rotated upright if needed, into a
 * C_-prefixed cache file that becomes the crop input; the later crop result deletes that cache
 * file. The directory, file name and cache Uri are static, so all callers share them.
 */
package com.midalor.constant;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;

import com.midalor.listener.CropHandler;
import com.midalor.util.BitmapFingerUtil;
import com.midalor.util.FUtils;
import com.midalor.util.FileUtil;
import com.midalor.util.PictureUtils;
import com.midalor.util.SdPicTranUtil;

import java.io.File;
import java.io.FileNotFoundException;

public class CropHelper {

    /**
     * The five request codes are distinct so handleResult can tell which step a result belongs to;
     * any other code is ignored.
     */
    public static final int REQUEST_CROP = 127;

    public static final int REQUEST_CAMERA = 128;

    public static final int REQUEST_GALLERY = 129;

    public static final int REQUEST_CAMERA_ONLY = 130;

    public static final int REQUEST_GALLERY_ONLY = 131;

    public static final String TAG = "CropHelper";

    public static File CROP_FILE_DIR = PictureUtils.getSdCardFaceDir();

    /**
     * Evaluated once when the class loads: with a user id of 42 it is "42.face", and with no
     * account at that time it is "0.face". Later account changes do not update it unless
     * buildUri(File, String) replaces it.
     */
    public static String CROP_CACHE_FILE_NAME = (Preference.acc != null
            ? Preference.acc.getUserId() : 0) + ".face";
    /**
     * Set by the camera branch and consumed by the crop branch, so the camera result must come
     * before the crop result for the cache copy to be removed.
     */
    private static Uri cache_file = null;

    public static Uri buildUri() {
        return Uri.fromFile(CROP_FILE_DIR).buildUpon().appendPath(CROP_CACHE_FILE_NAME).build();
    }

    /**
     * Overwrites both static settings, so later calls to buildUri() return this same location.
     */
    public static Uri buildUri(File sdcard, String name) {
        CROP_CACHE_FILE_NAME = name;
        CROP_FILE_DIR = sdcard;
        return Uri.fromFile(sdcard).buildUpon().appendPath(name).build();
    }

    public static Uri buildUri(File sdcard) {
        CROP_FILE_DIR = sdcard;
        return Uri.fromFile(sdcard).buildUpon().appendPath(CROP_CACHE_FILE_NAME).build();
    }

    public static void handleResult(CropHandler handler, int requestCode, int resultCode,
                                    Intent data) {
        if (handler == null) return;

        // A cancel is reported only for the crop step; a cancelled camera or gallery request
        // returns with no callback.
        if (resultCode == Activity.RESULT_CANCELED) {
            if (requestCode == REQUEST_CROP) handler.onCropCancel();
        } else if (resultCode == Activity.RESULT_OK) {
            CropParams cropParams = handler.getCropParams();
            if (cropParams == null) {
                handler.onCropFailed("CropHandler's params MUST NOT be null!");
                return;
            }

            Activity context = null;
            Uri output = null;
            Intent intent = null;
            switch (requestCode) {
                case REQUEST_CROP:
                    Log.d(TAG, "Photo cropped!");
                    handler.onPhotoCropped(handler.getCropParams().uri);
                    try {
                        // This deletes only the cache copy from the directory holding it.
                        clearCachedCropFile(cache_file);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case REQUEST_CAMERA:
                    intent = buildCropFromUriIntent(handler.getCropParams());
                    try {
                        context = handler.getContext();
                        output = handler.getCropParams().uri;
                        // Decoded before the rotation check so a turned photo can be redrawn; for
                        // an unrotated photo the bitmap goes unused and the file is copied as is.
                        Bitmap temBitmap = BitmapFingerUtil.getBitmap(context.getContentResolver()
                                .openInputStream(output));
                        File out_file = new File(PictureUtils.getImagePathFromUri(output));
                        int d = SdPicTranUtil.readPictureDegree(out_file.getAbsolutePath());
                        // For example, output /p/123.face gives the cache path /p/C_123.face, next
                        // to the original.
                        String cache_file_path = out_file.getParent() + "/" + "C_"
                                + out_file.getName();
                        // 照片有旋转角度时先纠正方向再复制到缓存文件
                        if (d == 0 || d == 360) {
                            FUtils.write(out_file, cache_file_path);
                        } else {
                            temBitmap = SdPicTranUtil.resizeImage(temBitmap, temBitmap.getWidth(),
                                    temBitmap.getHeight(), d);
                            File f = FileUtil.saveFile(temBitmap, out_file.getName(),
                                    PictureUtils.getSdCardFaceDir());
                            FUtils.write(f, cache_file_path);
                        }
                        cache_file = Uri.fromFile(new File(cache_file_path));
                        // The crop intent now reads the cache copy, while its output extra, set by
                        // buildCropIntent, still points at the handler's uri, so the cropped image
                        // is written to that original location.
                        intent.setDataAndType(cache_file, handler.getCropParams().type);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // If an exception is thrown after context is set, the crop still starts with
                    // the data and type from buildCropIntent. If it was thrown earlier, context
                    // stays null and the failure is reported.
                    if (context != null)
                        context.startActivityForResult(intent, REQUEST_CROP);
                    else handler.onCropFailed("CropHandler's context MUST NOT be null!");
                    break;
                case REQUEST_GALLERY:
                    intent = buildCropFromUriIntent(handler.getCropParams());
                    if (data != null && data.getData() != null) {
                        Uri data_uri = null;
                        // On API 19 and later the picked Uri is turned into a file Uri through its
                        // resolved path; older versions pass the picked Uri unchanged. With no
                        // data, the intent keeps params.uri as its input.
                        if (Build.VERSION.SDK_INT >= 19) {
                            data_uri = Uri.fromFile(
                                    new File(PictureUtils.getImagePathFromUri(data.getData())));
                        } else {
                            data_uri = data.getData();
                        }
                        intent.setDataAndType(data_uri, handler.getCropParams().type);
                    }

                    context = handler.getContext();
                    if (context != null)
                        context.startActivityForResult(intent, REQUEST_CROP);
                    else handler.onCropFailed("CropHandler's context MUST NOT be null!");
                    break;
                case REQUEST_CAMERA_ONLY:
                    handler.onPhoto(handler.getCropParams().uri);
                    break;
                case REQUEST_GALLERY_ONLY:
                    Uri uri = null;
                    if (data != null && data.getData() != null) {
                        if (Build.VERSION.SDK_INT >= 19) {
                            uri = Uri.fromFile(
                                    new File(PictureUtils.getImagePathFromUri(data.getData())));
                        } else {
                            uri = data.getData();
                        }
                    }
                    // uri stays null when the result carried no data, and it is passed on as null.
                    handler.onPhoto(uri);
                    break;
            }
        }
    }

    /**
     * Deletes entries in the Uri's parent directory whose name matches, and returns true once the
     * loop ends even if nothing was deleted. A null Uri, or a directory that listFiles cannot read
     * (it returns null and the loop throws), yields false.
     */
    public static boolean clearCachedCropFile(Uri uri) {
        boolean ret = false;
        if (uri != null) {
            try {
                File file = new File(uri.getPath());
                File ff = new File(file.getParent());
                File[] files = ff.listFiles();
                for (File f : files) {
                    if (f.getName().equals(file.getName())) f.delete();
                }
                ret = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    public static Intent buildCropFromUriIntent(CropParams params) {
        Intent intent = buildCropIntent("com.android.camera.action.CROP", params);
        return intent;
    }

    public static Intent buildCropFromGalleryIntent(CropParams params) {
        Intent intent = buildCropIntent(Intent.ACTION_GET_CONTENT, params);
        return intent;
    }

    public static Intent buildGalleryIntent(Uri output) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                .setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
                .putExtra(MediaStore.EXTRA_OUTPUT, output);
        return intent;
    }

    public static Intent buildCaptureIntent(Uri output) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT,
                output);
        return intent;
    }

    /**
     * Copies every CropParams setting into the extras the system crop activity reads. The output
     * is params.uri, the same Uri used as data unless a caller replaces the data afterwards.
     */
    public static Intent buildCropIntent(String action, CropParams params) {
        Intent intent = new Intent(action, null)
                .setDataAndType(params.uri, params.type)
                .putExtra("crop", params.crop)
                .putExtra("scale", params.scale)
                .putExtra("aspectX", params.aspectX)
                .putExtra("aspectY", params.aspectY)
                .putExtra("outputX", params.outputX)
                .putExtra("outputY", params.outputY)
                .putExtra("return-data", params.returnData)
                .putExtra("outputFormat", params.outputFormat)
                .putExtra("noFaceDetection", params.noFaceDetection)
                .putExtra("scaleUpIfNeeded", params.scaleUpIfNeeded)
                .putExtra("output", params.uri);
        return intent;
    }

    public static Bitmap decodeUriAsBitmap(Context context, Uri uri) {
        Bitmap bitmap = null;
        if (context == null || uri == null) return null;

        try {
            // Decodes through getFaceBitmap with 640 by 640 as its size arguments, while
            // decodeUriAsBitmap1 decodes with no size. Both return null for a null argument or a
            // Uri that cannot be opened.
            bitmap = BitmapFingerUtil.getFaceBitmap(context.getContentResolver().openInputStream(uri), 640, 640
            );
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static Bitmap decodeUriAsBitmap1(Context context, Uri uri) {
        Bitmap bitmap = null;
        if (context == null || uri == null) return null;

        try {
            bitmap = BitmapFingerUtil.getBitmap(context.getContentResolver().openInputStream(uri));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
