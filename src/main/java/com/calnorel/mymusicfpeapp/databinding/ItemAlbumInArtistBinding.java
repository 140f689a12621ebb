/*
 * Wraps one inflated item_album_in_artist layout so callers reach its album image and name text
 * through fields instead of repeated id lookups. Both inflate overloads end in bind, and callers
 * can also hand an existing view to bind directly. bind finds every required child before the
 * private constructor runs, so an instance exists only when all of them were found.
 */
package com.calnorel.mymusicfpeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calnorel.mymusicfpeapp.R;

public final class ItemAlbumInArtistBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView imgAlbum;

    @NonNull
    public final TextView txtNameAlbum;

    private ItemAlbumInArtistBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView imgAlbum,
            @NonNull TextView txtNameAlbum
    ) {
        this.rootView = rootView;
        this.imgAlbum = imgAlbum;
        this.txtNameAlbum = txtNameAlbum;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAlbumInArtistBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, LayoutInflater has nothing to build layout params from, so the
        // root's layout_width and layout_height attributes are not applied to it here.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAlbumInArtistBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing false makes inflate return the layout's own root rather than parent, and bind
        // needs that root. The parent is still used to build the root's layout params, and
        // attaching is done by hand just below.
        View root = inflater.inflate(R.layout.item_album_in_artist, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAlbumInArtistBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its id before searching, so a break leaves id on the first required
        // view that was not found. For example, if imgAlbum exists but txtNameAlbum does not, id
        // stays at R.id.txtNameAlbum and the message ends with that resource's full name.
        missingId: {
            id = R.id.imgAlbum;
            ImageView imgAlbum = ViewBindings.findChildViewById(rootView, id);
            if (imgAlbum == null) {
                break missingId;
            }

            id = R.id.txtNameAlbum;
            TextView txtNameAlbum = ViewBindings.findChildViewById(rootView, id);
            if (txtNameAlbum == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the given view is not a ConstraintLayout, and
            // it runs only after both children were found.
            return new ItemAlbumInArtistBinding((ConstraintLayout) rootView, imgAlbum, txtNameAlbum);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
