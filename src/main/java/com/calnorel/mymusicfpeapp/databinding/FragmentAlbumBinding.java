/*
 * Gathers the scroll-to-top image, refresh container, list and empty-state section of
 * fragment_album into one object built by bind. The empty-state section is reached through a
 * LayoutEmptyBinding created during the same pass over the ids. Both inflate overloads finish in
 * bind, and a returned instance always has every field set.
 */
package com.calnorel.mymusicfpeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calnorel.mymusicfpeapp.R;

/**
 * Binds fragment_album. The empty state is held as its own nested binding rather than as a plain
 * view.
 */
public final class FragmentAlbumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageScrollToTop;

  /**
   * Built inside bind from the layoutEmpty child; its own fields come from whatever
   * LayoutEmptyBinding.bind resolves under that child.
   */
  @NonNull
  public final LayoutEmptyBinding layoutEmpty;

  @NonNull
  public final SwipeRefreshLayout layoutRefresh;

  @NonNull
  public final RecyclerView rcvList;

  private FragmentAlbumBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageScrollToTop,
      @NonNull LayoutEmptyBinding layoutEmpty, @NonNull SwipeRefreshLayout layoutRefresh,
      @NonNull RecyclerView rcvList) {
    this.rootView = rootView;
    this.imageScrollToTop = imageScrollToTop;
    this.layoutEmpty = layoutEmpty;
    this.layoutRefresh = layoutRefresh;
    this.rcvList = rcvList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false, with attaching done by addView below; attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlbumBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The lookup order is imageScrollToTop, layoutEmpty, layoutRefresh, rcvList, and the first
    // missing one is the one reported.
    missingId: {
      id = R.id.imageScrollToTop;
      ImageView imageScrollToTop = ViewBindings.findChildViewById(rootView, id);
      if (imageScrollToTop == null) {
        break missingId;
      }

      id = R.id.layoutEmpty;
      // Looked up as a plain View because only its presence is checked here; its children are
      // resolved by the nested bind on the next step.
      View layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }
      // The nested bind runs before layoutRefresh and rcvList are checked, so any failure it
      // raises surfaces ahead of theirs.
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

      // Passes the nested binding rather than the raw layoutEmpty view, and requires the root to
      // be a LinearLayout.
      return new FragmentAlbumBinding((LinearLayout) rootView, imageScrollToTop,
          binding_layoutEmpty, layoutRefresh, rcvList);
    }
    // Reached only by a break; if layoutEmpty is missing, id equals R.id.layoutEmpty and the
    // nested bind never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
