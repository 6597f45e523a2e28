/*
 * Gives typed references to the views of the activity_login layout: two buttons, two cards, a
 * check box, two text input fields with their layouts, a progress bar and several text and image
 * views. The inflate overloads inflate the layout without attaching it during inflation and pass
 * its root to bind, which checks each required child in a fixed order and throws a
 * NullPointerException naming the first absent id. Because the constructor is private and is fed
 * only by bind, every public field of a returned object refers to a view that was found.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ir.ixsanex.R;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot; bind's cast requires the layout root to be a ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button buttonLogin;

  @NonNull
  public final Button buttonSignup;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final CardView cardViewLoginWithGoogleAccount;

  /**
   * Typed as MaterialCheckBox, so a view with this id of a plainer type fails the cast in bind
   * rather than being accepted.
   */
  @NonNull
  public final MaterialCheckBox checkboxRememberMe;

  @NonNull
  public final TextInputEditText editeTextPass;

  @NonNull
  public final TextInputEditText editeTextUsername;

  @NonNull
  public final ImageButton imageButtonBack;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final TextInputLayout textInputPass;

  @NonNull
  public final TextInputLayout textInputUsername;

  @NonNull
  public final TextView textViewError;

  @NonNull
  public final TextView textViewForgotPassword;

  @NonNull
  public final TextView textViewTitle;

  /**
   * Private; bind is its only caller.
   */
  private ActivityLoginBinding(@NonNull ScrollView rootView, @NonNull Button buttonLogin,
      @NonNull Button buttonSignup, @NonNull CardView cardView,
      @NonNull CardView cardViewLoginWithGoogleAccount,
      @NonNull MaterialCheckBox checkboxRememberMe, @NonNull TextInputEditText editeTextPass,
      @NonNull TextInputEditText editeTextUsername, @NonNull ImageButton imageButtonBack,
      @NonNull ImageView imageView3, @NonNull ProgressBar progressbar,
      @NonNull TextInputLayout textInputPass, @NonNull TextInputLayout textInputUsername,
      @NonNull TextView textViewError, @NonNull TextView textViewForgotPassword,
      @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.buttonLogin = buttonLogin;
    this.buttonSignup = buttonSignup;
    this.cardView = cardView;
    this.cardViewLoginWithGoogleAccount = cardViewLoginWithGoogleAccount;
    this.checkboxRememberMe = checkboxRememberMe;
    this.editeTextPass = editeTextPass;
    this.editeTextUsername = editeTextUsername;
    this.imageButtonBack = imageButtonBack;
    this.imageView3 = imageView3;
    this.progressbar = progressbar;
    this.textInputPass = textInputPass;
    this.textInputUsername = textInputUsername;
    this.textViewError = textViewError;
    this.textViewForgotPassword = textViewForgotPassword;
    this.textViewTitle = textViewTitle;
  }

  /**
   * Returns the root as a ScrollView, so callers need no cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with parent only for its layout parameters and then added by hand when
    // attachToParent is true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView must hold this layout and be a ScrollView, or construction fails with
   * ClassCastException after all lookups pass.
   */
  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // and its resource name is reported.
    int id;
    missingId: {
      id = R.id.buttonLogin;
      // findChildViewById searches only the children of rootView and yields null when none has
      // this id, which triggers the break.
      Button buttonLogin = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogin == null) {
        break missingId;
      }

      id = R.id.buttonSignup;
      Button buttonSignup = ViewBindings.findChildViewById(rootView, id);
      if (buttonSignup == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.cardViewLoginWithGoogleAccount;
      CardView cardViewLoginWithGoogleAccount = ViewBindings.findChildViewById(rootView, id);
      if (cardViewLoginWithGoogleAccount == null) {
        break missingId;
      }

      id = R.id.checkboxRememberMe;
      MaterialCheckBox checkboxRememberMe = ViewBindings.findChildViewById(rootView, id);
      if (checkboxRememberMe == null) {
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

      // The resource id image_button_back is spelled differently from the field, and a failure
      // here reports the resource form, ending in id/image_button_back, not imageButtonBack.
      id = R.id.image_button_back;
      ImageButton imageButtonBack = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonBack == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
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

      id = R.id.textViewForgotPassword;
      TextView textViewForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (textViewForgotPassword == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // The cast of rootView comes only after every lookup, so a missing child is reported before
      // a wrongly typed root.
      return new ActivityLoginBinding((ScrollView) rootView, buttonLogin, buttonSignup, cardView,
          cardViewLoginWithGoogleAccount, checkboxRememberMe, editeTextPass, editeTextUsername,
          imageButtonBack, imageView3, progressbar, textInputPass, textInputUsername, textViewError,
          textViewForgotPassword, textViewTitle);
    }
    // getResourceName returns a form like ir.ixsanex:id/buttonLogin; an id unknown to these
    // resources throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked NullPointerException; id holds the value of the failed lookup, so if
    // checkboxRememberMe and textViewTitle were both absent, the check box is reached first and is
    // the only one named.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
