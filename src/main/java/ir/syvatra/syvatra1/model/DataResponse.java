/*
 * Shared Gson envelope for every list-returning endpoint. Each field binds one JSON key, and only
 * the keys present in a given reply are filled, so the rest stay null rather than empty. Callers
 * must use the getter that matches the request and check for null. No setters exist, so only Gson
 * writes these fields.
 */
package ir.syvatra.syvatra1.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataResponse {

    @SerializedName("slide")
    List<Slide> slides;
    /**
     * Product lists arrive under four separate keys (pro_offline, procattejari, promain,
     * prosearch), each with its own getter even though they share the Product type.
     */
    @SerializedName("pro_offline")
    List<Product> offlineProducts;
    @SerializedName("usermsg")
    List<UserMessage> userMessages;
    @SerializedName("procattejari")
    List<Product> tejariProducts;
    /**
     * Four keys decode into WalletTransaction, so one model serves recharges, score totals, all
     * transactions and wallet costs. Any field a given key does not send stays null or 0.
     */
    @SerializedName("recharge_wallet")
    List<WalletTransaction> rechargeWallet;
    @SerializedName("checkupdate")
    List<UserInfo> checkUpdates;
    @SerializedName("sumscore")
    List<WalletTransaction> sumScores;
    @SerializedName("all_transactions")
    List<WalletTransaction> allTransactions;
    @SerializedName("cost_wallet")
    List<WalletTransaction> costWallet;
    @SerializedName("promain")
    List<Product> mainProducts;
    @SerializedName("listCatmain")
    List<CategoryMain> mainCategories;
    @SerializedName("cus")
    List<ContactInfo> contacts;
    @SerializedName("prosearch")
    List<Product> searchProducts;
    @SerializedName("education")
    List<Education> educations;
    @SerializedName("catbyid")
    List<Category> categoriesById;

    public List<CategoryMain> getMainCategories() {
        return mainCategories;
    }

    public List<Category> getCategoriesById() {
        return categoriesById;
    }

    public List<ContactInfo> getContacts() {
        return contacts;
    }

    public List<Education> getEducations() {
        return educations;
    }

    public List<WalletTransaction> getAllTransactions() {
        return allTransactions;
    }

    public List<WalletTransaction> getCostWallet() {
        return costWallet;
    }

    public List<Product> getOfflineProducts() {
        return offlineProducts;
    }

    public List<WalletTransaction> getRechargeWallet() {
        return rechargeWallet;
    }

    public List<UserMessage> getUserMessages() {
        return userMessages;
    }

    public List<Product> getTejariProducts() {
        return tejariProducts;
    }

    public List<Product> getSearchProducts() {
        return searchProducts;
    }

    public List<WalletTransaction> getSumScores() {
        return sumScores;
    }

    public List<UserInfo> getCheckUpdates() {
        return checkUpdates;
    }

    public List<Product> getMainProducts() {
        return mainProducts;
    }

    public List<Slide> getSlides() {
        return slides;
    }
}
