/*
 * Binds one item_suggest_search row, which has a leading image, a trailing image and a suggestion
 * text, to final fields. inflate builds the row and optionally attaches it before calling bind.
 * bind looks up image_get_suggest, image_leading and text_suggest in that order. It builds the
 * binding only when all three are found and otherwise throws, naming the first one missing.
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

public final class ItemSuggestSearchBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Found through the snake_case id image_get_suggest in bind.
     */
    @NonNull
    public final ImageView imageGetSuggest;

    @NonNull
    public final ImageView imageLeading;

    @NonNull
    public final TextView textSuggest;

    private ItemSuggestSearchBinding(
            @NonNull LinearLayout rootView,
            @NonNull ImageView imageGetSuggest,
            @NonNull ImageView imageLeading,
            @NonNull TextView textSuggest
    ) {
        this.rootView = rootView;
        this.imageGetSuggest = imageGetSuggest;
        this.imageLeading = imageLeading;
        this.textSuggest = textSuggest;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSuggestSearchBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and false, so nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSuggestSearchBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // false keeps the return value as this layout's root rather than parent, which bind then
        // searches and casts.
        View root = inflater.inflate(R.layout.item_suggest_search, parent, false);
        // A true attachToParent adds the root to parent here, before the children are checked in
        // bind.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSuggestSearchBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this block skips the constructor. The code after it reads id, which
        // always holds the lookup that failed.
        missingId: {
            id = R.id.image_get_suggest;
            ImageView imageGetSuggest = ViewBindings.findChildViewById(rootView, id);
            if (imageGetSuggest == null) {
                break missingId;
            }

            id = R.id.image_leading;
            // findChildViewById returns null when nothing beneath the root has this id, which
            // sends control to the exception.
            ImageView imageLeading = ViewBindings.findChildViewById(rootView, id);
            if (imageLeading == null) {
                break missingId;
            }

            id = R.id.text_suggest;
            TextView textSuggest = ViewBindings.findChildViewById(rootView, id);
            if (textSuggest == null) {
                break missingId;
            }

            // The root cast to LinearLayout runs only after the three lookups succeed.
            return new ItemSuggestSearchBinding((LinearLayout) rootView, imageGetSuggest, imageLeading,
                    textSuggest);
        }
        // For example, if image_get_suggest is present but image_leading is missing, the message
        // ends with the full resource name of image_leading.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
