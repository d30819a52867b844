/*
 * Sends a user's report to the backend and fetches that user's own reports, both as asynchronous
 * calls on the service bound to the host of the events feed. Each method first adds "Bearer " to
 * the token if it is missing. It then enqueues one Retrofit call and reports back through the
 * given callback, which Retrofit runs on the main thread.
 */
package dekho.live.apploomic;

import android.util.Log;

import dekho.live.apploomic.models.ApiResponse;
import dekho.live.apploomic.models.Report;
import dekho.live.apploomic.models.ReportRequest;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReportRepository {

    /**
     * The JSON body is built by hand. channel_id and event_id are added only when set, so a report
     * can target a channel, an event, both or neither. title, description and priority are always
     * put, even when null.
     */
    public static void submitReport(String token, ReportRequest reportData, RepositoryCallback<Object> callback) {
        // A token that already starts with "Bearer " is kept as it is, and a null token stays
        // null.
        if (token != null && !token.startsWith("Bearer ")) {
            token = "Bearer " + token;
        }

        java.util.Map<String, Object> payload = new java.util.HashMap<>();
        if (reportData.channelId != null) payload.put("channel_id", reportData.channelId);
        if (reportData.eventId != null) payload.put("event_id", reportData.eventId);
        payload.put("title", reportData.title);
        payload.put("description", reportData.description);
        payload.put("priority", reportData.priority);
        
        Log.d("ReportRepository", "Submitting report: " + payload);
        dekho.live.apploomic.api.RetrofitClient.getDynamicApiService().submitReport(token, payload).enqueue(new Callback<ApiResponse<Object>>() {
            @Override
            public void onResponse(Call<ApiResponse<Object>> call, Response<ApiResponse<Object>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // A 2xx reply whose body says success=false still counts as a failure. Its
                    // message goes to onError, or a fixed text when the server sent none.
                    if (response.body().success) {
                        Log.d("ReportRepository", "Report Success: " + response.body().message);
                        // Only the data field of the envelope is passed on, and it may be null.
                        callback.onSuccess(response.body().data);
                    } else {
                        Log.e("ReportRepository", "Report API error: " + response.body().message);
                        callback.onError(new Throwable(response.body().message != null ? response.body().message : "Failed to submit report"));
                    }
                } else {
                    // Reading the error body can throw, so it is read inside a try and only
                    // logged. The caller gets the same fixed message whatever the HTTP code or
                    // body was.
                    try {
                        String err = response.errorBody() != null ? response.errorBody().string() : "Unknown error";
                        Log.e("ReportRepository", "HTTP Error " + response.code() + ": " + err);
                    } catch (Exception e) {
                        Log.e("ReportRepository", "Error reading error body", e);
                    }
                    callback.onError(new Throwable("Failed to submit report"));
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<Object>> call, Throwable t) {
                Log.e("ReportRepository", "Network Failure", t);
                // Transport failures pass the original Throwable through unchanged.
                callback.onError(t);
            }
        });
    }

    public static void getMyReports(String token, java.util.Map<String, String> filters, RepositoryCallback<List<Report>> callback) {
        if (token != null && !token.startsWith("Bearer ")) {
            token = "Bearer " + token;
        }
        
        // A null filter map is replaced by an empty one, so the service is never handed null.
        if (filters == null) {
            filters = new java.util.HashMap<>();
        }
        
        dekho.live.apploomic.api.RetrofitClient.getDynamicApiService().getMyReports(token, filters).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().success) {
                        com.google.gson.JsonElement dataObj = response.body().data;
                        java.util.List<Report> flatList = new java.util.ArrayList<>();
                        com.google.gson.Gson gson = new com.google.gson.Gson();

                        // The report list may be the payload itself or nested under "reports" or "data"
                        if (dataObj != null) {
                            // For example, data [r1,r2] yields both reports, {"reports":[r1]}
                            // yields r1, and {"data":[r2]} yields r2. When an object has both keys
                            // as arrays, only "reports" is read.
                            if (dataObj.isJsonArray()){
                                java.util.List<Report> list = gson.fromJson(dataObj, new com.google.gson.reflect.TypeToken<java.util.List<Report>>(){}.getType());
                                if(list != null) flatList.addAll(list);
                            } else if (dataObj.isJsonObject()) {
                                com.google.gson.JsonObject obj = dataObj.getAsJsonObject();
                                if (obj.has("reports") && obj.get("reports").isJsonArray()){
                                    java.util.List<Report> list = gson.fromJson(obj.get("reports"), new com.google.gson.reflect.TypeToken<java.util.List<Report>>(){}.getType());
                                    if(list != null) flatList.addAll(list);
                                } else if (obj.has("data") && obj.get("data").isJsonArray()){
                                    java.util.List<Report> list = gson.fromJson(obj.get("data"), new com.google.gson.reflect.TypeToken<java.util.List<Report>>(){}.getType());
                                    if(list != null) flatList.addAll(list);
                                }
                            }
                        }
                        // A null data field, a primitive, or an object without either array still
                        // succeeds, with an empty list instead of an error.
                        callback.onSuccess(flatList);
                    } else {
                        callback.onError(new Throwable(response.body().message != null ? response.body().message : "Failed to fetch your reports"));
                    }
                } else {
                    callback.onError(new Throwable("Failed to fetch your reports"));
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                callback.onError(t);
            }
        });
    }
}
