/*
 * Sets up process-wide state when the app starts: static URL and key strings read elsewhere, a
 * default font for inflated views, and the Room database. onCreate must finish before any of these
 * statics or getDatabase() are used. Until then the strings are null, cacheDirPath is empty and
 * database is null.
 */
package ir.syvatra.syvatra1;

import android.app.Application;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import io.github.inflationx.viewpump.ViewPump;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;

import ir.syvatra.syvatra1.Database.MyDatabase;

public class G extends Application {
    public static String baseUrl;
    public static String apiKey;
    public static String passKey;
    public static String downloadUrl;
    public static String adminStorageUrl;
    public static String imageCategoryUrl;
    /**
     * These native methods are bound by the library loaded at the top of onCreate; calling any of
     * them before that load throws UnsatisfiedLinkError.
     */
    public native String getAPIKey();
    public native String getbaseurl();
    public native String getpasssh();
    public native String geturlimagecategory();
    public native String getPayurlostadabzar();
    public native String getPayurlwalletostadabzar();
    public static String payUrl;
    public static String payWalletUrl;
    public static String cacheDirPath = "";
    MyDatabase database;

    public MyDatabase getDatabase()
    {
        return database;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        System.loadLibrary("api-keys");

        baseUrl = "https://appserver.example/" + getbaseurl();

        passKey =  getpasssh();

        apiKey =getAPIKey();

        adminStorageUrl = "https://admin.appserver.example/storage/";

        imageCategoryUrl = geturlimagecategory();

        downloadUrl = "https://dl.filehost.example/";

        payWalletUrl = getPayurlwalletostadabzar();

        payUrl = getPayurlostadabzar();

        // Concatenating with an empty string turns the cache directory File into its path text.
        cacheDirPath = getCacheDir()+ "";

        ViewPump.Builder builder = ViewPump.builder();
        // Views inflated through ViewPump get this asset font unless their fontPath attribute
        // names another.
        builder.addInterceptor(new CalligraphyInterceptor(new CalligraphyConfig.Builder()
                .setDefaultFontPath("font/IRANSansMobile.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build()));
        ViewPump.init(builder.build());

        RoomDatabase.Builder<MyDatabase> databaseBuilder = Room.databaseBuilder(G.this, MyDatabase.class, "ostadabzardb");
        // Without this flag, Room throws when a query runs on the main thread.
        databaseBuilder.allowMainThreadQueries();
        database = databaseBuilder.build();

    }

}
