/*
 * Binds one item_playlist row, which has a more button, a playlist name and a song count, to final
 * fields. inflate builds the layout and optionally attaches it, then hands the root to bind. bind
 * checks btnMore, txtNamePlaylist and txtNumberSong in that order and constructs the binding only
 * if all three exist. Otherwise it throws with the resource name of the first missing one.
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

public final class ItemPlaylistBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Uses the id btnMore, the same name as in the artist row, but it is resolved against this
     * layout's root only.
     */
    @NonNull
    public final ImageView btnMore;

    @NonNull
    public final TextView txtNamePlaylist;

    @NonNull
    public final TextView txtNumberSong;

    private ItemPlaylistBinding(
            @NonNull LinearLayout rootView,
            @NonNull ImageView btnMore,
            @NonNull TextView txtNamePlaylist,
            @NonNull TextView txtNumberSong
    ) {
        this.rootView = rootView;
        this.btnMore = btnMore;
        this.txtNamePlaylist = txtNamePlaylist;
        this.txtNumberSong = txtNumberSong;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with a null parent and attachToParent false.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPlaylistBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // false prevents inflate from returning parent in place of this row's root, because bind
        // must receive the root itself.
        View root = inflater.inflate(R.layout.item_playlist, parent, false);
        // If attachToParent is true, the root is added to parent before bind checks its children.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPlaylistBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks here with id already set, so the exception below reports
        // exactly one id.
        missingId: {
            id = R.id.btnMore;
            ImageView btnMore = ViewBindings.findChildViewById(rootView, id);
            if (btnMore == null) {
                break missingId;
            }

            id = R.id.txtNamePlaylist;
            // A view with this id that is not a TextView throws ClassCastException at this
            // assignment instead of reaching the null check.
            TextView txtNamePlaylist = ViewBindings.findChildViewById(rootView, id);
            if (txtNamePlaylist == null) {
                break missingId;
            }

            id = R.id.txtNumberSong;
            TextView txtNumberSong = ViewBindings.findChildViewById(rootView, id);
            if (txtNumberSong == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after all three lookups succeed.
            return new ItemPlaylistBinding((LinearLayout) rootView, btnMore, txtNamePlaylist,
                    txtNumberSong);
        }
        // For example, if only txtNumberSong is missing, the first two lookups pass and the
        // message names txtNumberSong.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
