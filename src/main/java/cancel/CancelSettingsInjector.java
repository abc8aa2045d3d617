package cancel;

import factory.ViewModelFactory;

public final class CancelSettingsInjector {

  /**
   * Sets the factory that onCreateView passes to ViewModelProviders.
   */
  public static void injectFactory(CancelSettingsFragment instance,
                                   final ViewModelFactory factory) {
    instance.viewModelFactory = factory;
  }
}
