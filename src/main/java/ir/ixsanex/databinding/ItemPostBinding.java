/*
 * Binds the item_post layout to typed references for its root ConstraintLayout and five child
 * views: a CardView, an ImageView and three TextViews. The inflate methods build the view tree and
 * pass it to bind, which finds each child in order and then calls the private constructor.
 * layoutPost is not looked up; it is the root itself, so rootView and layoutPost point to the same
 * ConstraintLayout. If any child is missing, bind throws a NullPointerException naming its ID.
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

public final class ItemPostBinding implements ViewBinding {
  /**
   * The same object as layoutPost; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardViewCover;

  @NonNull
  public final ImageView imageViewCover;

  /**
   * Set from the root in bind rather than found by ID.
   */
  @NonNull
  public final ConstraintLayout layoutPost;

  @NonNull
  public final TextView textViewPostDate;

  @NonNull
  public final TextView textViewPostView;

  @NonNull
  public final TextView textViewTitle;

  private ItemPostBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardViewCover,
      @NonNull ImageView imageViewCover, @NonNull ConstraintLayout layoutPost,
      @NonNull TextView textViewPostDate, @NonNull TextView textViewPostView,
      @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.cardViewCover = cardViewCover;
    this.imageViewCover = imageViewCover;
    this.layoutPost = layoutPost;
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
  public static ItemPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null or parent.addView throws a
   * NullPointerException.
   */
  @NonNull
  public static ItemPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so a failure leaves the view attached.
    return bind(root);
  }

  @NonNull
  public static ItemPostBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out and its ID is reported.
    int id;
    missingId: {
      id = R.id.cardViewCover;
      CardView cardViewCover = ViewBindings.findChildViewById(rootView, id);
      if (cardViewCover == null) {
        break missingId;
      }

      id = R.id.imageViewCover;
      ImageView imageViewCover = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCover == null) {
        break missingId;
      }

      // This cast happens between lookups: if cardViewCover and imageViewCover are found but the
      // root is not a ConstraintLayout, ClassCastException is thrown here before the TextViews are
      // checked.
      ConstraintLayout layoutPost = (ConstraintLayout) rootView;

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

      // Both rootView and layoutPost receive the same root object.
      return new ItemPostBinding((ConstraintLayout) rootView, cardViewCover, imageViewCover,
          layoutPost, textViewPostDate, textViewPostView, textViewTitle);
    }
    // id holds the first failed lookup; the cast step does not set id, so layoutPost is never
    // named here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
