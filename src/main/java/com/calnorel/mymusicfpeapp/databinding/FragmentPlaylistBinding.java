/*
 * Binds the playlist screen layout and gives out typed, non-null references to twelve of its child
 * views plus the root. There are two ways in: the inflate methods inflate
 * R.layout.fragment_playlist and pass the new tree to bind, or a caller can pass a tree it already
 * holds straight to bind. bind looks up the ids in a fixed order and only builds the object once
 * all twelve are found. A live instance therefore never holds a null view, and a missing id ends
 * in an exception instead.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calnorel.mymusicfpeapp.R;

public final class FragmentPlaylistBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind casts the incoming view to FrameLayout, so a root of any other
   * type fails with a ClassCastException before an instance exists.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout btnCreate;

  @NonNull
  public final TextView btnCreateNew;

  @NonNull
  public final LinearLayout btnFav;

  @NonNull
  public final ImageView btnMoreFav;

  /**
   * Typed as TextView, so the view carrying this id must be a TextView or a subclass. A view of
   * another type makes the assignment in bind throw a ClassCastException.
   */
  @NonNull
  public final TextView edtSearch;

  @NonNull
  public final ImageView imageScrollToTop;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final RecyclerView rcvPlaylist;

  @NonNull
  public final SwipeRefreshLayout refresh;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView txtNumberFav;

  @NonNull
  public final LinearLayout viewSearch;

  /**
   * Private, so bind is the only way to build an instance. It receives views already checked for
   * null and stores each one once in a final field.
   */
  private FragmentPlaylistBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout btnCreate,
      @NonNull TextView btnCreateNew, @NonNull LinearLayout btnFav, @NonNull ImageView btnMoreFav,
      @NonNull TextView edtSearch, @NonNull ImageView imageScrollToTop,
      @NonNull LinearLayout layoutEmpty, @NonNull RecyclerView rcvPlaylist,
      @NonNull SwipeRefreshLayout refresh, @NonNull NestedScrollView scrollView,
      @NonNull TextView txtNumberFav, @NonNull LinearLayout viewSearch) {
    this.rootView = rootView;
    this.btnCreate = btnCreate;
    this.btnCreateNew = btnCreateNew;
    this.btnFav = btnFav;
    this.btnMoreFav = btnMoreFav;
    this.edtSearch = edtSearch;
    this.imageScrollToTop = imageScrollToTop;
    this.layoutEmpty = layoutEmpty;
    this.rcvPlaylist = rcvPlaylist;
    this.refresh = refresh;
    this.scrollView = scrollView;
    this.txtNumberFav = txtNumberFav;
    this.viewSearch = viewSearch;
  }

  /**
   * Returns the same root on every call, typed as FrameLayout rather than plain View.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach. The root's layout params from the XML are therefore not
   * applied, and the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static FragmentPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params, because attach is forced to false here. The
    // root is then added by hand when asked, so the value handed on is always the inflated root
    // rather than the parent. Passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlaylistBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id in id before searching. When a lookup returns null and breaks out of
    // this block, id still names the missing view. Lookups run in field order and stop at the
    // first miss: if btnCreate is found but btnCreateNew is not, no later id is searched and the
    // error names btnCreateNew.
    missingId: {
      id = R.id.btnCreate;
      // The search looks only at the views beneath rootView, not at rootView itself, and returns
      // null when nothing with the id is found.
      LinearLayout btnCreate = ViewBindings.findChildViewById(rootView, id);
      if (btnCreate == null) {
        break missingId;
      }

      id = R.id.btnCreateNew;
      TextView btnCreateNew = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateNew == null) {
        break missingId;
      }

      id = R.id.btnFav;
      LinearLayout btnFav = ViewBindings.findChildViewById(rootView, id);
      if (btnFav == null) {
        break missingId;
      }

      id = R.id.btnMoreFav;
      ImageView btnMoreFav = ViewBindings.findChildViewById(rootView, id);
      if (btnMoreFav == null) {
        break missingId;
      }

      id = R.id.edtSearch;
      TextView edtSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.imageScrollToTop;
      ImageView imageScrollToTop = ViewBindings.findChildViewById(rootView, id);
      if (imageScrollToTop == null) {
        break missingId;
      }

      id = R.id.layoutEmpty;
      LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.rcvPlaylist;
      RecyclerView rcvPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (rcvPlaylist == null) {
        break missingId;
      }

      id = R.id.refresh;
      SwipeRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.txtNumberFav;
      TextView txtNumberFav = ViewBindings.findChildViewById(rootView, id);
      if (txtNumberFav == null) {
        break missingId;
      }

      id = R.id.viewSearch;
      LinearLayout viewSearch = ViewBindings.findChildViewById(rootView, id);
      if (viewSearch == null) {
        break missingId;
      }

      // Reached only when every lookup above has returned a non-null view.
      return new FragmentPlaylistBinding((FrameLayout) rootView, btnCreate, btnCreateNew, btnFav,
          btnMoreFav, edtSearch, imageScrollToTop, layoutEmpty, rcvPlaylist, refresh, scrollView,
          txtNumberFav, viewSearch);
    }
    // Turns the numeric id into its resource name in package:type/entry form, so the message ends
    // with something like id/btnCreateNew. If the id has no resource name, getResourceName throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
