/*
 * Feeds a list of chat messages to a list view and draws each one as a comment, question or enjoy
 * row, chosen by the class of its content. getItemViewType picks the row kind. getView inflates or
 * reuses a row and hands the message to that kind's holder. Each holder's loadData fills in the
 * time, text, name and avatar from the message and its JSON extra. Avatar taps, long presses and
 * the answer button call back into the hosting TalkActivity, which is kept only when the context
 * is one; otherwise those taps do nothing, or the listener is never set.
 */
package com.midalor.v5.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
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
import com.midalor.act.BaseActivity2;
import com.midalor.constant.BaseConfig;
import com.midalor.util.BUtils;
import com.midalor.util.ImageLoaderUtil;
import com.midalor.v5.act.TalkActivity;
import com.midalor.v5.bean.CommentMessage;
import com.midalor.v5.bean.EnjoyMessage;
import com.midalor.v5.bean.QuestionMessage;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class QCAdapter extends BaseAdapter {

    private Context context;

    /**
     * Replaced by the constructor's list without copying, so the adapter reads the caller's list
     * directly and getCount needs it to be non-null.
     */
    private List<Message> data = new ArrayList<>();

    /**
     * Set only when the context is a TalkActivity; while null, avatar taps and text copying do
     * nothing.
     */
    private TalkActivity mTalkActivity;

    public QCAdapter(BaseActivity2 context, List<Message> data) {
        this.context = context;
        this.data = data;
        if (context instanceof TalkActivity) {
            mTalkActivity = (TalkActivity) context;
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Message getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes whenever items before it are
        // inserted or removed.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must be at least the number of distinct values getItemViewType returns (0, 1 and 2
        // here), because the list view keeps one pool of reusable rows per type.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        Message msg = data.get(position);
        MessageContent mc = msg.getContent();
        // Type 0 covers CommentMessage and also any content not matched below; QuestionMessage
        // gives 1 and EnjoyMessage gives 2.
        int type = 0;
        if (!(mc instanceof CommentMessage)) {
            if (mc instanceof QuestionMessage) {
                type = 1;
            } else if (mc instanceof EnjoyMessage) {
                type = 2;
            }
        }
        return type;
    }

    /**
     * A new row is inflated, bound and tagged with its message's hashCode. A recycled row is bound
     * again only when that stored hash is missing or differs from the hashCode of the message at
     * its new position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The same type chooses both the layout to inflate and the holder class expected on a
        // recycled row.
        int viewType = getItemViewType(position);
        if (convertView == null) {
            switch (viewType) {
                case 0:
                    // Inflating with a null parent ignores the layout params of the row's root.
                    // The holder binds its views once here and is stored as the view's tag for
                    // reuse.
                    convertView = LayoutInflater.from(context).inflate(R.layout.adapter_v5_qc_comment, null);
                    CommentViewHolder commentVH = new CommentViewHolder();
                    commentVH.initView(convertView);
                    commentVH.loadData(data.get(position));
                    convertView.setTag(commentVH);
                    // The message's hashCode is stored under a separate tag key, so a later reuse
                    // can tell whether this row still shows the same message.
                    convertView.setTag(R.id.tag_first, data.get(position).hashCode());
                    break;
                case 1:
                    convertView = LayoutInflater.from(context).inflate(R.layout.adapter_v5_qc_question, null);
                    QuestionViewHolder questionVH = new QuestionViewHolder();
                    questionVH.initView(convertView);
                    questionVH.loadData(data.get(position));
                    convertView.setTag(questionVH);
                    convertView.setTag(R.id.tag_first, data.get(position).hashCode());
                    break;
                case 2:
                    convertView = LayoutInflater.from(context).inflate(R.layout.adapter_v5_qc_enjoy, null);
                    EnjoyViewHolder enjoyVH = new EnjoyViewHolder();
                    enjoyVH.initView(convertView);
                    enjoyVH.loadData(data.get(position));
                    convertView.setTag(enjoyVH);
                    convertView.setTag(R.id.tag_first, data.get(position).hashCode());
                    break;
            }
        } else {
            // The row is tagged with the message it shows, so a row recycled for another position
            // or message is bound again.
            Object obj = convertView.getTag(R.id.tag_first);
            // The list view passes back only rows of the same view type, so the instanceof check
            // normally holds; if the tag is another holder, the row is not refilled.
            switch (viewType) {
                case 0:
                    if (convertView.getTag() instanceof CommentViewHolder) {
                        CommentViewHolder commentVH = (CommentViewHolder) convertView.getTag();
                        // Example: the tag holds 12345 from the message drawn earlier; if
                        // data.get(position) now hashes to 67890, loadData refills the row, while
                        // an equal hash skips the work. A missing tag also forces a refill.
                        if (obj == null || Integer.parseInt(obj.toString()) != data.get(position).hashCode()) {
                            commentVH.loadData(data.get(position));
                        }
                    }
                    break;
                case 1:
                    if (convertView.getTag() instanceof QuestionViewHolder) {
                        QuestionViewHolder questionVH = (QuestionViewHolder) convertView.getTag();
                        if (obj == null || Integer.parseInt(obj.toString()) != data.get(position).hashCode()) {
                            questionVH.loadData(data.get(position));
                        }
                    }
                    break;
                case 2:
                    if (convertView.getTag() instanceof EnjoyViewHolder) {
                        EnjoyViewHolder enjoyVH = (EnjoyViewHolder) convertView.getTag();
                        if (obj == null || Integer.parseInt(obj.toString()) != data.get(position).hashCode()) {
                            enjoyVH.loadData(data.get(position));
                        }
                    }
                    break;
            }
            // Recorded after any refill, so the next reuse compares against the message now shown.
            convertView.setTag(R.id.tag_first, data.get(position).hashCode());
        }
        return convertView;
    }


    /**
     * Holds the four views of an enjoy row; initView must fill the fields through ButterKnife
     * before loadData touches them.
     */
    class EnjoyViewHolder {
        @BindView(R.id.adapter_qc_enjoy_head_iv)//头像
                ImageView headIV;

        @BindView(R.id.adapter_qc_enjoy_name_tv)//用户昵称
                TextView nameTV;

        @BindView(R.id.adapter_qc_enjoy_time_tv)//时间
                TextView timestampTV;

        @BindView(R.id.adapter_qc_enjoy_content_tv)//内容
                TextView contentTV;

        private void initView(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * Casts the content to EnjoyMessage, which holds for rows of type 2. Listeners are
         * reassigned on every call so they capture the message now shown.
         */
        public void loadData(final Message data) {
            //显示时间
            long sentTime = data.getSentTime();
            String time = GMTime.formatMDHM(sentTime);
            timestampTV.setText(time);

            //显示内容
            MessageContent mc = data.getContent();
            final EnjoyMessage msg = (EnjoyMessage) mc;
            contentTV.setText(msg.getContent());

            //显示用户信息
            String userInfo = msg.getExtra();
            // The extra must be JSON with both username and photo keys. If parsing or either
            // lookup throws, the catch only logs it, and the name, avatar and avatar listener keep
            // whatever they had before.
            try {
                JSONObject json = new JSONObject(userInfo);
                String username = json.getString("username");
                String photo = json.getString("photo");
                // A name that BUtils.isMobile accepts is masked only when it has 11 characters:
                // 12345678901 shows as 123****8901, keeping the first three and the last four. Any
                // other length leaves nameTV unchanged.
                if (BUtils.isMobile(username)) {
                    if (username.length() == 11) {
                        nameTV.setText(username.substring(0, 3) + "****" + username.substring(7, username.length()));
                    }
                } else {
                    nameTV.setText(username);
                }
                // A photo starting with http is used as a full URL; anything else, including an
                // empty value, is appended to BaseConfig.RESOURCE_URL.
                if (!TextUtils.isEmpty(photo) && photo.startsWith("http"))
                    ImagerLoaderHelper.getImageLoader().displayImage(photo, headIV, new ImageLoaderUtil(headIV, 1));
                else
                    ImagerLoaderHelper.getImageLoader().displayImage(BaseConfig.RESOURCE_URL + photo, headIV, new ImageLoaderUtil(headIV, 1));
                headIV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tap hands the whole message to personalCenter; without a
                        // TalkActivity host it does nothing.
                        if (mTalkActivity != null)
                            mTalkActivity.personalCenter(data);
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Holds a question row's views; huidaTV serves as an answer button for some group roles.
     */
    class QuestionViewHolder {
        @BindView(R.id.adapter_qc_question_head_iv)//头像
                ImageView headIV;

        @BindView(R.id.adapter_qc_question_name_tv)//用户昵称
                TextView nameTV;

        @BindView(R.id.adapter_qc_question_time_tv)//时间
                TextView timestampTV;

        @BindView(R.id.adapter_qc_question_content_tv)//内容
                TextView contentTV;

        @BindView(R.id.adapter_qc_question_huida_tv)//回答
                TextView huidaTV;

        private void initView(View view) {
            ButterKnife.bind(this, view);
        }

        public void loadData(final Message data) {
            //显示时间
            long sentTime = data.getSentTime();
            String time = GMTime.formatMDHM(sentTime);
            timestampTV.setText(time);

            //显示内容
            MessageContent mc = data.getContent();
            final QuestionMessage msg = (QuestionMessage) mc;

            // The content is prefixed with an inline image tag whose src keeps its curly quotes,
            // so Html.fromHtml passes the source, quotes included, to the ImageGetter, which
            // compares it against the same quoted string.
            String html = "<img src=‘wen2’>" + "<font>" + msg.getContent() + "</font>";
            Spanned sp = Html.fromHtml(html, new Html.ImageGetter() {
                @Override
                public Drawable getDrawable(String source) {
                    Log.d("source", source);
                    Drawable drawable = null;
                    if (source.equals("‘wen2’")) {
                        drawable = context.getResources().getDrawable(R.mipmap.wen2);
                        // Bounds are set to the intrinsic size because the image span draws within
                        // the drawable's bounds, which start empty. Any other source returns null.
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    }
                    return drawable;
                }
            }, null);
            contentTV.setText(sp);
            contentTV.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });


            //显示用户信息
            String userInfo = msg.getExtra();
            try {
                JSONObject json = new JSONObject(userInfo);
                String username = json.getString("username");
                String photo = json.getString("photo");
                if (BUtils.isMobile(username)) {
                    if (username.length() == 11) {
                        nameTV.setText(username.substring(0, 3) + "****" + username.substring(7, username.length()));
                    }
                } else {
                    nameTV.setText(username);
                }
                if (!TextUtils.isEmpty(photo) && photo.startsWith("http"))
                    ImagerLoaderHelper.getImageLoader().displayImage(photo, headIV, new ImageLoaderUtil(headIV, 1));
                else
                    ImagerLoaderHelper.getImageLoader().displayImage(BaseConfig.RESOURCE_URL + photo, headIV, new ImageLoaderUtil(headIV, 1));


            } catch (Exception e) {
                e.printStackTrace();
            }

            //显示回答
            if (context instanceof TalkActivity) {
                if (mTalkActivity.getGroupRoleId() == 8 || mTalkActivity.getGroupRoleId() == 9) {
                    huidaTV.setVisibility(View.VISIBLE);
                }
                huidaTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mTalkActivity.answer(msg.getContent());
                    }
                });
            }

            // The avatar listener sits outside the try, so it is attached even when the extra
            // fails to parse.
            headIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mTalkActivity != null)
                        mTalkActivity.personalCenter(data);
                }
            });

            // Passes the displayed Spanned text, image span included, to copy. It returns true in
            // every case, so the press is consumed even without a host.
            contentTV.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mTalkActivity != null) {
                        mTalkActivity.copy(contentTV.getText());
                    }


                    return true;
                }
            });
        }
    }

    /**
     * Holds a comment row's views; loadData casts the content to CommentMessage, the type 0 case
     * in getItemViewType.
     */
    class CommentViewHolder {
        @BindView(R.id.adapter_ac_comment_head_iv)//头像
                ImageView headIV;

        @BindView(R.id.adapter_qc_comment_name_tv)//用户昵称
                TextView nameTV;

        @BindView(R.id.adapter_qc_comment_time_tv)//时间
                TextView timestampTV;

        @BindView(R.id.adapter_qc_omment_content_tv)//内容
                TextView contentTV;

        private void initView(View view) {
            ButterKnife.bind(this, view);
        }

        public void loadData(final Message data) {
            //显示时间
            long sentTime = data.getSentTime();
            String time = GMTime.formatMDHM(sentTime);
            timestampTV.setText(time);

            //显示内容
            MessageContent mc = data.getContent();
            final CommentMessage msg = (CommentMessage) mc;
            contentTV.setText(msg.getContent());
            contentTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });


            //显示用户信息
            String userInfo = msg.getExtra();
            try {
                JSONObject json = new JSONObject(userInfo);
                String username = json.getString("username");
                String photo = json.getString("photo");
                if (BUtils.isMobile(username)) {
                    if (username.length() == 11) {
                        nameTV.setText(username.substring(0, 3) + "****" + username.substring(7, username.length()));
                    }
                } else {
                    nameTV.setText(username);
                }
                if (!TextUtils.isEmpty(photo) && photo.startsWith("http"))
                    ImagerLoaderHelper.getImageLoader().displayImage(photo, headIV, new ImageLoaderUtil(headIV, 1));
                else
                    ImagerLoaderHelper.getImageLoader().displayImage(BaseConfig.RESOURCE_URL + photo, headIV, new ImageLoaderUtil(headIV, 1));
                headIV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mTalkActivity != null)
                            mTalkActivity.personalCenter(data);
                    }
                });

                // Unlike in the question row, this long-press listener is set inside the try, so
                // it is not attached again when the extra fails to parse.
                contentTV.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (mTalkActivity != null) {
                            mTalkActivity.copy(contentTV.getText());
                        }
                        return true;
                    }
                });


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
