/*
 * Wraps the bottom_sheet_more layout and exposes fifteen children: seven LinearLayouts, four
 * ImageViews, one plain View and three TextViews. inflate turns the layout resource into a view
 * tree and passes it to bind, and bind may also be called on an existing tree. bind checks the
 * fifteen children in a fixed order and constructs the binding only when all of them are found.
 * Once an instance exists, every public field is therefore non-null, and the fields are final, so
 * they keep pointing at the same views.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calnorel.mymusicfpeapp.R;

public final class BottomSheetMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnAddPlaylist;

  @NonNull
  public final LinearLayout btnAddQueue;

  @NonNull
  public final LinearLayout btnDelete;

  /**
   * btnFavorite and btnInfo are ImageViews, unlike the LinearLayout btn fields, so code that
   * handles the btn fields alike must allow for the two types.
   */
  @NonNull
  public final ImageView btnFavorite;

  @NonNull
  public final ImageView btnInfo;

  @NonNull
  public final LinearLayout btnPlay;

  @NonNull
  public final LinearLayout btnPlayNext;

  @NonNull
  public final LinearLayout btnRemoveFromPlaylist;

  @NonNull
  public final LinearLayout btnShare;

  @NonNull
  public final ImageView dot;

  @NonNull
  public final ImageView imgTitle;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View strokeRemove;

  @NonNull
  public final TextView txtArtist;

  @NonNull
  public final TextView txtDuration;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private; its only caller is bind, which passes the fifteen views in declaration order once all
   * of them are found.
   */
  private BottomSheetMoreBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnAddPlaylist, @NonNull LinearLayout btnAddQueue,
      @NonNull LinearLayout btnDelete, @NonNull ImageView btnFavorite, @NonNull ImageView btnInfo,
      @NonNull LinearLayout btnPlay, @NonNull LinearLayout btnPlayNext,
      @NonNull LinearLayout btnRemoveFromPlaylist, @NonNull LinearLayout btnShare,
      @NonNull ImageView dot, @NonNull ImageView imgTitle, @NonNull View strokeRemove,
      @NonNull TextView txtArtist, @NonNull TextView txtDuration, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnAddPlaylist = btnAddPlaylist;
    this.btnAddQueue = btnAddQueue;
    this.btnDelete = btnDelete;
    this.btnFavorite = btnFavorite;
    this.btnInfo = btnInfo;
    this.btnPlay = btnPlay;
    this.btnPlayNext = btnPlayNext;
    this.btnRemoveFromPlaylist = btnRemoveFromPlaylist;
    this.btnShare = btnShare;
    this.dot = dot;
    this.imgTitle = imgTitle;
    this.strokeRemove = strokeRemove;
    this.txtArtist = txtArtist;
    this.txtDuration = txtDuration;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached; the caller decides where to add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and then adding by hand keeps one path for both cases,
    // while parent still supplies layout parameters. A true attachToParent with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.bottom_sheet_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetMoreBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // Each step stores the id before its lookup, so a break leaves id naming exactly the child
      // that was not found.
      id = R.id.btnAddPlaylist;
      LinearLayout btnAddPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (btnAddPlaylist == null) {
        break missingId;
      }

      id = R.id.btnAddQueue;
      LinearLayout btnAddQueue = ViewBindings.findChildViewById(rootView, id);
      if (btnAddQueue == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      LinearLayout btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnFavorite;
      // The assignment needs no cast because findChildViewById is generic; a view with this id but
      // of another class would fail with ClassCastException here rather than returning null.
      ImageView btnFavorite = ViewBindings.findChildViewById(rootView, id);
      if (btnFavorite == null) {
        break missingId;
      }

      id = R.id.btnInfo;
      ImageView btnInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnInfo == null) {
        break missingId;
      }

      id = R.id.btnPlay;
      LinearLayout btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btnPlayNext;
      LinearLayout btnPlayNext = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayNext == null) {
        break missingId;
      }

      id = R.id.btnRemoveFromPlaylist;
      LinearLayout btnRemoveFromPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveFromPlaylist == null) {
        break missingId;
      }

      id = R.id.btnShare;
      LinearLayout btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.dot;
      ImageView dot = ViewBindings.findChildViewById(rootView, id);
      if (dot == null) {
        break missingId;
      }

      id = R.id.imgTitle;
      ImageView imgTitle = ViewBindings.findChildViewById(rootView, id);
      if (imgTitle == null) {
        break missingId;
      }

      id = R.id.strokeRemove;
      // Looked up as plain View, so a view of any class carrying this id passes the check.
      View strokeRemove = ViewBindings.findChildViewById(rootView, id);
      if (strokeRemove == null) {
        break missingId;
      }

      id = R.id.txtArtist;
      TextView txtArtist = ViewBindings.findChildViewById(rootView, id);
      if (txtArtist == null) {
        break missingId;
      }

      id = R.id.txtDuration;
      TextView txtDuration = ViewBindings.findChildViewById(rootView, id);
      if (txtDuration == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root throws
      // ClassCastException even after all fifteen lookups have passed.
      return new BottomSheetMoreBinding((LinearLayout) rootView, btnAddPlaylist, btnAddQueue,
          btnDelete, btnFavorite, btnInfo, btnPlay, btnPlayNext, btnRemoveFromPlaylist, btnShare,
          dot, imgTitle, strokeRemove, txtArtist, txtDuration, txtTitle);
    }
    // If both btnShare and dot are missing, id is R.id.btnShare here, because btnShare is checked
    // first and the lookups after it never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
