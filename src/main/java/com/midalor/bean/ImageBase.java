/*
 * Wraps one ImageView together with a numeric key and a String key, so that a bitmap loaded in the
 * background is shown only if the key it was requested for still matches. The setFile and
 * setRectFile methods decode a file, optionally reshape the bitmap, and hand the setImageBitmap
 * call to the APP context's run method. setBitmap and setCircle apply an already decoded bitmap
 * directly on the calling thread.
 */
package com.midalor.bean;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.core.constant.Constant;
import com.midalor.service.APP;
import com.midalor.util.ImageUtil;
import com.midalor.util.LogUtil;
import com.midalor.util.PictureUtils;

import java.io.File;
import java.io.Serializable;

public class ImageBase implements Serializable {

    private static final long serialVersionUID = -2761682563792755972L;
    private long key = 0;
    private String key1 = "";
    public ImageView view;

    public ImageBase(View v) {
        this.view = (ImageView) v;
    }

    public ImageBase(ImageView view) {
        this.view = view;
    }

    public long getKey() {
        return key;
    }

    /**
     * Only key is stored; results later delivered for any other key are dropped by the key checks
     * below.
     */
    public void setKey(long key, int tid) {
        this.key = key;
    }


    public String getKey1() {
        return key1;
    }

    public void setKey1(String key1) {
        this.key1 = key1;
    }

    public ImageView getView() {
        return view;
    }

    /**
     * Function : 异步加载头像使用
     */
    public void setFile(long file_key, File file, Boolean cut) {
        // A mismatch means the view's key now holds another value, so the stale result is dropped
        // without any call.
        if (this.key == file_key) {// 检测Key
            Bitmap b = PictureUtils.getBitmap(file);
            if (b != null) {
                Bitmap d = b;
                // Three cases: null keeps the decoded bitmap, false gives PictureUtils.toRounded
                // of it, and true first computes toRounded and then replaces it with
                // ImageUtil.toRoundBitmap of the original b.
                if (cut != null) {
                    d = PictureUtils.toRounded(b);
                    if (cut) {
                        d = ImageUtil.toRoundBitmap(b);
                    }
                }
                final Bitmap bm = d;
                try { // 在主线程中设置图片
                    ((APP) Constant.CONTEXT).run(new Runnable() {
                        public void run() {
                            ImageBase.this.view.setImageBitmap(bm);
                        }
                    });
                } catch (Exception e) {
                    // A failure in the cast of Constant.CONTEXT or in scheduling is only logged,
                    // and the view keeps its previous image.
                    LogUtil.e(this.getClass(), e);
                }
            }
        }
    }

    /**
     * Function : 异步加载头像使用
     */
    public void setFile(String file_key, File file, boolean cut) {
        // equals is called on key1, which starts as a non-null String, so a null file_key fails
        // the check instead of throwing.
        if (key1.equals(file_key)) {// 检测Key
            final Bitmap b = PictureUtils.getBitmap(file);
            if (b != null) {
                Bitmap d = PictureUtils.toRounded(b);
                if (cut) {
                    d = ImageUtil.toRoundBitmap(b);
                }
                final Bitmap bm = d;
                try { // 在主线程中设置图片
                    ((APP) Constant.CONTEXT).run(new Runnable() {
                        public void run() {
                            ImageBase.this.view.setImageBitmap(bm);
                        }
                    });
                } catch (Exception e) {
                    LogUtil.e(this.getClass(), e);
                }
            }
        }
    }

    /**
     * Function : 异步加载头像使用
     */
    public void setRectFile(long file_key, File file, boolean cut) {
        if (this.key == file_key) {// 检测Key
            Bitmap b = PictureUtils.getBitmap(file);
            if (b != null) {
                Bitmap d = b;
                // Unlike setFile, false here leaves the bitmap unshaped, giving a rectangular
                // image.
                if (cut == true) {
                    d = ImageUtil.toRoundBitmap(b);
                }
                final Bitmap bm = d;
                try { // 在主线程中设置图片
                    ((APP) Constant.CONTEXT).run(new Runnable() {
                        public void run() {
                            ImageBase.this.view.setImageBitmap(bm);
                        }
                    });
                } catch (Exception e) {
                    LogUtil.e(this.getClass(), e);
                }
            }
        }
    }

    /**
     * Sets the bitmap directly, with no hand-off to the APP context, so callers must already be on
     * the main thread.
     */
    public void setBitmap(long key, Bitmap bit) {
        if (this.key == key) {
            view.setImageBitmap(bit);
        }
    }

    public void setCircle(long key, Bitmap bit) {
        if (this.key == key) {
            view.setImageBitmap(ImageUtil.toRoundBitmap(bit));
        }
    }

    /**
     * There is no key check: the resource replaces whatever is shown, whatever key is current.
     */
    public void setResource(int resid) {
        this.view.setImageResource(resid);
    }

}
