/*
 * Gson model holding the rules text that getRules returns directly.
 */
package ir.syvatra.syvatra1.model;

import com.google.gson.annotations.SerializedName;

public class Rule {
    @SerializedName("rule")
    private String rule;

    public String getRule() {
        return rule;
    }
}
