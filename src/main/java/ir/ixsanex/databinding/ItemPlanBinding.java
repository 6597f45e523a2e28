/*
 * Binds the item_plan layout to typed references for its root ConstraintLayout and twelve child
 * views it must contain: two MaterialButtons, a CardView, a MaterialCardView, a ProgressBar and
 * seven TextViews. The inflate methods build the view tree and pass it to bind, which finds each
 * child in a fixed order and then calls the private constructor. If any lookup returns null, bind
 * stops and throws, naming the missing ID, so a returned binding has every child field set.
 * Callers read the public final fields directly, and getRoot gives the view for use as an item or
 * content view.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import ir.ixsanex.R;

public final class ItemPlanBinding implements ViewBinding {
  /**
   * Holds the exact view given to bind and is returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonBuy;

  @NonNull
  public final MaterialButton buttonShowProducts;

  @NonNull
  public final CardView cardView1;

  @NonNull
  public final MaterialCardView cardViewProductCount;

  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textViewDays;

  @NonNull
  public final TextView textViewDescription;

  @NonNull
  public final TextView textViewPrice;

  @NonNull
  public final TextView textViewProductCount;

  @NonNull
  public final TextView textViewRecommended;

  @NonNull
  public final TextView textViewTitle;

  /**
   * Parameters follow the same order as the lookups in bind; the constructor only stores them.
   */
  private ItemPlanBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton buttonBuy,
      @NonNull MaterialButton buttonShowProducts, @NonNull CardView cardView1,
      @NonNull MaterialCardView cardViewProductCount, @NonNull ProgressBar progressCircular,
      @NonNull TextView textView1, @NonNull TextView textViewDays,
      @NonNull TextView textViewDescription, @NonNull TextView textViewPrice,
      @NonNull TextView textViewProductCount, @NonNull TextView textViewRecommended,
      @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.buttonBuy = buttonBuy;
    this.buttonShowProducts = buttonShowProducts;
    this.cardView1 = cardView1;
    this.cardViewProductCount = cardViewProductCount;
    this.progressCircular = progressCircular;
    this.textView1 = textView1;
    this.textViewDays = textViewDays;
    this.textViewDescription = textViewDescription;
    this.textViewPrice = textViewPrice;
    this.textViewProductCount = textViewProductCount;
    this.textViewRecommended = textViewRecommended;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the inflated view is detached and gets no layout params
   * from a parent.
   */
  @NonNull
  public static ItemPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must not be null, or parent.addView throws a
   * NullPointerException.
   */
  @NonNull
  public static ItemPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; a non-null parent still supplies layout params, and the
    // addView below does any attaching.
    View root = inflater.inflate(R.layout.item_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any addView, so if a child is missing the view is already in parent when bind
    // throws.
    return bind(root);
  }

  @NonNull
  public static ItemPlanBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out and its ID is reported.
    int id;
    // The lookups run in the same order as the constructor arguments, and that order decides which
    // ID is reported when several views are missing.
    missingId: {
      id = R.id.buttonBuy;
      MaterialButton buttonBuy = ViewBindings.findChildViewById(rootView, id);
      if (buttonBuy == null) {
        break missingId;
      }

      id = R.id.buttonShowProducts;
      MaterialButton buttonShowProducts = ViewBindings.findChildViewById(rootView, id);
      if (buttonShowProducts == null) {
        break missingId;
      }

      id = R.id.cardView1;
      CardView cardView1 = ViewBindings.findChildViewById(rootView, id);
      if (cardView1 == null) {
        break missingId;
      }

      id = R.id.cardViewProductCount;
      MaterialCardView cardViewProductCount = ViewBindings.findChildViewById(rootView, id);
      if (cardViewProductCount == null) {
        break missingId;
      }

      // Field and ID names differ here: the lookup uses R.id.progress_circular, so a missing view
      // is reported under that name rather than progressCircular.
      id = R.id.progress_circular;
      ProgressBar progressCircular = ViewBindings.findChildViewById(rootView, id);
      if (progressCircular == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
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

      id = R.id.textViewProductCount;
      TextView textViewProductCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewProductCount == null) {
        break missingId;
      }

      id = R.id.textViewRecommended;
      TextView textViewRecommended = ViewBindings.findChildViewById(rootView, id);
      if (textViewRecommended == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ItemPlanBinding((ConstraintLayout) rootView, buttonBuy, buttonShowProducts,
          cardView1, cardViewProductCount, progressCircular, textView1, textViewDays,
          textViewDescription, textViewPrice, textViewProductCount, textViewRecommended,
          textViewTitle);
    }
    // id holds the first ID whose lookup failed; if both buttonBuy and textViewTitle were absent,
    // only R.id.buttonBuy would appear in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
