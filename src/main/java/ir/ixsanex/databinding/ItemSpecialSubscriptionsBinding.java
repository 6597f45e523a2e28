/*
 * Binds the special-subscriptions card layout, a CardView root holding two buttons, a progress bar
 * and five text views. inflate creates the tree and delegates to bind, which resolves the children
 * one by one in a fixed order and throws a NullPointerException naming the first id it cannot
 * find. The root also serves as the cardViewLearning field, so getRoot and cardViewLearning return
 * the same object and no separate lookup is done for it.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ir.ixsanex.R;

public final class ItemSpecialSubscriptionsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button buttonBuy;

  @NonNull
  public final MaterialButton buttonShowProducts;

  /**
   * Same object as rootView; bind takes it from the root by cast, not by search.
   */
  @NonNull
  public final CardView cardViewLearning;

  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final TextView textViewActive;

  @NonNull
  public final TextView textViewDays;

  @NonNull
  public final TextView textViewDescription;

  @NonNull
  public final TextView textViewPrice;

  @NonNull
  public final TextView textViewTitle;

  private ItemSpecialSubscriptionsBinding(@NonNull CardView rootView, @NonNull Button buttonBuy,
      @NonNull MaterialButton buttonShowProducts, @NonNull CardView cardViewLearning,
      @NonNull ProgressBar progressCircular, @NonNull TextView textViewActive,
      @NonNull TextView textViewDays, @NonNull TextView textViewDescription,
      @NonNull TextView textViewPrice, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.buttonBuy = buttonBuy;
    this.buttonShowProducts = buttonShowProducts;
    this.cardViewLearning = cardViewLearning;
    this.progressCircular = progressCircular;
    this.textViewActive = textViewActive;
    this.textViewDays = textViewDays;
    this.textViewDescription = textViewDescription;
    this.textViewPrice = textViewPrice;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpecialSubscriptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the card's layout_ attributes unapplied until it is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpecialSubscriptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams only; attachment is manual so the card itself, not the
    // parent, is returned and bound.
    View root = inflater.inflate(R.layout.item_special_subscriptions, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpecialSubscriptionsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.buttonBuy;
      // findChildViewById searches below the root; a view with this id but not a Button throws
      // ClassCastException on assignment.
      Button buttonBuy = ViewBindings.findChildViewById(rootView, id);
      if (buttonBuy == null) {
        break missingId;
      }

      id = R.id.buttonShowProducts;
      MaterialButton buttonShowProducts = ViewBindings.findChildViewById(rootView, id);
      if (buttonShowProducts == null) {
        break missingId;
      }

      // cardViewLearning is the root itself, taken by cast instead of a lookup, so there is no
      // null check and id is not updated here; a root that is not a CardView throws
      // ClassCastException.
      CardView cardViewLearning = (CardView) rootView;

      // Lookup order decides which id the error names when several views are absent.
      id = R.id.progress_circular;
      ProgressBar progressCircular = ViewBindings.findChildViewById(rootView, id);
      if (progressCircular == null) {
        break missingId;
      }

      id = R.id.textViewActive;
      TextView textViewActive = ViewBindings.findChildViewById(rootView, id);
      if (textViewActive == null) {
        break missingId;
      }

      id = R.id.textViewDays;
      TextView textViewDays = ViewBindings.findChildViewById(rootView, id);
      if (textViewDays == null) {
        break missingId;
      }

      id = R.id.textViewDescription;
      TextView textViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewDescription == null) {
        break missingId;
      }

      id = R.id.textViewPrice;
      TextView textViewPrice = ViewBindings.findChildViewById(rootView, id);
      if (textViewPrice == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as cardViewLearning.
      return new ItemSpecialSubscriptionsBinding((CardView) rootView, buttonBuy, buttonShowProducts,
          cardViewLearning, progressCircular, textViewActive, textViewDays, textViewDescription,
          textViewPrice, textViewTitle);
    }
    // For example, if both buttons are found but progress_circular is not, id still holds
    // R.id.progress_circular, so the message names it and the five text views are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
