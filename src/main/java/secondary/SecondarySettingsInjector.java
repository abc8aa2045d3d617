package secondary;

import factory.ViewModelFactory;

public final class SecondarySettingsInjector {

  /**
   * Sets the factory that onCreateView passes to ViewModelProviders.
   */
  public static void injectFactory(SecondarySettingsFragment instance,
                                   final ViewModelFactory factory) {
    instance.viewModelFactory = factory;
  }
}
