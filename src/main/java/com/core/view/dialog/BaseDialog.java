/*
 * Base for dialogs that fill the window with an inflated LinearLayout backdrop and treat its first
 * child as the visible panel. A subclass calls initDialog to build the Dialog from a layout, then
 * show, which displays it and sizes the panel from the stored width and height, scaled by the
 * constants read at construction. setStyle takes effect only before initDialog, and setKey needs
 * the Dialog it builds. cancel dismisses the Dialog, drops it and resets the style, so each new
 * showing needs initDialog again.
 */
package com.core.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.core.constant.Constant;

public abstract class BaseDialog {

	protected float scaling_x = 1;	//横向缩放比例
	protected float scaling_y = 1;	//纵向缩放比例

	protected Context context;
	protected Dialog dialog = null;
	protected LinearLayout dialogview  = null;	//主布局
	/**
	 * 设置弹出框样式
	 */
	public int style = 0;
	
	/**
	 * When true, a tap on the backdrop calls cancel; this is separate from the Dialog's own
	 * cancel-on-touch setting.
	 */
	private boolean cancel = true;
    private int width;
    private int height;
	public BaseDialog(Context context) {
		super();
		this.scaling_x = Constant.scaling_x;
		this.scaling_y = Constant.scaling_y;
		this.context = context;
	}
	
	/**
	 * 初始化dialog
	 * 
	 * @param layoutid	布局
	 */
	protected void initDialog(int layoutid, int width, int height, int gravity) {
	    // Kept for setLayoutParams, where zero means full width or wrap-content height.
	    this.width = width;
	    this.height = height;
	    dialogview = (LinearLayout)LayoutInflater.from(context).inflate(layoutid, null);

		if(style!=0)
			dialog = new Dialog(context, style);
		else
			dialog= new Dialog(context);
		dialog.setContentView(dialogview);// 设置布局;
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(gravity);
		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		// A full-screen window lets the root layout act as a tappable backdrop around the panel.
		p.width = LinearLayout.LayoutParams.MATCH_PARENT;    // 宽度
		p.height = LinearLayout.LayoutParams.MATCH_PARENT;  // 高度
		dialogWindow.setAttributes(p);
		dialogview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(cancel){
					cancel();
				}
			}
		});
	}
	
	public void setCanceledOnTouchOutside(boolean cancel){
		this.cancel = cancel;
	}
	
	/**
	 * @param flag：true时拦截系统返回键（HOME键退出程序）
	 *              false时恢复系统默认按键处理
	 */
	public void setKey(boolean flag){
		if(flag){
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					// Back is consumed and ignored, Home ends the process, and any other key
					// returns false so the Dialog handles it normally.
					boolean flag = true;
		            switch(keyCode){
		                case KeyEvent.KEYCODE_BACK:
		                    break;
		                case KeyEvent.KEYCODE_HOME:
		                	System.exit(0);
		                	System.gc();
		                    break;
		                default:
		                	flag =false;
		                    break;
		            }
		            return flag;//返回true表示已自行处理该按键，不再交给上一层
				}
			});
		}else{
			dialog.setOnKeyListener(null);
		}
    }
	
	/**
	 * 弹出框是否支持quit退出
	 * 
	 * @param cancelable
	 */
	public void setDialogCancelable(boolean cancelable){
		// If called before initDialog, the null dialog throws, the exception is swallowed and
		// nothing changes.
		try {
			dialog.setCanceledOnTouchOutside(cancelable);
			dialog.setCancelable(cancelable);
		} catch (Exception e) {
		}
	}
	
	/**
	 * @param style:0：android默认样式
	 */
	public void setStyle(int style){
		this.style = style;
	}
	
	protected void show(){
		if (dialog != null) {
			dialog.show();
		}
		// Runs after show so the panel is resized once displayed.
		setLayoutParams();
	}
	
	/**
	 * 隐藏
	 */
	public void cancel(){
		if (dialog != null) {
			dialog.cancel();
			// The next initDialog then uses the default theme unless setStyle is called again.
			setStyle(0);
			dialog = null;
		}
	}
	
	/**
	 * 布局比例调整
	 */
	private void setLayoutParams(){
		if(dialogview!=null){
			View parent = dialogview.getChildAt(0);
			ViewGroup.LayoutParams params = parent.getLayoutParams();
            // Example: width 300 with scaling_x 1.5 gives 450 pixels.
            if(width == 0){
			    params.width = LinearLayout.LayoutParams.MATCH_PARENT; //宽
            }else{
                params.width = (int) (width*scaling_x); //宽
            }
            if(height == 0){
			    params.height = LinearLayout.LayoutParams.WRAP_CONTENT; //高
            }else{
                params.height = (int) (height * scaling_x); //高
            }
			parent.setLayoutParams(params);
			// Making the panel clickable consumes taps on it, so they don't reach the backdrop
			// listener and close the dialog.
			parent.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
		}
	}
	
	public Dialog getDialog() {
		return dialog;
	}

	public void setHeight(int height){
	    this.height = height;
    }

    public boolean isShow(){
		// False before initDialog and after cancel, since both leave dialog null.
		return dialog==null? false:dialog.isShowing();
	}
	
	public abstract void showdialog(Object obj, String... cmd);
	public abstract void showdialog(Object obj);
}
