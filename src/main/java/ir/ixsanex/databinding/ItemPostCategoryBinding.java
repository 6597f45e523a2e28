/*
 * Binds the item_post_category layout to typed references for its root ConstraintLayout and five
 * child views: two CardViews, a FloatingActionButton and two TextViews. The inflate methods build
 * the view tree and pass it to bind, which finds each child in order and then calls the private
 * constructor. Field names are camelCase, but most lookup IDs are snake_case, so an error message
 * names the ID as it appears in the layout. A missing child makes bind throw a
 * NullPointerException.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ir.ixsanex.R;

public final class ItemPostCategoryBinding implements ViewBinding {
  /**
   * Holds the exact view given to bind and is returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardViewCategories;

  @NonNull
  public final FloatingActionButton fabGo;

  /**
   * Typed as CardView, so the view found under this ID must be a CardView or the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final CardView imageViewCategoryLogo;

  @NonNull
  public final TextView textViewCategoryCount;

  @NonNull
  public final TextView textViewCategoryName;

  private ItemPostCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardViewCategories, @NonNull FloatingActionButton fabGo,
      @NonNull CardView imageViewCategoryLogo, @NonNull TextView textViewCategoryCount,
      @NonNull TextView textViewCategoryName) {
    this.rootView = rootView;
    this.cardViewCategories = cardViewCategories;
    this.fabGo = fabGo;
    this.imageViewCategoryLogo = imageViewCategoryLogo;
    this.textViewCategoryCount = textViewCategoryCount;
    this.textViewCategoryName = textViewCategoryName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, leaving the view detached.
   */
  @NonNull
  public static ItemPostCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent works only with attachToParent false; true with null makes parent.addView throw.
   */
  @NonNull
  public static ItemPostCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_post_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing child throws after the view is already attached.
    return bind(root);
  }

  @NonNull
  public static ItemPostCategoryBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out and its ID is reported.
    int id;
    missingId: {
      // IDs here are snake_case, except R.id.textViewCategoryCount below, so a search for a field
      // name may not match its ID.
      id = R.id.card_view_categories;
      CardView cardViewCategories = ViewBindings.findChildViewById(rootView, id);
      if (cardViewCategories == null) {
        break missingId;
      }

      id = R.id.fab_go;
      FloatingActionButton fabGo = ViewBindings.findChildViewById(rootView, id);
      if (fabGo == null) {
        break missingId;
      }

      // The result is assigned to a CardView variable, so a view of another type under
      // image_view_category_logo fails with ClassCastException, not the missing-ID error.
      id = R.id.image_view_category_logo;
      CardView imageViewCategoryLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCategoryLogo == null) {
        break missingId;
      }

      id = R.id.textViewCategoryCount;
      TextView textViewCategoryCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewCategoryCount == null) {
        break missingId;
      }

      id = R.id.text_view_category_name;
      TextView textViewCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (textViewCategoryName == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ItemPostCategoryBinding((ConstraintLayout) rootView, cardViewCategories, fabGo,
          imageViewCategoryLogo, textViewCategoryCount, textViewCategoryName);
    }
    // id holds the first failed ID; for example, a missing fab_go is reported as the full resource
    // name of R.id.fab_go.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
