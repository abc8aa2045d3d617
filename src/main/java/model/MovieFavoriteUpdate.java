/*
 * Carries one row of MovieRepository's category_settings table. The category id and the type form
 * the key, and the favourite and lock flags are the only mutable state.
 */
package model;

/**
 * A category's stored favourite and lock flags; type 3 = movie category, 4 = series category.
 */
public class MovieFavoriteUpdate {

    private String categoryId;
    /**
     * Filled from the row's SQLite rowid when the row is read. A default setting built for a
     * missing row has 0 here, and this value is never written back to the table.
     */
    private int id;
    private boolean favorite;
    private boolean locked;
    private int type;

    public MovieFavoriteUpdate(String categoryId, int id, boolean favorite, boolean locked, int type) {
        this.categoryId = categoryId;
        this.id = id;
        this.favorite = favorite;
        this.locked = locked;
        this.type = type;
    }

    public String getCategoryId() {
        return categoryId == null ? "" : categoryId;
    }

    public int getId() {
        return id;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public int getType() {
        return type;
    }
}
