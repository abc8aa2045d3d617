/*
 * Static helper that sets HomeActivity's package-private viewModelFactory field from outside the
 * activity.
 */
package com.britetro.griffinplay.ui.home;

import factory.ViewModelFactory;

public final class HomeActivityInjector {


    public static void injectViewModelFactory(HomeActivity homeActivity,
                                              ViewModelFactory viewModelFactory) {
        homeActivity.viewModelFactory = viewModelFactory;
    }
}
