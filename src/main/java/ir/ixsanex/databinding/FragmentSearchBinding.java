package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.ixsanex.R;

/**
 * Holds the views of R.layout.fragment_search that bind() resolves. The root must be a
 * LinearLayout. Every field is set once in the constructor and is never null once bind() returns.
 * contentSearchValuesCount is an included layout wrapped in its own binding.
 */
public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView clearAll;

  @NonNull
  public final ContentSearchValuesCountBinding contentSearchValuesCount;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final RecyclerView searchHistory;

  @NonNull
  public final SearchView searchView;

  private FragmentSearchBinding(@NonNull LinearLayout rootView, @NonNull TextView clearAll,
      @NonNull ContentSearchValuesCountBinding contentSearchValuesCount,
      @NonNull TextView emptyView, @NonNull RecyclerView searchHistory,
      @NonNull SearchView searchView) {
    this.rootView = rootView;
    this.clearAll = clearAll;
    this.contentSearchValuesCount = contentSearchValuesCount;
    this.emptyView = emptyView;
    this.searchHistory = searchHistory;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout params only. The view is added afterwards, and that step throws if
    // parent is null.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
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
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named below.
    int id;
    missingId: {
      id = R.id.clearAll;
      TextView clearAll = ViewBindings.findChildViewById(rootView, id);
      if (clearAll == null) {
        break missingId;
      }

      id = R.id.contentSearchValuesCount;
      View contentSearchValuesCount = ViewBindings.findChildViewById(rootView, id);
      if (contentSearchValuesCount == null) {
        break missingId;
      }
      ContentSearchValuesCountBinding binding_contentSearchValuesCount =
          ContentSearchValuesCountBinding.bind(contentSearchValuesCount);

      id = R.id.emptyView;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.searchHistory;
      RecyclerView searchHistory = ViewBindings.findChildViewById(rootView, id);
      if (searchHistory == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      return new FragmentSearchBinding((LinearLayout) rootView, clearAll,
          binding_contentSearchValuesCount, emptyView, searchHistory, searchView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
