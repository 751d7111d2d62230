/*
 * Feeds a list widget with a mixed list of team rows, where each TeamBean's type picks one of four
 * row layouts and a matching holder class. getView inflates a layout and builds its holder on
 * first use, tags the holder onto the row view, and on reuse pulls the holder back from the tag;
 * either way loadData then copies the bean into the views. The join button on recommended rows
 * reports clicks to whatever ParticipateListener is set at click time, so the listener may be set
 * before or after rows are drawn.
 */
package com.midalor.v3.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.core.OverrideImageView;
import com.core.OverrideRelativeLayout;
import com.core.OverrideTextView;
import com.core.imageloader.core.ImagerLoaderHelper;
import com.midalor.R;
import com.midalor.constant.BaseConfig;
import com.midalor.util.ImageLoaderUtil;
import com.midalor.v3.bean.TeamBean;

import java.util.ArrayList;
import java.util.List;

public class TeamAdapter extends BaseAdapter {
    private static final String TAG = "TeamAdapter";
    /**
     * Replaced by the constructor's list without copying, so later edits the caller makes to that
     * list are what getCount and getView read.
     */
    private List<TeamBean> data = new ArrayList<>();
    private Context context;
    private ParticipateListener participateListener;
    /**
     * data must be non-null, since getCount calls size on it directly.
     */
    public  TeamAdapter(List<TeamBean> data, Context context){
        this.data = data;
        this.context = context;
    }
    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever items are inserted or removed.
        return position;
    }

    @Override
    public TeamBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getViewTypeCount() {
        // The widget keeps one recycle pool per type and requires every getItemViewType result to
        // be below this count, so bean types must stay within 0 to 4.
        return 5;
    }

    @Override
    public int getItemViewType(int poistion) {

        // The bean's type is returned as is; the widget uses it to hand getView only a convertView
        // made for the same type, which is what keeps the getTag casts in getView valid.
        return data.get(poistion).getType();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // 0: recommended team, 1: my team, 2: recommended header, 3: my teams header
        int type = data.get(position).getType();
        // A null convertView means no recycled row of this type is available, so a layout is
        // inflated and its holder built, bound and stored as the tag; inflating with a null parent
        // leaves the root without layout params from the list.
        if(convertView==null){
            switch (type){
                case 0:
                    convertView = LayoutInflater.from(context).inflate(R.layout.adapter_v3_recommend_team,null);
                    ViewHolderRecommendTeam groupVH = new ViewHolderRecommendTeam();
                    groupVH.initView(convertView);
                    groupVH.loadData(data.get(position));
                    convertView.setTag(groupVH);
                    break;
                case 1:
                    convertView = LayoutInflater.from(context).inflate(R.layout.adapter_v3_my_team,null);
                    ViewHolderMyTeam actVH = new ViewHolderMyTeam();
                    actVH.initView(convertView);
                    actVH.loadData(data.get(position));
                    convertView.setTag(actVH);
                    break;
                case 2:
                    convertView = LayoutInflater.from(context).inflate(R.layout.adapter_v3_team_type,null);
                    ViewHolderTeamTitle groupTitleVH = new ViewHolderTeamTitle();
                    groupTitleVH.initView(convertView);
                    groupTitleVH.loadData(data.get(position));
                    convertView.setTag(groupTitleVH);
                    break;
                case 3:
                    convertView = LayoutInflater.from(context).inflate(R.layout.adapter_v3_team_type2,null);
                    ViewHolderMyTeamTitle actTitleVH = new ViewHolderMyTeamTitle();
                    actTitleVH.initView(convertView);
                    actTitleVH.loadData(data.get(position));
                    convertView.setTag(actTitleVH);
                    break;
            }
        }else{
            // A reused row already carries the holder built for its type, so only loadData runs
            // and the view lookups are skipped.
            switch (type){
                case 0:
                    ViewHolderRecommendTeam groupVH = (ViewHolderRecommendTeam) convertView.getTag();
                    groupVH.loadData(data.get(position));
                    break;
                case 1:
                    ViewHolderMyTeam actVH = (ViewHolderMyTeam) convertView.getTag();
                    actVH.loadData(data.get(position));
                    break;
                case 2:
                    ViewHolderTeamTitle actTitleVH = (ViewHolderTeamTitle) convertView.getTag();
                    actTitleVH.loadData(data.get(position));
                    break;
                case 3:
                    ViewHolderMyTeamTitle joinVH = (ViewHolderMyTeamTitle) convertView.getTag();
                    joinVH.loadData(data.get(position));
                    break;
            }
        }


        return convertView;
    }

    class ViewHolderRecommendTeam {
        @BindView(R.id.adapter_recommend_team_root_RL)
        OverrideRelativeLayout rootLL;
        @BindView(R.id.adapter_recommend_team_title_TV)
        TextView titleTV;
        @BindView(R.id.adapter_recommend_team_publish_number_TV)
        TextView publishNumberTV;
        @BindView(R.id.adapter_recommend_team_members_TV)
        OverrideTextView membersTV;
        @BindView(R.id.adapter_recommend_team_icon_TV)
        OverrideImageView iconIV;
        @BindView(R.id.adapter_recommend_team_participate_TV)
        OverrideTextView participateTV;
        @BindView(R.id.adapter_recommend_team_private_TV)
        OverrideTextView privateTV;
        private void initView(View view){
            ButterKnife.bind(ViewHolderRecommendTeam.this,view);
            // These calls rely on the fields set by bind just above; before it they are null.
            rootLL.setLayoutParams();
            rootLL.setMarginLayoutParams();
            iconIV.setLayoutParams();
            membersTV.setLayoutParams();
            membersTV.setPadding();
            participateTV.setLayoutParams();
            participateTV.setPadding();
        }

        public void loadData(final TeamBean data){
            // An empty icon cancels any load still pending for this reused image view and clears
            // it, so a recycled row never shows the previous team's icon; otherwise the path is
            // appended to BaseConfig.RESOURCE_URL and loaded.
            if(!TextUtils.isEmpty(data.getIcon())){
                ImagerLoaderHelper.getImageLoader().displayImage(BaseConfig.RESOURCE_URL+data.getIcon(),iconIV,new ImageLoaderUtil(iconIV));
            }else{
                ImagerLoaderHelper.getImageLoader().cancelDisplayTask(iconIV);
                iconIV.setImageDrawable(null);
            }
            titleTV.setText(data.getTitle());
            // Concatenating with an empty string hands setText a String, so a numeric value is
            // shown as text rather than taken as a string resource id.
            publishNumberTV.setText(data.getAllVigour()+"");
            membersTV.setText(data.getNumOfPeople()+"");
            // Status 0 enables the button labelled as join, 2 disables it labelled as under
            // review, and any other value disables it labelled as joined; for example status 1
            // shows 已加入.
            if(data.getStatus()==0){
                participateTV.setEnabled(true);
                participateTV.setText("+加入");
            }else if(data.getStatus()==2){
                participateTV.setEnabled(false);
                participateTV.setText("审核中");
            }else{
                participateTV.setEnabled(false);
                participateTV.setText("已加入");
            }
            // A new listener is set on each load so a click reports the bean now shown in this
            // reused row, and participateListener is read when clicked, so with none set the click
            // is ignored.
            participateTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(participateListener!=null){
                        participateListener.onParticipate(data);
                    }
                }
            });
            // INVISIBLE rather than GONE keeps the badge's space, so rows with and without it lay
            // out alike.
            if(data.getVerify()==1){
                privateTV.setVisibility(View.VISIBLE);
            }else{
                privateTV.setVisibility(View.INVISIBLE);
            }
        }
    }
    class ViewHolderMyTeam {
        @BindView(R.id.adapter_my_team_root_RL)
        OverrideRelativeLayout rootLL;
        @BindView(R.id.adapter_my_team_title_TV)
        TextView titleTV;
        @BindView(R.id.adapter_my_team_desc_TV)
        TextView descTV;
        @BindView(R.id.adapter_my_team_icon_IV)
        OverrideImageView iconIV;
        @BindView(R.id.adaptermy_team_publish_number_TV)
        OverrideTextView publishNumberTV;
        @BindView(R.id.adapter_my_team_private_TV)
        OverrideTextView privateTV;
        private void initView(View view){
            ButterKnife.bind(ViewHolderMyTeam.this,view);
            rootLL.setLayoutParams();
            rootLL.setMarginLayoutParams();
            iconIV.setLayoutParams();
        }
        public void loadData(final TeamBean data){
            // Same icon handling as the recommended row: an empty path cancels and clears so a
            // reused row shows no stale image.
            if(!TextUtils.isEmpty(data.getIcon())){
                ImagerLoaderHelper.getImageLoader().displayImage(BaseConfig.RESOURCE_URL+data.getIcon(),iconIV,new ImageLoaderUtil(iconIV));
            }else{
                ImagerLoaderHelper.getImageLoader().cancelDisplayTask(iconIV);
                iconIV.setImageDrawable(null);
            }
            titleTV.setText(data.getTitle());
            descTV.setText(data.getIntroduce());
            if(data.getVerify()==1){
                privateTV.setVisibility(View.VISIBLE);
            }else{
                privateTV.setVisibility(View.INVISIBLE);
            }
        }

    }
    class ViewHolderTeamTitle{
        @BindView(R.id.adapter_team_type_TV)
        TextView titlteTV;
        @BindView(R.id.adapter_team_all_TV)
        TextView allTV;
        private void initView(View view){
            ButterKnife.bind(this,view);
        }
        public void loadData(TeamBean info){
            // The header text is fixed and the bean is not read.
            titlteTV.setText("推荐小组");
        }
    }
    class ViewHolderMyTeamTitle{
        @BindView(R.id.adapter_team_type_TV)
        TextView titlteTV;
        @BindView(R.id.adapter_team_all_TV)
        TextView allTV;
        private void initView(View view){
            ButterKnife.bind(this,view);
        }
        public void loadData(TeamBean info){
            // Only this header hides allTV; the recommended-teams header, which shares its view
            // ids, leaves it as inflated.
            allTV.setVisibility(View.GONE);
            titlteTV.setText("我的小组");
        }
    }

    public void setParticipateListener(ParticipateListener participateListener) {
        this.participateListener = participateListener;
    }

    public interface ParticipateListener{
        void onParticipate(TeamBean team);
    }
}
