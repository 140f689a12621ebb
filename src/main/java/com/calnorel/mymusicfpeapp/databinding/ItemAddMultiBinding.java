/*
 * Binds one row layout of a track list with a selection image, a Lottie animation, track texts and
 * a time group, rooted in a LinearLayout. The inflate methods inflate R.layout.item_add_multi and
 * give the tree to bind. bind checks all eight ids in order before building the object, and the
 * first one not found is reported by name in a NullPointerException.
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

import com.airbnb.lottie.LottieAnimationView;
import com.calnorel.mymusicfpeapp.R;

public final class ItemAddMultiBinding implements ViewBinding {
  /**
   * Root of the row. bind casts the passed view to LinearLayout, so any other root type fails
   * there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnSelected;

  @NonNull
  public final ImageView dot;

  /**
   * Typed as LottieAnimationView from the Lottie library. The view with this id must be that class
   * or a subclass, or the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final LottieAnimationView gifPlaying;

  @NonNull
  public final ImageView imgTrack;

  @NonNull
  public final TextView txtArtist;

  @NonNull
  public final TextView txtDuration;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final LinearLayout viewTime;

  /**
   * Private, so instances come only from bind. The eight child views and the root are set once in
   * final fields.
   */
  private ItemAddMultiBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnSelected,
      @NonNull ImageView dot, @NonNull LottieAnimationView gifPlaying, @NonNull ImageView imgTrack,
      @NonNull TextView txtArtist, @NonNull TextView txtDuration, @NonNull TextView txtTitle,
      @NonNull LinearLayout viewTime) {
    this.rootView = rootView;
    this.btnSelected = btnSelected;
    this.dot = dot;
    this.gifPlaying = gifPlaying;
    this.imgTrack = imgTrack;
    this.txtArtist = txtArtist;
    this.txtDuration = txtDuration;
    this.txtTitle = txtTitle;
    this.viewTime = viewTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddMultiBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent. The row's layout params from the XML are therefore not applied,
    // which matters when the row is later placed in a list container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddMultiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Forces attach to false and adds the root itself when asked, so bind always gets the row's
    // own root. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_add_multi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddMultiBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before every search, so a break leaves it holding the missing view's id. With
    // btnSelected and dot found but gifPlaying absent, the scan stops at gifPlaying and the later
    // five ids are never searched.
    missingId: {
      id = R.id.btnSelected;
      ImageView btnSelected = ViewBindings.findChildViewById(rootView, id);
      if (btnSelected == null) {
        break missingId;
      }

      id = R.id.dot;
      ImageView dot = ViewBindings.findChildViewById(rootView, id);
      if (dot == null) {
        break missingId;
      }

      id = R.id.gifPlaying;
      LottieAnimationView gifPlaying = ViewBindings.findChildViewById(rootView, id);
      if (gifPlaying == null) {
        break missingId;
      }

      id = R.id.imgTrack;
      ImageView imgTrack = ViewBindings.findChildViewById(rootView, id);
      if (imgTrack == null) {
        break missingId;
      }

      id = R.id.txtArtist;
      TextView txtArtist = ViewBindings.findChildViewById(rootView, id);
      if (txtArtist == null) {
        break missingId;
      }

      id = R.id.txtDuration;
      TextView txtDuration = ViewBindings.findChildViewById(rootView, id);
      if (txtDuration == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.viewTime;
      LinearLayout viewTime = ViewBindings.findChildViewById(rootView, id);
      if (viewTime == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null views.
      return new ItemAddMultiBinding((LinearLayout) rootView, btnSelected, dot, gifPlaying,
          imgTrack, txtArtist, txtDuration, txtTitle, viewTime);
    }
    // Converts the stored id into its package:type/entry resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
