/*
 * Actions the series view model forwards to its screen: paging the episode list, toggling the
 * favorite and playing the trailer.
 */
package com.britetro.griffinplay.ui.series_info;

interface SeriesInfoNavigator {
    void pageUp();

    void toggleFavorite();

    void playTrailer();

    void pageDown();
}
