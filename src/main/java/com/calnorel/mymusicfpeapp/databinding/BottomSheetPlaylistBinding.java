/*
 * Wraps the bottom_sheet_playlist layout and exposes eleven children: six LinearLayouts, two
 * ImageViews and three TextViews. inflate builds the tree from the layout resource and hands it to
 * bind; callers holding an already inflated tree can call bind directly. bind resolves all eleven
 * children in a fixed order. It then returns a binding or throws a NullPointerException naming the
 * first id it could not find. All fields are final and set only by the private constructor, so the
 * bound views never change after binding.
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

public final class BottomSheetPlaylistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnAddPlaylist;

  @NonNull
  public final LinearLayout btnAddQueue;

  @NonNull
  public final LinearLayout btnDelete;

  @NonNull
  public final LinearLayout btnPlay;

  @NonNull
  public final LinearLayout btnPlayNext;

  @NonNull
  public final LinearLayout btnRename;

  @NonNull
  public final ImageView imgDelete;

  @NonNull
  public final ImageView imgPlaylist;

  @NonNull
  public final TextView txtDelete;

  @NonNull
  public final TextView txtNumberSong;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private; bind is the only caller, and it passes only views it has already found, so none of
   * these arguments is null.
   */
  private BottomSheetPlaylistBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnAddPlaylist, @NonNull LinearLayout btnAddQueue,
      @NonNull LinearLayout btnDelete, @NonNull LinearLayout btnPlay,
      @NonNull LinearLayout btnPlayNext, @NonNull LinearLayout btnRename,
      @NonNull ImageView imgDelete, @NonNull ImageView imgPlaylist, @NonNull TextView txtDelete,
      @NonNull TextView txtNumberSong, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnAddPlaylist = btnAddPlaylist;
    this.btnAddQueue = btnAddQueue;
    this.btnDelete = btnDelete;
    this.btnPlay = btnPlay;
    this.btnPlayNext = btnPlayNext;
    this.btnRename = btnRename;
    this.imgDelete = imgDelete;
    this.imgPlaylist = imgPlaylist;
    this.txtDelete = txtDelete;
    this.txtNumberSong = txtNumberSong;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root view that bind received, narrowed to LinearLayout.
    return rootView;
  }

  @NonNull
  public static BottomSheetPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root lacks parent-derived layout
    // parameters until the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here; attaching happens below. When
    // attachToParent is true, parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.bottom_sheet_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetPlaylistBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // Storing id before each lookup is what lets the code after the block report the failing
      // child; the lookups run in the order the fields are declared.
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

      id = R.id.btnRename;
      LinearLayout btnRename = ViewBindings.findChildViewById(rootView, id);
      if (btnRename == null) {
        break missingId;
      }

      id = R.id.imgDelete;
      ImageView imgDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgDelete == null) {
        break missingId;
      }

      id = R.id.imgPlaylist;
      ImageView imgPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (imgPlaylist == null) {
        break missingId;
      }

      id = R.id.txtDelete;
      TextView txtDelete = ViewBindings.findChildViewById(rootView, id);
      if (txtDelete == null) {
        break missingId;
      }

      // With txtDelete found but txtNumberSong missing, the break leaves id as R.id.txtNumberSong,
      // and txtTitle is never looked up.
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

      // The cast needs the layout root to be a LinearLayout; any other root throws
      // ClassCastException after all eleven lookups have succeeded.
      return new BottomSheetPlaylistBinding((LinearLayout) rootView, btnAddPlaylist, btnAddQueue,
          btnDelete, btnPlay, btnPlayNext, btnRename, imgDelete, imgPlaylist, txtDelete,
          txtNumberSong, txtTitle);
    }
    // Reached only by a break, so id is the child whose lookup returned null; its resource name
    // becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
