/*
 * Binds the item_payment_gateway layout to typed references for its root ConstraintLayout and four
 * child views it must contain. Either inflate method builds the view tree and passes it to bind,
 * or a caller can call bind on a view it already has. bind finds every child before the private
 * constructor runs, so an instance it returns has no null child field; if any child is absent,
 * bind throws instead. All fields are final, so a binding stays tied to the one view tree it was
 * built from.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.radiobutton.MaterialRadioButton;

import ir.ixsanex.R;

public final class ItemPaymentGatewayBinding implements ViewBinding {
  /**
   * Holds the exact view given to bind and is returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final MaterialRadioButton radioPayment;

  @NonNull
  public final TextView textViewDescription;

  @NonNull
  public final TextView textViewTitle;

  private ItemPaymentGatewayBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout layout,
      @NonNull MaterialRadioButton radioPayment, @NonNull TextView textViewDescription,
      @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.layout = layout;
    this.radioPayment = radioPayment;
    this.textViewDescription = textViewDescription;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the inflated view is left detached and gets no layout
   * params from a parent.
   */
  @NonNull
  public static ItemPaymentGatewayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent,
   * parent.addView throws a NullPointerException.
   */
  @NonNull
  public static ItemPaymentGatewayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets a non-null parent supply layout params, while
    // the addView below does the adding.
    View root = inflater.inflate(R.layout.item_payment_gateway, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a child is missing the exception comes after the view is
    // already attached to parent.
    return bind(root);
  }

  @NonNull
  public static ItemPaymentGatewayBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out and its ID is reported.
    int id;
    missingId: {
      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.radioPayment;
      MaterialRadioButton radioPayment = ViewBindings.findChildViewById(rootView, id);
      if (radioPayment == null) {
        break missingId;
      }

      id = R.id.textViewDescription;
      TextView textViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewDescription == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ItemPaymentGatewayBinding((ConstraintLayout) rootView, layout, radioPayment,
          textViewDescription, textViewTitle);
    }
    // id still holds the first ID that failed, in lookup order; if radioPayment and textViewTitle
    // are both absent, only R.id.radioPayment is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
