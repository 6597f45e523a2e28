package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ir.ixsanex.R;

/**
 * Holds the views of R.layout.error_empty_result that bind() resolves. The root must be a
 * LinearLayout. Every field is set once in the constructor and is never null once bind() returns.
 * layoutErrorEmpty is the root view itself, so it and getRoot() return the same object.
 */
public final class ErrorEmptyResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutErrorEmpty;

  private ErrorEmptyResultBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutErrorEmpty) {
    this.rootView = rootView;
    this.layoutErrorEmpty = layoutErrorEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorEmptyResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorEmptyResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout params only. The view is added afterwards, and that step throws if
    // parent is null.
    View root = inflater.inflate(R.layout.error_empty_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks nothing up. rootView must be a LinearLayout, or the cast throws ClassCastException.
   */
  @NonNull
  public static ErrorEmptyResultBinding bind(@NonNull View rootView) {
    // Not looked up: the root itself carries this id.
    LinearLayout layoutErrorEmpty = (LinearLayout) rootView;
    return new ErrorEmptyResultBinding((LinearLayout) rootView, layoutErrorEmpty);
  }
}
