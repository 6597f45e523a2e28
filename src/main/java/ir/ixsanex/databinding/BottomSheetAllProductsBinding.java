/*
 * Holds a LinearLayout root that is also this binding's single public view, for the all-products
 * bottom sheet layout. inflate builds it and bind wraps it without any ID lookup.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ir.ixsanex.R;

public final class BottomSheetAllProductsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutBottomSheetMyDownloads;

  private BottomSheetAllProductsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutBottomSheetMyDownloads) {
    this.rootView = rootView;
    this.layoutBottomSheetMyDownloads = layoutBottomSheetMyDownloads;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetAllProductsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetAllProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_all_products, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetAllProductsBinding bind(@NonNull View rootView) {
    // Checked here because there are no child lookups to fail on a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the field's view, so the same object is stored as both rootView and
    // layoutBottomSheetMyDownloads. A root that is not a LinearLayout throws ClassCastException.
    LinearLayout layoutBottomSheetMyDownloads = (LinearLayout) rootView;

    return new BottomSheetAllProductsBinding((LinearLayout) rootView,
        layoutBottomSheetMyDownloads);
  }
}
