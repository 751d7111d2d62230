/*
 * Turns a list of top-level CommentBean items into comment rows, each with a name, time, praise
 * count and icon, avatar, content, and nested replies. getView reuses a row by keeping its
 * ViewHolder in the view tag, and loadData refills every widget on each bind. addComment builds
 * reply lines from childComment entries whose parentId equals the row's comment id. Taps go to the
 * hosting TrendsDetailsActivity (praise, comment, reply) or open PersonalCenterActivity with a
 * "primary_key" user id. setChildComment must be called before rows bind, or no replies appear.
 */
package com.midalor.v3.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.core.OverrideLinearLayout;
import com.core.OverrideRelativeLayout;
import com.core.constant.Constant;
import com.core.imageloader.core.ImagerLoaderHelper;
import com.core.util.GMTime;
import com.midalor.R;
import com.midalor.adapter.BaseListAdapter;
import com.midalor.constant.BaseConfig;
import com.midalor.util.BUtils;
import com.midalor.util.CUtils;
import com.midalor.util.ImageLoaderUtil;
import com.midalor.util.LogUtil;
import com.midalor.util.ToastUtil;
import com.midalor.v3.act.team.PersonalCenterActivity;
import com.midalor.v3.act.team.TrendsDetailsActivity;
import com.midalor.v3.bean.CommentBean;
import com.midalor.widget.spannable.CircleMovementMethod;
import com.midalor.widget.spannable.SpannableClickable;

import java.util.List;

public class TrendsDetailAdapter extends BaseListAdapter<CommentBean> {
    private static final String TAG = "TrendsDetailAdapter";
    private Context context;
    /**
     * The same object as context, held under its activity type so that clicks can call its praise,
     * comment and reply methods.
     */
    private TrendsDetailsActivity trendsActivity;

    public TrendsDetailAdapter(Context context, List<CommentBean> list, int layout) {
        super(context, list, layout);
        this.context = context;
        // The constructor casts the context, so any context that is not a TrendsDetailsActivity
        // fails here with a ClassCastException.
        trendsActivity = (TrendsDetailsActivity) context;
    }

    /**
     * This override and the two below only delegate to BaseListAdapter.
     */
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final CommentBean data = getItem(position);
        ViewHolder holder = null;
        // A new row is inflated and bound to a holder once; a recycled row takes its holder from
        // the tag, so the tag must always hold a ViewHolder.
        if (null == convertView) {
            convertView = inflateLayout();
            holder = new ViewHolder();
            holder.initView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) (convertView.getTag());
        }

        // Runs for new and recycled rows alike, because a recycled row still shows the previous
        // item's text, replies and listeners.
        holder.loadData(data, position);

        return convertView;
    }

    /**
     * Its fields are null until initView runs ButterKnife.bind against the row's view.
     */
    class ViewHolder {

        @BindView(R.id.adapter_v3_trends_comment_root1_rl)
        OverrideRelativeLayout root1LL;
        @BindView(R.id.adapter_v3_trends_comment_root2_ll)
        LinearLayout root2LL;
        @BindView(R.id.adapter_v3_trends_comment_head_iv)
        ImageView headIV;
        @BindView(R.id.adapter_v3_trends_comment_name_tv)
        TextView nameTV;
        @BindView(R.id.adapter_v3_trends_comment_time_tv)
        TextView timeTV;

        @BindView(R.id.adapter_v3_trends_comment_love_number_tv)
        TextView loveNumberTV;
        @BindView(R.id.adapter_v3_trends_comment_love_iv)
        ImageView loveIV;
        @BindView(R.id.adapter_v3_trends_comment_anim_tv)
        TextView animTV;
        @BindView(R.id.adapter_v3_trends_comment_love_ll)
        OverrideLinearLayout loveLL;

        @BindView(R.id.adapter_v3_trends_comment_list_ll)
        OverrideLinearLayout commentListLL;
        @BindView(R.id.adapter_v3_trends_comment_content_tv)
        TextView contentTV;

        private void initView(View view) {
            ButterKnife.bind(this, view);
            // These calls come after bind because commentListLL is assigned only by it.
            commentListLL.setLayoutParams();
            commentListLL.setPadding();
            commentListLL.setMarginLayoutParams();
        }


        public void loadData(final CommentBean data, final int position) {

            String name = data.getUserName();
            // A mobile-format name of 11 characters is masked by keeping the first 3 and the last
            // 4 characters, so 12345678901 becomes 123****8901.
            if(BUtils.isMobile(name)){
                if (name.length() == 11) {// 电话
                    nameTV.setText(name.substring(0,3) + "****" + name.substring(7, name.length()));
                }
            }else{
                nameTV.setText(name);
            }

            timeTV.setText(GMTime.format6(data.getCreateTime()));

            // Praise state is kept on the device in preferences under BUtils.getKey(commentId),
            // and only an empty or non-empty value is checked. The value is read at bind time for
            // the icon, and read again by the click handler below on each tap.
            final String pcommentId = CUtils.getPreString(context, BUtils.getKey(data.getCommentId()));
            if (!TextUtils.isEmpty(pcommentId)) {
                loveIV.setImageResource(R.mipmap.dongtai_zan2);
            } else {
                loveIV.setImageResource(R.mipmap.dongtai_zan);
            }
            loveNumberTV.setText(String.valueOf(data.getPraiseNum()));
            String headUrl = data.getUserPhoto();
            // A URL that starts with "http" is used as given; any other value is treated as a path
            // and prefixed with BaseConfig.RESOURCE_URL, so "img/a.png" loads RESOURCE_URL +
            // "img/a.png".
            if (!TextUtils.isEmpty(headUrl) && headUrl.startsWith("http")) {
                ImagerLoaderHelper.getImageLoader().displayImage(headUrl, headIV,
                        new ImageLoaderUtil(headIV, 1));
            } else {
                ImagerLoaderHelper.getImageLoader().displayImage(BaseConfig.RESOURCE_URL + headUrl,
                        headIV, new ImageLoaderUtil(headIV, 1));
            }

            contentTV.setText(data.getContent());

            // Replies left over from a recycled row are removed and the container is hidden;
            // addComment makes it visible again only when at least one reply matches.
            commentListLL.removeAllViews();
            commentListLL.setVisibility(View.GONE);//隐藏留言布局（没有回复者留言）
            addComment(commentListLL, data.getCommentId());//回复者留言展示

            // Listeners are replaced on every bind so that they capture this row's data and
            // position, not those of a recycled row.
            loveLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The preference is read again at tap time instead of using pcommentId from
                    // bind, so a second tap after praising is still rejected.
                    if (!TextUtils.isEmpty(CUtils.getPreString(context, BUtils.getKey(data.getCommentId())))) {
                        ToastUtil.showShortToast(context,"您已经点过赞!!!");
                        return;
                    }
                    // The key is stored as its own value, so the value is non-empty and the row
                    // counts as praised from now on, even before doPraiseComment reports a result.
                    CUtils.setPreString(context, BUtils.getKey(data.getCommentId()), BUtils.getKey(data.getCommentId()));
                    Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_dian_zan);
                    animTV.setVisibility(View.VISIBLE);
                    animTV.startAnimation(anim);
                    // The handler posts to the thread it was created on, here the click's thread,
                    // and hides the animated text 1000 ms after it started.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            animTV.setVisibility(View.INVISIBLE);
                        }
                    }, 1000);

                    // The position is passed along so that the activity can update this item's
                    // entry.
                    trendsActivity.doPraiseComment(data.getCommentId(), position);
                }
            });

            contentTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.e("MIDALOR", "TrendsDetailAdapter>>>commentListLL");
                    trendsActivity.comment(data);
                }
            });

            headIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PersonalCenterActivity.class);
                    // The user id is sent under "primary_key"; setClickableSpan uses the same
                    // extra for names inside replies.
                    intent.putExtra("primary_key", data.getUserId());
                    context.startActivity(intent);
                }
            });

        }

    }

    /**
     * 添加评论留言列表（添加回复人留言）
     */
    private void addComment(LinearLayout commentLL, int parentId) {
        // The whole childComment list is scanned for every row, and the replies are added in list
        // order, one TextView each.
        LogUtil.i("MIDALOR", "TrendsDetailAdapter>>>addComment>>>parentId>>>" + parentId);
        if (childComment != null) {
            for (CommentBean data : childComment) {
                int id = data.getParentId();
                if (parentId == id) {
                    commentLL.setVisibility(View.VISIBLE);//显示评论留言
                    TextView replyTV = new TextView(context);
                    String userName = data.getUserName();
                    String targetName = data.getTargetUsername();

                    // Both names are masked the same way as in loadData when they look like
                    // 11-character mobile numbers.
                    if (BUtils.isMobile(userName) && userName.length() == 11) {// 手机号
                        userName = userName.substring(0,3) + "****" + userName.substring(7, userName.length());
                    }
                    if (BUtils.isMobile(targetName) && targetName.length() == 11) {// 手机号
                        targetName = targetName.substring(0,3) + "****" + targetName.substring(7, targetName.length());
                    }

                    // A new instance is made for each reply, and the TextView and its
                    // ReplyListener share it, so the listener checks this very view's state.
                    CircleMovementMethod circleMovementMethod = new CircleMovementMethod(
                            ContextCompat.getColor(context, R.color.gray_cccccc),
                            ContextCompat.getColor(context,R.color.gray_cccccc));

                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    builder.append(setClickableSpan(userName, data.getUserId()));
                    // A target user id of 0 means a plain reply shown as "A: text"; otherwise the
                    // line reads "A 回复 B: text", with both A and B clickable.
                    if (data.getTargetUserId() != 0) {
                        builder.append(" 回复 ");
                        builder.append(setClickableSpan(targetName, data.getTargetUserId()));
                    }
                    builder.append(": ");
                    builder.append(data.getContent());

                    replyTV.setText(builder);
                    replyTV.setMovementMethod(circleMovementMethod);
                    replyTV.setOnClickListener(new ReplyListener(data, circleMovementMethod));

                    replyTV.setTextColor(ContextCompat.getColor(context, R.color.black));
                    // A raw pixel size: 26 scaled by Constant.scaling_x and cut down to an int.
                    replyTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (Constant.scaling_x * 26));
                    // The padding is given in raw pixels and, unlike the text size, is not scaled.
                    replyTV.setPadding(5, 10, 5, 10);
                    replyTV.setBackgroundResource(R.drawable.selector_button4);

                    commentLL.addView(replyTV);
                }
            }

        }
    }

    /**
     * 评论留言列表（被回复人留言列表）
     */
    private List<CommentBean> childComment;

    public void setChildComment(List<CommentBean> childComment) {
        this.childComment = childComment;
    }

    @NonNull
    private SpannableString setClickableSpan(String textStr, final int id) {
        SpannableString subjectSpanText = new SpannableString(textStr);
        subjectSpanText.setSpan(new SpannableClickable(ContextCompat.getColor(context, R.color.green_2dab7c)) {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, PersonalCenterActivity.class);
                intent.putExtra("primary_key", id);
                context.startActivity(intent);
            }
        }, 0, subjectSpanText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return subjectSpanText;
    }

    /**
     * 回复
     */
    class ReplyListener implements View.OnClickListener {
        private CommentBean data;
        private CircleMovementMethod circleMovementMethod;

        public ReplyListener(CommentBean data, CircleMovementMethod circleMovementMethod) {
            this.data = data;
            this.circleMovementMethod = circleMovementMethod;
        }

        @Override
        public void onClick(View v) {
            // Nothing happens unless the shared movement method exists and isPassToTv returns
            // true; only then is the reply started for this reply's data.
            if (circleMovementMethod == null || !circleMovementMethod.isPassToTv()) {
                return;
            }
            LogUtil.i("MIDALOR", "TrendsDetailAdapter>>>ReplyListener>>>" + data.toString());
            trendsActivity.reply(data);
        }
    }

}
