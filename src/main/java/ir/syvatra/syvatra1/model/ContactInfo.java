/*
 * Gson model of the contact details read from the "cus" list of DataResponse. All five values are
 * strings, including both phone numbers, and any key missing from the JSON leaves its field null.
 */
package ir.syvatra.syvatra1.model;

import com.google.gson.annotations.SerializedName;

public class ContactInfo {
    @SerializedName("instagram_os")
    private String instagram;
    @SerializedName("telegram_os")
    private String telegram;
    @SerializedName("phone_1")
    private String phone1;
    @SerializedName("phone_2")
    private String phone2;
    @SerializedName("extra")
    private String extra;

    public String getExtra() {
        return extra;
    }

    public String getInstagram() {
        return instagram;
    }

    public String getPhone1() {
        return phone1;
    }

    public String getPhone2() {
        return phone2;
    }

    public String getTelegram() {
        return telegram;
    }
}
