/*
 * Wraps an Android PopupWindow around an inflated LinearLayout root of a configurable pixel size,
 * which defaults to Constant.width and Constant.height, and whose first child is the visible
 * content. A subclass calls initPopupWindow with a layout id and then showAtLocation, which places
 * the window against the parent view using the stored gravity and offsets. Taps on the root
 * outside the content dismiss the window only while cancel is true. dismiss drops the PopupWindow,
 * so initPopupWindow must run again before the window is shown or given an animation.
 */
package com.core.view.popupwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.core.constant.Constant;

/**
 * 弹出框对话框基类
 * 设置了弹出框的宽高(像素):默认取屏幕宽高,是否点击空白处取消,撤销弹出框
 */
public abstract class BasePopupWindow {
    protected Context context;
    private View parent;
    private int gravity;
    private int x;
    private int y;
    /**
     * Width and height are read only when initPopupWindow builds the window, so setWidth and
     * setHeight must be called before that to have any effect.
     */
    private int width = Constant.width;
    private int height = Constant.height;
    private boolean cancel = true;

    protected PopupWindow popupWindow;
    protected LinearLayout contentView;
    private View parentView;

    /**
     * @param context 上下文
     * @param parent  父控件
     * @param gravity 弹出位置
     * @param x       x轴偏移
     * @param y       y轴偏移(正数向下走)
     */
    public BasePopupWindow(Context context, View parent, int gravity, int x, int y) {
        this.context = context;
        this.parent = parent;
        this.gravity = gravity;
        this.x = x;
        this.y = y;
    }

    /**
     * 布局初始化
     * @param resId 布局xml ID
     */
    protected void initPopupWindow(int resId) {
        // The layout's root must be a LinearLayout with at least one child, because of this cast
        // and the getChildAt(0) call below.
        contentView = (LinearLayout) LayoutInflater.from(context).inflate(resId, null);
        popupWindow = new PopupWindow(contentView, width, height);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancel)
                    dismiss();
            }
        });
        parentView = contentView.getChildAt(0);
        // 拦截内容区域的点击,避免触发外层的取消
        parentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        setLayoutParams();
    }

    /**
     * 获取弹出框宽
     *
     * @return width 宽(像素)
     */
    public int getWidth() {
        return width;
    }

    /**
     * 设置弹出框宽
     *
     * @param width 宽(像素)
     */
    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * 获取弹出框高
     *
     * @return height 高(像素)
     */
    public int getHeight() {
        return height;
    }

    /**
     * 设置弹出框高
     *
     * @param height 高(像素)
     */
    public void setHeight(int height) {
        this.height = height;
    }

    public abstract void showPopupWindow(Object... args);

    /**
     * 撤销弹出框
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            // Clearing the reference makes isShowing return false and leaves showAtLocation and
            // setAnimationStyle without a window until initPopupWindow runs again.
            popupWindow = null;
        }
    }

    /**
     * 当前弹出框显示状态
     *
     * @return true 显示
     */
    public boolean isShowing() {
        return popupWindow != null ? popupWindow.isShowing() : false;
    }

    /**
     * 是否点击空白处取消
     *
     * @param cancel true 取消
     */
    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }

    protected void showAtLocation() {
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    /**
     * 设置动画效果 在showPopupWindow之前调用
     *
     * @param animationStyle 动画style
     */
    public void setAnimationStyle(int animationStyle) {
        // This needs initPopupWindow to have run first, otherwise popupWindow is null here.
        popupWindow.setAnimationStyle(animationStyle);
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public abstract void setOnAction(OnActionListener onAction);

    public interface OnActionListener {
        void onAction(View parent);
    }

    //按比例缩放内容布局尺寸
    private void setLayoutParams() {
        ViewGroup.LayoutParams params = parentView.getLayoutParams();
        // Only positive pixel sizes are scaled, so MATCH_PARENT and WRAP_CONTENT keep their
        // meaning. Both width and height use scaling_x: a width of 300 with a factor of 2 becomes
        // 600.
        if (params.width > 0)
            params.width *= Constant.scaling_x;
        if (params.height > 0)
            params.height *= Constant.scaling_x;
        parentView.setLayoutParams(params);
    }
}
