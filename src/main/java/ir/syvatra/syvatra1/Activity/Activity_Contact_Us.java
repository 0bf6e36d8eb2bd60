/*
 * Fetches the contact details once, when the screen opens, and writes them into five text views.
 * onCreate finds the views and sets up the back button before calling loadContacts. loadContacts
 * shows the loader, queues the request, and hides the loader first in both callbacks. An error
 * status, an empty body or a failed call all show the same error toast. An empty contact list
 * leaves the views as the layout left them.
 */
package ir.syvatra.syvatra1.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import ir.syvatra.syvatra1.ContentLoader;
import ir.syvatra.syvatra1.R;
import ir.syvatra.syvatra1.api.ApiClient;
import ir.syvatra.syvatra1.api.ApiService;
import ir.syvatra.syvatra1.model.ContactInfo;
import ir.syvatra.syvatra1.model.DataResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the support phone numbers, Telegram and Instagram ids and the extra note that the server
 * returns. The request sends no key, so this screen also works before login.
 */
public class Activity_Contact_Us extends AppCompatActivity {
    TextView phone1Text, phone2Text, telegramText, instagramText, extraText;

    //loader
    ContentLoader loadingDialog;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump take part in inflating this screen's views, so
        // it has to happen here, before setContentView inflates them.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);

        // Made before loadContacts runs, because loadContacts calls showLoading on it at once.
        loadingDialog = new ContentLoader(this);

        phone1Text = findViewById(R.id.text_phone_1);
        phone2Text = findViewById(R.id.text_phone_2);
        telegramText = findViewById(R.id.text_telegram);
        instagramText = findViewById(R.id.text_instagram);
        extraText = findViewById(R.id.text_extra);

        ImageView backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Called last because its callback writes into the text views found above.
        loadContacts();
    }

    private void loadContacts() {
        loadingDialog.showLoading();
        ApiService apiService = ApiClient.getApiClient().create(ApiService.class);
        // Retrofit runs the call off the main thread and, on Android, delivers both callbacks on
        // the main thread, so they can change views directly.
        apiService.contactUs().enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                // Hidden before any other check, so the loader goes away on every completed
                // response, successful or not.
                loadingDialog.hideLoading();
                if (response.isSuccessful() && response.body() != null) {
                    List<ContactInfo> contacts = response.body().getContacts();
                    // Only the first entry is shown; a missing key leaves its line empty.
                    if (contacts != null && contacts.size() > 0) {
                        ContactInfo info = contacts.get(0);
                        phone1Text.setText(info.getPhone1());
                        phone2Text.setText(info.getPhone2());
                        telegramText.setText(info.getTelegram());
                        instagramText.setText(info.getInstagram());
                        extraText.setText(info.getExtra());
                    }
                } else {
                    Toast.makeText(Activity_Contact_Us.this, getResources().getString(R.string.error_res), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                loadingDialog.hideLoading();
                Toast.makeText(Activity_Contact_Us.this, getResources().getString(R.string.error_res), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
