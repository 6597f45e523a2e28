/*
 * Gives typed access to the views of the bottom_sheet_upgrade_account layout, whose root is a
 * NestedScrollView. Both inflate overloads end in bind, and bind can also be called on a tree
 * inflated elsewhere. It resolves all 28 child views by resource ID and passes them to the private
 * constructor in one call. Every reference is a final field assigned once, so no instance exists
 * with a missing view. If a lookup fails, bind throws instead of returning a partial object.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ir.ixsanex.R;

/**
 * Implementing ViewBinding makes getRoot the entry point for code that only knows the interface;
 * the public fields serve code that knows this concrete type.
 */
public final class BottomSheetUpgradeAccountBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose return type is narrowed from View to
   * NestedScrollView so callers need no cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Each public field below is non-null because bind builds an instance only after every lookup
   * has succeeded, so callers can use these views without null checks.
   */
  @NonNull
  public final MaterialButton buttonNext;

  @NonNull
  public final MaterialButton buttonUploadMelliCardPicture;

  @NonNull
  public final MaterialButton buttonUploadShe;

  @NonNull
  public final TextInputEditText editTextAddress;

  @NonNull
  public final TextInputEditText editTextBirthday;

  @NonNull
  public final TextInputEditText editTextFamilyName;

  @NonNull
  public final TextInputEditText editTextMelli;

  @NonNull
  public final TextInputEditText editTextName;

  @NonNull
  public final TextInputEditText editTextPostalCode;

  @NonNull
  public final TextInputEditText editTextTelephone;

  @NonNull
  public final ImageView imageViewMelli;

  @NonNull
  public final ImageView imageViewShe;

  @NonNull
  public final LinearLayout layoutRejected;

  @NonNull
  public final LinearLayout layoutUpgradeData;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final RadioButton radioButtonFemale;

  @NonNull
  public final RadioButton radioButtonMale;

  @NonNull
  public final TextInputLayout textInputAddress;

  @NonNull
  public final TextInputLayout textInputBirthday;

  @NonNull
  public final TextInputLayout textInputFamilyName;

  @NonNull
  public final TextInputLayout textInputMelli;

  @NonNull
  public final TextInputLayout textInputName;

  @NonNull
  public final TextInputLayout textInputPostalCode;

  @NonNull
  public final TextInputLayout textInputTelephone;

  @NonNull
  public final TextView textViewRejected;

  @NonNull
  public final TextView textViewStatus;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final ProgressBar upgradeProgressBar;

  /**
   * Private, so bind is the only way to create an instance. The argument order must match the
   * order in which bind passes the views, because many parameters share a type. For example,
   * swapping editTextAddress and editTextBirthday would still compile but would wire each field to
   * the other's view.
   */
  private BottomSheetUpgradeAccountBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton buttonNext, @NonNull MaterialButton buttonUploadMelliCardPicture,
      @NonNull MaterialButton buttonUploadShe, @NonNull TextInputEditText editTextAddress,
      @NonNull TextInputEditText editTextBirthday, @NonNull TextInputEditText editTextFamilyName,
      @NonNull TextInputEditText editTextMelli, @NonNull TextInputEditText editTextName,
      @NonNull TextInputEditText editTextPostalCode, @NonNull TextInputEditText editTextTelephone,
      @NonNull ImageView imageViewMelli, @NonNull ImageView imageViewShe,
      @NonNull LinearLayout layoutRejected, @NonNull LinearLayout layoutUpgradeData,
      @NonNull ProgressBar progressbar, @NonNull RadioButton radioButtonFemale,
      @NonNull RadioButton radioButtonMale, @NonNull TextInputLayout textInputAddress,
      @NonNull TextInputLayout textInputBirthday, @NonNull TextInputLayout textInputFamilyName,
      @NonNull TextInputLayout textInputMelli, @NonNull TextInputLayout textInputName,
      @NonNull TextInputLayout textInputPostalCode, @NonNull TextInputLayout textInputTelephone,
      @NonNull TextView textViewRejected, @NonNull TextView textViewStatus,
      @NonNull TextView textViewTitle, @NonNull ProgressBar upgradeProgressBar) {
    this.rootView = rootView;
    this.buttonNext = buttonNext;
    this.buttonUploadMelliCardPicture = buttonUploadMelliCardPicture;
    this.buttonUploadShe = buttonUploadShe;
    this.editTextAddress = editTextAddress;
    this.editTextBirthday = editTextBirthday;
    this.editTextFamilyName = editTextFamilyName;
    this.editTextMelli = editTextMelli;
    this.editTextName = editTextName;
    this.editTextPostalCode = editTextPostalCode;
    this.editTextTelephone = editTextTelephone;
    this.imageViewMelli = imageViewMelli;
    this.imageViewShe = imageViewShe;
    this.layoutRejected = layoutRejected;
    this.layoutUpgradeData = layoutUpgradeData;
    this.progressbar = progressbar;
    this.radioButtonFemale = radioButtonFemale;
    this.radioButtonMale = radioButtonMale;
    this.textInputAddress = textInputAddress;
    this.textInputBirthday = textInputBirthday;
    this.textInputFamilyName = textInputFamilyName;
    this.textInputMelli = textInputMelli;
    this.textInputName = textInputName;
    this.textInputPostalCode = textInputPostalCode;
    this.textInputTelephone = textInputTelephone;
    this.textViewRejected = textViewRejected;
    this.textViewStatus = textViewStatus;
    this.textViewTitle = textViewTitle;
    this.upgradeProgressBar = upgradeProgressBar;
  }

  /**
   * Returns the same object that bind received and cast; every field refers to a view found
   * beneath it, so this is the view to attach or show.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. Without a parent the inflater has no container from
   * which to build layout parameters, so the root's layout_width and layout_height attributes are
   * not turned into LayoutParams.
   */
  @NonNull
  public static BottomSheetUpgradeAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is then called on
   * it directly.
   */
  @NonNull
  public static BottomSheetUpgradeAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when the caller asks to attach. The inflater then returns the layout's
    // own root rather than the parent, and it still uses a given parent to create matching
    // LayoutParams; bind needs that root.
    View root = inflater.inflate(R.layout.bottom_sheet_upgrade_account, parent, false);
    // Attaching by hand after inflation keeps root pointing at the NestedScrollView, and addView
    // keeps the LayoutParams built from parent on the line above.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both overloads end here, so freshly inflated trees get the same missing-view check as any
    // tree passed to bind directly.
    return bind(root);
  }

  /**
   * rootView must really be a NestedScrollView. Otherwise the cast in the final constructor call
   * fails with a ClassCastException, and it does so only after all lookups have passed.
   */
  @NonNull
  public static BottomSheetUpgradeAccountBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A single break from any check jumps past the return to the error code below. id is declared
    // outside the block so it survives the jump. The label and the later String missingId can
    // share a name because Java keeps labels and variables in separate namespaces.
    missingId: {
      // id is set before each lookup, so at a break it names the view that failed. For example, if
      // buttonNext is found but buttonUploadMelliCardPicture is not, the second check breaks with
      // id equal to R.id.buttonUploadMelliCardPicture.
      id = R.id.buttonNext;
      // findChildViewById returns null when nothing under rootView has this ID. The result type is
      // inferred from the variable, so a view with this ID but of another class causes a
      // ClassCastException rather than taking the null path.
      MaterialButton buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.buttonUploadMelliCardPicture;
      MaterialButton buttonUploadMelliCardPicture = ViewBindings.findChildViewById(rootView, id);
      if (buttonUploadMelliCardPicture == null) {
        break missingId;
      }

      id = R.id.buttonUploadShe;
      MaterialButton buttonUploadShe = ViewBindings.findChildViewById(rootView, id);
      if (buttonUploadShe == null) {
        break missingId;
      }

      id = R.id.editTextAddress;
      TextInputEditText editTextAddress = ViewBindings.findChildViewById(rootView, id);
      if (editTextAddress == null) {
        break missingId;
      }

      id = R.id.editTextBirthday;
      TextInputEditText editTextBirthday = ViewBindings.findChildViewById(rootView, id);
      if (editTextBirthday == null) {
        break missingId;
      }

      id = R.id.editTextFamilyName;
      TextInputEditText editTextFamilyName = ViewBindings.findChildViewById(rootView, id);
      if (editTextFamilyName == null) {
        break missingId;
      }

      id = R.id.editTextMelli;
      TextInputEditText editTextMelli = ViewBindings.findChildViewById(rootView, id);
      if (editTextMelli == null) {
        break missingId;
      }

      id = R.id.editTextName;
      TextInputEditText editTextName = ViewBindings.findChildViewById(rootView, id);
      if (editTextName == null) {
        break missingId;
      }

      id = R.id.editTextPostalCode;
      TextInputEditText editTextPostalCode = ViewBindings.findChildViewById(rootView, id);
      if (editTextPostalCode == null) {
        break missingId;
      }

      id = R.id.editTextTelephone;
      TextInputEditText editTextTelephone = ViewBindings.findChildViewById(rootView, id);
      if (editTextTelephone == null) {
        break missingId;
      }

      id = R.id.imageViewMelli;
      ImageView imageViewMelli = ViewBindings.findChildViewById(rootView, id);
      if (imageViewMelli == null) {
        break missingId;
      }

      id = R.id.imageViewShe;
      ImageView imageViewShe = ViewBindings.findChildViewById(rootView, id);
      if (imageViewShe == null) {
        break missingId;
      }

      id = R.id.layoutRejected;
      LinearLayout layoutRejected = ViewBindings.findChildViewById(rootView, id);
      if (layoutRejected == null) {
        break missingId;
      }

      id = R.id.layoutUpgradeData;
      LinearLayout layoutUpgradeData = ViewBindings.findChildViewById(rootView, id);
      if (layoutUpgradeData == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.radioButtonFemale;
      RadioButton radioButtonFemale = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonFemale == null) {
        break missingId;
      }

      id = R.id.radioButtonMale;
      RadioButton radioButtonMale = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonMale == null) {
        break missingId;
      }

      id = R.id.textInputAddress;
      TextInputLayout textInputAddress = ViewBindings.findChildViewById(rootView, id);
      if (textInputAddress == null) {
        break missingId;
      }

      id = R.id.textInputBirthday;
      TextInputLayout textInputBirthday = ViewBindings.findChildViewById(rootView, id);
      if (textInputBirthday == null) {
        break missingId;
      }

      id = R.id.textInputFamilyName;
      TextInputLayout textInputFamilyName = ViewBindings.findChildViewById(rootView, id);
      if (textInputFamilyName == null) {
        break missingId;
      }

      id = R.id.textInputMelli;
      TextInputLayout textInputMelli = ViewBindings.findChildViewById(rootView, id);
      if (textInputMelli == null) {
        break missingId;
      }

      id = R.id.textInputName;
      TextInputLayout textInputName = ViewBindings.findChildViewById(rootView, id);
      if (textInputName == null) {
        break missingId;
      }

      id = R.id.textInputPostalCode;
      TextInputLayout textInputPostalCode = ViewBindings.findChildViewById(rootView, id);
      if (textInputPostalCode == null) {
        break missingId;
      }

      id = R.id.textInputTelephone;
      TextInputLayout textInputTelephone = ViewBindings.findChildViewById(rootView, id);
      if (textInputTelephone == null) {
        break missingId;
      }

      id = R.id.textViewRejected;
      TextView textViewRejected = ViewBindings.findChildViewById(rootView, id);
      if (textViewRejected == null) {
        break missingId;
      }

      id = R.id.textViewStatus;
      TextView textViewStatus = ViewBindings.findChildViewById(rootView, id);
      if (textViewStatus == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // Checked last; if this view and an earlier one are both missing, only the earlier ID
      // appears in the message, since the order of these checks decides which ID is reported.
      id = R.id.upgradeProgressBar;
      ProgressBar upgradeProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (upgradeProgressBar == null) {
        break missingId;
      }

      // Reached only when all 28 lookups returned non-null. This is what makes the @NonNull
      // annotations on the fields hold.
      return new BottomSheetUpgradeAccountBinding((NestedScrollView) rootView, buttonNext,
          buttonUploadMelliCardPicture, buttonUploadShe, editTextAddress, editTextBirthday,
          editTextFamilyName, editTextMelli, editTextName, editTextPostalCode, editTextTelephone,
          imageViewMelli, imageViewShe, layoutRejected, layoutUpgradeData, progressbar,
          radioButtonFemale, radioButtonMale, textInputAddress, textInputBirthday,
          textInputFamilyName, textInputMelli, textInputName, textInputPostalCode,
          textInputTelephone, textViewRejected, textViewStatus, textViewTitle, upgradeProgressBar);
    }
    // getResourceName turns the integer ID into its resource name, so the message shows a readable
    // name instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps the @NonNull contract of bind and both inflate methods; callers never
    // receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
