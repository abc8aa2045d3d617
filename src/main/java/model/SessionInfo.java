package model;

/**
 * What the login screen keeps between starts: whether the password is shown.
 */
public class SessionInfo {

    private Boolean passwordShown;

    public SessionInfo() {
    }

    public SessionInfo(Boolean passwordShown) {
        this.passwordShown = passwordShown;
    }

    public Boolean getPasswordShown() {
        return passwordShown;
    }
}
