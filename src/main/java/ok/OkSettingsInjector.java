package ok;

import factory.ViewModelFactory;

public final class OkSettingsInjector {

  /**
   * Sets the factory that onCreateView passes to ViewModelProviders.
   */
  public static void injectFactory(OkSettingsFragment instance,
                                   final ViewModelFactory factory) {
    instance.viewModelFactory = factory;
  }
}
