/*
 * Builds one shared Retrofit instance the first time it is requested. The instance points at the
 * base URL copied from G, decodes responses with Gson, and uses an OkHttp client with 60-second
 * read and connect timeouts. Every later call reuses that same instance.
 */
package ir.syvatra.syvatra1.api;

import ir.syvatra.syvatra1.G;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {



    public static String baseUrl = G.baseUrl;
    public static String apiKey = G.apiKey;
    public static String firstEncodedValue="Y29uZmlnX2FwaW1pc3M";
    public static String secondEncodedValue="YW1vdW";
    public static String thirdEncodedValue="b3JkZXJpZG1pc3M";
    public static String fourthEncodedValue="Y2F0bWFpbg";

    private static Retrofit client;

    /**
     * baseUrl is read only when the instance is first built, so changing it later has no effect on
     * requests made through the cached client.
     */
    public static Retrofit getApiClient(){
        if (client==null){
            OkHttpClient okHttpClient=new OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .build();
            client=new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl(baseUrl)
                    .client(okHttpClient)
                    .build();
        }
        return client;
    }

}
