/*
 * Gson model of a user message and the admin's answer. The status is an int, and both timestamps
 * are kept as the server's strings.
 */
package ir.syvatra.syvatra1.model;

import com.google.gson.annotations.SerializedName;

public class UserMessage{
    /**
     * answer stays null when the JSON has no answer_admin key.
     */
    @SerializedName("answer_admin")
    private String answer;
    @SerializedName("content_msg_user")
    private String content;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("status_msg")
    private int status;
    @SerializedName("updated_at")
    private String updatedAt;

    public String getAnswer() {
        return answer;
    }

    public String getContent() {
        return content;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public int getStatus() {
        return status;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }
}
