/*
 * Binds the item_post_result layout to typed references for its root ConstraintLayout and six
 * child views: two CardViews, an ImageView and three TextViews. The inflate methods build the view
 * tree and pass it to bind, which finds each child in a fixed order and only then calls the
 * private constructor. If any lookup returns null, bind throws a NullPointerException naming that
 * ID, so a returned binding has every field set. The fields are final and public, for callers to
 * read directly.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.ixsanex.R;

public final class ItemPostResultBinding implements ViewBinding {
  /**
   * Holds the exact view given to bind and is returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardViewDetails;

  @NonNull
  public final CardView cardViewImage;

  @NonNull
  public final ImageView imageViewCover;

  @NonNull
  public final TextView textViewPostDate;

  @NonNull
  public final TextView textViewPostView;

  @NonNull
  public final TextView textViewTitle;

  /**
   * Parameters follow the lookup order in bind, and the constructor only stores them.
   */
  private ItemPostResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardViewDetails, @NonNull CardView cardViewImage,
      @NonNull ImageView imageViewCover, @NonNull TextView textViewPostDate,
      @NonNull TextView textViewPostView, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.cardViewDetails = cardViewDetails;
    this.cardViewImage = cardViewImage;
    this.imageViewCover = imageViewCover;
    this.textViewPostDate = textViewPostDate;
    this.textViewPostView = textViewPostView;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the view is detached and gets no parent layout params.
   */
  @NonNull
  public static ItemPostResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, since parent.addView is called without a check.
   */
  @NonNull
  public static ItemPostResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; a non-null parent still supplies layout params, and the
    // addView below does any attaching.
    View root = inflater.inflate(R.layout.item_post_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Called after any addView, so a missing child throws when the view is already in parent.
    return bind(root);
  }

  @NonNull
  public static ItemPostResultBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out and its ID is reported.
    int id;
    missingId: {
      // Both cards are found by separate IDs; finding one does not mean the other is present.
      id = R.id.cardViewDetails;
      CardView cardViewDetails = ViewBindings.findChildViewById(rootView, id);
      if (cardViewDetails == null) {
        break missingId;
      }

      id = R.id.cardViewImage;
      CardView cardViewImage = ViewBindings.findChildViewById(rootView, id);
      if (cardViewImage == null) {
        break missingId;
      }

      id = R.id.imageViewCover;
      ImageView imageViewCover = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCover == null) {
        break missingId;
      }

      id = R.id.textViewPostDate;
      TextView textViewPostDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewPostDate == null) {
        break missingId;
      }

      id = R.id.textViewPostView;
      TextView textViewPostView = ViewBindings.findChildViewById(rootView, id);
      if (textViewPostView == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new ItemPostResultBinding((ConstraintLayout) rootView, cardViewDetails, cardViewImage,
          imageViewCover, textViewPostDate, textViewPostView, textViewTitle);
    }
    // id is the first ID that failed in lookup order; if cardViewImage and textViewTitle are both
    // missing, only R.id.cardViewImage is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
