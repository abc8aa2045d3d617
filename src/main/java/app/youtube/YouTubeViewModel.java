package app.youtube;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import base.BaseViewModel;
import data.SchedulerProvider;
import utils.MovieRepository;

/**
 * View model of the trailer screen: turns a trailer link into a YouTube video id.
 */
public class YouTubeViewModel extends BaseViewModel<Object> {

    private static final Pattern BARE_ID = Pattern.compile("[A-Za-z0-9_-]{11}");
    private static final Pattern WATCH_LINK = Pattern.compile(
            "(?:https?://)?(?:www\\.|m\\.)?youtube\\.com/watch\\?(?:[^#]*&)?v=([A-Za-z0-9_-]{11})(?:[&#].*)?");
    private static final Pattern SHORT_LINK = Pattern.compile(
            "(?:https?://)?youtu\\.be/([A-Za-z0-9_-]{11})(?:[?&#].*)?");

    public YouTubeViewModel(SchedulerProvider schedulerProvider, MovieRepository movieRepository) {
        super(schedulerProvider, movieRepository);
    }

    /**
     * Returns the id of a watch address (?v=ID), a youtu.be/ID address or a bare 11-character id;
     * null for anything else.
     */
    public static String extractVideoId(String link) {
        if (link == null) {
            return null;
        }
        String trimmed = link.trim();
        if (BARE_ID.matcher(trimmed).matches()) {
            return trimmed;
        }
        Matcher watch = WATCH_LINK.matcher(trimmed);
        if (watch.matches()) {
            return watch.group(1);
        }
        Matcher shortLink = SHORT_LINK.matcher(trimmed);
        if (shortLink.matches()) {
            return shortLink.group(1);
        }
        return null;
    }
}
