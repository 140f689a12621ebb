/*
 * Binds one item_language row, which holds a check image and a title text, to typed fields.
 * inflate builds the row and hands it to bind, or callers pass an existing row to bind. bind looks
 * up both children and throws, naming the missing one, if either is absent. The field names are
 * camelCase forms of the snake_case resource ids image_check and text_title.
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

public final class ItemLanguageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Found through R.id.image_check in bind.
     */
    @NonNull
    public final ImageView imageCheck;

    @NonNull
    public final TextView textTitle;

    private ItemLanguageBinding(
            @NonNull LinearLayout rootView,
            @NonNull ImageView imageCheck,
            @NonNull TextView textTitle
    ) {
        this.rootView = rootView;
        this.imageCheck = imageCheck;
        this.textTitle = textTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching, so getRoot() still has to be added to a container by the
        // caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLanguageBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // inflate gets false so it returns this row's root and not parent, which bind casts to
        // LinearLayout.
        View root = inflater.inflate(R.layout.item_language, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLanguageBinding bind(@NonNull View rootView) {
        int id;
        // A null lookup breaks out of this block with id set to the lookup that failed. For
        // example, a row lacking text_title ends up in the exception below with id equal to
        // R.id.text_title.
        missingId: {
            id = R.id.image_check;
            ImageView imageCheck = ViewBindings.findChildViewById(rootView, id);
            if (imageCheck == null) {
                break missingId;
            }

            id = R.id.text_title;
            TextView textTitle = ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) {
                break missingId;
            }

            // The cast to LinearLayout fails with ClassCastException if the row's root is a
            // different type.
            return new ItemLanguageBinding((LinearLayout) rootView, imageCheck, textTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException is used as the error type for a missing view, and the message
        // carries the resource name from getResourceName.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
