/*
 * Binds the item_plans_product layout to typed references for its root ConstraintLayout, a
 * CardView and an ImageView. The inflate methods build the view tree and pass it to bind, which
 * finds both children and then calls the private constructor. If either child is missing, bind
 * throws a NullPointerException naming its ID, so a returned binding has both fields set.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.ixsanex.R;

public final class ItemPlansProductBinding implements ViewBinding {
  /**
   * Holds the exact view given to bind and is returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView imageViewCover;

  private ItemPlansProductBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull ImageView imageViewCover) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.imageViewCover = imageViewCover;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and false, so the view is left detached and gets no parent layout params.
   */
  @NonNull
  public static ItemPlansProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, since parent.addView is called directly.
   */
  @NonNull
  public static ItemPlansProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_plans_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a failure can leave the view attached to parent.
    return bind(root);
  }

  @NonNull
  public static ItemPlansProductBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out and its ID is reported.
    int id;
    missingId: {
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.imageViewCover;
      ImageView imageViewCover = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCover == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the cast throws ClassCastException if the root is
      // not a ConstraintLayout.
      return new ItemPlansProductBinding((ConstraintLayout) rootView, cardView, imageViewCover);
    }
    // id is R.id.cardView if the first lookup failed, otherwise R.id.imageViewCover.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
