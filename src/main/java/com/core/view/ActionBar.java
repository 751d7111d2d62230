/*
 * Builds a horizontal title bar from three nested containers: an icon on the left, a single-line
 * title in the middle, and on the right either a text label or an icon. Callers set it up through
 * chained setters and attach Action objects with setBackAction and setRightAction. Each Action is
 * stored as the tag of its container, and the bar is the click listener for both containers, so
 * doAction finds the Action to run from the clicked view's tag. Sizes, paddings and font sizes are
 * multiplied by Constant.scaling_x and truncated to whole pixels.
 */
package com.core.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.core.constant.Constant;

/**
 * 带返回和右侧按钮的顶部栏
 */
public class ActionBar extends LinearLayout implements View.OnClickListener{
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
		/**
		 * Returns a string resource id; setRightAction treats 0 as no text and then falls back to
		 * the drawable.
		 */
		public int getText();
		public void performAction(View view);
		/**
		 * Returns a drawable resource id; 0 means no icon should be set.
		 */
		public int getDrawable();
	}

	
	public ActionBar(Context context) {
		super(context);
		init(context);
	}

	public ActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	private void init(Context context){
		mContext = context;
		
		//当前View  水平布局
		this.setOrientation(LinearLayout.HORIZONTAL);
		
		//左边容器
		mLeftLL = new LinearLayout(context);
		// Width 0 with weights 1, 2.5 and 1 splits the bar's full width in a 1 : 2.5 : 1 ratio; a
		// 900 px bar gives 200, 500 and 200 px.
		mLeftLP = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
		mLeftLL.setOrientation(LinearLayout.HORIZONTAL);
		mLeftLL.setGravity(Gravity.CENTER_VERTICAL);
		
		//中间容器
		mCenterLL = new LinearLayout(context);
		mCenterLP = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 2.5f);
		mCenterLL.setOrientation(LinearLayout.HORIZONTAL);
		mCenterLL.setGravity(Gravity.CENTER);
		
		//右边容器
		mRightLL = new LinearLayout(context);
		mRightLP = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
		mRightLL.setOrientation(LinearLayout.HORIZONTAL);
		mRightLL.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		
		addView(mLeftLL, mLeftLP);
		addView(mCenterLL, mCenterLP);
		addView(mRightLL, mRightLP);
		// Insets the left icon and the right content from the bar's outer edges by the same scaled
		// amount, e.g. 30 × 1.5 = 45 px.
		mLeftLL.setPadding((int) (30 * Constant.scaling_x), 0, 0, 0);
		mRightLL.setPadding(0,0,(int) (30 * Constant.scaling_x),0);
		
		//left
		mLefTIV = new ImageView(context);
		mLeftIVLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mLeftIVLP.gravity = Gravity.CENTER_VERTICAL;
		
		mLeftLL.addView(mLefTIV, mLeftIVLP);
		
		//center
		mCenterTV = new TextView(context);
		mCenterTVLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mCenterTVLP.gravity = Gravity.CENTER;	
		int titlescorl=Color.rgb(255, 255, 255);
		mCenterTV.setTextColor(titlescorl);
		// The size is given in pixels that are already scaled, so the system font-size setting
		// does not enlarge it.
		mCenterTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(40*Constant.scaling_x));
		mCenterTV.setGravity(Gravity.CENTER);
		mCenterLL.addView(mCenterTV, mCenterTVLP);
		// Long titles stay on one line and end in an ellipsis instead of wrapping inside the fixed
		// center share.
		mCenterTV.setSingleLine();
		mCenterTV.setEllipsize(TextUtils.TruncateAt.END);
        mCenterTV.setText("");
        //right
        mRightIV = new ImageView(context);
        mRightIVLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mRightIVLP.gravity = Gravity.CENTER_VERTICAL;
        mRightLL.addView(mRightIV, mRightIVLP);
        
        //right
        mRightTV = new TextView(context);
        mRightTVLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mRightTVLP.gravity = Gravity.CENTER;	
		mRightTV.setTextColor(Color.rgb(255, 255, 255));
		mRightTV.setText("");
		mRightTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(32*Constant.scaling_x));
		mRightTV.setGravity(Gravity.CENTER);
        mRightLL.addView(mRightTV, mRightTVLP);
		
		
		this.setBackgroundColor(Color.parseColor("#2dab7c"));
	}
	
	/**
	 * 调整微单位大小
	 */
	public void setLayoutParams(){
		// Scales the size the bar was given in its layout by Constant.scaling_x, e.g. a height of
		// 88 with a factor of 1.5 becomes 132. Only explicit sizes above 1 px change, so
		// MATCH_PARENT (-1) and WRAP_CONTENT (-2) are kept. It acts only when the parent is a
		// LinearLayout, RelativeLayout or FrameLayout; with any other parent or none, params stays
		// null and nothing changes. Each call multiplies the stored size again, so it should run
		// once.
		ViewGroup.LayoutParams params = null;
		View view = (View) getParent();
		int height = 0;
		int width = 0;
		
		if(view instanceof LinearLayout)   // 如果父容器为线性布局
		{
			params = (LinearLayout.LayoutParams) this.getLayoutParams();
		} else if(view instanceof RelativeLayout){// 如果父容器为相对布局
			params = (RelativeLayout.LayoutParams) this.getLayoutParams();
		} else if(view instanceof FrameLayout){ // 如果父容器为帧布局
			params = (FrameLayout.LayoutParams) this.getLayoutParams();
		}
		
		if(params!=null)
		{
			height = params.height;
			width = params.width;
			if(height>1)
			{
				params.height = (int) (height * Constant.scaling_x);
			}
			if(width>1)
			{
				params.width  = (int) (width * Constant.scaling_x);
			}
			// This is the View overload that takes the params object, not a recursive call;
			// passing the changed object back applies the new size.
			this.setLayoutParams(params);
		}
	}
	
	public ActionBar setTitle(String s){
		if(mCenterTV!=null){
			mCenterTV.setText(s);
		} 
		return this;
	}
	
	public ActionBar setTextColor(int c){
		if(mCenterTV!=null){
			// c is a color resource id resolved through the resources, unlike setTextColorRight,
			// which takes a color value directly.
			mCenterTV.setTextColor(getResources().getColor(c));
		} 
		return this;
	}
	
	public ActionBar setTextColorRight(int c){
		if(mRightTV!=null){
			mRightTV.setTextColor(c);
		} 
		
		return this;
	}
	
	public ActionBar setBackground(int resId){
		this.setBackgroundResource(resId);
		return this;
	}
	
	public ActionBar setBackgroundAlpha(int alpha, int red, int green, int blue) {
		this.setBackgroundColor(Color.argb(alpha, red, green, blue));
		return this;
	}
	
	
	/**
	 * 设置返回
	 */
	public void setBackAction(Action act){
		// A null Action leaves the left side unchanged. The Action rides on the container's tag so
		// doAction can find it from the clicked view; a drawable id of 0 keeps the current icon.
		if (act != null) {
			mLeftLL.setOnClickListener(this);
			mLeftLL.setTag(act);
			if(act.getDrawable()!=0){
				mLefTIV.setImageResource(act.getDrawable());
			} 
		}
	}
	
	/**
	 * 设置右侧按钮
	 */
	public void setRightAction(Action act){
		// Text wins over the icon: a non-zero text id shows only the text, otherwise a non-zero
		// drawable id shows only the icon. With both 0, the listener and tag are still set but
		// nothing visible changes.
		if (act != null) {
			mRightLL.setOnClickListener(this);
			mRightLL.setTag(act);
			if(act.getText()!=0){
				mRightIV.setVisibility(View.GONE);
				mRightTV.setVisibility(View.VISIBLE);
				mRightTV.setText(act.getText());
			}else if(act.getDrawable()!=0){
				mRightTV.setVisibility(View.GONE);
				mRightIV.setVisibility(View.VISIBLE);
				mRightIV.setImageResource(act.getDrawable());
			} 
		}
	}
	
	public void setTextRight(int id){
		// id is a string resource id; this changes the text without changing whether the right
		// icon or the right text is visible.
		mRightTV.setText(id);
	}
		
	@Override
	public void onClick(View v) {
		doAction(v);
	}

	/**
	 * 将事件派遣到 Action  去执行具体的操作
	 */
	public void doAction(View view) {
		// The view is the container that was clicked; a tag that is not an Action, including null,
		// is ignored.
		Object tag = view.getTag();
		
		if (tag instanceof Action) {
			Action action = (Action) tag;
			action.performAction(view);
		}
	}	
}
