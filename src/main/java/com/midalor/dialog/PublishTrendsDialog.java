/*
 * Shows a centered chooser of four publishing options and routes each tap to the listener
 * registered for it. Callers store listeners through the four setters, then call the one-argument
 * showdialog, which inflates the layout, looks up the option and divider views, wires the taps and
 * shows the dialog. Each tap runs its listener and closes the dialog only when that listener has
 * been set; with none set the tap does nothing and the dialog stays open. setGone and setGone2
 * hide subsets of the options and dividers, and they read view fields that are assigned only
 * inside showdialog, so they must be called after it.
 */
package com.midalor.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.core.view.dialog.BaseDialog;
import com.midalor.R;
import com.midalor.listener.IPositiveClickListener;

public class PublishTrendsDialog extends BaseDialog {
    
    /**
     * All seven views are assigned in showdialog and stay null until then, which is why setGone
     * and setGone2 need showdialog to have run.
     */
    private TextView videoTV;
    private TextView voiceTV;
    private TextView lineTV;
    private TextView line2TV;
    private TextView line3TV;
    private TextView albumTV;
    private TextView cameraTV;
    
    /**
     * Each listener pairs with one setter and one view: this one with videoTV, 2 with voiceTV, 3
     * with albumTV and 4 with cameraTV.
     */
    private IPositiveClickListener positiveClickListener;
    private IPositiveClickListener positiveClickListener2;
    private IPositiveClickListener positiveClickListener3;
    private IPositiveClickListener positiveClickListener4;

    public PublishTrendsDialog(Context context) {
        super(context);
    }

    @Override
    public void showdialog(Object showdailog) {
        initDialog(R.layout.dialog_v6_publish_trends, 0, 0, Gravity.CENTER);
        videoTV = (TextView) dialogview.findViewById(R.id.dialog_video_TV);
        voiceTV = (TextView) dialogview.findViewById(R.id.dialog_voice_TV);
        // The three divider views get no click handler; they are looked up only so the setGone
        // methods can hide them.
        lineTV = (TextView) dialogview.findViewById(R.id.dialog_line_TV);
        line2TV = (TextView) dialogview.findViewById(R.id.dialog_line2_TV);
        line3TV = (TextView) dialogview.findViewById(R.id.dialog_line3_TV);
        albumTV = (TextView) dialogview.findViewById(R.id.dialog_album_TV);
        cameraTV = (TextView) dialogview.findViewById(R.id.dialog_camera_TV);
        videoTV.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if (positiveClickListener != null) {
                    positiveClickListener.onPositiveClick();
                    cancel();
                }
            }
        });
        voiceTV.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if (positiveClickListener2 != null) {
                    positiveClickListener2.onPositiveClick();
                    cancel();
                }
            }
        });
        albumTV.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if (positiveClickListener3 != null) {
                    positiveClickListener3.onPositiveClick();
                    cancel();
                }
            }
        });
        cameraTV.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if (positiveClickListener4 != null) {
                    positiveClickListener4.onPositiveClick();
                    cancel();
                }
            }
        });
        show();
    }

    @Override
    public void showdialog(Object showdailog, String... callback) {
        
    }
    
    public void setPositiveClickVideoListener(IPositiveClickListener positiveClickListener) {
        this.positiveClickListener = positiveClickListener;
    }
    
    public void setPositiveClickVoiceListener(IPositiveClickListener positiveClickListener) {
        this.positiveClickListener2 = positiveClickListener;
    }
    
    public void setPositiveClickAlbumListener(IPositiveClickListener positiveClickListener) {
        this.positiveClickListener3 = positiveClickListener;
    }
    
    public void setPositiveClickCameraListener(IPositiveClickListener positiveClickListener) {
        this.positiveClickListener4 = positiveClickListener;
    }

	/**
	 * Hides the video and voice options and the first divider, which leaves album and camera
	 * visible.
	 */
	public void setGone() {
		videoTV.setVisibility(View.GONE);
		voiceTV.setVisibility(View.GONE);
		lineTV.setVisibility(View.GONE);
	}
	
	/**
	 * Hides every option except voiceTV, along with all three dividers, so only the voice option
	 * remains.
	 */
	public void setGone2() {
		videoTV.setVisibility(View.GONE);
		cameraTV.setVisibility(View.GONE);
		albumTV.setVisibility(View.GONE);
		lineTV.setVisibility(View.GONE);
		line2TV.setVisibility(View.GONE);
		line3TV.setVisibility(View.GONE);
	}
}
