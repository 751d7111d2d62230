/*
 * List adapter that shows contact rows from JoinLogs records: an avatar, a nickname and a
 * three-part info text. getView reuses the ViewHolder tagged on a recycled row; otherwise it
 * inflates the row through the base class and binds the holder's views with Butter Knife. Each
 * call then refills the holder from the item at that position. A long press on the info text
 * passes the full text to the owning ContractActivity.
 */
package com.midalor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.core.imageloader.core.ImagerLoaderHelper;
import com.core.view.CircleImageView;
import com.midalor.R;
import com.midalor.act.activities.ContractActivity;
import com.midalor.bean.JoinLogs;
import com.midalor.constant.BaseConfig;
import com.midalor.util.ImageLoaderUtil;

import java.util.List;

public class ContractAdapter extends BaseListAdapter<JoinLogs> {

	private ContractActivity context;

	public ContractAdapter(Context context, List<JoinLogs> data, int resId) {
		super(context, data, resId);
		// The context must be a ContractActivity; any other Context makes this cast throw
		// ClassCastException.
		this.context = (ContractActivity) context;
	}

	@Override
	public int getCount() {
		return super.getCount();
	}

	@Override
	public long getItemId(int position) {
		return super.getItemId(position);
	}

	@Override
	public JoinLogs getItem(int position) {
		return super.getItem(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final JoinLogs data = getItem(position);
		ViewHolder holder;

		if (convertView == null) {
			convertView = inflateLayout();
			holder = new ViewHolder();
			holder.initView(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.loadData(data);
		return convertView;
	}

	class ViewHolder {
		@BindView(R.id.contract_face_IV)
		CircleImageView faceIV;
		@BindView(R.id.contract_nick_TV)
		TextView nickTV;
		@BindView(R.id.contract_info_TV)
		TextView infoTV;

		private void initView(View view) {
			ButterKnife.bind(this, view);
		}

		private void loadData(JoinLogs data) {
			// Photo paths that are empty or do not start with http are treated as relative and
			// prefixed with BaseConfig.RESOURCE_URL. Full URLs load as given.
			final String url = data.getPhoto();
			if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
				ImagerLoaderHelper.getImageLoader().displayImage(BaseConfig.RESOURCE_URL + url, faceIV,
						new ImageLoaderUtil(faceIV, 1));
			} else
				ImagerLoaderHelper.getImageLoader().displayImage(url, faceIV, new ImageLoaderUtil(faceIV));
			nickTV.setText(data.getNickName());

			// Builds the contact, phone and address parts. Each part falls back to the placeholder
			// text when its field is empty, and the address goes on a second line.
			final StringBuilder info = new StringBuilder("联系人:");
			if (TextUtils.isEmpty(data.getSignName())) {
				info.append("暂无");
			} else
				info.append(data.getSignName());
			info.append("   电话:");
			if (TextUtils.isEmpty(data.getMobile())) {
				info.append("暂无");
			} else
				info.append(data.getMobile());
			info.append("\n收货地址:");
			if (TextUtils.isEmpty(data.getAddress())) {
				info.append("暂无");
			} else
				info.append(data.getAddress());
			infoTV.setText(info.toString());
			// The listener is replaced on every bind, so a recycled row always reports the text of
			// its current item. Returning true consumes the long press.
			infoTV.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					context.onLongClickText(info.toString());
					return true;
				}
			});
		}
	}

}
