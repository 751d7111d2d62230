/*
 * Inflates the create-habit layout, binds annotated views through ButterKnife after the content
 * view is set so lookups find them, then calls initView for further setup.
 */
package com.midalor.v7.act;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.midalor.R;
import com.midalor.act.BaseActivity2;

public class CreateHabitActivity extends BaseActivity2 {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v7_create_habit);
        ButterKnife.bind(this);
        initView();
    }


    private void initView() {

    }
}
