/*
 * Binds the search screen layout and exposes typed, non-null references to twenty-one of its child
 * views plus a LinearLayout root. The two inflate methods inflate R.layout.fragment_search and
 * hand the tree to bind, and bind can also be called on an existing tree. bind checks every id in
 * field order and only calls the private constructor when all are present. The first missing id
 * stops the scan and becomes the exception message, so an instance can never hold a null view.
 */
package com.calnorel.mymusicfpeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calnorel.mymusicfpeapp.R;

public final class FragmentSearchBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind casts the passed view to LinearLayout, so a root of another type
   * fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomSong;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final ImageView btnPlay;

  @NonNull
  public final ImageView btnQueue;

  /**
   * Typed as EditText here, unlike a TextView in other bindings with the same id name. The view
   * with this id in fragment_search must be an EditText, or the assignment in bind throws a
   * ClassCastException.
   */
  @NonNull
  public final EditText edtSearch;

  @NonNull
  public final ImageView icSearch;

  @NonNull
  public final ImageView imgDisc;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * One of four RecyclerView fields, each bound from its own id in the same lookup chain. A
   * missing one stops the whole bind, not just that list.
   */
  @NonNull
  public final RecyclerView rcvAlbum;

  @NonNull
  public final RecyclerView rcvArtist;

  @NonNull
  public final RecyclerView rcvPlaylist;

  @NonNull
  public final RecyclerView rcvTrack;

  @NonNull
  public final TextView txtAlbum;

  @NonNull
  public final TextView txtArtist;

  @NonNull
  public final TextView txtArtistBot;

  @NonNull
  public final TextView txtPlaylist;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtTitleBot;

  @NonNull
  public final TextView txtTrack;

  @NonNull
  public final LinearLayout viewSearch;

  /**
   * Private, so instances come only from bind. All twenty-two arguments are stored once in final
   * fields and never replaced, so the references stay fixed for the life of the binding.
   */
  private FragmentSearchBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bottomSong,
      @NonNull TextView btnCancel, @NonNull ImageView btnPlay, @NonNull ImageView btnQueue,
      @NonNull EditText edtSearch, @NonNull ImageView icSearch, @NonNull ImageView imgDisc,
      @NonNull LinearLayout layoutEmpty, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rcvAlbum, @NonNull RecyclerView rcvArtist,
      @NonNull RecyclerView rcvPlaylist, @NonNull RecyclerView rcvTrack, @NonNull TextView txtAlbum,
      @NonNull TextView txtArtist, @NonNull TextView txtArtistBot, @NonNull TextView txtPlaylist,
      @NonNull TextView txtTitle, @NonNull TextView txtTitleBot, @NonNull TextView txtTrack,
      @NonNull LinearLayout viewSearch) {
    this.rootView = rootView;
    this.bottomSong = bottomSong;
    this.btnCancel = btnCancel;
    this.btnPlay = btnPlay;
    this.btnQueue = btnQueue;
    this.edtSearch = edtSearch;
    this.icSearch = icSearch;
    this.imgDisc = imgDisc;
    this.layoutEmpty = layoutEmpty;
    this.progressBar = progressBar;
    this.rcvAlbum = rcvAlbum;
    this.rcvArtist = rcvArtist;
    this.rcvPlaylist = rcvPlaylist;
    this.rcvTrack = rcvTrack;
    this.txtAlbum = txtAlbum;
    this.txtArtist = txtArtist;
    this.txtArtistBot = txtArtistBot;
    this.txtPlaylist = txtPlaylist;
    this.txtTitle = txtTitle;
    this.txtTitleBot = txtTitleBot;
    this.txtTrack = txtTrack;
    this.viewSearch = viewSearch;
  }

  /**
   * Returns the same LinearLayout on every call.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout params from the XML are dropped and attaching
   * the root is left to the caller.
   */
  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params, because attach is forced to false. The
    // root is added manually when attachToParent is true, which requires a non-null parent since
    // addView is called on it.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first stores its id in id and then searches. A null result breaks out of the
    // block with id still naming that view. The checks follow field order, so with bottomSong
    // through imgDisc present but layoutEmpty absent, the loop stops there and the later ids are
    // never examined.
    missingId: {
      id = R.id.bottomSong;
      // The search covers only the views beneath rootView. If rootView itself carries the id, it
      // is not matched.
      LinearLayout bottomSong = ViewBindings.findChildViewById(rootView, id);
      if (bottomSong == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnPlay;
      ImageView btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btnQueue;
      ImageView btnQueue = ViewBindings.findChildViewById(rootView, id);
      if (btnQueue == null) {
        break missingId;
      }

      id = R.id.edtSearch;
      EditText edtSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.icSearch;
      ImageView icSearch = ViewBindings.findChildViewById(rootView, id);
      if (icSearch == null) {
        break missingId;
      }

      id = R.id.imgDisc;
      ImageView imgDisc = ViewBindings.findChildViewById(rootView, id);
      if (imgDisc == null) {
        break missingId;
      }

      id = R.id.layoutEmpty;
      LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rcvAlbum;
      RecyclerView rcvAlbum = ViewBindings.findChildViewById(rootView, id);
      if (rcvAlbum == null) {
        break missingId;
      }

      id = R.id.rcvArtist;
      RecyclerView rcvArtist = ViewBindings.findChildViewById(rootView, id);
      if (rcvArtist == null) {
        break missingId;
      }

      id = R.id.rcvPlaylist;
      RecyclerView rcvPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (rcvPlaylist == null) {
        break missingId;
      }

      id = R.id.rcvTrack;
      RecyclerView rcvTrack = ViewBindings.findChildViewById(rootView, id);
      if (rcvTrack == null) {
        break missingId;
      }

      id = R.id.txtAlbum;
      TextView txtAlbum = ViewBindings.findChildViewById(rootView, id);
      if (txtAlbum == null) {
        break missingId;
      }

      id = R.id.txtArtist;
      TextView txtArtist = ViewBindings.findChildViewById(rootView, id);
      if (txtArtist == null) {
        break missingId;
      }

      id = R.id.txtArtistBot;
      TextView txtArtistBot = ViewBindings.findChildViewById(rootView, id);
      if (txtArtistBot == null) {
        break missingId;
      }

      id = R.id.txtPlaylist;
      TextView txtPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (txtPlaylist == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txtTitleBot;
      TextView txtTitleBot = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleBot == null) {
        break missingId;
      }

      id = R.id.txtTrack;
      TextView txtTrack = ViewBindings.findChildViewById(rootView, id);
      if (txtTrack == null) {
        break missingId;
      }

      // Last of the twenty-one checks. Passing it is the only route to the return below.
      id = R.id.viewSearch;
      LinearLayout viewSearch = ViewBindings.findChildViewById(rootView, id);
      if (viewSearch == null) {
        break missingId;
      }

      // Reached only after all lookups succeed. The cast here is the point where a root that is
      // not a LinearLayout fails.
      return new FragmentSearchBinding((LinearLayout) rootView, bottomSong, btnCancel, btnPlay,
          btnQueue, edtSearch, icSearch, imgDisc, layoutEmpty, progressBar, rcvAlbum, rcvArtist,
          rcvPlaylist, rcvTrack, txtAlbum, txtArtist, txtArtistBot, txtPlaylist, txtTitle,
          txtTitleBot, txtTrack, viewSearch);
    }
    // Resolves the stored id to its package:type/entry name for the message. An id with no name
    // makes getResourceName throw Resources.NotFoundException instead of the NullPointerException
    // below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
