/*
 * Wraps the "AppPrefs" shared preferences with typed getters and setters for a login flag, an auth
 * token, a user name, a user email and an FCM token. Each setter writes and applies at once, and
 * each string getter returns null when its key has never been set.
 */
package dekho.live.apploomic;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager {

    private static final String PREF_NAME = "AppPrefs";

    private static final String KEY_IS_LOGGED_IN = "is_logged_in";
    private static final String KEY_AUTH_TOKEN = "auth_token";
    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_USER_EMAIL = "user_email";
    private static final String KEY_FCM_TOKEN = "fcm_token";

    private SharedPreferences pref;
    /**
     * A single editor is taken in the constructor and reused for every write, so each apply also
     * commits anything still pending on it.
     */
    private SharedPreferences.Editor editor;
    private Context context;

    public PrefManager(Context context) {
        this.context = context;
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = pref.edit();
    }

    /* ---------------- Login -------------------- */
    public void setLoggedIn(boolean isLoggedIn) {
        editor.putBoolean(KEY_IS_LOGGED_IN, isLoggedIn);
        editor.apply();
    }

    public boolean isLoggedIn() {
        // Defaults to false, so a fresh install reads as logged out.
        return pref.getBoolean(KEY_IS_LOGGED_IN, false);
    }

    /* ---------------- Auth Token -------------------- */
    public void setAuthToken(String authToken) {
        editor.putString(KEY_AUTH_TOKEN, authToken);
        editor.apply();
    }

    public String getAuthToken() {
        return pref.getString(KEY_AUTH_TOKEN, null);
    }

    /* ---------------- User Info -------------------- */
    public void setUserName(String userName) {
        editor.putString(KEY_USER_NAME, userName);
        editor.apply();
    }

    public String getUserName() {
        return pref.getString(KEY_USER_NAME, null);
    }

    public void setUserEmail(String userEmail) {
        editor.putString(KEY_USER_EMAIL, userEmail);
        editor.apply();
    }

    public String getUserEmail() {
        return pref.getString(KEY_USER_EMAIL, null);
    }

    /* ---------------- FCM Token -------------------- */
    public void setFcmToken(String fcmToken) {
        editor.putString(KEY_FCM_TOKEN, fcmToken);
        editor.apply();
    }

    public String getFcmToken() {
        return pref.getString(KEY_FCM_TOKEN, null);
    }

    /* ---------------- Clear -------------------- */
    public void clear() {
        // Removes every key in "AppPrefs", not only the five named here; "StreamPrefs" is a
        // separate file and is left untouched.
        editor.clear();
        editor.apply();
    }
}
