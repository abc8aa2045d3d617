/*
 * Sets the activity's view-model factory from outside, before the activity creates its view model.
 */
package com.britetro.griffinplay.ui.series;

import factory.ViewModelFactory;

public final class SeriesActivityInjector {

    public static void injectViewModelFactory(SeriesActivity activity, ViewModelFactory factory) {
        activity.viewModelFactory = factory;
    }
}
