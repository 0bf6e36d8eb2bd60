/*
 * Sends a user-license request for one category, role and product set and reports the server
 * message through a ResultCallback. The constructor shows the loader at once, and the same
 * instance hides it when the call in submitRequest ends, so submitRequest should follow
 * construction. The token and user id come from the static ActivitySplash.instance, which must
 * already be set.
 */
package ir.syvatra.syvatra1.Utils;

import android.content.Context;

import ir.syvatra.syvatra1.ContentLoader;
import ir.syvatra.syvatra1.Intro.ActivitySplash;
import ir.syvatra.syvatra1.api.ApiClient;
import ir.syvatra.syvatra1.api.ApiService;
import ir.syvatra.syvatra1.api.BaseResponse;
import ir.syvatra.syvatra1.api.ResultCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class CategoryRequest {
    int categoryId;
    int roleId;
    int categoryMain;
    int productId;
    ContentLoader loadingHelper;

    public CategoryRequest(Context context, int categoryId, int roleId, int categoryMain, int productId) {
        this.categoryId = categoryId;
        this.roleId = roleId;
        this.categoryMain = categoryMain;
        this.productId = productId;
        loadingHelper = new ContentLoader(context);
        loadingHelper.showLoading();
    }

    /**
     * On success the callback gets a blank string for a done message and the message itself
     * otherwise. An HTTP error goes through onFailure, so the callback receives an HttpException.
     */
    public void submitRequest(final ResultCallback callback) {
        ApiService api = ApiClient.getApiClient().create(ApiService.class);
        ActivitySplash splash = ActivitySplash.instance;
        api.userLicense(splash.token, splash.userId, categoryId, roleId, categoryMain, productId).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body().getMessage().equals("done") ? "" : response.body().getMessage());
                    loadingHelper.hideLoading();
                } else {
                    onFailure(call, new HttpException(response));
                }

            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                loadingHelper.hideLoading();
                callback.onFailure(t);
            }
        });
    }
}
