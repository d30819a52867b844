package dekho.live.apploomic.api;

import android.os.Handler;
import android.os.Looper;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    /**
     * A public static field with no final, so any code can reassign it.
     */
    public static String Channel_img = "https://images.example/";

    private static final String API_URL = "https://api.streamapp.example/api/";

    /**
     * The events feed: SplashActivity sets it from the app config (or back to this default) and
     * EventRepository.getEvents fetches it.
     */
    public static String CONFIG_URL = "https://api.streamapp.example/api/events/feed/";

    private static OkHttpClient client;
    private static ApiService apiService;
    private static ApiService dynamicApiService;
    private static String dynamicRoot;

    public static synchronized ApiService getApiService() {
        if (apiService == null) {
            apiService = create(API_URL);
        }
        return apiService;
    }

    public static ApiService getMainApiService() {
        return getApiService();
    }

    /**
     * The service on the host of the events feed. Its paths are absolute, so it reaches the same
     * routes as getApiService on that host.
     */
    public static synchronized ApiService getDynamicApiService() {
        HttpUrl feed = HttpUrl.parse(CONFIG_URL);
        String root = feed != null ? feed.resolve("/").toString() : API_URL;
        if (dynamicApiService == null || !root.equals(dynamicRoot)) {
            dynamicApiService = create(root);
            dynamicRoot = root;
        }
        return dynamicApiService;
    }

    public static synchronized void setBaseUrl(String url) {
        CONFIG_URL = url;
    }

    private static ApiService create(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client())
                // Callbacks run on the main thread, where the screens touch their views.
                .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /**
     * When the system property "api.origin" is set (e.g. http://127.0.0.1:8080), every request
     * goes to that origin with its path and query kept.
     */
    private static OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder().addInterceptor(chain -> {
                Request request = chain.request();
                String origin = System.getProperty("api.origin");
                HttpUrl target = origin != null ? HttpUrl.parse(origin) : null;
                if (target != null) {
                    request = request.newBuilder().url(request.url().newBuilder()
                            .scheme(target.scheme()).host(target.host()).port(target.port())
                            .build()).build();
                }
                return chain.proceed(request);
            }).build();
        }
        return client;
    }
}
