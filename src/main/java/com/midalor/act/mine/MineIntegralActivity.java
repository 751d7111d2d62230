/*
 * Shows the user's bodhi-seed log and current balance. onCreate sets up the title bar and a list
 * backed by MineIntegralAdapter over the data field, then initData asks "userApi" for
 * "listBodhiLog". listBodhiLogCallBack receives the reply, swaps the adapter's rows for the server
 * list and writes the balance into the hint text.
 */
package com.midalor.act.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.core.OverrideTextView;
import com.core.communication.http.spi.Messager;
import com.core.inject.InjectView;
import com.core.view.ActionBar;
import com.midalor.R;
import com.midalor.act.BaseActivity2;
import com.midalor.adapter.mine.MineIntegralAdapter;
import com.midalor.bean.BodhiLog;
import com.midalor.constant.Preference;
import com.midalor.util.CUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 功能描述：我的菩提子. <br>
 */
public class MineIntegralActivity extends BaseActivity2 {

    @InjectView(id = R.id.mine_integral_titlebar_TB)
    private ActionBar mTitleBar;// 标题栏
    @InjectView(id = R.id.mine_integral_list_lv)
    private ListView myListView;// 菩提子记录列表
    @InjectView(id = R.id.my_ptz_show_TV)
    private OverrideTextView my_ptz_show_TV;// 提示文本

    private MineIntegralAdapter mAdapter;
    /**
     * Starts empty when handed to the adapter and is replaced by the server list on each
     * successful reply.
     */
    private List<BodhiLog> data = new ArrayList<BodhiLog>();// 菩提子记录数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 注册
        register(101);
        setContentView(R.layout.activity_mine_integral);
        initView();
        initData();
    }

    // 初始化控件
    private void initView() {
        mTitleBar.setTitle("我的菩提子");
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
        mAdapter = new MineIntegralAdapter(this, data);
        myListView.setAdapter(mAdapter);

    }

    // 初始化数据
    private void initData() {
        // User id 0 is sent when the user is not logged in or no account is loaded.
        int uid = 0;
        if (CUtils.isLogin(this) && Preference.acc != null)
            uid = Preference.acc.getUserId();
        getNetService().send(this.getCode(), "listBodhiLog",
                "listBodhiLogCallBack", this.getClass().getName(), "userApi",
                uid, null);
    }

    // 列出菩提子记录
    public void listBodhiLogCallBack(Messager mgr) {
        // The data field is reassigned to a new list, so it is passed to the adapter through
        // setData. The adapter still holds the old list it was built with.
        if (mgr.getResponseCode() == 200) {// 操作成功
            data.clear();
            data = mgr.getList(BodhiLog.class);
            mAdapter.setData(data);

            // The balance comes from the "bodhi" parameter; a value of 12 is shown as "您当前可用菩提子 12
            // 颗".
            int bodhi = mgr.getParamerInt("bodhi");
            my_ptz_show_TV.setText("您当前可用菩提子 " + bodhi + " 颗");
        } else {
            // On failure only a toast appears, and the list keeps its previous rows.
            Toast.makeText(this, mgr.getResponseMsg(), Toast.LENGTH_SHORT)
                    .show();
        }

    }


}
