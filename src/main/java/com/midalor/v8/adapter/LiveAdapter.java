/*
 * Feeds a list of live-room chat messages to a ListView, choosing a row layout and holder from
 * each message's type code. The first time a row slot is shown, getView inflates the layout,
 * builds the matching holder, binds its views and keeps it in the view's tag; on recycling it only
 * calls loadData again. Most holders extend ViewHolder, whose loadData fills the shared time,
 * avatar and sender line before the subclass fills its own views; the recall and enjoy holders
 * stand alone. Clicks and long presses are handed back to the LiveRoomActivity kept as context.
 * Voice rows drive the shared AudioPlayManager and ask the activity to continue from the next row
 * when a clip completes.
 */
package com.midalor.v8.adapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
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
import com.midalor.service.APP;
import com.midalor.util.AnimationUtils;
import com.midalor.util.AudioPlayManager;
import com.midalor.util.IAudioPlayListener;
import com.midalor.util.ImageLoaderUtil;
import com.midalor.util.LogUtil;
import com.midalor.v3.act.ImageBrowserActivity;
import com.midalor.v3.act.team.PersonalCenterActivity;
import com.midalor.v5.MessageType;
import com.midalor.v5.RoleCode;
import com.midalor.v5.act.VideoActivity;
import com.midalor.v8.DocumentType;
import com.midalor.v8.act.LiveRoomActivity;
import com.midalor.v8.bean.message.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * The inner holder classes reach the context field directly, which is how every listener below
 * calls back into the activity.
 */
public class LiveAdapter extends BaseAdapter {
    /**
     * Prefix written into every log line from this adapter and its holders.
     */
    private static String TAG = "LiveAdapter";
    /**
     * Indexed directly by ListView positions; the constructor replaces this empty list with the
     * caller's list.
     */
    private List<Message> data = new ArrayList<Message>();
    private LiveRoomActivity context;

    /**
     * Keeps the caller's list reference without copying, so later changes to that list are what
     * getCount and getView see.
     */
    public LiveAdapter(LiveRoomActivity context, List<Message> data) {
	this.context = context;
	this.data = data;
    }

    /**
     * ListView expects every getItemViewType result to lie between 0 and 19 with this count, so
     * message type codes must stay below 20 for recycling to work.
     */
    @Override
    public int getViewTypeCount() {
	return 20;
    }

    @Override
    public int getItemViewType(int position) {
	// The raw message type code doubles as the view type, which makes ListView hand back only a
	// convertView built for that same type.
	return data.get(position).getMessageType();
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
	// The row position serves as the id, so an id follows the position rather than the message
	// when the list changes.
	return position;
    }

    /**
     * Builds or refreshes the row for one message. With no convertView it inflates the layout for
     * the message type, lets the holder bind its views, fills it and stores the holder as the
     * view's tag. Otherwise it takes the holder back from the tag and only refills it.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	int type = getItemViewType(position);
	MessageType messageType = MessageType.valueOf(type);

	// This is the first use of this row slot: inflate, bind and tag here so later recycles can
	// skip the view lookups.
	if (convertView == null) {
	    switch (messageType) {

	    case TEXT:
		convertView = LayoutInflater.from(this.context).inflate(R.layout.adapter_v8_live_received_text, null);
		TextViewHolder txtMsgVH = new TextViewHolder();
		// initView must run before loadData, because loadData writes to the fields that initView
		// binds.
		txtMsgVH.initView(convertView);
		txtMsgVH.loadData(data.get(position), position);
		convertView.setTag(txtMsgVH);
		break;
	    case IMAGE:
		convertView = LayoutInflater.from(this.context).inflate(R.layout.adapter_v8_live_received_image, null);
		ImageViewHolder imgVH = new ImageViewHolder();
		imgVH.initView(convertView);
		imgVH.loadData(data.get(position), position);
		convertView.setTag(imgVH);
		break;
	    case VOICE:
		convertView = LayoutInflater.from(this.context).inflate(R.layout.adapter_v8_live_received_voice, null);
		VoiceViewHolder voiceVH = new VoiceViewHolder();
		voiceVH.initView(convertView);
		voiceVH.loadData(data.get(position), position);
		convertView.setTag(voiceVH);
		break;
	    case VIDEO:
		convertView = LayoutInflater.from(this.context).inflate(R.layout.adapter_v8_live_received_video, null);
		VideoViewHolder videoVH = new VideoViewHolder();
		videoVH.initView(convertView);
		videoVH.loadData(data.get(position), position);
		convertView.setTag(videoVH);
		break;
	    case TEXT_ANSWER:
		convertView = LayoutInflater.from(this.context).inflate(R.layout.adapter_v8_live_received_text_answer, null);
		TextAnswerViewHolder txtAnswerMsgVH = new TextAnswerViewHolder();
		txtAnswerMsgVH.initView(convertView);
		txtAnswerMsgVH.loadData(data.get(position), position);
		convertView.setTag(txtAnswerMsgVH);
		break;
	    case VOICE_ANSWER:
		convertView = LayoutInflater.from(this.context).inflate(R.layout.adapter_v8_live_received_voice_answer, null);
		VoiceAnswerViewHolder voiceAnswerVH = new VoiceAnswerViewHolder();
		voiceAnswerVH.initView(convertView);
		voiceAnswerVH.loadData(data.get(position), position);
		convertView.setTag(voiceAnswerVH);
		break;
	    case RECALL:
		convertView = LayoutInflater.from(this.context).inflate(R.layout.adapter_v8_live_received_recall, null);
		RecallViewHolder recallVH = new RecallViewHolder();
		recallVH.initView(convertView);
		// Recall and enjoy holders are filled from the message alone; no position is passed to
		// them.
		recallVH.loadData(data.get(position));
		convertView.setTag(recallVH);
		break;
	    case ENJOY:
		convertView = LayoutInflater.from(this.context).inflate(R.layout.adapter_v8_live_received_enjoy, null);
		EnjoyViewHolder enjoyVH = new EnjoyViewHolder();
		enjoyVH.initView(convertView);
		enjoyVH.loadData(data.get(position));
		convertView.setTag(enjoyVH);
		break;
	    case COMMENT:
		convertView = LayoutInflater.from(this.context).inflate(R.layout.adapter_v8_live_received_comment, null);
		CommentViewHolder commentVH = new CommentViewHolder();
		commentVH.initView(convertView);
		commentVH.loadData(data.get(position), position);
		convertView.setTag(commentVH);
		break;
	    case QUESTION:
		convertView = LayoutInflater.from(this.context).inflate(R.layout.adapter_v8_live_received_question, null);
		QuestionViewHolder questionVH = new QuestionViewHolder();
		questionVH.initView(convertView);
		questionVH.loadData(data.get(position), position);
		convertView.setTag(questionVH);
		break;
	    case DOCUMENT:
		convertView = LayoutInflater.from(this.context).inflate(R.layout.adapter_v8_live_received_question, null);
		DocumentViewHolder documentVH = new DocumentViewHolder();
		documentVH.initView(convertView);
		documentVH.loadData(data.get(position), position);
		convertView.setTag(documentVH);
		break;
	    // A type with no case leaves convertView null, and that null is what getView returns.
	    default:
		break;
	    }
	} else {
	    // This is a recycled row. ListView reuses only views of the same view type, so each tag
	    // cast matches the holder built above for that type.
	    switch (messageType) {

	    case TEXT:
		LogUtil.i("MIDALOR", TAG + ">>>TEXT>>>loadData>>>");
		TextViewHolder txtMsgVH = (TextViewHolder) convertView.getTag();
		txtMsgVH.loadData(data.get(position), position);
		break;
	    case IMAGE:
		LogUtil.i("MIDALOR", TAG + ">>>IAMGE>>>loadData>>>");
		ImageViewHolder imgVH = (ImageViewHolder) convertView.getTag();
		imgVH.loadData(data.get(position), position);
		break;
	    case VOICE:
		LogUtil.i("MIDALOR", TAG + ">>>VOICE>>>loadData>>>");
		VoiceViewHolder voiceVH = (VoiceViewHolder) convertView.getTag();
		voiceVH.loadData(data.get(position), position);
		break;
	    case VIDEO:
		LogUtil.i("MIDALOR", TAG + ">>>VIDEO>>>loadData>>>");
		VideoViewHolder videoVH = (VideoViewHolder) convertView.getTag();
		videoVH.loadData(data.get(position), position);
		break;
	    case TEXT_ANSWER:
		LogUtil.i("MIDALOR", TAG + ">>>TEXT_ANSWER>>>loadData>>>");
		TextAnswerViewHolder txtAnswerMsgVH = (TextAnswerViewHolder) convertView.getTag();
		txtAnswerMsgVH.loadData(data.get(position), position);
		break;
	    case VOICE_ANSWER:
		LogUtil.i("MIDALOR", TAG + ">>>VOICE_ANSWER>>>loadData>>>");
		VoiceAnswerViewHolder voiceAnswerVH = (VoiceAnswerViewHolder) convertView.getTag();
		voiceAnswerVH.loadData(data.get(position), position);
		break;
	    case RECALL:
		LogUtil.i("MIDALOR", TAG + ">>>Recall>>>loadData>>>");
		RecallViewHolder recallVH = (RecallViewHolder) convertView.getTag();
		recallVH.loadData(data.get(position));
		break;
	    case ENJOY:
		LogUtil.i("MIDALOR", TAG + ">>>Enjoy>>>loadData>>>");
		EnjoyViewHolder enjoyVH = (EnjoyViewHolder) convertView.getTag();
		enjoyVH.loadData(data.get(position));
		break;
	    case COMMENT:
		LogUtil.i("MIDALOR", TAG + ">>>COMMENT>>>loadData>>>");
		CommentViewHolder commentVH = (CommentViewHolder) convertView.getTag();
		commentVH.loadData(data.get(position), position);
		break;
	    case QUESTION:
		LogUtil.i("MIDALOR", TAG + ">>>QUESTION>>>loadData>>>");
		QuestionViewHolder questionVH = (QuestionViewHolder) convertView.getTag();
		questionVH.loadData(data.get(position), position);
		break;
	    case DOCUMENT:
		LogUtil.i("MIDALOR", TAG + ">>>DOCUMENT>>>loadData>>>");
		DocumentViewHolder documentVH = (DocumentViewHolder) convertView.getTag();
		documentVH.loadData(data.get(position), position);
		break;
	    default:
		break;
	    }
	}

	return convertView;
    }

    /**
     * Base holder for rows that show the time, the sender's avatar and the sender's name and role.
     * Subclasses add their own views and call super.loadData first.
     */
    class ViewHolder {

	@BindView(R.id.live_received_timestamp_tv)
	TextView timestampTV;

	@BindView(R.id.live_received_userhead_iv)
	ImageView userHeadIV;

	@BindView(R.id.live_received_userInfo_tv)
	TextView userInfoTV;

	/**
	 * ButterKnife picks the binder by the holder's runtime class. When a subclass calls this, the
	 * subclass binder runs and binds both the shared and the subclass fields.
	 */
	private void initView(View view) {
	    ButterKnife.bind(this, view);
	    LogUtil.e("MIDALOR", TAG + ">>>ViewHolder>>>initView");
	}

	/**
	 * Fills the header. The position is not read here, which is why several subclasses pass 0.
	 */
	public void loadData(Message data, int position) {
	    long sentTime = data.getSendTime();
	    String time = GMTime.formatMDHM(sentTime);
	    timestampTV.setText(time);

	    // An avatar value that starts with http, which also covers https, is used as is. Any other
	    // value is appended to BaseConfig.RESOURCE_URL, so img/a.png loads RESOURCE_URL followed
	    // by img/a.png.
	    String photo = data.getSenderUserPhoto();
	    if (!TextUtils.isEmpty(photo) && photo.startsWith("http")) {
		ImagerLoaderHelper.getImageLoader().displayImage(photo, userHeadIV, new ImageLoaderUtil(userHeadIV, 1));
	    } else {
		ImagerLoaderHelper.getImageLoader().displayImage(BaseConfig.RESOURCE_URL + photo, userHeadIV, new ImageLoaderUtil(userHeadIV, 1));
	    }

	    // Html.fromHtml turns the two font tags into a dark grey name followed by two spaces and a
	    // lighter grey role.
	    String html = "<font color='#505050'>" + data.getSenderUserName() + "  </font><font color='#a9a8a8'>" + data.getSenderUserRole() + "</font>";
	    userInfoTV.setText(Html.fromHtml(html));

	    // A fresh listener is set on every load, so a recycled row opens the sender of the message
	    // it currently shows.
	    userHeadIV.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {
		    // The extra key primary_key carries the sender's user id to PersonalCenterActivity.
		    Intent intent = new Intent(context, PersonalCenterActivity.class);
		    intent.putExtra("primary_key", data.getSenderUserId());
		    context.startActivity(intent);
		}
	    });

	    // Only senders whose send type equals RoleCode.USER get the long-press action. The else
	    // branch clears it, because a recycled avatar would otherwise keep the listener of an
	    // earlier user row.
	    if (data.getSendType() == RoleCode.USER.getValue()) {
		userHeadIV.setOnLongClickListener(new HeadLongClickListener(data));
	    } else {
		userHeadIV.setOnLongClickListener(null);
	    }
	}
    }

    /**
     * Forwards a long press on an avatar to context.onLongClickHead with the message this listener
     * was built for.
     */
    private class HeadLongClickListener implements View.OnLongClickListener {

	private Message message;

	public HeadLongClickListener(Message message) {
	    this.message = message;
	}

	@Override
	public boolean onLongClick(View v) {
	    context.onLongClickHead(message);
	    // Returning true consumes the long press, so the avatar's click listener does not also
	    // fire when the finger lifts.
	    return true;
	}

    }

    /**
     * Plain text row: the header plus the message content, which reports a long press to the
     * activity as text.
     */
    class TextViewHolder extends ViewHolder {
	@BindView(R.id.live_received_chatcontent_tv)
	TextView contentTV;

	/**
	 * getView calls this private method through the TextViewHolder type, so it runs in place of
	 * the base initView and must delegate to it for binding to happen.
	 */
	private void initView(View view) {
	    LogUtil.e("MIDALOR", TAG + ">>>TextViewHolder>>>initView");
	    super.initView(view);
	}

	@Override
	public void loadData(Message data, int position) {
	    // 0 is passed because the base loadData ignores the position.
	    super.loadData(data, 0);
	    contentTV.setText(data.getContent());
	    contentTV.setOnLongClickListener(new TextLongClickListener(data));
	}
    }

    /**
     * 普通文本的长按
     */
    private class TextLongClickListener implements View.OnLongClickListener {

	/**
	 * This is the message handed to context.onLongClickText on a long press; onLongClick returns
	 * true so no click follows.
	 */
	private Message message;

	public TextLongClickListener(Message message) {
	    this.message = message;
	}

	@Override
	public boolean onLongClick(View v) {
	    context.onLongClickText(message);
	    return true;
	}

    }

    /**
     * Text answer row: shows the question and the answer behind their question and answer labels.
     * Both texts report a long press as text.
     */
    class TextAnswerViewHolder extends ViewHolder {

	@BindView(R.id.live_received_chatcontent_tv)
	TextView contentTV;

	@BindView(R.id.live_received_qc_tv)
	TextView questTV;

	private void initView(View view) {
	    super.initView(view);
	    LogUtil.e("MIDALOR", TAG + ">>>TextAnswerViewHolder>>>initView");
	}

	@Override
	public void loadData(Message data, int position) {
	    super.loadData(data, position);
	    questTV.setText("问：" + data.getQuestion());
	    contentTV.setText("答：" + data.getContent());

	    contentTV.setOnLongClickListener(new TextLongClickListener(data));
	    questTV.setOnLongClickListener(new TextLongClickListener(data));
	}

    }

    /**
     * Image row: shows the thumbnail inline, and a tap opens ImageBrowserActivity on the full
     * image.
     */
    class ImageViewHolder extends ViewHolder {

	@BindView(R.id.live_received_img_sendPicture_iv)
	ImageView pictureIV;

	private void initView(View view) {
	    super.initView(view);
	    LogUtil.e("MIDALOR", TAG + ">>>ImageViewHolder>>>initView");
	}

	@Override
	public void loadData(Message data, int position) {
	    super.loadData(data, position);

	    // This uses the same URL rule as the avatar: a thumb starting with http is loaded
	    // directly, and anything else gets BaseConfig.RESOURCE_URL in front.
	    String thumb = data.getThumb();
	    if (!TextUtils.isEmpty(thumb) && thumb.startsWith("http")) {
		ImagerLoaderHelper.getImageLoader().displayImage(thumb, pictureIV, new ImageLoaderUtil(pictureIV));
	    } else {
		ImagerLoaderHelper.getImageLoader().displayImage(BaseConfig.RESOURCE_URL + thumb, pictureIV, new ImageLoaderUtil(pictureIV));
	    }
	    pictureIV.setOnLongClickListener(new NonTextLongClickListener(data));
	    pictureIV.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		    Intent intent = new Intent(context, ImageBrowserActivity.class);
		    // The full-size path is RESOURCE_URL plus the message url, passed under the extra key
		    // phto_path.
		    intent.putExtra("phto_path", BaseConfig.RESOURCE_URL + data.getUrl());
		    context.startActivity(intent);
		}
	    });
	}

    }

    /**
     * Long-press handler for the image, video, voice and voice answer rows. It reports the message
     * to context.onLongClickNonText and consumes the press.
     */
    private class NonTextLongClickListener implements View.OnLongClickListener {

	private Message message;

	public NonTextLongClickListener(Message message) {
	    this.message = message;
	}

	@Override
	public boolean onLongClick(View v) {
	    context.onLongClickNonText(message);
	    return true;
	}

    }

    /**
     * Video row: shows the thumbnail like the image row, but a tap starts VideoActivity with
     * RESOURCE_URL plus the message url under video_path.
     */
    class VideoViewHolder extends ViewHolder {

	@BindView(R.id.live_received_video_album_iv)
	ImageView albumIV;

	private void initView(View view) {
	    super.initView(view);
	    LogUtil.e("MIDALOR", TAG + ">>>VideoViewHolder>>>initView");
	}

	@Override
	public void loadData(Message data, int position) {
	    super.loadData(data, position);

	    String thumb = data.getThumb();
	    if (!TextUtils.isEmpty(thumb) && thumb.startsWith("http")) {
		ImagerLoaderHelper.getImageLoader().displayImage(thumb, albumIV, new ImageLoaderUtil(albumIV));
	    } else {
		ImagerLoaderHelper.getImageLoader().displayImage(BaseConfig.RESOURCE_URL + thumb, albumIV, new ImageLoaderUtil(albumIV));
	    }
	    albumIV.setOnLongClickListener(new NonTextLongClickListener(data));
	    albumIV.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		    Intent intent = new Intent(context, VideoActivity.class);
		    intent.putExtra("video_path", BaseConfig.RESOURCE_URL + data.getUrl());
		    context.startActivity(intent);
		}
	    });
	}

    }

    /**
     * Voice row: shows an unread mark, the duration, a bar whose width grows with the duration,
     * and a playing animation kept in step with AudioPlayManager. A tap plays or stops the clip.
     */
    class VoiceViewHolder extends ViewHolder {
	@BindView(R.id.live_received_voice1_ll)
	LinearLayout voiceLL;
	@BindView(R.id.live_received_voice_iv)
	ImageView voiceIV;
	@BindView(R.id.live_received_voice_unread_iv)
	ImageView unreadIV;
	@BindView(R.id.live_received_voice_length_tv)
	TextView lengthTV;
	@BindView(R.id.live_received_voice_length_unit_tv)
	TextView unitTV;

	private void initView(View view) {
	    super.initView(view);
	    LogUtil.e("MIDALOR", TAG + ">>>VoiceViewHolder>>>initView");
	}

	@Override
	public void loadData(Message data, int position) {
	    super.loadData(data, position);

	    // The unread mark shows only for messages not yet marked READ that were sent by a user
	    // other than Preference.acc; otherwise it is hidden, which also resets recycled rows.
	    if (data.getReadStatus() != Message.ReadStatus.READ.getValue() && data.getSenderUserId() != Preference.acc.getUserId()) {
		unreadIV.setVisibility(View.VISIBLE);
	    } else {
		unreadIV.setVisibility(View.GONE);
	    }

	    int duration = data.getDuration();
	    // Clips over 60 seconds show minutes and seconds without the unit label; for example, 75
	    // is passed to GMTime.formateMMSS as 75000 ms. Clips up to 60 seconds show the bare number
	    // next to the unit label.
	    if (duration > 60) {
		unitTV.setVisibility(View.GONE);
		lengthTV.setText(GMTime.formateMMSS(duration * 1000));
	    } else {
		unitTV.setVisibility(View.VISIBLE);
		lengthTV.setText(String.valueOf(duration));
	    }
	    // 为控件设置相关参数
	    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) voiceLL.getLayoutParams();
	    // The width is in scaled pixels. Up to 10 seconds it grows by 8 per second from 142, so
	    // with scaling_x at 1 a 5-second clip gets 32 + 142 = 174. Above 10 seconds it grows by 2
	    // per second from 214, so 11 seconds gives 216. Each term is truncated to int on its own.
	    if (duration <= 10) {
		params.width = (int) (Constant.scaling_x * (duration - 1) * 8) + (int) (Constant.scaling_x * 142);
	    } else {
		params.width = (int) (Constant.scaling_x * 214) + (int) (Constant.scaling_x * (duration - 10) * 2);
		// The cap compares the already scaled width, so 600 is a pixel limit; with scaling_x at 1
		// it applies from 204 seconds on.
		if (params.width > 600) {
		    params.width = 600;
		}
	    }
	    LogUtil.i("MIDALOR", TAG + ">>>VoiceViewHolder>>>RESOURCE_URL==" + BaseConfig.RESOURCE_URL);
	    voiceLL.setLayoutParams(params);

	    // 获取当前正在播放的语音路径
	    String playingPath = AudioPlayManager.getInstance().getPlayingPath();

	    if (data.getMessageId() > 0) {
		urlStr = data.getUrl();
		if (TextUtils.equals(data.getUrl(), playingPath)) {
		    AnimationUtils.startAnim(voiceIV);
		} else {
		    AnimationUtils.stopAnim(voiceIV);
		}
	    } else {
		urlStr = APP.getProxy(context).getProxyUrl(BaseConfig.RESOURCE_URL + data.getUrl());
		LogUtil.i("MIDALOR", TAG + ">>>VoiceViewHolder>>>playingPath=" + playingPath + ">>>getProxy--urlStr=" + urlStr);
		if (TextUtils.equals(urlStr, "file://" + playingPath)) {
		    AnimationUtils.startAnim(voiceIV);
		} else {
		    AnimationUtils.stopAnim(voiceIV);
		}
	    }

	    // Listeners are replaced on each load. The click listener reads urlStr when tapped, so it
	    // plays the url set by the latest loadData of this holder.
	    voiceLL.setOnLongClickListener(new NonTextLongClickListener(data));
	    voiceLL.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		    // Only messages still marked UNREAD are reported to the activity for a read-status
		    // update.
		    if (data.getReadStatus() == Message.ReadStatus.UNREAD.getValue()) {
			context.updateReadStatus(data);
		    }

		    // 点击正在播放的语音时停止播放
		    if (TextUtils.equals(urlStr, AudioPlayManager.getInstance().getPlayingPath()) || TextUtils.equals(urlStr, "file://" + AudioPlayManager.getInstance().getPlayingPath())) {
			// Tapping the clip that is already playing, under either form of its path, only stops
			// it.
			AudioPlayManager.getInstance().stopPlay();
			return;
		    }
		    // For any other clip the animation starts at once, before the player reports onStart.
		    AnimationUtils.startAnim(voiceIV);

		    // 播放语音
		    AudioPlayManager.getInstance().startPlay(context, Uri.parse(urlStr), new IAudioPlayListener() {
			@Override
			public void onStart(Uri audioUri) {
			    unreadIV.setVisibility(View.GONE);
			}

			@Override
			public void onStop(Uri audioUri) {
			    AnimationUtils.stopAnim(voiceIV);
			}

			@Override
			public void onComplete(Uri audioUri) {
			    // The playing uri is cleared and the animation stopped before context.continuePlay
			    // receives position + 1, the next row's position.
			    AudioPlayManager.getInstance().setPlayingUri(null);
			    AnimationUtils.stopAnim(voiceIV);

			    context.continuePlay(position + 1);
			}
		    });
		}
	    });
	}

	/**
	 * Set by loadData and read by the click listener at tap time. It holds either the message url
	 * or its proxy url.
	 */
	String urlStr;
    }

    /**
     * Voice answer row: uses the voice row's playback, unread and width logic and adds the quoted
     * question, with the duration always shown as plain seconds.
     */
    class VoiceAnswerViewHolder extends ViewHolder {
	@BindView(R.id.live_received_voice1_ll)
	LinearLayout voiceLL;
	@BindView(R.id.live_received_voice_iv)
	ImageView voiceIV;
	@BindView(R.id.live_received_voice_unread_iv)
	ImageView unreadIV;
	@BindView(R.id.live_received_voice_length_tv)
	TextView lengthTV;
	@BindView(R.id.live_received_voice_qc_tv)
	TextView questTV;

	private void initView(View view) {
	    super.initView(view);
	    LogUtil.e("MIDALOR", TAG + ">>>VoiceAnswerViewHolder>>>initView");
	}

	@Override
	public void loadData(Message data, int position) {
	    super.loadData(data, position);
	    questTV.setText("问：" + data.getQuestion());

	    if (data.getReadStatus() != Message.ReadStatus.READ.getValue() && data.getSenderUserId() != Preference.acc.getUserId()) {
		unreadIV.setVisibility(View.VISIBLE);
	    } else {
		unreadIV.setVisibility(View.GONE);
	    }

	    // 设置语音条目的时间
	    int duration = data.getDuration();
	    // No minute formatting is applied here, so a 75-second clip shows as 75.
	    lengthTV.setText(String.valueOf(duration));
	    // 为控件设置相关参数
	    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) voiceLL.getLayoutParams();
	    // voiceLL's layout params are cast to RelativeLayout.LayoutParams, so in this layout it
	    // must sit in a RelativeLayout. Widths follow the voice row's formula; for example, 100
	    // seconds at scaling_x 1 gives 214 + 180 = 394.
	    if (duration <= 10) {
		params.width = (int) (Constant.scaling_x * (duration - 1) * 8) + (int) (Constant.scaling_x * 142);
	    } else {
		params.width = (int) (Constant.scaling_x * 214) + (int) (Constant.scaling_x * (duration - 10) * 2);
	    }
	    voiceLL.setLayoutParams(params);

	    // 获取当前正在播放的语音路径
	    String playingPath = AudioPlayManager.getInstance().getPlayingPath();

	    if (data.getMessageId() > 0) {
		urlStr = data.getUrl();
		if (TextUtils.equals(data.getUrl(), playingPath)) {
		    AnimationUtils.startAnim(voiceIV);
		} else {
		    AnimationUtils.stopAnim(voiceIV);
		}
	    } else {
		urlStr = APP.getProxy(context).getProxyUrl(BaseConfig.RESOURCE_URL + data.getUrl());

		if (TextUtils.equals(urlStr, "file://" + playingPath)) {
		    AnimationUtils.startAnim(voiceIV);
		} else {
		    AnimationUtils.stopAnim(voiceIV);
		}
	    }

	    voiceLL.setOnLongClickListener(new NonTextLongClickListener(data));
	    // The click handler mirrors the voice row. It reports UNREAD messages and stops the clip
	    // if it is playing; otherwise it animates, plays, and on completion hands position + 1 to
	    // context.continuePlay.
	    voiceLL.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		    if (data.getReadStatus() == Message.ReadStatus.UNREAD.getValue()) {
			context.updateReadStatus(data);
		    }

		    // 点击正在播放的语音时停止播放
		    if (TextUtils.equals(urlStr, AudioPlayManager.getInstance().getPlayingPath()) || TextUtils.equals(urlStr, "file://" + AudioPlayManager.getInstance().getPlayingPath())) {
			AudioPlayManager.getInstance().stopPlay();
			return;
		    }
		    AnimationUtils.startAnim(voiceIV);

		    // 播放语音
		    AudioPlayManager.getInstance().startPlay(context, Uri.parse(urlStr), new IAudioPlayListener() {
			@Override
			public void onStart(Uri audioUri) {
			    unreadIV.setVisibility(View.GONE);
			}

			@Override
			public void onStop(Uri audioUri) {
			    AnimationUtils.stopAnim(voiceIV);
			}

			@Override
			public void onComplete(Uri audioUri) {
			    AudioPlayManager.getInstance().setPlayingUri(null);
			    AnimationUtils.stopAnim(voiceIV);

			    context.continuePlay(position + 1);
			}
		    });
		}
	    });
	}

	/**
	 * The url captured by the latest loadData, used by the click handler at tap time.
	 */
	String urlStr;
    }

    /**
     * Question row: shows the content after an inline icon, and a status label appears for one
     * status code.
     */
    class QuestionViewHolder extends ViewHolder {

	@BindView(R.id.live_received_chatcontent_tv)
	TextView contentTV;

	@BindView(R.id.live_received_question_status_tv)
	TextView statusTV;

	@BindView(R.id.live_received_question_img_ll)
	LinearLayout imgParentLL;

	@BindView(R.id.live_received_question_img_iv)
	ImageView imgIV;

	private void initView(View view) {
	    LogUtil.e("MIDALOR", TAG + ">>>QuestionViewHolder>>>initView");
	    super.initView(view);
	}

	@Override
	public void loadData(Message data, int position) {
	    super.loadData(data, 0);

	    String html = "<img src=‘wen2’><font>" + data.getContent() + "</font>";
	    // The image getter matches the src text exactly, quote characters included, and returns
	    // R.mipmap.wen2 for it. Any other source gets null.
	    CharSequence htmlText = Html.fromHtml(html, new Html.ImageGetter() {

		@Override
		public Drawable getDrawable(String source) {
		    Log.d("source", source);
		    Drawable drawable = null;

		    if (source.equals("‘wen2’")) {
			drawable = context.getResources().getDrawable(R.mipmap.wen2);
			// Bounds must be set for the span to draw; the drawable's own intrinsic size is used.
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		    }

		    return drawable;
		}
	    }, null);
	    contentTV.setText(htmlText);

	    contentTV.setOnLongClickListener(new TextLongClickListener(data));
	    // Only status code 2 shows statusTV; any other value hides it, which also resets a
	    // recycled row.
	    if (data.getQuestionStatus() == 2) {
		statusTV.setVisibility(View.VISIBLE);
	    } else {
		statusTV.setVisibility(View.GONE);
	    }
	}

    }

    /**
     * Comment row: shows the same header and plain content as the text row, bound from the comment
     * layout.
     */
    class CommentViewHolder extends ViewHolder {

	@BindView(R.id.live_received_chatcontent_tv)
	TextView contentTV;

	private void initView(View view) {
	    LogUtil.e("MIDALOR", TAG + ">>>TextViewHolder>>>initView");
	    super.initView(view);
	}

	@Override
	public void loadData(Message data, int position) {
	    super.loadData(data, 0);
	    contentTV.setText(data.getContent());

	    contentTV.setOnLongClickListener(new TextLongClickListener(data));
	}
    }

    /**
     * Enjoy row: has no header, just the message content, so it binds itself with ButterKnife
     * instead of extending ViewHolder.
     */
    class EnjoyViewHolder {
	@BindView(R.id.live_received_enjoy_content_tv)
	TextView contentTV;

	private void initView(View view) {
	    ButterKnife.bind(this, view);
	    LogUtil.e("MIDALOR", TAG + ">>>EnjoyViewHolder>>>initView");
	}

	public void loadData(Message data) {
	    contentTV.setText(data.getContent());
	}
    }

    /**
     * Recall row: shows when the message was sent and a recall notice, without an avatar or sender
     * line.
     */
    class RecallViewHolder {

	@BindView(R.id.live_received_timestamp_tv)
	TextView timestampTV;

	@BindView(R.id.live_received_recall_tv)
	TextView userInfoTV;

	private void initView(View view) {
	    ButterKnife.bind(this, view);
	    LogUtil.e("MIDALOR", TAG + ">>>RecallViewHolder>>>initView");
	}

	public void loadData(Message data) {
	    long sentTime = data.getSendTime();
	    String time = GMTime.formatMDHM(sentTime);
	    timestampTV.setText(time);

	    String username = data.getSenderUserName();
	    // A non-empty sender name is put in front of the recall notice; an empty or null name
	    // leaves the notice alone.
	    if (!TextUtils.isEmpty(username)) {
		userInfoTV.setText(String.format("%s撤回了一条消息", username));
	    } else {
		userInfoTV.setText("撤回了一条消息");
	    }
	}

    }

    /**
     * Document row: shows the header plus the message content as the document name.
     */
    class DocumentViewHolder extends ViewHolder {

	@BindView(R.id.live_received_document_iv)
	ImageView typeTV;

	@BindView(R.id.live_received_documentName_tv)
	TextView nameTV;

	@BindView(R.id.live_received_documentSize_tv)
	TextView sizeTV;

	@BindView(R.id.live_received_loadStatus_tv)
	TextView loadStatusTV;

	private void initView(View view) {
	    LogUtil.e("MIDALOR", TAG + ">>>DocumentViewHolder>>>initView");
	    super.initView(view);
	}

	@Override
	public void loadData(Message data, int position) {
	    super.loadData(data, 0);
	    nameTV.setText(data.getContent());

	    DocumentType type = DocumentType.valueOf(data.getFileType());
	    switch (type) {
	    default:
		break;
	    }
	}
    }

}
