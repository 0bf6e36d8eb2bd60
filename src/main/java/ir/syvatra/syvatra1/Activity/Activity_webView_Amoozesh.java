/*
 * Reads an Education item from the intent, shows its title, and loads downloadUrl plus its link in
 * a WebView with JavaScript on, inside a window that blocks screenshots. A custom WebViewClient
 * hides the progress bar when a page finishes and hides the WebView on a load error. It also turns
 * every navigation the page asks for into a reload of the same item URL, so the user stays on that
 * one page.
 */
package ir.syvatra.syvatra1.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import ir.syvatra.syvatra1.G;
import ir.syvatra.syvatra1.R;
import ir.syvatra.syvatra1.model.Education;

/**
 * Shows an education item's link in a WebView, resolved against downloadUrl.
 */
public class Activity_webView_Amoozesh extends AppCompatActivity {

    WebView webView;
    ProgressBar progressBar;
    /**
     * Holds the item's relative link; shouldOverrideUrlLoading reaches it through the outer-class
     * reference because its own url parameter has the same name.
     */
    String url = "";
    Education educationInfo;
    TextView titleText;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_web_view_amoozesh);

        // The intent must carry an Education under "model_education", or this line throws.
        educationInfo = (Education) getIntent().getExtras().getSerializable("model_education");
        url = educationInfo.getLink();
        webView = findViewById(R.id.show_video);
        progressBar = findViewById(R.id.progress_video);
        titleText = findViewById(R.id.title_amozesh);

        titleText.setText(educationInfo.getTitle());

        loadWebContent();

        ImageView iconBack = findViewById(R.id.back);
        iconBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    private void loadWebContent() {
        // The client set later in this method replaces this one and is the one in effect.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        // Lets page media start without a user tap.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        // Pages get no localStorage or sessionStorage.
        webView.getSettings().setDomStorageEnabled(false);
        // Gives the page a default chrome client, so requests such as JavaScript dialogs have a
        // handler.
        webView.setWebChromeClient(new WebChromeClient());

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs after each finished load, including the reloads forced by
                // shouldOverrideUrlLoading.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // After an error the screen stays blank; the progress bar is hidden only if
                // onPageFinished also runs.
                webView.setVisibility(View.GONE);

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Whatever link is followed, the item's own page is loaded again; for example,
                // tapping any link reloads downloadUrl plus the stored link. Returning true tells
                // the WebView that the host has handled the navigation.
                webView.loadUrl(G.downloadUrl + Activity_webView_Amoozesh.this.url);

                return true;
            }
        });

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            }
        });

        // The link is appended to downloadUrl, so getLink must give a path relative to that
        // base, not a full URL.
        webView.loadUrl(G.downloadUrl + url);

    }

}
