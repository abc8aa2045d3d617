/*
 * Screen transitions HomeViewModel requests, implemented by HomeActivity.
 */
package com.britetro.griffinplay.ui.home;

interface HomeNavigator {
    void openLiveTv();

    void openRadio();

    void openTrends();

    void openSeriesList();

    void openMoviesList();

    void openSettings();
}
