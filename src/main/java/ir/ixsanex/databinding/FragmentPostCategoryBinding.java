/*
 * Binds the fragment_post_category layout, rooted at a NestedScrollView, to typed fields. These
 * cover a search card and search view, two included error layouts, a progress bar, a list, a text
 * view and an image view. inflate builds the tree and calls bind, which looks up each required id
 * in order and stops with a NullPointerException naming the first one missing. The root appears
 * twice, through getRoot and as the layout field, because bind casts the same view into both.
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
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.ixsanex.R;

public final class FragmentPostCategoryBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CardView cardViewSearch;

  @NonNull
  public final ErrorEmptyResultBinding errorEmptyResult;

  @NonNull
  public final ErrorNoConnectionBinding errorNoConnection;

  /**
   * This is the same object as rootView, not a child view.
   */
  @NonNull
  public final NestedScrollView layout;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final ImageView view;

  private FragmentPostCategoryBinding(@NonNull NestedScrollView rootView,
      @NonNull CardView cardViewSearch, @NonNull ErrorEmptyResultBinding errorEmptyResult,
      @NonNull ErrorNoConnectionBinding errorNoConnection, @NonNull NestedScrollView layout,
      @NonNull ProgressBar progressbar, @NonNull RecyclerView recyclerView,
      @NonNull SearchView searchView, @NonNull TextView textView, @NonNull ImageView view) {
    this.rootView = rootView;
    this.cardViewSearch = cardViewSearch;
    this.errorEmptyResult = errorEmptyResult;
    this.errorNoConnection = errorNoConnection;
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
  public static FragmentPostCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPostCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below. A true attachToParent with a null parent fails there.
    View root = inflater.inflate(R.layout.fragment_post_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a NestedScrollView. Its cast at the layout assignment runs before the
   * progress bar lookup, so a wrong root type fails there even if later ids are also missing.
   */
  @NonNull
  public static FragmentPostCategoryBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be named below.
    int id;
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
      // The include's own bind checks the ids inside that sub-layout and can throw first.
      ErrorEmptyResultBinding binding_errorEmptyResult = ErrorEmptyResultBinding.bind(errorEmptyResult);

      id = R.id.error_no_connection;
      View errorNoConnection = ViewBindings.findChildViewById(rootView, id);
      if (errorNoConnection == null) {
        break missingId;
      }
      ErrorNoConnectionBinding binding_errorNoConnection = ErrorNoConnectionBinding.bind(errorNoConnection);

      // Nothing is looked up here. Casting the root at this point means a different root type
      // throws ClassCastException before the remaining five ids are checked.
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
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.view;
      // The field named view holds an ImageView; the generic lookup's cast enforces that type.
      ImageView view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reached only after all eight lookups and the root cast have succeeded.
      return new FragmentPostCategoryBinding((NestedScrollView) rootView, cardViewSearch,
          binding_errorEmptyResult, binding_errorNoConnection, layout, progressbar, recyclerView,
          searchView, textView, view);
    }
    // For example, if R.id.card_view_search is absent, the very first lookup breaks out, nothing
    // else is checked, and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
