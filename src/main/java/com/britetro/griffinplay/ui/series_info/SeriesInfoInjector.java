/*
 * Assigns the view model factory into SeriesInfoActivity's package-private field from outside the
 * activity.
 */
package com.britetro.griffinplay.ui.series_info;

import factory.ViewModelFactory;

public final class SeriesInfoInjector {

    public static void injectFactory(SeriesInfoActivity activity, ViewModelFactory factory) {
        activity.viewModelFactory = factory;
    }


}
