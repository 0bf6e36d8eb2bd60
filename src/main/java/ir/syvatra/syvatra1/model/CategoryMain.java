/*
 * Gson model of a main category, holding its id and display name, which are read-only once
 * decoded.
 */
package ir.syvatra.syvatra1.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CategoryMain implements Serializable {
    @SerializedName("idcat_main")
    private int id;
    @SerializedName("name_catmain")
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
