/*
 * Gson model of the user record returned under "checkupdate". It combines identity (id, display
 * name, token), app version data (versionApp, linkDownload) and access data (blockUser, roles,
 * roleType, roleUser, categories).
 */
package ir.syvatra.syvatra1.model;

import com.google.gson.annotations.SerializedName;

public class UserInfo {
    @SerializedName("display_name")
    private String displayName;
    @SerializedName("id_user")
    private int userId;
    @SerializedName("version_app")
    private int versionApp;
    @SerializedName("link_download")
    private String linkDownload;
    @SerializedName("token")
    private String token;
    /**
     * blockUser and roleUser are int codes, while roles and categories arrive as raw strings. A
     * missing int reads as 0, so a real 0 cannot be told apart from an absent key.
     */
    @SerializedName("block_user")
    private int blockUser;
    @SerializedName("roles")
    private String roles;
    @SerializedName("role_type")
    private String roleType;
    @SerializedName("role_user")
    private int roleUser;
    @SerializedName("categories")
    private String categories;

    public int getBlockUser() {
        return blockUser;
    }

    public String getCategories() {
        return categories;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getUserId() {
        return userId;
    }

    public String getLinkDownload() {
        return linkDownload;
    }

    public String getRoleType() {
        return roleType;
    }

    public int getRoleUser() {
        return roleUser;
    }

    public String getRoles() {
        return roles;
    }

    public String getToken() {
        return token;
    }

    public int getVersionApp() {
        return versionApp;
    }
}
