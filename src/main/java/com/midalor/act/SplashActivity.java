/*
 * Runs a full-screen, swipeable intro of three images with a row of page dots. onCreate stores the
 * current version code in preferences, then initView builds one page per image and hands the list
 * to ViewPagerAdapter; initDots builds one dot per image. The ViewPager reports page changes to
 * onPageSelected, which moves the highlighted dot through setCurDot, and currentIndex holds which
 * dot is lit. Clicks on the images reach onClick, and only the last image opens MainTabActivity.
 */
package com.midalor.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.core.constant.Constant;
import com.core.inject.InjectView;
import com.midalor.R;
import com.midalor.util.CUtils;
import com.midalor.util.SystemInfoUtil;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseActivity2 implements ViewPager.OnPageChangeListener,View.OnClickListener{
	@InjectView(id=R.id.splash_viewpager)
	private ViewPager splash_viewpager;
	@InjectView(id=R.id.splash_dot_ll)
	private LinearLayout splash_dot_ll;
	private List<View> views;
	private ImageView[] dots;
	private final int[] pics = { 
			R.mipmap.splash1, R.mipmap.splash2,
			R.mipmap.splash3 };
	private int currentIndex = 0;
	private ViewPagerAdapter vpAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature request has to come before any content is added, so it runs before
		// setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_splash);
		// Saves the running app's version code under "versionCode" each time the splash is
		// created.
		int vCurCode=SystemInfoUtil.getVersionCode();
		CUtils.setPreInt(this, "versionCode", vCurCode);
		initView();
	}
	
	private void initView(){
		views=new ArrayList<View>();
		LinearLayout.LayoutParams mParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
				LinearLayout.LayoutParams.MATCH_PARENT);
		// Each image is full screen width and keeps a 720:1280 aspect, so a width of 1080 gives a
		// height of 1080*1280/720 = 1920; anchored bottom-centre, any extra height is cropped at
		// the top.
		FrameLayout.LayoutParams mParams2=new FrameLayout.LayoutParams(Constant.width,(int)(Constant.width*1280.0/720.0));
		mParams2.gravity=Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		for (int i = 0; i < pics.length; i++) {
			FrameLayout layout=new FrameLayout(this);
			layout.setLayoutParams(mParams);
			ImageView iv = new ImageView(this);
			iv.setLayoutParams(mParams);
			// The tag carries the page index that onClick compares against the last page.
			iv.setTag(i);
			iv.setLayoutParams(mParams2);
			iv.setImageResource(pics[i]);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			iv.setOnClickListener(this);
			layout.addView(iv);
			// The FrameLayout wrapper, not the ImageView, is the page object the adapter adds and
			// removes.
			views.add(layout);
		}
		vpAdapter = new ViewPagerAdapter(views);
		splash_viewpager.setAdapter(vpAdapter);
		splash_viewpager.setOnPageChangeListener(this);
		initDots();
	}
	
	private void initDots() {
		// One params object is shared by every dot, so they all get the same left gap of 22 scaled
		// units.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		int paddingleft= (int) (22 * Constant.scaling_x);
		params.setMargins(paddingleft, 0, 0, 0);
		dots = new ImageView[pics.length];
		for (int i = 0; i < pics.length; i++) {
			ImageView item = new ImageView(this);
			item.setLayoutParams(params);
			// selector_dot draws from the enabled state, so enabled marks the current page and
			// every dot starts disabled.
			item.setEnabled(false);
			item.setTag(i);
			item.setImageResource(R.drawable.selector_dot);
			dots[i] = item;
			splash_dot_ll.addView(item);
		}
		ViewGroup.MarginLayoutParams lp=(ViewGroup.MarginLayoutParams)splash_dot_ll.getLayoutParams();
		lp.bottomMargin=(int) (24 * Constant.scaling_x);
		// Lights the first dot, since currentIndex starts at 0 to match the pager's first page.
		dots[currentIndex].setEnabled(true);
	}

	// 当滑动状态改变时调用
	@Override
	public void onPageScrollStateChanged(int position) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		setCurDot(position);
	}

	/**
	 * Ignores indexes outside 0..pics.length-1 and repeats of the current page; otherwise it
	 * lights the new dot before dimming the old one and then records the new index.
	 */
	private void setCurDot(int positon) {
		if (positon < 0 || positon > pics.length - 1 || currentIndex == positon) {
			return;
		}
		dots[positon].setEnabled(true);
		dots[currentIndex].setEnabled(false);
		currentIndex = positon;
	}

	@Override
	public void onClick(View v) {
		// Only the last page's image, for example tag 2 of 3 pages, leads on; finish removes the
		// splash from the back stack.
		int index=(Integer)v.getTag();
		if(index==(views.size()-1)){
			Intent it=new Intent(SplashActivity.this, MainTabActivity.class);
			startActivity(it);
			finish();
		}
	}

	/**
	 * Serves the prebuilt page views by position; the view itself is the key object for each page.
	 */
	class ViewPagerAdapter extends PagerAdapter {
		private List<View> views;

		public ViewPagerAdapter(List<View> views) {
			this.views = views;
		}

		// 从ViewPager中删除集合中对应索引的View对象
		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView(views.get(arg1));
		}

		@Override
		public void finishUpdate(View arg0) {}

		// 获取当前窗体界面数
		@Override
		public int getCount() {
			if (views != null) {
				return views.size();
			}
			return 0;
		}

		// 初始化索引位置的界面
		@Override
		public Object instantiateItem(View arg0, int arg1) {
			((ViewPager) arg0).addView(views.get(arg1), 0);
			// Returning the view lets isViewFromObject match pages by identity.
			return views.get(arg1);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
	}
}
