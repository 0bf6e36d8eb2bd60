/*
 * Buys a product with the user's wallet and, if the purchase goes through, opens the product in
 * the web view screen. openInfo shows a loader and sends the product id with the token and user id
 * from ActivitySplash.instance. It then branches on the exact reply message: "done" opens
 * Activity_webView with the Product passed as an extra. "chargewallet" shows a dialog asking the
 * user to top up the wallet. Any other message, a non-2xx status or a network failure shows the
 * error_res toast. The loader is hidden on every path.
 */
package ir.syvatra.syvatra1.request;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import ir.syvatra.syvatra1.Activity.Activity_webView;
import ir.syvatra.syvatra1.ContentLoader;
import ir.syvatra.syvatra1.Intro.ActivitySplash;
import ir.syvatra.syvatra1.R;
import ir.syvatra.syvatra1.api.ApiClient;
import ir.syvatra.syvatra1.api.ApiService;
import ir.syvatra.syvatra1.api.BaseResponse;
import ir.syvatra.syvatra1.model.Product;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class ProductInfoOpener {
    Context context;
    int productId;
    /**
     * The default empty Product is replaced by the constructor argument, so after construction
     * this holds whatever the caller passed.
     */
    Product info = new Product();
    ContentLoader loader;

    // Constructor initializes context, product ID, and product data
    public ProductInfoOpener(Context context, int productId, Product info) {
        this.context = context;
        this.productId = productId;
        this.info = info;
        loader = new ContentLoader(context);
    }

    // Buys the product with the wallet, then opens its info or asks to charge the wallet
    public void openInfo() {
        loader.showLoading();

        ApiService apiService = ApiClient.getApiClient().create(ApiService.class);
        // ActivitySplash.instance must be set before this call, since it supplies the token and
        // user id.
        apiService.buyProduct(ActivitySplash.instance.token, ActivitySplash.instance.userId, productId)
                .enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                        if (response.isSuccessful()) {
                            String result = response.body().getMessage();

                            if (result.equals("done")) {
                                // Success: Open product info in web view
                                loader.hideLoading();

                                Intent intent = new Intent(context, Activity_webView.class);
                                // Stored under the key "infomodelpro", which the web view screen
                                // has to read back with the same key; Product must be Serializable
                                // or Parcelable for this putExtra call to compile.
                                intent.putExtra("infomodelpro", info);
                                context.startActivity(intent);

                            } else if (result.equals("chargewallet")) {
                                // Prompt user to charge wallet
                                loader.hideLoading();
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                // Only a close button is offered, so the user has to reach the
                                // wallet screen some other way.
                                builder.setMessage("کاربر گرامی،لطفا کیف پول خود را شارژ کنید.");

                                builder.setPositiveButton("بستن", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // No action needed
                                    }
                                });
                                builder.create().show();

                            } else {
                                // General error
                                loader.hideLoading();
                                // Concatenating with "" only makes a string from the resource
                                // text; the toast reads the same as in onFailure.
                                Toast.makeText(context, "" + context.getResources().getString(R.string.error_res), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // A non-2xx reply is passed to onFailure as an HttpException, so it is
                            // handled like a network error.
                            onFailure(call, new HttpException(response));
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse> call, Throwable throwable) {
                        // Failure: Network error
                        loader.hideLoading();
                        Toast.makeText(context, "" + context.getResources().getString(R.string.error_res), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
