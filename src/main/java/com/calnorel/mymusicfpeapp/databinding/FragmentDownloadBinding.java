/*
 * Binds fragment_download's sort button, scroll-to-top image, refresh container, list, song-count
 * text, list container and empty-state section. inflate builds the view tree and optionally
 * attaches it, then bind checks all seven ids in order and wraps the empty-state child in a
 * LayoutEmptyBinding. Callers get an object whose fields are all non-null, or an exception naming
 * the first id that could not be found.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calnorel.mymusicfpeapp.R;

/**
 * Binds fragment_download. The empty state is held as its own nested binding rather than as a plain
 * view.
 */
public final class FragmentDownloadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnSort;

  @NonNull
  public final ImageView imageScrollToTop;

  /**
   * Holds the nested binding made from the layoutEmpty child, not the child view itself.
   */
  @NonNull
  public final LayoutEmptyBinding layoutEmpty;

  @NonNull
  public final SwipeRefreshLayout layoutRefresh;

  @NonNull
  public final RecyclerView rcvList;

  @NonNull
  public final TextView txtNumberSong;

  @NonNull
  public final LinearLayout viewList;

  /**
   * Private, so bind is the only entry point and argument checks happen there before this runs.
   */
  private FragmentDownloadBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnSort,
      @NonNull ImageView imageScrollToTop, @NonNull LayoutEmptyBinding layoutEmpty,
      @NonNull SwipeRefreshLayout layoutRefresh, @NonNull RecyclerView rcvList,
      @NonNull TextView txtNumberSong, @NonNull LinearLayout viewList) {
    this.rootView = rootView;
    this.btnSort = btnSort;
    this.imageScrollToTop = imageScrollToTop;
    this.layoutEmpty = layoutEmpty;
    this.layoutRefresh = layoutRefresh;
    this.rcvList = rcvList;
    this.txtNumberSong = txtNumberSong;
    this.viewList = viewList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching; attachment, if requested, happens through addView, which
    // throws when parent is null.
    View root = inflater.inflate(R.layout.fragment_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDownloadBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Checked in order: btnSort, imageScrollToTop, layoutEmpty, layoutRefresh, rcvList,
    // txtNumberSong, viewList. The first null ends the search, and only that id is reported.
    missingId: {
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

      id = R.id.layoutEmpty;
      // Only the container's presence is tested here; what lies inside it is resolved by the
      // nested bind below.
      View layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }
      // The nested bind runs before the last four lookups, so an error from it is raised before a
      // missing rcvList or viewList would be.
      LayoutEmptyBinding binding_layoutEmpty = LayoutEmptyBinding.bind(layoutEmpty);

      id = R.id.layoutRefresh;
      SwipeRefreshLayout layoutRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layoutRefresh == null) {
        break missingId;
      }

      id = R.id.rcvList;
      RecyclerView rcvList = ViewBindings.findChildViewById(rootView, id);
      if (rcvList == null) {
        break missingId;
      }

      id = R.id.txtNumberSong;
      TextView txtNumberSong = ViewBindings.findChildViewById(rootView, id);
      if (txtNumberSong == null) {
        break missingId;
      }

      id = R.id.viewList;
      LinearLayout viewList = ViewBindings.findChildViewById(rootView, id);
      if (viewList == null) {
        break missingId;
      }

      // Requires a LinearLayout root and passes the nested binding in place of the raw empty-state
      // view.
      return new FragmentDownloadBinding((LinearLayout) rootView, btnSort, imageScrollToTop,
          binding_layoutEmpty, layoutRefresh, rcvList, txtNumberSong, viewList);
    }
    // For example, if only viewList is missing, all six earlier lookups succeed and id is
    // R.id.viewList when this converts it to a name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
