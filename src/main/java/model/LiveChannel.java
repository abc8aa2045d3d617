/*
 * Describes one live channel: number, name, group, resolution, logo, stream link, and the current
 * and next programme guide texts. Every getter maps a null field to an empty string.
 */
package model;

public class LiveChannel {

    /**
     * Kept as text, not as a number. MovieRepository uses it as the channel's key in its
     * favourites table.
     */
    private String number;
    private String name;
    private String group;
    private String resolution;
    private String logo;
    private String link;
    private String epgNow;
    private String epgNext;

    public String getNumber() {
        return number == null ? "" : number;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getGroup() {
        return group == null ? "" : group;
    }

    public String getResolution() {
        return resolution == null ? "" : resolution;
    }

    public String getLogo() {
        return logo == null ? "" : logo;
    }

    public String getLink() {
        return link == null ? "" : link;
    }

    public String getEpgNow() {
        return epgNow == null ? "" : epgNow;
    }

    public String getEpgNext() {
        return epgNext == null ? "" : epgNext;
    }
}
