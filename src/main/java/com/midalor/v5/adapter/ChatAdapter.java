/*
 * Turns a list of chat messages into list rows. getItemViewType picks one of eight MessageType
 * rows from the content class and, for text and voice, from whether the JSON extra holds a
 * non-empty quest. getView inflates that row's layout once, keeps a bound holder in the view's tag
 * and reloads it on reuse. Holders read sender details and question from the extra and call the
 * owning StudioActivity for recall, trim memory state, next-clip playback and launching viewers.
 * Voice rows share the AudioPlayManager singleton and a played flag per message id in preferences.
 */
package com.midalor.v5.adapter;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.core.constant.Constant;
import com.core.imageloader.core.ImagerLoaderHelper;
import com.core.util.GMTime;
import com.midalor.R;
import com.midalor.constant.BaseConfig;
import com.midalor.constant.Preference;
import com.midalor.util.AudioPlayManager;
import com.midalor.util.CUtils;
import com.midalor.util.IAudioPlayListener;
import com.midalor.util.ImageLoaderUtil;
import com.midalor.util.LogUtil;
import com.midalor.v3.act.ImageBrowserActivity;
import com.midalor.v5.MessageType;
import com.midalor.v5.act.StudioActivity;
import com.midalor.v5.act.VideoActivity;
import com.midalor.v5.bean.EnjoyMessage;
import com.midalor.v5.bean.VideoMessage;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ChatAdapter extends BaseAdapter {

    /**
     * Always replaced in the constructor; passing null there makes getCount and getItem throw
     * NullPointerException.
     */
    private List<Message> data = new ArrayList<>();
    /**
     * Owning screen: the Context for inflation and intents, and the target of the recallMessage,
     * getOnTrimMemory and autoPlay calls made by the holders.
     */
    private StudioActivity context;
    private static String TAG = "ChatAdapter";

    public ChatAdapter(StudioActivity context, List<Message> data) {
        this.context = context;
        // The caller's list is stored as is, not copied, so later changes the caller makes to it
        // are what the adapter reads.
        this.data = data;
    }

    @Override
    public int getViewTypeCount() {
        // BaseAdapter needs every getItemViewType result in the range 0 to count minus one, so
        // each MessageType value returned here must be below 9.
        return 9;
    }

    /**
     * Checks run in order: TextMessage and VoiceMessage first try their extra as JSON, and a
     * non-empty quest sends them to the answer row; any exception there, from a null or unparsable
     * extra or a missing quest key, is printed and falls through to the plain row.
     */
    @Override
    public int getItemViewType(int position) {
        Message msg = data.get(position);
        MessageContent content = msg.getContent();
        int itemType = 0;
        if (content instanceof TextMessage) {
            String extra = ((TextMessage) content).getExtra();
            try {
                // Example: an extra of {"quest":"Why?"} gives TEXT_ANSWER; {"quest":""} gives TEXT
                // through the empty check, and {} gives TEXT through the caught JSONException from
                // getString.
                JSONObject json = new JSONObject(extra);
                String quest = json.getString("quest");
                if (!TextUtils.isEmpty(quest)) {
                    itemType = MessageType.TEXT_ANSWER.getValue();
                    return itemType;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            itemType = MessageType.TEXT.getValue();
        } else if (content instanceof ImageMessage) {
            itemType = MessageType.IMAGE.getValue();
        } else if (content instanceof VoiceMessage) {
            // Same test as for text: a voice message with a non-empty quest becomes VOICE_ANSWER,
            // any other voice message VOICE.
            String extra = ((VoiceMessage) content).getExtra();
            try {
                JSONObject json = new JSONObject(extra);
                String quest = json.getString("quest");
                if (!TextUtils.isEmpty(quest)) {
                    itemType = MessageType.VOICE_ANSWER.getValue();
                    return itemType;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            itemType = MessageType.VOICE.getValue();
        } else if (content instanceof VideoMessage) {
            itemType = MessageType.VIDEO.getValue();
        } else if (content instanceof RecallNotificationMessage) {
            itemType = MessageType.RECALL.getValue();
        } else if (content instanceof EnjoyMessage) {
            itemType = MessageType.ENJOY.getValue();
        } else {
            // Any content class not listed above, image and video aside, gets the TEXT row and so
            // TextViewHolder.
            itemType = MessageType.TEXT.getValue();
        }

        return itemType;
    }

    @Override
    public int getCount() {
        // Read straight from the stored list on each call, so the count follows the caller's list.
        return data.size();
    }

    @Override
    public Message getItem(int position) {
        // Returns the raw Message; an index out of range throws from the list.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when messages are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The type is computed again here and must agree with the type the host used to pick
        // convertView, since the cached holder is cast to the class for this type.
        int type = getItemViewType(position);
        MessageType messageType = MessageType.valueOf(type);
        // Fresh row: inflate the layout for the type, bind a holder to it with initView, fill it,
        // then store the holder as the view's tag for reuse. The switch has no default, so a type
        // without a case returns convertView unchanged.
        if (convertView == null) {
            switch (messageType) {
                case TEXT:
                    convertView = LayoutInflater.from(context).inflate(R.layout.adapter_v5_chat_received_text, null);
                    TextViewHolder txtMsgVH = new TextViewHolder();
                    txtMsgVH.initView(convertView);
                    txtMsgVH.loadData(data.get(position));
                    convertView.setTag(txtMsgVH);
                    break;
                case IMAGE:
                    convertView = LayoutInflater.from(context).inflate(R.layout.adapter_v5_chat_received_image, null);
                    ImageViewHolder imgVH = new ImageViewHolder();
                    imgVH.initView(convertView);
                    imgVH.loadData(data.get(position));
                    convertView.setTag(imgVH);
                    break;
                case VOICE:
                    convertView = LayoutInflater.from(context).inflate(R.layout.adapter_v5_chat_received_voice, null);
                    VoiceViewHolder voiceVH = new VoiceViewHolder();
                    voiceVH.initView(convertView);
                    // Voice holders also get the position, which their completion callback passes
                    // on as position + 1 to ask the activity for the next clip.
                    voiceVH.loadData(data.get(position), position);
                    convertView.setTag(voiceVH);
                    break;
                case VIDEO:
                    convertView = LayoutInflater.from(context).inflate(R.layout.adapter_v5_chat_received_video, null);
                    VideoViewHolder videoVH = new VideoViewHolder();
                    videoVH.initView(convertView);
                    videoVH.loadData(data.get(position));
                    convertView.setTag(videoVH);
                    break;
                case TEXT_ANSWER:
                    convertView = LayoutInflater.from(context).inflate(R.layout.adapter_v5_chat_received_text_qc, null);
                    TextQuestViewHolder txtQuestMsgVH = new TextQuestViewHolder();
                    txtQuestMsgVH.initView(convertView);
                    txtQuestMsgVH.loadData(data.get(position));
                    convertView.setTag(txtQuestMsgVH);
                    break;
                case VOICE_ANSWER:
                    convertView = LayoutInflater.from(context).inflate(R.layout.adapter_v5_chat_received_voice_qc, null);
                    VoiceQuestViewHolder voiceQuestVH = new VoiceQuestViewHolder();
                    voiceQuestVH.initView(convertView);
                    voiceQuestVH.loadData(data.get(position), position);
                    convertView.setTag(voiceQuestVH);
                    break;
                case RECALL:
                    convertView = LayoutInflater.from(context).inflate(R.layout.adapter_v5_chat_received_recall, null);
                    RecallViewHolder recallVH = new RecallViewHolder();
                    recallVH.initView(convertView);
                    recallVH.loadData(data.get(position));
                    convertView.setTag(recallVH);
                    break;
                case ENJOY:
                    convertView = LayoutInflater.from(context).inflate(R.layout.adapter_v5_chat_received_enjoy, null);
                    EnjoyViewHolder enjoyVH = new EnjoyViewHolder();
                    enjoyVH.initView(convertView);
                    enjoyVH.loadData(data.get(position));
                    convertView.setTag(enjoyVH);
                    break;
            }
        } else {
            switch (messageType) {
                case TEXT:
                    LogUtil.i("CHAT_LOG", TAG + ">>>TEXT>>>loadData>>>");
                    // The cast holds because a TEXT view was tagged with a TextViewHolder when
                    // first inflated.
                    TextViewHolder txtMsgVH = (TextViewHolder) convertView.getTag();
                    txtMsgVH.loadData(data.get(position));
                    break;
                case IMAGE:
                    LogUtil.i("CHAT_LOG", TAG + ">>>IAMGE>>>loadData>>>");
                    ImageViewHolder imgVH = (ImageViewHolder) convertView.getTag();
                    imgVH.loadData(data.get(position));
                    break;
                case VOICE:
                    LogUtil.i("CHAT_LOG", TAG + ">>>VOICE>>>loadData>>>");
                    VoiceViewHolder voiceVH = (VoiceViewHolder) convertView.getTag();
                    voiceVH.loadData(data.get(position), position);
                    break;
                case VIDEO:
                    LogUtil.i("CHAT_LOG", TAG + ">>>VIDEO>>>loadData>>>");
                    VideoViewHolder videoVH = (VideoViewHolder) convertView.getTag();
                    videoVH.loadData(data.get(position));
                    break;
                case TEXT_ANSWER:
                    LogUtil.i("CHAT_LOG", TAG + ">>>TEXT>>>loadData>>>");
                    TextQuestViewHolder txtQuestMsgVH = (TextQuestViewHolder) convertView.getTag();
                    txtQuestMsgVH.loadData(data.get(position));
                    break;
                case VOICE_ANSWER:
                    LogUtil.i("CHAT_LOG", TAG + ">>>VOICE>>>loadData>>>");
                    VoiceQuestViewHolder voiceQuestVH = (VoiceQuestViewHolder) convertView.getTag();
                    voiceQuestVH.loadData(data.get(position), position);
                    break;
                case RECALL:
                    LogUtil.i("CHAT_LOG", TAG + ">>>Recall>>>loadData>>>");
                    RecallViewHolder recallVH = (RecallViewHolder) convertView.getTag();
                    recallVH.loadData(data.get(position));
                    break;
                case ENJOY:
                    LogUtil.i("CHAT_LOG", TAG + ">>>Enjoy>>>loadData>>>");
                    EnjoyViewHolder enjoyVH = (EnjoyViewHolder) convertView.getTag();
                    enjoyVH.loadData(data.get(position));
                    break;
            }
        }
        return convertView;
    }

    class ViewHoler {
        @BindView(R.id.chat_received_video_timestamp_tv)
        TextView timestampTV;
        @BindView(R.id.chat_received_video_userhead_iv)
        ImageView userHeadIV;
        @BindView(R.id.chat_received_video_userInfo_tv)
        TextView userInfoTV;

        private void initView(View view) {
            // Binding reads the three video row ids; ButterKnife.bind throws if the given view
            // lacks any of them.
            ButterKnife.bind(this, view);
            LogUtil.e("CHAT_LOG", "ViewHoler>>>initView");
        }

        public void loadData(Message data) {
            String userInfo = "";
            try {
                JSONObject json = new JSONObject(userInfo);
                String username = json.getString("username");
                String photo = json.getString("photo");
                String groupRole = json.getString("groupRole");

                String photoCatch = String.valueOf(userHeadIV.getTag());
                if (!TextUtils.equals(photo, photoCatch) && !context.getOnTrimMemory()) {
                    if (!TextUtils.isEmpty(photo) && photo.startsWith("http")) {
                        ImagerLoaderHelper.getImageLoader().displayImage(photo, userHeadIV, new ImageLoaderUtil(userHeadIV, 1));
                    } else {
                        ImagerLoaderHelper.getImageLoader().displayImage(BaseConfig.RESOURCE_URL + photo, userHeadIV, new ImageLoaderUtil(userHeadIV, 1));
                    }
                    userHeadIV.setTag(photo);
                }

                String html = "<font color='#505050'>" + TextUtils.htmlEncode(username) + "  </font>" + "<font color='#a9a8a8'>" + TextUtils.htmlEncode(groupRole) + "</font>";
                userInfoTV.setText(Html.fromHtml(html));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Row for a received picture: time, sender avatar and line, and a thumbnail that opens the
     * full image on tap and asks for recall on long press.
     */
    class ImageViewHolder {

        @BindView(R.id.chat_received_img_timestamp_tv)
        TextView timestampTV;
        @BindView(R.id.chat_received_img_userhead_iv)
        ImageView userHeadIV;
        @BindView(R.id.chat_received_img_userInfo_tv)
        TextView userInfoTV;
        @BindView(R.id.chat_received_img_sendPicture_iv)
        ImageView pictureIV;

        private void initView(View view) {
            // Binding must come before loadData, which uses the fields at once; getView always
            // calls initView first on a new row.
            ButterKnife.bind(this, view);
            LogUtil.e("CHAT_LOG", "ImageViewHolder>>>initView");
        }

        public void loadData(Message data) {

            long sentTime = data.getSentTime();
            // The timestamp is set before any parsing, so it shows even when the extra is bad.
            String time = GMTime.formatMDHM(sentTime);
            timestampTV.setText(time);

            // The cast holds because IMAGE rows come only from ImageMessage content.
            final ImageMessage msg = (ImageMessage) data.getContent();
            // Listeners are set anew on each load, replacing those left by the message the reused
            // row showed before.
            pictureIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ImageBrowserActivity.class);
                    // The full picture address is the resource base URL plus only the path part of
                    // the remote URI; its scheme, host and query are dropped.
                    intent.putExtra("phto_path", BaseConfig.RESOURCE_URL + msg.getRemoteUri().getPath());
                    context.startActivity(intent);
                }
            });
            pictureIV.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The whole message goes to recallMessage with no text, unlike the text rows,
                    // which pass the shown text.
                    context.recallMessage(data, null);
                    // Returning true consumes the long press, so no click follows it.
                    return true;
                }
            });

            // The extra is a JSON object with username, photo, icon and groupRole; a missing key
            // throws JSONException, which skips every later step in the block and leaves the
            // avatar, picture or sender line as the reused row had them.
            String userInfo = msg.getExtra();
            try {
                JSONObject json = new JSONObject(userInfo);
                String username = json.getString("username");
                String photo = json.getString("photo");
                String icon = json.getString("icon");

                // Avatar cache: the last loaded photo is kept in the view's tag and the load is
                // skipped when it matches. String.valueOf of a null tag gives "null", so a new row
                // loads. While the activity reports trim memory the load is skipped and the tag
                // kept, so a later load retries.
                String photoCatch = String.valueOf(userHeadIV.getTag());
                if (!TextUtils.equals(photo, photoCatch) && !context.getOnTrimMemory()) {
                    // Addresses starting with http, including https, are used as they are;
                    // anything else is prefixed with the resource base URL, so "a/b.jpg" becomes
                    // RESOURCE_URL + "a/b.jpg" and an empty photo loads the base URL alone.
                    if (!TextUtils.isEmpty(photo) && photo.startsWith("http")) {
                        ImagerLoaderHelper.getImageLoader().displayImage(photo, userHeadIV, new ImageLoaderUtil(userHeadIV, 1));
                    } else {
                        ImagerLoaderHelper.getImageLoader().displayImage(BaseConfig.RESOURCE_URL + photo, userHeadIV, new ImageLoaderUtil(userHeadIV, 1));
                    }
                    userHeadIV.setTag(photo);
                }

                // The thumbnail uses the same tag cache and address rule as the avatar, but
                // without the trim memory check, and its loader wrapper takes no second argument.
                String pictureCatch = String.valueOf(pictureIV.getTag());
                if (!TextUtils.equals(icon, pictureCatch)) {
                    if (!TextUtils.isEmpty(icon) && icon.startsWith("http")) {
                        ImagerLoaderHelper.getImageLoader().displayImage(icon, pictureIV, new ImageLoaderUtil(pictureIV));
                    } else {
                        ImagerLoaderHelper.getImageLoader().displayImage(BaseConfig.RESOURCE_URL + icon, pictureIV, new ImageLoaderUtil(pictureIV));
                    }
                    pictureIV.setTag(icon);
                }

                // groupRole is read after both images are started, so an extra without it still
                // updates the images but leaves the sender line unchanged.
                String groupRole = json.getString("groupRole");
                // Name and role are HTML-escaped before going into font tags, so markup in them
                // shows as text.
                String html = "<font color='#505050'>" + TextUtils.htmlEncode(username) + "  </font>" + "<font color='#a9a8a8'>" + TextUtils.htmlEncode(groupRole) + "</font>";
                userInfoTV.setText(Html.fromHtml(html));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Row for plain text. It also serves content classes without their own row; for those only the
     * timestamp is shown.
     */
    class TextViewHolder {
        @BindView(R.id.chat_received_timestamp_tv)
        TextView timestampTV;
        @BindView(R.id.chat_received_userhead_iv)
        ImageView userHeadIV;
        @BindView(R.id.chat_received_userInfo_tv)
        TextView userInfoTV;
        @BindView(R.id.chat_received_chatcontent_tv)
        TextView contentTV;

        private void initView(View view) {
            LogUtil.e("CHAT_LOG", "TextViewHolder>>>initView");
            ButterKnife.bind(this, view);
        }

        public void loadData(final Message data) {

            long sentTime = data.getSentTime();
            String time = GMTime.formatMDHM(sentTime);
            // The timestamp is set first, for every content class this row serves.
            timestampTV.setText(time);

            if (data.getContent() instanceof TextMessage) {
                TextMessage msg = (TextMessage) data.getContent();
                // The long press hands recallMessage the text read from contentTV at press time,
                // not the message body.
                contentTV.setText(msg.getContent());
                contentTV.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        context.recallMessage(data, contentTV.getText());
                        return true;
                    }
                });
                // Keys read: username, photo and groupRole; a parse failure leaves the avatar and
                // sender line as they were, while the text and listener are already updated.
                String userInfo = msg.getExtra();
                try {
                    JSONObject json = new JSONObject(userInfo);
                    String username = json.getString("username");
                    String photo = json.getString("photo");

                    String photoCatch = String.valueOf(userHeadIV.getTag());
                    // Same tag cache and trim memory skip as the picture row.
                    if (!TextUtils.equals(photo, photoCatch) && !context.getOnTrimMemory()) {
                        if (!TextUtils.isEmpty(photo) && photo.startsWith("http")) {

                            ImagerLoaderHelper.getImageLoader().displayImage(photo, userHeadIV, new ImageLoaderUtil(userHeadIV, 1));
                        } else {
                            ImagerLoaderHelper.getImageLoader().displayImage(BaseConfig.RESOURCE_URL + photo, userHeadIV, new ImageLoaderUtil(userHeadIV, 1));
                        }
                        userHeadIV.setTag(photo);
                    }

                    String groupRole = json.getString("groupRole");
                    String html = "<font color='#505050'>" + TextUtils.htmlEncode(username) + "  </font>" + "<font color='#a9a8a8'>" + TextUtils.htmlEncode(groupRole) + "</font>";
                    userInfoTV.setText(Html.fromHtml(html));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Clearing every field and the avatar tag keeps a reused row from showing the
                // previous message's sender, and the null tag makes the next text message load its
                // avatar again.
                contentTV.setText("");
                contentTV.setOnLongClickListener(null);
                userInfoTV.setText("");
                userHeadIV.setImageDrawable(null);
                userHeadIV.setTag(null);
            }
        }
    }

    /**
     * Row for a text reply to a question: the text row's fields and behaviour plus a question line
     * built from the extra's quest.
     */
    class TextQuestViewHolder {
        @BindView(R.id.chat_received_timestamp_tv)
        TextView timestampTV;
        @BindView(R.id.chat_received_userhead_iv)
        ImageView userHeadIV;
        @BindView(R.id.chat_received_userInfo_tv)
        TextView userInfoTV;
        @BindView(R.id.chat_received_chatcontent_tv)
        TextView contentTV;
        @BindView(R.id.chat_received_qc_tv)
        TextView questTV;

        private void initView(View view) {
            ButterKnife.bind(this, view);
            LogUtil.e("CHAT_LOG", "TextQuestViewHolder>>>initView");
        }

        public void loadData(final Message data) {

            long sentTime = data.getSentTime();
            String time = GMTime.formatMDHM(sentTime);
            timestampTV.setText(time);

            // Only TextMessage content reaches this row, as getItemViewType gives TEXT_ANSWER to
            // no other class.
            if (data.getContent() instanceof TextMessage) {
                TextMessage msg = (TextMessage) data.getContent();
                contentTV.setText(msg.getContent());
                contentTV.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        context.recallMessage(data, contentTV.getText());
                        return true;
                    }
                });
                String userInfo = msg.getExtra();
                try {
                    JSONObject json = new JSONObject(userInfo);
                    String username = json.getString("username");
                    String photo = json.getString("photo");
                    // quest is read before the avatar work, so an extra without it skips the
                    // avatar, sender line and question; getItemViewType already required it to be
                    // present and non-empty.
                    String quest = json.getString("quest");

                    String photoCatch = String.valueOf(userHeadIV.getTag());
                    if (!TextUtils.equals(photo, photoCatch) && !context.getOnTrimMemory()) {
                        if (!TextUtils.isEmpty(photo) && photo.startsWith("http")) {

                            ImagerLoaderHelper.getImageLoader().displayImage(photo, userHeadIV, new ImageLoaderUtil(userHeadIV, 1));
                        } else {
                            ImagerLoaderHelper.getImageLoader().displayImage(BaseConfig.RESOURCE_URL + photo, userHeadIV, new ImageLoaderUtil(userHeadIV, 1));
                        }
                        userHeadIV.setTag(photo);
                    }

                    String groupRole = json.getString("groupRole");
                    String html = "<font color='#505050'>" + TextUtils.htmlEncode(username) + "  </font>" + "<font color='#a9a8a8'>" + TextUtils.htmlEncode(groupRole) + "</font>";
                    userInfoTV.setText(Html.fromHtml(html));
                    // The quest text is escaped and then appended to a bold label, so markup in
                    // the question shows literally.
                    questTV.setText(Html.fromHtml("<b>问题：</b>" + TextUtils.htmlEncode(quest)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Row for an EnjoyMessage: only its content text, with no time, avatar or listeners.
     */
    class EnjoyViewHolder {
        @BindView(R.id.chat_received_enjoy_content_tv)
        TextView contentTV;

        private void initView(View view) {
            ButterKnife.bind(this, view);
            LogUtil.e("CHAT_LOG", "EnjoyViewHolder>>>initView");
        }

        public void loadData(final Message data) {

            // The cast relies on getItemViewType sending only EnjoyMessage content to ENJOY rows.
            EnjoyMessage msg = (EnjoyMessage) data.getContent();
            contentTV.setText(msg.getContent());

        }
    }

    /**
     * Row for a received voice clip: time, sender, duration, a bubble whose width grows with
     * duration, a playing animation and an unread dot. Tapping toggles playback through the
     * AudioPlayManager singleton; a long press asks the activity to recall the message.
     */
    class VoiceViewHolder {

        @BindView(R.id.chat_received_voice_timestamp_tv)
        TextView timestampTV;
        @BindView(R.id.chat_received_voice_userhead_iv)
        ImageView userHeadIV;
        @BindView(R.id.chat_received_voice_userInfo_tv)
        TextView userInfoTV;
        @BindView(R.id.chat_received_voice_iv)
        ImageView voiceIV;
        @BindView(R.id.chat_received_voice1_ll)
        LinearLayout voiceLL;
        @BindView(R.id.chat_received_voice_unread_iv)
        ImageView unreadIV;
        @BindView(R.id.chat_received_voice_length_tv)
        TextView lengthTV;

        private void initView(View view) {
            ButterKnife.bind(this, view);
            LogUtil.e("CHAT_LOG", "VoiceViewHolder>>>initView");
        }

        public void loadData(final Message data, final int position) {

            // The message id as text is the preferences key of the played flag: onStart stores the
            // id under itself, and an empty value means the clip was never started here.
            final String kv = String.valueOf(data.getMessageId());
            // Read once per load; the unread dot decision below uses this value, and a later start
            // hides the dot directly.
            String isRead = CUtils.getPreString(Constant.CONTEXT, kv);

            long sentTime = data.getSentTime();
            String time = GMTime.formatMDHM(sentTime);
            timestampTV.setText(time);

            // VOICE rows come only from VoiceMessage content, so the cast holds.
            final VoiceMessage msg = (VoiceMessage) data.getContent();
            int duration = msg.getDuration();
            lengthTV.setText(String.valueOf(duration));
            // The cast needs voiceLL's parent in this layout to be a LinearLayout; params is the
            // live object, changed in place and then set back.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) voiceLL.getLayoutParams();
            // Width grows 8 units per second up to 10 s, then 2 per second, each times
            // Constant.scaling_x. With scaling_x 1: 1 s gives 142, 10 s gives 72 + 142 = 214, 30 s
            // gives 214 + 40 = 254. Both rules give 214 at 10 s, so there is no jump; 0 s gives
            // 142 - 8 = 134.
            if (duration <= 10) {//选取某个范围，等比例变换宽度
                params.width = (int) (Constant.scaling_x * (duration - 1) * 8.0F) + (int) (Constant.scaling_x * 142.0F);
            } else {
                params.width = (int) (Constant.scaling_x * 214.0F) + (int) (Constant.scaling_x * (duration - 10) * 2.0F);
            }
            LogUtil.i("CHAT_LOG", TAG + ">>>VOICE>>>loadData>>>duration==" + duration + ";width=" + params.width);
            // Setting the params back requests a layout pass with the new width.
            voiceLL.setLayoutParams(params);

            // The playing state comes from the singleton, not the row: a reused row animates only
            // if its own clip's path is the one now playing, so the animation follows the clip as
            // rows scroll.
            if (TextUtils.equals(msg.getUri().getPath(), AudioPlayManager.getInstance().getPlayingPath())) {
                startAnim(voiceIV);
            } else {
                stopAnim(voiceIV);
            }
            voiceLL.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    context.recallMessage(data, null);
                    return true;
                }
            });
            voiceLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the clip that is playing stops it; tapping any other clip starts it
                    // with no stop call made here.
                    if (TextUtils.equals(msg.getUri().getPath(), AudioPlayManager.getInstance().getPlayingPath())) {
                        AudioPlayManager.getInstance().stopPlay();
                    } else {
                        // The animation starts before playback so the tap shows at once; onStop
                        // and onComplete turn it off.
                        startAnim(voiceIV);
                        AudioPlayManager.getInstance().startPlay(context, msg.getUri(), new IAudioPlayListener() {
                            @Override
                            public void onStart(Uri audioUri) {
                                // Marking played on start, not on completion, means a clip stopped
                                // early still counts as played, and the dot hides at once.
                                CUtils.setPreString(Constant.CONTEXT, kv, kv);
                                unreadIV.setVisibility(View.GONE);
                            }

                            @Override
                            public void onStop(Uri audioUri) {
                                // onStop only ends the animation; the played flag set in onStart
                                // stays.
                                stopAnim(voiceIV);
                            }

                            @Override
                            public void onComplete(Uri audioUri) {
                                // The playing URI is cleared before the activity is asked for the
                                // next row; position + 1 uses the position captured when this row
                                // was last loaded.
                                AudioPlayManager.getInstance().setPlayingUri(null);
                                stopAnim(voiceIV);
                                context.autoPlay(position + 1);
                            }
                        });
                    }
                }
            });

            // Keys read: username, photo, userId and groupRole; a missing key stops the rest of
            // the block, so the dot, avatar or sender line may keep the reused row's state.
            String userInfo = msg.getExtra();
            try {
                JSONObject json = new JSONObject(userInfo);
                String username = json.getString("username");
                String photo = json.getString("photo");

                String userId = json.getString("userId");
                // The dot shows only if the played flag is empty and the sender's userId differs
                // from the signed-in account's id, compared as strings. Example: flag empty,
                // userId "42", own id 7 gives VISIBLE; the same with own id 42 gives GONE.
                if (TextUtils.isEmpty(isRead) && !String.valueOf(Preference.acc.getUserId()).equals(userId)) {
                    unreadIV.setVisibility(View.VISIBLE);
                } else {
                    unreadIV.setVisibility(View.GONE);
                }

                // Same avatar tag cache and trim memory skip as the other rows.
                String photoCatch = String.valueOf(userHeadIV.getTag());
                if (!TextUtils.equals(photo, photoCatch) && !context.getOnTrimMemory()) {
                    if (!TextUtils.isEmpty(photo) && photo.startsWith("http")) {

                        ImagerLoaderHelper.getImageLoader().displayImage(photo, userHeadIV, new ImageLoaderUtil(userHeadIV, 1));
                    } else {
                        ImagerLoaderHelper.getImageLoader().displayImage(BaseConfig.RESOURCE_URL + photo, userHeadIV, new ImageLoaderUtil(userHeadIV, 1));
                    }
                    userHeadIV.setTag(photo);
                }

                String groupRole = json.getString("groupRole");
                String html = "<font color='#505050'>" + TextUtils.htmlEncode(username) + "  </font>" + "<font color='#a9a8a8'>" + TextUtils.htmlEncode(groupRole) + "</font>";
                userInfoTV.setText(Html.fromHtml(html));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Voice reply to a question: the voice row's behaviour plus a question line; its layout
     * differs, which changes the params cast below.
     */
    class VoiceQuestViewHolder {
        @BindView(R.id.chat_received_voice_timestamp_tv)
        TextView timestampTV;
        @BindView(R.id.chat_received_voice_userhead_iv)
        ImageView userHeadIV;
        @BindView(R.id.chat_received_voice_userInfo_tv)
        TextView userInfoTV;
        @BindView(R.id.chat_received_voice_iv)
        ImageView voiceIV;
        @BindView(R.id.chat_received_voice1_ll)
        LinearLayout voiceLL;
        @BindView(R.id.chat_received_voice_unread_iv)
        ImageView unreadIV;
        @BindView(R.id.chat_received_voice_length_tv)
        TextView lengthTV;
        @BindView(R.id.chat_received_voice_qc_tv)
        TextView questTV;//问题

        private void initView(View view) {
            ButterKnife.bind(this, view);
            LogUtil.e("CHAT_LOG", "VoiceQuestViewHolder>>>initView");
        }

        public void loadData(final Message data, final int position) {

            final String kv = String.valueOf(data.getMessageId());
            String isRead = CUtils.getPreString(Constant.CONTEXT, kv);

            long sentTime = data.getSentTime();
            String time = GMTime.formatMDHM(sentTime);
            timestampTV.setText(time);

            final VoiceMessage msg = (VoiceMessage) data.getContent();
            int duration = msg.getDuration();
            lengthTV.setText(String.valueOf(duration));
            // Here the bubble's parent must be a RelativeLayout; the width rule is the voice
            // row's, so 10 s still gives 214 times scaling_x.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) voiceLL.getLayoutParams();
            if (duration <= 10) {//选取某个范围，等比例变换宽度
                params.width = (int) (Constant.scaling_x * (duration - 1) * 8.0F) + (int) (Constant.scaling_x * 142.0F);
            } else {
                params.width = (int) (Constant.scaling_x * 214.0F) + (int) (Constant.scaling_x * (duration - 10) * 2.0F);
            }
            LogUtil.i("CHAT_LOG", TAG + ">>>VOICE>>>loadData>>>duration==" + duration + ";width=" + params.width);
            voiceLL.setLayoutParams(params);

            if (TextUtils.equals(msg.getUri().getPath(), AudioPlayManager.getInstance().getPlayingPath())) {
                startAnim(voiceIV);
            } else {
                stopAnim(voiceIV);
            }

            voiceLL.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    context.recallMessage(data, null);
                    return true;
                }
            });
            // Playback toggling, the animation and the played flag work as in VoiceViewHolder,
            // keyed by the same message id string.
            voiceLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.equals(msg.getUri().getPath(), AudioPlayManager.getInstance().getPlayingPath())) {
                        AudioPlayManager.getInstance().stopPlay();
                    } else {
                        startAnim(voiceIV);
                        AudioPlayManager.getInstance().startPlay(context, msg.getUri(), new IAudioPlayListener() {
                            @Override
                            public void onStart(Uri audioUri) {
                                CUtils.setPreString(Constant.CONTEXT, kv, kv);
                                unreadIV.setVisibility(View.GONE);
                            }

                            @Override
                            public void onStop(Uri audioUri) {
                                stopAnim(voiceIV);
                            }

                            @Override
                            public void onComplete(Uri audioUri) {
                                AudioPlayManager.getInstance().setPlayingUri(null);
                                stopAnim(voiceIV);
                                context.autoPlay(position + 1);
                            }
                        });
                    }
                }
            });

            String userInfo = msg.getExtra();
            try {
                JSONObject json = new JSONObject(userInfo);
                String username = json.getString("username");
                String photo = json.getString("photo");

                String userId = json.getString("userId");
                // quest is read before the unread decision, so an extra without it leaves the dot,
                // avatar, sender line and question as the reused row had them.
                String quest = json.getString("quest");
                if (TextUtils.isEmpty(isRead) && !String.valueOf(Preference.acc.getUserId()).equals(userId)) {
                    unreadIV.setVisibility(View.VISIBLE);
                } else {
                    unreadIV.setVisibility(View.GONE);
                }

                String photoCatch = String.valueOf(userHeadIV.getTag());
                if (!TextUtils.equals(photo, photoCatch) && !context.getOnTrimMemory()) {
                    if (!TextUtils.isEmpty(photo) && photo.startsWith("http")) {
                        ImagerLoaderHelper.getImageLoader().displayImage(photo, userHeadIV, new ImageLoaderUtil(userHeadIV, 1));
                    } else {
                        ImagerLoaderHelper.getImageLoader().displayImage(BaseConfig.RESOURCE_URL + photo, userHeadIV, new ImageLoaderUtil(userHeadIV, 1));
                    }
                    userHeadIV.setTag(photo);
                }

                String groupRole = json.getString("groupRole");
                String html = "<font color='#505050'>" + TextUtils.htmlEncode(username) + "  </font>" + "<font color='#a9a8a8'>" + TextUtils.htmlEncode(groupRole) + "</font>";
                userInfoTV.setText(Html.fromHtml(html));
                // The question is escaped and put after a bold label, as in the text reply row.
                questTV.setText(Html.fromHtml("<b>问题：</b>" + TextUtils.htmlEncode(quest)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Row for a received video: time, sender, and a thumbnail that opens VideoActivity on tap and
     * asks for recall on long press.
     */
    class VideoViewHolder {
        @BindView(R.id.chat_received_video_timestamp_tv)
        TextView timestampTV;
        @BindView(R.id.chat_received_video_userhead_iv)
        ImageView userHeadIV;
        @BindView(R.id.chat_received_video_userInfo_tv)
        TextView userInfoTV;
        @BindView(R.id.chat_received_video_album_iv)
        ImageView albumIV;

        private void initView(View view) {
            ButterKnife.bind(this, view);
            LogUtil.e("CHAT_LOG", "VideoViewHolder>>>initView");
        }

        public void loadData(final Message data) {
            long sentTime = data.getSentTime();
            String time = GMTime.formatMDHM(sentTime);
            timestampTV.setText(time);

            final VideoMessage msg = (VideoMessage) data.getContent();
            albumIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, VideoActivity.class);
                    // Unlike the picture row, the whole stored url is appended to the resource
                    // base URL, not only a URI path.
                    intent.putExtra("video_path", BaseConfig.RESOURCE_URL + msg.getUrl());
                    context.startActivity(intent);
                }
            });
            albumIV.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    context.recallMessage(data, null);
                    return true;
                }
            });

            String userInfo = msg.getExtra();
            try {
                JSONObject json = new JSONObject(userInfo);
                String username = json.getString("username");
                String photo = json.getString("photo");
                // icon is the thumbnail address; it goes through the same http check and tag cache
                // as the picture row's icon, with no trim memory check.
                String icon = json.getString("icon");

                String photoCatch = String.valueOf(userHeadIV.getTag());
                if (!TextUtils.equals(photo, photoCatch) && !context.getOnTrimMemory()) {
                    if (!TextUtils.isEmpty(photo) && photo.startsWith("http")) {
                        ImagerLoaderHelper.getImageLoader().displayImage(photo, userHeadIV, new ImageLoaderUtil(userHeadIV, 1));
                    } else {
                        ImagerLoaderHelper.getImageLoader().displayImage(BaseConfig.RESOURCE_URL + photo, userHeadIV, new ImageLoaderUtil(userHeadIV, 1));
                    }
                    userHeadIV.setTag(photo);
                }

                String albumCatch = String.valueOf(albumIV.getTag());
                if (!TextUtils.equals(icon, albumCatch)) {
                    if (!TextUtils.isEmpty(icon) && icon.startsWith("http")) {
                        ImagerLoaderHelper.getImageLoader().displayImage(icon, albumIV, new ImageLoaderUtil(albumIV));
                    } else {
                        ImagerLoaderHelper.getImageLoader().displayImage(BaseConfig.RESOURCE_URL + icon, albumIV, new ImageLoaderUtil(albumIV));
                    }
                    albumIV.setTag(icon);
                }

                String groupRole = json.getString("groupRole");
                String html = "<font color='#505050'>" + TextUtils.htmlEncode(username) + "  </font>" + "<font color='#a9a8a8'>" + TextUtils.htmlEncode(groupRole) + "</font>";
                userInfoTV.setText(Html.fromHtml(html));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Row for a recall notice: time and a one-line notice, with no avatar or listeners.
     */
    class RecallViewHolder {
        @BindView(R.id.chat_received_recall_timestamp_tv)
        TextView timestampTV;
        @BindView(R.id.chat_received_recall_tv)
        TextView userInfoTV;

        private void initView(View view) {
            ButterKnife.bind(this, view);
            LogUtil.e("CHAT_LOG", "RecallViewHolder>>>initView");
        }

        public void loadData(final Message data) {
            long sentTime = data.getSentTime();
            String time = GMTime.formatMDHM(sentTime);
            timestampTV.setText(time);

            // The recaller's name is looked up in preferences under the message id. If it is
            // absent, empty or just the message id itself (the voice played flag), the text has
            // no name.
            String kv = String.valueOf(data.getMessageId());
            String username = CUtils.getPreString(Constant.CONTEXT, kv);
            if (!TextUtils.isEmpty(username) && !TextUtils.equals(username, kv)) {
                // Example: a stored value "abc" under the id yields "abc" followed by the fixed
                // notice text; otherwise the notice text alone is shown.
                userInfoTV.setText(String.format("%s撤回了一条消息", username));
            } else {
                userInfoTV.setText("撤回了一条消息");
            }
        }
    }

    private void userInfo(String userInfo, ImageView headIV) {
    }

    /**
     * Swaps in the voice_from_icon drawable and starts it; the cast requires that drawable to be
     * an AnimationDrawable, or ClassCastException follows.
     */
    private void startAnim(ImageView voiceIV) {
        voiceIV.setImageResource(R.drawable.voice_from_icon);
        AnimationDrawable voiceAnimation = (AnimationDrawable) voiceIV.getDrawable();
        voiceAnimation.start();
    }

    /**
     * Stopping replaces the animated drawable with a still image instead of calling stop on the
     * animation.
     */
    private void stopAnim(ImageView voiceIV) {
        voiceIV.setImageResource(R.mipmap.yuyin0);
    }
}
