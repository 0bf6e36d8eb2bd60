/*
 * Gson-mapped reply that carries only the server's "msg" text.
 */
package ir.syvatra.syvatra1.api;

import com.google.gson.annotations.SerializedName;

public class BaseResponse {
    @SerializedName("msg")
    private String message;

    public String getMessage() {
        return message;
    }
}
