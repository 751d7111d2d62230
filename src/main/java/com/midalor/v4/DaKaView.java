/*
 * Draws a check-in backdrop and up to five status icons at fixed positions, each with an optional
 * title beside or below it. A caller passes the node list to draw(List), which stores it and calls
 * invalidate. onDraw then clears the canvas and paints the backdrop. For each node it picks an
 * icon from the node's status through getBitmap and routes it by order index to one of drawNode1
 * to drawNode5. Those methods read mPaint and mPaint2, which onDraw rebuilds at the start of every
 * pass, so they depend on onDraw running first.
 */
package com.midalor.v4;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.core.constant.Constant;
import com.midalor.R;
import com.midalor.util.LogUtil;
import com.midalor.v4.bean.LifeLine;

import java.util.ArrayList;
import java.util.List;

/**
 * 打卡主页背景
 *
 */
public class DaKaView extends View {
	
	/**
	 * mPaint is a default paint for bitmaps; mPaint2 is white text. Both stay null until the first
	 * onDraw.
	 */
	private Paint mPaint, mPaint2;
	/**
	 * Starts empty, so onDraw paints only the backdrop until draw(List) replaces this with the
	 * caller's list.
	 */
	private List<LifeLine> mNodeList = new ArrayList<LifeLine>();
	
	/**
	 * Vertical scale for node centres given on a 1280-unit height: if Constant.height2 is 1920 the
	 * factor is 1.5, and drawNode1's centre y of 418 lands at 627. It is read once when the view
	 * is built, so later changes to Constant.height2 are not picked up.
	 */
	private float mScalingY = Constant.height2 / 1280f;
	
	private static final String TAG = "DaKaView";
	
	public DaKaView(Context context) {
		super(context);
	}
	
	public DaKaView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public DaKaView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		//清除画布
		canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		
		mPaint = new Paint();
		
		mPaint2 = new Paint();
		mPaint2.setColor(Color.WHITE);
		// The text size is truncated to an int, so a scaling_x of 1.5 gives 36. The drawNode
		// methods use the same truncated value as their title gap.
		mPaint2.setTextSize((int)(24 * Constant.scaling_x));
		
		//绘制背景
		Bitmap bitmapBg = BitmapFactory.decodeResource(getResources(), R.mipmap.daka_backdrop);
		// The decoded backdrop is drawn at its own size, with no scaling to the view.
		canvas.drawBitmap(bitmapBg, 0, 0, mPaint);//左上角为坐标原点（0，0）
		
		//绘制节点
		if(mNodeList.size() > 0){
			// Nodes draw in list order, so a later node paints over an earlier one. Two nodes with
			// the same order index land on the same spot, and an index outside 1 to 5 draws
			// nothing.
			for(LifeLine node : mNodeList){
				Bitmap bitmap;
				switch (node.getOrderIndex()) {//判断节点顺序
				case 1:
					bitmap = getBitmap(node.getStatus());
					drawNode1(canvas, bitmap, node);
					break;
				case 2:
					bitmap = getBitmap(node.getStatus());
					drawNode2(canvas, bitmap, node);
					break;
				case 3:
					bitmap = getBitmap(node.getStatus());
					drawNode3(canvas, bitmap, node);
					break;
				case 4:
					bitmap = getBitmap(node.getStatus());
					drawNode4(canvas, bitmap, node);
					break;
				case 5:
					bitmap = getBitmap(node.getStatus());
					drawNode5(canvas, bitmap, node);
					break;

				default:
					break;
				}
				
			}
		}
		
		// Logs the screen metrics, the y scale and the device brand after every pass.
		LogUtil.i("SUNYI", TAG + ">>>" + "navigationheight>>>" + Constant.navigationheight + ">>>" + "sbarheight>>>" + Constant.sbarheight + ">>>" + "scaling_y>>>" + mScalingY + ">>>" + "BRAND>>>" + Build.BRAND) ;
	}

	/**
	 * 绘制节点明细
	 * @param nodeList 后台传下来的节点信息
	 */
	public void draw(List<LifeLine> nodeList){
		// Keeps the caller's list itself rather than a copy. It must not be null, because onDraw
		// calls size() on it.
		this.mNodeList = nodeList;
		// Only schedules a redraw; the nodes appear when onDraw next runs.
		invalidate();
	}
	
	/**
	 * 获取当前状态的节点图片：
										加号为	0		新增加的节点，只显示一个“＋”号；
										屁股	1		添加了计划，但今天还未做；
										人头	2		今天要做的计划；
										完成	3		当天计划做完。
	 * @param type int 节点当前状态
	 * @return bitmap
	 */
	private Bitmap getBitmap(int type){
		Bitmap bitmap;
		// Status 0 and any unknown status share the plus icon. These are the same codes NodeState
		// defines, and a fresh bitmap is decoded on each call.
		switch (type) {
		case 0:
			bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.daka_jia);
			break;
		case 1:
			bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.daka_weizuo);
			break;
		case 2:
			bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.daka_rentou);
			break;
		case 3:
			bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.daka_wancheng);
			break;

		default:
			bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.daka_jia);
			break;
		}
		
		return bitmap;
	}
	
	/**
	 * 绘制节点1
	 * @param canvas 
	 * @param bitmap 状态图标
	 * @param node
	 */
	private void drawNode1(Canvas canvas, Bitmap bitmap, LifeLine node){
		// Centres the icon on a fixed point and puts the title to its right, with its baseline
		// level with the icon's bottom edge. With scaling_x 1.5 and a 60-wide icon: centre x
		// 112.5, start x 82.5, title x 82.5 + 60 + 36 = 178.5.
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		
		float centerX = 75 * Constant.scaling_x;
		float centerY = 418 * mScalingY;
		// width / 2 is integer division, so a 61-wide icon shifts left by 30 and sits half a pixel
		// right of the centre.
		float startX = centerX - width / 2;
		float startY = centerY - height / 2;
		canvas.drawBitmap(bitmap, startX, startY, mPaint);
		//名称
		if(!TextUtils.isEmpty(node.getTitle())){
			float x = startX + width + (int) (24 * Constant.scaling_x);
			float y = startY + height;
			canvas.drawText(node.getTitle(), x, y, mPaint2);
		}
	}
	
	/**
	 * 绘制节点2
	 * @param canvas 
	 * @param bitmap 状态图标
	 * @param node
	 */
	private void drawNode2(Canvas canvas, Bitmap bitmap, LifeLine node){
		// Same layout as drawNode1, around the unscaled centre (166, 295).
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		
		float centerX = 166 * Constant.scaling_x;
		float centerY = 295 * mScalingY;
		float startX = centerX - width / 2;
		float startY = centerY - height / 2;
		canvas.drawBitmap(bitmap, startX, startY, mPaint);
		//名称
		if(!TextUtils.isEmpty(node.getTitle())){
			float x = startX + width + (int) (24 * Constant.scaling_x);
			float y = startY + height;
			canvas.drawText(node.getTitle(), x, y, mPaint2);
		}
	}
	
	/**
	 * 绘制节点3
	 * @param canvas 
	 * @param bitmap 状态图标
	 * @param node
	 */
	private void drawNode3(Canvas canvas, Bitmap bitmap, LifeLine node){
		// Centres the icon on the unscaled point (399, 110) and puts the title centred beneath it.
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		
		float centerX = 399 * Constant.scaling_x;
		float centerY = 110 * mScalingY;
		float startX = centerX - width / 2;
		float startY = centerY - height / 2;
		canvas.drawBitmap(bitmap, startX, startY, mPaint);
		//名称
		if(!TextUtils.isEmpty(node.getTitle())){
			// Steps left by half the character count times the text size. The halving is integer,
			// so a 5-character title steps back 2 widths; with scaling_x 1 and a 60-wide icon
			// starting at 369 this gives 369 + 30 − 48 = 351.
			float x = startX + width / 2 - node.getTitle().length() / 2 * (int) (24 * Constant.scaling_x);
			// The baseline is one text size below the icon's bottom edge so the text clears it.
			float y = startY + height + (int) (24 * Constant.scaling_x);
			canvas.drawText(node.getTitle(), x, y, mPaint2);
		}
	}	
	
	/**
	 * 绘制节点4
	 * @param canvas 
	 * @param bitmap 状态图标
	 * @param node
	 */
	private void drawNode4(Canvas canvas, Bitmap bitmap, LifeLine node){
		// Centres the icon on the unscaled point (553, 246) and puts the title to its left.
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		
		float centerX = 553 * Constant.scaling_x;
		float centerY = 246 * mScalingY;
		float startX = centerX - width / 2;
		float startY = centerY - height / 2;
		canvas.drawBitmap(bitmap, startX, startY, mPaint);
		
		//名称
		if(!TextUtils.isEmpty(node.getTitle())){
			// From the icon's left edge the title goes back half the icon width plus one text size
			// per character. With scaling_x 1, a 60-wide icon starting at 523 and a 3-character
			// title: 523 − 30 − 72 = 421.
			float x = startX - width / 2 - node.getTitle().length() * (int) (24 * Constant.scaling_x);
			float y = startY + height;
			canvas.drawText(node.getTitle(), x, y, mPaint2);
		}
	}	
	
	/**
	 * 绘制节点5
	 * @param canvas 
	 * @param bitmap 状态图标
	 * @param node
	 */
	private void drawNode5(Canvas canvas, Bitmap bitmap, LifeLine node){
		// Same layout as drawNode4, around the unscaled centre (647, 427).
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		
		float centerX = 647 * Constant.scaling_x;
		float centerY = 427 * mScalingY;
		float startX = centerX - width / 2;
		float startY = centerY - height / 2;
		canvas.drawBitmap(bitmap, startX, startY, mPaint);
		//名称
		if(!TextUtils.isEmpty(node.getTitle())){
			float x = startX - width / 2 - node.getTitle().length() * (int) (24 * Constant.scaling_x);
			float y = startY + height;
			canvas.drawText(node.getTitle(), x, y, mPaint2);
		}
	}	
}
