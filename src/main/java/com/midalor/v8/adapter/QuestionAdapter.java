/*
 * Lists Message items as question rows in a list adapter. getView reuses a recycled row when one
 * is passed in; otherwise it inflates a new row, binds a ViewHolder to it and stores the holder as
 * the row's tag. Either way the holder then fills the row from the item at that position. Tapping
 * a row's text hands its Message to the LiveRoomActivity kept from the constructor.
 */
package com.midalor.v8.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midalor.R;
import com.midalor.adapter.BaseListAdapter;
import com.midalor.v8.act.LiveRoomActivity;
import com.midalor.v8.bean.message.Message;

import java.util.List;

public class QuestionAdapter extends BaseListAdapter<Message> {

    /**
     * Set only when the constructor's context is a LiveRoomActivity; for any other context type it
     * stays null.
     */
    private LiveRoomActivity mLiveRoomActivity;

    public QuestionAdapter(Context context, List<Message> list, int resId) {
        super(context, list, resId);
        if (context instanceof LiveRoomActivity) {
            mLiveRoomActivity = (LiveRoomActivity) context;
        }
    }

    /**
     * These overrides only delegate to BaseListAdapter.
     */
    @Override
    public Context getContext() {
        return super.getContext();
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public Message getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Message data = getItem(position);
        ViewHolder holder;
        // A null convertView means no recycled row is available, so a fresh row gets its holder
        // built and tagged once; later reuse reads the holder back from the tag.
        if (convertView == null) {
            convertView = inflateLayout();
            holder = new ViewHolder();
            holder.initView(convertView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Runs on every call, so a recycled row's text and listener are overwritten with this
        // item's.
        holder.loadData(data);

        return convertView;
    }

    class ViewHolder {

        @BindView(R.id.adapter_question_content_tv)
        TextView contentTV;

        @BindView(R.id.adapter_question_img_ll)
        LinearLayout imgParentLL;

        @BindView(R.id.adapter_question_content2_tv)
        TextView content2TV;

        @BindView(R.id.adapter_question_img_iv)
        ImageView imgIV;

        private void initView(View view) {
            ButterKnife.bind(this, view);
        }

        private void loadData(final Message data) {
            // Status 2 renders through Html.fromHtml, with a colored reply label before the sender
            // and content. Any other value, for example 0, shows plain text: the sender name, a
            // full-width colon, then the content.
            if (data.getQuestionStatus() == 2) {
                String str = "<font color='#2dab7c'>已回复 </font><font color='#333333'>" + data.getSenderUserName() + "：" + data.getContent() + "</font>";
                contentTV.setText(Html.fromHtml(str));
            } else {
                contentTV.setText(data.getSenderUserName() + "：" + data.getContent());
            }

            // A new listener is set on each call and captures this row's data, so a tap on a
            // recycled row answers the current item.
            contentTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLiveRoomActivity.answer(data);
                }
            });
        }
    }
}
