/*
 * Shows the answer screen: after the base activity's setup it inflates the answer layout and binds
 * its annotated views with ButterKnife.
 */
package com.midalor.v3.act.qa;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.midalor.R;
import com.midalor.act.BaseActivity2;

public class AnswerActivity extends BaseActivity2 {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v3_answer);
        ButterKnife.bind(this);
    }
}
