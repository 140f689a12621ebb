/*
 * Binds one item_song_download row, which holds a Lottie animation, a download image, a track
 * image, a progress bar and three text views. inflate builds the row and may attach it to a
 * parent, then passes the root to bind. bind looks up seven children in a fixed order and
 * constructs the binding only when all are present, so no field of a returned instance is null. A
 * missing child stops construction with a NullPointerException naming its resource.
 */
package com.calnorel.mymusicfpeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.calnorel.mymusicfpeapp.R;

public final class ItemSongDownloadBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LottieAnimationView gifPlaying;

    @NonNull
    public final ImageView imageDownload;

    @NonNull
    public final ImageView imgTrack;

    /**
     * A ProgressBar child found by the id progressLoading, typed as ProgressBar and not as
     * ImageView or TextView.
     */
    @NonNull
    public final ProgressBar progressLoading;

    @NonNull
    public final TextView txtDuration;

    @NonNull
    public final TextView txtSub;

    @NonNull
    public final TextView txtTitle;

    private ItemSongDownloadBinding(
            @NonNull LinearLayout rootView,
            @NonNull LottieAnimationView gifPlaying,
            @NonNull ImageView imageDownload,
            @NonNull ImageView imgTrack,
            @NonNull ProgressBar progressLoading,
            @NonNull TextView txtDuration,
            @NonNull TextView txtSub,
            @NonNull TextView txtTitle
    ) {
        this.rootView = rootView;
        this.gifPlaying = gifPlaying;
        this.imageDownload = imageDownload;
        this.imgTrack = imgTrack;
        this.progressLoading = progressLoading;
        this.txtDuration = txtDuration;
        this.txtSub = txtSub;
        this.txtTitle = txtTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSongDownloadBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given and nothing is attached, so the root has no layout params from a
        // container yet.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSongDownloadBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing false makes inflate return this row's root. Attaching, when asked for, is done
        // on the next lines so the root still reaches bind.
        View root = inflater.inflate(R.layout.item_song_download, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSongDownloadBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before its lookup. The first null breaks out of this block and leaves
        // id on that child; the later lookups are never tried.
        missingId: {
            id = R.id.gifPlaying;
            // Lottie's LottieAnimationView is looked up the same way as platform views, by id
            // beneath the root.
            LottieAnimationView gifPlaying = ViewBindings.findChildViewById(rootView, id);
            if (gifPlaying == null) {
                break missingId;
            }

            id = R.id.imageDownload;
            ImageView imageDownload = ViewBindings.findChildViewById(rootView, id);
            if (imageDownload == null) {
                break missingId;
            }

            id = R.id.imgTrack;
            ImageView imgTrack = ViewBindings.findChildViewById(rootView, id);
            if (imgTrack == null) {
                break missingId;
            }

            id = R.id.progressLoading;
            // The result is cast to ProgressBar at this assignment, so a view with this id of
            // another type fails with ClassCastException.
            ProgressBar progressLoading = ViewBindings.findChildViewById(rootView, id);
            if (progressLoading == null) {
                break missingId;
            }

            id = R.id.txtDuration;
            TextView txtDuration = ViewBindings.findChildViewById(rootView, id);
            if (txtDuration == null) {
                break missingId;
            }

            id = R.id.txtSub;
            TextView txtSub = ViewBindings.findChildViewById(rootView, id);
            if (txtSub == null) {
                break missingId;
            }

            // txtTitle is looked up last, so a row missing both gifPlaying and txtTitle reports
            // only gifPlaying.
            id = R.id.txtTitle;
            TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }

            // The cast to LinearLayout runs after all seven lookups succeed.
            return new ItemSongDownloadBinding((LinearLayout) rootView, gifPlaying, imageDownload,
                    imgTrack, progressLoading, txtDuration, txtSub, txtTitle);
        }
        // The id left from the failed step becomes a full resource name, for example ending in
        // id/progressLoading when only the progress bar is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
