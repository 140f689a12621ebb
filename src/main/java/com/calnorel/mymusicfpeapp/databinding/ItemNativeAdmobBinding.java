/*
 * Binds one item_native_admob layout, a LinearLayout that contains a native ad TemplateView. The
 * root is exposed twice, as getRoot() and as llRoot, and both refer to the same object. Only
 * my_template is searched for. inflate and bind follow the same order as the other row bindings:
 * build the root, attach it optionally, then look up children or throw.
 */
package com.calnorel.mymusicfpeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.ads.nativetemplates.TemplateView;
import com.calnorel.mymusicfpeapp.R;

public final class ItemNativeAdmobBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Holds the same object as rootView, set from the cast in bind.
     */
    @NonNull
    public final LinearLayout llRoot;

    @NonNull
    public final TemplateView myTemplate;

    private ItemNativeAdmobBinding(
            @NonNull LinearLayout rootView,
            @NonNull LinearLayout llRoot,
            @NonNull TemplateView myTemplate
    ) {
        this.rootView = rootView;
        this.llRoot = llRoot;
        this.myTemplate = myTemplate;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemNativeAdmobBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the caller attaches getRoot() wherever the ad row belongs.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemNativeAdmobBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // false keeps the return value as this layout's root, and that root becomes both getRoot()
        // and llRoot in bind.
        View root = inflater.inflate(R.layout.item_native_admob, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemNativeAdmobBinding bind(@NonNull View rootView) {
        int id;
        // Here the root cast runs before any lookup. A root that is not a LinearLayout therefore
        // fails with ClassCastException before the missing-id check can run.
        missingId: {
            // The root view itself is the llRoot layout
            LinearLayout llRoot = (LinearLayout) rootView;

            id = R.id.my_template;
            // TemplateView comes from the Google native ads templates library, and the lookup
            // searches only beneath the root.
            TemplateView myTemplate = ViewBindings.findChildViewById(rootView, id);
            if (myTemplate == null) {
                break missingId;
            }

            return new ItemNativeAdmobBinding((LinearLayout) rootView, llRoot, myTemplate);
        }
        // Reached only when my_template is absent, so the message always names that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
