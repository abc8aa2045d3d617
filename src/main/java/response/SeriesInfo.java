package response;

import java.util.Collections;
import java.util.List;

import model.Season;

/**
 * The series_info answer: the details and the seasons with their episodes.
 */
public class SeriesInfo {

    public model.SeriesInfo details;
    private List<Season> seasons;

    public model.SeriesInfo getDetails() {
        return details == null ? new model.SeriesInfo() : details;
    }

    public List<Season> getSeasons() {
        return seasons == null ? Collections.<Season>emptyList() : seasons;
    }
}
