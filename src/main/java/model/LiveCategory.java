/*
 * Pairs a category id and name with its channel list, and returns empty strings and an empty list
 * in place of nulls.
 */
package model;

import java.util.Collections;
import java.util.List;

/**
 * A live TV or radio category with its channels.
 */
public class LiveCategory {

    private String id;
    private String name;
    /**
     * Neither the constructor nor any setter assigns this field. While it is null, getChannels
     * returns an immutable empty list, so callers must not add to the result.
     */
    private List<LiveChannel> channels;

    public LiveCategory(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public List<LiveChannel> getChannels() {
        return channels == null ? Collections.<LiveChannel>emptyList() : channels;
    }
}
