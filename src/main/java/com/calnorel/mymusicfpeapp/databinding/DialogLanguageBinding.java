/*
 * Holds the list and the two text controls of dialog_language, resolved once by bind so callers
 * read fields instead of searching the tree. Both inflate overloads end in bind, and an instance
 * exists only after all three views were found.
 */
package com.calnorel.mymusicfpeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calnorel.mymusicfpeapp.R;

/**
 * Binds dialog_language.
 */
public final class DialogLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerLanguage;

  @NonNull
  public final TextView textCancel;

  @NonNull
  public final TextView textOk;

  private DialogLanguageBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerLanguage, @NonNull TextView textCancel,
      @NonNull TextView textOk) {
    this.rootView = rootView;
    this.recyclerLanguage = recyclerLanguage;
    this.textCancel = textCancel;
    this.textOk = textOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; when attachToParent is true, the view is added just below,
    // which requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLanguageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The lookup order (recycler_language, then text_cancel, then text_ok) decides which id is
    // reported, because the first null ends the block.
    missingId: {
      id = R.id.recycler_language;
      // The type is inferred from the variable, so a view with this id that is not a RecyclerView
      // throws ClassCastException.
      RecyclerView recyclerLanguage = ViewBindings.findChildViewById(rootView, id);
      if (recyclerLanguage == null) {
        break missingId;
      }

      id = R.id.text_cancel;
      TextView textCancel = ViewBindings.findChildViewById(rootView, id);
      if (textCancel == null) {
        break missingId;
      }

      id = R.id.text_ok;
      TextView textOk = ViewBindings.findChildViewById(rootView, id);
      if (textOk == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws.
      return new DialogLanguageBinding((LinearLayout) rootView, recyclerLanguage, textCancel,
          textOk);
    }
    // Reached only through a break, with id set to the failing id; for example, it is R.id.text_ok
    // when the first two views were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
