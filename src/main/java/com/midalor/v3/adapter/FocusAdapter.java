package com.midalor.v3.adapter;

import android.content.Context;

import com.midalor.R;
import com.midalor.v3.bean.FansBean;

import java.util.List;

/**
 * 关注列表: the rows of {@link FansAdapter} (head and nickname) in the focus row layout's views.
 */
public class FocusAdapter extends FansAdapter {

	public FocusAdapter(Context context, List<FansBean> data, int layoutId) {
		super(context, data, layoutId, R.id.adapter_v3_focus_head_iv, R.id.adapter_v3_focus_name_tv);
	}
}
