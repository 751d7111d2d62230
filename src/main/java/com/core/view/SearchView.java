/*
 * Builds a search bar: a rounded, fixed-size box holding a search icon, a single-line text field
 * and a clear icon, followed by a text button. The field's watcher shows the clear icon only while
 * there is text. Clicking the icon empties the field, which runs the watcher again and hides the
 * icon, and then notifies ClearListener. Text, focus and button events are forwarded to optional
 * listeners, each checked for null. Sizes scale by Constant.scaling_x, while margins and padding
 * stay in raw pixels.
 */
package com.core.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.core.constant.Constant;
import com.core.util.FileUtil;

/**
 * 搜索栏布局方式：
 * [搜索图标  输入栏  清除按钮]（带背景色的容器）  右侧文字按钮
 * 清除按钮用来清空输入栏中的内容。
 */
public class SearchView extends LinearLayout {

	/**
	 * Called when the right-hand text button is clicked, with that button as v.
	 */
	public interface SearchListener {
		public void onSearch(View v);
	}

	/**
	 * Called after the clear icon has emptied the field, with the icon as v.
	 */
	public interface ClearListener {
		public void onClear(View v);
	}

	/**
	 * Receives every TextWatcher call of the text field; afterTextChanged arrives after the clear
	 * icon's visibility has been updated.
	 */
	public interface TextChangedListener {
		public void onTextChanged(CharSequence s, int start, int before,
				int count);

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after);

		public void afterTextChanged(Editable s);
	}
	
	/**
	 * Receives focus changes of the text field, not of the SearchView itself.
	 */
	public interface FocusChangeListener{
		public void onFocusChange(View v, boolean hasFocus);
	}

	private SearchListener searchListener;
	private ClearListener clearListener;
	private TextChangedListener textChangedListener;
	private FocusChangeListener focusChangeListener;
	private Context mContext;
	private LinearLayout mContainerLL;
	private LinearLayout.LayoutParams mContainerParams;
	/**
	 * These are the params objects the children are added with; they are public so callers can
	 * read or change them after construction.
	 */
	public LinearLayout.LayoutParams contentParams = null;
	public LinearLayout.LayoutParams cancelParams = null;
	public LinearLayout.LayoutParams clearParams = null;
	public LinearLayout.LayoutParams searchParams = null;
	private EditText contentET; // 文本输入栏
	private TextView cancelTV; // 右侧文字按钮
	private ImageView clearIV; // 清除按钮
	private ImageView seacheIV; // 搜索图标

	public SearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	@SuppressLint("NewApi")
	private void init(Context context) {
		mContext = context;

		// The box size scales with Constant.scaling_x, e.g. a factor of 1.5 gives 825 × 105 px;
		// the 24 px margins below are not scaled.
		int w = (int) (550 * Constant.scaling_x);
		int h = (int) (70 * Constant.scaling_x);
		mContainerParams = new LinearLayout.LayoutParams(w, h);
		mContainerParams.leftMargin = 24;
		mContainerParams.rightMargin = 24;
		mContainerParams.gravity = Gravity.CENTER_VERTICAL;

		mContainerLL = new LinearLayout(context);// 容器
		mContainerLL.setOrientation(LinearLayout.HORIZONTAL);
		mContainerLL.setGravity(Gravity.CENTER_VERTICAL);
		mContainerLL.setPadding(0, 0, 0, 0);

		searchParams = new LinearLayout.LayoutParams((int) (36 * Constant.scaling_x), (int) (36 * Constant.scaling_x));
		searchParams.gravity = Gravity.CENTER_VERTICAL;
		searchParams.leftMargin = 22;
		seacheIV = new ImageView(context);
		mContainerLL.addView(seacheIV, searchParams);
		seacheIV.setImageBitmap(FileUtil.getBitmapFromSrc("image/search.png"));
		
		// Width 0 and the only weight in the box make the field take all the width left after the
		// two icons and their margins.
		contentParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 4f);
		contentParams.gravity = Gravity.CENTER_VERTICAL;
		contentParams.bottomMargin = 0;
		contentParams.topMargin = 0;
		contentET = new EditText(mContext);// 文本输入栏
		// The keyboard shows a search action key for this field.
		contentET.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		contentET.setPadding(20, 0, 0, 0);
		contentET.setSingleLine(true);
		// A transparent background lets the box's rounded fill show through the field.
		contentET.setBackgroundColor(Color.parseColor("#00000000"));
		contentET.setHint("输入关键词搜索");
		contentET.setHintTextColor(Color.rgb(85, 85, 85));
		contentET.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				(int)(30*Constant.scaling_x));
		contentET.setInputType(InputType.TYPE_CLASS_TEXT);
		mContainerLL.addView(contentET, contentParams);
		
		// The watcher reads clearIV, which is created further down in init; no text is set before
		// then.
		contentET.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(textChangedListener!=null){
					textChangedListener.onTextChanged(s, start, before, count);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				if(textChangedListener!=null){
					textChangedListener.beforeTextChanged(s, start, count, after);
				}
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// 有内容时才显示清除按钮
				int len = s.toString().length();
				// For example, deleting the last character gives length 0 and hides the icon.
				// INVISIBLE rather than GONE keeps the icon's space, so the field's width does not
				// change.
				if(len>0){
					clearIV.setVisibility(View.VISIBLE);
				}else{
					clearIV.setVisibility(View.INVISIBLE);
				}
				if(textChangedListener!=null){
					textChangedListener.afterTextChanged(s);
				}
			}
		});
		
		contentET.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(focusChangeListener!=null){
					focusChangeListener.onFocusChange(v, hasFocus);
				}
			}
		});

		clearParams = new LinearLayout.LayoutParams((int) (36 * Constant.scaling_x), (int) (36 * Constant.scaling_x));
		clearParams.gravity = Gravity.CENTER_VERTICAL;
		clearParams.rightMargin = 24;

		clearIV = new ImageView(context);
		mContainerLL.addView(clearIV, clearParams);
		clearIV.setImageBitmap(FileUtil.getBitmapFromSrc("image/clear.png"));
		clearIV.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Setting empty text triggers afterTextChanged, which hides this icon and notifies
				// textChangedListener before clearListener runs.
				contentET.setText("");
				if(clearListener!=null)
					clearListener.onClear(v);
			}
		});
		
		// The icon is hidden until the field has text.
		clearIV.setVisibility(View.INVISIBLE);

		addView(mContainerLL, mContainerParams);

		cancelParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		cancelParams.gravity = Gravity.CENTER;
		cancelParams.rightMargin = 24;

		cancelTV = new TextView(context);// 右侧文字按钮
		cancelTV.setText("搜索");
		cancelTV.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				(int)(30*Constant.scaling_x));
		cancelTV.setTextColor(Color.parseColor("#405b6b"));
		cancelTV.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The button only notifies searchListener; reading the query is left to the
				// listener, e.g. through getSearchText.
				if(searchListener!=null)
					searchListener.onSearch(v);
			}
		});

		addView(cancelTV, cancelParams);

		
		// Rounded background for the box, with 15 px corners and a 1 px border, neither scaled.
		int strokeWidth = 1;
		int roundRadius = 15;
		int strokeColor = Color.parseColor("#eeeeee");
		int fillColor = Color.parseColor("#f3f3f3");
		GradientDrawable gd = new GradientDrawable();
		gd.setColor(fillColor);
		gd.setCornerRadius(roundRadius);
		gd.setStroke(strokeWidth, strokeColor);
		mContainerLL.setBackgroundDrawable(gd);

	}

	public SearchView(Context context) {
		super(context);
		init(context);
	}

	public SearchView setHint(CharSequence hint) {
		contentET.setHint(hint);
		return this;
	}
	
	public SearchView setHint(int resid) {
		contentET.setHint(resid);
		return this;
	}
	
	public SearchView setHintTextColor(int color){
		contentET.setHintTextColor(color);
		return this;
	}
	
	public SearchView setHintTextColor(ColorStateList colors){
		contentET.setHintTextColor(colors);
		return this;
	}
	
	public SearchView setTextColor(int color){
		contentET.setTextColor(color);
		return this;
	}
	
	public SearchView setTextColor(ColorStateList colors){
		contentET.setTextColor(colors);
		return this;
	}
	
	/**
	 * Returns the field's text as typed, without trimming; an empty field gives an empty string.
	 */
	public String getSearchText(){
		return contentET.getText().toString();
	}
	
	public SearchView setTextColorRight(int color){
		cancelTV.setTextColor(color);
		return this;
	}
	
	public SearchView setTextColorRight(ColorStateList colors){
		cancelTV.setTextColor(colors);
		return this;
	}
	
	public SearchView setTextRight(CharSequence text){
		cancelTV.setText(text);
		return this;
	}
	
	public SearchView setImageBitmapClear(Bitmap bitmap){
		// A null bitmap keeps the current clear icon.
		if(bitmap!=null){
			clearIV.setImageBitmap(bitmap);
		}
		return this;
	}
	
	public SearchView setImageBitmapSearch(Bitmap bitmap){
		// A null bitmap keeps the current search icon.
		if(bitmap!=null){
			seacheIV.setImageBitmap(bitmap);
		}
		return this;
	}
	
	public void setOnTextChangedListener(TextChangedListener textChangedListener){
		this.textChangedListener = textChangedListener;
	}
		
	public void setOnSearchlListener(SearchListener searchListener) {
		this.searchListener = searchListener;
	}

	public void setOnClearListener(ClearListener clearListener) {
		this.clearListener = clearListener;
	}
	
	/**
	 * This overloads the View method by parameter type: it stores a listener for the text field's
	 * focus and does not change focus listening on the SearchView itself.
	 */
	public void setOnFocusChangeListener(FocusChangeListener focusChangeListener){
		this.focusChangeListener = focusChangeListener;
	}

}
