/*
 * Sets up push notifications and the StartApp ads SDK when the process starts, and installs a
 * crash handler. onCreate stores the instance that getInstance returns, initialises OneSignal and
 * StartApp with app ids from string resources, and asks for notification permission. It then
 * replaces the default uncaught exception handler with one that opens CrashActivity and ends the
 * process.
 */
package dekho.live.apploomic;

import android.app.Application;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;

import com.onesignal.Continue;
import com.onesignal.OneSignal;
import com.startapp.sdk.adsbase.StartAppSDK;

public class AppController extends Application {

    /**
     * Returns null until onCreate has run.
     */
    public static synchronized AppController getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // OneSignal Initialization
        OneSignal.initWithContext(this, getString(R.string.onesignal_app_id));

        // Request Notification Permission
        OneSignal.getNotifications()
                .requestPermission(false, Continue.none());

        // StartApp Init
        StartAppSDK.init(this, getString(R.string.startapp_app_id), true);
        StartAppSDK.setTestAdsEnabled(false);

        // Setup Global Exception Handler
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(@NonNull Thread thread, @NonNull Throwable error) {
                handleUncaughtException(thread, error);
            }
        });
    }

    private static AppController instance;

    private void handleUncaughtException(Thread thread, Throwable error) {
        Log.e("AppController", "Uncaught Exception in thread: " + thread.getName(), error);
        
        Intent intent = new Intent(this, CrashActivity.class);
        // NEW_TASK is required to start an activity from a non-activity context, and CLEAR_TASK
        // drops the crashed task's activities.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | 
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("error", Log.getStackTraceString(error));
        startActivity(intent);
        
        // Ends the process once the crash screen has been requested, so the failing state does not
        // carry on.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
    }
}
