/*
 * Builds the downloads list from two sources: the ids in the local download store and the product
 * records the server returns for them. onCreate sets up the views and the store, then calls
 * refresh. refresh reads every stored item, joins their product ids and asks the server.
 * showProducts then installs a fresh adapter and shows or hides the empty notice. When the store
 * is empty, no request is sent and the empty notice appears at once. refresh is public and can run
 * again; each run replaces the adapter instead of changing the old one.
 */
package ir.syvatra.syvatra1.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import ir.syvatra.syvatra1.ContentLoader;
import ir.syvatra.syvatra1.Database.DownloadItem;
import ir.syvatra.syvatra1.Database.DownloadRepository;
import ir.syvatra.syvatra1.Intro.ActivitySplash;
import ir.syvatra.syvatra1.R;
import ir.syvatra.syvatra1.adapter.OfflineProductAdapter;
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
 * Lists the downloaded products. The ids come from the local download store and the product
 * details from the server. The static instance lets the delete dialog rebuild the list.
 */
public class Activity_Downloads extends AppCompatActivity {
    /**
     * Set in onCreate, so it refers to the screen created last.
     */
    public static Activity_Downloads instance;
    RecyclerView downloadList;
    TextView emptyText;
    DownloadRepository database;

    //loader
    ContentLoader loadingDialog;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloads);
        instance = this;

        loadingDialog = new ContentLoader(this);
        // Must exist before refresh, which reads every stored download from it.
        database = new DownloadRepository(getApplicationContext());

        downloadList = findViewById(R.id.recycler_downloads);
        emptyText = findViewById(R.id.txt_null);
        downloadList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        ImageView backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        refresh();
    }

    /**
     * Reads the stored downloads again and asks the server for their products. The ids go out as
     * one comma-separated string, newest download first.
     */
    public void refresh() {
        List<DownloadItem> downloads = database.getAll();
        // With nothing stored, the empty list goes straight to showProducts, which shows the empty
        // notice and skips both the loader and the request.
        if (downloads.size() == 0) {
            showProducts(new ArrayList<Product>());
            return;
        }

        StringBuilder ids = new StringBuilder();
        for (DownloadItem item : downloads) {
            // A comma goes before every id but the first, so ids 7, 12 and 3 give "7,12,3" with no
            // trailing comma.
            if (ids.length() > 0) {
                ids.append(",");
            }
            ids.append(item.getProId());
        }

        loadingDialog.showLoading();
        ApiService apiService = ApiClient.getApiClient().create(ApiService.class);
        // The token is read from ActivitySplash's static instance at the moment of the call, so
        // that screen must already have been created.
        apiService.getProductsOffline(ActivitySplash.instance.token, ids.toString()).enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                loadingDialog.hideLoading();
                if (response.isSuccessful() && response.body() != null) {
                    List<Product> products = response.body().getOfflineProducts();
                    // A missing product list is treated like an empty one, because showProducts
                    // reads the list's size.
                    showProducts(products != null ? products : new ArrayList<Product>());
                } else {
                    // On an error status the previous adapter and empty notice stay as they were.
                    Toast.makeText(Activity_Downloads.this, getResources().getString(R.string.error_res), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                loadingDialog.hideLoading();
                Toast.makeText(Activity_Downloads.this, getResources().getString(R.string.error_res), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showProducts(List<Product> products) {
        // A new adapter each time, so the list shows exactly the products passed in; the list must
        // not be null, since its size is read on the next line.
        downloadList.setAdapter(new OfflineProductAdapter(this, products));
        emptyText.setVisibility(products.size() == 0 ? View.VISIBLE : View.GONE);
    }
}
