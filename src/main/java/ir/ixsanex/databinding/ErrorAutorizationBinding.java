/*
 * Binds the error_autorization layout: a LinearLayout root holding a button and a text view. bind
 * checks buttonGoToLogin and then text_view_2 by id and throws on the first one absent.
 * layoutBottomSheetMyDownloads is the root itself, cast rather than looked up, so it is the same
 * object as getRoot().
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.ixsanex.R;

public final class ErrorAutorizationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonGoToLogin;

  /**
   * Same view as rootView; bind takes it from the root, not from a child search.
   */
  @NonNull
  public final LinearLayout layoutBottomSheetMyDownloads;

  @NonNull
  public final TextView textView2;

  private ErrorAutorizationBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonGoToLogin, @NonNull LinearLayout layoutBottomSheetMyDownloads,
      @NonNull TextView textView2) {
    this.rootView = rootView;
    this.buttonGoToLogin = buttonGoToLogin;
    this.layoutBottomSheetMyDownloads = layoutBottomSheetMyDownloads;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorAutorizationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorAutorizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as this layout's root; attaching to parent is done separately
    // below.
    View root = inflater.inflate(R.layout.error_autorization, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorAutorizationBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.buttonGoToLogin;
      Button buttonGoToLogin = ViewBindings.findChildViewById(rootView, id);
      if (buttonGoToLogin == null) {
        break missingId;
      }

      // Cast between the two lookups without touching id. A root that is not a LinearLayout throws
      // ClassCastException here, after the button was found and before the text view is checked.
      LinearLayout layoutBottomSheetMyDownloads = (LinearLayout) rootView;

      // The id is text_view_2 while the field is textView2. A missing view is reported under the
      // id name text_view_2.
      id = R.id.text_view_2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      return new ErrorAutorizationBinding((LinearLayout) rootView, buttonGoToLogin,
          layoutBottomSheetMyDownloads, textView2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
