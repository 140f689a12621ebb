/*
 * Binds the views of the bottom_sheet_add_playlist layout to typed final fields. Among them are
 * two TextViews and two LinearLayouts with btn names, a RecyclerView and a NestedScrollView.
 * inflate creates the tree from the layout resource and hands it to bind, and bind can also be
 * called on a tree the caller already has. bind searches each id in a fixed order and either
 * returns an instance with every field non-null or throws, naming the first id that was not found.
 */
package com.calnorel.mymusicfpeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calnorel.mymusicfpeapp.R;

public final class BottomSheetAddPlaylistBinding implements ViewBinding {
  /**
   * Held only so getRoot can return it; unlike the other layouts' bindings, no main field aliases
   * it here.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final LinearLayout btnCreatePlaylist;

  @NonNull
  public final TextView btnDone;

  @NonNull
  public final LinearLayout btnFav;

  @NonNull
  public final ImageView icFav;

  @NonNull
  public final ImageView imgPlaylist;

  @NonNull
  public final RecyclerView rcvPlaylist;

  @NonNull
  public final TextView txtNumberSong;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final LinearLayout viewBottom;

  /**
   * The view found under R.id.viewScroll must be a NestedScrollView or a subclass. Any other type
   * makes the assignment in bind throw ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final NestedScrollView viewScroll;

  private BottomSheetAddPlaylistBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCancel, @NonNull LinearLayout btnCreatePlaylist,
      @NonNull TextView btnDone, @NonNull LinearLayout btnFav, @NonNull ImageView icFav,
      @NonNull ImageView imgPlaylist, @NonNull RecyclerView rcvPlaylist,
      @NonNull TextView txtNumberSong, @NonNull TextView txtTitle, @NonNull LinearLayout viewBottom,
      @NonNull NestedScrollView viewScroll) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnCreatePlaylist = btnCreatePlaylist;
    this.btnDone = btnDone;
    this.btnFav = btnFav;
    this.icFav = icFav;
    this.imgPlaylist = imgPlaylist;
    this.rcvPlaylist = rcvPlaylist;
    this.txtNumberSong = txtNumberSong;
    this.txtTitle = txtTitle;
    this.viewBottom = viewBottom;
    this.viewScroll = viewScroll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetAddPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetAddPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's layout params; attachToRoot stays false.
    View root = inflater.inflate(R.layout.bottom_sheet_add_playlist, parent, false);
    // Precondition: when attaching, parent must not be null, or addView throws
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetAddPlaylistBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order below, and the first null result leaves the block. For example, if
    // btnDone is missing, btnCancel and btnCreatePlaylist were found, id is R.id.btnDone, and
    // btnFav onward are never searched.
    missingId: {
      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnCreatePlaylist;
      LinearLayout btnCreatePlaylist = ViewBindings.findChildViewById(rootView, id);
      if (btnCreatePlaylist == null) {
        break missingId;
      }

      id = R.id.btnDone;
      TextView btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btnFav;
      LinearLayout btnFav = ViewBindings.findChildViewById(rootView, id);
      if (btnFav == null) {
        break missingId;
      }

      id = R.id.icFav;
      ImageView icFav = ViewBindings.findChildViewById(rootView, id);
      if (icFav == null) {
        break missingId;
      }

      id = R.id.imgPlaylist;
      ImageView imgPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (imgPlaylist == null) {
        break missingId;
      }

      id = R.id.rcvPlaylist;
      RecyclerView rcvPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (rcvPlaylist == null) {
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

      id = R.id.viewBottom;
      LinearLayout viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      // Last lookup: once viewScroll is found, every field of the constructor is known to be
      // non-null.
      id = R.id.viewScroll;
      NestedScrollView viewScroll = ViewBindings.findChildViewById(rootView, id);
      if (viewScroll == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a LinearLayout throws
      // ClassCastException here, after all lookups have succeeded.
      return new BottomSheetAddPlaylistBinding((LinearLayout) rootView, btnCancel,
          btnCreatePlaylist, btnDone, btnFav, icFav, imgPlaylist, rcvPlaylist, txtNumberSong,
          txtTitle, viewBottom, viewScroll);
    }
    // Runs only after a break; id is then the id whose lookup returned null, and its resource name
    // goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
