/*
 * Shows one image full screen in a zoomable PhotoView. The image path or URL comes from the
 * intent's phto_path extra and is loaded through the shared image loader. Tapping the photo closes
 * the screen. A long press opens a SavePhotoDialog, and confirming it saves that same path through
 * PictureUtils and shows a toast. onCreate must bind the views before initView attaches listeners
 * to mPhotoView and before initData loads into it.
 */
package com.midalor.v3.act;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.core.imageloader.core.ImagerLoaderHelper;
import com.midalor.R;
import com.midalor.act.BaseActivity2;
import com.midalor.dialog.SavePhotoDialog;
import com.midalor.listener.IPositiveClickListener;
import com.midalor.util.ImageLoaderUtil;
import com.midalor.util.PictureUtils;
import com.midalor.util.ToastUtil;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageBrowserActivity extends BaseActivity2 {

    @BindView(R.id.show_picture_item_photoview)
    PhotoView mPhotoView;

    private String mPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before any content is set, so this line stays ahead
        // of setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_big_picture);
        // Fullscreen hides the status bar so the picture can use the whole screen.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        mPhotoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                // Any tap on the photo, wherever it lands, closes the viewer.
                finish();
            }
        });

        mPhotoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                SavePhotoDialog dialog = new SavePhotoDialog(ImageBrowserActivity.this);
                dialog.setStyle(R.style.dialog);
                dialog.showdialog(null);
                dialog.setPositiveClickListener(new IPositiveClickListener() {
                    @Override
                    public void onPositiveClick() {
                        // Saves the value read from the intent in initData, so by the time the
                        // dialog is confirmed mPath has been set.
                        PictureUtils.savePhoto(mPath);
                        ToastUtil.showLongToast(ImageBrowserActivity.this, "图片已保存至yixiu/image/ 文件夹");
                    }
                });

                // Returning true consumes the long press so it is not also handled as a normal
                // click.
                return true;
            }
        });
    }

    private void initData() {
        // The extra key is read exactly as phto_path, so callers must use that spelling; mPath
        // also feeds the save action.
        mPath = getIntent().getStringExtra("phto_path");
        ImagerLoaderHelper.getImageLoader().displayImage(mPath, mPhotoView,
                new ImageLoaderUtil(mPhotoView));

    }


}
