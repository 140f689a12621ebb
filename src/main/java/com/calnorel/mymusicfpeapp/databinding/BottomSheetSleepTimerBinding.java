/*
 * Gives typed, final access to the children of the bottom_sheet_sleep_timer layout. Control runs
 * from either inflate overload into bind, and from bind into the private constructor. Inflate
 * builds the view tree, and bind finds each of the twenty-seven required children by ID in a fixed
 * order. Only when every child is found does bind build the object. The first ID that cannot be
 * found ends the search and raises a NullPointerException naming that resource, so a built
 * instance never holds a null view.
 */
package com.calnorel.mymusicfpeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calnorel.mymusicfpeapp.R;

public final class BottomSheetSleepTimerBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and handed out through getRoot; it is the same view
   * object given to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnCancel1;

  @NonNull
  public final TextView btnDone;

  @NonNull
  public final TextView btnSet;

  @NonNull
  public final RelativeLayout custom;

  @NonNull
  public final EditText edtCustom;

  @NonNull
  public final LinearLayout m15;

  @NonNull
  public final LinearLayout m30;

  @NonNull
  public final LinearLayout m45;

  @NonNull
  public final LinearLayout m60;

  @NonNull
  public final LinearLayout m90;

  @NonNull
  public final LinearLayout mCustom;

  @NonNull
  public final TextView mins15;

  @NonNull
  public final TextView mins30;

  @NonNull
  public final TextView mins45;

  @NonNull
  public final TextView mins60;

  @NonNull
  public final TextView mins90;

  @NonNull
  public final TextView minsCustom;

  @NonNull
  public final TextView txt15;

  @NonNull
  public final TextView txt30;

  @NonNull
  public final TextView txt45;

  @NonNull
  public final TextView txt60;

  @NonNull
  public final TextView txt90;

  @NonNull
  public final TextView txtCustom;

  @NonNull
  public final TextView txtCustomNoTime;

  @NonNull
  public final LinearLayout viewCustom;

  @NonNull
  public final LinearLayout viewSelect;

  /**
   * Private, so bind is the only way to build an instance; it stores each reference as given
   * without checks, relying on bind having already rejected any null lookup.
   */
  private BottomSheetSleepTimerBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnCancel1, @NonNull TextView btnDone, @NonNull TextView btnSet,
      @NonNull RelativeLayout custom, @NonNull EditText edtCustom, @NonNull LinearLayout m15,
      @NonNull LinearLayout m30, @NonNull LinearLayout m45, @NonNull LinearLayout m60,
      @NonNull LinearLayout m90, @NonNull LinearLayout mCustom, @NonNull TextView mins15,
      @NonNull TextView mins30, @NonNull TextView mins45, @NonNull TextView mins60,
      @NonNull TextView mins90, @NonNull TextView minsCustom, @NonNull TextView txt15,
      @NonNull TextView txt30, @NonNull TextView txt45, @NonNull TextView txt60,
      @NonNull TextView txt90, @NonNull TextView txtCustom, @NonNull TextView txtCustomNoTime,
      @NonNull LinearLayout viewCustom, @NonNull LinearLayout viewSelect) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnCancel1 = btnCancel1;
    this.btnDone = btnDone;
    this.btnSet = btnSet;
    this.custom = custom;
    this.edtCustom = edtCustom;
    this.m15 = m15;
    this.m30 = m30;
    this.m45 = m45;
    this.m60 = m60;
    this.m90 = m90;
    this.mCustom = mCustom;
    this.mins15 = mins15;
    this.mins30 = mins30;
    this.mins45 = mins45;
    this.mins60 = mins60;
    this.mins90 = mins90;
    this.minsCustom = minsCustom;
    this.txt15 = txt15;
    this.txt30 = txt30;
    this.txt45 = txt45;
    this.txt60 = txt60;
    this.txt90 = txt90;
    this.txtCustom = txtCustom;
    this.txtCustomNoTime = txtCustomNoTime;
    this.viewCustom = viewCustom;
    this.viewSelect = viewSelect;
  }

  /**
   * Returns the narrower LinearLayout type instead of View, which the interface allows, so callers
   * can use layout methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument inflate with no parent and no attaching; the root then gets
   * no layout params from a parent, and the caller must place it in a window or container itself.
   */
  @NonNull
  public static BottomSheetSleepTimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetSleepTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching is wanted: with true, LayoutInflater
    // would return the parent instead of the layout root, and bind would then search and cast the
    // wrong view. Passing parent still lets the inflater build the root's layout params from it.
    View root = inflater.inflate(R.layout.bottom_sheet_sleep_timer, parent, false);
    // A true attachToParent needs a non-null parent; with a null parent this branch throws a
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSleepTimerBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID whose
    // lookup failed and the error message can name it.
    int id;
    // Each failed lookup breaks out of this block to the throw below; the block is left normally
    // only through the return. The label and the String local below share a name without clashing,
    // since Java keeps labels and variables in separate namespaces.
    missingId: {
      // Lookups run in this order and stop at the first miss, so only one missing ID is reported:
      // if btnDone and viewSelect were both absent, id would still be R.id.btnDone at the break
      // and the message would name only that.
      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnCancel1;
      TextView btnCancel1 = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel1 == null) {
        break missingId;
      }

      id = R.id.btnDone;
      TextView btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btnSet;
      TextView btnSet = ViewBindings.findChildViewById(rootView, id);
      if (btnSet == null) {
        break missingId;
      }

      id = R.id.custom;
      RelativeLayout custom = ViewBindings.findChildViewById(rootView, id);
      if (custom == null) {
        break missingId;
      }

      id = R.id.edtCustom;
      EditText edtCustom = ViewBindings.findChildViewById(rootView, id);
      if (edtCustom == null) {
        break missingId;
      }

      id = R.id.m15;
      LinearLayout m15 = ViewBindings.findChildViewById(rootView, id);
      if (m15 == null) {
        break missingId;
      }

      id = R.id.m30;
      LinearLayout m30 = ViewBindings.findChildViewById(rootView, id);
      if (m30 == null) {
        break missingId;
      }

      id = R.id.m45;
      LinearLayout m45 = ViewBindings.findChildViewById(rootView, id);
      if (m45 == null) {
        break missingId;
      }

      id = R.id.m60;
      LinearLayout m60 = ViewBindings.findChildViewById(rootView, id);
      if (m60 == null) {
        break missingId;
      }

      id = R.id.m90;
      LinearLayout m90 = ViewBindings.findChildViewById(rootView, id);
      if (m90 == null) {
        break missingId;
      }

      id = R.id.mCustom;
      LinearLayout mCustom = ViewBindings.findChildViewById(rootView, id);
      if (mCustom == null) {
        break missingId;
      }

      id = R.id.mins15;
      TextView mins15 = ViewBindings.findChildViewById(rootView, id);
      if (mins15 == null) {
        break missingId;
      }

      id = R.id.mins30;
      TextView mins30 = ViewBindings.findChildViewById(rootView, id);
      if (mins30 == null) {
        break missingId;
      }

      id = R.id.mins45;
      TextView mins45 = ViewBindings.findChildViewById(rootView, id);
      if (mins45 == null) {
        break missingId;
      }

      id = R.id.mins60;
      TextView mins60 = ViewBindings.findChildViewById(rootView, id);
      if (mins60 == null) {
        break missingId;
      }

      id = R.id.mins90;
      TextView mins90 = ViewBindings.findChildViewById(rootView, id);
      if (mins90 == null) {
        break missingId;
      }

      id = R.id.minsCustom;
      TextView minsCustom = ViewBindings.findChildViewById(rootView, id);
      if (minsCustom == null) {
        break missingId;
      }

      id = R.id.txt15;
      TextView txt15 = ViewBindings.findChildViewById(rootView, id);
      if (txt15 == null) {
        break missingId;
      }

      id = R.id.txt30;
      TextView txt30 = ViewBindings.findChildViewById(rootView, id);
      if (txt30 == null) {
        break missingId;
      }

      id = R.id.txt45;
      TextView txt45 = ViewBindings.findChildViewById(rootView, id);
      if (txt45 == null) {
        break missingId;
      }

      id = R.id.txt60;
      TextView txt60 = ViewBindings.findChildViewById(rootView, id);
      if (txt60 == null) {
        break missingId;
      }

      id = R.id.txt90;
      TextView txt90 = ViewBindings.findChildViewById(rootView, id);
      if (txt90 == null) {
        break missingId;
      }

      id = R.id.txtCustom;
      TextView txtCustom = ViewBindings.findChildViewById(rootView, id);
      if (txtCustom == null) {
        break missingId;
      }

      id = R.id.txtCustomNoTime;
      TextView txtCustomNoTime = ViewBindings.findChildViewById(rootView, id);
      if (txtCustomNoTime == null) {
        break missingId;
      }

      id = R.id.viewCustom;
      LinearLayout viewCustom = ViewBindings.findChildViewById(rootView, id);
      if (viewCustom == null) {
        break missingId;
      }

      id = R.id.viewSelect;
      LinearLayout viewSelect = ViewBindings.findChildViewById(rootView, id);
      if (viewSelect == null) {
        break missingId;
      }

      // The cast happens only after every child was found, so a layout whose root is not a
      // LinearLayout fails here with a ClassCastException rather than with the missing-view
      // message.
      return new BottomSheetSleepTimerBinding((LinearLayout) rootView, btnCancel, btnCancel1,
          btnDone, btnSet, custom, edtCustom, m15, m30, m45, m60, m90, mCustom, mins15, mins30,
          mins45, mins60, mins90, minsCustom, txt15, txt30, txt45, txt60, txt90, txtCustom,
          txtCustomNoTime, viewCustom, viewSelect);
    }
    // Reached only through a break; getResourceName turns the integer ID into its full
    // package:type/entry name for the message, for example ending in btnSet when that lookup
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
