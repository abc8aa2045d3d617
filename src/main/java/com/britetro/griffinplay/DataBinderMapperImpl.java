/*
 * Builds the binding object for an inflated layout. It first checks that the root view's tag
 * matches the layout's resource name, then picks the binding class by layout id. Layouts not
 * listed yield null.
 */
package com.britetro.griffinplay;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.ChangePasswordDialogBinding;
import app.binding.FilterSpinnersBindingImpl;
import app.binding.GridPanelBinding;
import app.binding.HomeBindingImpl;
import app.binding.LivePlayerBindingImpl;
import app.binding.LoginBindingImpl;
import app.binding.MacVersionBinding;
import app.binding.MovieInfoBindingImpl;
import app.binding.MoviesPackagesBindingImpl;
import app.binding.PlayerBinding;
import app.binding.SeriesInfoBindingImpl;
import app.binding.SeriesPackagesBindingImpl;
import app.binding.SettingsNavBinding;
import app.binding.UserInfoBindingImpl;
import app.binding.VideoLoadingBinding;
import app.binding.YouTubeBinding;

/**
 * The app's layout-to-binding table: each binding layout's root carries the tag
 * "layout/<name>_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For R.layout.activity_home the expected tag is "layout/activity_home_0".
        String tag = "layout/" + view.getResources().getResourceEntryName(layoutId) + "_0";
        // A missing or different tag means the view was not inflated from this layout. The call
        // then throws IllegalArgumentException instead of building a binding over the wrong views,
        // and a null tag fails the same way.
        if (!tag.equals(view.getTag())) {
            throw new IllegalArgumentException("The tag for " + tag + " is invalid. Received: "
                    + view.getTag());
        }
        // Each case pairs one layout with its binding, so a new binding layout needs a new case
        // here or it gets null.
        switch (layoutId) {
            case R.layout.activity_home:
                return new HomeBindingImpl(component, view);
            case R.layout.activity_movies:
                return new MoviesPackagesBindingImpl(component, view);
            case R.layout.activity_series:
                return new SeriesPackagesBindingImpl(component, view);
            case R.layout.activity_movie_info:
                return new MovieInfoBindingImpl(component, view);
            case R.layout.activity_series_info:
                return new SeriesInfoBindingImpl(component, view);
            case R.layout.activity_trends:
                return new GridPanelBinding(component, view);
            case R.layout.activity_settings:
                return new SettingsNavBinding(component, view);
            case R.layout.activity_login:
                return new LoginBindingImpl(component, view);
            case R.layout.activity_live:
                return new LivePlayerBindingImpl(component, view);
            case R.layout.activity_vod_exo:
                return new PlayerBinding(component, view);
            case R.layout.activity_vod_vlc:
                return new VideoLoadingBinding(component, view);
            case R.layout.activity_youtube_player:
                return new YouTubeBinding(component, view);
            case R.layout.fragment_change_password:
                return new ChangePasswordDialogBinding(component, view);
            case R.layout.fragment_mac_version:
                return new MacVersionBinding(component, view);
            case R.layout.fragment_user_info:
                return new UserInfoBindingImpl(component, view);
            case R.layout.fragment_filter:
                return new FilterSpinnersBindingImpl(component, view);
            // Unknown layouts return null rather than throwing, leaving the decision to the
            // caller.
            default:
                return null;
        }
    }
}
