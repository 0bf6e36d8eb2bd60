/*
 * Gson model shared by the wallet lists of DataResponse, so each list fills only the keys it sends
 * and the rest stay null or 0. Amounts and scores arrive as strings, while codes such as
 * statusWallet and typePay are ints.
 */
package ir.syvatra.syvatra1.model;

import com.google.gson.annotations.SerializedName;

public class WalletTransaction {
    @SerializedName("sumscore")
    private String sumScore;
    @SerializedName("amount")
    private String amount;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("name_catmain")
    private String categoryName;
    @SerializedName("status_wallet")
    private int statusWallet;
    @SerializedName("title_pro")
    private String title;
    @SerializedName("type_pay")
    private int typePay;
    /**
     * The key is bound exactly as the server spells it, and changing the string would stop this
     * field from being filled.
     */
    @SerializedName("id_request_lavel_change")
    private int requestLevelChangeId;

    public String getAmount() {
        return amount;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public int getRequestLevelChangeId() {
        return requestLevelChangeId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getStatusWallet() {
        return statusWallet;
    }

    public String getSumScore() {
        return sumScore;
    }

    public String getTitle() {
        return title;
    }

    public int getTypePay() {
        return typePay;
    }
}
