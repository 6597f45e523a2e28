/*
 * Wraps an inflated item_shopping_cart row. inflate creates the view tree and hands its root to
 * bind, which finds seven children by id and passes them, with the CardView root, to the private
 * constructor. The object only holds references, and what the buttons and text views do is left to
 * the code that holds the binding.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ir.ixsanex.R;

/**
 * Typed handle on R.layout.item_shopping_cart, one cart row inside a CardView root.
 */
public final class ItemShoppingCartBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * buttonAdd and buttonRemove are both MaterialButton, so only their ids tell them apart.
   * Swapping the two ids in the layout would still bind without error.
   */
  @NonNull
  public final MaterialButton buttonAdd;

  @NonNull
  public final MaterialButton buttonRemove;

  /**
   * Typed as ImageButton, unlike the two MaterialButton fields, so the layout must declare an
   * ImageButton or a subclass for this id.
   */
  @NonNull
  public final ImageButton imageButtonDelete;

  @NonNull
  public final ImageView imageViewCover;

  @NonNull
  public final TextView textViewPrice;

  @NonNull
  public final TextView textViewQuantity;

  @NonNull
  public final TextView textViewTitle;

  private ItemShoppingCartBinding(@NonNull CardView rootView, @NonNull MaterialButton buttonAdd,
      @NonNull MaterialButton buttonRemove, @NonNull ImageButton imageButtonDelete,
      @NonNull ImageView imageViewCover, @NonNull TextView textViewPrice,
      @NonNull TextView textViewQuantity, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.buttonAdd = buttonAdd;
    this.buttonRemove = buttonRemove;
    this.imageButtonDelete = imageButtonDelete;
    this.imageViewCover = imageViewCover;
    this.textViewPrice = textViewPrice;
    this.textViewQuantity = textViewQuantity;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // Returned as CardView, the type bind cast the root to, so callers can use card methods
    // without a cast.
    return rootView;
  }

  @NonNull
  public static ItemShoppingCartBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShoppingCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the CardView root is returned, not the parent.
    View root = inflater.inflate(R.layout.item_shopping_cart, parent, false);
    // true with a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any addView, so a missing id throws with the row already attached.
    return bind(root);
  }

  /**
   * The root must be a CardView, or the cast throws ClassCastException. The children are looked
   * up in field order, and the first one missing ends the lookup.
   */
  @NonNull
  public static ItemShoppingCartBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported below.
    int id;
    missingId: {
      id = R.id.buttonAdd;
      // This is the first lookup. If the layout lacks buttonAdd, no other id is checked and the
      // message names buttonAdd.
      MaterialButton buttonAdd = ViewBindings.findChildViewById(rootView, id);
      if (buttonAdd == null) {
        break missingId;
      }

      id = R.id.buttonRemove;
      MaterialButton buttonRemove = ViewBindings.findChildViewById(rootView, id);
      if (buttonRemove == null) {
        break missingId;
      }

      id = R.id.imageButtonDelete;
      ImageButton imageButtonDelete = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonDelete == null) {
        break missingId;
      }

      id = R.id.imageViewCover;
      ImageView imageViewCover = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCover == null) {
        break missingId;
      }

      id = R.id.textViewPrice;
      TextView textViewPrice = ViewBindings.findChildViewById(rootView, id);
      if (textViewPrice == null) {
        break missingId;
      }

      id = R.id.textViewQuantity;
      TextView textViewQuantity = ViewBindings.findChildViewById(rootView, id);
      if (textViewQuantity == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // With all seven children found, the cast of the root is the last check. A FrameLayout root,
      // for instance, would throw ClassCastException here.
      return new ItemShoppingCartBinding((CardView) rootView, buttonAdd, buttonRemove,
          imageButtonDelete, imageViewCover, textViewPrice, textViewQuantity, textViewTitle);
    }
    // Resolves the stored id to its resource name, such as package:id/textViewQuantity when the
    // row has no quantity view, and puts it in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
