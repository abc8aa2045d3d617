package w5;

/**
 * What the login screen keeps between starts: whether the password is shown.
 */
public class SessionInfo {

    private Boolean toggleChecked;

    public SessionInfo() {
    }

    public SessionInfo(Boolean toggleChecked) {
        this.toggleChecked = toggleChecked;
    }

    public Boolean getToggleChecked() {
        return toggleChecked;
    }
}
