package ir.syvatra.syvatra1.Utils;

import android.content.Context;

import ir.syvatra.syvatra1.ContentLoader;
import ir.syvatra.syvatra1.Intro.ActivitySplash;
import ir.syvatra.syvatra1.api.ApiClient;
import ir.syvatra.syvatra1.api.ApiService;
import ir.syvatra.syvatra1.api.BaseResponse;
import ir.syvatra.syvatra1.api.ResultCallback;

import k.l;

public class CategoryRequest {
    int categoryId;
    int subjectId;
    int cityId;
    int priceId;
    ContentLoader loadingHelper;

    public CategoryRequest(Context context, int catId, int subId, int cityId, int priceId) {
        this.categoryId = catId;
        this.subjectId = subId;
        this.cityId = cityId;
        this.priceId = priceId;
        loadingHelper = new ContentLoader(context);
        loadingHelper.show();
    }

    public void submitRequest(final ResultCallback callback) {
        ApiService api = ApiClient.getApiClient().d(ApiService.class);
        ActivitySplash splash = ActivitySplash.instance;
        api.userLicense(splash.title, splash.minVersion, categoryId, subjectId, cityId, priceId).I(new k.d_2<BaseResponse>() {
            @Override
            public void a(k.b<BaseResponse> call, l<BaseResponse> response) {
                if (response.c()) {
                    callback.onSuccess(response.a().getMessage().equals("done") ? "" : response.a().getMessage());
                    loadingHelper.dismiss();
                }

            }

            @Override
            public void b(k.b<BaseResponse> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }
}
