/*
 * Plays a product video from the app cache with a moving overlay of the user's name and decoded
 * number, and records how long it is watched. onCreate reads the Product from the intent, resets
 * earlier visit counters if a visit id is stored, records a new visit, loads a background image
 * and starts playback. When the player is prepared, a repeating Timer starts, and each tick writes
 * the running tick count to the shared preferences under "timevisit". Back navigation cancels the
 * timer and resets the visit counters. Buttons open the creator's WhatsApp, Telegram and Instagram
 * pages, or a dialog with the product's extra text.
 */
package ir.syvatra.syvatra1.Activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import ir.syvatra.syvatra1.G;
import ir.syvatra.syvatra1.Database.DownloadRepository;
import ir.syvatra.syvatra1.Intro.ActivitySplash;
import ir.syvatra.syvatra1.Intro.Activity_Login;
import ir.syvatra.syvatra1.R;
import ir.syvatra.syvatra1.model.Product;
import ir.syvatra.syvatra1.request.VisitCounterReset;
import ir.syvatra.syvatra1.request.VisitRecorder;

import java.io.UnsupportedEncodingException;
import java.util.Timer;
import java.util.TimerTask;

import toan.android.floatingactionmenu.FloatingActionButton;
import toan.android.floatingactionmenu.FloatingActionsMenu;

/**
 * Needs an intent extra "infomodelpro" holding a Product, and reads static state from
 * Activity_Login.sharedPrefs and ActivitySplash.instance, so both must be set before this activity
 * starts.
 */
public class Activity_Show_Video_New extends AppCompatActivity {
    VideoView videoView;
    TextView infoText;
    Animation animation;
    /**
     * Number of timer ticks during which the video was playing, not seconds: one tick is 1200 ms,
     * so 10 playing ticks store 10, about 12 seconds.
     */
    int watchTime = 0;
    /**
     * Created once in onCreate and cancelled on back, on the back button and in onDestroy; a
     * cancelled Timer cannot schedule again.
     */
    Timer timer;
    /**
     * Guard so that onPrepared, onCompletion and a replay all share the one scheduled task.
     */
    boolean visitTimerStarted;
    Product infoModel;
    DownloadRepository database;
    FloatingActionsMenu infoFabMenu;
    ProgressBar progressBar;
    Toolbar toolbar;
    FloatingActionButton whatsappButton, telegramButton, instagramButton, extraButton;
    ImageView backImage;
    LinearLayout playLayout;

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(io.github.inflationx.viewpump.ViewPumpContextWrapper.wrap(context));
    }

    /**
     * super runs first and finishes the activity; the timer is then cancelled so no more ticks
     * write the watch time, and the visit counters are reset.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        timer.cancel();
        VisitCounterReset visitCounterReset = new VisitCounterReset(this);
        visitCounterReset.resetVisitCounters();
    }

    /**
     * Landscape hides the toolbar and three of the social buttons to give the video the screen;
     * extraButton and the menu itself stay visible in both orientations.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                //portrait
                toolbar.setVisibility(View.VISIBLE);
                telegramButton.setVisibility(View.VISIBLE);
                instagramButton.setVisibility(View.VISIBLE);
                whatsappButton.setVisibility(View.VISIBLE);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                //landscape
                toolbar.setVisibility(View.GONE);
                telegramButton.setVisibility(View.GONE);
                instagramButton.setVisibility(View.GONE);
                whatsappButton.setVisibility(View.GONE);
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window content out of screenshots and screen recording.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_show_video_new);
        Bundle bundle = getIntent().getExtras();

        database = new DownloadRepository(getApplicationContext());

        infoModel = (Product) bundle.getSerializable("infomodelpro");

        timer = new Timer();
        // A nonzero stored visit id means an earlier visit was left open, so its counters are
        // reset before this visit is recorded; 0 is the default when none is stored.
        int visitId = Activity_Login.sharedPrefs.getInt("visitid", 0);
        if (visitId != 0) {
            VisitCounterReset visitCounterReset = new VisitCounterReset(this);
            visitCounterReset.resetVisitCounters();
        }
        VisitRecorder visitRecorder = new VisitRecorder(this, infoModel.getProductId(), 0);
        visitRecorder.saveVisit();
        videoView = findViewById(R.id.show_video);
        infoFabMenu = findViewById(R.id.fab_info_pro);
        infoText = findViewById(R.id.text_show_v);
        progressBar = findViewById(R.id.progress_video);
        toolbar = findViewById(R.id.toolbarvideo);
        TextView saveButton = findViewById(R.id.btn_save);
        RelativeLayout seekBarRelative = findViewById(R.id.layout_seekbar);
        TextView downloadProgressText = findViewById(R.id.text_se_progress);
        backImage = findViewById(R.id.show_image_video_back);
        playLayout = findViewById(R.id.layoutplay);
        whatsappButton = findViewById(R.id.fab_whatsapp);
        instagramButton = findViewById(R.id.fab_instagram);
        telegramButton = findViewById(R.id.fab_telegram);
        extraButton = findViewById(R.id.fab_extra);


        // The stored user number is Base64 text; it is decoded and shown under the display name as the
        // overlay text that moves across the video.
        byte[] data = Base64.decode(ActivitySplash.instance.userNumber, Base64.DEFAULT);
        String userNumber = "";
        try {
            userNumber = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        infoText.setText(ActivitySplash.instance.displayName + "\n" + userNumber);
        animation = AnimationUtils.loadAnimation(this, R.anim.left_right);

        RequestOptions requestOptions = new RequestOptions() ;
        requestOptions.isMemoryCacheable();
        // linkSelect 0 takes the image from the admin storage base URL, any other value from the
        // download base URL; both append the same linkUpload path.
        if (infoModel.getLinkSelect() == 0) {
            Glide.with(this).setDefaultRequestOptions(requestOptions).load(G.adminStorageUrl + infoModel.getLinkUpload()).centerCrop().into(backImage);
        } else {
            Glide.with(this).setDefaultRequestOptions(requestOptions).load(G.downloadUrl + infoModel.getLinkUpload()).centerCrop().into(backImage);
        }

        // The file name is looked up in the local download database by product id, so the video
        // plays from the cache folder "syvatra" rather than from the network.
        String proName = database.getProName(infoModel.getProductId());

        playVideo(G.cacheDirPath + "/syvatra/" + proName);


        whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fallback number used when the creator has no usable WhatsApp number.
                String phoneNumber = "+989000000000";
                String whatsappNumber = infoModel.getWhatsappCreator();
                // A number longer than 3 characters loses its first character and gets "+98":
                // "09121234567" becomes "9121234567", then "+989121234567".
                if (whatsappNumber.length() > 3) {
                    whatsappNumber = whatsappNumber.substring(1);
                    phoneNumber = "+98" + whatsappNumber;
                }
                String url = "https://api.whatsapp.com/send?phone=" + phoneNumber;
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
                infoFabMenu.collapse();
            }
        });
        telegramButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String telegramName = infoModel.getTelegramCreator();
                // Names of 3 characters or fewer are treated as missing and replaced by a fixed
                // account name.
                if (telegramName.length() <= 3) {
                    telegramName = "example_account";
                }
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://telegram.me/" + telegramName));
                startActivity(intent);
                infoFabMenu.collapse();
            }
        });
        instagramButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String instagramName;
                if (infoModel.getInstagramCreator().length() > 3) {
                    instagramName = infoModel.getInstagramCreator();
                } else
                    instagramName = "example_account";

                // First tries the Instagram app with the "_u/" profile link; if no activity
                // handles it, ActivityNotFoundException opens the profile page in a browser
                // instead.
                Intent instagramIntent = null;
                try {
                    instagramIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/_u/" + instagramName));
                    instagramIntent.setPackage("com.instagram.android");
                    startActivity(instagramIntent);
                } catch (ActivityNotFoundException e) {

                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://www.instagram.com/" + instagramName)));
                }
                infoFabMenu.collapse();
            }
        });

        extraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View alertView = getLayoutInflater().inflate(R.layout.layout_extra, null);
                AlertDialog alertDialog = new AlertDialog.Builder(Activity_Show_Video_New.this).setView(alertView)
                        .create();
                TextView textExtra = alertView.findViewById(R.id.txt_extra);
                ImageView btnClose = alertView.findViewById(R.id.close_alert);
                // The extra text is shown as stored only when its trimmed length is over 5
                // characters; shorter or blank text shows a fixed placeholder message.
                textExtra.setText(infoModel.getExtra().trim().length() > 5 ? infoModel.getExtra() : "برای این فایل توضیحات ثبت نشده است");
                btnClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
                alertDialog.show();
                infoFabMenu.collapse();
            }
        });

        // Tapping the video area only closes the floating menu; it does not pause or resume
        // playback.
        playLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                infoFabMenu.collapse();
            }
        });

        ImageView backButton = findViewById(R.id.back);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same cleanup as onBackPressed: stop the tick task, reset the visit counters,
                // then close.
                timer.cancel();
                VisitCounterReset visitCounterReset = new VisitCounterReset(Activity_Show_Video_New.this);
                visitCounterReset.resetVisitCounters();

                finish();


            }
        });
    }

    /**
     * Sets up the overlay animation and the player; playback begins only in onPrepared, so the
     * progress bar stays visible until the file is ready or fails.
     */
    private void playVideo(String videoPath) {
        infoText.setVisibility(View.VISIBLE);
        infoText.setAnimation(animation);

        try {
            MediaController mediaController = new MediaController(Activity_Show_Video_New.this);
            mediaController.setAnchorView(videoView);

            videoView.setMediaController(mediaController);
            videoView.setVideoURI(Uri.parse(videoPath));

            videoView.requestFocus();


            // Order on prepare: the tick task starts, the loading spinner and the toolbar are
            // updated, then playback starts; ticks before start count nothing because isPlaying is
            // checked each tick.
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    startVisitTimer();
                    progressBar.setVisibility(View.GONE);
                    toolbar.setVisibility(View.VISIBLE);
                    videoView.start();

                }
            });
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    startVisitTimer();
                }
            });
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // On a playback error the spinner is hidden and a dialog offers a retry that
                    // recreates the whole activity, which runs onCreate again and records a new
                    // visit.
                    progressBar.setVisibility(View.GONE);
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(Activity_Show_Video_New.this);
                    alertDialog.setMessage("کاربر گرامی،لطفا دوباره تلاش کنید.");
                    alertDialog.setPositiveButton("تلاش مجدد", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            recreate();
                        }
                    });
                    AlertDialog dialog = alertDialog.create();
                    dialog.show();
                    // Returning false lets VideoView also call the completion listener, which
                    // starts the tick timer if it is not running yet.
                    return false;
                }
            });
        } catch (Exception e) {
            // Any exception while configuring the player only hides the spinner; no message is
            // shown.
            progressBar.setVisibility(View.GONE);
        }

    }

    // Counts playback ticks while the video is playing and stores them as the visit time
    public void startVisitTimer() {
        // One repeating task counts the whole visit: a replay after onCompletion or a new prepare
        // finds it running, so watchTime still grows by one a tick.
        if (visitTimerStarted) {
            return;
        }
        visitTimerStarted = true;
        // Runs at once and then every 1200 ms on the Timer's own background thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // isPlaying and the preference write run on the UI thread, because the VideoView
                // belongs to it.
                Activity_Show_Video_New.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (videoView.isPlaying()) {

                            watchTime++;
                            // A new editor is stored in the static Activity_Login.prefsEditor on
                            // each tick; apply writes the value asynchronously.
                            Activity_Login.prefsEditor = Activity_Login.sharedPrefs.edit();
                            Activity_Login.prefsEditor.putInt("timevisit", watchTime);
                            Activity_Login.prefsEditor.apply();
                        }
                    }
                });

            }
        }, 0, 1200);

    }

    /**
     * Stops the tick task when the activity is destroyed by any path, including recreate after an
     * error.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();

    }

}
