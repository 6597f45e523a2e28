/*
 * Inflates or wraps the post-comment screen's layout and exposes each required child view as a
 * typed, non-null field. Both inflate overloads create the view tree and then call bind, which
 * looks up every child by ID in a fixed order and passes them all to the private constructor. The
 * included no-connection layout is wrapped in its own nested binding. If any lookup returns null,
 * bind stops at that ID and throws an exception that names it, so a binding object never holds a
 * missing view.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ir.ixsanex.R;

/**
 * Holds final references to the views of one inflated layout instance, so a new binding is needed
 * each time the layout is inflated again.
 */
public final class FragmentPostCommentBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as a NestedScrollView; bind
   * casts the root to that type, so a layout with a different root type fails there with a
   * ClassCastException.
   */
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
   * A nested binding for the included error layout rather than a plain View, so callers reach its
   * children through this object.
   */
  @NonNull
  public final ErrorNoConnectionBinding errorNoConnection;

  @NonNull
  public final ConstraintLayout layout;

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
   * Private, so bind is the only way to build an instance, and only after every lookup has
   * succeeded.
   */
  private FragmentPostCommentBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton buttonNeverMind, @NonNull MaterialButton buttonSend,
      @NonNull TextInputEditText editTextEmail, @NonNull TextInputEditText editTextFullName,
      @NonNull TextInputEditText editTextReview, @NonNull TextView errorEmptyResult,
      @NonNull ErrorNoConnectionBinding errorNoConnection,
      @NonNull ConstraintLayout layout, @NonNull ProgressBar progressbar,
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
    this.layout = layout;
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
    return rootView;
  }

  @NonNull
  public static FragmentPostCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attach false means the new root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPostCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params and the view is
    // added by hand below only when asked.
    View root = inflater.inflate(R.layout.fragment_post_comment, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPostCommentBinding bind(@NonNull View rootView) {
    // Always holds the ID of the most recent lookup, so after a break it identifies the first view
    // that was not found.
    int id;
    // Labeled block: each null check breaks out to the error path below, and normal completion
    // returns from inside the block, so the throw is reached only on a missing view.
    missingId: {
      id = R.id.buttonNeverMind;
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

      id = R.id.error_empty_result;
      TextView errorEmptyResult = ViewBindings.findChildViewById(rootView, id);
      if (errorEmptyResult == null) {
        break missingId;
      }

      id = R.id.error_no_connection;
      View errorNoConnection = ViewBindings.findChildViewById(rootView, id);
      if (errorNoConnection == null) {
        break missingId;
      }
      // Created only after the included root view was found, so the nested bind always receives a
      // non-null view.
      ErrorNoConnectionBinding binderrorNoConnection = ErrorNoConnectionBinding.bind(errorNoConnection);

      id = R.id.layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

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

      // Reached only when all fourteen lookups returned non-null views.
      return new FragmentPostCommentBinding((NestedScrollView) rootView, buttonNeverMind,
          buttonSend, editTextEmail, editTextFullName, editTextReview, errorEmptyResult,
          binderrorNoConnection, layout, progressbar, progressbarSend, recyclerView,
          textInputEmail, textInputFullName, textInputReview);
    }
    // getResourceName turns the numeric ID into its resource name, so the message names the view,
    // for example the buttonSend entry when the first lookup succeeded and the second did not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
