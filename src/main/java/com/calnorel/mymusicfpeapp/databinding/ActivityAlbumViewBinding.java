/*
 * Holds typed references to every view in the activity_album_view layout. These include a banner
 * ad and its container, an app bar, a song list, playback and sort buttons, text fields for title,
 * artist, description and song count, and a lower bar with its own title and artist texts.
 * Instances are made only by bind, which either inflate overload calls after inflating the layout.
 * bind checks that each view is present and returns a fully populated binding. Otherwise it
 * throws, naming the first view it could not find.
 */
package com.calnorel.mymusicfpeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.calnorel.mymusicfpeapp.R;

public final class ActivityAlbumViewBinding implements ViewBinding {
  /**
   * This is the same object as the public main field, kept private so getRoot can return it as a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  /**
   * This is the Google Mobile Ads banner view, found by id like the others.
   */
  @NonNull
  public final com.google.android.gms.ads.AdView adView;

  @NonNull
  public final LinearLayout bottomSong;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnMore;

  @NonNull
  public final ImageView btnPlay;

  @NonNull
  public final ImageView btnPlayAll;

  @NonNull
  public final ImageView btnQueue;

  @NonNull
  public final ImageView btnShuffle;

  @NonNull
  public final ImageView btnSort;

  @NonNull
  public final ImageView imageScrollToTop;

  @NonNull
  public final ImageView imgDisc;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rcvList;

  /**
   * The tabBar field is typed as the Material AppBarLayout, so the view with this id in the layout
   * must be that type or a subclass of it.
   */
  @NonNull
  public final AppBarLayout tabBar;

  @NonNull
  public final TextView txtArtist;

  @NonNull
  public final TextView txtArtistBot;

  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final TextView txtNumberSong;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtTitleBot;

  /**
   * The constructor is private, so only bind creates instances, and only after all twenty-one
   * child lookups have succeeded.
   */
  private ActivityAlbumViewBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull com.google.android.gms.ads.AdView adView,
      @NonNull LinearLayout bottomSong, @NonNull ImageView btnBack, @NonNull ImageView btnMore,
      @NonNull ImageView btnPlay, @NonNull ImageView btnPlayAll, @NonNull ImageView btnQueue,
      @NonNull ImageView btnShuffle, @NonNull ImageView btnSort,
      @NonNull ImageView imageScrollToTop, @NonNull ImageView imgDisc, @NonNull LinearLayout main,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rcvList,
      @NonNull AppBarLayout tabBar, @NonNull TextView txtArtist, @NonNull TextView txtArtistBot,
      @NonNull TextView txtDescription, @NonNull TextView txtNumberSong, @NonNull TextView txtTitle,
      @NonNull TextView txtTitleBot) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.adView = adView;
    this.bottomSong = bottomSong;
    this.btnBack = btnBack;
    this.btnMore = btnMore;
    this.btnPlay = btnPlay;
    this.btnPlayAll = btnPlayAll;
    this.btnQueue = btnQueue;
    this.btnShuffle = btnShuffle;
    this.btnSort = btnSort;
    this.imageScrollToTop = imageScrollToTop;
    this.imgDisc = imgDisc;
    this.main = main;
    this.progressBar = progressBar;
    this.rcvList = rcvList;
    this.tabBar = tabBar;
    this.txtArtist = txtArtist;
    this.txtArtistBot = txtArtistBot;
    this.txtDescription = txtDescription;
    this.txtNumberSong = txtNumberSong;
    this.txtTitle = txtTitle;
    this.txtTitleBot = txtTitleBot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlbumViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root's layout_* attributes are dropped during inflation, and the
    // view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlbumViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This inflates with attachToRoot false, so parent, when given, only supplies layout params;
    // adding to it happens below.
    View root = inflater.inflate(R.layout.activity_album_view, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws a NullPointerException here, before bind
      // runs.
      parent.addView(root);
    }
    // Both inflate overloads funnel into bind, so every path runs the same missing-view checks.
    return bind(root);
  }

  @NonNull
  public static ActivityAlbumViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in a fixed order, and each one writes id before searching. If two views are
    // missing, the one checked first is reported.
    missingId: {
      id = R.id.adContainer;
      // findChildViewById searches the views under rootView and returns null when nothing carries
      // the id, which triggers the break.
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.adView;
      com.google.android.gms.ads.AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.bottomSong;
      LinearLayout bottomSong = ViewBindings.findChildViewById(rootView, id);
      if (bottomSong == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnMore;
      ImageView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btnPlay;
      ImageView btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btnPlayAll;
      ImageView btnPlayAll = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayAll == null) {
        break missingId;
      }

      id = R.id.btnQueue;
      ImageView btnQueue = ViewBindings.findChildViewById(rootView, id);
      if (btnQueue == null) {
        break missingId;
      }

      id = R.id.btnShuffle;
      ImageView btnShuffle = ViewBindings.findChildViewById(rootView, id);
      if (btnShuffle == null) {
        break missingId;
      }

      id = R.id.btnSort;
      ImageView btnSort = ViewBindings.findChildViewById(rootView, id);
      if (btnSort == null) {
        break missingId;
      }

      id = R.id.imageScrollToTop;
      ImageView imageScrollToTop = ViewBindings.findChildViewById(rootView, id);
      if (imageScrollToTop == null) {
        break missingId;
      }

      id = R.id.imgDisc;
      ImageView imgDisc = ViewBindings.findChildViewById(rootView, id);
      if (imgDisc == null) {
        break missingId;
      }

      // main is the root itself, cast rather than searched for. A root that is not a LinearLayout
      // throws a ClassCastException here.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rcvList;
      RecyclerView rcvList = ViewBindings.findChildViewById(rootView, id);
      if (rcvList == null) {
        break missingId;
      }

      id = R.id.tabBar;
      AppBarLayout tabBar = ViewBindings.findChildViewById(rootView, id);
      if (tabBar == null) {
        break missingId;
      }

      id = R.id.txtArtist;
      TextView txtArtist = ViewBindings.findChildViewById(rootView, id);
      if (txtArtist == null) {
        break missingId;
      }

      id = R.id.txtArtistBot;
      TextView txtArtistBot = ViewBindings.findChildViewById(rootView, id);
      if (txtArtistBot == null) {
        break missingId;
      }

      id = R.id.txtDescription;
      TextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txtNumberSong;
      TextView txtNumberSong = ViewBindings.findChildViewById(rootView, id);
      if (txtNumberSong == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txtTitleBot;
      TextView txtTitleBot = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleBot == null) {
        break missingId;
      }

      // This is reached only when every lookup returned a non-null view, so all the @NonNull
      // fields hold.
      return new ActivityAlbumViewBinding((LinearLayout) rootView, adContainer, adView, bottomSong,
          btnBack, btnMore, btnPlay, btnPlayAll, btnQueue, btnShuffle, btnSort, imageScrollToTop,
          imgDisc, main, progressBar, rcvList, tabBar, txtArtist, txtArtistBot, txtDescription,
          txtNumberSong, txtTitle, txtTitleBot);
    }
    // For a missing txtTitleBot, id still holds R.id.txtTitleBot. getResourceName then yields a
    // name ending in "id/txtTitleBot", which the exception message reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
