package com.iab.omid.library.startio.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class k$a extends BroadcastReceiver {
    final k a;

    k$a(k owner2) {
        this.a = owner2;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean screenOffReceived;
        // Notifies with the previous lock state before storing the new screen-off flag, because
        // k.a compares against the stored fields.
        if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
            screenOffReceived = true;
            this.a.a(screenOffReceived, this.a.c_2);
            this.a.b = screenOffReceived;
        } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
            screenOffReceived = false;
            this.a.a(screenOffReceived, this.a.c_2);
            this.a.b = screenOffReceived;
        }
    }
}
