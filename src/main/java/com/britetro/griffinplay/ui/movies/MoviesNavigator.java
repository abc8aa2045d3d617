/*
 * Callback MoviesViewModel uses to have the screen pick an initial category once categories are
 * published.
 */
package com.britetro.griffinplay.ui.movies;

interface MoviesNavigator {

    void selectFirstCategory();
}
