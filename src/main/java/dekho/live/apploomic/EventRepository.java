/*
 * Loads the event list and submits reviews and reports over Retrofit, and every result arrives
 * later through a RepositoryCallback rather than as a return value. getEvents accepts several JSON
 * response shapes, turns them into Event objects with Gson, and passes a non-empty list through
 * DataMapper to produce the EventData that callers receive. submitReview and submitReport put the
 * token into "Bearer " form and enqueue their call on the dynamic API service. Those two count a
 * result as successful only when the HTTP call succeeded and the ApiResponse body has success set.
 */
package dekho.live.apploomic;

import android.util.Log;

import dekho.live.apploomic.api.RetrofitClient;
import dekho.live.apploomic.models.ApiResponse;
import dekho.live.apploomic.models.DataMapper;
import dekho.live.apploomic.models.Event;
import dekho.live.apploomic.models.EventData;
import dekho.live.apploomic.models.ReportRequest;
import dekho.live.apploomic.models.ReviewRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EventRepository {

    public static void getEvents(RepositoryCallback<List<EventData>> callback) {
        // The event list comes from getApiService with CONFIG_URL, while both submit methods go
        // through getDynamicApiService instead.
        Call<com.google.gson.JsonElement> call = RetrofitClient.getApiService().getEvents(RetrofitClient.CONFIG_URL);
        call.enqueue(new Callback<com.google.gson.JsonElement>() {
            @Override
            public void onResponse(Call<com.google.gson.JsonElement> call, Response<com.google.gson.JsonElement> response) {
                // A 2xx response with a null body also takes the error branch, so callers get the
                // generic failure message.
                if (response.isSuccessful() && response.body() != null) {
                    com.google.gson.JsonElement jsonElement = response.body();

                    List<Event> allEvents = new ArrayList<>();
                    com.google.gson.Gson gson = new com.google.gson.Gson();

                    // A top-level JSON primitive or null matches neither branch, leaves allEvents
                    // empty and ends in the "No events available" error.
                    if (jsonElement.isJsonArray()) {
                        // Case 1: Top-level response is a JsonArray of Events
                        Type listType = new com.google.gson.reflect.TypeToken<List<Event>>() {
                        }.getType();
                        List<Event> list = gson.fromJson(jsonElement, listType);
                        if (list != null)
                            allEvents.addAll(list);
                    } else if (jsonElement.isJsonObject()) {
                        com.google.gson.JsonObject jsonObject = jsonElement.getAsJsonObject();

                        // Case 2: Response has "data" or "events" field as Array
                        if (jsonObject.has("data") && jsonObject.get("data").isJsonArray()) {
                            Type listType = new com.google.gson.reflect.TypeToken<List<Event>>() {
                            }.getType();
                            List<Event> list = gson.fromJson(jsonObject.get("data"), listType);
                            // Gson returns null for a JSON null, so the guard keeps addAll from
                            // receiving null.
                            if (list != null)
                                allEvents.addAll(list);
                        } else if (jsonObject.has("events") && jsonObject.get("events").isJsonArray()) {
                            Type listType = new com.google.gson.reflect.TypeToken<List<Event>>() {
                            }.getType();
                            List<Event> list = gson.fromJson(jsonObject.get("events"), listType);
                            if (list != null)
                                allEvents.addAll(list);
                        }
                        // Case 3: Unified Wrapper { "success": true, "data": [...] }
                        else if (jsonObject.has("success") && jsonObject.get("success").getAsBoolean()) {
                            com.google.gson.JsonElement data = jsonObject.get("data");
                            if (data != null && data.isJsonArray()) {
                                Type listType = new com.google.gson.reflect.TypeToken<List<Event>>() {
                                }.getType();
                                List<Event> list = gson.fromJson(data, listType);
                                if (list != null)
                                    allEvents.addAll(list);
                            }
                        }
                    }

                    // An empty result is reported as an error, so onSuccess is only ever called
                    // with at least one mapped event.
                    if (!allEvents.isEmpty()) {
                        List<EventData> mapped = DataMapper.mapEventsToEventDataList(allEvents);
                        callback.onSuccess(mapped);
                    } else {
                        Log.e("EventRepository", "No events found in response");
                        callback.onError(new Throwable("No events available"));
                    }
                } else {
                    try {
                        // Reading the error body can throw, and the empty catch makes sure the
                        // onError call below still runs.
                        String errorBody = response.errorBody() != null ? response.errorBody().string() : "null";
                        Log.e("EventRepository",
                                "Response not successful. Code: " + response.code() + ", Error: " + errorBody);
                    } catch (Exception e) {
                    }
                    callback.onError(new Throwable("Failed to fetch events from server"));
                }
            }

            @Override
            public void onFailure(Call<com.google.gson.JsonElement> call, Throwable t) {
                // Transport failures pass the original Throwable through unchanged, so callers can
                // tell them apart from the generic messages above.
                Log.e("EventRepository", "Network failure", t);
                callback.onError(t);
            }
        });
    }

    public static void submitReview(String token, ReviewRequest request,
            RepositoryCallback<Object> callback) {
        // For example, "abc" becomes "Bearer abc" and "Bearer abc" stays as it is; a null token
        // throws here, before any request is made.
        String formattedToken = token.startsWith("Bearer ") ? token : "Bearer " + token;

        Call<ApiResponse<Object>> call = RetrofitClient.getDynamicApiService()
                .submitReview(formattedToken, request);
        call.enqueue(new Callback<ApiResponse<Object>>() {
            @Override
            public void onResponse(Call<ApiResponse<Object>> call,
                    Response<ApiResponse<Object>> response) {
                // All three conditions must hold, so a 2xx response whose body has success false
                // is still treated as a failure.
                if (response.isSuccessful() && response.body() != null && response.body().success) {
                    Log.d("EventRepository", "submitReview: Success");
                    callback.onSuccess(response.body().data);
                } else {
                    String errorMsg = "Submission failed";
                    // Retrofit leaves body() null for non-2xx responses, so those keep the default
                    // text; a parsed body replaces it with the server's message.
                    if (response.body() != null) {
                        errorMsg = response.body().message;
                    }
                    Log.d("EventRepository", "submitReview: Error - " + errorMsg);
                    callback.onError(new Exception(errorMsg));
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<Object>> call, Throwable t) {
                Log.d("EventRepository", "submitReview: Failure", t);
                callback.onError(t);
            }
        });
    }

    public static void submitReport(String token, ReportRequest request,
            RepositoryCallback<Object> callback) {
        String formattedToken = token.startsWith("Bearer ") ? token : "Bearer " + token;

        // The report goes out as a string map rather than the request object; the ids are left out
        // when null, while title, description and priority are always put, even if null.
        java.util.Map<String, String> fields = new java.util.HashMap<>();
        if (request.channelId != null) {
            fields.put("channel_id", request.channelId);
        }
        if (request.eventId != null) {
            fields.put("event_id", request.eventId);
        }
        fields.put("title", request.title);
        fields.put("description", request.description);
        fields.put("priority", request.priority);

        Call<ApiResponse<Object>> call = RetrofitClient.getDynamicApiService()
                .submitReport(formattedToken, fields);

        call.enqueue(new Callback<ApiResponse<Object>>() {
            @Override
            public void onResponse(Call<ApiResponse<Object>> call,
                    Response<ApiResponse<Object>> response) {
                // The success rule and the error-message rule match submitReview, with a different
                // default text.
                if (response.isSuccessful() && response.body() != null && response.body().success) {
                    Log.d("EventRepository", "submitReport: Success");
                    callback.onSuccess(response.body().data);
                } else {
                    String errorMsg = "Report submission failed";
                    if (response.body() != null) {
                        errorMsg = response.body().message;
                    }
                    Log.d("EventRepository", "submitReport: Error - " + errorMsg);
                    callback.onError(new Exception(errorMsg));
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<Object>> call, Throwable t) {
                Log.d("EventRepository", "submitReport: Failure", t);
                callback.onError(t);
            }
        });
    }
}
