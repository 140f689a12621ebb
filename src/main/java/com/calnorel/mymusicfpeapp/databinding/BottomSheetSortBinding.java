/*
 * Gives typed, final access to the children of the bottom_sheet_sort layout: eight LinearLayout
 * children and seven ImageView children, each found once by ID. Either inflate overload builds the
 * tree and passes its root to bind. Bind checks every child in a fixed order and calls the private
 * constructor only when none is missing; otherwise it throws a NullPointerException naming the
 * first absent ID.
 */
package com.calnorel.mymusicfpeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calnorel.mymusicfpeapp.R;

public final class BottomSheetSortBinding implements ViewBinding {
  /**
   * Root view passed to bind, cast to LinearLayout; getRoot is its only accessor.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnAlbum;

  @NonNull
  public final LinearLayout btnArtist;

  @NonNull
  public final LinearLayout btnClose;

  @NonNull
  public final LinearLayout btnDateAdded;

  @NonNull
  public final LinearLayout btnDateModified;

  @NonNull
  public final LinearLayout btnDuration;

  @NonNull
  public final LinearLayout btnFileName;

  @NonNull
  public final LinearLayout btnTitle;

  @NonNull
  public final ImageView icAlbum;

  @NonNull
  public final ImageView icArtist;

  @NonNull
  public final ImageView icDateAdded;

  @NonNull
  public final ImageView icDateModified;

  @NonNull
  public final ImageView icDuration;

  @NonNull
  public final ImageView icFileName;

  @NonNull
  public final ImageView icTitle;

  /**
   * Reached only from bind after all fifteen lookups succeeded, so each argument is non-null;
   * references are stored without copying or checks.
   */
  private BottomSheetSortBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout btnAlbum,
      @NonNull LinearLayout btnArtist, @NonNull LinearLayout btnClose,
      @NonNull LinearLayout btnDateAdded, @NonNull LinearLayout btnDateModified,
      @NonNull LinearLayout btnDuration, @NonNull LinearLayout btnFileName,
      @NonNull LinearLayout btnTitle, @NonNull ImageView icAlbum, @NonNull ImageView icArtist,
      @NonNull ImageView icDateAdded, @NonNull ImageView icDateModified,
      @NonNull ImageView icDuration, @NonNull ImageView icFileName, @NonNull ImageView icTitle) {
    this.rootView = rootView;
    this.btnAlbum = btnAlbum;
    this.btnArtist = btnArtist;
    this.btnClose = btnClose;
    this.btnDateAdded = btnDateAdded;
    this.btnDateModified = btnDateModified;
    this.btnDuration = btnDuration;
    this.btnFileName = btnFileName;
    this.btnTitle = btnTitle;
    this.icAlbum = icAlbum;
    this.icArtist = icArtist;
    this.icDateAdded = icDateAdded;
    this.icDateModified = icDateModified;
    this.icDuration = icDuration;
    this.icFileName = icFileName;
    this.icTitle = icTitle;
  }

  /**
   * Covariant return of the ViewBinding method, giving callers the LinearLayout type directly.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root carries no parent-derived layout
   * params.
   */
  @NonNull
  public static BottomSheetSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, because true would make LayoutInflater return
    // parent rather than the layout root that bind must search and cast. Attaching is done by
    // addView instead, which needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.bottom_sheet_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSortBinding bind(@NonNull View rootView) {
    // Holds the ID under lookup; after a break out of the labeled block it names the child that
    // was not found.
    int id;
    missingId: {
      // Order matters for the error: with icTitle and btnAlbum both absent, the search stops at
      // btnAlbum, the first one checked, and only that name appears in the exception.
      id = R.id.btnAlbum;
      LinearLayout btnAlbum = ViewBindings.findChildViewById(rootView, id);
      if (btnAlbum == null) {
        break missingId;
      }

      id = R.id.btnArtist;
      LinearLayout btnArtist = ViewBindings.findChildViewById(rootView, id);
      if (btnArtist == null) {
        break missingId;
      }

      id = R.id.btnClose;
      LinearLayout btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnDateAdded;
      LinearLayout btnDateAdded = ViewBindings.findChildViewById(rootView, id);
      if (btnDateAdded == null) {
        break missingId;
      }

      id = R.id.btnDateModified;
      LinearLayout btnDateModified = ViewBindings.findChildViewById(rootView, id);
      if (btnDateModified == null) {
        break missingId;
      }

      id = R.id.btnDuration;
      LinearLayout btnDuration = ViewBindings.findChildViewById(rootView, id);
      if (btnDuration == null) {
        break missingId;
      }

      id = R.id.btnFileName;
      LinearLayout btnFileName = ViewBindings.findChildViewById(rootView, id);
      if (btnFileName == null) {
        break missingId;
      }

      id = R.id.btnTitle;
      LinearLayout btnTitle = ViewBindings.findChildViewById(rootView, id);
      if (btnTitle == null) {
        break missingId;
      }

      id = R.id.icAlbum;
      ImageView icAlbum = ViewBindings.findChildViewById(rootView, id);
      if (icAlbum == null) {
        break missingId;
      }

      id = R.id.icArtist;
      ImageView icArtist = ViewBindings.findChildViewById(rootView, id);
      if (icArtist == null) {
        break missingId;
      }

      id = R.id.icDateAdded;
      ImageView icDateAdded = ViewBindings.findChildViewById(rootView, id);
      if (icDateAdded == null) {
        break missingId;
      }

      id = R.id.icDateModified;
      ImageView icDateModified = ViewBindings.findChildViewById(rootView, id);
      if (icDateModified == null) {
        break missingId;
      }

      id = R.id.icDuration;
      ImageView icDuration = ViewBindings.findChildViewById(rootView, id);
      if (icDuration == null) {
        break missingId;
      }

      id = R.id.icFileName;
      ImageView icFileName = ViewBindings.findChildViewById(rootView, id);
      if (icFileName == null) {
        break missingId;
      }

      id = R.id.icTitle;
      ImageView icTitle = ViewBindings.findChildViewById(rootView, id);
      if (icTitle == null) {
        break missingId;
      }

      // The LinearLayout cast runs last, so a root of another type yields ClassCastException only
      // when all children exist.
      return new BottomSheetSortBinding((LinearLayout) rootView, btnAlbum, btnArtist, btnClose,
          btnDateAdded, btnDateModified, btnDuration, btnFileName, btnTitle, icAlbum, icArtist,
          icDateAdded, icDateModified, icDuration, icFileName, icTitle);
    }
    // Only a break reaches this point; the resource name of the failed ID, in package:type/entry
    // form, is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
