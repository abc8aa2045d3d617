/*
 * onCreate captures the binding, wires the buttons and shows the account page first. Each click
 * builds a new fragment and replaces whatever is in fragment_container without adding it to the
 * back stack, so a page's state is not kept across switches. The activity also returns the
 * injected fragment injector so Dagger can inject its fragments.
 */
package com.britetro.griffinplay.ui.settings;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import app.binding.OptionsBinding;

import factory.ViewModelFactory;

import com.britetro.griffinplay.R;

import base.BaseActivity;

import cancel.CancelSettingsFragment;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.HasSupportFragmentInjector;

import ok.OkSettingsFragment;

import app.settings.SettingsViewModel;

import primary.PrimarySettingsFragment;

import secondary.SecondarySettingsFragment;

/**
 * Hosts four settings pages in one container, switched by the account, player, parental and advanced
 * buttons.
 */
public class SettingsActivity extends BaseActivity<OptionsBinding,SettingsViewModel> implements HasSupportFragmentInjector {

    /**
     * Assigned by SettingsInjector and returned from supportFragmentInjector; it is null until
     * then.
     */
    DispatchingAndroidInjector<Fragment> fragmentNavigator;
    OptionsBinding binding;
    ViewModelFactory viewModelFactory;
    SettingsViewModel viewModel;

    @Override
    public int getBindingVariable() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding=getViewDataBinding();
      setupListeners();
    }


    @Override
    public SettingsViewModel createViewModel() {
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(SettingsViewModel.class);
        return viewModel;
    }
    @Override
    public AndroidInjector<Fragment> supportFragmentInjector() {
        return fragmentNavigator;
    }
    /**
     * Returns true when a replace was committed, false for a null fragment.
     */
    private boolean showFragment(Fragment fragment){
    if(fragment!=null){
       // commit schedules the transaction, so the new fragment is attached later on the main
       // thread, not before this method returns.
       getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container,fragment)
               .commit();
    return true;
  }
   return false;
  }

    private void setupListeners(){
        // The account page is shown as soon as the screen opens.
        showFragment(new PrimarySettingsFragment());
        // Each click creates a new instance, so a page opened again starts fresh.
        binding.accountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(new PrimarySettingsFragment());
            }
        });
        binding.playerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFragment(new OkSettingsFragment());
            }
        });
        binding.parentalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFragment(new CancelSettingsFragment());
            }
        });
        binding.advancedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFragment(new SecondarySettingsFragment());
            }
        });
    }
}
