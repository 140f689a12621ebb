/*
 * Binds one item_queue row: drag and remove buttons, a dot image, a Lottie animation, a track
 * image, three text views and a time container. inflate builds the row and optionally attaches it
 * before calling bind. bind resolves nine children in a fixed order and builds the binding only
 * when every one exists, so all fields of a returned instance are set. Otherwise it throws with
 * the resource name of the first missing child. The private constructor is reached only from bind.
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

public final class ItemQueueBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Exposed for callers to attach their own listeners; nothing in this class reads it.
     */
    @NonNull
    public final ImageView btnDrag;

    @NonNull
    public final ImageView btnRemove;

    @NonNull
    public final ImageView dot;

    /**
     * A LottieAnimationView from the Lottie library, found by the id gifPlaying.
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

    /**
     * A nested LinearLayout found by id, distinct from the root.
     */
    @NonNull
    public final LinearLayout viewTime;

    private ItemQueueBinding(
            @NonNull LinearLayout rootView,
            @NonNull ImageView btnDrag,
            @NonNull ImageView btnRemove,
            @NonNull ImageView dot,
            @NonNull LottieAnimationView gifPlaying,
            @NonNull ImageView imgTrack,
            @NonNull TextView txtArtist,
            @NonNull TextView txtDuration,
            @NonNull TextView txtTitle,
            @NonNull LinearLayout viewTime
    ) {
        this.rootView = rootView;
        this.btnDrag = btnDrag;
        this.btnRemove = btnRemove;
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
    public static ItemQueueBinding inflate(@NonNull LayoutInflater inflater) {
        // This form has no parent, so the caller must add getRoot() to its container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemQueueBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing false keeps the return value as this row's root. The optional attach is then
        // done by hand so that bind always gets the root and not parent.
        View root = inflater.inflate(R.layout.item_queue, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemQueueBinding bind(@NonNull View rootView) {
        int id;
        // Nine lookups share one id variable. Whichever returns null first breaks out with id
        // still set to it, so with btnDrag present and btnRemove missing, the error names
        // btnRemove even if later views are also absent.
        missingId: {
            id = R.id.btnDrag;
            ImageView btnDrag = ViewBindings.findChildViewById(rootView, id);
            if (btnDrag == null) {
                break missingId;
            }

            id = R.id.btnRemove;
            ImageView btnRemove = ViewBindings.findChildViewById(rootView, id);
            if (btnRemove == null) {
                break missingId;
            }

            id = R.id.dot;
            ImageView dot = ViewBindings.findChildViewById(rootView, id);
            if (dot == null) {
                break missingId;
            }

            id = R.id.gifPlaying;
            // The generic lookup is cast to LottieAnimationView here, so a view with this id of
            // another type throws ClassCastException.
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
            // viewTime is the last lookup, so reaching the constructor means all nine children
            // were found.
            LinearLayout viewTime = ViewBindings.findChildViewById(rootView, id);
            if (viewTime == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after all nine children were found. A
            // different root type throws ClassCastException at this point.
            return new ItemQueueBinding((LinearLayout) rootView, btnDrag, btnRemove, dot, gifPlaying,
                    imgTrack, txtArtist, txtDuration, txtTitle, viewTime);
        }
        // getResourceName gives the full package:id/name form of whichever id failed, and it is
        // added after the fixed prefix text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
