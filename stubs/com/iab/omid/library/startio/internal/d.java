package com.iab.omid.library.startio.internal;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for the ad measurement (StartApp SDK): watches whether the app has a started activity
 * and, once started with e(), tells its listener each time that changes.
 */
public class d implements Application.ActivityLifecycleCallbacks {
    private Application application;
    private a listener;
    private boolean watching;
    private int startedActivities;

    public void a(Context context) {
        Application app = (Application) context.getApplicationContext();
        if (app != application) {
            if (application != null) {
                application.unregisterActivityLifecycleCallbacks(this);
            }
            application = app;
            startedActivities = 0;
            app.registerActivityLifecycleCallbacks(this);
        }
    }

    public void a(a listener) {
        this.listener = listener;
    }

    public void e() {
        watching = true;
    }

    public void f() {
        watching = false;
    }

    public boolean c() {
        return startedActivities > 0;
    }

    private void tell(boolean appHasStartedActivity) {
        if (watching && listener != null) {
            listener.a(appHasStartedActivity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (++startedActivities == 1) {
            tell(true);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedActivities > 0 && --startedActivities == 0) {
            tell(false);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    /**
     * Told whether the app has a started activity.
     */
    public interface a {

        void a(boolean state);
    }
}
