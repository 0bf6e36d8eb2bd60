/*
 * Lets the user pick or type a wallet top-up amount and sends it to a payment page in the browser.
 * Radio buttons fill preset amounts into the input. Pay builds an order number, Base64-encodes the
 * amount and order number, and adds them with the login token as query parameters to the wallet
 * payment URL. The URL is opened with an ACTION_VIEW intent, so payment happens outside the app.
 */
package ir.syvatra.syvatra1.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import ir.syvatra.syvatra1.G;
import ir.syvatra.syvatra1.Intro.ActivitySplash;
import ir.syvatra.syvatra1.R;
import ir.syvatra.syvatra1.Utils.TextFormatter;
import ir.syvatra.syvatra1.Utils.ThousandsSeparatorWatcher;
import ir.syvatra.syvatra1.api.ApiClient;
import ir.syvatra.syvatra1.binding.ActivityWalletPayBinding;

import java.util.Random;

public class Activity_Wallet_Pay extends AppCompatActivity {
    /**
     * Static reference to the most recently created instance, set in onCreate.
     */
    public static Activity_Wallet_Pay instance;
    TextFormatter textFormatter;
    private ActivityWalletPayBinding binding;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityWalletPayBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());


        textFormatter = new TextFormatter();
        instance = this;

        // The watcher reformats the input as the user types, so the text can hold separators that
        // are removed again before sending.
        binding.amountInput.addTextChangedListener(new ThousandsSeparatorWatcher(this, binding.amountInput));

        // Each preset writes comma-grouped text into the input, which then goes through the same
        // watcher and the same pay path as typed input.
        binding.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {

                    case R.id.radio_10:
                        binding.amountInput.setText("50,000");
                        break;

                    case R.id.radio_20:
                        binding.amountInput.setText("100,000");
                        break;

                    case R.id.radio_50:
                        binding.amountInput.setText("200,000");
                        break;

                    case R.id.radio_100:
                        binding.amountInput.setText("500,000");
                        break;
                }
            }
        });


        binding.payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Length counts separators too: "5,000" has 5 characters and passes, "500" has 3
                // and shows a field error instead.
                if (binding.amountInput.length() > 4) {
                    Random random = new Random();
                    // nextInt(15) + 65 gives a two-digit suffix from 65 to 79, appended to the
                    // epoch seconds: 123456 seconds and 72 give order number "12345672".
                    int min = 65, max = 80;
                    int rand = random.nextInt(max - min) + min;
                    String orderNumber = Long.valueOf(System.currentTimeMillis() / 1000).toString();
                    orderNumber += rand;

                    // The input is cleaned by TextFormatter and then stripped of commas, so
                    // "100,000" is sent as the digits "100000".
                    String priceText = textFormatter.cleanInput(binding.amountInput.getText().toString());
                    priceText = priceText.replace(",", "");
                    byte[] amountByte = priceText.getBytes();
                    // Base64.DEFAULT ends its output with a newline, which is why both encoded
                    // values are trimmed when added to the URL.
                    String dataAmount = Base64.encodeToString(amountByte, Base64.DEFAULT);
                    byte[] orderByte = orderNumber.getBytes();
                    String dataOrderId = Base64.encodeToString(orderByte, Base64.DEFAULT);

                    // The parameter names come from ApiClient constants, and the login token from
                    // ActivitySplash.instance is sent as is, not encoded here.
                    String payUrl = Uri.parse(G.payWalletUrl).buildUpon()
                            .appendQueryParameter(ApiClient.firstEncodedValue, ActivitySplash.instance.token)
                            .appendQueryParameter(ApiClient.secondEncodedValue, dataAmount.trim())
                            .appendQueryParameter(ApiClient.thirdEncodedValue, dataOrderId.trim()).build().toString();

                    Intent paymentIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(payUrl));
                    startActivity(paymentIntent);
                } else {
                    binding.amountInput.setError("لطفا این فیلد را پر کنید.");
                }
            }
        });

        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
