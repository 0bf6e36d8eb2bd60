/*
 * Reports the visit stored in shared preferences to the server and then clears it.
 * resetVisitCounters reads the visit id and time, and sends them with the token and user id from
 * ActivitySplash.instance. Only a reply of "done" zeroes the visit id, the product id and the
 * time. Any other reply or a failure leaves them stored, so a later call sends the same visit
 * again.
 */
package ir.syvatra.syvatra1.request;

import android.content.Context;

import ir.syvatra.syvatra1.Intro.ActivitySplash;
import ir.syvatra.syvatra1.Intro.Activity_Login;
import ir.syvatra.syvatra1.api.ApiClient;
import ir.syvatra.syvatra1.api.ApiService;
import ir.syvatra.syvatra1.api.BaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VisitCounterReset {
    int visitId;
    int visitTime;

    /**
     * Stores nothing; all state is read when resetVisitCounters runs.
     */
    public VisitCounterReset(Context context) {
    }

    // Sends the stored visit to the server and clears it locally on success
    public void resetVisitCounters() {
        // A missing key reads as 0, so with nothing stored the server receives visit id 0 and time
        // 0.
        visitId = Activity_Login.sharedPrefs.getInt("visitid", 0);
        visitTime = Activity_Login.sharedPrefs.getInt("timevisit", 0);

        ApiService apiService = ApiClient.getApiClient().create(ApiService.class);
        apiService.updateVisitAnalysis(ActivitySplash.instance.token, ActivitySplash.instance.userId, visitId, visitTime)
                .enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                        if (response.isSuccessful()) {
                            if (response.body().getMessage().equals("done")) {
                                // Success: Reset visit counters in shared preferences
                                Activity_Login.prefsEditor = Activity_Login.sharedPrefs.edit();
                                Activity_Login.prefsEditor.putInt("visitid", 0);
                                // Also clears proid, which VisitRecorder writes alongside visitid.
                                Activity_Login.prefsEditor.putInt("proid", 0);
                                Activity_Login.prefsEditor.putInt("timevisit", 0);
                                Activity_Login.prefsEditor.apply();
                            }
                        }
                    }

                    // A failure changes nothing, so the stored visit is kept for a later retry.
                    @Override
                    public void onFailure(Call<BaseResponse> call, Throwable throwable) {
                    }
                });
    }
}
