/*
 * Gson model of a product as it appears in the product lists of DataResponse. It is Serializable
 * so a whole product can be passed on in serialized form. Int fields missing from the JSON decode
 * to 0, and string fields decode to null.
 */
package ir.syvatra.syvatra1.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Product implements Serializable {
    @SerializedName("id_pro")
    private int productId;
    @SerializedName("title_pro")
    private String title;
    @SerializedName("extra")
    private String extra;
    @SerializedName("image_pro")
    private String image;
    @SerializedName("watsup_creator")
    private String whatsappCreator;
    @SerializedName("instagram_creator")
    private String instagramCreator;
    @SerializedName("telegram_creator")
    private String telegramCreator;
    @SerializedName("link_upload")
    private String linkUpload;
    @SerializedName("link_select")
    private int linkSelect;
    /**
     * roleId, category and categoryMain are ints of the same kind that userLicense sends as
     * id_role, idcat and id_cat_main.
     */
    @SerializedName("id_role")
    private int roleId;
    @SerializedName("cat")
    private int category;
    /**
     * The price is kept as the server's string, so any arithmetic on it needs parsing first.
     */
    @SerializedName("amount_pro")
    private String amount;
    @SerializedName("cat_main")
    private int categoryMain;

    public String getAmount() {
        return amount;
    }

    public int getCategory() {
        return category;
    }

    public int getCategoryMain() {
        return categoryMain;
    }

    public String getImage() {
        return image;
    }

    public int getLinkSelect() {
        return linkSelect;
    }

    public String getExtra() {
        return extra;
    }

    public int getProductId() {
        return productId;
    }

    public int getRoleId() {
        return roleId;
    }

    public String getInstagramCreator() {
        return instagramCreator;
    }

    public String getLinkUpload() {
        return linkUpload;
    }

    public String getTelegramCreator() {
        return telegramCreator;
    }

    public String getTitle() {
        return title;
    }

    public String getWhatsappCreator() {
        return whatsappCreator;
    }
}
