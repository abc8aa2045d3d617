package primary;

import factory.ViewModelFactory;

public final class PrimarySettingsInjector {

  /**
   * Sets the factory that onCreateView passes to ViewModelProviders.
   */
  public static void injectFactory(PrimarySettingsFragment instance,
                                   final ViewModelFactory factory) {
    instance.viewModelFactory = factory;
  }
}
