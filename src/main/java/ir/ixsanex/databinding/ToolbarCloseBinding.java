/*
 * Binds the close-toolbar layout, a ConstraintLayout root with an ImageButton and a TextView.
 * inflate builds the tree and calls bind, which resolves imageButtonClose first and then
 * textViewActvie, throwing a NullPointerException that names the first id not found.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.ixsanex.R;

public final class ToolbarCloseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton imageButtonClose;

  @NonNull
  public final TextView textViewActvie;

  private ToolbarCloseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton imageButtonClose, @NonNull TextView textViewActvie) {
    this.rootView = rootView;
    this.imageButtonClose = imageButtonClose;
    this.textViewActvie = textViewActvie;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarCloseBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout_ attributes unapplied until the toolbar is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarCloseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for LayoutParams; attaching happens below so the toolbar root itself
    // is bound.
    View root = inflater.inflate(R.layout.toolbar_close, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarCloseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.imageButtonClose;
      // findChildViewById searches the root's descendants; a view with this id of another type
      // throws ClassCastException on assignment.
      ImageButton imageButtonClose = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonClose == null) {
        break missingId;
      }

      id = R.id.textViewActvie;
      TextView textViewActvie = ViewBindings.findChildViewById(rootView, id);
      if (textViewActvie == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ToolbarCloseBinding((ConstraintLayout) rootView, imageButtonClose, textViewActvie);
    }
    // If imageButtonClose is missing, the message names it and textViewActvie is never checked; if
    // only textViewActvie is missing, id was updated to it before the break, so the message names
    // textViewActvie.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
