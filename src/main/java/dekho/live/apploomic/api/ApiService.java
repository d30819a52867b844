/*
 * Declares the backend calls for Retrofit; each method returns a Call for the caller to enqueue or
 * execute. The two @Url methods take a whole address and can reach any host, while calls that need
 * a session take the full Authorization header value as an argument.
 */
package dekho.live.apploomic.api;

import com.google.gson.JsonElement;

import dekho.live.apploomic.models.ApiResponse;
import dekho.live.apploomic.models.AppConfig;
import dekho.live.apploomic.models.HeadlineResponse;
import dekho.live.apploomic.models.ReviewRequest;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * The backend's routes. Paths start at the host's root, so they are the same whichever base URL
 * the service was built on.
 */
public interface ApiService {

    /**
     * No path is given, so the caller's url is used as it stands; the envelope's data is read as
     * AppConfig entries.
     */
    @GET
    Call<ApiResponse<List<AppConfig>>> getAppConfigs(@Url String url);

    /**
     * The events feed comes back as plain JSON, so the caller decides how to read it.
     */
    @GET
    Call<JsonElement> getEvents(@Url String url);

    @GET("/api/headlines")
    Call<ApiResponse<HeadlineResponse>> getHeadlinesTicker();

    @POST("/api/auth/login")
    Call<ApiResponse<Object>> login(@Body Map<String, String> credentials);

    @POST("/api/reviews")
    Call<ApiResponse<Object>> submitReview(@Header("Authorization") String authorization,
                                           @Body ReviewRequest request);

    /**
     * A raw Map, so that callers can send their fields as Map&lt;String, String&gt; or
     * Map&lt;String, Object&gt;.
     */
    @SuppressWarnings("rawtypes")
    @POST("/api/reports")
    Call<ApiResponse<Object>> submitReport(@Header("Authorization") String authorization,
                                           @Body Map fields);

    /**
     * Each map entry becomes one query parameter; the raw envelope leaves data for the caller to
     * read.
     */
    @SuppressWarnings("rawtypes")
    @GET("/api/reports/my")
    Call<ApiResponse> getMyReports(@Header("Authorization") String authorization,
                                   @QueryMap Map<String, String> filters);

    @SuppressWarnings("rawtypes")
    @GET("/api/reviews/my")
    Call<ApiResponse> getMyReviews(@Header("Authorization") String authorization,
                                   @QueryMap Map<String, String> filters);

    /**
     * channelId is put into the path, URL-encoded by Retrofit.
     */
    @SuppressWarnings("rawtypes")
    @GET("/api/channels/{channelId}/reviews")
    Call<ApiResponse> getChannelReviews(@Path("channelId") String channelId);
}
