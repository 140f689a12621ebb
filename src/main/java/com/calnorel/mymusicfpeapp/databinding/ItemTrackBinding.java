/*
 * Holds typed references to the views of the item_track layout so callers skip repeated ID
 * lookups. Either inflate overload inflates the layout, adds it to a parent only on request, and
 * passes the root to bind. bind finds each required child by ID in a fixed order and builds the
 * instance from them. If any child is missing, bind throws a NullPointerException naming that ID's
 * resource, so an instance only exists when all eight views were found.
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

public final class ItemTrackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnMore;

  @NonNull
  public final ImageView dot;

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

  private ItemTrackBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnMore,
      @NonNull ImageView dot, @NonNull LottieAnimationView gifPlaying,
      @NonNull ImageView imgTrack, @NonNull TextView txtArtist, @NonNull TextView txtDuration,
      @NonNull TextView txtTitle, @NonNull LinearLayout viewTime) {
    this.rootView = rootView;
    this.btnMore = btnMore;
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
  public static ItemTrackBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes cannot become layout params, and the view
    // is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false, so the returned view is the layout root rather
    // than the parent. The parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.item_track, parent, false);
    // When this is true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTrackBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A failed lookup breaks out of this labeled block with id still holding the missing ID, so
    // one throw below serves every view. Lookups run in field order, and the first missing one is
    // reported.
    missingId: {
      id = R.id.btnMore;
      ImageView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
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

      // The cast requires the layout's root element to be a LinearLayout; any other root type
      // throws ClassCastException here.
      return new ItemTrackBinding((LinearLayout) rootView, btnMore, dot, gifPlaying, imgTrack,
          txtArtist, txtDuration, txtTitle, viewTime);
    }
    // Turns the numeric ID into its resource name so the message names the view instead of a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
