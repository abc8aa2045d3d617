// Stands in for dagger-android-support's HasSupportFragmentInjector (served only over the old support Fragment), over androidx's Fragment.
package dagger.android.support;

import androidx.fragment.app.Fragment;

import dagger.android.AndroidInjector;

public interface HasSupportFragmentInjector {

    AndroidInjector<Fragment> supportFragmentInjector();
}
