/*
 * Holds typed references to the views of the bottom_sheet_register_postal_address layout, whose
 * root is a NestedScrollView. That root contains ten TextInputEditText fields, ten TextInputLayout
 * fields, a Button, a ProgressBar, a Spinner and two TextViews. Callers get an instance from
 * inflate, which builds the tree from the layout resource and hands its root to bind, or from bind
 * directly on a tree inflated elsewhere. bind finds every child by ID before the private
 * constructor runs, so each child field of a returned object is non-null. If any ID is not found,
 * no object is created and a NullPointerException names that ID.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ir.ixsanex.R;

public final class BottomSheetRegisterPostalAddressBinding implements ViewBinding {
  /**
   * Root of the bound tree. It is the same object that was passed to bind, cast to
   * NestedScrollView, and every public field below refers to a view found beneath it.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Public final fields are assigned once in the constructor. Callers read and change these views
   * directly instead of calling findViewById again.
   */
  @NonNull
  public final Button buttonSend;

  @NonNull
  public final TextInputEditText editeTextAddress1;

  @NonNull
  public final TextInputEditText editeTextAddress2;

  @NonNull
  public final TextInputEditText editeTextCity;

  @NonNull
  public final TextInputEditText editeTextCompanyName;

  @NonNull
  public final TextInputEditText editeTextEmail;

  @NonNull
  public final TextInputEditText editeTextFName;

  @NonNull
  public final TextInputEditText editeTextLName;

  @NonNull
  public final TextInputEditText editeTextPhone;

  @NonNull
  public final TextInputEditText editeTextPostalCode;

  @NonNull
  public final TextInputEditText editeTextState;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final Spinner spinnerCountry;

  /**
   * Each TextInputLayout is looked up by its own ID, separately from the TextInputEditText with
   * the same suffix. A layout must define both IDs for every such pair, or bind fails.
   */
  @NonNull
  public final TextInputLayout textInputAddress1;

  @NonNull
  public final TextInputLayout textInputAddress2;

  @NonNull
  public final TextInputLayout textInputCity;

  @NonNull
  public final TextInputLayout textInputCompanyName;

  @NonNull
  public final TextInputLayout textInputEmail;

  @NonNull
  public final TextInputLayout textInputFname;

  @NonNull
  public final TextInputLayout textInputLName;

  @NonNull
  public final TextInputLayout textInputPhone;

  @NonNull
  public final TextInputLayout textInputPostalCode;

  @NonNull
  public final TextInputLayout textInputState;

  @NonNull
  public final TextView textViewCountry;

  /**
   * The field name is the camelCase form of the layout ID text_view_error, and bind looks it up
   * under that underscored ID.
   */
  @NonNull
  public final TextView textViewError;

  /**
   * Only bind calls this constructor, and bind has already checked every child reference against
   * null. The constructor stores the references without further checks.
   */
  private BottomSheetRegisterPostalAddressBinding(@NonNull NestedScrollView rootView,
      @NonNull Button buttonSend, @NonNull TextInputEditText editeTextAddress1,
      @NonNull TextInputEditText editeTextAddress2, @NonNull TextInputEditText editeTextCity,
      @NonNull TextInputEditText editeTextCompanyName, @NonNull TextInputEditText editeTextEmail,
      @NonNull TextInputEditText editeTextFName, @NonNull TextInputEditText editeTextLName,
      @NonNull TextInputEditText editeTextPhone, @NonNull TextInputEditText editeTextPostalCode,
      @NonNull TextInputEditText editeTextState, @NonNull ProgressBar progressbar,
      @NonNull Spinner spinnerCountry, @NonNull TextInputLayout textInputAddress1,
      @NonNull TextInputLayout textInputAddress2, @NonNull TextInputLayout textInputCity,
      @NonNull TextInputLayout textInputCompanyName, @NonNull TextInputLayout textInputEmail,
      @NonNull TextInputLayout textInputFname, @NonNull TextInputLayout textInputLName,
      @NonNull TextInputLayout textInputPhone, @NonNull TextInputLayout textInputPostalCode,
      @NonNull TextInputLayout textInputState, @NonNull TextView textViewCountry,
      @NonNull TextView textViewError) {
    this.rootView = rootView;
    this.buttonSend = buttonSend;
    this.editeTextAddress1 = editeTextAddress1;
    this.editeTextAddress2 = editeTextAddress2;
    this.editeTextCity = editeTextCity;
    this.editeTextCompanyName = editeTextCompanyName;
    this.editeTextEmail = editeTextEmail;
    this.editeTextFName = editeTextFName;
    this.editeTextLName = editeTextLName;
    this.editeTextPhone = editeTextPhone;
    this.editeTextPostalCode = editeTextPostalCode;
    this.editeTextState = editeTextState;
    this.progressbar = progressbar;
    this.spinnerCountry = spinnerCountry;
    this.textInputAddress1 = textInputAddress1;
    this.textInputAddress2 = textInputAddress2;
    this.textInputCity = textInputCity;
    this.textInputCompanyName = textInputCompanyName;
    this.textInputEmail = textInputEmail;
    this.textInputFname = textInputFname;
    this.textInputLName = textInputLName;
    this.textInputPhone = textInputPhone;
    this.textInputPostalCode = textInputPostalCode;
    this.textInputState = textInputState;
    this.textViewCountry = textViewCountry;
    this.textViewError = textViewError;
  }

  /**
   * The return type is NestedScrollView rather than View, so callers can use scroll methods on it
   * without a cast. This is the view to place on screen after inflating.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. Without a parent, the root's layout_ attributes
   * from the XML are not turned into LayoutParams, so the caller must supply LayoutParams when
   * adding the view.
   */
  @NonNull
  public static BottomSheetRegisterPostalAddressBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, because parent.addView
   * is then called on it.
   */
  @NonNull
  public static BottomSheetRegisterPostalAddressBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root, which bind
    // needs, rather than parent. Passing parent still lets the inflater build LayoutParams that
    // suit that parent.
    View root = inflater.inflate(R.layout.bottom_sheet_register_postal_address, parent, false);
    // Attaching here, after inflation, places the view in parent just as letting the inflater
    // attach would. The difference is that root still refers to the inflated layout's own root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a tree inflated by other code, provided its root is a NestedScrollView and all
   * twenty-five required IDs are present beneath it.
   */
  @NonNull
  public static BottomSheetRegisterPostalAddressBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block acts as a jump target. Each failed lookup breaks out of it with id still
    // holding the ID that failed, and only a run in which every lookup succeeds reaches the return
    // inside the block.
    missingId: {
      // id is set before each lookup so that, after a break, it names the view that was missing.
      // For example, if editeTextCity is absent, the first three lookups succeed, id becomes
      // R.id.editeTextCity, that lookup returns null, and the block is left with that value.
      id = R.id.buttonSend;
      // The result is assigned to the declared type, so a view that has the right ID but a
      // different class fails here with a ClassCastException, not with the message at the end.
      Button buttonSend = ViewBindings.findChildViewById(rootView, id);
      if (buttonSend == null) {
        break missingId;
      }

      id = R.id.editeTextAddress1;
      TextInputEditText editeTextAddress1 = ViewBindings.findChildViewById(rootView, id);
      if (editeTextAddress1 == null) {
        break missingId;
      }

      id = R.id.editeTextAddress2;
      TextInputEditText editeTextAddress2 = ViewBindings.findChildViewById(rootView, id);
      if (editeTextAddress2 == null) {
        break missingId;
      }

      id = R.id.editeTextCity;
      TextInputEditText editeTextCity = ViewBindings.findChildViewById(rootView, id);
      if (editeTextCity == null) {
        break missingId;
      }

      id = R.id.editeTextCompanyName;
      TextInputEditText editeTextCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (editeTextCompanyName == null) {
        break missingId;
      }

      id = R.id.editeTextEmail;
      TextInputEditText editeTextEmail = ViewBindings.findChildViewById(rootView, id);
      if (editeTextEmail == null) {
        break missingId;
      }

      id = R.id.editeTextFName;
      TextInputEditText editeTextFName = ViewBindings.findChildViewById(rootView, id);
      if (editeTextFName == null) {
        break missingId;
      }

      id = R.id.editeTextLName;
      TextInputEditText editeTextLName = ViewBindings.findChildViewById(rootView, id);
      if (editeTextLName == null) {
        break missingId;
      }

      id = R.id.editeTextPhone;
      TextInputEditText editeTextPhone = ViewBindings.findChildViewById(rootView, id);
      if (editeTextPhone == null) {
        break missingId;
      }

      id = R.id.editeTextPostalCode;
      TextInputEditText editeTextPostalCode = ViewBindings.findChildViewById(rootView, id);
      if (editeTextPostalCode == null) {
        break missingId;
      }

      id = R.id.editeTextState;
      TextInputEditText editeTextState = ViewBindings.findChildViewById(rootView, id);
      if (editeTextState == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.spinnerCountry;
      Spinner spinnerCountry = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCountry == null) {
        break missingId;
      }

      // Lookups stop at the first missing view. If several IDs are absent, only the earliest one
      // in this order is reported, and fixing it may reveal the next.
      id = R.id.textInputAddress1;
      TextInputLayout textInputAddress1 = ViewBindings.findChildViewById(rootView, id);
      if (textInputAddress1 == null) {
        break missingId;
      }

      id = R.id.textInputAddress2;
      TextInputLayout textInputAddress2 = ViewBindings.findChildViewById(rootView, id);
      if (textInputAddress2 == null) {
        break missingId;
      }

      id = R.id.textInputCity;
      TextInputLayout textInputCity = ViewBindings.findChildViewById(rootView, id);
      if (textInputCity == null) {
        break missingId;
      }

      id = R.id.textInputCompanyName;
      TextInputLayout textInputCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (textInputCompanyName == null) {
        break missingId;
      }

      id = R.id.textInputEmail;
      TextInputLayout textInputEmail = ViewBindings.findChildViewById(rootView, id);
      if (textInputEmail == null) {
        break missingId;
      }

      id = R.id.textInputFname;
      TextInputLayout textInputFname = ViewBindings.findChildViewById(rootView, id);
      if (textInputFname == null) {
        break missingId;
      }

      id = R.id.textInputLName;
      TextInputLayout textInputLName = ViewBindings.findChildViewById(rootView, id);
      if (textInputLName == null) {
        break missingId;
      }

      id = R.id.textInputPhone;
      TextInputLayout textInputPhone = ViewBindings.findChildViewById(rootView, id);
      if (textInputPhone == null) {
        break missingId;
      }

      id = R.id.textInputPostalCode;
      TextInputLayout textInputPostalCode = ViewBindings.findChildViewById(rootView, id);
      if (textInputPostalCode == null) {
        break missingId;
      }

      id = R.id.textInputState;
      TextInputLayout textInputState = ViewBindings.findChildViewById(rootView, id);
      if (textInputState == null) {
        break missingId;
      }

      id = R.id.textViewCountry;
      TextView textViewCountry = ViewBindings.findChildViewById(rootView, id);
      if (textViewCountry == null) {
        break missingId;
      }

      // Looked up under the underscored ID text_view_error. Renaming this ID in the layout makes
      // bind fail at this step.
      id = R.id.text_view_error;
      TextView textViewError = ViewBindings.findChildViewById(rootView, id);
      if (textViewError == null) {
        break missingId;
      }

      // The cast assumes the root passed to bind is a NestedScrollView. Any other root type throws
      // a ClassCastException here, even after all child views were found.
      return new BottomSheetRegisterPostalAddressBinding((NestedScrollView) rootView, buttonSend,
          editeTextAddress1, editeTextAddress2, editeTextCity, editeTextCompanyName, editeTextEmail,
          editeTextFName, editeTextLName, editeTextPhone, editeTextPostalCode, editeTextState,
          progressbar, spinnerCountry, textInputAddress1, textInputAddress2, textInputCity,
          textInputCompanyName, textInputEmail, textInputFname, textInputLName, textInputPhone,
          textInputPostalCode, textInputState, textViewCountry, textViewError);
    }
    // Turns the numeric ID into its package:type/name form so the message points at the layout
    // entry, e.g. ir.ixsanex:id/buttonSend.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, so a caller never receives a partly filled binding. The
    // message is the fixed prefix followed by the resolved resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
