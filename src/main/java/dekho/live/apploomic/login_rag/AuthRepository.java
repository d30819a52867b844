/*
 * Logs in against the API and keeps the session in PrefManager. login posts the credentials,
 * stores the token and user fields on success, and reports through a RepositoryCallback.
 * isLoggedIn and logout only read or clear PrefManager and make no network call.
 */
package dekho.live.apploomic.login_rag;

import android.content.Context;

import com.google.gson.JsonObject;

import dekho.live.apploomic.PrefManager;
import dekho.live.apploomic.RepositoryCallback;
import dekho.live.apploomic.api.RetrofitClient;
import dekho.live.apploomic.models.ApiResponse;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The session: logging in against the API and keeping the result in PrefManager ("AppPrefs").
 */
public class AuthRepository {

    /**
     * Reads only the stored flag; the token is not checked against the server.
     */
    public static boolean isLoggedIn(Context context) {
        return new PrefManager(context).isLoggedIn();
    }

    /**
     * On success stores the token, name, e-mail and the logged-in flag, then reports the user's
     * name; a refused login reports the server's message.
     */
    public static void login(Context context, String email, String password,
                             RepositoryCallback<String> callback) {
        // The application context lets the pending call outlive the calling activity without
        // holding it.
        PrefManager prefManager = new PrefManager(context.getApplicationContext());
        Map<String, String> credentials = new HashMap<>();
        credentials.put("email", email);
        credentials.put("password", password);
        RetrofitClient.getApiService().login(credentials).enqueue(new Callback<ApiResponse<Object>>() {
            @Override
            public void onResponse(Call<ApiResponse<Object>> call, Response<ApiResponse<Object>> response) {
                ApiResponse<Object> body = response.body();
                // An HTTP error gives a null body, and it falls to the else branch like a refusal.
                if (body != null && body.success && body.data != null && body.data.isJsonObject()) {
                    JsonObject data = body.data.getAsJsonObject();
                    JsonObject user = data.getAsJsonObject("user");
                    // user and its name and email, and the token, must be present. get returns
                    // null for a missing key, and the read then throws inside the callback.
                    String name = user.get("name").getAsString();
                    prefManager.setAuthToken(data.get("token").getAsString());
                    prefManager.setUserName(name);
                    prefManager.setUserEmail(user.get("email").getAsString());
                    // The flag is written last, so isLoggedIn turns true only after the other
                    // values are stored.
                    prefManager.setLoggedIn(true);
                    callback.onSuccess(name);
                } else {
                    // Uses the server's message, or "Login failed" when the body or its message is
                    // null.
                    callback.onError(new Throwable(body != null && body.message != null ? body.message : "Login failed"));
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<Object>> call, Throwable t) {
                // A network or conversion failure is passed on unchanged.
                callback.onError(t);
            }
        });
    }

    /**
     * Ends the session locally only; the server is not told.
     */
    public static void logout(Context context) {
        new PrefManager(context).clear();
    }
}
