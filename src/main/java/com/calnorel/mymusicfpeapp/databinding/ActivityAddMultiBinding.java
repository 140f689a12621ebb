/*
 * Holds typed references to the views of the activity_add_multi layout: a back button, a title, a
 * search field, a select-all control, a list, a loading overlay and an add button. Callers get an
 * instance through either inflate overload or through bind on a view they already have. Both
 * inflate paths end in bind, which looks up each required view by id and fails on the first one it
 * cannot find. No half-filled binding is ever returned.
 */
package com.calnorel.mymusicfpeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calnorel.mymusicfpeapp.R;

public final class ActivityAddMultiBinding implements ViewBinding {
  /**
   * This is the same object as the public field main; getRoot returns it typed as a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnAddNow;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final LinearLayout btnSelectAll;

  @NonNull
  public final EditText edtSearch;

  @NonNull
  public final ImageView icSelectAll;

  @NonNull
  public final RelativeLayout loading;

  @NonNull
  public final FrameLayout main;

  @NonNull
  public final RecyclerView rcvList;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final LinearLayout viewSearch;

  /**
   * The constructor is private, so instances come only from bind, after every view has passed its
   * null check.
   */
  private ActivityAddMultiBinding(@NonNull FrameLayout rootView, @NonNull TextView btnAddNow,
      @NonNull ImageView btnBack, @NonNull LinearLayout btnSelectAll, @NonNull EditText edtSearch,
      @NonNull ImageView icSelectAll, @NonNull RelativeLayout loading, @NonNull FrameLayout main,
      @NonNull RecyclerView rcvList, @NonNull TextView txtTitle,
      @NonNull LinearLayout viewSearch) {
    this.rootView = rootView;
    this.btnAddNow = btnAddNow;
    this.btnBack = btnBack;
    this.btnSelectAll = btnSelectAll;
    this.edtSearch = edtSearch;
    this.icSelectAll = icSelectAll;
    this.loading = loading;
    this.main = main;
    this.rcvList = rcvList;
    this.txtTitle = txtTitle;
    this.viewSearch = viewSearch;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddMultiBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes have no parent to resolve against, so
    // LayoutInflater ignores them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddMultiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies layout params; attaching is done
    // separately on the next lines.
    View root = inflater.inflate(R.layout.activity_add_multi, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddMultiBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the last id looked up. Any break out of this labeled block therefore reaches
    // the error path below with the id of the view that was missing.
    missingId: {
      id = R.id.btnAddNow;
      TextView btnAddNow = ViewBindings.findChildViewById(rootView, id);
      if (btnAddNow == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnSelectAll;
      LinearLayout btnSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectAll == null) {
        break missingId;
      }

      id = R.id.edtSearch;
      EditText edtSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.icSelectAll;
      ImageView icSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (icSelectAll == null) {
        break missingId;
      }

      id = R.id.loading;
      RelativeLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // The root is used as main directly, with no lookup. A layout whose root is not a
      // FrameLayout fails with a ClassCastException here.
      FrameLayout main = (FrameLayout) rootView;

      id = R.id.rcvList;
      RecyclerView rcvList = ViewBindings.findChildViewById(rootView, id);
      if (rcvList == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.viewSearch;
      LinearLayout viewSearch = ViewBindings.findChildViewById(rootView, id);
      if (viewSearch == null) {
        break missingId;
      }

      return new ActivityAddMultiBinding((FrameLayout) rootView, btnAddNow, btnBack, btnSelectAll,
          edtSearch, icSelectAll, loading, main, rcvList, txtTitle, viewSearch);
    }
    // getResourceName turns the numeric id into its readable name. For example, a missing btnBack
    // gives a message ending in "id/btnBack".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
