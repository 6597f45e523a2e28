/*
 * Builds a typed holder for the comments screen, either by inflating R.layout.fragment_comments or
 * by wrapping a view that already exists. Both inflate overloads end in bind(), which checks
 * thirteen child ids one by one and only then calls the private constructor. The no-connection
 * block is found as a plain view and handed to ErrorNoConnectionBinding.bind(), which checks its
 * own child, tryAgain. The holder keeps no other state, so the fields stay valid only as long as
 * the caller keeps this view tree.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ir.ixsanex.R;

/**
 * Holds the views of R.layout.fragment_comments that bind() resolves. The root must be a
 * NestedScrollView. Every field is set once in the constructor and is never null once bind()
 * returns. errorNoConnection is an included layout wrapped in its own binding.
 */
public final class FragmentCommentsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialButton buttonNeverMind;

  @NonNull
  public final MaterialButton buttonSend;

  @NonNull
  public final TextInputEditText editTextEmail;

  @NonNull
  public final TextInputEditText editTextFullName;

  @NonNull
  public final TextInputEditText editTextReview;

  @NonNull
  public final TextView errorEmptyResult;

  /**
   * A nested binding rather than a view, so its getRoot() returns the included block, not this
   * screen's NestedScrollView.
   */
  @NonNull
  public final ErrorNoConnectionBinding errorNoConnection;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final ProgressBar progressbarSend;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextInputLayout textInputEmail;

  @NonNull
  public final TextInputLayout textInputFullName;

  @NonNull
  public final TextInputLayout textInputReview;

  /**
   * Private, so every instance comes from bind() and has already passed each lookup.
   */
  private FragmentCommentsBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton buttonNeverMind, @NonNull MaterialButton buttonSend,
      @NonNull TextInputEditText editTextEmail, @NonNull TextInputEditText editTextFullName,
      @NonNull TextInputEditText editTextReview, @NonNull TextView errorEmptyResult,
      @NonNull ErrorNoConnectionBinding errorNoConnection, @NonNull ProgressBar progressbar,
      @NonNull ProgressBar progressbarSend, @NonNull RecyclerView recyclerView,
      @NonNull TextInputLayout textInputEmail, @NonNull TextInputLayout textInputFullName,
      @NonNull TextInputLayout textInputReview) {
    this.rootView = rootView;
    this.buttonNeverMind = buttonNeverMind;
    this.buttonSend = buttonSend;
    this.editTextEmail = editTextEmail;
    this.editTextFullName = editTextFullName;
    this.editTextReview = editTextReview;
    this.errorEmptyResult = errorEmptyResult;
    this.errorNoConnection = errorNoConnection;
    this.progressbar = progressbar;
    this.progressbarSend = progressbarSend;
    this.recyclerView = recyclerView;
    this.textInputEmail = textInputEmail;
    this.textInputFullName = textInputFullName;
    this.textInputReview = textInputReview;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Typed as NestedScrollView rather than View, so callers can scroll it without a cast.
    return rootView;
  }

  @NonNull
  public static FragmentCommentsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater creates no layout params for the root, so whoever adds it to a
    // container later must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout params only. The view is added afterwards, and that step throws if
    // parent is null.
    View root = inflater.inflate(R.layout.fragment_comments, parent, false);
    if (attachToParent) {
      // bind() runs after addView(), so if a lookup then throws, the view stays attached to
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required id beneath rootView in a fixed order. Throws NullPointerException naming
   * the first missing id, or ClassCastException if the root or a found view has another type.
   */
  @NonNull
  public static FragmentCommentsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named below.
    int id;
    // Each break jumps past the return to the throw below while id still holds the failed lookup;
    // for example, if buttonSend is absent, the message names R.id.buttonSend.
    missingId: {
      id = R.id.buttonNeverMind;
      // findChildViewById is generic, so the cast happens at this assignment, and a view of
      // another type throws ClassCastException here rather than later.
      MaterialButton buttonNeverMind = ViewBindings.findChildViewById(rootView, id);
      if (buttonNeverMind == null) {
        break missingId;
      }

      id = R.id.buttonSend;
      MaterialButton buttonSend = ViewBindings.findChildViewById(rootView, id);
      if (buttonSend == null) {
        break missingId;
      }

      id = R.id.editTextEmail;
      TextInputEditText editTextEmail = ViewBindings.findChildViewById(rootView, id);
      if (editTextEmail == null) {
        break missingId;
      }

      id = R.id.editTextFullName;
      TextInputEditText editTextFullName = ViewBindings.findChildViewById(rootView, id);
      if (editTextFullName == null) {
        break missingId;
      }

      id = R.id.editTextReview;
      TextInputEditText editTextReview = ViewBindings.findChildViewById(rootView, id);
      if (editTextReview == null) {
        break missingId;
      }

      // The view with this id must be a TextView; unlike error_no_connection it is not wrapped in
      // a nested binding.
      id = R.id.error_empty_result;
      TextView errorEmptyResult = ViewBindings.findChildViewById(rootView, id);
      if (errorEmptyResult == null) {
        break missingId;
      }

      id = R.id.error_no_connection;
      // The included block is taken as a plain View so the null check runs before the nested bind
      // casts it.
      View errorNoConnection = ViewBindings.findChildViewById(rootView, id);
      if (errorNoConnection == null) {
        break missingId;
      }
      // If tryAgain is missing inside the block, ErrorNoConnectionBinding throws its own
      // NullPointerException naming tryAgain, and it leaves this method directly instead of
      // through the missingId path.
      ErrorNoConnectionBinding binding_errorNoConnection =
          ErrorNoConnectionBinding.bind(errorNoConnection);

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.progressbarSend;
      ProgressBar progressbarSend = ViewBindings.findChildViewById(rootView, id);
      if (progressbarSend == null) {
        break missingId;
      }

      // The resource id is recycler_view while the field is recyclerView, so renaming the id in
      // the layout changes this constant and not the field.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textInputEmail;
      TextInputLayout textInputEmail = ViewBindings.findChildViewById(rootView, id);
      if (textInputEmail == null) {
        break missingId;
      }

      id = R.id.textInputFullName;
      TextInputLayout textInputFullName = ViewBindings.findChildViewById(rootView, id);
      if (textInputFullName == null) {
        break missingId;
      }

      id = R.id.textInputReview;
      TextInputLayout textInputReview = ViewBindings.findChildViewById(rootView, id);
      if (textInputReview == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a wrong-typed root that is also
      // missing a child reports the missing id first.
      return new FragmentCommentsBinding((NestedScrollView) rootView, buttonNeverMind, buttonSend,
          editTextEmail, editTextFullName, editTextReview, errorEmptyResult,
          binding_errorNoConnection, progressbar, progressbarSend, recyclerView, textInputEmail,
          textInputFullName, textInputReview);
    }
    // getResourceName returns the full package:type/entry form, and it throws
    // Resources.NotFoundException if the id is not in the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
