/*
 * Gson model of a category, linked to its main category through the cat_main number. It is
 * Serializable so it can be passed through Java serialization.
 */
package ir.syvatra.syvatra1.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Category implements Serializable {
    @SerializedName("idcat")
    private int id;
    @SerializedName("cat_main")
    private int catMain;
    @SerializedName("category_name")
    private String categoryName;

    public int getCatMain() {
        return catMain;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getId() {
        return id;
    }


}
