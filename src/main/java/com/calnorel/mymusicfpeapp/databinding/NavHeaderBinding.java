/*
 * Binds the nav_header layout: five LinearLayout children and one TextView, each looked up by ID
 * and kept in a final field beside the LinearLayout root. inflate inflates the layout detached,
 * optionally adds it to the given parent, and delegates to bind. bind checks the six IDs in
 * declaration order and stops at the first one it cannot find, throwing a NullPointerException
 * with that view's resource name. Otherwise it wraps the root and the six views in a new instance.
 */
package com.calnorel.mymusicfpeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calnorel.mymusicfpeapp.R;

public final class NavHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnDownloaded;

  @NonNull
  public final LinearLayout btnEqualizer;

  @NonNull
  public final LinearLayout btnExit;

  @NonNull
  public final LinearLayout btnSetting;

  @NonNull
  public final LinearLayout btnTheme;

  @NonNull
  public final TextView txtVersion;

  private NavHeaderBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout btnDownloaded,
      @NonNull LinearLayout btnEqualizer, @NonNull LinearLayout btnExit,
      @NonNull LinearLayout btnSetting, @NonNull LinearLayout btnTheme,
      @NonNull TextView txtVersion) {
    this.rootView = rootView;
    this.btnDownloaded = btnDownloaded;
    this.btnEqualizer = btnEqualizer;
    this.btnExit = btnExit;
    this.btnSetting = btnSetting;
    this.btnTheme = btnTheme;
    this.txtVersion = txtVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attachToParent false keeps the returned view
    // equal to the header root.
    View root = inflater.inflate(R.layout.nav_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A null from any lookup means that ID is absent from the inflated layout, for example after
    // an ID is renamed in the XML without this lookup changing.
    missingId: {
      id = R.id.btnDownloaded;
      LinearLayout btnDownloaded = ViewBindings.findChildViewById(rootView, id);
      if (btnDownloaded == null) {
        break missingId;
      }

      id = R.id.btnEqualizer;
      LinearLayout btnEqualizer = ViewBindings.findChildViewById(rootView, id);
      if (btnEqualizer == null) {
        break missingId;
      }

      id = R.id.btnExit;
      LinearLayout btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.btnSetting;
      LinearLayout btnSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnSetting == null) {
        break missingId;
      }

      id = R.id.btnTheme;
      LinearLayout btnTheme = ViewBindings.findChildViewById(rootView, id);
      if (btnTheme == null) {
        break missingId;
      }

      id = R.id.txtVersion;
      TextView txtVersion = ViewBindings.findChildViewById(rootView, id);
      if (txtVersion == null) {
        break missingId;
      }

      // The root is cast without a check, so the layout's top element must stay a LinearLayout.
      return new NavHeaderBinding((LinearLayout) rootView, btnDownloaded, btnEqualizer, btnExit,
          btnSetting, btnTheme, txtVersion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException even though nothing is dereferenced, so code
    // guarding inflation must catch this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
