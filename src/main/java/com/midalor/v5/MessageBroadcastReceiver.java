/*
 * A broadcast receiver whose onReceive has an empty body, so any intent delivered to it is
 * ignored.
 */
package com.midalor.v5;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MessageBroadcastReceiver extends BroadcastReceiver {


    public MessageBroadcastReceiver() {
        super();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }

}
