/*
 * Holds the fields of one movie's details answer, including extra images and four stream links.
 * MovieRepository reads the id, name, title, cover and rating from it to remember opened movies.
 */
package model;

import java.util.Collections;
import java.util.List;

/**
 * A movie's details screen.
 */
public class MovieDetails {

    private String id;
    private String name;
    private String title;
    private String director;
    private String duration;
    private String plot;
    private String cover;
    private String rating;
    private String genre;
    private String trailer;
    private List<String> images;
    private StreamLinks streamLinks;

    public String getId() {
        return id == null ? "" : id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    /**
     * Unlike the other getters, this returns the raw field, so it can be null.
     */
    public String getDirector() {
        return director;
    }

    public String getDuration() {
        return duration == null ? "" : duration;
    }

    public String getPlot() {
        return plot == null ? "" : plot;
    }

    public String getCover() {
        return cover == null ? "" : cover;
    }

    public String getRating() {
        return rating == null ? "" : rating;
    }

    public String getGenre() {
        return genre == null ? "" : genre;
    }

    public String getTrailer() {
        return trailer == null ? "" : trailer;
    }

    /**
     * A null images list comes back as an immutable empty list.
     */
    public List<String> getImages() {
        return images == null ? Collections.<String>emptyList() : images;
    }

    /**
     * When no links were set, this returns a fresh StreamLinks on each call, and its getters give
     * empty strings. Changes made to that object are not kept.
     */
    public StreamLinks getStreamLinks() {
        return streamLinks == null ? new StreamLinks() : streamLinks;
    }
}
