/*
 * Wraps three review endpoints as static, asynchronous Retrofit calls, and each one reports
 * exactly once through the RepositoryCallback it is given, via onSuccess or onError. The two
 * authenticated calls make sure the token carries a "Bearer " prefix before sending it. The two
 * list fetches unwrap a "data" element that may be a bare JSON array or an object holding the
 * array under "reviews" or "data", and they check those keys in opposite orders. An HTTP error, an
 * empty body or success=false becomes a Throwable, and network failures are passed through
 * unchanged.
 */
package dekho.live.apploomic;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import dekho.live.apploomic.api.RetrofitClient;
import dekho.live.apploomic.models.ApiResponse;
import dekho.live.apploomic.models.Review;
import dekho.live.apploomic.models.ReviewRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReviewRepository {

    public static void submitReview(String token, ReviewRequest request, RepositoryCallback<Object> callback) {
        // Adds the prefix only when it is missing, so "abc" becomes "Bearer abc", "Bearer abc"
        // stays as it is, and null stays null. The check is case-sensitive, so "bearer abc" would
        // become "Bearer bearer abc".
        String authHeaderVal = (token != null && !token.startsWith("Bearer ")) ? "Bearer " + token : token;
        RetrofitClient.getApiService().submitReview(authHeaderVal, request).enqueue(new Callback<ApiResponse<Object>>() {
            @Override
            public void onResponse(Call<ApiResponse<Object>> call, Response<ApiResponse<Object>> response) {
                // A non-2xx status or an empty body gives a fixed message, because the server's
                // message field is read only when a body was parsed.
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().success) {
                        // The payload is typed as Object here, so it is handed on without any
                        // parsing into models.
                        callback.onSuccess(response.body().data);
                    } else {
                        callback.onError(new Throwable(response.body().message != null ? response.body().message : "Failed to submit review"));
                    }
                } else {
                    callback.onError(new Throwable("Failed to submit review"));
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<Object>> call, Throwable t) {
                // Called for transport or conversion failures, and the original Throwable reaches
                // the caller.
                callback.onError(t);
            }
        });
    }

    public static void getMyReviews(String token, Map<String, String> queryParams, RepositoryCallback<List<Review>> callback) {
        String authHeaderVal = (token != null && !token.startsWith("Bearer ")) ? "Bearer " + token : token;
        // A null map is replaced with an empty one so the Retrofit call always receives a map,
        // which then adds no query parameters.
        if (queryParams == null) queryParams = new HashMap<>();
        // Uses the dynamic service with a raw ApiResponse, so data arrives as a JsonElement and
        // its shape is inspected below.
        RetrofitClient.getDynamicApiService().getMyReviews(authHeaderVal, queryParams).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().success) {
                        JsonElement dataElement = response.body().data;
                        List<Review> results = new ArrayList<>();
                        Gson gson = new Gson();
                        // A null data element still ends in onSuccess, with an empty list.
                        if (dataElement != null) {
                            if (dataElement.isJsonArray()) {
                                List<Review> list = gson.fromJson(dataElement, new TypeToken<List<Review>>() {}.getType());
                                if (list != null) results.addAll(list);
                            } else if (dataElement.isJsonObject()) {
                                JsonObject json = dataElement.getAsJsonObject();
                                // "reviews" is checked before "data", so
                                // {"reviews":[a],"data":[b]} yields [a]. getChannelReviews checks
                                // them in the reverse order and would yield [b].
                                if (json.has("reviews") && json.get("reviews").isJsonArray()) {
                                    List<Review> list = gson.fromJson(json.get("reviews"), new TypeToken<List<Review>>() {}.getType());
                                    if (list != null) results.addAll(list);
                                } else if (json.has("data") && json.get("data").isJsonArray()) {
                                    List<Review> list = gson.fromJson(json.get("data"), new TypeToken<List<Review>>() {}.getType());
                                    if (list != null) results.addAll(list);
                                }
                            }
                        }
                        // An object holding neither array key, or a primitive data value, also
                        // produces an empty list rather than an error.
                        callback.onSuccess(results);
                    } else {
                        callback.onError(new Throwable(response.body().message != null ? response.body().message : "Failed to fetch your reviews"));
                    }
                } else {
                    callback.onError(new Throwable("Failed to fetch your reviews"));
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                callback.onError(t);
            }
        });
    }

    public static void getChannelReviews(String channelId, RepositoryCallback<List<Review>> callback) {
        // No token is sent, and this call goes through getApiService instead of the dynamic
        // service.
        RetrofitClient.getApiService().getChannelReviews(channelId).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().success) {
                        JsonElement dataElement = response.body().data;
                        List<Review> results = new ArrayList<>();
                        Gson gson = new Gson();
                        if (dataElement != null) {
                            if (dataElement.isJsonArray()) {
                                List<Review> list = gson.fromJson(dataElement, new TypeToken<List<Review>>() {}.getType());
                                if (list != null) results.addAll(list);
                            } else if (dataElement.isJsonObject()) {
                                JsonObject json = dataElement.getAsJsonObject();
                                // "data" has priority over "reviews" here.
                                if (json.has("data") && json.get("data").isJsonArray()) {
                                    List<Review> list = gson.fromJson(json.get("data"), new TypeToken<List<Review>>() {}.getType());
                                    if (list != null) results.addAll(list);
                                } else if (json.has("reviews") && json.get("reviews").isJsonArray()) {
                                    List<Review> list = gson.fromJson(json.get("reviews"), new TypeToken<List<Review>>() {}.getType());
                                    if (list != null) results.addAll(list);
                                }
                            }
                        }
                        callback.onSuccess(results);
                    } else {
                        callback.onError(new Throwable(response.body().message != null ? response.body().message : "Failed to fetch channel reviews"));
                    }
                } else {
                    callback.onError(new Throwable("Failed to fetch channel reviews"));
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                callback.onError(t);
            }
        });
    }
}
