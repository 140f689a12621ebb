/*
 * Binds the header layout item_header_track: three image buttons, a search area, a search text and
 * a song-count text. inflate builds the layout, optionally adds it to a parent, and passes it to
 * bind. bind fetches six children in order and throws on the first one missing. The resulting
 * fields are final, set once by the private constructor, and share the lifetime of the root
 * returned by getRoot().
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

public final class ItemHeaderTrackBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView btnPlay;

    @NonNull
    public final ImageView btnShuffle;

    @NonNull
    public final ImageView btnSort;

    /**
     * Typed as TextView, so the lookup in bind accepts any view with this id that is a TextView or
     * a subclass of it.
     */
    @NonNull
    public final TextView edtSearch;

    @NonNull
    public final TextView txtNumberSong;

    /**
     * A LinearLayout child that is separate from the root, even though both are LinearLayout.
     */
    @NonNull
    public final LinearLayout viewSearch;

    private ItemHeaderTrackBinding(
            @NonNull LinearLayout rootView,
            @NonNull ImageView btnPlay,
            @NonNull ImageView btnShuffle,
            @NonNull ImageView btnSort,
            @NonNull TextView edtSearch,
            @NonNull TextView txtNumberSong,
            @NonNull LinearLayout viewSearch
    ) {
        this.rootView = rootView;
        this.btnPlay = btnPlay;
        this.btnShuffle = btnShuffle;
        this.btnSort = btnSort;
        this.edtSearch = edtSearch;
        this.txtNumberSong = txtNumberSong;
        this.viewSearch = viewSearch;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHeaderTrackBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching, so the root carries no layout params from a
        // container until someone adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHeaderTrackBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // false keeps the returned view as this layout's root. When attachToParent is set, adding
        // to parent happens on the next line instead.
        View root = inflater.inflate(R.layout.item_header_track, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHeaderTrackBinding bind(@NonNull View rootView) {
        int id;
        // The lookups run btnPlay, btnShuffle, btnSort, edtSearch, txtNumberSong, viewSearch. If
        // several are absent, only the first of that order is reported. For example, with btnSort
        // and viewSearch both missing, the message names btnSort.
        missingId: {
            id = R.id.btnPlay;
            ImageView btnPlay = ViewBindings.findChildViewById(rootView, id);
            if (btnPlay == null) {
                break missingId;
            }

            id = R.id.btnShuffle;
            ImageView btnShuffle = ViewBindings.findChildViewById(rootView, id);
            if (btnShuffle == null) {
                break missingId;
            }

            id = R.id.btnSort;
            ImageView btnSort = ViewBindings.findChildViewById(rootView, id);
            if (btnSort == null) {
                break missingId;
            }

            id = R.id.edtSearch;
            // The generic result is cast to TextView at this assignment, so a view with this id of
            // an incompatible type throws ClassCastException rather than taking the null branch.
            TextView edtSearch = ViewBindings.findChildViewById(rootView, id);
            if (edtSearch == null) {
                break missingId;
            }

            id = R.id.txtNumberSong;
            TextView txtNumberSong = ViewBindings.findChildViewById(rootView, id);
            if (txtNumberSong == null) {
                break missingId;
            }

            // findChildViewById looks only beneath rootView, so the root itself never matches this
            // id even though both are LinearLayout.
            id = R.id.viewSearch;
            LinearLayout viewSearch = ViewBindings.findChildViewById(rootView, id);
            if (viewSearch == null) {
                break missingId;
            }

            // The root cast to LinearLayout runs only after all six children were found.
            return new ItemHeaderTrackBinding((LinearLayout) rootView, btnPlay, btnShuffle, btnSort,
                    edtSearch, txtNumberSong, viewSearch);
        }
        // id here is always the id from the last lookup attempted, which is the one that returned
        // null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
