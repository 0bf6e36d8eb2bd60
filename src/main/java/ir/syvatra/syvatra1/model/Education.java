/*
 * Gson model of one education entry: a title and a link, both plain strings that stay null if
 * their key is absent.
 */
package ir.syvatra.syvatra1.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Education implements Serializable {
    @SerializedName("title_ed")
    private String title;
    @SerializedName("link_ed")
    private String link;

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }
}
