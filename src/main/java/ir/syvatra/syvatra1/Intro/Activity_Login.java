/*
 * Drives phone-number login in two steps. btn_login gets a device id, checks and Base64-encodes
 * the typed number, and passes both to DeviceLoginVerifier. Once showRegisterLayout brings up the
 * code step, btn_login_app encodes the typed code and calls loginWithCode, whose server reply
 * leads to a dialog, a toast or the name sheet. onCreate must run first: it opens the
 * SecurePreferences store, fills the public static sharedPrefs and current fields, and finds the
 * views the handlers use. change_number returns to the phone step, and permission requests all use
 * request code 1.
 */
package ir.syvatra.syvatra1.Intro;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.poovam.pinedittextfield.SquarePinField;
import com.securepreferences.SecurePreferences;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import ir.syvatra.syvatra1.Activity.Activity_Contact_Us;
import ir.syvatra.syvatra1.Activity.Activity_regulation;
import ir.syvatra.syvatra1.ContentLoader;
import ir.syvatra.syvatra1.G;
import ir.syvatra.syvatra1.R;
import ir.syvatra.syvatra1.Utils.TextFormatter;
import ir.syvatra.syvatra1.api.ApiClient;
import ir.syvatra.syvatra1.api.ApiService;
import ir.syvatra.syvatra1.api.BaseResponse;
import ir.syvatra.syvatra1.fragment.NameEditSheet;
import ir.syvatra.syvatra1.request.DeviceLoginVerifier;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class Activity_Login extends AppCompatActivity {
    EditText phoneInput;
    ContentLoader loadingHelper;
    TextFormatter numberFormatter;

    /**
     * Public static, so other classes can reach the store and its editor; sharedPrefs is set only
     * in onCreate, and prefsEditor is replaced by a fresh edit() before each write in this class.
     */
    public static SharedPreferences sharedPrefs;
    public static SharedPreferences.Editor prefsEditor;
    /**
     * Holds the most recently created instance; set in onCreate and never cleared here.
     */
    public static Activity_Login current;

    LinearLayout loginLayout;
    LinearLayout registerLayout;
    SquarePinField codeInput;
    TextView rulesLink;
    /**
     * Filled by btn_login, from ANDROID_ID on Android 10 and later or the telephony device id
     * below that, then sent again by loginWithCode, so the code step expects btn_login to have run
     * first.
     */
    private String deviceId;

    /**
     * Sends the already Base64-encoded number and code plus deviceId to the login endpoint. The
     * reply message is either one of two status words or, in any other case, the name shown in the
     * name sheet. Every branch hides the loader, including HTTP errors and network failures.
     */
    private void loginWithCode(String number, String codeStr) {
        loadingHelper.showLoading();
        ApiService api = ApiClient.getApiClient().create(ApiService.class);
        api.login(number.trim(), codeStr, deviceId).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {

                if (response.isSuccessful()) {
                    String result = response.body().getMessage();
                    // error_phoneid opens a dialog whose positive button starts
                    // Activity_Contact_Us and whose negative button only dismisses it.
                    if (result.equals("error_phoneid")) {
                        loadingHelper.hideLoading();
                        AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Login.this);
                        builder.setMessage("\u062d\u0633\u0627\u0628 \u06a9\u0627\u0631\u0628\u0631\u06cc \u0634\u0645\u0627 \u062f\u0631 \u06cc\u06a9 \u062f\u0633\u062a\u06af\u0627\u0647 \u062f\u06cc\u06af\u0631\u06cc \u0641\u0639\u0627\u0644 \u0645\u06cc \u0628\u0627\u0634\u062f.\u062f\u0631 \u0635\u0648\u0631\u062a\u06cc \u06a9\u0647 \u0645\u062a\u0639\u0644\u0642 \u0628\u0647 \u0634\u0645\u0627 \u0646\u06cc\u0633\u062a \u0628\u0627 \u067e\u0634\u062a\u06cc\u0628\u0627\u0646\u06cc \u062a\u0645\u0627\u0633 \u0628\u06af\u06cc\u0631\u06cc\u062f.");
                        builder.setPositiveButton("\u062a\u0645\u0627\u0633 \u0628\u0627 \u067e\u0634\u062a\u06cc\u0628\u0627\u0646\u06cc", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Intent contactIntent = new Intent(Activity_Login.this, Activity_Contact_Us.class);
                                startActivity(contactIntent);
                            }
                        });
                        builder.setNegativeButton("", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                            }
                        });
                        builder.create().show();
                    } else if (result.equals("newcode")) {
                        // newcode only shows a toast; the layouts stay as they are, so a code can
                        // be entered again.
                        loadingHelper.hideLoading();
                        Toast.makeText(Activity_Login.this, "\u06a9\u062f \u062a\u0623\u06cc\u06cc\u062f \u0646\u0627\u0645\u0639\u062a\u0628\u0631 \u0627\u0633\u062a. \u0645\u0645\u06a9\u0646 \u0627\u0633\u062a \u06a9\u0647 \u0645\u0646\u0642\u0636\u06cc \u0634\u062f\u0647 \u0628\u0627\u0634\u062f", Toast.LENGTH_SHORT).show();

                    } else {
                        loadingHelper.hideLoading();
                        // Any other message counts as success: the trimmed number is stored under
                        // user_number, still Base64-encoded, and the message goes to NameEditSheet
                        // as disname with selectprofile 0. trim() drops the trailing newline that
                        // Base64.DEFAULT appends.
                        prefsEditor = sharedPrefs.edit();
                        prefsEditor.putString("user_number", number.trim());
                        prefsEditor.apply();
                        NameEditSheet bottomSheet = new NameEditSheet();
                        Bundle bundle = new Bundle();
                        bundle.putInt("selectprofile", 0);
                        bundle.putString("disname", result);
                        bottomSheet.setArguments(bundle);
                        bottomSheet.show(getSupportFragmentManager(), bottomSheet.getTag());

                    }

                } else {
                    // HTTP error codes reuse the network-failure path, so the user sees the same
                    // toast for both.
                    onFailure(call, new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                loadingHelper.hideLoading();
                Toast.makeText(Activity_Login.this, getString(R.string.error_res), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Switches to the code step: hides the phone layout and rules link and disables the phone
     * field, which btn_login_app reads again. change_number undoes each of these steps.
     */
    public void showRegisterLayout() {
        loginLayout.setVisibility(View.GONE);
        rulesLink.setVisibility(View.GONE);
        phoneInput.setEnabled(false);
        phoneInput.setLongClickable(false);
        registerLayout.setVisibility(View.VISIBLE);
    }

    boolean isValidPhone(String phoneNumber) {
        // Expects the cleaned number to be exactly 11 characters starting with 09: 09123456789
        // passes, while 9123456789 (10 characters) and 08123456789 fail. The length test runs
        // first, so charAt never sees a short string.
        return phoneNumber.length() == 11 && phoneNumber.charAt(0) == '0' && phoneNumber.charAt(1) == '9';
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump intercept view inflation for this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Without READ_PHONE_STATE this only asks for it and stops, so the user has to tap again after
     * granting it.
     */
    public void btn_login(View view) {


        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_PHONE_STATE}, 1);
        } else {
            TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // From Android 10, ordinary apps can't read the telephony device id, so ANDROID_ID is
            // used instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            } else {
                deviceId = telephonyManager.getDeviceId();
            }

            // A device without telephony may give no id at all.
            if (deviceId != null && deviceId.length() > 2) {
                // An id of two characters or fewer stops the flow without a message; otherwise the
                // id is saved before the phone number is checked.
                prefsEditor = sharedPrefs.edit();
                prefsEditor.putString("", deviceId);
                prefsEditor.apply();

                // cleanInput runs before both the check and the encoding, so both see the same
                // string.
                if (isValidPhone(numberFormatter.cleanInput(phoneInput.getText().toString()))) {
                    // Base64.DEFAULT ends the encoded number with a newline; the trim() on the
                    // verifier call removes it.
                    String number = Base64.encodeToString(numberFormatter.cleanInput(phoneInput.getText().toString()).getBytes(), Base64.DEFAULT);
                    String bnumber = number.replaceAll("", "");
                    new DeviceLoginVerifier(Activity_Login.this, bnumber.trim(), deviceId).verifyLogin();
                } else {
                    // An invalid number only sets an error on the field; nothing is sent.
                    phoneInput.setError("\u0644\u0637\u0641\u0627 \u06cc\u06a9 \u0634\u0645\u0627\u0631\u0647 \u062a\u0644\u0641\u0646 \u0645\u0639\u062a\u0628\u0631 \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f");
                }

            }
        }

    }


    public void btn_login_app(View view) {
        // Needs at least four characters in the pin field (1234 passes, 123 gets a toast). The
        // number and the code are Base64-encoded separately, and the number is read from the phone
        // field again, not from a saved copy.
        if (codeInput.length() > 3) {
            String number = Base64.encodeToString(numberFormatter.cleanInput(phoneInput.getText().toString().replaceAll("", "")).getBytes(), Base64.DEFAULT);
            String codeStr = Base64.encodeToString(codeInput.getText().toString().getBytes(), Base64.DEFAULT);
            loginWithCode(number, codeStr);
        } else {
            Toast.makeText(Activity_Login.this, "\u06a9\u062f \u062a\u0627\u06cc\u06cc\u062f \u0631\u0627 \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns to the phone step by reversing showRegisterLayout, and clears any partly typed code.
     */
    public void change_number(View view) {
        phoneInput.setEnabled(true);
        phoneInput.setLongClickable(true);
        loginLayout.setVisibility(View.VISIBLE);
        registerLayout.setVisibility(View.GONE);
        rulesLink.setVisibility(View.VISIBLE);
        codeInput.setText("");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        current = this;
        // Opens the encrypted store named loginappostad; btn_login and loginWithCode write to it
        // later, so it must exist first.
        sharedPrefs = new SecurePreferences(Activity_Login.this, G.passKey, "loginappostad");
        String userLogin = sharedPrefs.getString("user_login", "");
        // If the stored user_login equals the same constant used as the store password, an earlier
        // login is assumed and the splash screen takes over. finish() does not return, so the view
        // setup below still runs.
        if (userLogin.equals(G.passKey)) {
            startActivity(new Intent(Activity_Login.this, ActivitySplash.class));
            finish();
        }
        loadingHelper = new ContentLoader(this);
        numberFormatter = new TextFormatter();

        phoneInput = findViewById(R.id.editext_phone);
        loginLayout = findViewById(R.id.layout_login);
        registerLayout = findViewById(R.id.layout_register);
        codeInput = findViewById(R.id.squareField);
        rulesLink = findViewById(R.id.btn_ruls);
        rulesLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent rules = new Intent(Activity_Login.this, Activity_regulation.class);
                startActivity(rules);
            }
        });


        // If any of the three permissions is missing, all three are requested together under code
        // 1; btn_login depends on READ_PHONE_STATE.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                        != PackageManager.PERMISSION_GRANTED
                ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 1 is handled. When the first result is missing or denied, the three
        // permissions are asked for again one by one under codes 3, 2 and 4, and this switch
        // ignores those codes.
        switch (requestCode) {
            case 1:
                if (grantResults.length <= 0
                        || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE},
                            3);
                }
                if (grantResults.length <= 0
                        || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_PHONE_STATE},
                            2);
                }
                if (grantResults.length <= 0
                        || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            4);
                }

                break;
        }
    }
}
