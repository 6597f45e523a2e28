package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ir.ixsanex.R;

/**
 * Holds the views of R.layout.fragment_reset_password that bind() resolves. The root must be a
 * LinearLayout. Every field is set once in the constructor and is never null once bind() returns.
 */
public final class FragmentResetPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonReset;

  @NonNull
  public final TextInputEditText editTextCode;

  @NonNull
  public final TextInputEditText editTextNewPass;

  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextInputLayout textInput;

  @NonNull
  public final TextInputLayout textInputNewPass;

  private FragmentResetPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton buttonReset, @NonNull TextInputEditText editTextCode,
      @NonNull TextInputEditText editTextNewPass, @NonNull ProgressBar progressCircular,
      @NonNull TextView text, @NonNull TextInputLayout textInput,
      @NonNull TextInputLayout textInputNewPass) {
    this.rootView = rootView;
    this.buttonReset = buttonReset;
    this.editTextCode = editTextCode;
    this.editTextNewPass = editTextNewPass;
    this.progressCircular = progressCircular;
    this.text = text;
    this.textInput = textInput;
    this.textInputNewPass = textInputNewPass;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout params only. The view is added afterwards, and that step throws if
    // parent is null.
    View root = inflater.inflate(R.layout.fragment_reset_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required id beneath rootView in a fixed order. Throws NullPointerException naming
   * the first missing id, or ClassCastException if the root or a found view has another type.
   */
  @NonNull
  public static FragmentResetPasswordBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named below.
    int id;
    missingId: {
      id = R.id.buttonReset;
      MaterialButton buttonReset = ViewBindings.findChildViewById(rootView, id);
      if (buttonReset == null) {
        break missingId;
      }

      id = R.id.editTextCode;
      TextInputEditText editTextCode = ViewBindings.findChildViewById(rootView, id);
      if (editTextCode == null) {
        break missingId;
      }

      id = R.id.editTextNewPass;
      TextInputEditText editTextNewPass = ViewBindings.findChildViewById(rootView, id);
      if (editTextNewPass == null) {
        break missingId;
      }

      id = R.id.progressCircular;
      ProgressBar progressCircular = ViewBindings.findChildViewById(rootView, id);
      if (progressCircular == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.textInput;
      TextInputLayout textInput = ViewBindings.findChildViewById(rootView, id);
      if (textInput == null) {
        break missingId;
      }

      id = R.id.textInputNewPass;
      TextInputLayout textInputNewPass = ViewBindings.findChildViewById(rootView, id);
      if (textInputNewPass == null) {
        break missingId;
      }

      return new FragmentResetPasswordBinding((LinearLayout) rootView, buttonReset, editTextCode,
          editTextNewPass, progressCircular, text, textInput, textInputNewPass);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
