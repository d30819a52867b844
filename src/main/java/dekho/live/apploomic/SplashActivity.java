/*
 * Shows a splash layout while it fetches the remote app-config list, then sets the RetrofitClient
 * base URL and moves on to MainActivity. setBaseUrl is called on every outcome before
 * startMainActivity: with the configured URL, or with the fixed default when the response is bad,
 * the list is empty, the first entry is disabled, parsing throws or the request fails.
 */
package dekho.live.apploomic;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dekho.live.apploomic.api.RetrofitClient;
import dekho.live.apploomic.models.ApiResponse;
import dekho.live.apploomic.models.AppConfig;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity {

    private static final String TAG = "SplashActivity";
    private PrefManager prefManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        prefManager = new PrefManager(this);
        fetchConfig();
    }

    private void fetchConfig() {
        String configUrl = "https://api.streamapp.example/api/app-configs";
        RetrofitClient.getApiService().getAppConfigs(configUrl).enqueue(new Callback<ApiResponse<List<AppConfig>>>() {
            @Override
            public void onResponse(Call<ApiResponse<List<AppConfig>>> call, Response<ApiResponse<List<AppConfig>>> response) {
                if (response.isSuccessful() && response.body() != null && response.body().success && response.body().data != null) {
                    try {
                        // The data field is parsed again with Gson into AppConfig objects. Any
                        // exception thrown here or below is caught and falls back to the default
                        // URL.
                        List<AppConfig> configs = new Gson().fromJson(
                                response.body().data,
                                new TypeToken<List<AppConfig>>() {}.getType()
                        );

                        if (configs != null && !configs.isEmpty()) {
                            // Only the first entry is used, so if it is disabled the default URL
                            // is used even when later entries are enabled.
                            AppConfig config = configs.get(0); // Pick the first config
                            // The configured URL is used only when status is exactly 1 and the URL
                            // is non-empty.
                            if (config.status == 1 && config.url != null && !config.url.isEmpty()) {
                                Log.d("BASEURL", config.url);
                                RetrofitClient.setBaseUrl(config.url);
                            } else {
                                useDefaultBaseUrl();
                            }
                        } else {
                            useDefaultBaseUrl();
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "Error parsing config", e);
                        useDefaultBaseUrl();
                    }
                } else {
                    useDefaultBaseUrl();
                }
                // Runs after every branch above, so navigation happens only once a base URL has
                // been set.
                startMainActivity();
            }

            @Override
            public void onFailure(Call<ApiResponse<List<AppConfig>>> call, Throwable t) {
                Log.e(TAG, "Config fetch failed", t);
                useDefaultBaseUrl();
                startMainActivity();
            }
        });
    }

    private void useDefaultBaseUrl() {
        RetrofitClient.setBaseUrl("https://api.streamapp.example/api/events/feed/");
    }

    private void startMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes the splash screen from the back stack, so Back from MainActivity does
        // not return here.
        finish();
    }
}
