/*
 * Checks a phone number and device id against the server's register endpoint before login goes on.
 * verifyLogin shows a loader, sends both values without a token, and branches on the exact message
 * string in the reply. "done" hands control back to the login screen through
 * Activity_Login.current. "phoneid_use" opens a dialog that can lead to the contact screen. Any
 * other message, an unsuccessful status or a network failure shows one generic toast. The stored
 * context is used for the loader, the dialog, the toast and starting activities, so it needs to be
 * able to show windows and start activities.
 */
package ir.syvatra.syvatra1.request;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import ir.syvatra.syvatra1.Activity.Activity_Contact_Us;
import ir.syvatra.syvatra1.ContentLoader;
import ir.syvatra.syvatra1.Intro.Activity_Login;
import ir.syvatra.syvatra1.api.ApiClient;
import ir.syvatra.syvatra1.api.ApiService;
import ir.syvatra.syvatra1.api.BaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Sends the phone and the device id to the register endpoint and reacts to the message string the
 * server returns.
 */
public class DeviceLoginVerifier {
    /**
     * Used for the loader, the dialog, the toasts and starting the contact activity.
     */
    Context context;
    String phone;
    String phoneId;
    ContentLoader loader;

    // Constructor initializes context, phone number, and device id
    public DeviceLoginVerifier(Context context, String phone, String phoneId) {
        this.context = context;
        this.phone = phone;
        this.phoneId = phoneId;
        // The loader is built from the same context, so it is shown on the screen that started the
        // check.
        loader = new ContentLoader(context);
    }

    // Sends the phone number and device id to the server
    public void verifyLogin() {
        // Every branch hides the loader; an unsuccessful response counts as a failure.
        loader.showLoading();

        ApiService apiService = ApiClient.getApiClient().create(ApiService.class);
        // The register call carries only the phone and the device id, with no token, because it
        // runs before login is finished.
        apiService.register(phone, phoneId)
                .enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                        if (response.isSuccessful()) {
                            // The reply is compared by exact string, so a message that differs
                            // only in case or spacing goes to the general error branch.
                            String result = response.body().getMessage();

                            if (result.equals("done")) {
                                // Success: Show register layout
                                loader.hideLoading();
                                // Activity_Login.current must still be set, since the login screen
                                // is reached through that static field and not through the
                                // context.
                                Activity_Login.current.showRegisterLayout();

                            } else if (result.equals("phoneid_use")) {
                                // The account is already active on another device
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                builder.setMessage("حساب کاربری شما در یک دستگاه دیگری فعال می باشد.در صورتی که متعلق به شما نیست با پشتیبانی تماس بگیرید.");

                                builder.setPositiveButton("تماس با پشتیبانی", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The contact screen is started from the stored context,
                                        // so the login screen stays underneath it.
                                        Intent i = new Intent(context, Activity_Contact_Us.class);
                                        context.startActivity(i);


                                    }
                                });

                                // The close button only dismisses the dialog; login does not go
                                // on.
                                builder.setNegativeButton("بستن", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                builder.create().show();

                                loader.hideLoading();

                            } else {
                                // General error
                                loader.hideLoading();
                                // An unknown message gives the same toast as a network failure, so
                                // the user cannot tell the two apart.
                                Toast.makeText(context, "خطا دربرقراری ارتباط با سرور", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // An unsuccessful status is wrapped as an HttpException and handled
                            // exactly like a failed call.
                            onFailure(call, new HttpException(response));
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse> call, Throwable throwable) {
                        // Failure: Network error
                        loader.hideLoading();
                        Toast.makeText(context, "خطا دربرقراری ارتباط با سرور", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
