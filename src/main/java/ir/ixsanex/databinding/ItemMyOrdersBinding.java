/*
 * Wraps the order item layout, whose root is a CardView that also serves as the cardViewLearning
 * field. The other nine views are three MaterialButtons, a LinearLayout, a ProgressBar and four
 * TextViews. Both inflate methods end in bind, which looks those nine up by ID in field order and
 * takes the root for cardViewLearning partway through. The first missing view stops construction
 * with a NullPointerException that names its ID, so a returned binding holds only non-null views.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ir.ixsanex.R;

public final class ItemMyOrdersBinding implements ViewBinding {
  /**
   * Holds the same object as cardViewLearning, because bind passes the root view for both.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialButton buttonCancel;

  @NonNull
  public final MaterialButton buttonPay;

  @NonNull
  public final MaterialButton buttonView;

  @NonNull
  public final CardView cardViewLearning;

  @NonNull
  public final LinearLayout layoutActions;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final TextView textViewAmount;

  @NonNull
  public final TextView textViewDate;

  @NonNull
  public final TextView textViewOrderTrack;

  @NonNull
  public final TextView textViewStatus;

  /**
   * Reached only from bind, after every lookup has returned non-null, and stores each view
   * unchanged.
   */
  private ItemMyOrdersBinding(@NonNull CardView rootView, @NonNull MaterialButton buttonCancel,
      @NonNull MaterialButton buttonPay, @NonNull MaterialButton buttonView,
      @NonNull CardView cardViewLearning, @NonNull LinearLayout layoutActions,
      @NonNull ProgressBar progressbar, @NonNull TextView textViewAmount,
      @NonNull TextView textViewDate, @NonNull TextView textViewOrderTrack,
      @NonNull TextView textViewStatus) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonPay = buttonPay;
    this.buttonView = buttonView;
    this.cardViewLearning = cardViewLearning;
    this.layoutActions = layoutActions;
    this.progressbar = progressbar;
    this.textViewAmount = textViewAmount;
    this.textViewDate = textViewDate;
    this.textViewOrderTrack = textViewOrderTrack;
    this.textViewStatus = textViewStatus;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. parent only shapes layout params, and addView
    // below, which needs a non-null parent when attachToParent is true, does the attaching.
    View root = inflater.inflate(R.layout.item_my_orders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyOrdersBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported below.
    int id;
    // id is set before each lookup, so after a break it names the first view that came back null.
    // If buttonPay and textViewStatus are both absent, for example, only buttonPay is reported.
    missingId: {
      id = R.id.buttonCancel;
      MaterialButton buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.buttonPay;
      MaterialButton buttonPay = ViewBindings.findChildViewById(rootView, id);
      if (buttonPay == null) {
        break missingId;
      }

      id = R.id.buttonView;
      MaterialButton buttonView = ViewBindings.findChildViewById(rootView, id);
      if (buttonView == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so cardViewLearning cannot be missing. Because
      // this cast comes after the three button lookups, a missing button is reported first, and a
      // root that is not a CardView then fails here with ClassCastException rather than the
      // missing-view message.
      CardView cardViewLearning = (CardView) rootView;

      id = R.id.layoutActions;
      LinearLayout layoutActions = ViewBindings.findChildViewById(rootView, id);
      if (layoutActions == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.textViewAmount;
      TextView textViewAmount = ViewBindings.findChildViewById(rootView, id);
      if (textViewAmount == null) {
        break missingId;
      }

      id = R.id.textViewDate;
      TextView textViewDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewDate == null) {
        break missingId;
      }

      id = R.id.textViewOrderTrack;
      TextView textViewOrderTrack = ViewBindings.findChildViewById(rootView, id);
      if (textViewOrderTrack == null) {
        break missingId;
      }

      id = R.id.textViewStatus;
      TextView textViewStatus = ViewBindings.findChildViewById(rootView, id);
      if (textViewStatus == null) {
        break missingId;
      }

      return new ItemMyOrdersBinding((CardView) rootView, buttonCancel, buttonPay, buttonView,
          cardViewLearning, layoutActions, progressbar, textViewAmount, textViewDate,
          textViewOrderTrack, textViewStatus);
    }
    // Reached only through a break. getResourceName turns the failing ID into its resource name
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
