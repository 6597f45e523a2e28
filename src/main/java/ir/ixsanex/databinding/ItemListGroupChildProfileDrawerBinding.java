/*
 * Wraps a profile-drawer group child row, a LinearLayout root holding an icon ImageView and a
 * TextView that are found by ID and exposed as final fields. Both inflate methods end in bind,
 * which looks up the two children in field order. If one is absent, bind throws a
 * NullPointerException naming the first ID that came back null, so a returned instance never holds
 * a null view.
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

public final class ItemListGroupChildProfileDrawerBinding implements ViewBinding {
  /**
   * Handed out by getRoot. bind casts the given view to LinearLayout after both lookups, so a root
   * of another type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageViewIcon;

  @NonNull
  public final TextView textViewChild;

  private ItemListGroupChildProfileDrawerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageViewIcon, @NonNull TextView textViewChild) {
    this.rootView = rootView;
    this.imageViewIcon = imageViewIcon;
    this.textViewChild = textViewChild;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListGroupChildProfileDrawerBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, leaving the caller to place getRoot() in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListGroupChildProfileDrawerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater, and parent only supplies matching layout params. A
    // true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_list_group_child_profile_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListGroupChildProfileDrawerBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported below.
    int id;
    // id is assigned before each lookup, so after a break it still holds the ID that returned
    // null. If both children are missing, imageViewIcon is the one named.
    missingId: {
      id = R.id.imageViewIcon;
      ImageView imageViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewIcon == null) {
        break missingId;
      }

      id = R.id.textViewChild;
      TextView textViewChild = ViewBindings.findChildViewById(rootView, id);
      if (textViewChild == null) {
        break missingId;
      }

      return new ItemListGroupChildProfileDrawerBinding((LinearLayout) rootView, imageViewIcon,
          textViewChild);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
