/*
 * Links the fragment_product_category layout to typed fields, including two nested bindings for
 * layouts it includes. bind searches beneath the root in field order and wraps each included
 * container with that layout's own binding. It either returns a fully populated object or throws
 * naming the first absent id, and both inflate overloads finish through it.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import ir.ixsanex.R;

/**
 * Only bind creates instances, since the constructor is private, and layout holds the root itself
 * rather than a child.
 */
public final class FragmentProductCategoryBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CardView cardViewSearch;

  /**
   * Holds a binding object, not a view; the included layout's views are reached through its
   * fields, and its root is the container found under error_empty_result.
   */
  @NonNull
  public final ErrorEmptyResultBinding errorEmptyResult;

  @NonNull
  public final ErrorNoConnectionBinding errorNoConnection;

  @NonNull
  public final ImageView image;

  @NonNull
  public final NestedScrollView layout;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextInputEditText searchView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final ImageView view;

  private FragmentProductCategoryBinding(@NonNull NestedScrollView rootView,
      @NonNull CardView cardViewSearch, @NonNull ErrorEmptyResultBinding errorEmptyResult,
      @NonNull ErrorNoConnectionBinding errorNoConnection, @NonNull ImageView image,
      @NonNull NestedScrollView layout, @NonNull ProgressBar progressbar,
      @NonNull RecyclerView recyclerView, @NonNull TextInputEditText searchView,
      @NonNull TextView textView, @NonNull ImageView view) {
    this.rootView = rootView;
    this.cardViewSearch = cardViewSearch;
    this.errorEmptyResult = errorEmptyResult;
    this.errorNoConnection = errorNoConnection;
    this.image = image;
    this.layout = layout;
    this.progressbar = progressbar;
    this.recyclerView = recyclerView;
    this.searchView = searchView;
    this.textView = textView;
    this.view = view;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProductCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps root as the layout itself so bind searches it; when
    // attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_product_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductCategoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.card_view_search;
      CardView cardViewSearch = ViewBindings.findChildViewById(rootView, id);
      if (cardViewSearch == null) {
        break missingId;
      }

      id = R.id.error_empty_result;
      // Found as a plain View because only its presence is checked here; typed access comes from
      // the nested bind on the next line, and whatever that call throws propagates out of this
      // method unchanged.
      View errorEmptyResult = ViewBindings.findChildViewById(rootView, id);
      if (errorEmptyResult == null) {
        break missingId;
      }
      ErrorEmptyResultBinding binding_errorEmptyResult = ErrorEmptyResultBinding.bind(errorEmptyResult);

      id = R.id.error_no_connection;
      View errorNoConnection = ViewBindings.findChildViewById(rootView, id);
      if (errorNoConnection == null) {
        break missingId;
      }
      ErrorNoConnectionBinding binding_errorNoConnection = ErrorNoConnectionBinding.bind(errorNoConnection);

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The root is cast, not searched for, after four searches; a root that is not a
      // NestedScrollView fails here with ClassCastException.
      NestedScrollView layout = (NestedScrollView) rootView;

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

      id = R.id.search_View;
      TextInputEditText searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.view;
      // The field named view is an ImageView; a view of another class under this id fails at this
      // assignment rather than at the null check.
      ImageView view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      return new FragmentProductCategoryBinding((NestedScrollView) rootView, cardViewSearch,
          binding_errorEmptyResult, binding_errorNoConnection, image, layout, progressbar,
          recyclerView, searchView, textView, view);
    }
    // id holds the last id tried, so the message names the search that broke out, such as the
    // search_View entry when the card, both included containers, image, progress bar and list were
    // all found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
