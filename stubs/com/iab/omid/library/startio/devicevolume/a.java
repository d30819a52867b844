package com.iab.omid.library.startio.devicevolume;

import android.content.Context;
import android.media.AudioManager;

/**
 * Stand-in for the ad measurement (StartApp SDK): reads the media volume, from 0 to 1.
 */
public class a {

    public float a(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        return max > 0 ? audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / (float) max : 0f;
    }
}
