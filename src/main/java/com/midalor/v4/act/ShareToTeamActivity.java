/*
 * Lists the user's teams and uploads a photo, whose path comes from the launching intent, to the
 * team the user taps. onCreate binds the views, builds the adapter over mData and then requests
 * all teams, naming getAllTeamCallBack as the reply handler. That handler keeps only teams with
 * status 1 and refreshes the list. A tap calls share, which sends the photo and shows a waiting
 * dialog. shareCallBack closes that dialog, then finishes the activity on response code 200 or
 * shows the server's message otherwise.
 */
package com.midalor.v4.act;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.core.communication.http.spi.Messager;
import com.core.view.ActionBar;
import com.midalor.R;
import com.midalor.act.BaseActivity2;
import com.midalor.constant.Preference;
import com.midalor.dialog.WaitingDialog;
import com.midalor.util.CUtils;
import com.midalor.util.LogUtil;
import com.midalor.util.ToastUtil;
import com.midalor.v3.bean.TeamBean;
import com.midalor.v4.adapter.Share2TeamAdapter;
import com.midalor.widget.VListView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * @描述 分享到
 */
public class ShareToTeamActivity extends BaseActivity2 {
  private static final String TAG = ShareToTeamActivity.class.getSimpleName();
  @BindView(R.id.titleBar) ActionBar mTitleBar;
  @BindView(R.id.listView) VListView mListView;
  /**
   * The adapter is given this same list, so adding to it and notifying the adapter is how rows
   * appear.
   */
  List<TeamBean> mData = new ArrayList<>();
  private Share2TeamAdapter mAdapter;
  private WaitingDialog mWaitDialog;

  @Override protected void onCreate(Bundle savedInstanceState) {
    register(740);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_v4_share_to_team);
    // Binding must follow setContentView so the ids resolve, and initView needs the bound fields.
    ButterKnife.bind(this);
    initView();
    initData();
  }

  private void initView() {
    mTitleBar.setTitle("分享到");
    mTitleBar.setBackAction(new ActionBar.Action() {
      @Override public int getText() {return 0;}
      @Override public void performAction(View view) { onBackPressed();}
      @Override public int getDrawable() {return R.mipmap.back;}
    });

    mAdapter = new Share2TeamAdapter(this, mData, R.layout.adapter_v4_share_to_team);
    mListView.setAdapter(mAdapter);
    mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TeamBean teamBean = (TeamBean)parent.getItemAtPosition(position);
        share(teamBean.getId());
      }
    });

  }

  private void initData() {
    // The user id falls back to 0 when no account is stored. getCode and the class name route the
    // reply back to this activity.
    getNetService().send(getCode(), "listAllTeam", "getAllTeamCallBack", getClass().getName(),
        "teamApi", Preference.acc != null ? Preference.acc.getUserId() : 0, null);
  }

  @SuppressWarnings("unchecked") public void getAllTeamCallBack(Messager msg) {
    if (msg.getResponseCode() == 200) {
      List<TeamBean> data = msg.getList(TeamBean.class);
      LogUtil.i("SUNYI","ShareToTeamActivity>>>"+data);
      if (data.size() > 0) {
        // The iterator's remove drops teams during the loop without a
        // ConcurrentModificationException. For example, statuses 1, 0, 1 leave two teams.
        Iterator<TeamBean> it = data.iterator();
        while (it.hasNext()) {
          TeamBean t = it.next();
          LogUtil.i("SUNYI", "ShareToTeamActivity>>>status=" + t.getStatus());
          if (t.getStatus() != 1) {
            it.remove();
          }
        }
      }
      // Appends to the adapter's list and then notifies it so the rows redraw.
      mData.addAll(data);
      mAdapter.notifyDataSetChanged();
    }
  }


  /**
   * The extra key "phto_path" must match the sender's spelling exactly. If it is missing, new
   * File(null) throws, the catch reports it with a toast, and nothing is sent. uid stays 0 when no user is
   * logged in.
   */
  private void share(int teamId) {
    Map<String, Object> param = new HashMap<>();
    int uid = 0;
    try {
      String photoPath = getIntent().getStringExtra("phto_path");
      File photo = new File(photoPath);
      File[] f = { photo };
      param.put("clientNum", 6);
      param.put("teamId", teamId);
      if (CUtils.isLogin(this) && Preference.acc != null) uid = Preference.acc.getUserId();
      // The waiting dialog is shown only when send reports true. If it reports false, nothing is
      // shown.
      boolean success = getNetService().send(getCode(), "share", "shareCallBack",
          getClass().getName(), "nodeApi", uid, param, f, false);
      if (success) {
        mWaitDialog = new WaitingDialog(this);
        mWaitDialog.setStyle(R.style.dialog);
        mWaitDialog.setContent(getText(R.string.share).toString());
        mWaitDialog.showdialog(null);
      }
    } catch (Exception e) {
      e.printStackTrace();
      ToastUtil.showShortToast(this, "分享失败");
    } finally {
      param.clear();
    }
  }

  @SuppressWarnings("unchecked") public void shareCallBack(Messager msg) {
    // The dialog is closed and dropped before the result is checked, so it goes away on success
    // and on failure alike.
    if (mWaitDialog != null) {
      mWaitDialog.cancel();
      mWaitDialog = null;
    }
    if (msg.getResponseCode() == 200) {
      finish();
    } else {
      ToastUtil.showShortToast(this, msg.getResponseMsg());
    }
  }
}
