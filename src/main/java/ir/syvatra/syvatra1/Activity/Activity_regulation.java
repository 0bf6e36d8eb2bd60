/*
 * Loads rule text page by page from the server and shows it as HTML in a scroll view. Page 1 loads
 * on start, and each radio choice scrolls back to the top and asks the server for its page. All
 * requests go through one Retrofit callback path that ignores replies for pages no longer
 * selected, so quick switching shows only the latest choice. Failures and non-success statuses
 * both end in the same toast and hide the loader.
 */
package ir.syvatra.syvatra1.Activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import ir.syvatra.syvatra1.ContentLoader;
import ir.syvatra.syvatra1.R;
import ir.syvatra.syvatra1.api.ApiClient;
import ir.syvatra.syvatra1.api.ApiService;
import ir.syvatra.syvatra1.model.Rule;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class Activity_regulation extends AppCompatActivity {
    RadioGroup regulationGroup;
    TextView regulationText;
    NestedScrollView scrollView;
    /**
     * Page number of the latest request; a response with another page number is dropped.
     */
    int requestedPage;

    //loader
    ContentLoader loadingDialog;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regulation);

        loadingDialog = new ContentLoader(this);
        // The loader is also shown again by loadRegulation on the first request.
        loadingDialog.showLoading();

        regulationText = findViewById(R.id.text_ghavanin);
        TextView regulationTitle = findViewById(R.id.title_reg);
        regulationGroup = findViewById(R.id.radio_group);
        scrollView = findViewById(R.id.nest_scroll);

        ImageView backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Only two pages exist in the group; any other checked id does nothing.
        regulationGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_1:
                        scrollView.scrollTo(0, 0);
                        loadRegulation(1);
                        break;

                    case R.id.radio_2:
                        scrollView.scrollTo(0, 0);
                        loadRegulation(2);
                        break;
                }
            }
        });

        loadRegulation(1);

    }

    private void loadRegulation(int pageNumber) {
        // The loader is shown on every request; a failure or an unsuccessful status hides it with
        // the server error message. Only the last page asked for is shown.
        requestedPage = pageNumber;
        loadingDialog.showLoading();
        ApiClient.getApiClient()
                .create(ApiService.class)
                .getRules(pageNumber).enqueue(new Callback<Rule>() {
            @Override
            public void onResponse(Call<Rule> call, Response<Rule> response) {
                // A stale reply returns without touching the loader, since the newer request hides
                // it when its own reply arrives.
                if (pageNumber != requestedPage) {
                    return;
                }
                if (response.isSuccessful()) {
                    String regulation = response.body().getRule();
                    // The rule text is HTML from the server, rendered with Html.fromHtml rather
                    // than shown as plain text.
                    regulationText.setText(Html.fromHtml(regulation));
                    loadingDialog.hideLoading();
                } else {
                    // A non-success status is turned into an HttpException and passed to
                    // onFailure, so both error kinds get the same handling.
                    onFailure(call, new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<Rule> call, Throwable t) {
                // onFailure does not compare page numbers, so it hides the loader and shows the
                // error toast for a failure on any page.
                loadingDialog.hideLoading();
                Toast.makeText(Activity_regulation.this, R.string.error_res, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
