/*
 * Gives typed access to the one required child of the layout_empty layout, a TextView, plus its
 * LinearLayout root. The inflate overloads inflate the layout detached, add it to the parent only
 * when asked, then hand the root to bind. If the child ID is absent, bind throws a
 * NullPointerException carrying that resource name.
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

public final class LayoutEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnSearchAndDownload;

  private LayoutEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnSearchAndDownload) {
    this.rootView = rootView;
    this.btnSearchAndDownload = btnSearchAndDownload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_empty, parent, false);
    // Requires a non-null parent when true. The one-argument overload always passes false and
    // null, so it never reaches addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmptyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.btnSearchAndDownload;
      TextView btnSearchAndDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnSearchAndDownload == null) {
        break missingId;
      }

      // The unchecked cast means a root element other than LinearLayout fails with
      // ClassCastException instead of yielding a binding.
      return new LayoutEmptyBinding((LinearLayout) rootView, btnSearchAndDownload);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
