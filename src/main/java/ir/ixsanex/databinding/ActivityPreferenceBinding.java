package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.ixsanex.R;

/**
 * Holds the views of R.layout.activity_preference that bind() resolves. The root must be a
 * LinearLayout. Every field is set once in the constructor and is never null once bind() returns.
 * toolbarClose is an included layout wrapped in its own binding.
 */
public final class ActivityPreferenceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView container;

  @NonNull
  public final ToolbarCloseBinding toolbarClose;

  private ActivityPreferenceBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView container, @NonNull ToolbarCloseBinding toolbarClose) {
    this.rootView = rootView;
    this.container = container;
    this.toolbarClose = toolbarClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreferenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout params only. The view is added afterwards, and that step throws if
    // parent is null.
    View root = inflater.inflate(R.layout.activity_preference, parent, false);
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
  public static ActivityPreferenceBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named below.
    int id;
    missingId: {
      id = R.id.container;
      FragmentContainerView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.toolbarClose;
      View toolbarClose = ViewBindings.findChildViewById(rootView, id);
      if (toolbarClose == null) {
        break missingId;
      }
      ToolbarCloseBinding binding_toolbarClose = ToolbarCloseBinding.bind(toolbarClose);

      return new ActivityPreferenceBinding((LinearLayout) rootView, container,
          binding_toolbarClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
