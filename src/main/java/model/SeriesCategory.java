/*
 * Holds a series category. Only the id and name have getters; MovieRepository writes the whole
 * object to its category cache as JSON through Gson and reads it back the same way.
 */
package model;

/**
 * A series category.
 */
public class SeriesCategory {

    private String id;
    private String name;
    private String parentId;
    /**
     * A boxed Boolean, so it may be null, unlike the primitive flag in VodCategory.
     */
    private Boolean locked;
    private int position;
    private String type;
    private String count;

    public SeriesCategory() {
    }

    public SeriesCategory(String id, String name, String parentId, Boolean locked, int position, String type, String count) {
        this.id = id;
        this.name = name;
        this.parentId = parentId;
        this.locked = locked;
        this.position = position;
        this.type = type;
        this.count = count;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public String getName() {
        return name == null ? "" : name;
    }
}
