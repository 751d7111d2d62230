/*
 * Shows the current user's uploaded materials in a grid and lets the user upload, delete or send
 * one. Each network call goes through getNetService().send with a callback method name, and the
 * matching ...CallBack method updates the one mData list shared with the adapter, then refreshes
 * it. An upload starts from the picker in onClick, and onActivityResult routes the result by file
 * suffix to uploadImage or uploadVideo. mWaitDialog is shared by the list and upload calls and is
 * closed by their callbacks. Tapping a cell opens a dialog that can play or view the item, or send
 * it to the activity and close this screen.
 */
package com.midalor.v5.act;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.core.OverrideImageView;
import com.core.OverrideLinearLayout;
import com.core.communication.http.spi.Messager;
import com.core.view.ActionBar;
import com.midalor.R;
import com.midalor.act.BaseActivity2;
import com.midalor.bean.DialogInfo;
import com.midalor.constant.BaseConfig;
import com.midalor.constant.Preference;
import com.midalor.dialog.MaterialDialog;
import com.midalor.dialog.WaitingDialog;
import com.midalor.listener.IPositiveClickListener;
import com.midalor.util.ImageCompress;
import com.midalor.util.LogUtil;
import com.midalor.util.PictureUtils;
import com.midalor.util.ToastUtil;
import com.midalor.v3.act.ImageBrowserActivity;
import com.midalor.v5.adapter.MaterialManageAdapter;
import com.midalor.v5.bean.MaterialBean;

import fm.jiecao.jcvideoplayer_lib.JCFullScreenActivity;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类功能说明  素材管理
 */
public class MaterialManageActivity extends BaseActivity2 {

    private static final String TAG = "MaterialManageActivity";
    @BindView(R.id.gridview)
    GridView mGridview;

    @BindView(R.id.titleBar)
    ActionBar mTitleBar;

    private MaterialManageAdapter mAdapter;

    /**
     * The same list object goes to the adapter in initView, so the callbacks change it in place
     * and call notifyDataSetChanged instead of handing the adapter a new list.
     */
    private List<MaterialBean> mData = new ArrayList<MaterialBean>();
    @BindView(R.id.v5_materical_manage_upload_ll)
    OverrideLinearLayout mUploadLl;

    /**
     * Only one waiting dialog is tracked; each request that shows one overwrites this field, and
     * each matching callback cancels it and sets it to null.
     */
    private WaitingDialog mWaitDialog;

    /**
     * Read in initData from the "primary_key" extra, or -1 when the extra is absent; sendMessage
     * sends it as actId.
     */
    private int mActId;

    @BindView(R.id.no_data_IV)
    OverrideImageView noDataIV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        register(790);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v5_material_manage);
        // Binding must come before initView, which uses mTitleBar and mGridview. initView must
        // come before initData so that mAdapter exists before any callback can notify it.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        mTitleBar.setTitle("素材管理");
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

        mTitleBar.setRightAction(new ActionBar.Action() {
            @Override
            public int getDrawable() {
                return 0;
            }

            @Override
            public int getText() {
                return R.string.edit;
            }

            @Override
            public void performAction(View view) {
                // Toggles the adapter's delete mode. The right label reads complete while delete
                // mode is on and edit while it is off, and notifyDataSetChanged redraws the cells
                // in the new mode.
                if (mAdapter.isDelete()){
                    mTitleBar.setTextRight(R.string.edit);
                    mAdapter.setDelete(false);
                    mAdapter.notifyDataSetChanged();
                }
                else {
                    mTitleBar.setTextRight(R.string.complete);
                    mAdapter.setDelete(true);
                    mAdapter.notifyDataSetChanged();
                }

            }
        });

        mAdapter = new MaterialManageAdapter(this, mData, R.layout.adapter_v5_material_manage);
        mGridview.setAdapter(mAdapter);

        mGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from the clicked position in the adapter, so it is the same bean
                // object held in mData.
                final MaterialBean data = (MaterialBean) parent.getItemAtPosition(position);
                DialogInfo info = new DialogInfo();
                // A formatId of 2 is handled as video and labels the left button with the play
                // text; any other value is handled as an image.
                if (data.getFormatId() == 2){
                    info.setLeftBtnText("播放");
                }
                else {
                    info.setLeftBtnText("查看原图");
                }
                MaterialDialog dialog = new MaterialDialog(MaterialManageActivity.this);
                dialog.setStyle(R.style.dialog);

                dialog.setPositiveClickListener(new IPositiveClickListener() {
                                                    @Override
                                                    public void onPositiveClick() {
                                                        if (data.getFormatId() == 2){
                                                            // The full-screen player gets RESOURCE_URL followed
                                                            // by targetPath.
                                                            JCFullScreenActivity.startActivity(MaterialManageActivity.this, BaseConfig.RESOURCE_URL+data.getTargetPath(), JCVideoPlayerStandard.class, "");
                                                        }
                                                        else {
                                                            Intent intent = new Intent(MaterialManageActivity.this, ImageBrowserActivity.class);
                                                            // replace removes every "mini" substring, not only
                                                            // the first. For example, "x/mini_a.jpg" becomes
                                                            // "x/_a.jpg" before the prefix is added. The extra
                                                            // key "phto_path" is passed exactly as spelled.
                                                            intent.putExtra("phto_path", BaseConfig.RESOURCE_URL+data.getTargetPath().replace("mini",""));
                                                            startActivity(intent);
                                                        }

                                                    }
                                                }


                );

                // The second button sends this item to the activity; on success,
                // sendResourceCallBack closes the screen.
                dialog.setPositiveClickListener2(new IPositiveClickListener() {
                    @Override
                    public void onPositiveClick() {
                        sendMessage(data);
                    }
                });
                dialog.showdialog(info);
            }
        });



    }

    private void initData() {
        mActId = getIntent().getIntExtra("primary_key", -1);
        listResource();
    }

    @OnClick({R.id.v5_materical_manage_upload_ll})
    public void onClick() {
        Intent intent = new Intent();
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[] { "video/*", "image/*" });
        /* 使用Intent.ACTION_GET_CONTENT这个Action */
        intent.setAction(Intent.ACTION_GET_CONTENT);
        /* 取得相片后返回本画面 */
        startActivityForResult(intent, 1);

    }

    /**
     * Requests the user's resource list from resourceApi, with listResourceCallBack named as the
     * reply handler, and then shows a loading dialog that the callback dismisses.
     */
    private void listResource() {
        this.getNetService().send(this.getCode(), "listResource", "listResourceCallBack", this.getClass().getName(),
                "resourceApi", Preference.acc.getUserId(),null);
        mWaitDialog = new WaitingDialog(this);
        mWaitDialog.setStyle(R.style.dialog);
        mWaitDialog.setContent(getText(R.string.loadData).toString());
        mWaitDialog.showdialog(null);
    }

    public void listResourceCallBack(final Messager mgr) {
        if (mWaitDialog != null) {
            mWaitDialog.cancel();
            mWaitDialog = null;
        }

        // On a 200 reply the list is appended to mData rather than replacing it, so any existing
        // items stay ahead of the new ones.
        if (mgr.getResponseCode() == 200) {
            List<MaterialBean> list = mgr.getList(MaterialBean.class);
            mData.addAll(list);
            mAdapter.notifyDataSetChanged();
        } else {
            ToastUtil.showShortToast(this, mgr.getResponseMsg());
        }
    }



    private void uploadImage(File photo){
        // The upload always carries exactly one file.
        File[] files = new File[] { photo };
        this.getNetService().send(this.getCode(), "uploadImage", "uploadImageCallBack", this.getClass().getName(),
                "resourceApi", Preference.acc.getUserId(),null, files, false);
        mWaitDialog = new WaitingDialog(this);
        mWaitDialog.setStyle(R.style.dialog);
        mWaitDialog.setContent(getText(R.string.resouce_upload).toString());
        mWaitDialog.showdialog(null);
    }

    public void uploadImageCallBack(final Messager mgr) {
        if (mWaitDialog != null) {
            mWaitDialog.cancel();
            mWaitDialog = null;
        }

        if (mgr.getResponseCode() == 200) {
            // The server's bean for the new upload is added at the end of the grid.
            MaterialBean info = mgr.getObject(MaterialBean.class);
            mData.add(info);
            mAdapter.notifyDataSetChanged();
        } else {
            ToastUtil.showShortToast(this, mgr.getResponseMsg());
        }
    }


    /**
     * Works like uploadImage but wraps the picked path directly, so the video is sent without any
     * ImageCompress step.
     */
    private void uploadVideo(String path){
        File[] files = new File[] { new File(path) };
        this.getNetService().send(this.getCode(), "uploadVideo", "uploadVideoCallBack", this.getClass().getName(),
                "resourceApi", Preference.acc.getUserId(),null, files, false);
        mWaitDialog = new WaitingDialog(this);
        mWaitDialog.setStyle(R.style.dialog);
        mWaitDialog.setContent(getText(R.string.resouce_upload).toString());
        mWaitDialog.showdialog(null);
    }

    public void uploadVideoCallBack(final Messager mgr) {
        if (mWaitDialog != null) {
            mWaitDialog.cancel();
            mWaitDialog = null;
        }

        if (mgr.getResponseCode() == 200) {
            MaterialBean info = mgr.getObject(MaterialBean.class);
            mData.add(info);
            mAdapter.notifyDataSetChanged();
        } else {
            ToastUtil.showShortToast(this, mgr.getResponseMsg());
        }
    }

    /**
     * The items whose delete was sent and not answered yet. The callback removes the oldest one
     * from mData by object, in the order the requests were sent.
     */
    private List<MaterialBean> mDeletePending = new ArrayList<MaterialBean>();
    public void deleteMaterial(MaterialBean data, int pisition){
        Map<String, Object> params = new HashMap<String, Object>();
        // The id is sent as a string under "ids", holding one id per request. Only a request that
        // is sent waits for a reply.
        params.put("ids", String.valueOf(data.getId()));
        if (this.getNetService().send(this.getCode(), "deleteByIds", "deleteByIdsCallBack", this.getClass().getName(),
                "resourceApi", Preference.acc.getUserId(), params)) {
            mDeletePending.add(data);
        }

    }


    public void deleteByIdsCallBack(final Messager mgr) {
        // The oldest pending item is taken before the response code is checked, so a failed reply
        // still uses up its entry. Example: deleting A and then B queues [A, B]. The first reply
        // takes A, and the next reply pairs with B whatever the first outcome was.
        MaterialBean deleted = mDeletePending.isEmpty() ? null : mDeletePending.remove(0);
        if (mgr.getResponseCode() == 200) {
            // remove(Object) removes by object, not by position.
            if (deleted != null) {
                mData.remove(deleted);
            }
            mAdapter.notifyDataSetChanged();
        } else {
            ToastUtil.showShortToast(this, mgr.getResponseMsg());
        }
    }


    private void  sendMessage(MaterialBean data){
        Map<String, Object> params = new HashMap<String, Object>();
        // actId is -1 when the screen was opened without the "primary_key" extra.
        params.put("actId", mActId);
        params.put("resourceId", data.getId());
        this.getNetService().send(this.getCode(), "sendResource", "sendResourceCallBack", this.getClass().getName(),
                "chatApi", Preference.acc.getUserId(), params);

    }


    public void sendResourceCallBack(final Messager mgr) {
        // A successful send closes this screen; a failure shows the server message and keeps the
        // screen open.
        if (mgr.getResponseCode() == 200) {
            finish();
        } else {
            ToastUtil.showShortToast(this, mgr.getResponseMsg());
        }
    }


    // 处理选取的图片或视频并上传
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only a successful return from the picker started in onClick is handled; every other
        // result goes straight to super.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Uri uri = data.getData();

            // The path is resolved from the returned Uri. An empty result skips both uploads.
            String path = PictureUtils.getPathByUri4kitkat(this, uri);
            LogUtil.e("SUNYI", "MaterialManageActivity>>>path="+path);
            if (!TextUtils.isEmpty(path)){
                // The last dot must sit after index 0. A path with no dot, or one like ".mp4"
                // whose only dot is first, is skipped.
                if (path.lastIndexOf(".") > 0) {
                    String suffix = path.substring(path.lastIndexOf(".") + 1);
                    if (!TextUtils.isEmpty(suffix)){
                        // The suffix is compared case-insensitively, so "IMG_1.JPG" yields "JPG"
                        // and matches jpg. A suffix matching none of the listed formats uploads
                        // nothing.
                        if ("png".equalsIgnoreCase(suffix) || "jpg".equalsIgnoreCase(suffix) || "jpeg".equalsIgnoreCase(suffix) || "gif".equalsIgnoreCase(suffix) || "webp".equalsIgnoreCase(suffix)){
                            File photo = new File(path);
                            // The File returned by ImageCompress.scal is uploaded, not the picked
                            // file itself.
                            photo = ImageCompress.scal(Uri.fromFile(photo));
                            uploadImage(photo);
                        }
                        else if ("mp4".equalsIgnoreCase(suffix) || "3gp".equalsIgnoreCase(suffix)){
                            File photo = new File(path);
                            long size = photo.length();
                            // Converts bytes to MiB: 31457280 bytes gives exactly 30.0 and is
                            // uploaded, while one byte more gives just over 30 and shows the size
                            // toast instead.
                            double d = size/(1024.0*1024);
                            if (d<=30){
                                uploadVideo(path);
                            }
                            else {
                                ToastUtil.showShortToast(this, "视频超过30M，不能上传!!!");
                            }
                        }
                    }
                    // This logs every suffix, including empty and unmatched ones, since it sits
                    // outside the suffix checks.
                    LogUtil.e("SUNYI", "MaterialManageActivity>>>suffix="+suffix);

                }
            }

        }
        // super.onActivityResult runs for every result, whether handled here or not.
        super.onActivityResult(requestCode, resultCode, data);
    }


}
