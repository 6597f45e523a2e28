/*
 * Gives typed, final references to the nine child views of the item_product layout, plus its
 * FrameLayout root. Both inflate overloads end in bind(): the one-argument form passes a null
 * parent and false, and the three-argument form inflates, optionally attaches, then binds. bind()
 * resolves the ids one by one and calls the private constructor only when all of them are found,
 * so no instance exists with a missing view. No field changes after construction.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ir.ixsanex.R;

/**
 * Holds the views of R.layout.item_product that bind() resolves. The root must be a FrameLayout.
 * Every field is set once in the constructor and is never null once bind() returns.
 */
public final class ItemProductBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot(), whose FrameLayout return type narrows the View
   * that ViewBinding declares.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton fabAddToShoppingCart;

  @NonNull
  public final ImageView imageViewCover;

  @NonNull
  public final CardView layoutproduct;

  @NonNull
  public final TextView textViewPrice;

  @NonNull
  public final TextView textViewRating;

  @NonNull
  public final TextView textViewSalePrice;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final TextView textViewViewCount;

  /**
   * Typed as plain View, so any widget under this id is accepted and this lookup cannot fail with
   * ClassCastException.
   */
  @NonNull
  public final View viewLine;

  /**
   * Private, so bind() is the only way to build an instance and every argument has passed a null
   * check first.
   */
  private ItemProductBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton fabAddToShoppingCart, @NonNull ImageView imageViewCover,
      @NonNull CardView layoutproduct, @NonNull TextView textViewPrice,
      @NonNull TextView textViewRating, @NonNull TextView textViewSalePrice,
      @NonNull TextView textViewTitle, @NonNull TextView textViewViewCount,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.fabAddToShoppingCart = fabAddToShoppingCart;
    this.imageViewCover = imageViewCover;
    this.layoutproduct = layoutproduct;
    this.textViewPrice = textViewPrice;
    this.textViewRating = textViewRating;
    this.textViewSalePrice = textViewSalePrice;
    this.textViewTitle = textViewTitle;
    this.textViewViewCount = textViewViewCount;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes yield no LayoutParams, so whoever adds
    // getRoot() to a container must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout params only. The view is added afterwards, and that step throws if
    // parent is null.
    View root = inflater.inflate(R.layout.item_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after addView, so if bind() throws, root stays attached to parent.
    return bind(root);
  }

  /**
   * Looks up each required id beneath rootView in a fixed order. Throws NullPointerException naming
   * the first missing id, or ClassCastException if the root or a found view has another type.
   */
  @NonNull
  public static ItemProductBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named below.
    int id;
    // Every failed check breaks out of this block to the throw below, and the return inside it is
    // the only normal exit. For example, if textViewPrice is absent, the first three lookups
    // succeed, id ends as R.id.textViewPrice, and the exception names that id.
    missingId: {
      id = R.id.fabAddToShoppingCart;
      FloatingActionButton fabAddToShoppingCart = ViewBindings.findChildViewById(rootView, id);
      if (fabAddToShoppingCart == null) {
        break missingId;
      }

      id = R.id.imageViewCover;
      ImageView imageViewCover = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCover == null) {
        break missingId;
      }

      id = R.id.layoutproduct;
      CardView layoutproduct = ViewBindings.findChildViewById(rootView, id);
      if (layoutproduct == null) {
        break missingId;
      }

      id = R.id.textViewPrice;
      TextView textViewPrice = ViewBindings.findChildViewById(rootView, id);
      if (textViewPrice == null) {
        break missingId;
      }

      id = R.id.textViewRating;
      TextView textViewRating = ViewBindings.findChildViewById(rootView, id);
      if (textViewRating == null) {
        break missingId;
      }

      id = R.id.textViewSalePrice;
      TextView textViewSalePrice = ViewBindings.findChildViewById(rootView, id);
      if (textViewSalePrice == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.textViewViewCount;
      TextView textViewViewCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewViewCount == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The root cast comes last. If all nine ids are present but the root is not a FrameLayout,
      // the caller gets ClassCastException here, while a missing id is reported before the root
      // type is ever checked.
      return new ItemProductBinding((FrameLayout) rootView, fabAddToShoppingCart, imageViewCover,
          layoutproduct, textViewPrice, textViewRating, textViewSalePrice, textViewTitle,
          textViewViewCount, viewLine);
    }
    // getResourceName yields the full package:id/entry name, so the message identifies exactly
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
