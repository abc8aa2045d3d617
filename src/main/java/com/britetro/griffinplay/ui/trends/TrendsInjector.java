/*
 * Assigns the view model factory into TrendsActivity's package-private field, which
 * createViewModel reads.
 */
package com.britetro.griffinplay.ui.trends;

import factory.ViewModelFactory;

public final class TrendsInjector {


  public static void injectFactory(TrendsActivity instance,
                                   final ViewModelFactory factory) {
    instance.viewModelFactory = factory;
  }
}
