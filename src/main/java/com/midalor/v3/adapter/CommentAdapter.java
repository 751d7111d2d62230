/*
 * Adapts a list of CommentBean items to rows of the layout passed as id, reusing each row's
 * ViewHolder through the view tag. getView inflates and binds a holder only for a fresh row, then
 * calls loadData, which rebuilds the reply area from the row's position; addComment fills that
 * area with a given number of identical styled reply lines.
 */
package com.midalor.v3.adapter;

import android.content.Context;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.core.OverrideLinearLayout;
import com.core.OverrideRelativeLayout;
import com.core.constant.Constant;
import com.midalor.R;
import com.midalor.adapter.BaseListAdapter;
import com.midalor.v3.bean.CommentBean;

import java.util.List;

/**
 * <p>
 * 描述 评论列表adapter
 */
public class CommentAdapter extends BaseListAdapter<CommentBean> {

	/**
	 * Kept for building reply TextViews and reading resources in addComment.
	 */
	private Context context;

	public CommentAdapter(Context context, List<CommentBean> data, int id) {
		super(context, data, id);
		this.context = context;
	}

	@Override
	public long getItemId(int position) {
		return super.getItemId(position);
	}

	@Override
	public int getCount() {
		return super.getCount();
	}

	@Override
	public CommentBean getItem(int position) {
		return super.getItem(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentBean data = getItem(position);
		ViewHolder holder;
		// A recycled row already carries its holder in its tag, so binding happens once per
		// inflated view.
		if (null == convertView) {
			convertView = inflateLayout();
			holder = new ViewHolder();
			holder.initView(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.loadData(data, position);
		return convertView;
	}

	class ViewHolder {

		@BindView(R.id.adapter_v3_comment_root1_rl)                     //根布局
		OverrideRelativeLayout root1LL;
		@BindView(R.id.adapter_v3_comment_root2_rl)                     //根布局
		OverrideRelativeLayout root2LL;
		@BindView(R.id.adapter_v3_comment_head_iv)                      //头像图片框
		ImageView headIV;
		@BindView(R.id.adapter_v3_comment_name_tv)                      //名称
		TextView nameTV;
		@BindView(R.id.adapter_v3_comment_time_tv)                      //时间
		TextView timeTV;
		@BindView(R.id.adapter_v3_comment_content_tv)                   //内容
		TextView contentTV;
		@BindView(R.id.adapter_v3_comment_list_ll)                      //评论列表LL
		OverrideLinearLayout commentListLL;
		@BindView(R.id.adapter_v3_comment_share_tv)                     //分享
		TextView shareTV;
		@BindView(R.id.adapter_v3_comment_love_tv)                      //赞
		TextView loveTV;
		@BindView(R.id.adapter_v3_comment_comment_tv)                   //评论
		TextView commentTV;
		@BindView(R.id.adapter_v3_comment_gratuity_ll)                  //打赏列表区域LL
		OverrideLinearLayout gratuityLL;

		private void initView(View view) {
			ButterKnife.bind(ViewHolder.this, view);
		}

		public void loadData(CommentBean data, int position) {
			// Rows are recycled, so old reply lines are removed first; otherwise each reuse would
			// stack more lines under the previous ones.
			commentListLL.removeAllViews();
			// Positions 0 to 5 get position + 1 reply lines, e.g. position 3 gets 4; any later
			// position gets none.
			if (position == 0) {
				addComment(commentListLL, 1);
			} else if (position == 1) {
				addComment(commentListLL, 2);
			} else if (position == 2) {
				addComment(commentListLL, 3);
			} else if (position == 3) {
				addComment(commentListLL, 4);
			} else if (position == 4) {
				addComment(commentListLL, 5);
			} else if (position == 5) {
				addComment(commentListLL, 6);
			}
		}
	}

	/**
	 * 设置文本
	 */
	private void addComment(LinearLayout commentLL, int total) {
		// total is the number of lines added; 0 or less adds nothing.
		for (int i = 0; i < total; i++) {
			TextView replyTV = new TextView(context);
			String text = "<font color='#2dab7c'>哆啦A梦</font><font color='#858585'>回复</font>"
					+ "<font color='#2dab7c'>大雄：</font><font color='#858585'>你真厉害!!!!</font>";
			replyTV.setText(Html.fromHtml(text));
			replyTV.setTextColor(context.getResources().getColor(R.color.black));
			// The size is in raw pixels scaled by Constant.scaling_x and truncated, e.g. a factor
			// of 1.5 gives 25 * 1.5 = 37.5, so 37 px.
			replyTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (25 * Constant.scaling_x));
			// Padding is in pixels and is not scaled.
			replyTV.setPadding(20, 10, 20, 10);

			commentLL.addView(replyTV);
		}
	}

}
