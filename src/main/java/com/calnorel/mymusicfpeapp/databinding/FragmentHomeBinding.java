/*
 * Gives typed access to fragment_home's five LinearLayout children: btnPrivacy, btnRate,
 * btnSetting, btnTimer and viewSearch. Both inflate overloads create the view tree and pass its
 * root to bind, which finds each child by id and builds the object only when all five exist.
 * Otherwise bind throws, naming the first missing id.
 */
package com.calnorel.mymusicfpeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calnorel.mymusicfpeapp.R;

/**
 * Binds fragment_home.
 */
public final class FragmentHomeBinding implements ViewBinding {
  /**
   * The root view checked and cast in bind, returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnPrivacy;

  @NonNull
  public final LinearLayout btnRate;

  @NonNull
  public final LinearLayout btnSetting;

  @NonNull
  public final LinearLayout btnTimer;

  @NonNull
  public final LinearLayout viewSearch;

  /**
   * Private, and reached only from bind after every child reference was found non-null.
   */
  private FragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout btnPrivacy,
      @NonNull LinearLayout btnRate, @NonNull LinearLayout btnSetting,
      @NonNull LinearLayout btnTimer, @NonNull LinearLayout viewSearch) {
    this.rootView = rootView;
    this.btnPrivacy = btnPrivacy;
    this.btnRate = btnRate;
    this.btnSetting = btnSetting;
    this.btnTimer = btnTimer;
    this.viewSearch = viewSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false; parent provides layout parameters, and addView below attaches only
    // on request, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The ids are searched in a fixed order, and the first null ends the labelled block with id
    // still set to that id.
    missingId: {
      id = R.id.btnPrivacy;
      // The type is inferred from the variable, so a child with this id that is not a LinearLayout
      // throws ClassCastException here.
      LinearLayout btnPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (btnPrivacy == null) {
        break missingId;
      }

      id = R.id.btnRate;
      LinearLayout btnRate = ViewBindings.findChildViewById(rootView, id);
      if (btnRate == null) {
        break missingId;
      }

      id = R.id.btnSetting;
      LinearLayout btnSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnSetting == null) {
        break missingId;
      }

      id = R.id.btnTimer;
      LinearLayout btnTimer = ViewBindings.findChildViewById(rootView, id);
      if (btnTimer == null) {
        break missingId;
      }

      id = R.id.viewSearch;
      LinearLayout viewSearch = ViewBindings.findChildViewById(rootView, id);
      if (viewSearch == null) {
        break missingId;
      }

      // The cast requires the layout root itself to be a LinearLayout, just like the five
      // children.
      return new FragmentHomeBinding((LinearLayout) rootView, btnPrivacy, btnRate, btnSetting,
          btnTimer, viewSearch);
    }
    // For example, if btnTimer is missing, id is R.id.btnTimer here and viewSearch was never
    // searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
