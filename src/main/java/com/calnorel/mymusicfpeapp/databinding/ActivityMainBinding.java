/*
 * Gives typed references to ten views of activity_main plus its DrawerLayout root. inflate builds
 * the tree and calls bind, which finds each view by id below the root and takes the drawer from
 * the root itself. bind then either builds an instance through the private constructor or throws
 * naming the first id without a view.
 */
package com.calnorel.mymusicfpeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.calnorel.mymusicfpeapp.R;

/**
 * Binds activity_main. Its root is the DrawerLayout itself, exposed again as drawerLayout.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final LinearLayout bottomSong;

  @NonNull
  public final ImageView btnMenu;

  @NonNull
  public final ImageView btnPlay;

  @NonNull
  public final ImageView btnTheme;

  /**
   * The same object as rootView; it is public so callers get the drawer without a separate lookup.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  /**
   * Material NavigationView; a view with this id of another class makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView txtArtistBot;

  @NonNull
  public final TextView txtTitleBot;

  /**
   * A ViewPager2 shows no page until its owner sets an adapter.
   */
  @NonNull
  public final ViewPager2 viewPager;

  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull FrameLayout adContainer,
      @NonNull LinearLayout bottomSong, @NonNull ImageView btnMenu, @NonNull ImageView btnPlay,
      @NonNull ImageView btnTheme, @NonNull DrawerLayout drawerLayout,
      @NonNull NavigationView navigationView, @NonNull TabLayout tabLayout,
      @NonNull TextView txtArtistBot, @NonNull TextView txtTitleBot,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.bottomSong = bottomSong;
    this.btnMenu = btnMenu;
    this.btnPlay = btnPlay;
    this.btnTheme = btnTheme;
    this.drawerLayout = drawerLayout;
    this.navigationView = navigationView;
    this.tabLayout = tabLayout;
    this.txtArtistBot = txtArtistBot;
    this.txtTitleBot = txtTitleBot;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the DrawerLayout's own layout_ attributes yield no LayoutParams until
    // it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the DrawerLayout rather than the parent; addView
    // attaches it afterwards when asked.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Every lookup sets id first, so breaking out on a null leaves id naming the missing view for
    // the message below. The first missing id in this order is the one reported.
    missingId: {
      id = R.id.adContainer;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.bottomSong;
      LinearLayout bottomSong = ViewBindings.findChildViewById(rootView, id);
      if (bottomSong == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ImageView btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btnPlay;
      ImageView btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btnTheme;
      ImageView btnTheme = ViewBindings.findChildViewById(rootView, id);
      if (btnTheme == null) {
        break missingId;
      }

      // The drawer is the root itself, which a search under rootView would not return, so it is
      // cast instead of looked up. This step leaves id alone and cannot break. A root that is not
      // a DrawerLayout throws ClassCastException here, after the first five lookups have passed.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.navigationView;
      NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.txtArtistBot;
      TextView txtArtistBot = ViewBindings.findChildViewById(rootView, id);
      if (txtArtistBot == null) {
        break missingId;
      }

      id = R.id.txtTitleBot;
      TextView txtTitleBot = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleBot == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // rootView is cast again for the root field. It is the same object as drawerLayout, so both
      // fields refer to one view.
      return new ActivityMainBinding((DrawerLayout) rootView, adContainer, bottomSong, btnMenu,
          btnPlay, btnTheme, drawerLayout, navigationView, tabLayout, txtArtistBot, txtTitleBot,
          viewPager);
    }
    // getResourceName gives a name ending in, for example, :id/navigationView. Because id is never
    // set for the root, the drawer never appears in this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
