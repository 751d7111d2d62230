/*
 * Shows the answer detail screen by inflating its layout after the base activity's setup, then
 * binding any annotated views with ButterKnife.
 */
package com.midalor.v3.act.qa;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.midalor.R;
import com.midalor.act.BaseActivity2;

@Deprecated
public class AnswerDetailActivity extends BaseActivity2 {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v3_answer_detail);
        ButterKnife.bind(this);
    }
}
