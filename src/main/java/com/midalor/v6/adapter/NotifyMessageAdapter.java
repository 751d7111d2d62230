package com.midalor.v6.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.core.imageloader.core.ImagerLoaderHelper;
import com.core.util.GMTime;
import com.midalor.R;
import com.midalor.constant.BaseConfig;
import com.midalor.util.BUtils;
import com.midalor.util.ImageLoaderUtil;
import com.midalor.v3.act.team.PersonalCenterActivity;
import com.midalor.v6.TrendsType;
import com.midalor.v6.bean.NotifyMessage;

import java.util.List;

public class NotifyMessageAdapter extends BaseAdapter {
    /**
     * Used to inflate layouts and to start the profile screen from a tapped avatar.
     */
    private Context context;

    /**
     * Held by reference rather than copied, so count, items and view types all read the caller's
     * list as it is at each call.
     */
    List<NotifyMessage> data;

    private static final int LOVE = 0;

    private static final int COMMONT = 1;

    private static final int GRATUITY = 2;

    public NotifyMessageAdapter(Context context, List<NotifyMessage> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public NotifyMessage getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when items are inserted or removed.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Tells the list view how many recycled-view pools to keep; getItemViewType must return
        // values from 0 through 5 for a recycled view to come back with the right holder.
        return 6;
    }

    @Override
    public int getItemViewType(int position) {
        // The vigour type serves both as the recycling key and, through TrendsType.valueOf in
        // getView, as the layout choice, so rows of different types never share a recycled view.
        return data.get(position).getVigourType();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        TrendsType trendsType = TrendsType.valueOf(type);
        // With nothing to recycle, the code inflates the layout for the type, binds a fresh holder
        // to it, fills it, and keeps the holder in the view's tag for later reuse.
        if (null == convertView) {
            switch (trendsType) {
                case TEXT:
                    // Because the parent is null, the layout's root attributes, such as its
                    // height, are not applied.
                    convertView = LayoutInflater.from(context).inflate(R.layout.adapter_v6_notify_message_text, null);
                    TextViewHolder textViewHolder = new TextViewHolder();
                    textViewHolder.initView(convertView);
                    textViewHolder.loadData(data.get(position), position);
                    convertView.setTag(textViewHolder);
                    break;
                case PICTURE:
                    convertView = LayoutInflater.from(context).inflate(R.layout.adapter_v6_notify_message_image, null);
                    PictureViewHolder pictureViewHolder = new PictureViewHolder();
                    pictureViewHolder.initView(convertView);
                    pictureViewHolder.loadData(data.get(position), position);
                    convertView.setTag(pictureViewHolder);
                    break;
                case VOICE:
                    convertView = LayoutInflater.from(context).inflate(R.layout.adapter_v6_notify_message_voice, null);
                    VoiceViewHolder voiceViewHolder = new VoiceViewHolder();
                    voiceViewHolder.initView(convertView);
                    voiceViewHolder.loadData(data.get(position), position);
                    convertView.setTag(voiceViewHolder);
                    break;
                case VIDEO:
                    convertView = LayoutInflater.from(context).inflate(R.layout.adapter_v6_notify_message_video, null);
                    VideoViewHolder videoViewHolder = new VideoViewHolder();
                    videoViewHolder.initView(convertView);
                    videoViewHolder.loadData(data.get(position), position);
                    convertView.setTag(videoViewHolder);
                    break;
                case GOOD_HABITS:
                    convertView = LayoutInflater.from(context).inflate(R.layout.adapter_v6_notify_message_good_habit, null);
                    GoodHabitViewHolder goodHabitViewHolder = new GoodHabitViewHolder();
                    goodHabitViewHolder.initView(convertView);
                    goodHabitViewHolder.loadData(data.get(position), position);
                    convertView.setTag(goodHabitViewHolder);
                    break;
            }
        } else {
            // A recycled view comes from the pool for the same view type, so its tag holds the
            // holder class for this type and the cast holds; only the data is refilled.
            switch (trendsType) {
                case TEXT:
                    TextViewHolder textViewHolder = (TextViewHolder) convertView.getTag();
                    textViewHolder.loadData(data.get(position), position);
                    break;
                case PICTURE:
                    PictureViewHolder pictureViewHolder = (PictureViewHolder) convertView.getTag();
                    pictureViewHolder.loadData(data.get(position), position);
                    break;
                case VOICE:
                    VoiceViewHolder voiceViewHolder = (VoiceViewHolder) convertView.getTag();
                    voiceViewHolder.loadData(data.get(position), position);
                    break;
                case VIDEO:
                    VideoViewHolder videoViewHolder = (VideoViewHolder) convertView.getTag();
                    videoViewHolder.loadData(data.get(position), position);
                    break;
                case GOOD_HABITS:
                    GoodHabitViewHolder goodHabitViewHolder = (GoodHabitViewHolder) convertView.getTag();
                    goodHabitViewHolder.loadData(data.get(position), position);
                    break;

            }
        }
        return convertView;
    }

    /**
     * Base holder for the five views that every notification layout must contain. Subclasses add
     * fields for their own layout, and ButterKnife binds by the runtime class, so initView fills
     * the subclass fields as well.
     */
    class ViewHolder {
        @BindView(R.id.adapter_notify_message_head_iv)
        ImageView headIV;

        @BindView(R.id.adapter_notify_message_name_tv)
        TextView nameTV;

        @BindView(R.id.adapter_notify_message_comment_tv)
        TextView commentTV;

        @BindView(R.id.adapter_notify_message_love_iv)
        ImageView loveIV;

        @BindView(R.id.adapter_notify_message_time_tv)
        TextView timeTV;

        protected void initView(View view) {
            ButterKnife.bind(this, view);
        }

    }

    class TextViewHolder extends ViewHolder {

        @BindView(R.id.adapter_notify_message_content_tv)
        TextView contentTV;

        protected void initView(View view) {
            super.initView(view);

        }

        private void loadData(NotifyMessage data, int position) {
            initData(this, data, position);
            contentTV.setText(data.getVigourContent());
        }
    }

    class PictureViewHolder extends ViewHolder {
        @BindView(R.id.adapter_notify_message_logo_iv)
        ImageView logoIV;

        protected void initView(View view) {
            super.initView(view);
        }

        private void loadData(NotifyMessage data, int position) {
            initData(this, data, position);
            // Empty content shows the bundled placeholder. Otherwise the content is taken as a
            // path relative to RESOURCE_URL, so a value such as a/b.jpg loads from RESOURCE_URL
            // followed by a/b.jpg.
            if (TextUtils.isEmpty(data.getVigourContent())) {
                logoIV.setImageResource(R.mipmap.default_644_320);
            } else {
                ImagerLoaderHelper.getImageLoader().displayImage(BaseConfig.RESOURCE_URL + data.getVigourContent(), logoIV, new ImageLoaderUtil(logoIV));
            }
        }
    }

    /**
     * This holder adds no fields of its own, so its loadData only fills the shared header.
     */
    class VoiceViewHolder extends ViewHolder {

        protected void initView(View view) {
            super.initView(view);

        }

        private void loadData(NotifyMessage data, int position) {
            initData(this, data, position);
        }
    }

    class VideoViewHolder extends ViewHolder {
        @BindView(R.id.adapter_notify_message_logo_iv)
        ImageView logoIV;

        protected void initView(View view) {
            super.initView(view);
        }

        private void loadData(NotifyMessage data, int position) {
            initData(this, data, position);
            // The rule is the same as for the picture row: empty content gives the placeholder,
            // and otherwise RESOURCE_URL is prefixed.
            if (TextUtils.isEmpty(data.getVigourContent())) {
                logoIV.setImageResource(R.mipmap.default_644_320);
            } else {
                ImagerLoaderHelper.getImageLoader().displayImage(BaseConfig.RESOURCE_URL + data.getVigourContent(), logoIV, new ImageLoaderUtil(logoIV));
            }
        }
    }

    class GoodHabitViewHolder extends ViewHolder {

        protected void initView(View view) {
            super.initView(view);
        }

        private void loadData(NotifyMessage data, int position) {
            initData(this, data, position);
        }
    }

    /**
     * Fills the views that all holders share. It is called from every loadData, for new and
     * recycled rows alike, so each view it sets is reset for the current item.
     */
    private void initData(ViewHolder holder, final NotifyMessage data, final int position) {
        // The avatar source has three cases: empty gives the placeholder, a value starting with
        // http is loaded as given, and anything else is appended to RESOURCE_URL.
        if (TextUtils.isEmpty(data.getCreateUserPhoto())) {
            holder.headIV.setImageResource(R.mipmap.default_644_320);
        } else if (data.getCreateUserPhoto().startsWith("http")) {
            ImagerLoaderHelper.getImageLoader().displayImage(data.getCreateUserPhoto(), holder.headIV, new ImageLoaderUtil(holder.headIV, 1));
        } else {
            ImagerLoaderHelper.getImageLoader().displayImage(BaseConfig.RESOURCE_URL + data.getCreateUserPhoto(), holder.headIV, new ImageLoaderUtil(holder.headIV, 1));
        }
        // A new listener is set on each load and captures this item's data, so a recycled row
        // opens the profile of the user it now shows, not the earlier one.
        holder.headIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PersonalCenterActivity.class);
                intent.putExtra("primary_key", data.getCreateUserId());
                context.startActivity(intent);
            }
        });
        String name = data.getCreateUserName();
        // Names that are phone numbers get their middle digits masked
        if (BUtils.isMobile(name)) {
            // Only 11-character numbers are masked. For 12345678901, substring(0,3) is 123 and
            // substring(7) is 8901, which gives 123****8901.
            if (name.length() == 11) {
                holder.nameTV.setText(name.substring(0, 3) + "****" + name.substring(7, name.length()));
            }
        } else {
            holder.nameTV.setText(name);
        }
        holder.timeTV.setText(GMTime.format6(data.getCreateTime()));
        // The message kind decides the right-hand area: 0 shows the love icon and hides the
        // comment, while 1 and 2 show the message text and hide the icon. Both views are set in
        // each case because a recycled row may still carry the other state.
        switch (data.getSmsType()) {
            case 0:
                holder.loveIV.setVisibility(View.VISIBLE);
                holder.commentTV.setVisibility(View.GONE);
                break;
            case 1:
            case 2:
                holder.commentTV.setText(data.getSmsContent());
                holder.commentTV.setVisibility(View.VISIBLE);
                holder.loveIV.setVisibility(View.GONE);
                break;
        }

    }

}
