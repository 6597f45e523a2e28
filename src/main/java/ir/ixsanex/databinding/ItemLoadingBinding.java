/*
 * Wraps the loading item layout, a RelativeLayout root holding one ProgressBar. Both inflate
 * methods end in bind, which finds the ProgressBar by ID and throws a NullPointerException naming
 * it if it is absent, so any instance holds a non-null progressList.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.ixsanex.R;

public final class ItemLoadingBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root to RelativeLayout after finding the ProgressBar, so
   * another root type fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar progressList;

  private ItemLoadingBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar progressList) {
    this.rootView = rootView;
    this.progressList = progressList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and addView below attaches only on request, which then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLoadingBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported below.
    int id;
    // With a single lookup, the only ID the exception can ever name is progressList.
    missingId: {
      id = R.id.progressList;
      ProgressBar progressList = ViewBindings.findChildViewById(rootView, id);
      if (progressList == null) {
        break missingId;
      }

      return new ItemLoadingBinding((RelativeLayout) rootView, progressList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
