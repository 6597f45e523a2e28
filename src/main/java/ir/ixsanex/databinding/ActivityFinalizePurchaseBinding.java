/*
 * Gives typed, non-null references to the views of the activity_finalize_purchase layout, so
 * callers reach them through fields instead of repeated id lookups. Objects are made only by bind,
 * either directly on a view that already holds this layout or through the inflate overloads, which
 * inflate the layout and then hand its root to bind. bind resolves each required child in a fixed
 * order and throws a NullPointerException naming the first id it cannot find, so a returned object
 * has no null field. Two included sections are exposed as nested bindings of their own rather than
 * as plain views.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ir.ixsanex.R;

/**
 * Implementing ViewBinding lets code that only knows the interface call getRoot; every reference
 * is final and is set once by the private constructor.
 */
public final class ActivityFinalizePurchaseBinding implements ViewBinding {
  /**
   * Private, so the root is reached only through getRoot; it is typed as the layout's top-level
   * NestedScrollView, which bind enforces with a cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final CardView cardViewClose;

  @NonNull
  public final CardView cardViewSelectedPayment;

  @NonNull
  public final TextInputEditText editTextCouponCode;

  /**
   * Holds the nested binding for the included section with id error_empty_result, not the included
   * view itself; that section's own views are reached through this object.
   */
  @NonNull
  public final ErrorEmptyResultBinding errorEmptyResult;

  /**
   * Like errorEmptyResult, the included section with id error_no_connection is held as its own
   * binding.
   */
  @NonNull
  public final ErrorNoConnectionBinding errorNoConnection;

  @NonNull
  public final FloatingActionButton fabPay;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageButton imageButtonClose;

  @NonNull
  public final LinearLayout layoutChargingWallet;

  @NonNull
  public final LinearLayout layoutTrackingCode;

  @NonNull
  public final ProgressBar progressPay;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextInputLayout textInputCouponCode;

  @NonNull
  public final TextView textViewDiscountName;

  @NonNull
  public final TextView textViewError;

  @NonNull
  public final TextView textViewNote;

  @NonNull
  public final TextView textViewPayment;

  @NonNull
  public final TextView textViewTotalDiscount;

  @NonNull
  public final TextView textViewTotalName;

  @NonNull
  public final TextView textViewTotalPrice;

  @NonNull
  public final TextView textViewTrackingCode;

  /**
   * Private, so bind is the sole source of instances; the arguments are stored unchecked, and the
   * fields are non-null only because bind has tested each lookup first.
   */
  private ActivityFinalizePurchaseBinding(@NonNull NestedScrollView rootView,
      @NonNull CardView cardView, @NonNull CardView cardViewClose,
      @NonNull CardView cardViewSelectedPayment, @NonNull TextInputEditText editTextCouponCode,
      @NonNull ErrorEmptyResultBinding errorEmptyResult,
      @NonNull ErrorNoConnectionBinding errorNoConnection,
      @NonNull FloatingActionButton fabPay, @NonNull ImageView image,
      @NonNull ImageButton imageButtonClose, @NonNull LinearLayout layoutChargingWallet,
      @NonNull LinearLayout layoutTrackingCode, @NonNull ProgressBar progressPay,
      @NonNull ProgressBar progressbar, @NonNull RecyclerView recyclerView,
      @NonNull TextInputLayout textInputCouponCode, @NonNull TextView textViewDiscountName,
      @NonNull TextView textViewError, @NonNull TextView textViewNote,
      @NonNull TextView textViewPayment, @NonNull TextView textViewTotalDiscount,
      @NonNull TextView textViewTotalName, @NonNull TextView textViewTotalPrice,
      @NonNull TextView textViewTrackingCode) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.cardViewClose = cardViewClose;
    this.cardViewSelectedPayment = cardViewSelectedPayment;
    this.editTextCouponCode = editTextCouponCode;
    this.errorEmptyResult = errorEmptyResult;
    this.errorNoConnection = errorNoConnection;
    this.fabPay = fabPay;
    this.image = image;
    this.imageButtonClose = imageButtonClose;
    this.layoutChargingWallet = layoutChargingWallet;
    this.layoutTrackingCode = layoutTrackingCode;
    this.progressPay = progressPay;
    this.progressbar = progressbar;
    this.recyclerView = recyclerView;
    this.textInputCouponCode = textInputCouponCode;
    this.textViewDiscountName = textViewDiscountName;
    this.textViewError = textViewError;
    this.textViewNote = textViewNote;
    this.textViewPayment = textViewPayment;
    this.textViewTotalDiscount = textViewTotalDiscount;
    this.textViewTotalName = textViewTotalName;
    this.textViewTotalPrice = textViewTotalPrice;
    this.textViewTrackingCode = textViewTrackingCode;
  }

  /**
   * Narrows the interface's View return type to NestedScrollView, so callers get the concrete root
   * without a cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no container to build layout parameters for, so layout_*
   * attributes on the layout's root are not applied, and the view is left detached.
   */
  @NonNull
  public static ActivityFinalizePurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFinalizePurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because LayoutInflater would otherwise return the parent
    // rather than the inflated root, and bind must receive the root; passing parent still gives
    // the root layout parameters suited to that container.
    View root = inflater.inflate(R.layout.activity_finalize_purchase, parent, false);
    // Attaching is done by hand after inflation; a true flag with a null parent throws a
    // NullPointerException here, after the layout has already been inflated.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView must already contain this layout and be a NestedScrollView; a root of
   * another type passes every lookup but fails with ClassCastException when the object is built.
   */
  @NonNull
  public static ActivityFinalizePurchaseBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // and its resource name is reported.
    int id;
    // The block's only normal way out is the return at its end, so the code after it runs only
    // through a break; the label and the later String local can both be named missingId because
    // labels and variables live in separate namespaces.
    missingId: {
      id = R.id.card_view;
      // findChildViewById searches the children of rootView, not rootView itself, and returns null
      // when nothing matches; its generic result is cast on assignment, so a view with this id but
      // another type throws ClassCastException instead of breaking out.
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.cardViewClose;
      CardView cardViewClose = ViewBindings.findChildViewById(rootView, id);
      if (cardViewClose == null) {
        break missingId;
      }

      id = R.id.cardViewSelectedPayment;
      CardView cardViewSelectedPayment = ViewBindings.findChildViewById(rootView, id);
      if (cardViewSelectedPayment == null) {
        break missingId;
      }

      id = R.id.editTextCouponCode;
      TextInputEditText editTextCouponCode = ViewBindings.findChildViewById(rootView, id);
      if (editTextCouponCode == null) {
        break missingId;
      }

      id = R.id.error_empty_result;
      // An included layout is found as a plain View and then passed to its nested binding's bind,
      // so the field ends up holding that wrapper rather than the view.
      View errorEmptyResult = ViewBindings.findChildViewById(rootView, id);
      if (errorEmptyResult == null) {
        break missingId;
      }
      ErrorEmptyResultBinding binding_errorEmptyResult = ErrorEmptyResultBinding.bind(errorEmptyResult);

      id = R.id.error_no_connection;
      View errorNoConnection = ViewBindings.findChildViewById(rootView, id);
      if (errorNoConnection == null) {
        break missingId;
      }
      ErrorNoConnectionBinding binding_errorNoConnection = ErrorNoConnectionBinding.bind(errorNoConnection);

      id = R.id.fabPay;
      FloatingActionButton fabPay = ViewBindings.findChildViewById(rootView, id);
      // Order decides what is reported: if fabPay and image are both absent, this break fires
      // first, image is never searched, and only fabPay's name reaches the message.
      if (fabPay == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageButtonClose;
      ImageButton imageButtonClose = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonClose == null) {
        break missingId;
      }

      id = R.id.layoutChargingWallet;
      LinearLayout layoutChargingWallet = ViewBindings.findChildViewById(rootView, id);
      if (layoutChargingWallet == null) {
        break missingId;
      }

      id = R.id.layoutTrackingCode;
      LinearLayout layoutTrackingCode = ViewBindings.findChildViewById(rootView, id);
      if (layoutTrackingCode == null) {
        break missingId;
      }

      id = R.id.progressPay;
      ProgressBar progressPay = ViewBindings.findChildViewById(rootView, id);
      if (progressPay == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textInputCouponCode;
      TextInputLayout textInputCouponCode = ViewBindings.findChildViewById(rootView, id);
      if (textInputCouponCode == null) {
        break missingId;
      }

      id = R.id.textViewDiscountName;
      TextView textViewDiscountName = ViewBindings.findChildViewById(rootView, id);
      if (textViewDiscountName == null) {
        break missingId;
      }

      id = R.id.text_view_error;
      TextView textViewError = ViewBindings.findChildViewById(rootView, id);
      if (textViewError == null) {
        break missingId;
      }

      id = R.id.textViewNote;
      TextView textViewNote = ViewBindings.findChildViewById(rootView, id);
      if (textViewNote == null) {
        break missingId;
      }

      id = R.id.text_view_payment;
      TextView textViewPayment = ViewBindings.findChildViewById(rootView, id);
      if (textViewPayment == null) {
        break missingId;
      }

      id = R.id.text_view_total_discount;
      TextView textViewTotalDiscount = ViewBindings.findChildViewById(rootView, id);
      if (textViewTotalDiscount == null) {
        break missingId;
      }

      id = R.id.textViewTotalName;
      TextView textViewTotalName = ViewBindings.findChildViewById(rootView, id);
      if (textViewTotalName == null) {
        break missingId;
      }

      id = R.id.text_view_total_price;
      TextView textViewTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (textViewTotalPrice == null) {
        break missingId;
      }

      id = R.id.text_view_tracking_code;
      TextView textViewTrackingCode = ViewBindings.findChildViewById(rootView, id);
      if (textViewTrackingCode == null) {
        break missingId;
      }

      // The cast of rootView happens only here, after all lookups, so a missing child is reported
      // ahead of a wrongly typed root.
      return new ActivityFinalizePurchaseBinding((NestedScrollView) rootView, cardView,
          cardViewClose, cardViewSelectedPayment, editTextCouponCode, binding_errorEmptyResult,
          binding_errorNoConnection, fabPay, image, imageButtonClose, layoutChargingWallet,
          layoutTrackingCode, progressPay, progressbar, recyclerView, textInputCouponCode,
          textViewDiscountName, textViewError, textViewNote, textViewPayment, textViewTotalDiscount,
          textViewTotalName, textViewTotalPrice, textViewTrackingCode);
    }
    // getResourceName gives package:type/entry, e.g. ir.ixsanex:id/fabPay; an id unknown to
    // these resources throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as an unchecked NullPointerException; id still holds the value assigned just before
    // the failed lookup, because every assignment to id precedes its own search.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
