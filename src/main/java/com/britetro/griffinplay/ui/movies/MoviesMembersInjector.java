/*
 * Assigns MoviesActivity's package-private viewModelFactory, which must be set before the activity
 * builds its view model.
 */
package com.britetro.griffinplay.ui.movies;

import factory.ViewModelFactory;

public final class MoviesMembersInjector {
    public static void injectViewModelFactory(MoviesActivity instance,
            ViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
