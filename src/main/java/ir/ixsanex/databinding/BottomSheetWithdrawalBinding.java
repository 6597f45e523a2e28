/*
 * Binds the bottom_sheet_withdrawal layout, whose root is a NestedScrollView, to 13 typed view
 * fields. Inflation through either inflate overload, or a tree handed in directly, always passes
 * through bind. bind looks up each view by ID and builds the immutable holder only when all of
 * them exist; otherwise it throws, naming the first missing ID.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ir.ixsanex.R;

/**
 * Instances come only from bind, and after construction every field keeps the same view reference.
 */
public final class BottomSheetWithdrawalBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button buttonChargingWallet;

  @NonNull
  public final TextInputEditText editeTextAlphabet;

  @NonNull
  public final TextInputEditText editeTextAmount;

  @NonNull
  public final TextInputEditText editeTextCartNumber;

  @NonNull
  public final TextInputEditText editeTextCartOwner;

  @NonNull
  public final TextInputEditText editeTextCartSheba;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final TextInputLayout textInputAmount;

  @NonNull
  public final TextInputLayout textInputAmountAlphabet;

  @NonNull
  public final TextInputLayout textInputCartNumber;

  @NonNull
  public final TextInputLayout textInputCartOwner;

  @NonNull
  public final TextInputLayout textInputCartSheba;

  @NonNull
  public final TextView textViewError;

  /**
   * Private and reached only from bind. Five TextInputEditText and five TextInputLayout parameters
   * sit side by side, so the argument order in bind must match this signature exactly. A swap
   * would compile, but it would bind, for example, the amount field to the card number view.
   */
  private BottomSheetWithdrawalBinding(@NonNull NestedScrollView rootView,
      @NonNull Button buttonChargingWallet, @NonNull TextInputEditText editeTextAlphabet,
      @NonNull TextInputEditText editeTextAmount, @NonNull TextInputEditText editeTextCartNumber,
      @NonNull TextInputEditText editeTextCartOwner, @NonNull TextInputEditText editeTextCartSheba,
      @NonNull ProgressBar progressbar, @NonNull TextInputLayout textInputAmount,
      @NonNull TextInputLayout textInputAmountAlphabet,
      @NonNull TextInputLayout textInputCartNumber, @NonNull TextInputLayout textInputCartOwner,
      @NonNull TextInputLayout textInputCartSheba, @NonNull TextView textViewError) {
    this.rootView = rootView;
    this.buttonChargingWallet = buttonChargingWallet;
    this.editeTextAlphabet = editeTextAlphabet;
    this.editeTextAmount = editeTextAmount;
    this.editeTextCartNumber = editeTextCartNumber;
    this.editeTextCartOwner = editeTextCartOwner;
    this.editeTextCartSheba = editeTextCartSheba;
    this.progressbar = progressbar;
    this.textInputAmount = textInputAmount;
    this.textInputAmountAlphabet = textInputAmountAlphabet;
    this.textInputCartNumber = textInputCartNumber;
    this.textInputCartOwner = textInputCartOwner;
    this.textInputCartSheba = textInputCartSheba;
    this.textViewError = textViewError;
  }

  /**
   * Returns the NestedScrollView that bind was given, which is the view to attach to a container
   * or show.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetWithdrawalBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout root's own size attributes get no LayoutParams from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetWithdrawalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout root instead of parent,
    // and it still lets a non-null parent supply LayoutParams.
    View root = inflater.inflate(R.layout.bottom_sheet_withdrawal, parent, false);
    // A true flag with a null parent reaches addView on null, so callers asking to attach must
    // supply the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a NestedScrollView inflated from this layout; the cast in the final
   * constructor call is where its type is first checked.
   */
  @NonNull
  public static BottomSheetWithdrawalBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // id is assigned before every lookup, so after a break it still holds the ID whose lookup
    // returned null, and the code below reports exactly that view.
    missingId: {
      id = R.id.buttonChargingWallet;
      Button buttonChargingWallet = ViewBindings.findChildViewById(rootView, id);
      if (buttonChargingWallet == null) {
        break missingId;
      }

      id = R.id.editeTextAlphabet;
      TextInputEditText editeTextAlphabet = ViewBindings.findChildViewById(rootView, id);
      if (editeTextAlphabet == null) {
        break missingId;
      }

      id = R.id.editeTextAmount;
      TextInputEditText editeTextAmount = ViewBindings.findChildViewById(rootView, id);
      if (editeTextAmount == null) {
        break missingId;
      }

      id = R.id.editeTextCartNumber;
      TextInputEditText editeTextCartNumber = ViewBindings.findChildViewById(rootView, id);
      if (editeTextCartNumber == null) {
        break missingId;
      }

      id = R.id.editeTextCartOwner;
      TextInputEditText editeTextCartOwner = ViewBindings.findChildViewById(rootView, id);
      if (editeTextCartOwner == null) {
        break missingId;
      }

      id = R.id.editeTextCartSheba;
      TextInputEditText editeTextCartSheba = ViewBindings.findChildViewById(rootView, id);
      if (editeTextCartSheba == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.textInputAmount;
      TextInputLayout textInputAmount = ViewBindings.findChildViewById(rootView, id);
      if (textInputAmount == null) {
        break missingId;
      }

      id = R.id.textInputAmountAlphabet;
      TextInputLayout textInputAmountAlphabet = ViewBindings.findChildViewById(rootView, id);
      if (textInputAmountAlphabet == null) {
        break missingId;
      }

      id = R.id.textInputCartNumber;
      TextInputLayout textInputCartNumber = ViewBindings.findChildViewById(rootView, id);
      if (textInputCartNumber == null) {
        break missingId;
      }

      id = R.id.textInputCartOwner;
      TextInputLayout textInputCartOwner = ViewBindings.findChildViewById(rootView, id);
      if (textInputCartOwner == null) {
        break missingId;
      }

      id = R.id.textInputCartSheba;
      TextInputLayout textInputCartSheba = ViewBindings.findChildViewById(rootView, id);
      if (textInputCartSheba == null) {
        break missingId;
      }

      // Unlike the other IDs, this one does not match its field name. Renaming the view in the
      // layout XML must keep text_view_error, or this lookup fails and bind reports that ID as
      // missing.
      id = R.id.text_view_error;
      TextView textViewError = ViewBindings.findChildViewById(rootView, id);
      if (textViewError == null) {
        break missingId;
      }

      // Reached only after all 13 lookups succeed, which is what makes the @NonNull annotations on
      // the fields hold.
      return new BottomSheetWithdrawalBinding((NestedScrollView) rootView, buttonChargingWallet,
          editeTextAlphabet, editeTextAmount, editeTextCartNumber, editeTextCartOwner,
          editeTextCartSheba, progressbar, textInputAmount, textInputAmountAlphabet,
          textInputCartNumber, textInputCartOwner, textInputCartSheba, textViewError);
    }
    // Turning the ID into its resource name makes the exception message readable. For example, if
    // editeTextAmount is absent, the message names R.id.editeTextAmount's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
