/*
 * Binds Comment items to reusable list rows. getView inflates a row once, attaches a ViewHolder
 * bound through ButterKnife, and calls loadData on every call to show the avatar, name, like
 * count, content, time and whether the comment was liked. Tapping the like area checks a stored
 * mark keyed by the comment id. When the mark is absent, the tap stores it, plays a one-second
 * animation on animTV, and passes the comment id and row position to the details activity selected
 * by type. The constructor fills at most one activity field from the context's class, so type has
 * to match that activity.
 */
package com.midalor.v2.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
public class CommentAdapter extends BaseListAdapter<Comment> {

    private Context context;
    /**
     * Selects the activity for a like tap: 0 ArticleDetails2Activity, 2
     * OnlineActivitiesDetailsActivity, 3 OfflineActivitiesDetailsActivity, 4 TestDetailsActivity;
     * 1 and any other value only store the mark and animate.
     */
    private int type;
    private ArticleDetails2Activity mArticleActivity;
    private OfflineActivitiesDetailsActivity mOfflineActivity;
    private OnlineActivitiesDetailsActivity mOnlineActivity;
    private TestDetailsActivity mTestActivity;

    public CommentAdapter(BaseActivity2 context,
                          List<Comment> list,
                          int layoutId, int type) {
        super(context, list, layoutId);
        this.context = context;
        this.type = type;

        // Only the field matching the runtime class is set, so each type value is paired with the
        // activity class that must be passed in.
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
        // initView runs only when a row is inflated; reused rows take their holder from the tag
        // and get only loadData, which therefore must overwrite all per-comment state.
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

        @BindView(R.id.adapter_comment_head_iv)
        ImageView headIV;
        @BindView(R.id.adapter_comment_name_tv)
        TextView nameTV;
        @BindView(R.id.adapter_comment_love_ll)
        LinearLayout loveLL;
        @BindView(R.id.adapter_comment_love_tv)
        TextView loveTV;
        @BindView(R.id.adapter_comment_anim_tv)
        TextView animTV;
        @BindView(R.id.adapter_comment_icon_iv)
        ImageView iconIV;
        @BindView(R.id.adapter_comment_content_tv)
        TextView contenTV;
        @BindView(R.id.adapter_comment_time_tv)
        TextView timeTV;
        @BindView(R.id.adapter_comment_reply_number_tv)
        TextView replyNumberTV;

        private void initView(View view) {
            ButterKnife.bind(this, view);
        }

        public void loadData(final Comment data, final int position) {

            // Absolute "http" photo URLs are used as is; other non-empty values are appended to
            // RESOURCE_URL. An empty photo is passed on as is, which clears the previous avatar.
            if (!TextUtils.isEmpty(data.getUserPhoto()) && data.getUserPhoto().startsWith("http")) {
                ImagerLoaderHelper.getImageLoader().displayImage(data.getUserPhoto(),
                        headIV, new ImageLoaderUtil(headIV, 1));
            } else if (!TextUtils.isEmpty(data.getUserPhoto())) {
                ImagerLoaderHelper.getImageLoader().displayImage(BaseConfig.RESOURCE_URL + data.getUserPhoto(),
                        headIV, new ImageLoaderUtil(headIV, 1));
            } else {
                ImagerLoaderHelper.getImageLoader().displayImage(data.getUserPhoto(),
                        headIV, new ImageLoaderUtil(headIV, 1));
            }

            // The icon and color are reset to unliked first because a recycled row may still show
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
            loveTV.setText("" + data.getPraiseNum());
            contenTV.setText(data.getContent());
            timeTV.setText(GMTime.formatMDHM(data.getCreateTime()));


            // The listener is replaced on every loadData so the closure holds the current row's
            // comment and position, not those of a comment the recycled row showed earlier.
            loveLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The mark is read again at tap time rather than taken from pcommentId, so a
                    // repeat tap after a like in the same row shows only the toast.
                    if (!TextUtils.isEmpty(CUtils.getPreString(context, BUtils.getKey(data.getCommentId())))) {
                        ToastUtil.showShortToast(context, "您已经点过赞!!!");
                    } else {
                        // The same string is stored as both key and value, and any non-empty value
                        // counts as liked; iconIV and loveTV are not touched here, so the liked
                        // look appears when loadData runs for the row.
                        CUtils.setPreString(context, BUtils.getKey(data.getCommentId()),
                                BUtils.getKey(data.getCommentId()));
                        Animation animHorizontal = AnimationUtils.loadAnimation(context, R.anim.anim_dian_zan);
                        animTV.setVisibility(View.VISIBLE);
                        animTV.startAnimation(animHorizontal);
                        // Posted on a Handler made in the click callback, so the runnable runs on
                        // the UI thread after 1000 ms; INVISIBLE keeps animTV's layout space,
                        // unlike hiding it with GONE.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                animTV.setVisibility(View.INVISIBLE);
                            }
                        }, 1000);

                        // Only 0, 2, 3 and 4 reach an activity, and each call relies on the
                        // matching field having been set in the constructor.
                        if (type == 0) {
                            mArticleActivity.doPraise(data.getCommentId(), position);
                        } else if (type == 1) {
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
        }
    }

}
