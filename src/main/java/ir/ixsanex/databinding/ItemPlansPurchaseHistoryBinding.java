/*
 * Binds the item_plans_purchase_history layout, whose root is a CardView, to typed references for
 * that root and four TextViews inside it. The inflate methods build the view tree and pass it to
 * bind, which finds each TextView in turn and then calls the private constructor. The root is
 * stored twice, as rootView and as cardViewLearning, so both fields point to the same CardView. A
 * missing TextView makes bind throw a NullPointerException naming its ID.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.ixsanex.R;

public final class ItemPlansPurchaseHistoryBinding implements ViewBinding {
  /**
   * The same object as cardViewLearning; getRoot returns it.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Set from the root itself in bind, so changing this view also changes what getRoot returns.
   */
  @NonNull
  public final CardView cardViewLearning;

  @NonNull
  public final TextView textViewDate;

  @NonNull
  public final TextView textViewId;

  @NonNull
  public final TextView textViewTypeOfPlan;

  @NonNull
  public final TextView textViewTypeStateOfPlan;

  private ItemPlansPurchaseHistoryBinding(@NonNull CardView rootView,
      @NonNull CardView cardViewLearning, @NonNull TextView textViewDate,
      @NonNull TextView textViewId, @NonNull TextView textViewTypeOfPlan,
      @NonNull TextView textViewTypeStateOfPlan) {
    this.rootView = rootView;
    this.cardViewLearning = cardViewLearning;
    this.textViewDate = textViewDate;
    this.textViewId = textViewId;
    this.textViewTypeOfPlan = textViewTypeOfPlan;
    this.textViewTypeStateOfPlan = textViewTypeStateOfPlan;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, leaving the view detached.
   */
  @NonNull
  public static ItemPlansPurchaseHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent is allowed only with attachToParent false; otherwise parent.addView throws.
   */
  @NonNull
  public static ItemPlansPurchaseHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_plans_purchase_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Called after any addView, so a missing child throws after the view is already in parent.
    return bind(root);
  }

  @NonNull
  public static ItemPlansPurchaseHistoryBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out and its ID is reported.
    int id;
    missingId: {
      // No lookup is done here: the root itself is taken as this view, so this step cannot fail
      // but throws ClassCastException if the root is not a CardView.
      CardView cardViewLearning = (CardView) rootView;

      id = R.id.textViewDate;
      TextView textViewDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewDate == null) {
        break missingId;
      }

      id = R.id.textViewId;
      TextView textViewId = ViewBindings.findChildViewById(rootView, id);
      if (textViewId == null) {
        break missingId;
      }

      id = R.id.textViewTypeOfPlan;
      TextView textViewTypeOfPlan = ViewBindings.findChildViewById(rootView, id);
      if (textViewTypeOfPlan == null) {
        break missingId;
      }

      id = R.id.textViewTypeStateOfPlan;
      TextView textViewTypeStateOfPlan = ViewBindings.findChildViewById(rootView, id);
      if (textViewTypeStateOfPlan == null) {
        break missingId;
      }

      // The root is cast again for rootView, giving the same object that cardViewLearning holds.
      return new ItemPlansPurchaseHistoryBinding((CardView) rootView, cardViewLearning, textViewDate,
          textViewId, textViewTypeOfPlan, textViewTypeStateOfPlan);
    }
    // id names the first failed lookup; cardViewLearning never sets id, so it can never be the one
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
