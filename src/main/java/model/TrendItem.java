package model;

/**
 * A trending movie or series; type is "movie" or "series".
 */
public class TrendItem {

    private String id;
    private String name;
    private String cover;
    private String type;

    public String getId() {
        return id == null ? "" : id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getCover() {
        return cover == null ? "" : cover;
    }

    public String getType() {
        return type == null ? "" : type;
    }
}
