/*
 * Wraps the activity_product_category_child layout in an object whose public final fields point
 * straight at its child views, so no caller has to look them up by id. Callers get an instance
 * from inflate, which builds the view tree and hands it to bind, or from bind on a tree they
 * already hold. bind looks up eleven ids in a fixed order and either returns a binding with every
 * field set or throws at the first id it cannot find. The two included error layouts are exposed
 * as their own binding objects rather than as plain views.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import ir.ixsanex.R;

public final class ActivityProductCategoryChildBinding implements ViewBinding {
  /**
   * Root of the bound tree, typed as ConstraintLayout by the cast in bind; it is reachable only
   * through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardViewSearch;

  /**
   * Holds a binding built by ErrorEmptyResultBinding.bind on the view found under
   * error_empty_result, so callers reach that layout's children through this object.
   */
  @NonNull
  public final ErrorEmptyResultBinding errorEmptyResult;

  @NonNull
  public final ErrorNoConnectionBinding errorNoConnection;

  @NonNull
  public final ExtendedFloatingActionButton fabShowAll;

  @NonNull
  public final ImageButton imageButtonBack;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TextView textViewDescription;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final ImageView view;

  /**
   * Private, so the only way in is bind, which passes a non-null value for every argument; every
   * field is therefore set once and never null.
   */
  private ActivityProductCategoryChildBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardViewSearch, @NonNull ErrorEmptyResultBinding errorEmptyResult,
      @NonNull ErrorNoConnectionBinding errorNoConnection,
      @NonNull ExtendedFloatingActionButton fabShowAll, @NonNull ImageButton imageButtonBack,
      @NonNull RecyclerView recyclerView, @NonNull NestedScrollView scroll,
      @NonNull SearchView searchView, @NonNull TextView textViewDescription,
      @NonNull TextView textViewTitle, @NonNull ImageView view) {
    this.rootView = rootView;
    this.cardViewSearch = cardViewSearch;
    this.errorEmptyResult = errorEmptyResult;
    this.errorNoConnection = errorNoConnection;
    this.fabShowAll = fabShowAll;
    this.imageButtonBack = imageButtonBack;
    this.recyclerView = recyclerView;
    this.scroll = scroll;
    this.searchView = searchView;
    this.textViewDescription = textViewDescription;
    this.textViewTitle = textViewTitle;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so LayoutInflater ignores the layout_* attributes on the layout's root
   * and the view is not attached anywhere.
   */
  @NonNull
  public static ActivityProductCategoryChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced directly to
   * add the view.
   */
  @NonNull
  public static ActivityProductCategoryChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so parent only supplies layout params
    // here and the explicit addView below does the attaching; inflate then returns the layout's
    // own root, which bind expects.
    View root = inflater.inflate(R.layout.activity_product_category_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches rootView's descendants for each id in turn and fails fast on the first one missing,
   * so later ids are never looked up.
   */
  @NonNull
  public static ActivityProductCategoryChildBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // Every failed lookup breaks out of this labeled block with id still holding the id just
    // tried; only a full pass reaches the return inside it.
    missingId: {
      id = R.id.card_view_search;
      CardView cardViewSearch = ViewBindings.findChildViewById(rootView, id);
      if (cardViewSearch == null) {
        break missingId;
      }

      id = R.id.error_empty_result;
      View errorEmptyResult = ViewBindings.findChildViewById(rootView, id);
      if (errorEmptyResult == null) {
        break missingId;
      }
      // The included layout's root is rebound with its own binding class, which runs the same kind
      // of checks on that sub-tree.
      ErrorEmptyResultBinding binding_errorEmptyResult = ErrorEmptyResultBinding.bind(errorEmptyResult);

      id = R.id.error_no_connection;
      View errorNoConnection = ViewBindings.findChildViewById(rootView, id);
      if (errorNoConnection == null) {
        break missingId;
      }
      ErrorNoConnectionBinding binding_errorNoConnection = ErrorNoConnectionBinding.bind(errorNoConnection);

      id = R.id.fabShowAll;
      ExtendedFloatingActionButton fabShowAll = ViewBindings.findChildViewById(rootView, id);
      if (fabShowAll == null) {
        break missingId;
      }

      id = R.id.imageButtonBack;
      ImageButton imageButtonBack = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonBack == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.search_View;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.textViewDescription;
      TextView textViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewDescription == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.view;
      ImageView view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The cast requires rootView itself to be a ConstraintLayout; any other root type throws
      // ClassCastException here even when all children were found.
      return new ActivityProductCategoryChildBinding((ConstraintLayout) rootView, cardViewSearch,
          binding_errorEmptyResult, binding_errorNoConnection, fabShowAll, imageButtonBack,
          recyclerView, scroll, searchView, textViewDescription, textViewTitle, view);
    }
    // For example, if card_view_search is found but error_empty_result is not, id still holds
    // R.id.error_empty_result, and the message names that resource as
    // package:id/error_empty_result.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
