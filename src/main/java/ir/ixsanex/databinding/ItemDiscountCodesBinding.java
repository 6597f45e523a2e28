/*
 * Wraps the discount-code item layout by inflating it or taking an existing root view, then
 * finding six required child views by ID and exposing them as final fields next to the root. Both
 * inflate methods end in bind, and callers may also call bind directly on a view they already
 * hold. bind checks every child before it builds the object, so any instance it returns has only
 * non-null fields. Otherwise it stops with a NullPointerException that names the first missing ID.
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

import ir.ixsanex.R;

public final class ItemDiscountCodesBinding implements ViewBinding {
  /**
   * Private so callers reach it only through getRoot. bind casts the given view to
   * ConstraintLayout only after all six lookups succeed, so a root of another type fails with
   * ClassCastException at that point.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardViewLearning;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final TextView textViewCode;

  @NonNull
  public final TextView textViewCreditUp;

  @NonNull
  public final TextView textViewExpirationDate;

  private ItemDiscountCodesBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardViewLearning, @NonNull ConstraintLayout constraintLayout,
      @NonNull ConstraintLayout constraintLayout2, @NonNull TextView textViewCode,
      @NonNull TextView textViewCreditUp, @NonNull TextView textViewExpirationDate) {
    this.rootView = rootView;
    this.cardViewLearning = cardViewLearning;
    this.constraintLayout = constraintLayout;
    this.constraintLayout2 = constraintLayout2;
    this.textViewCode = textViewCode;
    this.textViewCreditUp = textViewCreditUp;
    this.textViewExpirationDate = textViewExpirationDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiscountCodesBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, so the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiscountCodesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. parent is passed only so the root gets layout
    // params that suit it, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.item_discount_codes, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiscountCodesBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported below.
    int id;
    // Each step sets id before its lookup and leaves the block on the first null, so only the
    // first missing view in this order is reported. For example, if textViewCode and
    // textViewCreditUp are both absent, the message names textViewCode.
    missingId: {
      id = R.id.cardViewLearning;
      CardView cardViewLearning = ViewBindings.findChildViewById(rootView, id);
      if (cardViewLearning == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.constraintLayout2;
      ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.textViewCode;
      TextView textViewCode = ViewBindings.findChildViewById(rootView, id);
      if (textViewCode == null) {
        break missingId;
      }

      id = R.id.textViewCreditUp;
      TextView textViewCreditUp = ViewBindings.findChildViewById(rootView, id);
      if (textViewCreditUp == null) {
        break missingId;
      }

      id = R.id.textViewExpirationDate;
      TextView textViewExpirationDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewExpirationDate == null) {
        break missingId;
      }

      return new ItemDiscountCodesBinding((ConstraintLayout) rootView, cardViewLearning,
          constraintLayout, constraintLayout2, textViewCode, textViewCreditUp,
          textViewExpirationDate);
    }
    // Reached only through a break. getResourceName turns the numeric ID still held in id into a
    // readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
