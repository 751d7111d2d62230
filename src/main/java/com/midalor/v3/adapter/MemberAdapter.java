/*
 * Feeds a list view with team members grouped into sections, where each MemberBean's type picks
 * both the row layout and the holder that fills it. getView inflates a fresh row only when the
 * list offers no recycled view, binds a holder through initView, fills it with loadData and stores
 * the holder as the view's tag. A recycled view instead has its tagged holder pulled back and
 * refilled. Types 0, 2 and 4 are person rows on the adapter_v3_member layout, and types 1, 3 and 5
 * are section titles on adapter_v3_member_type. The adapter keeps the caller's list, so getCount
 * and getView read its current contents.
 */
package com.midalor.v3.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.core.OverrideLineView;
import com.core.OverrideRelativeLayout;
import com.core.OverrideTextView;
import com.core.imageloader.core.ImagerLoaderHelper;
import com.midalor.R;
import com.midalor.constant.BaseConfig;
import com.midalor.util.BUtils;
import com.midalor.util.ImageLoaderUtil;
import com.midalor.v3.TeamRole;
import com.midalor.v3.bean.MemberBean;

import java.util.List;

public class MemberAdapter extends BaseAdapter {
    private final static String TAG = "MemberAdapter";
    private Context context;
    /**
     * The caller's list, read directly by every method; it must not be null since getCount calls
     * size on it.
     */
    private List<MemberBean> data;
    private boolean flagA = false, flagB = false;
    public MemberAdapter(Context context, List<MemberBean> data) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public MemberBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // The list framework requires every getItemViewType result to lie between 0 and this count
        // minus one, and keeps one recycling pool per type.
        return 7;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the bean type lets the list hand back only a view recycled from a row of the
        // same type, which the casts in getView rely on.
        return data.get(position).getType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = data.get(position).getType();
        // Null means there is nothing to recycle: the row is built, bound once and tagged with its
        // holder, so a later reuse can skip the view lookups.
        if (convertView == null) {
            switch (type) {
                case 0:
                    // Inflated with a null parent, so the XML root's layout params are not
                    // applied; initView then calls rootLL.setLayoutParams() itself.
                    convertView = LayoutInflater.from(context).inflate(R.layout.adapter_v3_member, null);
                    ViewHolderManager managerVH = new ViewHolderManager();
                    managerVH.initView(convertView);
                    // loadData needs the fields initView just bound, so the order initView then
                    // loadData cannot be swapped.
                    managerVH.loadData(data.get(position));
                    convertView.setTag(managerVH);
                    break;
                case 1:
                    convertView = LayoutInflater.from(context).inflate(R.layout.adapter_v3_member_type, null);
                    ViewHolderMaTitle managerTitleVH = new ViewHolderMaTitle();
                    managerTitleVH.initView(convertView);
                    managerTitleVH.loadData(data.get(position));
                    convertView.setTag(managerTitleVH);
                    break;
                case 2:
                    convertView = LayoutInflater.from(context).inflate(R.layout.adapter_v3_member, null);
                    ViewHolderMember memberVH = new ViewHolderMember();
                    memberVH.initView(convertView);
                    memberVH.loadData(data.get(position));
                    convertView.setTag(memberVH);
                    break;
                case 3:
                    convertView = LayoutInflater.from(context).inflate(R.layout.adapter_v3_member_type, null);
                    ViewHolderMeTitle memberTitleVH = new ViewHolderMeTitle();
                    memberTitleVH.initView(convertView);
                    memberTitleVH.loadData(data.get(position));
                    convertView.setTag(memberTitleVH);
                    break;
                case 4:
                    convertView = LayoutInflater.from(context).inflate(R.layout.adapter_v3_member, null);
                    ViewHolderTeacher teacherVH = new ViewHolderTeacher();
                    teacherVH.initView(convertView);
                    teacherVH.loadData(data.get(position));
                    convertView.setTag(teacherVH);
                    break;
                case 5:
                    convertView = LayoutInflater.from(context).inflate(R.layout.adapter_v3_member_type, null);
                    ViewHolderTeacherTitle teacherTitleVH = new ViewHolderTeacherTitle();
                    teacherTitleVH.initView(convertView);
                    teacherTitleVH.loadData(data.get(position));
                    convertView.setTag(teacherTitleVH);
                    break;
            }
        } else {
            switch (type) {
                case 0:
                    // The cast holds only because this recycled view was built for type 0; a view
                    // tagged with another holder class would throw ClassCastException.
                    ViewHolderManager managerVH = (ViewHolderManager) convertView.getTag();
                    managerVH.loadData(data.get(position));
                    break;
                case 1:
                    ViewHolderMaTitle managerTitleVH = (ViewHolderMaTitle) convertView.getTag();
                    managerTitleVH.loadData(data.get(position));
                    break;
                case 2:
                    ViewHolderMember memberVH = (ViewHolderMember) convertView.getTag();
                    memberVH.loadData(data.get(position));
                    break;
                case 3:
                    ViewHolderMeTitle memberTitleVH = (ViewHolderMeTitle) convertView.getTag();
                    memberTitleVH.loadData(data.get(position));
                    break;
                case 4:
                    ViewHolderTeacher teacherVH = (ViewHolderTeacher) convertView.getTag();
                    teacherVH.loadData(data.get(position));
                    break;
                case 5:
                    ViewHolderTeacherTitle teacherTitleVH = (ViewHolderTeacherTitle) convertView.getTag();
                    teacherTitleVH.loadData(data.get(position));
                    break;
            }
        }
        return convertView;
    }

    /**
     * 小组长
     */
    class ViewHolderManager {
        @BindView(R.id.adapter_v3_member_root_rl)
        OverrideRelativeLayout rootLL;
        @BindView(R.id.adapter_v3_member_head_iv)
        ImageView headIV;
        @BindView(R.id.adapter_v3_member_name_tv)
        TextView nameTV;
        @BindView(R.id.adapter_v3_member_position_tv)
        TextView positionTV;
        @BindView(R.id.adapter_v3_member_line)
        OverrideLineView lineV;

        /**
         * Runs once per inflated row; ButterKnife.bind fills the annotated fields, and the rootLL
         * calls that follow depend on that, since they would hit a null field otherwise.
         */
        private void initView(View view) {
            ButterKnife.bind(this, view);
            rootLL.setLayoutParams();
            rootLL.setPadding();
        }

        private void loadData(MemberBean data) {
            String url = data.getPhoto();
            // Photos that already begin with http are loaded as given. Anything else, such as a
            // relative path /a.png, is prefixed with BaseConfig.RESOURCE_URL, so an empty photo
            // loads the bare base URL.
            if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                // ImageLoaderUtil wraps headIV; this holder uses the one-argument form, while
                // member and teacher rows pass an extra 1.
                ImagerLoaderHelper.getImageLoader().displayImage(url, headIV, new ImageLoaderUtil(headIV));
            } else {
                ImagerLoaderHelper.getImageLoader().displayImage(BaseConfig.RESOURCE_URL + data.getPhoto(), headIV, new ImageLoaderUtil(headIV));
            }
            // Only the nick name is shown here, unmasked, unlike member and teacher rows.
            nameTV.setText(data.getNickName());
        }

    }


    /**
     * 小组长头部标题
     */
    class ViewHolderMaTitle {
        @BindView(R.id.adapter_v3_member_role_tv)
        OverrideTextView roleTV;

        private void initView(View view) {
            ButterKnife.bind(this, view);
            roleTV.setPadding();
        }

        private void loadData(MemberBean data) {
            // The title text is fixed, so the bean passed in is not read.
            roleTV.setText("小组长");
        }
    }

    /**
     * 成员
     */

    class ViewHolderMember {
        @BindView(R.id.adapter_v3_member_root_rl)
        OverrideRelativeLayout rootLL;
        @BindView(R.id.adapter_v3_member_head_iv)
        ImageView headIV;
        @BindView(R.id.adapter_v3_member_V_iv)
        ImageView jiaVIV;
        @BindView(R.id.adapter_v3_member_name_tv)
        TextView nameTV;
        @BindView(R.id.adapter_v3_member_position_tv)
        TextView positionTV;
        @BindView(R.id.adapter_v3_member_line)
        OverrideLineView lineV;

        private void initView(View view) {
            ButterKnife.bind(this, view);
            rootLL.setLayoutParams();
            rootLL.setPadding();
        }

        private void loadData(MemberBean data) {
            String url = data.getPhoto();
            if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                ImagerLoaderHelper.getImageLoader().displayImage(url, headIV, new ImageLoaderUtil(headIV, 1));
            } else {
                ImagerLoaderHelper.getImageLoader().displayImage(BaseConfig.RESOURCE_URL + data.getPhoto(), headIV, new ImageLoaderUtil(headIV, 1));
            }
            String name = data.getNickName();
            // 手机号昵称中间四位打码
            if (BUtils.isMobile(name) && name.length() == 11) {
                name = name.substring(0, 3) + "****" + name.substring(7, name.length());
            }
            nameTV.setText(name);
            // Role id 7 shows the badge and every other id hides it; both branches are needed
            // because a recycled row may still show the badge from its previous member.
            if (data.getRoleId() == 7)
                jiaVIV.setVisibility(View.VISIBLE);
            else jiaVIV.setVisibility(View.GONE);

        }

    }

    /**
     * 成员头部标题
     */
    class ViewHolderMeTitle {
        @BindView(R.id.adapter_v3_member_role_tv)
        OverrideTextView roleTV;

        private void initView(View view) {
            ButterKnife.bind(this, view);
            roleTV.setPadding();
        }

        private void loadData(MemberBean data) {
            roleTV.setText("成员");
        }
    }

    /**
     * 导师
     */
    class ViewHolderTeacher {
        @BindView(R.id.adapter_v3_member_root_rl)
        OverrideRelativeLayout rootLL;
        @BindView(R.id.adapter_v3_member_head_iv)
        ImageView headIV;
        @BindView(R.id.adapter_v3_member_V_iv)
        ImageView roleIV;
        @BindView(R.id.adapter_v3_member_name_tv)
        TextView nameTV;
        @BindView(R.id.adapter_v3_member_position_tv)
        TextView positionTV;
        @BindView(R.id.adapter_v3_member_line)
        OverrideLineView lineV;

        private void initView(View view) {
            ButterKnife.bind(this, view);
            rootLL.setLayoutParams();
            rootLL.setPadding();
        }

        private void loadData(MemberBean data) {
            String url = data.getPhoto();
            if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                ImagerLoaderHelper.getImageLoader().displayImage(url, headIV, new ImageLoaderUtil(headIV, 1));
            } else {
                ImagerLoaderHelper.getImageLoader().displayImage(BaseConfig.RESOURCE_URL + data.getPhoto(), headIV, new ImageLoaderUtil(headIV, 1));
            }
            String name = data.getNickName();
            // Same masking as member rows: only the characters at indexes 3 to 6 are replaced.
            if (BUtils.isMobile(name) && name.length() == 11) {
                name = name.substring(0, 3) + "****" + name.substring(7, name.length());
            }
            nameTV.setText(name);

            // The role decides whether the badge shows and which image level of its drawable it
            // uses: levels 0, 1 and 2 for the three badged roles, hidden for TEAM_USER. Any role
            // with no case here leaves the badge's visibility and level as the recycled row last
            // had them.
            TeamRole role = TeamRole.valueOf(data.getRoleId());
            switch (role){
                case TEAM_BV:
                    roleIV.setVisibility(View.VISIBLE);
                    roleIV.setImageLevel(0);
                    break;
                case TEAM_DR:
                    roleIV.setVisibility(View.VISIBLE);
                    roleIV.setImageLevel(1);
                    break;
                case TEAM_JIGOU:
                    roleIV.setVisibility(View.VISIBLE);
                    roleIV.setImageLevel(2);
                    break;
                case TEAM_USER:
                    roleIV.setVisibility(View.GONE);
                    break;
            }

        }

    }

    /**
     * 导师头部标题
     */
    class ViewHolderTeacherTitle {
        @BindView(R.id.adapter_v3_member_role_tv)
        OverrideTextView roleTV;

        private void initView(View view) {
            ButterKnife.bind(this, view);
            roleTV.setPadding();
        }

        private void loadData(MemberBean data) {
            // Fixed text, as in the other title holders; only the string differs.
            roleTV.setText("导师");
        }
    }


}
