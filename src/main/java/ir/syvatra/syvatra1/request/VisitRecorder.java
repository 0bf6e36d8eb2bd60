package ir.syvatra.syvatra1.request;

import android.content.Context;

import ir.syvatra.syvatra1.ContentLoader;
import ir.syvatra.syvatra1.Intro.ActivitySplash;
import ir.syvatra.syvatra1.Intro.Activity_Login;
import ir.syvatra.syvatra1.api.ApiClient;
import ir.syvatra.syvatra1.api.ApiService;
import ir.syvatra.syvatra1.api.BaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Reports a product visit and stores the id the server returns so a later reset can send it back.
 */
public class VisitRecorder {
    int proId;
    int visitTime;
    ContentLoader loader;

    // Constructor initializes product ID, visit time, and loader
    public VisitRecorder(Context context, int proId, int visitTime) {
        this.proId = proId;
        this.visitTime = visitTime;
        loader = new ContentLoader(context);
    }

    // Sends visit analysis to server and saves visit ID
    public void saveVisit() {
        loader.showLoading();

        ApiService apiService = ApiClient.getApiClient().create(ApiService.class);
        apiService.visitAnalysis(ActivitySplash.instance.token, ActivitySplash.instance.userId, proId, visitTime)
                .enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                        if (response.isSuccessful()) {
                            String result = response.body().getMessage();

                            // Any message other than "fuiler" is treated as a numeric visit id; a
                            // non-numeric reply would make parseInt throw.
                            if (!result.equals("fuiler")) {
                                // Success: Save visit ID and product ID
                                Activity_Login.prefsEditor = Activity_Login.sharedPrefs.edit();
                                Activity_Login.prefsEditor.putInt("visitid", Integer.parseInt(result));
                                Activity_Login.prefsEditor.putInt("proid", proId);
                                Activity_Login.prefsEditor.apply();
                            }

                            // The loader is hidden on both message outcomes.
                            loader.hideLoading();
                        } else {
                            onFailure(call, new HttpException(response));
                        }
                    }

                    // A visit that could not be recorded keeps no id; the page stays usable.
                    @Override
                    public void onFailure(Call<BaseResponse> call, Throwable throwable) {
                        loader.hideLoading();
                    }
                });
    }
}
