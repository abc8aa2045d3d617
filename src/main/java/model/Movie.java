/*
 * Holds a movie's list fields as strings. MovieRepository stores these objects as JSON in its
 * cache and favourites tables and reads them back, and every getter replaces null with an empty
 * string.
 */
package model;

/**
 * A movie as the lists show it.
 */
public class Movie {

    private String id;
    private String name;
    private String cover;
    private String categoryId;
    private String rating;

    /**
     * The no-argument constructor lets Gson rebuild instances from the stored JSON.
     */
    public Movie() {
    }

    /**
     * MovieRepository builds placeholder movies with this and passes an empty categoryId when the
     * movie came from a details answer.
     */
    public Movie(String id, String name, String cover, String categoryId, String rating) {
        this.id = id;
        this.name = name;
        this.cover = cover;
        this.categoryId = categoryId;
        this.rating = rating;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getCover() {
        return cover == null ? "" : cover;
    }

    public String getCategoryId() {
        return categoryId == null ? "" : categoryId;
    }

    public String getRating() {
        return rating == null ? "" : rating;
    }
}
