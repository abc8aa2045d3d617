/*
 * Holds the descriptive fields of a series details answer. MovieRepository reads the title, cover
 * and rating to build a remembered Series. Every getter except getDirector replaces null with an
 * empty string or an empty list.
 */
package model;

import java.util.Collections;
import java.util.List;

/**
 * A series' details screen, without its seasons.
 */
public class SeriesInfo {

    private String title;
    private String genre;
    private String cast;
    private String duration;
    private String cover;
    private String plot;
    private String rating;
    private String trailer;
    private String director;
    private List<String> backdropPaths;

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getGenre() {
        return genre == null ? "" : genre;
    }

    public String getCast() {
        return cast == null ? "" : cast;
    }

    public String getDuration() {
        return duration == null ? "" : duration;
    }

    public String getCover() {
        return cover == null ? "" : cover;
    }

    public String getPlot() {
        return plot == null ? "" : plot;
    }

    public String getRating() {
        return rating == null ? "" : rating;
    }

    public String getTrailer() {
        return trailer == null ? "" : trailer;
    }

    /**
     * Returns the field as it is, so callers may get null.
     */
    public String getDirector() {
        return director;
    }

    /**
     * A null list comes back as an immutable empty list, which must not be modified.
     */
    public List<String> getBackdropPaths() {
        return backdropPaths == null ? Collections.<String>emptyList() : backdropPaths;
    }
}
