/*
 * Declares the Retrofit endpoints of the backend, all served by one script whose action is picked
 * by the "a" query parameter. Each POST sends form-encoded fields, and most send the key_api token
 * first. Calls that only report a status return BaseResponse, and calls that fetch lists return
 * DataResponse, where the filled list depends on the keys in the reply. Obtain it with
 * ApiClient.getApiClient().create(ApiService.class).
 */
package ir.syvatra.syvatra1.api;

import ir.syvatra.syvatra1.model.DataResponse;
import ir.syvatra.syvatra1.model.Rule;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService {
    /**
     * register, login and updateUser send no key_api field, unlike the later form calls. login
     * sends the same phone and phone_id fields as register, plus the code.
     */
    @FormUrlEncoded
    @POST("api_code.php?a=register")
    Call<BaseResponse> register(
            @Field("phone") String phone,
            @Field("phone_id") String phoneId
    );

    @FormUrlEncoded
    @POST("api_code.php?a=login")
    Call<BaseResponse> login(
            @Field("phone") String phone,
            @Field("code") String code,
            @Field("phone_id") String phoneId
    );

    @FormUrlEncoded
    @POST("api_code.php?a=update_user")
    Call<BaseResponse> updateUser(
            @Field("name") String name,
            @Field("user_name") String userName
    );

    /**
     * All product identifiers travel together as one string in the id_products field, not as
     * separate fields.
     */
    @FormUrlEncoded
    @POST("api_code.php?a=products_offline")
    Call<DataResponse> getProductsOffline(
            @Field("key_api") String token,
            @Field("id_products") String productNumbers
    );
    @FormUrlEncoded
    @POST("api_code.php?a=user_message")
    Call<DataResponse> getUserMessages(
            @Field("key_api") String token,
            @Field("iduser") int userId
    );
    @FormUrlEncoded
    @POST("api_code.php?a=send_message")
    Call<BaseResponse> sendMessage(
            @Field("key_api") String token,
            @Field("iduser") int userId,
            @Field("msguser") String msgUser
    );

    /**
     * page selects which page of results is fetched, and id_cat_main is sent alongside id_cat in
     * the same request.
     */
    @FormUrlEncoded
    @POST("api_code.php?a=products_by_cat_tejari")
    Call<DataResponse> getProductsByCategory(
            @Field("key_api") String token,
            @Field("id_cat") int idCat,
            @Field("page") int page,
            @Field("id_cat_main") int idCatMain
    );

    @FormUrlEncoded
    @POST("api_code.php?a=check_update")
    Call<DataResponse> checkUpdate(
            @Field("key_api") String token,
            @Field("username") String userName
    );

    @FormUrlEncoded
    @POST("api_code.php?a=wallet_user")
    Call<DataResponse> getWalletUser(
            @Field("key_api") String token,
            @Field("iduser") int userId
    );

    @FormUrlEncoded
    @POST("api_code.php?a=shopping_with_wallet")
    Call<BaseResponse> buyProduct(
            @Field("key_api") String token,
            @Field("iduser") int userId,
            @Field("id_pro") int productId
    );
    /**
     * visitAnalysis records a visit by product id, while updateVisitAnalysis addresses an existing
     * record by its visit id. Both send the visit time as an int.
     */
    @FormUrlEncoded
    @POST("api_code.php?a=visit_analysis")
    Call<BaseResponse> visitAnalysis(
            @Field("key_api") String token,
            @Field("iduser") int userId,
            @Field("id_pro") int productId,
            @Field("time_visit") int timeVisit
    );
    @FormUrlEncoded
    @POST("api_code.php?a=update_visit_analysis")
    Call<BaseResponse> updateVisitAnalysis(
            @Field("key_api") String token,
            @Field("iduser") int userId,
            @Field("id_visit") int visitId,
            @Field("time_visit") int timeVisit
    );
    @FormUrlEncoded
    @POST("api_code.php?a=productmain_slider")
    Call<DataResponse> getProductMainSlider(
            @Field("key_api") String apiKey
    );


    @FormUrlEncoded
    @POST("api_code.php?a=categorts_by_id")
    Call<DataResponse> getCategoriesById(
            @Field("key_api") String apiKey,
            @Field("id_parent") int idParent
    );
    @FormUrlEncoded
    @POST("api_code.php?a=list_cat_main")
    Call<DataResponse> listCatMain(
            @Field("key_api") String apiKey
    );
    @FormUrlEncoded
    @POST("api_code.php?a=products_search")
    Call<DataResponse> searchProducts(
            @Field("key_api") String apiKey,
            @Field("titlepro") String titlePro,
            @Field("id_cat_main") int idCatMain
    );
    /**
     * Every identifier here is an int, so a value not set by the caller is sent as the number the
     * caller passes, such as 0, never as an empty field.
     */
    @FormUrlEncoded
    @POST("api_code.php?a=user_license")
    Call<BaseResponse> userLicense(
            @Field("key_api") String apiKey,
            @Field("iduser") int userId,
            @Field("idcat") int categoryId,
            @Field("id_role") int roleId,
            @Field("id_cat_main") int categoryMainId,
            @Field("id_pro") int productId
    );

    /**
     * The two GET calls have no form body. For getRules, Retrofit adds select_gh to the query
     * string that already holds a=rules, and the body is decoded straight into Rule rather than a
     * wrapper.
     */
    @GET("api_code.php?a=contact_us")
    Call<DataResponse> contactUs();

    @GET("api_code.php?a=rules")
    Call<Rule> getRules(
            @Query("select_gh") int select
    );


}
