/*
 * Shows a two-option selection dialog whose options call public methods on a callback target,
 * found by name through reflection. The two-argument showdialog takes a DialogInfo carrying the
 * title, the two option labels and one argument array per option. It also takes callback names:
 * the first names the method for option one and the second the method for option two. The target
 * defaults to the Context passed to the constructor and can be replaced with setCall before a tap.
 * After either tap, whatever the outcome of the call, the dialog is cancelled and
 * setDialogCancelable(true) is applied.
 */
package com.midalor.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.core.view.dialog.BaseDialog;
import com.midalor.R;
import com.midalor.bean.DialogInfo;

public class TakePhotoDialog extends BaseDialog {

	/**
	 * This is the receiver of the reflective calls; setCall ignores null, so the field is never
	 * set to null that way.
	 */
	private Object call ;
	private DialogInfo info ;
	
	private Object[] param1 ;
	private Object[] param2 ;
	
	public TakePhotoDialog(Context context) {
		super(context);
		this.call = context ;
	}
	
	public void setCall(Object call){
		if(call != null){
			this.call = call ;
		}
	}

	@Override
	public void showdialog(Object showdailog) {
		
	}

	@Override
	public void showdialog(Object showdailog,String... callback) {
		
		info = (DialogInfo) showdailog ;
		
		param1 = info.getParam1() ;
		param2 = info.getParam2() ;
		
		initDialog(R.layout.dialog_select, 600, 328, Gravity.CENTER);

		TextView select_title_tv = (TextView)dialogview.findViewById(R.id.dialog_select_title_tv);
		TextView select_top1_tv = (TextView)dialogview.findViewById(R.id.dialog_select_top1_tv);
		TextView select_top2_tv = (TextView)dialogview.findViewById(R.id.dialog_select_top2_tv);

		LinearLayout select_top1_ll = (LinearLayout)dialogview.findViewById(R.id.dialog_select_top1_ll);
		LinearLayout select_top2_ll = (LinearLayout)dialogview.findViewById(R.id.dialog_select_top2_ll);
		
		select_title_tv.setText(info.getTitle());
		select_top1_tv.setText(info.getOptionText1());
		select_top2_tv.setText(info.getOptionText2());

		// Each option invokes the named callback method on the caller via reflection
		select_top1_ll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					// Parameter types come from each argument's runtime class, and getMethod
					// matches them exactly. With param1 {"a", 5}, the target needs a public method
					// taking (String, Integer); a method declared with int or a supertype is not
					// found, and the resulting exception is only printed. A null array calls the
					// no-argument method, and an array longer than three calls nothing.
					if(param1 != null){
						if(param1.length == 0){
							call.getClass().getMethod(callback[0],new Class<?>[]{}).invoke(call) ;
						}else if(param1.length == 1){
							call.getClass().getMethod(callback[0],new Class<?>[]{param1[0].getClass()}).invoke(call,new Object[]{param1[0]}) ;
						}else if(param1.length == 2){
							call.getClass().getMethod(callback[0],new Class<?>[]{param1[0].getClass(),param1[1].getClass()}).invoke(call,new Object[]{param1[0],param1[1]}) ;
						}else if(param1.length == 3){
							call.getClass().getMethod(callback[0],new Class<?>[]{param1[0].getClass(),param1[1].getClass(),param1[2].getClass()}).invoke(call,new Object[]{param1[0],param1[1],param1[2]}) ;
						}
					}else{
						call.getClass().getMethod(callback[0],new Class<?>[]{}).invoke(call) ;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				TakePhotoDialog.this.cancel() ;
				TakePhotoDialog.this.setDialogCancelable(true);
			}
		});

		select_top2_ll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					if(param2 != null){
						if(param2.length == 0){
							call.getClass().getMethod(callback[1],new Class<?>[]{}).invoke(call) ;
						}else if(param2.length == 1){
							call.getClass().getMethod(callback[1],new Class<?>[]{param2[0].getClass()}).invoke(call,new Object[]{param2[0]}) ;
						}else if(param2.length == 2){
							call.getClass().getMethod(callback[1],new Class<?>[]{param2[0].getClass(),param2[1].getClass()}).invoke(call,new Object[]{param2[0],param2[1]}) ;
						}else if(param2.length == 3){
							call.getClass().getMethod(callback[1],new Class<?>[]{param2[0].getClass(),param2[1].getClass(),param2[2].getClass()}).invoke(call,new Object[]{param2[0],param2[1],param2[2]}) ;
						}
					}else{
						call.getClass().getMethod(callback[1],new Class<?>[]{}).invoke(call) ;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				TakePhotoDialog.this.cancel() ;
				TakePhotoDialog.this.setDialogCancelable(true);
			}
		});
		
		show();
		setKey(false);
	}
}
