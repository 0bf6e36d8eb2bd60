/*
 * Pages through the products of one category, adding each page to one shared list that the adapter
 * displays. loadNextPage is the only path to the server. onCreate calls it once, and the scroll
 * listener calls it again whenever the list cannot scroll further down. The loading flag stops a
 * second request from starting while one is still running. lastPage stops all requests after the
 * first empty page. page only moves forward after a non-empty page arrives, so after an error or a
 * failure the same page is asked for on the next trigger.
 */
package ir.syvatra.syvatra1.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import ir.syvatra.syvatra1.ContentLoader;
import ir.syvatra.syvatra1.Intro.ActivitySplash;
import ir.syvatra.syvatra1.R;
import ir.syvatra.syvatra1.adapter.ProductAdapter;
import ir.syvatra.syvatra1.api.ApiClient;
import ir.syvatra.syvatra1.api.ApiService;
import ir.syvatra.syvatra1.model.DataResponse;
import ir.syvatra.syvatra1.model.Product;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the products of one category. "id_cat_main" carries the category id and "parent_id" its
 * main category. Pages are fetched one at a time whenever the list reaches its end, until a page
 * comes back empty.
 */
public class Activity_Products_By_Category extends AppCompatActivity {
    RecyclerView productList;
    ProductAdapter adapter;
    /**
     * The adapter gets this same list object, so items added here appear once the adapter is
     * notified; putting a new list here would leave the adapter showing the old one.
     */
    List<Product> products = new ArrayList<>();
    int categoryId;
    int mainCategoryId;
    /**
     * Counts from 1: the first request asks for page 1.
     */
    int page = 1;
    boolean loading = false;
    boolean lastPage = false;

    //loader
    ContentLoader loadingDialog;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_products_by_category);

        // Both fall back to 0 when the intent lacks the extra.
        categoryId = getIntent().getIntExtra("id_cat_main", 0);
        mainCategoryId = getIntent().getIntExtra("parent_id", 0);

        loadingDialog = new ContentLoader(this);

        productList = findViewById(R.id.recycler_products);
        productList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new ProductAdapter(this, products);
        productList.setAdapter(adapter);

        // Also called after each layout with dy 0, so a first page too short to scroll still
        // leads to the next one.
        productList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Direction 1 means downward, so false means the bottom of the list is reached.
                if (!recyclerView.canScrollVertically(1)) {
                    loadNextPage();
                }
            }
        });

        ImageView backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        loadNextPage();
    }

    private void loadNextPage() {
        // Scroll events arrive many times in one gesture; this guard lets them start at most one
        // request at a time, and none after the last page.
        if (loading || lastPage) {
            return;
        }
        loading = true;
        loadingDialog.showLoading();
        ApiService apiService = ApiClient.getApiClient().create(ApiService.class);
        apiService.getProductsByCategory(ActivitySplash.instance.token, categoryId, page, mainCategoryId).enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                // Cleared before anything else, so the next trigger can fetch again even when this
                // response is an error.
                loading = false;
                loadingDialog.hideLoading();
                if (response.isSuccessful() && response.body() != null) {
                    List<Product> pageItems = response.body().getTejariProducts();
                    if (pageItems == null || pageItems.size() == 0) {
                        lastPage = true;
                    } else {
                        // Start index of the new rows: with 20 items shown and 10 arriving, rows
                        // 20 to 29 are inserted.
                        int start = products.size();
                        products.addAll(pageItems);
                        adapter.notifyItemRangeInserted(start, pageItems.size());
                        page++;
                    }
                } else {
                    Toast.makeText(Activity_Products_By_Category.this, getResources().getString(R.string.error_res), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                loading = false;
                loadingDialog.hideLoading();
                Toast.makeText(Activity_Products_By_Category.this, getResources().getString(R.string.error_res), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
