/*
 * Gives typed references to nineteen views of activity_player together with its LinearLayout root.
 * inflate builds the tree and hands it to bind. bind looks up each id in a fixed order and either
 * returns an instance from the private constructor or throws naming the first id that has no view.
 * The order of the lookups decides which missing id is reported.
 */
package com.calnorel.mymusicfpeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calnorel.mymusicfpeapp.R;

/**
 * Binds activity_player, the full-screen player.
 */
public final class ActivityPlayerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnAddPlaylist;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnBackward;

  @NonNull
  public final ImageView btnEqualizer;

  @NonNull
  public final ImageView btnFavorite;

  @NonNull
  public final ImageView btnForward;

  @NonNull
  public final ImageView btnPlayPause;

  @NonNull
  public final ImageView btnQueue;

  @NonNull
  public final ImageView btnRepeat;

  @NonNull
  public final ImageView btnShuffle;

  @NonNull
  public final ImageView btnSleepTimer;

  @NonNull
  public final ImageView discMusic;

  /**
   * The one field whose name differs from its id: it is bound to R.id.layout_ads_container, with
   * the snake_case id turned into camelCase.
   */
  @NonNull
  public final FrameLayout layoutAdsContainer;

  /**
   * A SeekBar whose range and listener are left at their defaults here, so the owner sets both.
   */
  @NonNull
  public final SeekBar seekBar;

  /**
   * An android.widget.Space, which draws nothing. It is still required, so removing it from the
   * layout makes bind throw.
   */
  @NonNull
  public final Space space;

  @NonNull
  public final TextView txtArtist;

  @NonNull
  public final TextView txtCurrentTime;

  @NonNull
  public final TextView txtDuration;

  @NonNull
  public final TextView txtTitle;

  /**
   * Plain assignment of the twenty references; all checks happen in bind before this runs.
   */
  private ActivityPlayerBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnAddPlaylist,
      @NonNull ImageView btnBack, @NonNull ImageView btnBackward, @NonNull ImageView btnEqualizer,
      @NonNull ImageView btnFavorite, @NonNull ImageView btnForward,
      @NonNull ImageView btnPlayPause, @NonNull ImageView btnQueue, @NonNull ImageView btnRepeat,
      @NonNull ImageView btnShuffle, @NonNull ImageView btnSleepTimer, @NonNull ImageView discMusic,
      @NonNull FrameLayout layoutAdsContainer, @NonNull SeekBar seekBar, @NonNull Space space,
      @NonNull TextView txtArtist, @NonNull TextView txtCurrentTime, @NonNull TextView txtDuration,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnAddPlaylist = btnAddPlaylist;
    this.btnBack = btnBack;
    this.btnBackward = btnBackward;
    this.btnEqualizer = btnEqualizer;
    this.btnFavorite = btnFavorite;
    this.btnForward = btnForward;
    this.btnPlayPause = btnPlayPause;
    this.btnQueue = btnQueue;
    this.btnRepeat = btnRepeat;
    this.btnShuffle = btnShuffle;
    this.btnSleepTimer = btnSleepTimer;
    this.discMusic = discMusic;
    this.layoutAdsContainer = layoutAdsContainer;
    this.seekBar = seekBar;
    this.space = space;
    this.txtArtist = txtArtist;
    this.txtCurrentTime = txtCurrentTime;
    this.txtDuration = txtDuration;
    this.txtTitle = txtTitle;
  }

  /**
   * Exposes the root typed as LinearLayout, matching the cast in bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root's layout_ attributes without LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the LinearLayout root for bind rather than the
    // parent. The parent still supplies LayoutParams, and addView attaches the root when
    // requested.
    View root = inflater.inflate(R.layout.activity_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is updated before every lookup, so a null result breaks out with id naming that view, and
    // the code after the block throws. If both btnQueue and discMusic are absent, only btnQueue is
    // reported, since the search stops at the first miss.
    missingId: {
      id = R.id.btnAddPlaylist;
      // findChildViewById searches under rootView. The result is cast to ImageView on assignment,
      // so this id on a view of another class throws ClassCastException rather than the
      // missing-view error.
      ImageView btnAddPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (btnAddPlaylist == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnBackward;
      ImageView btnBackward = ViewBindings.findChildViewById(rootView, id);
      if (btnBackward == null) {
        break missingId;
      }

      id = R.id.btnEqualizer;
      ImageView btnEqualizer = ViewBindings.findChildViewById(rootView, id);
      if (btnEqualizer == null) {
        break missingId;
      }

      id = R.id.btnFavorite;
      ImageView btnFavorite = ViewBindings.findChildViewById(rootView, id);
      if (btnFavorite == null) {
        break missingId;
      }

      id = R.id.btnForward;
      ImageView btnForward = ViewBindings.findChildViewById(rootView, id);
      if (btnForward == null) {
        break missingId;
      }

      id = R.id.btnPlayPause;
      ImageView btnPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayPause == null) {
        break missingId;
      }

      id = R.id.btnQueue;
      ImageView btnQueue = ViewBindings.findChildViewById(rootView, id);
      if (btnQueue == null) {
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

      id = R.id.btnSleepTimer;
      ImageView btnSleepTimer = ViewBindings.findChildViewById(rootView, id);
      if (btnSleepTimer == null) {
        break missingId;
      }

      id = R.id.discMusic;
      ImageView discMusic = ViewBindings.findChildViewById(rootView, id);
      if (discMusic == null) {
        break missingId;
      }

      // The lookup uses layout_ads_container, so when that view is absent the message names
      // layout_ads_container, not the field name.
      id = R.id.layout_ads_container;
      FrameLayout layoutAdsContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdsContainer == null) {
        break missingId;
      }

      id = R.id.seekBar;
      // The cast to SeekBar happens on assignment, so a plain View with id seekBar makes bind
      // throw ClassCastException.
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.txtArtist;
      TextView txtArtist = ViewBindings.findChildViewById(rootView, id);
      if (txtArtist == null) {
        break missingId;
      }

      id = R.id.txtCurrentTime;
      TextView txtCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (txtCurrentTime == null) {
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

      // rootView is cast to LinearLayout only after all nineteen views are found, so a wrong root
      // type is detected only when every lookup has succeeded.
      return new ActivityPlayerBinding((LinearLayout) rootView, btnAddPlaylist, btnBack,
          btnBackward, btnEqualizer, btnFavorite, btnForward, btnPlayPause, btnQueue, btnRepeat,
          btnShuffle, btnSleepTimer, discMusic, layoutAdsContainer, seekBar, space, txtArtist,
          txtCurrentTime, txtDuration, txtTitle);
    }
    // getResourceName turns the stored id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
