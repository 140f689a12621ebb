/*
 * Holds typed references to the views of the activity_queue layout, so callers need not look each
 * one up by id. A caller gets an instance in one of two ways: inflate builds the view tree and
 * passes it to bind, or the caller passes a tree it already has straight to bind. bind finds each
 * required child by id and either returns an instance with every field set or throws, naming the
 * first id it could not find. All fields are final and set once by the private constructor, so an
 * instance never holds only some of the views.
 */
package com.calnorel.mymusicfpeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.calnorel.mymusicfpeapp.R;

public final class ActivityQueueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  /**
   * Only stored here; nothing in this class loads an ad into it or changes its state.
   */
  @NonNull
  public final AdView adView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnClear;

  @NonNull
  public final ImageView btnRepeat;

  @NonNull
  public final ImageView btnShuffle;

  /**
   * Not found by id: bind stores the root view itself here, so main and getRoot() return the same
   * object.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final RecyclerView rcvQueue;

  @NonNull
  public final TextView txtNumberSong;

  private ActivityQueueBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout adContainer,
      @NonNull AdView adView, @NonNull ImageView btnBack, @NonNull ImageView btnClear,
      @NonNull ImageView btnRepeat, @NonNull ImageView btnShuffle, @NonNull LinearLayout main,
      @NonNull RecyclerView rcvQueue, @NonNull TextView txtNumberSong) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.adView = adView;
    this.btnBack = btnBack;
    this.btnClear = btnClear;
    this.btnRepeat = btnRepeat;
    this.btnShuffle = btnShuffle;
    this.main = main;
    this.rcvQueue = rcvQueue;
    this.txtNumberSong = txtNumberSong;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQueueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQueueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching. The parent only supplies the root's
    // layout params, and the add happens on its own below, so bind always gets the layout's root
    // rather than the parent.
    View root = inflater.inflate(R.layout.activity_queue, parent, false);
    // Precondition: parent must not be null when attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQueueBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block sends every failed lookup to one error path after it. id always holds the
    // last id tried. For example, if btnClear is absent, id equals R.id.btnClear when the break
    // runs, so the message names btnClear and the later lookups are skipped.
    missingId: {
      id = R.id.adContainer;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnClear;
      ImageView btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btnRepeat;
      ImageView btnRepeat = ViewBindings.findChildViewById(rootView, id);
      if (btnRepeat == null) {
        break missingId;
      }

      id = R.id.btnShuffle;
      ImageView btnShuffle = ViewBindings.findChildViewById(rootView, id);
      if (btnShuffle == null) {
        break missingId;
      }

      // A plain cast: if the root is not a LinearLayout this throws ClassCastException instead of
      // the missing-view error, and the lookups after it never run.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.rcvQueue;
      RecyclerView rcvQueue = ViewBindings.findChildViewById(rootView, id);
      if (rcvQueue == null) {
        break missingId;
      }

      id = R.id.txtNumberSong;
      TextView txtNumberSong = ViewBindings.findChildViewById(rootView, id);
      if (txtNumberSong == null) {
        break missingId;
      }

      return new ActivityQueueBinding((LinearLayout) rootView, adContainer, adView, btnBack,
          btnClear, btnRepeat, btnShuffle, main, rcvQueue, txtNumberSong);
    }
    // Turns the numeric id into its full resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
