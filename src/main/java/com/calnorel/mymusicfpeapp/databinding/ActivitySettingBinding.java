/*
 * Binds the views of the activity_setting layout to typed final fields: a back ImageView, several
 * LinearLayout rows and TextViews. inflate creates the tree from the layout resource and passes it
 * to bind, and bind may also be given an existing tree. bind looks up each view by id in a fixed
 * order and either returns an instance with every field set or throws, naming the first id that
 * was not found. Several field names are camelCase forms of snake_case ids, so the Java name and
 * the id in the lookup differ.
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

public final class ActivitySettingBinding implements ViewBinding {
  /**
   * Returned by getRoot and also stored as main, so both give the same LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  /**
   * Found under R.id.layout_download_path, not an id spelled like the field. Renaming that id in
   * the layout means changing the lookup in bind as well.
   */
  @NonNull
  public final LinearLayout layoutDownloadPath;

  @NonNull
  public final LinearLayout layoutLanguage;

  @NonNull
  public final LinearLayout layoutPrivacy;

  @NonNull
  public final LinearLayout layoutRateApp;

  @NonNull
  public final LinearLayout layoutShare;

  @NonNull
  public final LinearLayout layoutTheme;

  @NonNull
  public final LinearLayout layoutVersion;

  /**
   * Never found by id; bind fills it with the root view itself.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextView textDownloadPath;

  @NonNull
  public final TextView textSubLanguage;

  @NonNull
  public final TextView textVersion;

  @NonNull
  public final TextView txtTitle;

  private ActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull LinearLayout layoutDownloadPath, @NonNull LinearLayout layoutLanguage,
      @NonNull LinearLayout layoutPrivacy, @NonNull LinearLayout layoutRateApp,
      @NonNull LinearLayout layoutShare, @NonNull LinearLayout layoutTheme,
      @NonNull LinearLayout layoutVersion, @NonNull LinearLayout main,
      @NonNull TextView textDownloadPath, @NonNull TextView textSubLanguage,
      @NonNull TextView textVersion, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.layoutDownloadPath = layoutDownloadPath;
    this.layoutLanguage = layoutLanguage;
    this.layoutPrivacy = layoutPrivacy;
    this.layoutRateApp = layoutRateApp;
    this.layoutShare = layoutShare;
    this.layoutTheme = layoutTheme;
    this.layoutVersion = layoutVersion;
    this.main = main;
    this.textDownloadPath = textDownloadPath;
    this.textSubLanguage = textSubLanguage;
    this.textVersion = textVersion;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root get layout params from the parent
    // without being added to it yet.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    // If this is true, parent must not be null; otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so when a null result breaks out of the block, id names exactly
    // the view that was missing and no later lookup runs.
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      // For example, if the layout has no layout_download_path view, btnBack is found, this lookup
      // returns null, and the error message names layout_download_path.
      id = R.id.layout_download_path;
      LinearLayout layoutDownloadPath = ViewBindings.findChildViewById(rootView, id);
      if (layoutDownloadPath == null) {
        break missingId;
      }

      id = R.id.layout_language;
      LinearLayout layoutLanguage = ViewBindings.findChildViewById(rootView, id);
      if (layoutLanguage == null) {
        break missingId;
      }

      id = R.id.layout_privacy;
      LinearLayout layoutPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrivacy == null) {
        break missingId;
      }

      id = R.id.layout_rate_app;
      LinearLayout layoutRateApp = ViewBindings.findChildViewById(rootView, id);
      if (layoutRateApp == null) {
        break missingId;
      }

      id = R.id.layout_share;
      LinearLayout layoutShare = ViewBindings.findChildViewById(rootView, id);
      if (layoutShare == null) {
        break missingId;
      }

      id = R.id.layout_theme;
      LinearLayout layoutTheme = ViewBindings.findChildViewById(rootView, id);
      if (layoutTheme == null) {
        break missingId;
      }

      id = R.id.layout_version;
      LinearLayout layoutVersion = ViewBindings.findChildViewById(rootView, id);
      if (layoutVersion == null) {
        break missingId;
      }

      // The cast is unchecked: a root that is not a LinearLayout throws ClassCastException here
      // rather than the missing-view exception.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.text_download_path;
      TextView textDownloadPath = ViewBindings.findChildViewById(rootView, id);
      if (textDownloadPath == null) {
        break missingId;
      }

      id = R.id.text_sub_language;
      TextView textSubLanguage = ViewBindings.findChildViewById(rootView, id);
      if (textSubLanguage == null) {
        break missingId;
      }

      id = R.id.text_version;
      TextView textVersion = ViewBindings.findChildViewById(rootView, id);
      if (textVersion == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // All lookups returned non-null, so the constructor receives only non-null views.
      return new ActivitySettingBinding((LinearLayout) rootView, btnBack, layoutDownloadPath,
          layoutLanguage, layoutPrivacy, layoutRateApp, layoutShare, layoutTheme, layoutVersion,
          main, textDownloadPath, textSubLanguage, textVersion, txtTitle);
    }
    // Resolves the integer id to its resource name for the exception text; this line runs only
    // after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
