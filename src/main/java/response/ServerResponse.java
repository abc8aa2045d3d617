/*
 * Holds the activation reply's status and message together with the account details.
 * MovieRepository saves it as JSON in preferences and reads it back, and every getter returns an
 * empty string for a missing field.
 */
package response;

/**
 * The activation answer and the account it describes; only status "ok" is an accepted login.
 */
public class ServerResponse {

    private String status;
    private String message;
    private String activeType;
    private String userCode;
    private String createDate;
    private String expireDate;
    private String isTrial;
    private String maxConnections;

    /**
     * Returns an empty string rather than null when the status is absent, so comparing it with a
     * status text never throws.
     */
    public String getStatus() {
        return status == null ? "" : status;
    }

    public String getMessage() {
        return message == null ? "" : message;
    }

    public String getActiveType() {
        return activeType == null ? "" : activeType;
    }

    public String getUserCode() {
        return userCode == null ? "" : userCode;
    }

    public String getCreateDate() {
        return createDate == null ? "" : createDate;
    }

    public String getExpireDate() {
        return expireDate == null ? "" : expireDate;
    }

    public String getIsTrial() {
        return isTrial == null ? "" : isTrial;
    }

    public String getMaxConnections() {
        return maxConnections == null ? "" : maxConnections;
    }
}
