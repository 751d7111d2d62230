/*
 * Shows a centered dialog holding a single ListView that callers fill through getListView, which
 * returns null until showdialog has inflated the layout.
 */
package com.midalor.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.ListView;

import com.core.view.dialog.BaseDialog;
import com.midalor.R;

public class QuestionDialog extends BaseDialog {
    
    private ListView mListView ;
    
    public QuestionDialog(Context context) {
        super(context);
    }

    @Override
    public void showdialog(Object showdailog) {
        
        initDialog(R.layout.dialog_question, 0, 600, Gravity.CENTER);
        mListView = (ListView)dialogview.findViewById(R.id.listView) ;
        show();
    }

    @Override
    public void showdialog(Object showdailog, String... callback) {
        
    }
    
    public void notifyData(){
        
    }
    
    /**
     * Call this after showdialog and set the adapter on the returned list, because the dialog
     * supplies no data of its own.
     */
    public ListView getListView(){
        return mListView ;
    }
}
