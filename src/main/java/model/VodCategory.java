/*
 * Holds a movie category. Only the id and name have getters; MovieRepository's category cache
 * stores and restores the whole object as JSON.
 */
package model;

/**
 * A movie category.
 */
public class VodCategory {

    private String id;
    private String name;
    private String parentId;
    /**
     * A primitive, so it stays false when the JSON has no value for it.
     */
    private boolean locked;
    private int position;
    private String type;
    private String count;

    public VodCategory() {
    }

    public VodCategory(String id, String name, String parentId, boolean locked, int position, String type, String count) {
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
