/*
 * Wraps a profile-drawer group header row, a LinearLayout root with an icon ImageView and a
 * TextView, and exposes them as final fields. Either inflate method creates the root and passes it
 * to bind, which finds the two children by ID in field order. The first one not found stops
 * construction with a NullPointerException carrying that ID's resource name, so every returned
 * binding has both views present.
 */
package ir.ixsanex.databinding;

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

import ir.ixsanex.R;

public final class ItemListGroupHeaderProfileDrawerBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. The cast to LinearLayout in bind runs after both lookups, so a
   * root of another type fails there with ClassCastException rather than with the missing-view
   * message.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageViewIcon;

  @NonNull
  public final TextView textViewHeadre;

  private ItemListGroupHeaderProfileDrawerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageViewIcon, @NonNull TextView textViewHeadre) {
    this.rootView = rootView;
    this.imageViewIcon = imageViewIcon;
    this.textViewHeadre = textViewHeadre;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListGroupHeaderProfileDrawerBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses a null parent and false, so the caller attaches getRoot() wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListGroupHeaderProfileDrawerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. parent, when given, only shapes the root's layout params,
    // and addView below does the attaching, which needs a non-null parent whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.item_list_group_header_profile_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListGroupHeaderProfileDrawerBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported below.
    int id;
    // Lookups run in field order, setting id before each one. A break therefore leaves id on the
    // failing view; with both children absent, imageViewIcon is reported.
    missingId: {
      id = R.id.imageViewIcon;
      ImageView imageViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewIcon == null) {
        break missingId;
      }

      id = R.id.textViewHeadre;
      TextView textViewHeadre = ViewBindings.findChildViewById(rootView, id);
      if (textViewHeadre == null) {
        break missingId;
      }

      return new ItemListGroupHeaderProfileDrawerBinding((LinearLayout) rootView, imageViewIcon,
          textViewHeadre);
    }
    // getResourceName converts the numeric ID into its resource name so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
