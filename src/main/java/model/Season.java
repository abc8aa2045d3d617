/*
 * Holds a season's name and episodes. A null name reads as an empty string and a null list as an
 * immutable empty list.
 */
package model;

import java.util.Collections;
import java.util.List;

public class Season {

    private String name;
    private List<Episode> episodes;

    public String getName() {
        return name == null ? "" : name;
    }

    public List<Episode> getEpisodes() {
        return episodes == null ? Collections.<Episode>emptyList() : episodes;
    }
}
