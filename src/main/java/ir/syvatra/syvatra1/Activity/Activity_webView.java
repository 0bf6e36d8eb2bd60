/*
 * Plays a product's video with ExoPlayer in a window that blocks screenshots, over the product's
 * background image and an animated overlay of the user's display name and decoded number. onCreate
 * clears any stored visit counters, records a visit for the product, loads the image with Glide
 * and calls initPlayer. initPlayer starts playback and the visit timer, which every 1200 ms writes
 * the growing tick count to shared preferences. Both back paths cancel the timer and reset the
 * counters, and onDestroy cancels it again and releases the player. The floating menu opens
 * contact links built from the product's creator fields, and orientation changes swap which
 * buttons show.
 */
package ir.syvatra.syvatra1.Activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import ir.syvatra.syvatra1.G;
import ir.syvatra.syvatra1.R;
import ir.syvatra.syvatra1.Intro.ActivitySplash;
import ir.syvatra.syvatra1.Intro.Activity_Login;
import ir.syvatra.syvatra1.model.Product;
import ir.syvatra.syvatra1.request.VisitCounterReset;
import ir.syvatra.syvatra1.request.VisitRecorder;
import ir.syvatra.syvatra1.easyvideoplayer.EasyVideoPlayer;

import java.io.UnsupportedEncodingException;
import java.util.Timer;
import java.util.TimerTask;

import toan.android.floatingactionmenu.FloatingActionButton;
import toan.android.floatingactionmenu.FloatingActionsMenu;

public class Activity_webView extends AppCompatActivity {

    /**
     * Taps on this view only collapse the menu; playback goes through player and playerView.
     */
    EasyVideoPlayer videoPlayer;
    SimpleExoPlayer player;
    Product proInfo;
    TextView textShowVideo;
    FloatingActionsMenu infoMenu;
    Toolbar toolbar;
    PlayerView playerView;
    ImageView backgroundImage;
    LinearLayout playLayout;
    FloatingActionButton whatsappButton;
    FloatingActionButton telegramButton;
    FloatingActionButton instagramButton;
    FloatingActionButton extraButton;
    FloatingActionButton downloadButton;
    TextView saveButton;

    Animation slideAnimation;
    /**
     * Shared by startVisitTimer and every cancel path; once cancelled, a Timer accepts no new
     * tasks.
     */
    Timer timer;
    /**
     * Counts 1200 ms ticks since playback was requested, so 50 ticks is about 60 seconds.
     */
    int visitCount = 0;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context so that layout inflation in this activity passes through ViewPump's
        // interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Stops further tick writes before the counters are reset, so a late tick cannot write a
        // count after the reset.
        timer.cancel();
        VisitCounterReset visitCounterReset = new VisitCounterReset(this);
        visitCounterReset.resetVisitCounters();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Landscape hides the toolbar and the three share buttons and shows the download button,
        // and portrait reverses this; any other orientation value leaves visibility unchanged.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:

                toolbar.setVisibility(View.GONE);

                telegramButton.setVisibility(View.GONE);
                instagramButton.setVisibility(View.GONE);
                whatsappButton.setVisibility(View.GONE);
                downloadButton.setVisibility(View.VISIBLE);

                break;
            case Configuration.ORIENTATION_PORTRAIT:

                toolbar.setVisibility(View.VISIBLE);

                downloadButton.setVisibility(View.GONE);
                telegramButton.setVisibility(View.VISIBLE);
                instagramButton.setVisibility(View.VISIBLE);
                whatsappButton.setVisibility(View.VISIBLE);

                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE keeps the window out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_web_view);

        // The launching intent must carry a Product under "infomodelpro"; with no extras at all,
        // getExtras returns null and this line throws.
        proInfo = (Product) getIntent().getExtras().getSerializable("infomodelpro");

        // Must exist before initPlayer, because startVisitTimer schedules on it.
        timer = new Timer();

        playerView = findViewById(R.id.PlayerView);
        // Built here so that initPlayer can prepare it; onDestroy releases it.
        player = new SimpleExoPlayer.Builder(this).build();
        playerView.setPlayer(player);

        // A non-zero "visitid" means counters from an earlier visit are still stored, so they are
        // cleared before the new visit is recorded.
        if (Activity_Login.sharedPrefs.getInt("visitid", 0) != 0) {
            VisitCounterReset visitCounterReset = new VisitCounterReset(this);
            visitCounterReset.resetVisitCounters();
            //Reset Visit Counter
        }

        VisitRecorder visitRecorder = new VisitRecorder(this, proInfo.getProductId(), 0);
        visitRecorder.saveVisit();

        videoPlayer = findViewById(R.id.show_video);
        infoMenu = findViewById(R.id.fab_info_pro);
        textShowVideo = findViewById(R.id.text_show_v);
        ProgressBar progressBar = findViewById(R.id.progress_video);
        toolbar = findViewById(R.id.toolbarvideo);
        saveButton = findViewById(R.id.btn_save);
        RelativeLayout layoutSeekBar = findViewById(R.id.layout_seekbar);
        TextView textSeekBar = findViewById(R.id.text_se_progress);
        backgroundImage = findViewById(R.id.show_image_video_back);
        playLayout = findViewById(R.id.layoutplay);

        downloadButton = findViewById(R.id.fab_download);
        whatsappButton = findViewById(R.id.fab_whatsapp);
        instagramButton = findViewById(R.id.fab_instagram);
        telegramButton = findViewById(R.id.fab_telegram);
        extraButton = findViewById(R.id.fab_extra);

        // If the UTF-8 conversion fails, phNumber stays empty and the overlay shows the name
        // followed by an empty line.
        byte[] data = Base64.decode(ActivitySplash.instance.userNumber, Base64.DEFAULT);
        String phNumber = "";
        try {
            phNumber = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The overlay shows the display name, a line break, then the decoded number. initPlayer makes
        // it visible and animated.
        textShowVideo.setText(ActivitySplash.instance.displayName + "\n" + phNumber);

        // Loaded before initPlayer, which attaches it to the overlay text.
        slideAnimation = AnimationUtils.loadAnimation(Activity_webView.this,
                R.anim.left_right);

        RequestOptions requestOptions = new RequestOptions();
        requestOptions.isMemoryCacheable();

        // A source type of 0 uses adminStorageUrl and any other value uses downloadUrl. initPlayer
        // applies the same rule, so image and video come from the same base.
        if (proInfo.getLinkSelect() == 0) {
            Glide.with(this).setDefaultRequestOptions(requestOptions)
                    .load(G.adminStorageUrl + proInfo.getLinkUpload())
                    .centerCrop()
                    .into(backgroundImage);
        } else {
            Glide.with(this).setDefaultRequestOptions(requestOptions)
                    .load(G.downloadUrl + proInfo.getLinkUpload())
                    .centerCrop()
                    .into(backgroundImage);
        }

        // Runs after the views, the overlay text and the animation are ready.
        initPlayer();

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });


        whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Used when the creator's field is three characters or shorter.
                String phoneNumber = "+989120000000";

                // For example, "09121234567" loses its leading 0 to substring(1) and becomes
                // "+989121234567".
                if (proInfo.getWhatsappCreator().length() > 3)
                    phoneNumber = "+98" + proInfo.getWhatsappCreator().substring(1);

                String msg = "https://api.whatsapp.com/send?phone=" + phoneNumber;
                Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                sendIntent.setData(Uri.parse(msg));

                startActivity(sendIntent);
                infoMenu.collapse();
            }
        });
        telegramButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Used when the creator's handle is three characters or shorter; "abcd" would be
                // used as given.
                String name = "sample_store";

                if (proInfo.getTelegramCreator().length() > 3)
                    name = proInfo.getTelegramCreator();

                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://telegram.me/" + name));
                startActivity(i);
                infoMenu.collapse();
            }
        });
        instagramButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String name = "sample_store";

                if (proInfo.getInstagramCreator().length() > 3)
                    name = proInfo.getInstagramCreator();

                // Tries the app first by pinning the intent to its package; if it is not
                // installed, startActivity throws ActivityNotFoundException and the web profile
                // opens instead.
                try {
                    Intent sendMsg = new Intent(Intent.ACTION_VIEW);
                    sendMsg.setData(Uri.parse("http://instagram.com/_u/" + name));
                    sendMsg.setPackage("com.instagram.android");
                    startActivity(sendMsg);
                } catch (ActivityNotFoundException ex) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/" + name)));
                }
                infoMenu.collapse();
            }
        });
        extraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                LayoutInflater inflater = getLayoutInflater();
                // The parent is null because the dialog supplies the container through setView.
                View alertLayout = inflater.inflate(R.layout.layout_extra, null);
                final AlertDialog alert = new AlertDialog.Builder(Activity_webView.this)
                        .setView(alertLayout)
                        .create();

                TextView txtExtra = alertLayout.findViewById(R.id.txt_extra);
                ImageView imageViewClose = alertLayout.findViewById(R.id.close_alert);

                String name = "";

                // The length check uses the trimmed text, but the untrimmed text is shown; five or
                // fewer visible characters fall back to a fixed built-in message.
                if (proInfo.getExtra().trim().length() > 5)
                    name = proInfo.getExtra();
                else
                    name = "\u0628\u0631\u0627\u06cc \u0627\u06cc\u0646 \u0641\u0627\u06cc\u0644 \u062a\u0648\u0636\u06cc\u062d\u0627\u062a \u062b\u0628\u062a \u0646\u0634\u062f\u0647 \u0627\u0633\u062a";

                txtExtra.setText(name);

                imageViewClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alert.dismiss();
                    }
                });
                alert.show();

                infoMenu.collapse();
            }
        });

        // A tap on the video area only closes the floating menu.
        videoPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                infoMenu.collapse();

            }
        });

        // A tap on the play layout only closes the floating menu.
        playLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                infoMenu.collapse();

            }
        });

        ImageView iconBack = findViewById(R.id.back);
        iconBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Does the same cleanup as onBackPressed, then closes the screen with finish.
                timer.cancel();
                VisitCounterReset visitCounterReset = new VisitCounterReset(Activity_webView.this);
                visitCounterReset.resetVisitCounters();

                finish();
            }
        });

    }

    /**
     * Applies the same base-URL rule as the background image, so with a source type of 0 the video
     * comes from adminStorageUrl, and otherwise from downloadUrl.
     */
    private void initPlayer() {
        textShowVideo.setVisibility(View.VISIBLE);
        textShowVideo.setAnimation(slideAnimation);

        ProgressiveMediaSource mediaSource;

        if (proInfo.getLinkSelect() == 0) {
            mediaSource = new ProgressiveMediaSource.Factory(
                    new DefaultDataSourceFactory(
                            this, "MyApp"))
                    .createMediaSource(Uri.parse(G.adminStorageUrl + proInfo.getLinkUpload()));
        } else {
            mediaSource = new ProgressiveMediaSource.Factory(
                    new DefaultDataSourceFactory(
                            this, "MyApp"))
                    .createMediaSource(Uri.parse(G.downloadUrl + proInfo.getLinkUpload()));
        }

        // prepare starts loading the source, and setPlayWhenReady(true) makes playback begin once
        // enough is buffered.
        player.prepare(mediaSource);
        player.setPlayWhenReady(true);

        // Ticks start when playback is requested, not when the first frame plays, so buffering
        // time is counted too.
        startVisitTimer();

    }

    /**
     * With delay 0 and period 1200, the first tick runs at once: ticks at 0, 1.2, 2.4, 3.6, 4.8
     * and 6.0 s leave visitCount at 6. Each call schedules one more task, so two calls would count
     * twice as fast, and a call after the timer is cancelled throws IllegalStateException.
     */
    public void startVisitTimer() {
        // Stores the elapsed tick count every 1200 ms
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The Timer thread only posts the work, so visitCount and the preferences are
                // changed on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        visitCount++;

                        // The editor is stored in a static field of Activity_Login, and apply
                        // writes the value in the background.
                        Activity_Login.prefsEditor = Activity_Login.sharedPrefs.edit();
                        Activity_Login.prefsEditor.putInt("timevisit", visitCount);
                        Activity_Login.prefsEditor.apply();

                    }

                });
            }

        }, 0, 1200);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling again after a back press does nothing more; releasing the player frees its
        // decoder, and it cannot be used afterwards.
        timer.cancel();
        player.release();
    }
}
