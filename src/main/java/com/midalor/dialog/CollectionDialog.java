/*
 * Plain Android Dialog with a themed layout and one delete entry that notifies a listener and then
 * closes. The view is wired in onCreate, which Dialog runs when it is first shown, so
 * setPositiveClickListener can be called before show.
 */
package com.midalor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.midalor.R;
import com.midalor.listener.IPositiveClickListener;

public class CollectionDialog extends Dialog {

	private Context context;
	private TextView deleteTV;
	private IPositiveClickListener positiveClickListener;

	public CollectionDialog(Context ctx, int theme) {
		super(ctx, theme);
		this.context = ctx;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_collection);
		deleteTV = (TextView) findViewById(R.id.dialog_collection_delete_TV);

		deleteTV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The listener is read at tap time. Without one, the tap is ignored and the dialog
				// stays open.
				if (null != positiveClickListener) {
					positiveClickListener.onPositiveClick();
					CollectionDialog.this.cancel();
				}
			}
		});
	}

	public void setPositiveClickListener(IPositiveClickListener positiveClickListener) {
		this.positiveClickListener = positiveClickListener;

	}

}
