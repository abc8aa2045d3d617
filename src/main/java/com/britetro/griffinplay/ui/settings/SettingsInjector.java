/*
 * Assigns the view model factory and Dagger's fragment injector into SettingsActivity's
 * package-private fields. createViewModel reads the factory and supportFragmentInjector returns
 * the injector, so each is null until assigned here.
 */
package com.britetro.griffinplay.ui.settings;

import androidx.fragment.app.Fragment;

import factory.ViewModelFactory;

import dagger.android.DispatchingAndroidInjector;

public final class SettingsInjector {

  public static void injectFactory(SettingsActivity instance,
                                   final ViewModelFactory factory) {
    instance.viewModelFactory = factory;
  }
  public static void injectFragmentNavigator(SettingsActivity instance,
                                             final DispatchingAndroidInjector<Fragment> fragmentNavigator) {
    instance.fragmentNavigator = fragmentNavigator;
  }
}
