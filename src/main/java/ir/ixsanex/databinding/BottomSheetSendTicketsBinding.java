/*
 * Holds typed references to the views of the bottom_sheet_send_tickets layout, whose root is a
 * NestedScrollView containing nineteen required views. They are a Button, two TextInputEditText
 * and two TextInputLayout fields, a CoordinatorLayout, three LinearLayouts, two ProgressBars, two
 * MaterialButtons, three Spinners and three TextViews. inflate builds the tree from the layout
 * resource and passes its root to bind. bind finds every child by ID and only then calls the
 * private constructor, so each field of a returned object is non-null. A missing ID stops bind
 * with a NullPointerException naming that ID.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ir.ixsanex.R;

public final class BottomSheetSendTicketsBinding implements ViewBinding {
  /**
   * Root of the bound tree, which is the object passed to bind cast to NestedScrollView. Every
   * public field refers to a view found beneath it.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button buttonSend;

  @NonNull
  public final TextInputEditText editeTextContent;

  @NonNull
  public final TextInputEditText editeTextTitle;

  /**
   * This CoordinatorLayout sits inside the scroll root and is not the root itself. It is found
   * under the ID R.id.layout like any other child.
   */
  @NonNull
  public final CoordinatorLayout layout;

  @NonNull
  public final LinearLayout layoutAddAttachment;

  @NonNull
  public final LinearLayout layoutBottomSheetSelectImage;

  @NonNull
  public final LinearLayout layoutSelectProduct;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final ProgressBar progressbarGetContacts;

  /**
   * selectBtnCamera and selectBtnGallery are typed as MaterialButton, so MaterialButton setters
   * such as setIcon can be called without a cast.
   */
  @NonNull
  public final MaterialButton selectBtnCamera;

  @NonNull
  public final MaterialButton selectBtnGallery;

  @NonNull
  public final Spinner spinnerProduct;

  @NonNull
  public final Spinner spinnerSubject;

  @NonNull
  public final Spinner spinnerUnit;

  @NonNull
  public final TextInputLayout textInputContent;

  @NonNull
  public final TextInputLayout textInputTitle;

  @NonNull
  public final TextView textViewAttachment;

  @NonNull
  public final TextView textViewDeleteAttachment;

  @NonNull
  public final TextView textViewError;

  /**
   * Only bind calls this constructor. It stores the root and the nineteen already-checked
   * references without checking them again.
   */
  private BottomSheetSendTicketsBinding(@NonNull NestedScrollView rootView,
      @NonNull Button buttonSend, @NonNull TextInputEditText editeTextContent,
      @NonNull TextInputEditText editeTextTitle, @NonNull CoordinatorLayout layout,
      @NonNull LinearLayout layoutAddAttachment,
      @NonNull LinearLayout layoutBottomSheetSelectImage,
      @NonNull LinearLayout layoutSelectProduct, @NonNull ProgressBar progressbar,
      @NonNull ProgressBar progressbarGetContacts, @NonNull MaterialButton selectBtnCamera,
      @NonNull MaterialButton selectBtnGallery, @NonNull Spinner spinnerProduct,
      @NonNull Spinner spinnerSubject, @NonNull Spinner spinnerUnit,
      @NonNull TextInputLayout textInputContent, @NonNull TextInputLayout textInputTitle,
      @NonNull TextView textViewAttachment, @NonNull TextView textViewDeleteAttachment,
      @NonNull TextView textViewError) {
    this.rootView = rootView;
    this.buttonSend = buttonSend;
    this.editeTextContent = editeTextContent;
    this.editeTextTitle = editeTextTitle;
    this.layout = layout;
    this.layoutAddAttachment = layoutAddAttachment;
    this.layoutBottomSheetSelectImage = layoutBottomSheetSelectImage;
    this.layoutSelectProduct = layoutSelectProduct;
    this.progressbar = progressbar;
    this.progressbarGetContacts = progressbarGetContacts;
    this.selectBtnCamera = selectBtnCamera;
    this.selectBtnGallery = selectBtnGallery;
    this.spinnerProduct = spinnerProduct;
    this.spinnerSubject = spinnerSubject;
    this.spinnerUnit = spinnerUnit;
    this.textInputContent = textInputContent;
    this.textInputTitle = textInputTitle;
    this.textViewAttachment = textViewAttachment;
    this.textViewDeleteAttachment = textViewDeleteAttachment;
    this.textViewError = textViewError;
  }

  /**
   * The return type is NestedScrollView, so callers can use scroll methods on the root without a
   * cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetSendTicketsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetSendTicketsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout's own root, which bind
    // requires. parent is still passed so the inflater can create matching LayoutParams.
    View root = inflater.inflate(R.layout.bottom_sheet_send_tickets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSendTicketsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id first and breaks out of this labeled block on a null result, leaving id
    // at the missing view. Only a run in which every lookup succeeds reaches the return.
    missingId: {
      id = R.id.buttonSend;
      // The result is assigned to the declared type, so a view with the right ID but another class
      // throws a ClassCastException here instead of producing the message below.
      Button buttonSend = ViewBindings.findChildViewById(rootView, id);
      if (buttonSend == null) {
        break missingId;
      }

      id = R.id.editeTextContent;
      TextInputEditText editeTextContent = ViewBindings.findChildViewById(rootView, id);
      if (editeTextContent == null) {
        break missingId;
      }

      id = R.id.editeTextTitle;
      TextInputEditText editeTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (editeTextTitle == null) {
        break missingId;
      }

      id = R.id.layout;
      CoordinatorLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.layoutAddAttachment;
      LinearLayout layoutAddAttachment = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddAttachment == null) {
        break missingId;
      }

      id = R.id.layoutBottomSheetSelectImage;
      LinearLayout layoutBottomSheetSelectImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomSheetSelectImage == null) {
        break missingId;
      }

      id = R.id.layoutSelectProduct;
      LinearLayout layoutSelectProduct = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelectProduct == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      // The two ProgressBars are looked up separately, so the layout must define both progressbar
      // and progressbarGetContacts.
      id = R.id.progressbarGetContacts;
      ProgressBar progressbarGetContacts = ViewBindings.findChildViewById(rootView, id);
      if (progressbarGetContacts == null) {
        break missingId;
      }

      id = R.id.selectBtnCamera;
      MaterialButton selectBtnCamera = ViewBindings.findChildViewById(rootView, id);
      if (selectBtnCamera == null) {
        break missingId;
      }

      id = R.id.selectBtnGallery;
      MaterialButton selectBtnGallery = ViewBindings.findChildViewById(rootView, id);
      if (selectBtnGallery == null) {
        break missingId;
      }

      id = R.id.spinnerProduct;
      Spinner spinnerProduct = ViewBindings.findChildViewById(rootView, id);
      if (spinnerProduct == null) {
        break missingId;
      }

      id = R.id.spinnerSubject;
      Spinner spinnerSubject = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSubject == null) {
        break missingId;
      }

      // Suppose spinnerUnit is missing. Every lookup before it succeeds, id becomes
      // R.id.spinnerUnit, the lookup returns null and bind reports that ID. Later views such as
      // textInputContent are never checked.
      id = R.id.spinnerUnit;
      Spinner spinnerUnit = ViewBindings.findChildViewById(rootView, id);
      if (spinnerUnit == null) {
        break missingId;
      }

      id = R.id.textInputContent;
      TextInputLayout textInputContent = ViewBindings.findChildViewById(rootView, id);
      if (textInputContent == null) {
        break missingId;
      }

      id = R.id.textInputTitle;
      TextInputLayout textInputTitle = ViewBindings.findChildViewById(rootView, id);
      if (textInputTitle == null) {
        break missingId;
      }

      id = R.id.textViewAttachment;
      TextView textViewAttachment = ViewBindings.findChildViewById(rootView, id);
      if (textViewAttachment == null) {
        break missingId;
      }

      id = R.id.textViewDeleteAttachment;
      TextView textViewDeleteAttachment = ViewBindings.findChildViewById(rootView, id);
      if (textViewDeleteAttachment == null) {
        break missingId;
      }

      // The field textViewError comes from the underscored layout ID text_view_error.
      id = R.id.text_view_error;
      TextView textViewError = ViewBindings.findChildViewById(rootView, id);
      if (textViewError == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the root is not a NestedScrollView, even when
      // every child was found.
      return new BottomSheetSendTicketsBinding((NestedScrollView) rootView, buttonSend,
          editeTextContent, editeTextTitle, layout, layoutAddAttachment,
          layoutBottomSheetSelectImage, layoutSelectProduct, progressbar, progressbarGetContacts,
          selectBtnCamera, selectBtnGallery, spinnerProduct, spinnerSubject, spinnerUnit,
          textInputContent, textInputTitle, textViewAttachment, textViewDeleteAttachment,
          textViewError);
    }
    // Resolves the numeric ID to a readable name for the exception message, such as
    // ir.ixsanex:id/spinnerUnit.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so no partly filled binding reaches the caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
