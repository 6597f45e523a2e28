package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ir.ixsanex.R;

/**
 * Holds the views of R.layout.error_you_not_register that bind() resolves. The root must be a
 * LinearLayout. Every field is set once in the constructor and is never null once bind() returns.
 * layoutPleaseLogin is the root view itself, so it and getRoot() return the same object.
 */
public final class ErrorYouNotRegisterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonLogin;

  @NonNull
  public final LinearLayout layoutPleaseLogin;

  private ErrorYouNotRegisterBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton buttonLogin, @NonNull LinearLayout layoutPleaseLogin) {
    this.rootView = rootView;
    this.buttonLogin = buttonLogin;
    this.layoutPleaseLogin = layoutPleaseLogin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorYouNotRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorYouNotRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout params only. The view is added afterwards, and that step throws if
    // parent is null.
    View root = inflater.inflate(R.layout.error_you_not_register, parent, false);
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
  public static ErrorYouNotRegisterBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named below.
    int id;
    missingId: {
      id = R.id.buttonLogin;
      MaterialButton buttonLogin = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogin == null) {
        break missingId;
      }

      // Not looked up: the root itself carries this id.
      LinearLayout layoutPleaseLogin = (LinearLayout) rootView;

      return new ErrorYouNotRegisterBinding((LinearLayout) rootView, buttonLogin,
          layoutPleaseLogin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
