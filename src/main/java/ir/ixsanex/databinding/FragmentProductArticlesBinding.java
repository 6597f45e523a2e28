/*
 * Binds the product-articles layout, rooted in a NestedScrollView, to typed fields for an
 * expandable list, a progress bar, an empty-result text view and two included error layouts.
 * inflate creates the tree and hands it to bind, which looks up children in a fixed order, wraps
 * each included error layout in its own nested binding and throws on the first ID that is not
 * found. The layout field is the root itself, taken by a cast rather than a lookup.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.ixsanex.R;

public final class FragmentProductArticlesBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView errorEmptyResult;

  @NonNull
  public final ErrorNoConnectionBinding errorNoConnection;

  /**
   * Nested binding for the included not-registered error layout, built in bind from the view found
   * under that ID.
   */
  @NonNull
  public final ErrorYouNotRegisterBinding errorYouNotRegister;

  @NonNull
  public final ExpandableListView expandableListView;

  @NonNull
  public final NestedScrollView layout;

  @NonNull
  public final ProgressBar progressbar;

  private FragmentProductArticlesBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView errorEmptyResult, @NonNull ErrorNoConnectionBinding errorNoConnection,
      @NonNull ErrorYouNotRegisterBinding errorYouNotRegister,
      @NonNull ExpandableListView expandableListView, @NonNull NestedScrollView layout,
      @NonNull ProgressBar progressbar) {
    this.rootView = rootView;
    this.errorEmptyResult = errorEmptyResult;
    this.errorNoConnection = errorNoConnection;
    this.errorYouNotRegister = errorYouNotRegister;
    this.expandableListView = expandableListView;
    this.layout = layout;
    this.progressbar = progressbar;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductArticlesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProductArticlesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root; attaching happens below only
    // when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_product_articles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductArticlesBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the view that was missing;
    // success returns from inside.
    missingId: {
      id = R.id.error_empty_result;
      TextView errorEmptyResult = ViewBindings.findChildViewById(rootView, id);
      if (errorEmptyResult == null) {
        break missingId;
      }

      id = R.id.error_no_connection;
      View errorNoConnection = ViewBindings.findChildViewById(rootView, id);
      if (errorNoConnection == null) {
        break missingId;
      }
      ErrorNoConnectionBinding binderrorNoConnection = ErrorNoConnectionBinding.bind(errorNoConnection);

      id = R.id.error_you_not_register;
      View errorYouNotRegister = ViewBindings.findChildViewById(rootView, id);
      if (errorYouNotRegister == null) {
        break missingId;
      }
      // The nested bind runs only after the null check, so it never receives a missing include.
      ErrorYouNotRegisterBinding binderrorYouNotRegister = ErrorYouNotRegisterBinding.bind(errorYouNotRegister);

      id = R.id.expandableListView;
      ExpandableListView expandableListView = ViewBindings.findChildViewById(rootView, id);
      if (expandableListView == null) {
        break missingId;
      }

      // Not a lookup: the root doubles as layout, so id keeps its previous value and no break can
      // occur here.
      NestedScrollView layout = (NestedScrollView) rootView;

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      return new FragmentProductArticlesBinding((NestedScrollView) rootView, errorEmptyResult,
          binderrorNoConnection, binderrorYouNotRegister, expandableListView, layout, progressbar);
    }
    // Converts the last ID tried into its resource name so the exception identifies the first
    // required view that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
