/*
 * Fills the rows of a comment list: getView creates or reuses a row, and its ViewHolder binds the
 * row's views once, then on each call sets the avatar, name, like count, content, time and like
 * state from a Comment. Tapping the like area records the like under a key built from the comment
 * id, plays a short animation, and forwards the comment id and row position to one of four details
 * activities chosen by type. Tapping gratuityIV forwards only when type is 0. The constructor
 * picks the activity field from the context's runtime class, so type must agree with the activity
 * that creates the adapter.
 */
package com.midalor.v2.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.core.OverrideRelativeLayout;
import com.core.OverrideTextView;
import com.core.imageloader.core.ImagerLoaderHelper;
import com.core.util.GMTime;
import com.midalor.R;
import com.midalor.act.BaseActivity2;
import com.midalor.adapter.BaseListAdapter;
import com.midalor.bean.Comment;
import com.midalor.constant.BaseConfig;
import com.midalor.util.BUtils;
import com.midalor.util.CUtils;
import com.midalor.util.ImageLoaderUtil;
import com.midalor.util.ToastUtil;
import com.midalor.v2.act.activity.OfflineActivitiesDetailsActivity;
import com.midalor.v2.act.activity.OnlineActivitiesDetailsActivity;
import com.midalor.v2.act.article.ArticleDetails2Activity;
import com.midalor.v2.act.test.TestDetailsActivity;

import java.util.List;

/**
 * @desc：评论
 * @package：com.midalor.v2.adapter
 */
public class Comment2Adapter extends BaseListAdapter<Comment> {

    /**
     * Kept as a Context for resources and the stored like marks; the same object is also cast into
     * one of the activity fields below.
     */
    private Context context;
    /**
     * Selects the activity called on a like tap: 0 ArticleDetails2Activity, 2
     * OnlineActivitiesDetailsActivity, 3 OfflineActivitiesDetailsActivity, 4 TestDetailsActivity;
     * any other value only stores the mark and animates.
     */
    private int type;
    private ArticleDetails2Activity mArticleActivity;
    private OfflineActivitiesDetailsActivity mOfflineActivity;
    private OnlineActivitiesDetailsActivity mOnlineActivity;
    private TestDetailsActivity mTestActivity;

    public Comment2Adapter(BaseActivity2 context,
                           List<Comment> list,
                           int layoutId, int type) {
        super(context, list, layoutId);
        this.context = context;
        this.type = type;

        // At most one of the four activity fields is set and the rest stay null, so each type
        // value must be paired with the activity class passed in as context.
        if (context instanceof ArticleDetails2Activity) {
            mArticleActivity = (ArticleDetails2Activity) context;
        } else if (context instanceof OfflineActivitiesDetailsActivity) {
            mOfflineActivity = (OfflineActivitiesDetailsActivity) context;
        } else if (context instanceof OnlineActivitiesDetailsActivity) {
            mOnlineActivity = (OnlineActivitiesDetailsActivity) context;
        } else if (context instanceof TestDetailsActivity) {
            mTestActivity = (TestDetailsActivity) context;
        }

    }

    /**
     * getCount, getItemId and getItem only delegate to BaseListAdapter.
     */
    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public Comment getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Comment data = getItem(position);
        ViewHolder holder = null;
        // A new row is inflated and bound once, with its holder stored as the tag; a recycled row
        // reuses that tag, so loadData must overwrite every view state it may have set for an
        // earlier comment.
        if (convertView == null) {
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

        @BindView(R.id.adapter_comment_root1_RL)
        OverrideRelativeLayout mRoot1RL;
        @BindView(R.id.adapter_comment_dashang_rl)
        OverrideRelativeLayout mDashangRL;

        @BindView(R.id.adapter_comment_head_iv)
        ImageView headIV;
        @BindView(R.id.adapter_comment_name_tv)
        TextView nameTV;
        @BindView(R.id.adapter_comment_love_ll)
        FrameLayout loveLL;
        @BindView(R.id.adapter_comment_love_tv)
        TextView loveTV;
        @BindView(R.id.adapter_comment_anim_tv)
        TextView animTV;
        @BindView(R.id.adapter_comment_icon_iv)
        ImageView iconIV;

        @BindView(R.id.adapter_comment_content_tv)
        OverrideTextView contentTV;
        @BindView(R.id.adapter_comment_time_tv)
        TextView timeTV;

        @BindView(R.id.adapter_comment_reply_number_tv)
        TextView replyNumberTV;
        @BindView(R.id.adapter_comment_gratuity_number_tv)
        TextView gratuityNumberTV;
        @BindView(R.id.adapter_comment_dashang_iv)
        ImageView gratuityIV;

        private void initView(View view) {
            ButterKnife.bind(this, view);

            // These adjustments run only when a row is first inflated, since initView is not
            // called for recycled rows.
            mRoot1RL.setLayoutParams();

            mDashangRL.setLayoutParams();

            contentTV.setLayoutParams();
            contentTV.setPadding();
            contentTV.setMarginLayoutParams();
        }

        public void loadData(final Comment data, final int position) {

            // Photos starting with "http" are used as given; any other non-empty value is treated
            // as a path under RESOURCE_URL. A null or empty photo clears headIV.
            if (!TextUtils.isEmpty(data.getUserPhoto()) && data.getUserPhoto().startsWith("http")) {
                ImagerLoaderHelper.getImageLoader().displayImage(data.getUserPhoto(),
                        headIV, new ImageLoaderUtil(headIV, 1));
            } else if (!TextUtils.isEmpty(data.getUserPhoto())) {
                ImagerLoaderHelper.getImageLoader().displayImage(BaseConfig.RESOURCE_URL + data.getUserPhoto(),
                        headIV, new ImageLoaderUtil(headIV, 1));
            } else {
                // Cancels any pending load into headIV so an image requested for an earlier
                // comment in this recycled row does not land after the clear.
                ImagerLoaderHelper.getImageLoader().cancelDisplayTask(headIV);
                headIV.setImageDrawable(null);
            }

            // The icon and color are first reset to the unliked look so a recycled row never keeps
            // another comment's liked state; a non-empty stored string for this comment's key then
            // switches them to the liked resources.
            final String pcommentId = CUtils.getPreString(context, BUtils.getKey(data.getCommentId()));
            iconIV.setImageResource(R.mipmap.icon_dian_zan_no);
            loveTV.setTextColor(context.getResources().getColor(R.color.gray_bdbdbd));
            if (!TextUtils.isEmpty(pcommentId)) {
                loveTV.setTextColor(context.getResources().getColor(R.color.red_ff5b3b));
                iconIV.setImageResource(R.mipmap.icon_dian_zan_yes);
            }

            nameTV.setText(data.getUserName());
            loveTV.setText(String.valueOf(data.getPraiseNum()));
            contentTV.setText(data.getContent());
            timeTV.setText(GMTime.formatMDHM(data.getCreateTime()));

            // Listeners are replaced on every loadData so each closure holds this row's comment
            // and position, not those of the comment the recycled row showed before.
            loveLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The key is read again at tap time instead of reusing pcommentId, so a second
                    // tap on the same row after a like sees the stored value and only shows a
                    // toast.
                    if (!TextUtils.isEmpty(CUtils.getPreString(context, BUtils.getKey(data.getCommentId())))) {
                        ToastUtil.showShortToast(context, "您已经点过赞!!!");
                    } else {
                        // Key and value are the same string; any non-empty value counts as liked.
                        // This handler does not change iconIV or loveTV itself; the liked look is
                        // applied when loadData runs for the row.
                        CUtils.setPreString(context, BUtils.getKey(data.getCommentId()),
                                BUtils.getKey(data.getCommentId()));
                        Animation animHorizontal = AnimationUtils.loadAnimation(context, R.anim.anim_dian_zan);
                        animTV.setVisibility(View.VISIBLE);
                        animTV.startAnimation(animHorizontal);
                        // The Handler is created inside the click callback on the UI thread, so
                        // the runnable runs there and hides animTV after 1000 ms; GONE also
                        // removes its layout space.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                animTV.setVisibility(View.GONE);
                            }
                        }, 1000);

                        // Type 1 and unlisted values reach no activity, though the like mark has
                        // already been stored.
                        if (type == 0) {
                            mArticleActivity.doPraise(data.getCommentId(), position);
                        } else if (type == 2) {
                            mOnlineActivity.doPraise(data.getCommentId(), position);
                        } else if (type == 3) {
                            mOfflineActivity.doPraise(data.getCommentId(), position);
                        } else if (type == 4) {
                            mTestActivity.doPraise(data.getCommentId(), position);
                        }
                    }
                }
            });

            gratuityIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For every type other than 0 the tap has no effect.
                    if (type == 0) {
                        mArticleActivity.doGratuity(data.getCommentId());
                    } else if (type == 1) {
                    } else if (type == 2) {
                    } else if (type == 3) {
                    } else if (type == 4) {
                    }
                }
            });

        }
    }

}
