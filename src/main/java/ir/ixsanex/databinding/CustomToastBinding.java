/*
 * Binds the custom_toast layout, whose LinearLayout root contains a text view. bind looks up only
 * that one child by id. The field backgroudToast is the root itself, so it and getRoot() return
 * the same view.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.ixsanex.R;

public final class CustomToastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the root view, not to a child; bind fills it by cast.
   */
  @NonNull
  public final LinearLayout backgroudToast;

  @NonNull
  public final TextView textViewDescription;

  private CustomToastBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout backgroudToast, @NonNull TextView textViewDescription) {
    this.rootView = rootView;
    this.backgroudToast = backgroudToast;
    this.textViewDescription = textViewDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomToastBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The cast comes first and leaves id unset, which Java allows because the only break follows
      // the assignment below. A root that is not a LinearLayout throws ClassCastException before
      // any lookup.
      LinearLayout backgroudToast = (LinearLayout) rootView;

      // The single required child. If it is absent, the thrown message names textViewDescription.
      id = R.id.textViewDescription;
      TextView textViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewDescription == null) {
        break missingId;
      }

      // The root is cast again for rootView, so backgroudToast and rootView hold one reference.
      return new CustomToastBinding((LinearLayout) rootView, backgroudToast, textViewDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
