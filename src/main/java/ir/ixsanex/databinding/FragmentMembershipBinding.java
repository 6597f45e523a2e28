/*
 * Binds the fragment_membership layout, whose root is a ConstraintLayout, to typed fields. inflate
 * builds the tree, bind checks each required id in a fixed order, and the private constructor
 * stores the results. Three included error layouts are held as their own binding objects, while
 * the progress bar, both lists and two text views are stored as plain widgets. A missing id ends
 * bind with a NullPointerException that names the first id found missing.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.ixsanex.R;

/**
 * Field values come only from bind, after every lookup has succeeded.
 */
public final class FragmentMembershipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ErrorEmptyResultBinding errorEmptyResult;

  @NonNull
  public final ErrorNoConnectionBinding errorNoConnection;

  @NonNull
  public final ErrorYouNotRegisterBinding errorYouNotRegister;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView recyclerViewProducts;

  @NonNull
  public final TextView textViewPlanTitle;

  @NonNull
  public final TextView textViewTitle;

  private FragmentMembershipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ErrorEmptyResultBinding errorEmptyResult,
      @NonNull ErrorNoConnectionBinding errorNoConnection,
      @NonNull ErrorYouNotRegisterBinding errorYouNotRegister, @NonNull ProgressBar progressbar,
      @NonNull RecyclerView recyclerView, @NonNull RecyclerView recyclerViewProducts,
      @NonNull TextView textViewPlanTitle, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.errorEmptyResult = errorEmptyResult;
    this.errorNoConnection = errorNoConnection;
    this.errorYouNotRegister = errorYouNotRegister;
    this.progressbar = progressbar;
    this.recyclerView = recyclerView;
    this.recyclerViewProducts = recyclerViewProducts;
    this.textViewPlanTitle = textViewPlanTitle;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMembershipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMembershipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is done by addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_membership, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a ConstraintLayout root. The root is not looked up but cast in the return statement,
   * so another root type fails there with ClassCastException, and only after all lookups pass.
   */
  @NonNull
  public static FragmentMembershipBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be named below.
    int id;
    missingId: {
      id = R.id.error_empty_result;
      View errorEmptyResult = ViewBindings.findChildViewById(rootView, id);
      if (errorEmptyResult == null) {
        break missingId;
      }
      // The include's own bind may throw for ids that are missing inside that sub-layout.
      ErrorEmptyResultBinding binding_errorEmptyResult = ErrorEmptyResultBinding.bind(errorEmptyResult);

      id = R.id.error_no_connection;
      View errorNoConnection = ViewBindings.findChildViewById(rootView, id);
      if (errorNoConnection == null) {
        break missingId;
      }
      ErrorNoConnectionBinding binding_errorNoConnection = ErrorNoConnectionBinding.bind(errorNoConnection);

      id = R.id.error_you_not_register;
      View errorYouNotRegister = ViewBindings.findChildViewById(rootView, id);
      if (errorYouNotRegister == null) {
        break missingId;
      }
      ErrorYouNotRegisterBinding binding_errorYouNotRegister = ErrorYouNotRegisterBinding.bind(errorYouNotRegister);

      id = R.id.progressbar;
      // The generic lookup casts to the declared type, so an id placed on another widget class
      // raises ClassCastException here.
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.recycler_view_products;
      RecyclerView recyclerViewProducts = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewProducts == null) {
        break missingId;
      }

      id = R.id.textViewPlanTitle;
      TextView textViewPlanTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewPlanTitle == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // This line is reached only when all eight lookups succeed.
      return new FragmentMembershipBinding((ConstraintLayout) rootView, binding_errorEmptyResult,
          binding_errorNoConnection, binding_errorYouNotRegister, progressbar, recyclerView,
          recyclerViewProducts, textViewPlanTitle, textViewTitle);
    }
    // For example, if R.id.progressbar is missing, the three error includes pass, the fourth
    // lookup breaks out, and the message names the progressbar id; later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
