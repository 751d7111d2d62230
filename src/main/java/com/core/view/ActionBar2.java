/*
 * Builds a three-part title bar in which every container has WRAP_CONTENT width, so the weights 1
 * : 2.5 : 1 share only the space left after each container's content is measured. Its icons start
 * as bitmaps loaded through FileUtil.getBitmapFromSrc, and each container gets its own fixed
 * background color. The setters attach an Action as a container's tag. The bar listens for clicks
 * on both containers, and doAction runs the Action found on the clicked view.
 */
package com.core.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.core.constant.Constant;
import com.core.util.FileUtil;

/**
 * 带返回和右侧按钮的顶部栏
 */
public class ActionBar2 extends LinearLayout implements View.OnClickListener{
	private Context mContext;
	private LinearLayout.LayoutParams mLeftLP , mCenterLP , mRightLP ; // left , center , right
	private LinearLayout.LayoutParams mLeftIVLP , mCenterTVLP , mRightIVLP , mRightTVLP ;
	private LinearLayout mLeftLL , mCenterLL , mRightLL ;//容器
	private TextView mCenterTV , mRightTV;//文字
	private ImageView mLefTIV ,mRightIV;//图标
	
	/**
	 * 会在接口的实现方法中执行具体的动作
	 */
	public static interface Action {
		public int getText();
		public void performAction(View view);
		public int getDrawable();
	}
	
	public ActionBar2(Context context) {
		super(context);
		init(context);
	}

	public ActionBar2(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	private void init(Context context){
		mContext = context;
		
		//当前View  水平布局
		this.setOrientation(LinearLayout.HORIZONTAL);
		
		//左边容器
		mLeftLL = new LinearLayout(context);
		// With WRAP_CONTENT widths, content of 100, 200 and 100 px in a 900 px bar leaves 500 px,
		// split as about 111, 278 and 111 extra px.
		mLeftLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
		mLeftLL.setOrientation(LinearLayout.HORIZONTAL);
		mLeftLL.setGravity(Gravity.CENTER_VERTICAL);
		
		//中间容器
		mCenterLL = new LinearLayout(context);
		mCenterLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 2.5f);
		mCenterLL.setOrientation(LinearLayout.HORIZONTAL);
		mCenterLL.setGravity(Gravity.CENTER);
		
		//右边容器
		mRightLL = new LinearLayout(context);
		mRightLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
		mRightLL.setOrientation(LinearLayout.HORIZONTAL);
		mRightLL.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		
		addView(mLeftLL, mLeftLP);
		addView(mCenterLL, mCenterLP);
		addView(mRightLL, mRightLP);
		mLeftLL.setPadding((int) (30 * Constant.scaling_x), 0, 0, 0);
		mRightLL.setPadding(0,0,(int) (30 * Constant.scaling_x),0);
		
		//left
		mLefTIV = new ImageView(context);
		mLeftIVLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mLeftIVLP.gravity = Gravity.CENTER_VERTICAL;
		
		mLeftLL.addView(mLefTIV, mLeftIVLP);
		// This bitmap shows until setBackAction replaces it with the Action's drawable resource.
		mLefTIV.setImageBitmap(FileUtil.getBitmapFromSrc("image/search.png"));
		
		//center
		mCenterTV = new TextView(context);
		mCenterTVLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mCenterTVLP.gravity = Gravity.CENTER;	
		int titlescorl=Color.rgb(64, 91, 107);
		mCenterTV.setTextColor(titlescorl);
		mCenterTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(40*Constant.scaling_x));
		mCenterTV.setGravity(Gravity.CENTER);
		mCenterLL.addView(mCenterTV, mCenterTVLP);
        mCenterTV.setText("标题");
        //right
        mRightIV = new ImageView(context);
        mRightIVLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mRightIVLP.gravity = Gravity.CENTER_VERTICAL;
        mRightLL.addView(mRightIV, mRightIVLP);
        // This bitmap shows until setRightAction replaces it with the Action's drawable resource.
        mRightIV.setImageBitmap(FileUtil.getBitmapFromSrc("image/clear.png"));
        
        //right
        mRightTV = new TextView(context);
        mRightTVLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mRightTVLP.gravity = Gravity.CENTER;	
		int titlescorl2=Color.rgb(64, 91, 107);
		mRightTV.setTextColor(titlescorl2);

        mRightLL.addView(mRightTV, mRightTVLP);
		
		// Each container has its own background color, which shows the area each weighted
		// container actually occupies.
		mLeftLL.setBackgroundColor(Color.rgb(255, 25, 33));
		mCenterLL.setBackgroundColor(Color.rgb(255, 255, 255));
		mRightLL.setBackgroundColor(Color.rgb(66, 66, 66));
		this.setBackgroundColor(Color.rgb(255, 255, 255));
	}
	

	
	public ActionBar2 setTitle(String s){
		if(mCenterTV!=null){
			mCenterTV.setText(s);
		} 
		return this;
	}
	
	/**
	 * Replaces the whole bar's background with a drawable resource; the containers' own background
	 * colors still draw over it.
	 */
	public ActionBar2 setBackground(int resId){
		this.setBackgroundResource(resId);
		return this;
	}
	
	/**
	 * Each argument runs from 0 to 255; an alpha of 0 is fully transparent and 255 fully opaque.
	 */
	public ActionBar2 setBackgroundAlpha(int alpha, int red, int green, int blue) {
		this.setBackgroundColor(Color.argb(alpha, red, green, blue));
		return this;
	}
	
	
	/**
	 * 设置返回
	 */
	public void setBackAction(Action act){
		// act must not be null, because its drawable is read directly; the left icon is always
		// replaced with act.getDrawable().
		mLeftLL.setOnClickListener(this);
		mLeftLL.setTag(act);
		mLefTIV.setImageResource(act.getDrawable());
	}
	
	/**
	 * 设置右侧按钮
	 */
	public void setRightAction(Action act){
		// The right side shows only an icon here; act.getText() is not read, and act must not be
		// null.
		mRightLL.setOnClickListener(this);
		mRightLL.setTag(act);
		mRightIV.setImageResource(act.getDrawable());
	}
		
	@Override
	public void onClick(View v) {
		doAction(v);
	}

	/**
	 * 将事件派遣到 Action  去执行具体的操作
	 */
	public void doAction(View view) {
		// Same dispatch as in the click handler: a tag that is not an Action is ignored.
		Object tag = view.getTag();
		
		if (tag instanceof Action) {
			Action action = (Action) tag;
			action.performAction(view);
		}
	}	
}
