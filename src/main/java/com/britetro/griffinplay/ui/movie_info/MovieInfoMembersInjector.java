/*
 * Assigns MovieInfoActivity's package-private viewModelFactory, which must be set before the
 * activity builds its view model.
 */
package com.britetro.griffinplay.ui.movie_info;

import factory.ViewModelFactory;

public final class MovieInfoMembersInjector {
    public static void injectViewModelFactory(MovieInfoActivity instance,
            ViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
