/*
 * Runs the startup screen: it pulses the logo, waits about two seconds, then asks the server about
 * the stored user number and routes on the answer. A Timer ticks on a background thread and hands
 * each tick to the UI thread. loadAppConfig's callback then opens MainActivity, an update prompt
 * or a blocked-account alert; when the server returns no entry, it clears saved login data and
 * opens Activity_Login. A connectivity receiver, registered between onStart and onStop, and any
 * failed request both swap the loading view for the no-internet view, whose text restarts the
 * screen.
 */
package ir.syvatra.syvatra1.Intro;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import ir.syvatra.syvatra1.Activity.Activity_Contact_Us;
import ir.syvatra.syvatra1.G;
import ir.syvatra.syvatra1.MainActivity;
import ir.syvatra.syvatra1.R;
import ir.syvatra.syvatra1.api.ApiClient;
import ir.syvatra.syvatra1.api.ApiService;
import ir.syvatra.syvatra1.model.DataResponse;
import ir.syvatra.syvatra1.model.UserInfo;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class ActivitySplash extends AppCompatActivity {

    /**
     * These public fields are filled from the first entry of the server answer before routing, and
     * keep their initial values until then.
     */
    public String roleType;
    public int roleUser;
    public String token ="";
    public String displayName ="";
    public  int userId = 0;
    TextView internetConnectText;
    Timer splashTimer;
    ImageView logoImage;
    private LinearLayout loadingLayout;
    private LinearLayout noInternetLayout;
    int splashTicks=0;
    /**
     * Set in onCreate to the activity being created.
     */
    public static ActivitySplash instance;
    public String roles;
    public String categories;
    public String userNumber = "";
    private NetworkReceiver networkReceiver;
    private Dialog updateDialog;
    private Call<DataResponse> configCall;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump intercept view inflation for this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        instance = this;

        // Activity_Login.sharedPrefs must already be set, or this throws NullPointerException;
        // with no saved number, the empty string is sent to the server.
        userNumber = Activity_Login.sharedPrefs.getString("user_number", "");


        loadingLayout = findViewById(R.id.layout_splash_loding);
        noInternetLayout = findViewById(R.id.layout_internet);
        internetConnectText = findViewById(R.id.internet_connect);
        logoImage = findViewById(R.id.img_logo);

        // Ticks once a second; on the third tick the timer stops and the server is asked.
        splashTimer = new Timer();
        splashTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's own thread, so counting and loadAppConfig are
                // moved onto the UI thread, where views and dialogs may be touched.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // With delay 0 and period 1000 ms, ticks arrive at 0, 1 and 2 s with
                        // splashTicks 0, 1 and 2, so the request starts about 2 s in.
                        if (splashTicks == 2) {
                            splashTimer.cancel();
                            loadAppConfig();
                        }
                        splashTicks++;
                    }
                });
            }
        }, 0, 1000);

        internetConnectText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // recreate rebuilds the activity, restarting the timer, the animation and the
                // server check.
                recreate();
            }
        });

        // Scales the logo from 1.0 to 1.5 over 1 s, then, with one reverse repeat, back to 1.0, so
        // it ends at normal size after 2 s.
        final ValueAnimator animator = ValueAnimator.ofFloat(1.0F, 1.5F);
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                logoImage.setScaleX((Float) animation.getAnimatedValue());
                logoImage.setScaleY((Float) animation.getAnimatedValue());
            }
        });
        animator.setRepeatCount(1);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticks if the screen closes before the third one; Timer.cancel has no effect
        // when already cancelled.
        splashTimer.cancel();
        // A check still on its way would answer a screen that is gone.
        if (configCall != null) {
            configCall.cancel();
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        // Each start registers a fresh receiver that the matching onStop removes.
        networkReceiver = new NetworkReceiver();
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onStop() {
        unregisterReceiver(networkReceiver);
        super.onStop();
    }
    private class NetworkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the offline case is handled: the no-internet view is shown, and regaining a
            // connection does not switch back; the user taps the text to retry.
            final ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            final NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            final boolean isOnline = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
            if (!isOnline) {
                loadingLayout.setVisibility(View.GONE);
                noInternetLayout.setVisibility(View.VISIBLE);
            }
        }
    }


    private void loadAppConfig() {
        ApiService apiService = ApiClient.getApiClient().create(ApiService.class);
        // Sends the app key and the stored user number; the call is kept in configCall so
        // onDestroy can cancel it.
        configCall = apiService.checkUpdate(G.apiKey, userNumber);
        // Retrofit runs the request off the main thread and delivers both callbacks on it, so they
        // update views directly.
        configCall.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                if (response.isSuccessful()) {
                    DataResponse updateData = response.body();
                    List<UserInfo> updates = updateData.getCheckUpdates();
                    // Only the first entry is read; an empty list takes the branch below that
                    // clears saved login data.
                    if (updates.size() > 0) {
                        token = updates.get(0).getToken();
                        displayName = updates.get(0).getDisplayName();
                        userId = updates.get(0).getUserId();
                        roleUser = updates.get(0).getRoleUser();
                        roleType = updates.get(0).getRoleType();
                        roles = updates.get(0).getRoles();
                        categories = updates.get(0).getCategories();
                        // blockUser 0 lets the user continue; any other value shows the blocked
                        // alert.
                        if(updates.get(0).getBlockUser() == 0) {
                            // Any other value than 6 shows the update dialog.
                            if (updates.get(0).getVersionApp() == 6) {
                                startActivity(new Intent(ActivitySplash.this,MainActivity.class));
                                finish();
                            } else {
                                // Full-screen dialog; backing out of it closes the splash screen
                                // through the cancel listener.
                                updateDialog = new Dialog(ActivitySplash.this,
                                        android.R.style.Theme_Holo_Wallpaper_NoTitleBar);
                                updateDialog.setContentView(R.layout.update);
                                updateDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        finish();
                                    }
                                });
                                Button btn_ok = updateDialog.findViewById(R.id.btn_up);
                                // The download link is read when the dialog is built. A tap opens
                                // it in a browser and closes the splash screen.
                                String link = updates.get(0).getLinkDownload();
                                btn_ok.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent browserIntent = new Intent();
                                        browserIntent.setAction(Intent.ACTION_VIEW);
                                        browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                                        browserIntent.setData(Uri.parse(link));
                                        startActivity(browserIntent);
                                        updateDialog.dismiss();
                                        finish();
                                    }
                                });
                                updateDialog.show();
                            }
                        }
                        else
                            {
                                // Stops the timer again before an alert that can be left only
                                // through its buttons, since setCancelable(false) ignores back
                                // presses and outside taps.
                                splashTimer.cancel();
                                AlertDialog.Builder builder = new AlertDialog.Builder(ActivitySplash.this);
                                builder.setCancelable(false);
                                builder.setMessage("شما اجازه دسترسی ندارید.لطفا با پشتیبانی تماس بگیرید.");
                                builder.setPositiveButton("تماس با پشتیبانی", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        Intent intent = new Intent(ActivitySplash.this, Activity_Contact_Us.class);
                                        // The alert closes on the tap but the splash screen is not
                                        // finished, so going back from the contact screen returns
                                        // here.
                                        startActivity(intent);
                                    }
                                });
                                builder.setNegativeButton("بستن", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        finish();
                                    }
                                });
                                AlertDialog alert = builder.create();
                                alert.show();
                            }

                    }
                    else{
                        // Clears all entries in Activity_Login.sharedPrefs, including user_number,
                        // so the next launch starts without a stored user.
                        Activity_Login.prefsEditor = Activity_Login.sharedPrefs.edit();
                        Activity_Login.prefsEditor.clear().apply();
                        Activity_Login.prefsEditor = Activity_Login.sharedPrefs.edit();
                        Activity_Login.prefsEditor.clear().apply();
                        // Calling finish before startActivity still launches the login screen,
                        // because finish only schedules this activity to close.
                        finish();
                        startActivity(new Intent(ActivitySplash.this,Activity_Login.class));
                    }
                } else {
                    // Non-2xx answers go through onFailure, so HTTP errors show the same
                    // no-internet view as network failures.
                    onFailure(call, new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                // Also runs when onDestroy cancels the pending call.
                loadingLayout.setVisibility(View.GONE);
                noInternetLayout.setVisibility(View.VISIBLE);
            }
        });
    }
}
