/*
 * Holds one episode's id, name and link, and each getter turns a null field into an empty string.
 */
package model;

public class Episode {

    private String id;
    private String name;
    public String link;

    public String getId() {
        return id == null ? "" : id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getLink() {
        return link == null ? "" : link;
    }
}
