package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ir.ixsanex.R;

/**
 * Holds the views of R.layout.activity_shopping_cart that bind() resolves. The root must be a
 * CoordinatorLayout. Every field is set once in the constructor and is never null once bind()
 * returns. errorEmptyResult is an included layout wrapped in its own binding.
 */
public final class ActivityShoppingCartBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ErrorEmptyResultBinding errorEmptyResult;

  @NonNull
  public final FloatingActionButton fabFinalizePurchase;

  @NonNull
  public final ImageButton imageButtonClose;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textViewTotal;

  @NonNull
  public final NestedScrollView view;

  private ActivityShoppingCartBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ErrorEmptyResultBinding errorEmptyResult,
      @NonNull FloatingActionButton fabFinalizePurchase, @NonNull ImageButton imageButtonClose,
      @NonNull ProgressBar progressbar, @NonNull RecyclerView recyclerView,
      @NonNull TextView textViewTotal, @NonNull NestedScrollView view) {
    this.rootView = rootView;
    this.errorEmptyResult = errorEmptyResult;
    this.fabFinalizePurchase = fabFinalizePurchase;
    this.imageButtonClose = imageButtonClose;
    this.progressbar = progressbar;
    this.recyclerView = recyclerView;
    this.textViewTotal = textViewTotal;
    this.view = view;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShoppingCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShoppingCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout params only. The view is added afterwards, and that step throws if
    // parent is null.
    View root = inflater.inflate(R.layout.activity_shopping_cart, parent, false);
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
  public static ActivityShoppingCartBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named below.
    int id;
    missingId: {
      id = R.id.error_empty_result;
      View errorEmptyResult = ViewBindings.findChildViewById(rootView, id);
      if (errorEmptyResult == null) {
        break missingId;
      }
      ErrorEmptyResultBinding binding_errorEmptyResult =
          ErrorEmptyResultBinding.bind(errorEmptyResult);

      id = R.id.fabFinalizePurchase;
      FloatingActionButton fabFinalizePurchase = ViewBindings.findChildViewById(rootView, id);
      if (fabFinalizePurchase == null) {
        break missingId;
      }

      id = R.id.imageButtonClose;
      ImageButton imageButtonClose = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonClose == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textViewTotal;
      TextView textViewTotal = ViewBindings.findChildViewById(rootView, id);
      if (textViewTotal == null) {
        break missingId;
      }

      id = R.id.view;
      NestedScrollView view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      return new ActivityShoppingCartBinding((CoordinatorLayout) rootView, binding_errorEmptyResult,
          fabFinalizePurchase, imageButtonClose, progressbar, recyclerView, textViewTotal, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
