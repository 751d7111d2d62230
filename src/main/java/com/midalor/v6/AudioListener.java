/*
 * Callbacks AudioManager fires for a URL's playback events: start, pause, stop, completion, error
 * and preparation.
 */
package com.midalor.v6;

import android.media.MediaPlayer;

public interface AudioListener {
    public void onStart(String url);
    public void onPause(String url);
    public void onStop(String url);
    public void onComplete(String url);
    public void onError(String url);
    public void onPrepared(MediaPlayer mp, String url);
}
