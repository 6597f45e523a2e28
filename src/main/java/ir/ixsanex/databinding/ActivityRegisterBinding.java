/*
 * Wraps the views of R.layout.activity_register, whose root must be a ScrollView, in final fields
 * that are set once in the private constructor and are never null once an instance exists. Callers
 * either inflate the layout through one of the two inflate overloads or hand an already inflated
 * view to bind. Both paths end in bind, which resolves each required child id in turn and fails on
 * the first one that is absent. getRoot returns the ScrollView so it can be used as the content
 * view. Each instance keeps only its own fields and shares no other state.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ir.ixsanex.R;

public final class ActivityRegisterBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button buttonRegister;

  @NonNull
  public final TextInputEditText editeTextMobile;

  @NonNull
  public final TextInputEditText editeTextPass;

  @NonNull
  public final TextInputEditText editeTextUsername;

  @NonNull
  public final ImageButton imageButtonBack;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final TextInputLayout textInputMobile;

  @NonNull
  public final TextInputLayout textInputPass;

  @NonNull
  public final TextInputLayout textInputUsername;

  @NonNull
  public final TextView textViewError;

  @NonNull
  public final TextView textViewTitle;

  private ActivityRegisterBinding(@NonNull ScrollView rootView, @NonNull Button buttonRegister,
      @NonNull TextInputEditText editeTextMobile, @NonNull TextInputEditText editeTextPass,
      @NonNull TextInputEditText editeTextUsername, @NonNull ImageButton imageButtonBack,
      @NonNull ProgressBar progressbar, @NonNull TextInputLayout textInputMobile,
      @NonNull TextInputLayout textInputPass, @NonNull TextInputLayout textInputUsername,
      @NonNull TextView textViewError, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.buttonRegister = buttonRegister;
    this.editeTextMobile = editeTextMobile;
    this.editeTextPass = editeTextPass;
    this.editeTextUsername = editeTextUsername;
    this.imageButtonBack = imageButtonBack;
    this.progressbar = progressbar;
    this.textInputMobile = textInputMobile;
    this.textInputPass = textInputPass;
    this.textInputUsername = textInputUsername;
    this.textViewError = textViewError;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. When attachToParent is true the view is added on
    // the next step, which throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind resolves the children in both cases, so a missing id fails the same way whether or not
    // the view was attached.
    return bind(root);
  }

  /**
   * Resolves ids in a fixed order and stops at the first one missing. A found view of the wrong
   * type throws ClassCastException instead of the NullPointerException below.
   */
  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the throw below can name the one that failed.
    int id;
    // Any break leaves this block before the return and falls through to the throw, so the
    // constructor runs only when all eleven lookups succeed.
    missingId: {
      id = R.id.buttonRegister;
      Button buttonRegister = ViewBindings.findChildViewById(rootView, id);
      if (buttonRegister == null) {
        break missingId;
      }

      id = R.id.editeTextMobile;
      TextInputEditText editeTextMobile = ViewBindings.findChildViewById(rootView, id);
      if (editeTextMobile == null) {
        break missingId;
      }

      id = R.id.editeTextPass;
      TextInputEditText editeTextPass = ViewBindings.findChildViewById(rootView, id);
      if (editeTextPass == null) {
        break missingId;
      }

      id = R.id.editeTextUsername;
      TextInputEditText editeTextUsername = ViewBindings.findChildViewById(rootView, id);
      if (editeTextUsername == null) {
        break missingId;
      }

      id = R.id.image_button_back;
      ImageButton imageButtonBack = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonBack == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.textInputMobile;
      TextInputLayout textInputMobile = ViewBindings.findChildViewById(rootView, id);
      if (textInputMobile == null) {
        break missingId;
      }

      id = R.id.textInputPass;
      TextInputLayout textInputPass = ViewBindings.findChildViewById(rootView, id);
      if (textInputPass == null) {
        break missingId;
      }

      id = R.id.textInputUsername;
      TextInputLayout textInputUsername = ViewBindings.findChildViewById(rootView, id);
      if (textInputUsername == null) {
        break missingId;
      }

      id = R.id.text_view_error;
      TextView textViewError = ViewBindings.findChildViewById(rootView, id);
      if (textViewError == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // The ScrollView cast comes after every lookup, so a missing id is reported before a wrong
      // root type.
      return new ActivityRegisterBinding((ScrollView) rootView, buttonRegister, editeTextMobile,
          editeTextPass, editeTextUsername, imageButtonBack, progressbar, textInputMobile,
          textInputPass, textInputUsername, textViewError, textViewTitle);
    }
    // getResourceName turns the int into its full name. If progressbar is absent, the message ends
    // with the package name followed by ":id/progressbar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
