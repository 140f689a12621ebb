/*
 * Gives typed, non-null access to the views of the activity_search_online layout, among them an
 * EditText, a RecyclerView, three ProgressBars and several ImageViews, TextViews and
 * LinearLayouts. inflate builds the tree from the layout resource and hands it to bind, and bind
 * can also be called alone on a tree that already exists. bind resolves each child id in a fixed
 * order and either returns an instance with every field set or throws on the first id it cannot
 * find. The binding only holds the views; it sets no listeners, text or visibility on them.
 */
package com.calnorel.mymusicfpeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calnorel.mymusicfpeapp.R;

public final class ActivitySearchOnlineBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object that bind also stores in main.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomSong;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final ImageView btnPlay;

  @NonNull
  public final ImageView btnQueue;

  @NonNull
  public final EditText edtSearch;

  @NonNull
  public final ImageView imageDeleteText;

  @NonNull
  public final ImageView imgDisc;

  @NonNull
  public final LinearLayout layoutEmpty;

  /**
   * The root itself, not a child found by id, so it can never be missing the way the other fields
   * can.
   */
  @NonNull
  public final LinearLayout main;

  /**
   * Each of the three ProgressBar fields is resolved by its own id. The layout must contain all
   * three, even if only some are shown at a time, or bind throws.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar progressLoadMore;

  @NonNull
  public final ProgressBar progressSearching;

  @NonNull
  public final RecyclerView recyclerViewList;

  @NonNull
  public final TextView txtArtistBot;

  @NonNull
  public final TextView txtTitleBot;

  @NonNull
  public final LinearLayout viewSearch;

  private ActivitySearchOnlineBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomSong, @NonNull TextView btnCancel, @NonNull ImageView btnPlay,
      @NonNull ImageView btnQueue, @NonNull EditText edtSearch, @NonNull ImageView imageDeleteText,
      @NonNull ImageView imgDisc, @NonNull LinearLayout layoutEmpty, @NonNull LinearLayout main,
      @NonNull ProgressBar progressBar, @NonNull ProgressBar progressLoadMore,
      @NonNull ProgressBar progressSearching, @NonNull RecyclerView recyclerViewList,
      @NonNull TextView txtArtistBot, @NonNull TextView txtTitleBot,
      @NonNull LinearLayout viewSearch) {
    this.rootView = rootView;
    this.bottomSong = bottomSong;
    this.btnCancel = btnCancel;
    this.btnPlay = btnPlay;
    this.btnQueue = btnQueue;
    this.edtSearch = edtSearch;
    this.imageDeleteText = imageDeleteText;
    this.imgDisc = imgDisc;
    this.layoutEmpty = layoutEmpty;
    this.main = main;
    this.progressBar = progressBar;
    this.progressLoadMore = progressLoadMore;
    this.progressSearching = progressSearching;
    this.recyclerViewList = recyclerViewList;
    this.txtArtistBot = txtArtistBot;
    this.txtTitleBot = txtTitleBot;
    this.viewSearch = viewSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchOnlineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchOnlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root's layout params can be built; attachToRoot stays false,
    // and any attaching is done by the explicit addView below.
    View root = inflater.inflate(R.layout.activity_search_online, parent, false);
    // attachToParent true with a null parent fails here with NullPointerException, before bind
    // runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchOnlineBinding bind(@NonNull View rootView) {
    int id;
    // On any null lookup, break jumps past the constructor call. For example, if edtSearch is
    // absent, the earlier lookups (bottomSong to btnQueue) have succeeded, id is R.id.edtSearch,
    // and the lookups from imageDeleteText onward are never tried.
    missingId: {
      id = R.id.bottomSong;
      LinearLayout bottomSong = ViewBindings.findChildViewById(rootView, id);
      if (bottomSong == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnPlay;
      ImageView btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btnQueue;
      ImageView btnQueue = ViewBindings.findChildViewById(rootView, id);
      if (btnQueue == null) {
        break missingId;
      }

      id = R.id.edtSearch;
      EditText edtSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.imageDeleteText;
      ImageView imageDeleteText = ViewBindings.findChildViewById(rootView, id);
      if (imageDeleteText == null) {
        break missingId;
      }

      id = R.id.imgDisc;
      ImageView imgDisc = ViewBindings.findChildViewById(rootView, id);
      if (imgDisc == null) {
        break missingId;
      }

      id = R.id.layoutEmpty;
      LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      // Cast with no check: a root that is not a LinearLayout throws ClassCastException here,
      // after the first eight lookups have already succeeded.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressLoadMore;
      ProgressBar progressLoadMore = ViewBindings.findChildViewById(rootView, id);
      if (progressLoadMore == null) {
        break missingId;
      }

      id = R.id.progressSearching;
      ProgressBar progressSearching = ViewBindings.findChildViewById(rootView, id);
      if (progressSearching == null) {
        break missingId;
      }

      id = R.id.recyclerViewList;
      RecyclerView recyclerViewList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewList == null) {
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

      id = R.id.viewSearch;
      LinearLayout viewSearch = ViewBindings.findChildViewById(rootView, id);
      if (viewSearch == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is passed twice, once as the private
      // rootView and once as main.
      return new ActivitySearchOnlineBinding((LinearLayout) rootView, bottomSong, btnCancel,
          btnPlay, btnQueue, edtSearch, imageDeleteText, imgDisc, layoutEmpty, main, progressBar,
          progressLoadMore, progressSearching, recyclerViewList, txtArtistBot, txtTitleBot,
          viewSearch);
    }
    // id is definitely assigned before every break, which lets this line read it and look up the
    // resource name of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
