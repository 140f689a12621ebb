/*
 * Holds direct references to the views of one item_artist row: an overflow image, an artist image
 * and two text views. inflate creates the layout and bind looks up the four children in a fixed
 * order. The first one that is missing stops construction with an exception naming its id, so
 * every field of a returned binding is set.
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

public final class ItemArtistBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView btnMore;

    @NonNull
    public final ImageView img;

    @NonNull
    public final TextView txtArtistName;

    @NonNull
    public final TextView txtNumberSong;

    private ItemArtistBinding(
            @NonNull LinearLayout rootView,
            @NonNull ImageView btnMore,
            @NonNull ImageView img,
            @NonNull TextView txtArtistName,
            @NonNull TextView txtNumberSong
    ) {
        this.rootView = rootView;
        this.btnMore = btnMore;
        this.img = img;
        this.txtArtistName = txtArtistName;
        this.txtNumberSong = txtNumberSong;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemArtistBinding inflate(@NonNull LayoutInflater inflater) {
        // This overload passes no parent and never attaches, so the caller must add getRoot() to a
        // container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemArtistBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The third argument is false even when attachToParent is true. That way inflate returns
        // this layout's root and not the parent, which would fail the LinearLayout cast in bind.
        View root = inflater.inflate(R.layout.item_artist, parent, false);
        // Attaching happens before bind, so a missing child throws only after the root is already
        // inside parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemArtistBinding bind(@NonNull View rootView) {
        int id;
        // A break out of this labeled block skips the constructor and falls through to the
        // exception below, with id still holding the id that failed.
        missingId: {
            id = R.id.btnMore;
            // findChildViewById searches beneath rootView and returns null when nothing there has
            // this id. The result is cast to ImageView on this assignment, so a view of another
            // type fails with ClassCastException rather than returning null.
            ImageView btnMore = ViewBindings.findChildViewById(rootView, id);
            if (btnMore == null) {
                break missingId;
            }

            id = R.id.img;
            ImageView img = ViewBindings.findChildViewById(rootView, id);
            if (img == null) {
                break missingId;
            }

            id = R.id.txtArtistName;
            TextView txtArtistName = ViewBindings.findChildViewById(rootView, id);
            if (txtArtistName == null) {
                break missingId;
            }

            id = R.id.txtNumberSong;
            TextView txtNumberSong = ViewBindings.findChildViewById(rootView, id);
            if (txtNumberSong == null) {
                break missingId;
            }

            // The root is cast only here, after all four lookups, so a wrong root type surfaces
            // after any missing-id error.
            return new ItemArtistBinding((LinearLayout) rootView, btnMore, img, txtArtistName, txtNumberSong);
        }
        // getResourceName turns the numeric id into its full package:id/name form, so the message
        // reads, for example, "Missing required view with ID: <package>:id/txtNumberSong".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
