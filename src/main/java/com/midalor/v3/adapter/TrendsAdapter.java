/*
 * Feeds a ListView of trend posts, building one row per TrendsBean with a holder class per post
 * type and wiring taps back to the activity that created the adapter. getView picks the layout and
 * holder from the item's type and binds the views once on inflation; on recycling it only reloads
 * data. Each holder's loadData first runs the shared initData, then fills its own media views. The
 * constructor keeps a typed reference to whichever of four host activities the context is, and
 * praise, comment, reward, pin and delete taps go to that one. Replies come from a separate list
 * set by setReplyData and are matched to posts by id, while like state is kept in preferences per
 * post.
 */
package com.midalor.v3.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.core.OverrideImageView;
import com.core.OverrideTextView;
import com.core.constant.Constant;
import com.core.imageloader.core.ImagerLoaderHelper;
import com.core.util.GMTime;
import com.core.view.CircleImageView;
import com.midalor.R;
import com.midalor.constant.BaseConfig;
import com.midalor.dialog.SavePhotoDialog;
import com.midalor.listener.IPositiveClickListener;
import com.midalor.service.APP;
import com.midalor.util.AudioPlayManager;
import com.midalor.util.BUtils;
import com.midalor.util.CUtils;
import com.midalor.util.IAudioPlayListener;
import com.midalor.util.ImageLoaderUtil;
import com.midalor.util.LogUtil;
import com.midalor.util.PictureUtils;
import com.midalor.util.ToastUtil;
import com.midalor.v3.TeamRole;
import com.midalor.v3.act.ImageBrowserActivity2;
import com.midalor.v3.act.TrendsActivity;
import com.midalor.v3.act.team.GratuityListActivity;
import com.midalor.v3.act.team.PersonalCenterActivity;
import com.midalor.v3.bean.ReplyBean;
import com.midalor.v3.bean.TrendsBean;
import com.midalor.v4.act.Daka2Activity;
import com.midalor.v5.act.ActivityDetailActivity;
import com.midalor.v5.act.TeamDetailV5Activity;
import com.midalor.v5.act.VideoActivity;
import com.midalor.v6.TrendsType;
import com.midalor.v6.act.FriendsCircleActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TrendsAdapter extends BaseAdapter {
    private static String TAG = "TrendsAdapter";

    /**
     * At most one of these four is non-null, set by the constructor from the context's class. The
     * click handlers test context with the same instanceof order, so the field they use is the one
     * that was set.
     */
    private PersonalCenterActivity mPersonalCenterActivity;
    private TrendsActivity mTrendsActivity;
    private FriendsCircleActivity mFriendsCircleActivity;
    private TeamDetailV5Activity mTeamDetailV5Activity;

    private Context context;
    /**
     * Backing list, read directly by getCount, getItem and getItemViewType.
     */
    List<TrendsBean> data;
    /**
     * Replies for all shown posts, filtered per post in addComment. It stays null until
     * setReplyData is called, and while null every reply list stays empty.
     */
    private List<ReplyBean> replyData;

    /**
     * The checks run in a fixed order and stop at the first match. A context that is none of the
     * four leaves all host fields null, so the instanceof-guarded handlers do nothing.
     */
    public TrendsAdapter(Context context, List<TrendsBean> data) {
        this.context = context;
        this.data = data;
        this.context = context;
        if (context instanceof PersonalCenterActivity) {
            mPersonalCenterActivity = (PersonalCenterActivity) context;
        } else if (context instanceof TrendsActivity) {
            mTrendsActivity = (TrendsActivity) context;
        } else if (context instanceof TeamDetailV5Activity) {
            mTeamDetailV5Activity = (TeamDetailV5Activity) context;
        } else if (context instanceof FriendsCircleActivity) {
            mFriendsCircleActivity = (FriendsCircleActivity) context;
        }
    }

    @Override
    public TrendsBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so an id follows the position rather than the post
        // when the list changes.
        return position;
    }

    /**
     * ListView keeps one recycle pool per view type, so every value getItemViewType returns must
     * lie in 0..6.
     */
    public int getViewTypeCount() {
        return 7;
    }

    /**
     * The post's type number is the view type. A recycled row passed to getView therefore always
     * came from the same type and holds the matching holder in its tag.
     */
    public int getItemViewType(int position) {
        return data.get(position).getType();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        // Converts the number to the enum used to pick a layout. TEXT and GOOD_HABITS share one
        // layout but stay separate view types, so their holders are never mixed.
        TrendsType trendsType = TrendsType.valueOf(type);
        // Fresh row: inflate the type's layout, bind the holder's views once with initView, fill
        // it, and store the holder in the tag for reuse.
        if (convertView == null) {
            switch (trendsType) {
                case TEXT:
                    convertView = LayoutInflater.from(context).inflate(R.layout.adapter_v6_trends_text, null);
                    TextViewHolder textViewHolder = new TextViewHolder();
                    textViewHolder.initView(convertView);
                    textViewHolder.loadData(data.get(position), position);
                    convertView.setTag(textViewHolder);
                    break;

                case PICTURE:
                    convertView = LayoutInflater.from(context).inflate(R.layout.adapter_v6_trends_photo, null);
                    PictureViewHolder pictureViewHolder = new PictureViewHolder();
                    pictureViewHolder.initView(convertView);
                    pictureViewHolder.loadData(data.get(position), position);
                    convertView.setTag(pictureViewHolder);
                    break;

                case VOICE:
                    convertView = LayoutInflater.from(context).inflate(R.layout.adapter_v6_trends_voice, null);
                    VoiceViewHolder voiceViewHolder = new VoiceViewHolder();
                    voiceViewHolder.initView(convertView);
                    voiceViewHolder.loadData(data.get(position), position);
                    convertView.setTag(voiceViewHolder);
                    break;

                case VIDEO:
                    convertView = LayoutInflater.from(context).inflate(R.layout.adapter_v6_trends_video, null);
                    VideoViewHolder videoViewHolder = new VideoViewHolder();
                    videoViewHolder.initView(convertView);
                    videoViewHolder.loadData(data.get(position), position);
                    convertView.setTag(videoViewHolder);
                    break;

                case GOOD_HABITS:
                    convertView = LayoutInflater.from(context).inflate(R.layout.adapter_v6_trends_text, null);
                    GoodHabitViewHolder goodHabitViewHolder = new GoodHabitViewHolder();
                    goodHabitViewHolder.initView(convertView);
                    goodHabitViewHolder.loadData(data.get(position), position);
                    convertView.setTag(goodHabitViewHolder);
                    break;
                case ACTIVITY:
                    convertView = LayoutInflater.from(context).inflate(R.layout.adapter_v6_trends_activity, null);
                    ActivityViewHolder activityViewHolder = new ActivityViewHolder();
                    activityViewHolder.initView(convertView);
                    activityViewHolder.loadData(data.get(position), position);
                    convertView.setTag(activityViewHolder);
                    break;
            }
        } else {
            // Recycled row: the views are already bound, so only loadData runs. Every field it
            // touches must be set again, because the row still shows the previous post.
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

                case ACTIVITY:
                    ActivityViewHolder activityViewHolder = (ActivityViewHolder) convertView.getTag();
                    activityViewHolder.loadData(data.get(position), position);
                    break;
            }
        }
        return convertView;
    }

    /**
     * Shows one photo: an empty url hides the view; otherwise it loads RESOURCE_URL + url. url is
     * relative, while path already holds full URLs for the browser. position is this photo's index
     * in path, e.g. 1 for the second of three. The listeners are set even when the view is hidden.
     */
    private void displayImage(ImageView photoIV, ArrayList<String> path, String url, int position) {
        if (TextUtils.isEmpty(url)) {
            photoIV.setVisibility(View.GONE);
        } else {
            photoIV.setVisibility(View.VISIBLE);
            ImagerLoaderHelper.getImageLoader().displayImage(BaseConfig.RESOURCE_URL + url, photoIV,
                    new ImageLoaderUtil(photoIV));
        }
        photoIV.setOnLongClickListener(new SavePhotoClickListener(url));
        photoIV.setOnClickListener(new ZoomClickListener(path, position));
    }

    private void startAnim(ImageView voiceIV) {
        // The voice_trends drawable must be an animation list, or the cast below fails.
        voiceIV.setImageResource(R.drawable.voice_trends);
        AnimationDrawable voiceAnimation = (AnimationDrawable) voiceIV.getDrawable();
        voiceAnimation.start();
    }

    private void stopAnim(ImageView voiceIV) {
        // Swapping in a still image replaces the running animation drawable, which ends the
        // animation on screen.
        voiceIV.setImageResource(R.drawable.yuying3);
    }

    /**
     * Fills and wires the views that every row type shares. Because rows are recycled, each view's
     * text, visibility and listeners are reset here for the current post. position is handed
     * unchanged to the host's praise, enjoy, remove and placeTop calls.
     */
    private void initData(ViewHolder holder, TrendsBean data, int position) {
        // A post counts as liked on this device when preferences hold a non-empty string under its
        // key; the like click below stores that string.
        final String ptrendsId = CUtils.getPreString(context, BUtils.getKey(data.getId()));
        Drawable drawable;
        if (!TextUtils.isEmpty(ptrendsId)) {
            drawable = context.getResources().getDrawable(R.mipmap.dongtai_zan2);
        } else {
            drawable = context.getResources().getDrawable(R.mipmap.dongtai_zan);
        }
        // setCompoundDrawables draws nothing without bounds, so they are set to the drawable's own
        // minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        holder.loveTV.setCompoundDrawables(drawable, null, null, null);
        holder.timeTV.setText(GMTime.format6(data.getCreateTime()));

        String name = data.getCreateUserName();
        // Phone-number names are masked: an 11-character one keeps its first 3 and last 4
        // characters, e.g. 12345678901 becomes 123****8901. A name that isMobile accepts with any
        // other length is not written, so nameTV keeps its current text.
        if (BUtils.isMobile(name)) {
            if (name.length() == 11) {
                holder.nameTV.setText(name.substring(0, 3) + "****" + name.substring(7, name.length()));
            }
        } else {
            holder.nameTV.setText(name);
        }

        // title
        if (TextUtils.isEmpty(data.getTitle())) {
            holder.titleTV.setVisibility(View.GONE);
        } else {
            holder.titleTV.setVisibility(View.VISIBLE);
            holder.titleTV.setText(data.getTitle());
        }

        // content
        String html = "<a href=\"\">%s</a>";
        // With no content, both the text and its expand toggle are hidden.
        if (TextUtils.isEmpty(data.getContent())) {
            holder.contentTV.setVisibility(View.GONE);
            holder.openCloseTV.setVisibility(View.GONE);
        } else {
            holder.contentTV.setVisibility(View.VISIBLE);

            // Good-habit content is HTML-escaped and then wrapped in an empty link so it renders
            // as link text. Markup in user text shows literally: "a<b" becomes "a&lt;b".
            if (data.getType() == TrendsType.GOOD_HABITS.getValue()) {
                holder.contentTV.setText(Html.fromHtml(String.format(html, TextUtils.htmlEncode(data.getContent()))));
            } else {
                holder.contentTV.setText(data.getContent());
            }

            // Line counts are only known after layout, so the check is posted to the view's queue.
            // A count of 0 leaves the toggle untouched. With more than 5 lines the text is cut to
            // 5 and the toggle is shown with tag "0".
            holder.contentTV.post(new Runnable() {
                @Override
                public void run() {
                    // Non-habit text is set again before counting; habit text keeps the link
                    // markup set above.
                    if (data.getType() != TrendsType.GOOD_HABITS.getValue()) {
                        holder.contentTV.setText(data.getContent());
                    }
                    int lineNum = holder.contentTV.getLineCount();
                    if (lineNum != 0) {
                        if (lineNum > 5) {
                            holder.contentTV.setMaxLines(5);
                            holder.openCloseTV.setText("显示全部");
                            holder.openCloseTV.setTag("0");
                            holder.openCloseTV.setVisibility(View.VISIBLE);
                        } else {
                            holder.openCloseTV.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }

        // The toggle's tag holds its state. "0" means collapsed, so a tap lifts the limit to 5000
        // lines and sets "1"; "1" restores 5 lines and sets "0". Any other tag, including none
        // yet, ignores the tap.
        holder.openCloseTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tag = (String) holder.openCloseTV.getTag();
                if ("0".equals(tag)) {
                    holder.openCloseTV.setText("点击收起");
                    holder.openCloseTV.setTag("1");
                    holder.contentTV.setMaxLines(5000);
                } else if ("1".equals(tag)) {
                    holder.openCloseTV.setText("显示全部");
                    holder.openCloseTV.setTag("0");
                    holder.contentTV.setMaxLines(5);
                }
            }
        });

        holder.loveTV.setText(String.valueOf(data.getPraiseNum()));
        holder.commentTV.setText(String.valueOf(data.getCommentNum()));

        // A zero reward count shows nothing; otherwise the count is followed by the unit, e.g. 3
        // shows as 3次.
        holder.gratuityNumTV.setText(
                data.getEnjoyNum() == 0 ? "" : data.getEnjoyNum() + "次");
        // Icons starting with http are full URLs and load as they are. Any other value, empty
        // included, is treated as a path under RESOURCE_URL.
        if (!TextUtils.isEmpty(data.getCreateUserIcon()) && data.getCreateUserIcon().startsWith("http")) {
            ImagerLoaderHelper.getImageLoader().displayImage(data.getCreateUserIcon(), holder.headIV,
                    new ImageLoaderUtil(holder.headIV, 1));
        } else {
            ImagerLoaderHelper.getImageLoader().displayImage(BaseConfig.RESOURCE_URL + data.getCreateUserIcon(), holder.headIV,
                    new ImageLoaderUtil(holder.headIV, 1));
        }

        //回复列表
        holder.trendsListLL.removeAllViews();
        // Replies are cleared and hidden first because the row may be recycled. addComment shows
        // the list again only if it adds at least one reply.
        holder.trendsListLL.setVisibility(View.GONE);
        addComment(holder.trendsListLL, data.getId());

        holder.headIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the author's profile only from hosts other than the profile and trends
                // screens.
                if (!(context instanceof PersonalCenterActivity) && !(context instanceof TrendsActivity)) {
                    Intent intent = new Intent(context, PersonalCenterActivity.class);
                    intent.putExtra("primary_key", data.getCreateUserId());
                    context.startActivity(intent);
                }
            }
        });

        holder.loveTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-reads preferences at tap time instead of using ptrendsId, so a like made
                // after binding is still seen.
                if (!TextUtils.isEmpty(CUtils.getPreString(context, BUtils.getKey(data.getId())))) {
                    ToastUtil.showShortToast(context, "您已经点过赞!!!");
                } else {
                    // The like marker is stored before the animation and the host call, so a
                    // second tap is refused at once. The key itself is stored as the value, which
                    // only needs to be non-empty.
                    CUtils.setPreString(context, BUtils.getKey(data.getId()), BUtils.getKey(data.getId()));
                    Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_dian_zan);
                    holder.animTV.setVisibility(View.VISIBLE);
                    holder.animTV.startAnimation(anim);
                    // Hides the like animation view again 1000 ms after it starts.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            holder.animTV.setVisibility(View.INVISIBLE);
                        }

                    }, 1000);
                    // Forwards the like, with the post id and row position, to whichever host set
                    // a field in the constructor.
                    if (context instanceof PersonalCenterActivity) {
                        mPersonalCenterActivity.praise(data.getId(), position);
                    } else if (context instanceof TrendsActivity) {
                        mTrendsActivity.praise(data.getId(), position);
                    } else if (context instanceof TeamDetailV5Activity) {
                        mTeamDetailV5Activity.praise(data.getId(), position);
                    } else if (context instanceof FriendsCircleActivity) {
                        mFriendsCircleActivity.praise(data.getId(), position);
                    }
                }
            }
        });

        holder.commentTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comment button, the title and the content all open the host's comment flow
                // for this post.
                if (context instanceof PersonalCenterActivity) {
                    mPersonalCenterActivity.comment(data);
                } else if (context instanceof TrendsActivity) {
                    mTrendsActivity.comment(data);
                } else if (context instanceof TeamDetailV5Activity) {
                    mTeamDetailV5Activity.comment(data);
                } else if (context instanceof FriendsCircleActivity) {
                    mFriendsCircleActivity.comment(data);
                }
            }
        });

        // 点击title 进行回复
        holder.titleTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof PersonalCenterActivity) {
                    mPersonalCenterActivity.comment(data);
                } else if (context instanceof TrendsActivity) {
                    mTrendsActivity.comment(data);
                } else if (context instanceof TeamDetailV5Activity) {
                    mTeamDetailV5Activity.comment(data);
                } else if (context instanceof FriendsCircleActivity) {
                    mFriendsCircleActivity.comment(data);
                }
            }
        });

        // 点击content 进行回复
        holder.contentTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For good-habit posts this listener is replaced further down.
                if (context instanceof PersonalCenterActivity) {
                    mPersonalCenterActivity.comment(data);
                } else if (context instanceof TrendsActivity) {
                    mTrendsActivity.comment(data);
                } else if (context instanceof TeamDetailV5Activity) {
                    mTeamDetailV5Activity.comment(data);
                } else if (context instanceof FriendsCircleActivity) {
                    mFriendsCircleActivity.comment(data);
                }
            }
        });

        // 打赏列表
        holder.gratuityNumTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the list of rewards for this post, keyed by its id; this works from any
                // host.
                Intent intent = new Intent(context, GratuityListActivity.class);
                intent.putExtra("primary_key", data.getId());
                context.startActivity(intent);
            }
        });

        holder.gratuityIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reward taps go to the host's enjoy method with the post id and row position.
                if (context instanceof PersonalCenterActivity) {
                    mPersonalCenterActivity.enjoy(data.getId(), position);
                } else if (context instanceof TrendsActivity) {
                    mTrendsActivity.enjoy(data.getId(), position);
                } else if (context instanceof TeamDetailV5Activity) {
                    mTeamDetailV5Activity.enjoy(data.getId(), position);
                } else if (context instanceof FriendsCircleActivity) {
                    mFriendsCircleActivity.enjoy(data.getId(), position);
                }
            }
        });

        // 团队中只有团队长可以移除，置顶，取消置顶
        if (context instanceof TeamDetailV5Activity) {
            // Only a team leader in the team screen gets delete and pin controls. Clock 1 marks a
            // pinned post: the pinned tip and unpin button show and the pin button hides. Any
            // other value shows only the pin button.
            if (mTeamDetailV5Activity.getTeamRoleId() == TeamRole.TEAM_LEADER.getValue()) {
                holder.deleteTV.setVisibility(View.VISIBLE);
                holder.topIV.setVisibility(View.VISIBLE);
                if (data.getClock() == 1) {
                    holder.topTipIV.setVisibility(View.VISIBLE);
                    holder.topCancelIV.setVisibility(View.VISIBLE);
                    holder.topIV.setVisibility(View.GONE);

                } else {
                    holder.topTipIV.setVisibility(View.GONE);
                    holder.topCancelIV.setVisibility(View.GONE);
                    holder.topIV.setVisibility(View.VISIBLE);
                }
            }
        }

        //  团队分享
        if (context instanceof TeamDetailV5Activity) {
            // Sharing is shown only in the team screen; the listener below also checks the host
            // before calling share.
            holder.shareTV.setVisibility(View.VISIBLE);
        }

        //  团队长点击删除,
        holder.deleteTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the team host directly; this view is made visible above only for a team
                // leader there.
                mTeamDetailV5Activity.remove(data.getId(), position);
            }
        });

        // 置顶
        holder.topIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pin here and unpin below make the same placeTop call with the post and position.
                mTeamDetailV5Activity.placeTop(data, position);
            }
        });

        //  分享
        holder.shareTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof TeamDetailV5Activity) {
                    mTeamDetailV5Activity.share(data);
                }
            }
        });

        // 取消置顶
        holder.topCancelIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTeamDetailV5Activity.placeTop(data, position);
            }
        });

        // This runs after the content comment listener is set above, so for good-habit posts a
        // content tap opens Daka2Activity for this post instead of commenting.
        if (data.getType() == TrendsType.GOOD_HABITS.getValue()) {
            holder.contentTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (context != null) {
                        Intent intent = new Intent(context, Daka2Activity.class);
                        intent.putExtra("primary_key", data.getId());
                        context.startActivity(intent);
                    }
                }
            });
        }

        // Activity posts hide root2LL and show the activity tip. Recycled rows keep their view
        // type, so other types never inherit this.
        if (data.getType() == TrendsType.ACTIVITY.getValue()) {
            holder.root2LL.setVisibility(View.GONE);
            holder.tipActivityIV.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Appends one TextView per reply whose target id equals this post's id, in list order, and
     * makes the list visible on the first match. With no reply data or no match, nothing is added
     * and the list stays as the caller left it.
     */
    private void addComment(LinearLayout commentLL, int targetId) {
        LogUtil.i("MIDALOR", TAG + ">>>addComment>>>targetId>>>" + targetId);
        if (replyData != null) {
            for (ReplyBean data : replyData) {
                int id = data.getTargetId();
                if (targetId == id) {
                    commentLL.setVisibility(View.VISIBLE);
                    TextView replyTV = new TextView(context);
                    String name = data.getUserName();

                    // Reply names use the same mask as post authors: an 11-character phone name
                    // keeps 3 leading and 4 trailing characters.
                    if (BUtils.isMobile(name)) {
                        if (name.length() == 11) {
                            String phone = name.substring(0, 3) + "****" + name.substring(7, name.length());
                            name = phone;
                        }
                    }

                    // Name and content are HTML-escaped before going into the font tags, so user
                    // text cannot add markup. A null name or content shows as the text null.
                    String html = "<font color='#2dab7c'>" + TextUtils.htmlEncode(String.valueOf(name)) + "："
                            + "</font><font color='#333333'>"
                            + TextUtils.htmlEncode(String.valueOf(data.getContent()))
                            + "</font>";

                    replyTV.setText(Html.fromHtml(html));
                    replyTV.setTextColor(context.getResources().
                            getColor(R.color.black_333333));
                    // The size is 26 pixels scaled by Constant.scaling_x and cast to int, e.g. a
                    // factor of 1.5 gives 39 px.
                    replyTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (26 * Constant.scaling_x));
                    replyTV.setPadding(5, 10, 5, 10);
                    commentLL.addView(replyTV);
                }
            }
        }
    }

    /**
     * Only stores the list; rows show the new replies when getView next runs for them.
     */
    public void setReplyData(List<ReplyBean> replyData) {
        this.replyData = replyData;
    }

    /**
     * Holds the views every row layout must contain. The annotated fields are filled by
     * ButterKnife.bind in initView and must not be used before it.
     */
    class ViewHolder {

        @BindView(R.id.adapter_v6_trends_head_iv)
        CircleImageView headIV;

        @BindView(R.id.adapter_v6_trends_name_tv)
        TextView nameTV;

        @BindView(R.id.adapter_v6_trends_time_tv)
        TextView timeTV;

        @BindView(R.id.adapter_v6_trends_title_tv)
        TextView titleTV;

        @BindView(R.id.adapter_v6_trends_content_tv)
        TextView contentTV;

        @BindView(R.id.adapter_v6_trends_content_open_close_tv)
        TextView openCloseTV;

        @BindView(R.id.adapter_v6_trends_list_ll)
        LinearLayout trendsListLL;

        @BindView(R.id.adapter_v6_trends_love_tv)
        OverrideTextView loveTV;

        @BindView(R.id.adapter_v6_trends_love_anim_tv)
        OverrideTextView animTV;

        @BindView(R.id.adapter_v6_trends_comment_tv)
        OverrideTextView commentTV;

        @BindView(R.id.adapter_v6_trends_share_tv)
        OverrideTextView shareTV;

        @BindView(R.id.adapter_v6_trends_delete_tv)
        OverrideTextView deleteTV;

        @BindView(R.id.adapter_v6_trends_gratuity_num_tv)
        OverrideTextView gratuityNumTV;

        @BindView(R.id.adapter_v6_trends_gratuity_iv)
        ImageView gratuityIV;

        @BindView(R.id.adapter_v6_trends_top_iv)
        ImageView topIV;

        @BindView(R.id.adapter_v6_trends_top_cancel_iv)
        ImageView topCancelIV;

        @BindView(R.id.adapter_v6_trends_top_tip_iv)
        ImageView topTipIV;

        @BindView(R.id.adapter_v6_trends_tip_activity_iv)
        ImageView tipActivityIV;

        @BindView(R.id.adapter_v6_trends_root2_ll)
        LinearLayout root2LL;

        /**
         * Binds by the holder's runtime class, so a subclass's own annotated fields are filled in
         * the same call.
         */
        protected void initView(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for plain text posts; beyond the shared views it only adjusts the action buttons.
     */
    class TextViewHolder extends ViewHolder {

        @Override
        protected void initView(View view) {
            LogUtil.e("TRACE", TAG + "  TextViewHolder>>>initView");
            super.initView(view);
            // These calls must follow super.initView, since the fields are null until bound.
            loveTV.setLayoutParams();
            loveTV.setPadding();
            commentTV.setLayoutParams();
            commentTV.setPadding();
            deleteTV.setLayoutParams();
            deleteTV.setPadding();
        }

        private void loadData(TrendsBean data, int position) {
            initData(this, data, position);
        }
    }

    /**
     * Holder for photo posts. photo8IV shows a single photo, container 1 holds photo5IV to
     * photo7IV for two or three photos, and container 2 holds photo1IV to photo4IV for four.
     */
    class PictureViewHolder extends ViewHolder {

        @BindView(R.id.adapter_v6_trends_photo1_iv)
        OverrideImageView photo1IV;

        @BindView(R.id.adapter_v6_trends_photo2_iv)
        OverrideImageView photo2IV;

        @BindView(R.id.adapter_v6_trends_photo3_iv)
        OverrideImageView photo3IV;

        @BindView(R.id.adapter_v6_trends_photo4_iv)
        OverrideImageView photo4IV;

        @BindView(R.id.adapter_v6_trends_photo5_iv)
        OverrideImageView photo5IV;

        @BindView(R.id.adapter_v6_trends_photo6_iv)
        OverrideImageView photo6IV;

        @BindView(R.id.adapter_v6_trends_photo7_iv)
        OverrideImageView photo7IV;

        @BindView(R.id.adapter_v6_trends_photo8_iv)
        OverrideImageView photo8IV;

        @BindView(R.id.adapter_v6_photos_container1_rl)
        RelativeLayout photoContainer1RL;

        @BindView(R.id.adapter_v6_photos_container2_rl)
        RelativeLayout photoContainer2RL;

        @Override
        protected void initView(View view) {
            LogUtil.e("TRACE", TAG + "  PictureViewHolder>>>initView");
            super.initView(view);
            loveTV.setLayoutParams();
            loveTV.setPadding();
            commentTV.setLayoutParams();
            commentTV.setPadding();
            deleteTV.setLayoutParams();
            deleteTV.setPadding();
            photo8IV.setLayoutParams();
            photo8IV.setMarginLayoutParams();
        }

        /**
         * Starts with every photo area hidden, since a recycled row may still show another post's
         * photos, then reveals the one that fits the count.
         */
        private void loadData(TrendsBean data, int position) {
            initData(this, data, position);
            photoContainer1RL.setVisibility(View.GONE);
            photoContainer2RL.setVisibility(View.GONE);
            photo8IV.setVisibility(View.GONE);

            // url is a JSON object with dir and a comma-separated name, e.g.
            // {"dir":"d/","name":"a.jpg,b.jpg"} gives path [RESOURCE_URL+"d/a.jpg",
            // RESOURCE_URL+"d/b.jpg"] and the two-photo layout. A missing key or bad JSON throws,
            // is printed, and leaves all photos hidden; more than four names also shows none.
            String url = data.getUrl();
            if (!TextUtils.isEmpty(url)) {
                try {
                    JSONObject jsonObject = new JSONObject(url);
                    String dir = jsonObject.getString("dir");
                    String name = jsonObject.getString("name");
                    ArrayList<String> path = new ArrayList<>();
                    if (!TextUtils.isEmpty(name)) {
                        String[] nameArr = name.split(",");
                        for (int i = 0; i < nameArr.length; i++) {
                            path.add(BaseConfig.RESOURCE_URL + dir + nameArr[i]);
                        }
                        if (nameArr.length == 1) {
                            photo8IV.setVisibility(View.VISIBLE);
                            displayImage(photo8IV, path, dir + nameArr[0], 0);
                        } else if (nameArr.length == 2) {
                            photoContainer1RL.setVisibility(View.VISIBLE);
                            displayImage(photo5IV, path, dir + nameArr[0], 0);
                            displayImage(photo6IV, path, dir + nameArr[1], 1);
                            // photo7IV is hidden explicitly because a three-photo post shown
                            // earlier in this row made it visible.
                            photo7IV.setVisibility(View.GONE);
                        } else if (nameArr.length == 3) {
                            photoContainer1RL.setVisibility(View.VISIBLE);
                            displayImage(photo5IV, path, dir + nameArr[0], 0);
                            displayImage(photo6IV, path, dir + nameArr[1], 1);
                            displayImage(photo7IV, path, dir + nameArr[2], 2);
                        } else if (nameArr.length == 4) {
                            photoContainer2RL.setVisibility(View.VISIBLE);
                            displayImage(photo1IV, path, dir + nameArr[0], 0);
                            displayImage(photo2IV, path, dir + nameArr[1], 1);
                            displayImage(photo3IV, path, dir + nameArr[2], 2);
                            displayImage(photo4IV, path, dir + nameArr[3], 3);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Holder for voice posts: a tappable duration box that plays or stops the clip, with an image
     * that animates while this clip is playing.
     */
    class VoiceViewHolder extends ViewHolder {

        @BindView(R.id.adapter_v6_trends_voice_duration_container_rl)
        RelativeLayout voiceRL;

        @BindView(R.id.adapter_v6_trends_voice_anim_iv)
        ImageView animIV;

        @BindView(R.id.adapter_v6_trends_voice_duration_TV)
        OverrideTextView durationTV;

        @Override
        protected void initView(View view) {
            LogUtil.e("TRACE", TAG + "  VoiceViewHolder>>>initView");
            super.initView(view);
            loveTV.setLayoutParams();
            loveTV.setPadding();
            commentTV.setLayoutParams();
            commentTV.setPadding();
            deleteTV.setLayoutParams();
            deleteTV.setPadding();
        }

        private void loadData(TrendsBean data, int position) {
            initData(this, data, position);
            final String url = APP.getProxy(context).getProxyUrl(BaseConfig.RESOURCE_URL + data.getUrl());
            if (TextUtils.equals(url, "file://" + AudioPlayManager.getInstance().getPlayingPath())) {
                startAnim(animIV);
            } else {
                stopAnim(animIV);
            }

            // times is in seconds and the formatter takes milliseconds, e.g. 65 becomes 65000.
            durationTV.setText(GMTime.formateMMSS(data.getTimes() * 1000));
            voiceRL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the playing clip stops it. Any other tap starts the animation at
                    // once and plays this URL, and the listener stops the animation when playback
                    // stops or completes.
                    if (TextUtils.equals(url, "file://" + AudioPlayManager.getInstance().getPlayingPath())) {
                        AudioPlayManager.getInstance().stopPlay();
                    } else {
                        startAnim(animIV);
                        LogUtil.e("TRACE", TAG + ">>>URL=" + url);
                        AudioPlayManager.getInstance().startPlay(context, Uri.parse(url), new IAudioPlayListener() {
                            @Override
                            public void onStart(Uri audioUri) {
                                LogUtil.e("TRACE", TAG + ">>>URI_PATH=" + AudioPlayManager.getInstance().getPlayingPath());
                            }

                            @Override
                            public void onStop(Uri audioUri) {
                                stopAnim(animIV);
                            }

                            @Override
                            public void onComplete(Uri audioUri) {
                                // Clearing the playing URI on completion makes later binds see
                                // this clip as not playing.
                                AudioPlayManager.getInstance().setPlayingUri(null);
                                stopAnim(animIV);
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Holder for video posts: shows the cover from getLogo and, on tap, opens VideoActivity with
     * the full video URL.
     */
    class VideoViewHolder extends ViewHolder {

        @BindView(R.id.adapter_v6_trends_video_album_iv)
        ImageView albumIV;

        @Override
        protected void initView(View view) {
            LogUtil.e("TRACE", TAG + "  VideoViewHolder>>>initView");
            super.initView(view);
            loveTV.setLayoutParams();
            loveTV.setPadding();
            commentTV.setLayoutParams();
            commentTV.setPadding();
            deleteTV.setLayoutParams();
            deleteTV.setPadding();
        }

        private void loadData(TrendsBean data, int position) {
            initData(this, data, position);
            ImagerLoaderHelper.getImageLoader().displayImage(BaseConfig.RESOURCE_URL + data.getLogo(), albumIV);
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
     * Holder for good-habit posts; it uses the text layout and only the shared data binding.
     */
    class GoodHabitViewHolder extends ViewHolder {

        @Override
        protected void initView(View view) {
            super.initView(view);
        }

        private void loadData(TrendsBean data, int position) {
            initData(this, data, position);
        }
    }

    /**
     * Holder for activity posts, shown with a cover image and a sign image.
     */
    class ActivityViewHolder extends ViewHolder {

        @BindView(R.id.adapter_v6_trends_activity_album_iv)
        OverrideImageView albumIV;

        @BindView(R.id.adapter_v6_trends_sign_iv)
        ImageView signIV;

        @Override
        protected void initView(View view) {
            LogUtil.e("TRACE", TAG + "  ActivityViewHolder>>>initView");
            super.initView(view);
            albumIV.setLayoutParams();
            albumIV.setMarginLayoutParams();
        }

        private void loadData(TrendsBean data, int position) {
            initData(this, data, position);
            ImagerLoaderHelper.getImageLoader().displayImage(BaseConfig.RESOURCE_URL + data.getLogo(), albumIV);

            albumIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ActivityDetailActivity.class);
                    // The activity's key is taken from getTimes, not getId; both images start the
                    // same detail screen with it.
                    intent.putExtra("primary_key", data.getTimes());
                    context.startActivity(intent);
                }
            });

            signIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ActivityDetailActivity.class);
                    intent.putExtra("primary_key", data.getTimes());
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * Opens the image browser with every photo URL of the post and the index of the tapped one, so
     * browsing starts at that photo.
     */
    private class ZoomClickListener implements View.OnClickListener {

        private ArrayList<String> path;
        private int position;

        public ZoomClickListener(ArrayList<String> path, int position) {
            this.path = path;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, ImageBrowserActivity2.class);
            intent.putStringArrayListExtra("photos", path);
            intent.putExtra("position", position);
            context.startActivity(intent);
        }
    }

    /**
     * A long press on a photo offers to save it; path is relative and gets RESOURCE_URL when
     * saving.
     */
    private class SavePhotoClickListener implements View.OnLongClickListener {
        String path;

        public SavePhotoClickListener(String path) {
            this.path = path;
        }

        @Override
        public boolean onLongClick(View v) {
            SavePhotoDialog dialog = new SavePhotoDialog(context);
            dialog.setStyle(R.style.dialog);
            dialog.showdialog(null);
            dialog.setPositiveClickListener(new IPositiveClickListener() {
                @Override
                public void onPositiveClick() {
                    PictureUtils.savePhoto(BaseConfig.RESOURCE_URL + path);
                    ToastUtil.showLongToast(context, "图片已保存至yixiu/image/ 文件夹");
                }
            });
            // Returning true consumes the long press, so the click that opens the browser does not
            // also fire.
            return true;
        }
    }
}
