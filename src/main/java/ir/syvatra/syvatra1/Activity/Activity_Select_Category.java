/*
 * Shows two levels of categories: a horizontal list of main categories and, below it, the
 * sub-categories of the entry at selectedIndex. onCreate sets up both lists and calls
 * loadMainCategories. Its response installs the picker adapter and then calls loadSubCategories
 * for the selected entry. Each later pick goes through loadSubCategories again, which replaces the
 * lower adapter with a new one. Both requests show the shared loader and hide it in every
 * callback. Any error status or failure ends in the same toast and leaves the lists as they were.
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
import ir.syvatra.syvatra1.adapter.CategoryAdapter2;
import ir.syvatra.syvatra1.adapter.CategorySelectAdapter;
import ir.syvatra.syvatra1.api.ApiClient;
import ir.syvatra.syvatra1.api.ApiService;
import ir.syvatra.syvatra1.model.Category;
import ir.syvatra.syvatra1.model.CategoryMain;
import ir.syvatra.syvatra1.model.DataResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Main categories in a horizontal picker above the sub-categories of the selected one. The picker
 * adapter reads selectedIndex and calls loadSubCategories through the static instance.
 */
public class Activity_Select_Category extends AppCompatActivity {
    /**
     * Set in onCreate, so it refers to the screen created last.
     */
    public static Activity_Select_Category instance;
    /**
     * A position in the main category list, not a category id; it starts at the first entry.
     */
    public int selectedIndex = 0;
    RecyclerView mainCategoryList, subCategoryList;

    //loader
    ContentLoader loadingDialog;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_category);
        instance = this;

        loadingDialog = new ContentLoader(this);

        mainCategoryList = findViewById(R.id.recycler_cat_select);
        subCategoryList = findViewById(R.id.recycler_sub_cat);
        mainCategoryList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        subCategoryList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        ImageView backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        loadMainCategories();
    }

    /**
     * Fills the picker and then loads the sub-categories of the item at selectedIndex.
     */
    private void loadMainCategories() {
        loadingDialog.showLoading();
        ApiService apiService = ApiClient.getApiClient().create(ApiService.class);
        apiService.listCatMain(ActivitySplash.instance.token).enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                loadingDialog.hideLoading();
                if (response.isSuccessful() && response.body() != null) {
                    List<CategoryMain> categories = response.body().getMainCategories();
                    if (categories == null) {
                        categories = new ArrayList<>();
                    }
                    // Keeps the index inside the list so the get below stays in bounds: with 3
                    // categories and selectedIndex 5, it falls back to 0. On an empty list it also
                    // becomes 0, and the size check below skips the sub-category request.
                    if (selectedIndex >= categories.size()) {
                        selectedIndex = 0;
                    }
                    mainCategoryList.setAdapter(new CategorySelectAdapter(Activity_Select_Category.this, categories));
                    if (categories.size() > 0) {
                        // The second request starts only after the first has answered, because it
                        // needs the selected category's id.
                        loadSubCategories(categories.get(selectedIndex).getId());
                    }
                } else {
                    Toast.makeText(Activity_Select_Category.this, getResources().getString(R.string.error_res), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                loadingDialog.hideLoading();
                Toast.makeText(Activity_Select_Category.this, getResources().getString(R.string.error_res), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Replaces the lower list with the categories whose parent is the given main category.
     */
    public void loadSubCategories(int idCatMain) {
        // Shown again for this call; when it follows loadMainCategories, that method's callback
        // has already hidden the loader.
        loadingDialog.showLoading();
        ApiService apiService = ApiClient.getApiClient().create(ApiService.class);
        apiService.getCategoriesById(ActivitySplash.instance.token, idCatMain).enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                loadingDialog.hideLoading();
                if (response.isSuccessful() && response.body() != null) {
                    List<Category> categories = response.body().getCategoriesById();
                    // A null list becomes an empty adapter, which clears the rows of the previous
                    // selection.
                    subCategoryList.setAdapter(new CategoryAdapter2(Activity_Select_Category.this, categories != null ? categories : new ArrayList<Category>()));
                } else {
                    Toast.makeText(Activity_Select_Category.this, getResources().getString(R.string.error_res), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                loadingDialog.hideLoading();
                Toast.makeText(Activity_Select_Category.this, getResources().getString(R.string.error_res), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
