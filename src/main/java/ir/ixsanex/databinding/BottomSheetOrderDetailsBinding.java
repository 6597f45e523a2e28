package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.ixsanex.R;

/**
 * Holds the views of R.layout.bottom_sheet_order_details that bind() resolves. The root must be a
 * LinearLayout. Every field is set once in the constructor and is never null once bind() returns.
 */
public final class BottomSheetOrderDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutChargingWallet;

  @NonNull
  public final TextView textViewDiscountName;

  @NonNull
  public final TextView textViewPayment;

  @NonNull
  public final TextView textViewStatus;

  @NonNull
  public final TextView textViewTotalDiscount;

  @NonNull
  public final TextView textViewTotalPrice;

  private BottomSheetOrderDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutChargingWallet, @NonNull TextView textViewDiscountName,
      @NonNull TextView textViewPayment, @NonNull TextView textViewStatus,
      @NonNull TextView textViewTotalDiscount, @NonNull TextView textViewTotalPrice) {
    this.rootView = rootView;
    this.layoutChargingWallet = layoutChargingWallet;
    this.textViewDiscountName = textViewDiscountName;
    this.textViewPayment = textViewPayment;
    this.textViewStatus = textViewStatus;
    this.textViewTotalDiscount = textViewTotalDiscount;
    this.textViewTotalPrice = textViewTotalPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetOrderDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetOrderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout params only. The view is added afterwards, and that step throws if
    // parent is null.
    View root = inflater.inflate(R.layout.bottom_sheet_order_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required id beneath rootView in a fixed order. Throws NullPointerException naming
   * the first missing id, or ClassCastException if the root or a found view has another type.
   */
  @NonNull
  public static BottomSheetOrderDetailsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named below.
    int id;
    missingId: {
      id = R.id.layoutChargingWallet;
      LinearLayout layoutChargingWallet = ViewBindings.findChildViewById(rootView, id);
      if (layoutChargingWallet == null) {
        break missingId;
      }

      id = R.id.textViewDiscountName;
      TextView textViewDiscountName = ViewBindings.findChildViewById(rootView, id);
      if (textViewDiscountName == null) {
        break missingId;
      }

      id = R.id.text_view_payment;
      TextView textViewPayment = ViewBindings.findChildViewById(rootView, id);
      if (textViewPayment == null) {
        break missingId;
      }

      id = R.id.textViewStatus;
      TextView textViewStatus = ViewBindings.findChildViewById(rootView, id);
      if (textViewStatus == null) {
        break missingId;
      }

      id = R.id.text_view_total_discount;
      TextView textViewTotalDiscount = ViewBindings.findChildViewById(rootView, id);
      if (textViewTotalDiscount == null) {
        break missingId;
      }

      id = R.id.text_view_total_price;
      TextView textViewTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (textViewTotalPrice == null) {
        break missingId;
      }

      return new BottomSheetOrderDetailsBinding((LinearLayout) rootView, layoutChargingWallet,
          textViewDiscountName, textViewPayment, textViewStatus, textViewTotalDiscount,
          textViewTotalPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
