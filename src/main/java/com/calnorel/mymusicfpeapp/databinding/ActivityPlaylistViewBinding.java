/*
 * Wraps the inflated activity_playlist_view layout so callers reach its eighteen child views
 * through typed final fields instead of searching the view tree each time. Both inflate overloads
 * end in bind, and a caller can also pass an already inflated root straight to bind. bind resolves
 * every child id under the root in a fixed order and calls the private constructor only after all
 * of them were found. A returned instance therefore always holds a non-null reference in every
 * field, and a missing id makes bind throw rather than return a partial object.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.calnorel.mymusicfpeapp.R;

/**
 * Binds activity_playlist_view, the track list of one playlist.
 */
public final class ActivityPlaylistViewBinding implements ViewBinding {
  /**
   * The view that bind received, cast to LinearLayout there; it is kept private and handed out
   * only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final LinearLayout bottomSong;

  @NonNull
  public final TextView btnAdd;

  @NonNull
  public final ImageView btnAddMulti;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnMore;

  @NonNull
  public final ImageView btnPlayAll;

  @NonNull
  public final ImageView btnShuffle;

  @NonNull
  public final ImageView btnSort;

  @NonNull
  public final ImageView imageScrollToTop;

  @NonNull
  public final RecyclerView rcvList;

  @NonNull
  public final AppBarLayout tabBar;

  @NonNull
  public final TextView txtArtist;

  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final TextView txtNumberSong;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final LinearLayout viewAddTrack;

  @NonNull
  public final LinearLayout viewNumberTrack;

  /**
   * Private, so bind is the only way to get an instance, and bind has already checked every
   * argument for null.
   */
  private ActivityPlaylistViewBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull LinearLayout bottomSong, @NonNull TextView btnAdd,
      @NonNull ImageView btnAddMulti, @NonNull ImageView btnBack, @NonNull ImageView btnMore,
      @NonNull ImageView btnPlayAll, @NonNull ImageView btnShuffle, @NonNull ImageView btnSort,
      @NonNull ImageView imageScrollToTop, @NonNull RecyclerView rcvList,
      @NonNull AppBarLayout tabBar, @NonNull TextView txtArtist, @NonNull TextView txtDescription,
      @NonNull TextView txtNumberSong, @NonNull TextView txtTitle,
      @NonNull LinearLayout viewAddTrack, @NonNull LinearLayout viewNumberTrack) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.bottomSong = bottomSong;
    this.btnAdd = btnAdd;
    this.btnAddMulti = btnAddMulti;
    this.btnBack = btnBack;
    this.btnMore = btnMore;
    this.btnPlayAll = btnPlayAll;
    this.btnShuffle = btnShuffle;
    this.btnSort = btnSort;
    this.imageScrollToTop = imageScrollToTop;
    this.rcvList = rcvList;
    this.tabBar = tabBar;
    this.txtArtist = txtArtist;
    this.txtDescription = txtDescription;
    this.txtNumberSong = txtNumberSong;
    this.txtTitle = txtTitle;
    this.viewAddTrack = viewAddTrack;
    this.viewNumberTrack = viewNumberTrack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view object that bind was given, not a copy, so the caller can hand it to
    // whatever hosts the layout.
    return rootView;
  }

  @NonNull
  public static ActivityPlaylistViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to resolve the root's layout_ attributes
    // against, so those attributes from the XML are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlaylistViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here while parent is still passed, so parent can supply layout
    // parameters but attaching is left to the explicit addView below; the returned root is the
    // layout's own root, never the parent.
    View root = inflater.inflate(R.layout.activity_playlist_view, parent, false);
    // Passing attachToParent as true requires a non-null parent, otherwise parent.addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child under rootView and leaves the labelled block at the first lookup
   * that returns null. For example, if btnAdd is absent, adContainer and bottomSong are found
   * first, the block is left with id equal to R.id.btnAdd, and the exception names that id; later
   * ids are never checked.
   */
  @NonNull
  public static ActivityPlaylistViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is declared outside the block so that its last assigned value survives the break and can
    // be used by the error path.
    missingId: {
      id = R.id.adContainer;
      // The result type is taken from the variable, so a view that has this id but is of another
      // class fails here with ClassCastException.
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.bottomSong;
      LinearLayout bottomSong = ViewBindings.findChildViewById(rootView, id);
      if (bottomSong == null) {
        break missingId;
      }

      id = R.id.btnAdd;
      TextView btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btnAddMulti;
      ImageView btnAddMulti = ViewBindings.findChildViewById(rootView, id);
      if (btnAddMulti == null) {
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

      id = R.id.btnPlayAll;
      ImageView btnPlayAll = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayAll == null) {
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

      id = R.id.viewAddTrack;
      LinearLayout viewAddTrack = ViewBindings.findChildViewById(rootView, id);
      if (viewAddTrack == null) {
        break missingId;
      }

      id = R.id.viewNumberTrack;
      LinearLayout viewNumberTrack = ViewBindings.findChildViewById(rootView, id);
      if (viewNumberTrack == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root class throws
      // ClassCastException even after every child was found.
      return new ActivityPlaylistViewBinding((LinearLayout) rootView, adContainer, bottomSong,
          btnAdd, btnAddMulti, btnBack, btnMore, btnPlayAll, btnShuffle, btnSort, imageScrollToTop,
          rcvList, tabBar, txtArtist, txtDescription, txtNumberSong, txtTitle, viewAddTrack,
          viewNumberTrack);
    }
    // Reached only through a break. getResourceName turns the failing numeric id into a name of
    // the form package:id/entry, so the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
