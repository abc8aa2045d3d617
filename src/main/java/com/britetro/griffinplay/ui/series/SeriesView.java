/*
 * Callback the series view model uses to tell its screen that categories have loaded.
 */
package com.britetro.griffinplay.ui.series;

interface SeriesView {

    void selectDefaultCategory();
}
