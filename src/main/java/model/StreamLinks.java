package model;

/**
 * The four stream addresses of a movie, in order of preference.
 */
public class StreamLinks {

    private String firstUrl;
    private String secondUrl;
    private String thirdUrl;
    private String fourthUrl;

    public String getFirstUrl() {
        return firstUrl == null ? "" : firstUrl;
    }

    public String getSecondUrl() {
        return secondUrl == null ? "" : secondUrl;
    }

    public String getThirdUrl() {
        return thirdUrl == null ? "" : thirdUrl;
    }

    public String getFourthUrl() {
        return fourthUrl == null ? "" : fourthUrl;
    }
}
