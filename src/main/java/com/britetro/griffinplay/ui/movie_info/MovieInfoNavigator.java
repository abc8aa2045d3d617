/*
 * Actions MovieInfoViewModel forwards to its screen: play, favorite toggle and trailer.
 */
package com.britetro.griffinplay.ui.movie_info;

interface MovieInfoNavigator {

    void play();

    void toggleFavorite();

    void showTrailer();
}
