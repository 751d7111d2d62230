/*
 * Inflates the habit main layout, binds annotated views through ButterKnife once the content view
 * exists so the lookups can succeed, then calls initView for any remaining setup.
 */
package com.midalor.v7.act;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.midalor.R;
import com.midalor.act.BaseActivity2;

public class HabitMainActivity extends BaseActivity2 {

    private static final String TAG = "HabitMainActivity";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v7_habit_main);
        ButterKnife.bind(this);
        initView();
    }


    private void initView() {

    }
}
