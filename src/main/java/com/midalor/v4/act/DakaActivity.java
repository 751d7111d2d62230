/*
 * Shows a pager of daily check-in lines, one page per entry, with the first entry, kept as mMine,
 * moved to the middle page and its nodes listed below the pager. On start it requests the lines,
 * and the callback builds one DaKaView per entry and places mMine at index mIndex. Each page is
 * filled when it is selected, by parsing that entry's nodeList JSON. analyzeData pads a line to
 * five order slots, sorts it and gives every node a status, and that status drives both the
 * drawing and which taps open SettingDakaActivity. Edits made in that screen, node completion and
 * node removal all end in selectMyLine, whose callback replaces mMineLife in place and redraws the
 * middle page.
 */
package com.midalor.v4.act;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.core.OverrideImageView;
import com.core.OverrideLinearLayout;
import com.core.OverrideTextView;
import com.core.communication.http.spi.AUtils;
import com.core.communication.http.spi.Messager;
import com.core.constant.Constant;
import com.core.imageloader.core.ImagerLoaderHelper;
import com.core.util.GMTime;
import com.core.util.JSONHelper;
import com.core.util.Md5Util;
import com.core.view.CircleImageView;
import com.core.view.ListViewForScrollView;
import com.core.view.popupwindow.BasePopupWindow;
import com.midalor.R;
import com.midalor.act.BaseActivity2;
import com.midalor.act.SNSActivity;
import com.midalor.constant.BaseConfig;
import com.midalor.constant.Preference;
import com.midalor.dialog.DakaCompleteDialog;
import com.midalor.dialog.DakaDialog;
import com.midalor.dialog.DakaSureDialog;
import com.midalor.dialog.WaitingDialog;
import com.midalor.listener.IPositiveClickListener;
import com.midalor.listener.ISNSRespListener;
import com.midalor.sns.qq.QQShareActivity;
import com.midalor.sns.qq.QZoneShareActivity;
import com.midalor.util.CUtils;
import com.midalor.util.FileUtil;
import com.midalor.util.ImageLoaderUtil;
import com.midalor.util.LogUtil;
import com.midalor.util.MPlayerUtil;
import com.midalor.util.PictureUtils;
import com.midalor.util.PoolService;
import com.midalor.util.SNSUtil;
import com.midalor.util.ToastUtil;
import com.midalor.v3.act.team.PersonalCenterActivity;
import com.midalor.v4.DaKaView;
import com.midalor.v4.NodeState;
import com.midalor.v4.OperatePlan;
import com.midalor.v4.adapter.DaKaAdapter;
import com.midalor.v4.bean.LifeLine;
import com.midalor.widget.popupwindow.SharePopupWindow;
import com.midalor.wxapi.WXEntryActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class DakaActivity extends BaseActivity2 implements ISNSRespListener{
    private static final String TAG = "DakaActivity";
    @BindView(R.id.viewpager)
    ViewPager 				mViewpager;
    /**
     * One page view per entry of mData, in the same order; rebuilt by both list callbacks and
     * served by MyPagerAdapter.
     */
    private DaKaView[]      mViews;
    @BindView(R.id.daka_time_tv)
    OverrideTextView 		mTimeTV;
    @BindView(R.id.listView)
    ListViewForScrollView 	mListView;
    @BindView(R.id.daka_back_ll)
    OverrideLinearLayout 	mBackLL;
    @BindView(R.id.daka_head_iv)
    CircleImageView 		mHeadIV;
    @BindView(R.id.daka_nicer_tv)
    OverrideTextView 		mNicerTV;
    @BindView(R.id.daka_right_iv)
    OverrideImageView 		mRightIV;
    @BindView(R.id.root_LL)
    LinearLayout 			mRootLL;
    @BindView(R.id.daka_tianjia_iv)
    OverrideImageView 		mTianjiaIV;
    private DaKaAdapter 	mAdapter;
    /**
     * Backing list of mAdapter; it is cleared and refilled in place so the adapter keeps the same
     * list object.
     */
    private List<LifeLine>  mDataNode = new ArrayList<LifeLine>();
    /**
     * Nodes of the other user's page that is currently selected.
     */
    private List<LifeLine>  mCurrentData = new ArrayList<LifeLine>();
    /**
     * Nodes of the own line after analyzeData, so padded to the five slots and sorted; taps and
     * the add button read their statuses from it.
     */
    private List<LifeLine>  mMineLife = new ArrayList<LifeLine>();
    /**
     * Raw line entries, one per pager page; each map holds date, photo, username, userId and a
     * nodeList JSON string.
     */
    private List<Map>       mData = new ArrayList<Map>();
    /**
     * Taken from the first result of the initial load and inserted again at mIndex whenever mData
     * is rebuilt.
     */
    private Map             mMine = null;
    /**
     * User id of the page last shown by setInfo.
     */
    private int             mUserId = 0;
    /**
     * Node picked in the list, read later by the dialog actions.
     */
    private LifeLine 		mNode = null;
    /**
     * True while the shown page belongs to the signed-in user; it switches the right button
     * between sharing and jumping back to the own page.
     */
    private boolean			mMe = true;
    @BindView(R.id.daka_tip_ll)
    LinearLayout 			mTipLl;
    @BindView(R.id.daka_refresh_iv)
    OverrideImageView 		mRefreshIv;
    private SharePopupWindow mPopupWindow;
    private String 			mImgUrl = null;
    /**
     * Screenshot built once by getBitmap and reused by every later share.
     */
    private Bitmap 			mBitmap = null;
    private File 			mFile = null;
    // 各个位置的位置坐标信息x1 y1 x2 y2
    private int[][] mXY = { {35, 383,116,464},{125,253,206,334},{346,66,424,145},{510,207,592,285},{557,332,720,513}};
    private WaitingDialog 	mWaitDialog;
    /**
     * Date of the page last passed to setInfo, returned by getServerDate.
     */
    private String 			mServerDate="";
    /**
     * Pager index of the own line, which is the middle of mData.
     */
    private int             mIndex = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        register(770);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v4_daka);
        // Must follow setContentView so that the bound ids already exist in the layout.
        ButterKnife.bind(this);
        initView();
        // initData sends the list request and then creates mAdapter, which the request's callback
        // uses through refreshAdapter.
        initData();
    }

    private void initView()
    {
        // The tip overlay shows until it is tapped once; the tap stores the flag, so the overlay
        // stays hidden on later visits.
        if(!CUtils.getPreBoolean(this, "daka_tip", false)){
            mTipLl.setVisibility(View.VISIBLE);
        }
        mTipLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                mTipLl.setVisibility(View.GONE);
                CUtils.setPreBoolean(DakaActivity.this, "daka_tip", true);
            }
        });
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                LogUtil.i("SUNYI", "DakaActivity>>>onPageScrolled>>>");
            }

            @Override
            public void onPageSelected(int position) {
                // The own page redraws from mMineLife, which already holds any local refresh, and
                // lists only titled nodes; running analyzeData on it again adds nothing, because
                // all five slots are already present. Any other page is parsed afresh from its
                // entry and listed whole, and the add button is shown only on the own page.
                if(position == mIndex){
                    analyzeData(mMineLife);
                    mViews[mIndex].draw(mMineLife);
                    refreshAdapter();
                    setInfo(position);
                    mTianjiaIV.setVisibility(View.VISIBLE);
                }else {
                    // A new list each time, so the padding added by analyzeData never reaches
                    // mData.
                    mCurrentData = extractData(position);
                    analyzeData(mCurrentData);
                    mViews[position].draw(mCurrentData);
                    setInfo(position);
                    notifyDataSetChanged(position);
                    mTianjiaIV.setVisibility(View.GONE);
                }
                LogUtil.i("SUNYI", "DakaActivity>>>onPageSelected>>>");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                LogUtil.i("SUNYI", "DakaActivity>>>onPageScrollStateChanged>>>");
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Only nodes created by the signed-in user open the edit and remove dialog; taps
                // on other users' nodes do nothing.
                mNode = (LifeLine)parent.getItemAtPosition(position);
                if(mNode.getCreateUserId() == Preference.acc.getUserId())
                {
                    DakaDialog dialog = new DakaDialog(DakaActivity.this);
                    dialog.setStyle(R.style.dialog);
                    dialog.setPositiveClickListener(new IPositiveClickListener() {
                        @Override
                        public void onPositiveClick() {
                            removeNode(mNode);
                        }
                    });
                    dialog.setPositiveClickListener2(new IPositiveClickListener()
                    {
                        @Override
                        public void onPositiveClick()
                        {
                            Intent intent = new Intent(DakaActivity.this, SettingDakaActivity.class);
                            intent.putExtra("bean", mNode);
                            intent.putExtra("orderIndex", mNode.getOrderIndex());
                            intent.putExtra("entrance", OperatePlan.UPDATE_PLAN.getValue());
                            // Request code 200 makes onActivityResult reload the own line when the
                            // result is OK.
                            startActivityForResult(intent, 200);
                        }
                    });
                    dialog.showdialog(null);
                }
            }
        });
        mHeadIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the profile of whichever user's page is shown.
                Intent intent = new Intent(DakaActivity.this,PersonalCenterActivity.class);
                intent.putExtra("primary_key",mUserId);
                startActivity(intent);
            }
        });
    }
    private void initData()
    {
        getLifeLine();
        mAdapter = new DaKaAdapter(this, mDataNode, R.layout.adapter_v4_daka);
        mListView.setAdapter(mAdapter);
    }
    private List<LifeLine> extractData(int position)
    {
        List<LifeLine> list = null;
        try
        {
            Class<LifeLine> c = LifeLine.class;
            String lifeLine = (String) mData.get(position).get("nodeList");
            List<Object> list1 = JSONHelper.jsonArray2List(new JSONArray(lifeLine), null);
            list = AUtils.toObjectss(c, list1);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            list = new ArrayList<LifeLine>();
        }
        return list;
    }
    private void notifyDataSetChanged(int position)
    {
        // Lists another user's nodes as stored, without the padding or the title filter used for
        // the own line.
        mDataNode.clear();
        mDataNode.addAll(extractData(position));
        mAdapter.notifyDataSetChanged();
    }
    private void getLifeLine()
    {
        // The reply is delivered to getLifeLineCallBack, which is named here by its method name.
        getNetService().send(getCode(), "listMyLine", "getLifeLineCallBack", getClass().getName(), "nodeApi", Preference.acc.getUserId(), null);
    }

    public void getLifeLineCallBack(Messager mgr)
    {
        if (mgr.getResponseCode() == 200)
        {
            List<Map> list = (List<Map>) mgr.getBodys().get("list");
            mData.addAll(list);
            int size = list.size();
            // An empty result returns early, so no pager adapter is set and mViews stays null.
            if (size == 0)
            {
                return;
            }
            if (size > 0)
            {
                mViews = new DaKaView[size];
                for (int i = 0; i < size; i++)
                {
                    mViews[i] = new DaKaView(this);
                }
                mViewpager.setAdapter(new MyPagerAdapter());
            }
            // Moves the first entry to the middle. With 4 entries the remaining 3 give an odd
            // size, so mIndex is (3+1)/2 = 2 and the order becomes other, other, own, other. With
            // 5 entries the 4 others give mIndex 4/2 = 2. Either way the entry count again equals
            // mViews.length.
            mMine = mData.get(0);
            mData.remove(0);
            size = mData.size();
            if(size%2 == 0){
                mIndex = size/2;
                mData.add(size/2,mMine);
            }else{
                mIndex = (size+1)/2;
                mData.add((size+1)/2,mMine);
            }
            // setInfo must run before onAddListener, because the touch listener is attached only
            // when mUserId equals the signed-in user.
            mViewpager.setCurrentItem(mIndex);
            mMineLife = extractData(mIndex);
            analyzeData(mMineLife);
            mViews[mIndex].draw(mMineLife);
            setInfo(mIndex);
            refreshAdapter();
            onAddListener();
            LogUtil.i("SUNYI", "DakaActivity>>>"+list);
        } else
        {
            ToastUtil.showShortToast(this, mgr.getResponseMsg());
        }
    }
    private void setInfo(int position)
    {
        Map<String,Object> info = mData.get(position);
        mServerDate = (String)info.get("date");
        // Relative photo paths are prefixed with the resource base URL; values starting with http
        // are used as they are.
        if(info.get("photo") != null)
        {
            String photo = (String)mData.get(position).get("photo");
            if(!TextUtils.isEmpty(photo) && photo.startsWith("http"))
            {
                ImagerLoaderHelper.getImageLoader().displayImage(photo, mHeadIV, new ImageLoaderUtil(mHeadIV, 1));
            }else{
                ImagerLoaderHelper.getImageLoader().displayImage(BaseConfig.RESOURCE_URL + photo, mHeadIV, new ImageLoaderUtil(mHeadIV, 1));
            }
        }
        String username = (String)info.get("username");
        // Page 0 gets white name text, and every other page gets yellow.
        if(position == 0){
            mNicerTV.setTextColor(getResources().getColor(R.color.white));
        }else{
            mNicerTV.setTextColor(getResources().getColor(R.color.yellow_fde93e));
        }
        mNicerTV.setText(username);
        // The cast fails unless the map stores userId as an Integer.
        mUserId = (Integer)info.get("userId");
        if(mUserId == Preference.acc.getUserId()){
            mRightIV.setImageResource(R.mipmap.daka_fenxaing);
            mMe = true;
            mRefreshIv.setVisibility(View.GONE);
        }else{
            mRightIV.setImageResource(R.mipmap.daka_huidaowo);
            mMe = false;
            mRefreshIv.setVisibility(View.VISIBLE);
        }
        mTimeTV.setText(info.get("date")+"");
    }

	/**
	 * 将5个节点状态放在集合中 status 为true表示一存在 为false表示一不已经不存在了 表示需要填充一个现有的节点了
	 */
	private void analyzeData(List<LifeLine> list)
    {
        // Marks which of order slots 1 to 5 are present; nodes with an index outside 1 to 5 stay
        // in the list but fill no slot.
        Map<Integer,Boolean> orderIndex = new HashMap<Integer,Boolean>();
        orderIndex.put(1, false);
        orderIndex.put(2, false);
        orderIndex.put(3, false);
        orderIndex.put(4, false);
        orderIndex.put(5, false);
        for(LifeLine node : list)
        {
            if (orderIndex.containsKey(node.getOrderIndex()))
            {
                orderIndex.put(node.getOrderIndex(), true);
            }
        }
        // Each missing slot gets a placeholder node with completeTime -1, so the list always
        // covers all five slots; for example, nodes at 1 and 3 add placeholders for 2, 4 and 5.
        for (Map.Entry<Integer, Boolean> entry : orderIndex.entrySet())
        {
            if (entry.getValue() == false)
            {
                LifeLine nodeApi = new LifeLine();
                nodeApi.setCompleteTime(-1);
                nodeApi.setOrderIndex(entry.getKey());
                list.add(nodeApi);
            }
            System.out.println("Key = " + entry.getKey() + ", Value = "
                    + entry.getValue());
        }
		/*
		 * 对list集合进行排序
		 */
        ComparatorNode comparator = new ComparatorNode();
        // Sorts by ascending order index, so in a list holding exactly the five slots, position i
        // holds slot i+1, which the touch boxes rely on.
        Collections.sort(list, comparator);
		/*
		 * 目的是整理出节点的状态
		 */
        for(LifeLine node : list)
        {
            // completeTime 0 gives NOT_DO, a positive value gives TODAY_COMPLETE, and a negative
            // one, as on the placeholders, gives ADD.
            if (node.getCompleteTime() == 0)
            {
                node.setStatus(NodeState.NOT_DO.getValue());
                continue;
            }
            if(node.getCompleteTime() > 0)
            {
                node.setStatus(NodeState.TODAY_COMPLETE.getValue());
                continue;
            }
            node.setStatus(NodeState.ADD.getValue());
        }
		/*
		 * 找到第一个节点的状态为1 的节点 , 设置为线头
		 */
        for (int i=0,length=list.size(); i<length; ++i)
        {
            // Only the first node with status 1 becomes HEAD; the loop stops there.
            LifeLine node = list.get(i);
            if (node.getStatus() == 1)
            {
                node.setStatus(NodeState.HEAD.getValue());
                break;
            }
        }
    }
	/**
	 * 刷新数据
	 */
	private void refresh(String data)
    {
        // An empty string does nothing, and parse errors are printed while the current line stays
        // as it was.
        try
        {
            if(!TextUtils.isEmpty(data))
            {
                Class<LifeLine> c = LifeLine.class;
                List<Object> list = JSONHelper.jsonArray2List(new JSONArray(data), null);
                List<LifeLine> data1 = AUtils.toObjectss(c, list);
                refreshLifeLine(data1);
                refreshAdapter();
                LogUtil.i("SUNYI", "DakaActivity>>>" + list);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
	private void refreshLifeLine(List<LifeLine> data)
    {
        // Filled in place, so every holder of the mMineLife reference sees the new nodes.
        mMineLife.clear();
        mMineLife.addAll(data);
        analyzeData(mMineLife);
        mViews[mIndex].draw(mMineLife);
    }
    private void refreshAdapter()
    {
        // Lists only own nodes whose title is neither null nor empty.
        List<LifeLine> data = new ArrayList<LifeLine>();
        for(LifeLine node : mMineLife)
        {
            if(!TextUtils.isEmpty(node.getTitle()))
            {
                data.add(node);
            }
        }
        mDataNode.clear();
        mDataNode.addAll(data);
        mAdapter.notifyDataSetChanged();
    }
    private void getRandLifeLine(){
        // Fetches a new set of other users' lines; the reply goes to getRandLifeLineCallBack.
        getNetService().send(getCode(), "listRandUserLine", "getRandLifeLineCallBack", getClass().getName(), "nodeApi", Preference.acc.getUserId(), null);
    }

    public void getRandLifeLineCallBack(Messager mgr)
    {
        if (mgr.getResponseCode() == 200)
        {
            List<Map> list = (List<Map>) mgr.getBodys().get("list");
            int size = list.size();
            if (size == 0)
            {
                return;
            }
            if (size > 0)
            {
                // Replaces the other entries; the mMine from the first load is put back in the
                // middle below.
                mData.clear();
                mData.addAll(list);
                // One view more than the other users' lines: the own line is put back among them
                // below.
                mViews = new DaKaView[size + 1];
                for (int i = 0; i < mViews.length; i++)
                {
                    mViews[i] = new DaKaView(this);
                }
                mViewpager.setAdapter(new MyPagerAdapter());
            }
            // With 4 new entries the size is even, so mIndex is 2, and inserting the own entry
            // makes 5 entries, which matches mViews.length.
            size = mData.size();
            if(size%2 == 0){
                mIndex = size/2;
                mData.add(size/2,mMine);
            }else{
                mIndex = (size+1)/2;
                mData.add((size+1)/2,mMine);
            }
            mViewpager.setCurrentItem(mIndex);
            mMineLife = extractData(mIndex);
            analyzeData(mMineLife);
            mViews[mIndex].draw(mMineLife);
            setInfo(mIndex);
            refreshAdapter();
            // The view array was replaced, so the touch listener has to be attached to the new own
            // view.
            onAddListener();
            LogUtil.i("SUNYI", "DakaActivity>>>"+list);
        } else
        {
            ToastUtil.showShortToast(this, mgr.getResponseMsg());
        }
    }
    @OnClick({R.id.daka_back_ll,R.id.daka_right_iv,R.id.daka_tianjia_iv,R.id.daka_refresh_iv})
    public void onClick(View v){
        switch (v.getId())
        {
            case R.id.daka_back_ll:
                onBackPressed();
                break;
            case R.id.daka_tianjia_iv:
                // Adds a behaviour at the first slot whose status is 0; with no free slot a toast
                // is shown instead, and with no own nodes at all slot 1 is used.
                boolean add = false;
                Intent intent = new Intent(this, SettingDakaActivity.class);
                if(mMineLife!=null && mMineLife.size() >0)
                {
                    for(LifeLine node:mMineLife)
                    {
                        if(node.getStatus() == 0)
                        {
                            intent.putExtra("orderIndex", node.getOrderIndex());
                            add = true;
                            break;
                        }
                    }
                    if(add)
                    {
                        intent.putExtra("entrance", OperatePlan.ADD_PLAN.getValue());
                        startActivityForResult(intent, 200);
                    }else{
                        ToastUtil.showShortToast(this, "5个行为已经添加满了!");
                    }
                }else
                {
                    intent.putExtra("orderIndex", 1);
                    intent.putExtra("entrance", OperatePlan.ADD_PLAN.getValue());
                    startActivityForResult(intent, 200);
                }
                break;
            case R.id.daka_right_iv:
                // On the own page the button shares a screenshot; on any other page it jumps back
                // to the own page, which fires onPageSelected.
                if(mMe){
                    getBitmap();
                    share();
                }else{
                    mViewpager.setCurrentItem(mIndex);
                }
                break;
            case R.id.daka_refresh_iv:
                getRandLifeLine();
                break;
        }
    }

    public void share()
    {
        // A new popup is built only when none is showing, so repeated taps do not stack popups.
        if (mPopupWindow == null || !mPopupWindow.isShowing())
        {
            mPopupWindow = new SharePopupWindow(this, findViewById(R.id.root_LL), Gravity.BOTTOM, 0, 0);
            mPopupWindow.showPopupWindow();
            // -------- 分享好友 --------
            mPopupWindow.show(R.id.midalor_LL, 0);
            mPopupWindow.setOnAction(new BasePopupWindow.OnActionListener()
            {

                @Override
                public void onAction(View view)
                {
                    switch (view.getId())
                    {
                        case R.id.wechat_friends_LL:// 微好友
                            shareWeChatFriends();
                            break;
                        case R.id.wechat_friends_circle_LL: // 微信圈
                            shareWeChatCircle();
                            break;
                        case R.id.qq_friends_LL: // QQ好友
                            shareQQFriends();
                            break;
                        case R.id.qq_zone_LL: //QQ空间
                            shareQQZone();
                            break;
                        case R.id.midalor_LL: //易袖团队
                            shareMidaLor();
                            break;
                    }
                }
            });
        }
    }
    /**
     * 微信 好友
     */
    private void shareWeChatFriends()
    {
        // Share parameters travel through static fields of SNSUtil, so they must be set before the
        // share screen starts; types 1 and 2 go to the WeChat entry with the bitmap as thumbnail,
        // and types 3 and 4 go to the QQ screens with the image path.
        SNSUtil.SNS_SHARE_TYPE = 1;
        SNSUtil.IMG_THUMB = mBitmap;
        SNSActivity.setCallback(this,"share_img");
        startActivity(new Intent(this, WXEntryActivity.class));
    }
    /**
     * 微信 朋友圈
     */
    private void shareWeChatCircle()
    {
        SNSUtil.SNS_SHARE_TYPE = 2;
        SNSUtil.IMG_THUMB = mBitmap;
        SNSActivity.setCallback(this,"share_img");
        startActivity(new Intent(this, WXEntryActivity.class));
    }
    /**
     * QQ 好友
     */
    private void shareQQFriends()
    {
        SNSUtil.SNS_SHARE_TYPE = 3;
        SNSUtil.IMG_URL = mImgUrl;
        SNSUtil.SHARE_QQ_SUMMARY = "生命曲线";
        SNSActivity.setCallback(this,"share_img");
        startActivity(new Intent(this, QQShareActivity.class));
    }
    /**
     * QQ 空间
     */
    private void shareQQZone()
    {
        // Uploads the screenshot under a generated name and at once starts the QZone share with a
        // link built from that same name, without waiting for the upload reply.
        File[] files = new File[]{mFile};
        Map<String, Object> paramers = new HashMap<>();
        String fileName = FileUtil.createImagePath(".jpg");
        paramers.put("fileName", fileName);
        getNetService().send(getCode(), "uploadLifeLineImg", "uploadLifeLineImgCallBack", getClass().getName(), "nodeApi", Preference.acc.getUserId(), paramers, files, false);

        SNSUtil.SNS_SHARE_TYPE = 4;
        SNSUtil.IMG_URL = mImgUrl;
        SNSUtil.SHARE_QQ_SUMMARY = "生命曲线";
        SNSUtil.SHARE_URL = BaseConfig.RESOURCE_URL + fileName;
        SNSActivity.setCallback(this,"share_img");
        startActivity(new Intent(this, QZoneShareActivity.class));
    }

    /**
     * 易袖团队 分享
     */
    private void shareMidaLor()
    {
        Intent intent = new Intent(this, ShareToTeamActivity.class);
        intent.putExtra("phto_path", mImgUrl);
        // Request code 300 falls into the default branch of onActivityResult, so its result is
        // ignored.
        startActivityForResult(intent, 300);
    }

    @Override
    public void OnShareCancel()
    {

    }

    @Override
    public void onShareCompleted(int code)
    {
        // Reports the completed share with the client code; userId falls back to 0 when nobody is
        // logged in.
        Map<String,Object> para = new HashMap();
        try{
            para.put("clientNum",code);
            int userId=0;
            if(CUtils.isLogin(this)&&Preference.acc!=null){
                userId = Preference.acc.getUserId();
            }
            getNetService().send(getCode(), "share","shareCallBack", getClass().getName(), "nodeApi", userId, para);
        } catch(Exception e){
            e.printStackTrace();
        }finally {
            para.clear();
        }
    }

    @Override
    public void OnShareError(String msg)
    {

    }

    @Override
    public void onLoginCompleted(int loginFlag, Object code)
    {
    }

    public void completeplan(final LifeLine data,boolean todayComplete)
    {
        // Only for the creator's own nodes: both dialog actions open SettingDakaActivity with
        // request 200, one with INSIST_PLAN and the other with SET_PLAN.
        if(data.getCreateUserId() == Preference.acc.getUserId())
        {
            DakaCompleteDialog dialog = new DakaCompleteDialog(this);
            dialog.setStyle(R.style.dialog);
            dialog.setPositiveClickListener(new IPositiveClickListener() {
                @Override
                public void onPositiveClick() {
                    Intent intent = new Intent(DakaActivity.this,SettingDakaActivity.class);
                    intent.putExtra("bean", data);
                    intent.putExtra("orderIndex", data.getOrderIndex());
                    intent.putExtra("entrance", OperatePlan.INSIST_PLAN.getValue());
                    startActivityForResult(intent,200);
                }
            });
            dialog.setPositiveClickListener2(new IPositiveClickListener() {
                @Override
                public void onPositiveClick() {
                    Intent intent = new Intent(DakaActivity.this,SettingDakaActivity.class);
                    intent.putExtra("bean", data);
                    intent.putExtra("orderIndex", data.getOrderIndex());
                    intent.putExtra("entrance", OperatePlan.SET_PLAN.getValue());
                    startActivityForResult(intent,200);
                }
            });
            dialog.showdialog(null);
            dialog.setTip(todayComplete);
            // Integer percentage of days kept, truncated toward zero: 3 of 21 days gives 300/21 =
            // 14.
            int percent = data.getAlreadKeepDays()*100 / data.getKeepDays();
            dialog.setContent(data.getTitle(),todayComplete, percent);
        }
    }
    public void comoleteNode(final  LifeLine data)
    {
        if(data.getCreateUserId() == Preference.acc.getUserId())
        {
            mNode = data;
            DakaSureDialog dialog = new DakaSureDialog(this);
            dialog.setStyle(R.style.dialog);
            dialog.setPositiveClickListener(new IPositiveClickListener() {
                @Override
                public void onPositiveClick() {
                    Map<String,Object> para = new HashMap<>();
                    para.put("id",data.getId());
                    getNetService().send(getCode(), "comoleteNode", "comoleteNodeCallBack", getClass().getName(), "nodeApi", Preference.acc.getUserId(), para);
                    // The sound plays as soon as the request is sent, before any reply arrives.
                    sound ();
                }
            });
            dialog.showdialog(null);
            // Shows the kept-day count as it will be after this completion.
            dialog.setText(data.getTitle(),data.getAlreadKeepDays()+1);
        }
    }

    public void comoleteNodeCallBack(Messager mgr)
    {
        if (mgr.getResponseCode() == 200)
        {
            // Reloads the own line so that the new completion state is drawn.
            selectMyLine();
            LogUtil.i("SUNYI","DakaActivity>>>comoleteNodeCallBack>>>");
        }else{
            ToastUtil.showShortToast(this, mgr.getResponseMsg());
        }
    }
    private void sound (){
        try {
            // The asset is opened on the calling thread, and playback runs on a background thread
            // after a 500 ms pause.
            final AssetFileDescriptor fileDescriptor = getAssets().openFd("dakayinxiao.mp3");
            PoolService.runOnBackGroundThread(new Runnable() {
                @Override
                public void run() {
                    try
                    {
                        Thread.sleep(500);
                        MPlayerUtil.play(fileDescriptor);
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    public void removeNode(final  LifeLine data)
    {
        // The waiting dialog appears only when a request was actually sent, which needs the node
        // to belong to the signed-in user.
        boolean send = false;
        if(data.getCreateUserId() == Preference.acc.getUserId())
        {
            Map<String,Object> para = new HashMap<>();
            para.put("id",data.getId());
            send = getNetService().send(getCode(), "removeNode", "removeNodeCallBack", getClass().getName(), "nodeApi", Preference.acc.getUserId(), para);
        }
        if (send)
        {
            mWaitDialog = new WaitingDialog(this);
            mWaitDialog.setStyle(R.style.dialog);
            mWaitDialog.setContent(getText(R.string.delete_node).toString());
            mWaitDialog.showdialog(null);
        }
    }
    public void removeNodeCallBack(Messager mgr)
    {
        // Dismissed before the result is checked, so it also closes on failure.
        if (mWaitDialog != null)
        {
            mWaitDialog.cancel();
            mWaitDialog = null;
        }
        if(mgr.getResponseCode() == 200)
        {
            selectMyLine();
            LogUtil.i("SUNYI","DakaActivity>>>removeNodeCallBack>>>");
        }else{
            ToastUtil.showShortToast(this, mgr.getResponseMsg());
        }
    }
    private void getBitmap(){
        // Built only once; later shares reuse the first capture and its file.
        if(mBitmap == null){
            mRootLL.setDrawingCacheEnabled(true);
            // Measures and lays out the root at its current size so the drawing cache matches what
            // is on screen.
            mRootLL.measure(View.MeasureSpec.makeMeasureSpec(mRootLL.getWidth(),View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(mRootLL.getHeight(),View.MeasureSpec.AT_MOST));
            mRootLL.layout(0,0,mRootLL.getWidth(),mRootLL.getHeight());
            mRootLL.buildDrawingCache();
            // Copied before the cache is disabled, because disabling the cache frees the cached
            // bitmap.
            Bitmap top = Bitmap.createBitmap(mRootLL.getDrawingCache());
            mRootLL.setDrawingCacheEnabled(false);
            Bitmap bottom = BitmapFactory.decodeResource(getResources(), R.mipmap.fenxiang_erweima);
            // The capture is merged with a bundled image and written to a cache file named by the
            // MD5 of the current time; the QQ and team shares use that path.
            mBitmap = PictureUtils.mergeBitmap(top,bottom,false);
            mImgUrl = PictureUtils.getSdCardCacheDir().getAbsolutePath()
                    + File.separator
                    + Md5Util.MD5(GMTime.currentTimeMillis() + "")
                    + ".jpg";
            mFile = new File(mImgUrl);
            PictureUtils.writeBitmap2File(mBitmap, mFile);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not OK are ignored, and only request 200 triggers a reload.
        if (resultCode != RESULT_OK)
        {
            return;
        }
        switch (requestCode)
        {
            case 200:
                selectMyLine();
                break;
            default:
                break;
        }
    }
    private void selectMyLine()
    {
        getNetService().send(getCode(), "selectMyLine", "selectMyLineCallBack", getClass().getName(), "nodeApi", Preference.acc.getUserId(), null);
    }

    public void selectMyLineCallBack(Messager mgr)
    {
        if (mgr.getResponseCode() == 200)
        {
            try
            {
                String data = mgr.getParamer("nodeList");
                // Stored back into mMine so that a later rebuild of mData in
                // getRandLifeLineCallBack parses the updated nodes.
                mMine.put("nodeList",data);
                refresh(data);
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        } else
        {
            ToastUtil.showShortToast(this, mgr.getResponseMsg());
        }
    }
    private void onAddListener()
    {
        // Only the own page view gets the listener, and only when setInfo last showed the
        // signed-in user.
        if(mViews.length>0 && Preference.acc.getUserId() == mUserId)
        {
            mViews[mIndex].setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getAction();
                    switch (action) {
                        case MotionEvent.ACTION_UP:
                            float x = event.getX();
                            float y = event.getY();
                            // On release, the first of the five scaled boxes that contains the
                            // point wins, with each box's top edge widened by 30 pixels; a hit on
                            // a slot with status 0 opens SettingDakaActivity for that slot without
                            // an entrance extra.
                            for (int i = 0; i < 5; i++) {
                                int[] XY = mXY[i];
                                if (x > XY[0] * Constant.scaling_x && x < XY[2] * Constant.scaling_x && y > XY[1] * Constant.scaling_y - 30 && y < XY[3] * Constant.scaling_y) {
                                    if (mMineLife != null && mMineLife.size() > i) {
                                        LifeLine node = mMineLife.get(i);
                                        if (node.getStatus() == 0) {
                                            Intent intent = new Intent(DakaActivity.this, SettingDakaActivity.class);
                                            intent.putExtra("orderIndex", node.getOrderIndex());
                                            startActivityForResult(intent, 200);
                                        }
                                    }
                                    break;
                                }
                            }
                            break;
                        default:
                            break;
                    }
                    // Every touch is consumed, so the view's own touch handling never runs.
                    return true;
                }
            });
        }
    }
    public String getServerDate(){
        return mServerDate;
    }
    /**
     * Serves the prebuilt mViews; instantiateItem returns the view itself, which is why
     * isViewFromObject compares identity.
     */
    class MyPagerAdapter extends PagerAdapter
    {
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return mViews.length;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mViews[position]);
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mViews[position]);
            return mViews[position];
        }
    }
    class ComparatorNode implements Comparator<LifeLine>
	{
		@Override
		public int compare(LifeLine lhs, LifeLine rhs)
		{
			// Ascending by order index and 0 on ties; Collections.sort is stable, so nodes with
			// equal indices keep their order.
			return lhs.getOrderIndex() > rhs.getOrderIndex() ? 1
					: (lhs.getOrderIndex() < rhs.getOrderIndex() ? -1 : 0);
		}
	}
}
