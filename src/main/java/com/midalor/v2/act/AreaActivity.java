/*
 * Lets the user pick a city from a letter-indexed list and save it to the account. initView shows
 * the currently saved city, wires the title bar, side bar and row clicks, then starts AreaTask.
 * AreaTask reads cities.json from assets off the main thread, and back on it fills mData with
 * AreaBean entries sorted for the adapter. The Save action sends the city text shown in
 * mLocationTV to the server. savAreaCallBack, which is named in that request, stores the city
 * locally and returns it to the caller on success.
 */
package com.midalor.v2.act;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.JsonWriter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.core.OverrideTextView;
import com.core.communication.http.spi.Messager;
import com.core.view.ActionBar;
import com.midalor.R;
import com.midalor.act.BaseActivity2;
import com.midalor.constant.Preference;
import com.midalor.dialog.WaitingDialog;
import com.midalor.util.AssetsUtil;
import com.midalor.util.CUtils;
import com.midalor.util.LogUtil;
import com.midalor.util.PinyinComparator;
import com.midalor.v2.adapter.AreaAdapter;
import com.midalor.v2.bean.AreaBean;
import com.midalor.widget.SideBar;

import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 地区
 */
public class AreaActivity extends BaseActivity2 {
  /**
   * Used only as a prefix in AreaTask's log lines.
   */
  private static String TAG = AreaActivity.class.getSimpleName();

  @BindView(R.id.titleBar) ActionBar mTitleBar;
  @BindView(R.id.area_location_TV) OverrideTextView mLocationTV;
  @BindView(R.id.listView) ListView mListView;
  @BindView(R.id.area_sidebar) SideBar mSidebar;
  @BindView(R.id.area_tip_TV) OverrideTextView mTipTV;

  /**
   * Shared with mAdapter and filled in AreaTask.onPostExecute, so every change must be followed by
   * notifyDataSetChanged.
   */
  private List<AreaBean> mData = new ArrayList<>();
  private AreaAdapter mAdapter;
  /**
   * Set only while a save request is pending, and dismissed and cleared by savAreaCallBack.
   */
  private WaitingDialog mWaitDialog;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_area);
    ButterKnife.bind(this);
    initView();
  }

  private void initView() {
    // The account city in "acc_city" takes precedence, and the "city" preference is shown only
    // when it is empty.
    String city = CUtils.getPreString(this, "acc_city");
    mLocationTV.setText(city);
    if (TextUtils.isEmpty(city)) {
      mLocationTV.setText(CUtils.getPreString(this, "city"));
    }
    mTitleBar.setTitle("地区");
    mTitleBar.setBackAction(new ActionBar.Action() {
      @Override public void performAction(View view) {
        onBackPressed();
      }

      @Override public int getDrawable() {
        return R.mipmap.back;
      }

      @Override public int getText() {
        return 0;
      }
    });
    mTitleBar.setRightAction(new ActionBar.Action() {
      @Override public int getDrawable() {
        return 0;
      }

      @Override public int getText() {
        return R.string.save;
      }

      @Override public void performAction(View view) {
        savArea();
      }
    });
    mAdapter = new AreaAdapter(AreaActivity.this, mData, R.layout.adapter_area);
    mListView.setAdapter(mAdapter);

    // The side bar shows the touched letter in mTipTV.
    mSidebar.setTextView(mTipTV);
    //设置右侧触摸监听
    mSidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
      @Override public void onTouchingLetterChanged(String s) {
        //该字母首次出现的位置
        int position = mAdapter.getPositionForSection(s.charAt(0));
        if (position != -1) {
          mListView.setSelection(position);
        }
      }
    });

    mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //获取当前position所对应的对象
        AreaBean info = (AreaBean) parent.getItemAtPosition(position);
        // A tap only changes the shown text; nothing is saved until the Save action runs.
        mLocationTV.setText(info.getName());
      }
    });
    new AreaTask().execute(0);
  }

  /**
   * Empty text sends nothing. The request carries this class's name and the callback method's name
   * as strings, so savAreaCallBack must keep that name. The dialog is shown only when send returns
   * true.
   */
  private void savArea() {
    String area = mLocationTV.getText().toString();
    if (!TextUtils.isEmpty(area)) {
      HashMap<String, Object> params = new HashMap<>();
      params.put("city", area);
      boolean flag = getNetService().send(getCode(), "updateCity", "savAreaCallBack",
          this.getClass().getName(), "userApi", Preference.acc.getUserId(), params);
      if (flag) {
        mWaitDialog = new WaitingDialog(this);
        mWaitDialog.setStyle(R.style.dialog);
        mWaitDialog.setContent(getText(R.string.tip_save).toString());
        mWaitDialog.showdialog(null);
      }
    }
  }

  /**
   * The dialog is closed first whatever the outcome. On 200 the shown city goes into the in-memory
   * account, into "acc_city" (which initView reads first) and into the "area" extra returned with
   * RESULT_OK.
   */
  public void savAreaCallBack(Messager mgr) {
    if (mWaitDialog != null) {
      mWaitDialog.cancel();
      mWaitDialog = null;
    }
    if (mgr.getResponseCode() == 200) {
      Intent in = new Intent();
      String area = mLocationTV.getText().toString();
      in.putExtra("area", area);
      Preference.acc.setCity(area);
      CUtils.setPreString(this, "acc_city", area);
      setResult(RESULT_OK, in);
      finish();
    } else {
      Toast.makeText(this, mgr.getResponseMsg(), Toast.LENGTH_LONG).show();
    }
  }

  /**
   * Copies the name and pinyin of each element of the "data" array in result into cities.json on
   * external storage; any exception is only printed.
   */
  private void writer(String result) {
    try {
      JSONObject object = new JSONObject(result);
      JSONArray array = object.getJSONArray("data");
      String path = Environment.getExternalStorageDirectory().toString() + "/midalor/cities.json";

      JsonWriter write =
          new JsonWriter(new OutputStreamWriter(new FileOutputStream(path), "UTF-8"));
      write.beginArray();
      for (int i = 0; i < array.length(); i++) {
        write.beginObject();
        JSONObject jsonObject = array.getJSONObject(i);
        write.name("name").value(jsonObject.getString("name"));
        write.name("pinyin").value(jsonObject.getString("pinyin"));
        write.endObject();
      }
      write.endArray();
      write.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  class AreaTask extends AsyncTask<Integer, Integer, String> {
    /**
     * Reads the whole asset on the background thread and logs how many milliseconds the read took.
     */
    @Override protected String doInBackground(Integer... params) {
      long t1 = System.currentTimeMillis();
      String result = AssetsUtil.getFromAssets(AreaActivity.this, "cities.json");
      long t2 = System.currentTimeMillis();
      long t = t2 - t1;
      LogUtil.i("MIDALOR", AreaActivity.TAG + ">>>读取时间>>>" + t);
      return result;
    }

    /**
     * Runs on the main thread, so mData and the adapter may be changed here. Each sort letter is
     * the upper-cased first pinyin character, e.g. "beijing" gives "B". Any exception is printed
     * and skips the sort and the refresh.
     */
    @Override protected void onPostExecute(String result) {
      PinyinComparator mPinyinComparator = new PinyinComparator();
      try {
        JSONArray array = new JSONArray(result);
        LogUtil.i("MIDALOR", AreaActivity.TAG + ">>>城市>>>" + result);
        for (int i = 0; i < array.length(); i++) {
          AreaBean info = new AreaBean();
          JSONObject object = array.getJSONObject(i);
          String pinyin = object.getString("pinyin");
          info.setName(object.getString("name"));
          info.setSortLetters(pinyin.substring(0, 1).toUpperCase());
          mData.add(info);
        }
        Collections.sort(mData, mPinyinComparator);
        mAdapter.notifyDataSetChanged();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
}
