/*
 * Gson model of one slider entry, holding its "images" string.
 */
package ir.syvatra.syvatra1.model;

import com.google.gson.annotations.SerializedName;

public class Slide {
    @SerializedName("images")
    private String images;

    public String getImages() {
        return images;
    }
}
