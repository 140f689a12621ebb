/*
 * Binds one row layout with a more button and two text views, rooted in a LinearLayout. The
 * inflate methods inflate R.layout.item_add_playlist and pass the tree to bind. bind checks the
 * three ids in order and builds the object only when all are present. Otherwise it throws a
 * NullPointerException naming the first missing one.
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

public final class ItemAddPlaylistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnMore;

  @NonNull
  public final TextView txtNamePlaylist;

  @NonNull
  public final TextView txtNumberSong;

  /**
   * Private, so bind is the only source of instances. It stores the root and three checked views
   * once in final fields.
   */
  private ItemAddPlaylistBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnMore,
      @NonNull TextView txtNamePlaylist, @NonNull TextView txtNumberSong) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.txtNamePlaylist = txtNamePlaylist;
    this.txtNumberSong = txtNumberSong;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, because attach is forced to false. The root is added
    // by hand when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_add_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddPlaylistBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is stored in id before its lookup, so breaking out leaves the missing one recorded.
    // If btnMore is absent, neither text view is searched.
    missingId: {
      id = R.id.btnMore;
      ImageView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.txtNamePlaylist;
      TextView txtNamePlaylist = ViewBindings.findChildViewById(rootView, id);
      if (txtNamePlaylist == null) {
        break missingId;
      }

      id = R.id.txtNumberSong;
      TextView txtNumberSong = ViewBindings.findChildViewById(rootView, id);
      if (txtNumberSong == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, so a row whose root is another type fails here even when
      // all three views exist.
      return new ItemAddPlaylistBinding((LinearLayout) rootView, btnMore, txtNamePlaylist,
          txtNumberSong);
    }
    // Turns the recorded id into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
