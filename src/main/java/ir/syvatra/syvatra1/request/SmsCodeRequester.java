package ir.syvatra.syvatra1.request;

import android.content.Context;
import android.graphics.Color;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import ir.syvatra.syvatra1.Intro.ActivitySplash;
import ir.syvatra.syvatra1.R;
import ir.syvatra.syvatra1.api.ApiClient;
import ir.syvatra.syvatra1.api.ApiService;
import ir.syvatra.syvatra1.api.BaseResponse;
import ir.syvatra.syvatra1.fragment.SendMessageSheet;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Sends the user's message text to the server with the splash screen's token and user id, and
 * closes the send sheet once the server has it.
 */
public class SmsCodeRequester {
    Context context;
    String messageText;
    SweetAlertDialog sentDialog;

    // Constructor initializes context and the message text to send
    public SmsCodeRequester(Context context, String messageText) {
        this.context = context;
        this.messageText = messageText;
    }

    // Sends the message to the server
    public void sendMessage() {
        // Show a progress dialog while the request runs
        final SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        // Colors the progress indicator of the progress dialog.
        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        dialog.setTitleText("لطفا صبرکنید");
        // The dialog cannot be cancelled, so it closes only through one of the callbacks below.
        dialog.setCancelable(false);
        dialog.show();

        ApiService apiService = ApiClient.getApiClient().create(ApiService.class);
        apiService.sendMessage(ActivitySplash.instance.token, ActivitySplash.instance.userId, messageText)
                .enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                        if (response.isSuccessful()) {
                            if (response.body().getMessage().equals("done")) {
                                // Success: Dismiss progress dialog and show success dialog
                                dialog.cancel();
                                sentDialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
                                sentDialog.setContentText("پیام ارسال شد");
                                sentDialog.setCancelable(false);
                                sentDialog.setConfirmButton("بستن", new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sentDialog.cancel();
                                        // Closing the success dialog also closes the send sheet.
                                        // It needs SendMessageSheet.instance to be set.
                                        SendMessageSheet.instance.closeAndRefresh();
                                    }
                                });
                                sentDialog.show();

                            } else {
                                // General error
                                dialog.cancel();
                                Toast.makeText(context, context.getResources().getString(R.string.error_res), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            onFailure(call, new HttpException(response));
                        }
                    }

                    // On network failure or an unsuccessful status only the progress dialog
                    // closes; no message is shown.
                    @Override
                    public void onFailure(Call<BaseResponse> call, Throwable throwable) {
                        dialog.cancel();
                    }
                });
    }
}
