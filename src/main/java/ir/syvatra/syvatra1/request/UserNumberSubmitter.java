package ir.syvatra.syvatra1.request;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import ir.syvatra.syvatra1.ContentLoader;
import ir.syvatra.syvatra1.G;
import ir.syvatra.syvatra1.Intro.ActivitySplash;
import ir.syvatra.syvatra1.Intro.Activity_Login;
import ir.syvatra.syvatra1.R;
import ir.syvatra.syvatra1.api.ApiClient;
import ir.syvatra.syvatra1.api.ApiService;
import ir.syvatra.syvatra1.api.BaseResponse;
import ir.syvatra.syvatra1.fragment.NameEditSheet;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Sends a display name together with the stored user number. Profile type 0 completes login; any
 * other type updates the name in place.
 */
public class UserNumberSubmitter {
    Context context;
    String displayName;
    int profileType;
    ContentLoader loader;

    // Constructor initializes context, display name, and profile type
    public UserNumberSubmitter(Context context, String displayName, int profileType) {
        this.context = context;
        this.displayName = displayName;
        this.profileType = profileType;
        loader = new ContentLoader(context);
    }

    // Sends the name with the stored user number; for profile type 0 continues to the splash screen
    public void submitDisplayName() {
        loader.showLoading();

        // An empty default is sent if no user number was stored.
        String userNumber = Activity_Login.sharedPrefs.getString("user_number", "");
        ApiService apiService = ApiClient.getApiClient().create(ApiService.class);
        apiService.updateUser(displayName, userNumber)
                .enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                        if (response.isSuccessful()) {
                            if (response.body().getMessage().equals("done")) {
                                // Success: Handle profile-type-specific actions
                                if (profileType == 0) {
                                    context.startActivity(new Intent(context, ActivitySplash.class));

                                    // The login marker is saved after the splash activity is
                                    // started. apply() writes asynchronously, so the splash screen
                                    // may read the old value.
                                    Activity_Login.prefsEditor = Activity_Login.sharedPrefs.edit();
                                    Activity_Login.prefsEditor.putString("user_login", G.passKey);
                                    Activity_Login.prefsEditor.apply();

                                    NameEditSheet.instance.dismiss();
                                    // Finishing the login activity removes it from the back stack
                                    // once the user is logged in.
                                    Activity_Login.current.finish();

                                } else {
                                    // The new name is mirrored into
                                    // ActivitySplash.instance.displayName so other screens see it
                                    // without a reload.
                                    ActivitySplash.instance.displayName = displayName;
                                    NameEditSheet.instance.dismiss();
                                    Toast.makeText(context, "انجام شد", Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                // General error
                                Toast.makeText(context, context.getResources().getString(R.string.error_res), Toast.LENGTH_SHORT).show();
                            }

                            // The loader is hidden on both the success and error message branches.
                            loader.hideLoading();
                        } else {
                            onFailure(call, new HttpException(response));
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse> call, Throwable throwable) {
                        loader.hideLoading();
                        Toast.makeText(context, context.getResources().getString(R.string.error_res), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
