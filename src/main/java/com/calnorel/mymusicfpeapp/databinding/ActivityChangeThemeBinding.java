/*
 * Gives typed, non-null references to the views of activity_change_theme. The inflate overloads
 * build the tree and pass it to bind. bind either collects nine views below the root, plus the
 * root, into a new instance, or throws naming the first id it cannot find.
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

/**
 * Binds activity_change_theme.
 */
public final class ActivityChangeThemeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final LinearLayout btnDark;

  @NonNull
  public final LinearLayout btnLight;

  @NonNull
  public final LinearLayout btnSystem;

  @NonNull
  public final TextView btnUse;

  @NonNull
  public final ImageView imgDark;

  @NonNull
  public final ImageView imgLight;

  @NonNull
  public final ImageView imgPreview;

  @NonNull
  public final ImageView imgSystem;

  /**
   * Only bind reaches this constructor, and only after every lookup has returned a view, so no
   * field of a built instance is null.
   */
  private ActivityChangeThemeBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull LinearLayout btnDark, @NonNull LinearLayout btnLight,
      @NonNull LinearLayout btnSystem, @NonNull TextView btnUse, @NonNull ImageView imgDark,
      @NonNull ImageView imgLight, @NonNull ImageView imgPreview, @NonNull ImageView imgSystem) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnDark = btnDark;
    this.btnLight = btnLight;
    this.btnSystem = btnSystem;
    this.btnUse = btnUse;
    this.imgDark = imgDark;
    this.imgLight = imgLight;
    this.imgPreview = imgPreview;
    this.imgSystem = imgSystem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes produce no LayoutParams; a container that later
   * adds the root supplies its own.
   */
  @NonNull
  public static ActivityChangeThemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because inflate would otherwise return the
    // parent rather than the layout's root. The parent only supplies LayoutParams here, and
    // addView attaches the root afterwards.
    View root = inflater.inflate(R.layout.activity_change_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeThemeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each lookup, so a null result breaks out with id naming that view, and the
    // throw below reports it; later views go unchecked. If btnDark is missing, for example, the
    // message ends with :id/btnDark.
    missingId: {
      id = R.id.btnBack;
      // The found view is cast to the variable's type on assignment, so a view with this id but of
      // another class throws ClassCastException instead of the missing-view error.
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnDark;
      LinearLayout btnDark = ViewBindings.findChildViewById(rootView, id);
      if (btnDark == null) {
        break missingId;
      }

      id = R.id.btnLight;
      LinearLayout btnLight = ViewBindings.findChildViewById(rootView, id);
      if (btnLight == null) {
        break missingId;
      }

      id = R.id.btnSystem;
      LinearLayout btnSystem = ViewBindings.findChildViewById(rootView, id);
      if (btnSystem == null) {
        break missingId;
      }

      id = R.id.btnUse;
      TextView btnUse = ViewBindings.findChildViewById(rootView, id);
      if (btnUse == null) {
        break missingId;
      }

      id = R.id.imgDark;
      ImageView imgDark = ViewBindings.findChildViewById(rootView, id);
      if (imgDark == null) {
        break missingId;
      }

      id = R.id.imgLight;
      ImageView imgLight = ViewBindings.findChildViewById(rootView, id);
      if (imgLight == null) {
        break missingId;
      }

      id = R.id.imgPreview;
      ImageView imgPreview = ViewBindings.findChildViewById(rootView, id);
      if (imgPreview == null) {
        break missingId;
      }

      id = R.id.imgSystem;
      ImageView imgSystem = ViewBindings.findChildViewById(rootView, id);
      if (imgSystem == null) {
        break missingId;
      }

      // The root is cast last, so a layout whose top view is not a LinearLayout fails here only
      // after every lookup has passed.
      return new ActivityChangeThemeBinding((LinearLayout) rootView, btnBack, btnDark, btnLight,
          btnSystem, btnUse, imgDark, imgLight, imgPreview, imgSystem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
