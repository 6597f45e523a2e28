/*
 * Binds the post-details layout, whose root is a NestedScrollView, to typed fields: two extended
 * floating action buttons, the title and author text views, a WebView for the description and the
 * similar-posts section. The inflate overloads create the view tree and pass it to bind, which
 * looks up each child by ID in order and throws on the first one that is absent. The layout field
 * is not looked up at all; it is the root view itself, so it and getRoot return the same object.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import ir.ixsanex.R;

public final class FragmentPostDetailsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ExtendedFloatingActionButton fabTimeAgo;

  @NonNull
  public final ExtendedFloatingActionButton fabViewCount;

  /**
   * Same object as rootView, because bind assigns the cast root here instead of searching for a
   * child.
   */
  @NonNull
  public final NestedScrollView layout;

  @NonNull
  public final LinearLayout layoutSimilarProduct;

  @NonNull
  public final ProgressBar progressbarSimilarPost;

  @NonNull
  public final RecyclerView recyclerViewSimilarPost;

  @NonNull
  public final TextView textViewAuthorName;

  /**
   * Typed as a WebView despite the text-view name, so callers load content into it rather than
   * calling setText.
   */
  @NonNull
  public final WebView textViewDescription;

  @NonNull
  public final TextView textViewTitle;

  /**
   * Private; instances come only from bind once every required view has been found.
   */
  private FragmentPostDetailsBinding(@NonNull NestedScrollView rootView,
      @NonNull ExtendedFloatingActionButton fabTimeAgo,
      @NonNull ExtendedFloatingActionButton fabViewCount, @NonNull NestedScrollView layout,
      @NonNull LinearLayout layoutSimilarProduct, @NonNull ProgressBar progressbarSimilarPost,
      @NonNull RecyclerView recyclerViewSimilarPost, @NonNull TextView textViewAuthorName,
      @NonNull WebView textViewDescription, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.fabTimeAgo = fabTimeAgo;
    this.fabViewCount = fabViewCount;
    this.layout = layout;
    this.layoutSimilarProduct = layoutSimilarProduct;
    this.progressbarSimilarPost = progressbarSimilarPost;
    this.recyclerViewSimilarPost = recyclerViewSimilarPost;
    this.textViewAuthorName = textViewAuthorName;
    this.textViewDescription = textViewDescription;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPostDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root's layout params are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPostDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot so that inflate returns the layout's own root rather than the
    // parent, which bind needs.
    View root = inflater.inflate(R.layout.fragment_post_details, parent, false);
    // When attachToParent is true the parent must not be null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPostDetailsBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the error path can report which ID was missing.
    int id;
    // Any null lookup breaks to the code after this block; only a complete set of views reaches
    // the return inside.
    missingId: {
      id = R.id.fabTimeAgo;
      ExtendedFloatingActionButton fabTimeAgo = ViewBindings.findChildViewById(rootView, id);
      if (fabTimeAgo == null) {
        break missingId;
      }

      id = R.id.fabViewCount;
      ExtendedFloatingActionButton fabViewCount = ViewBindings.findChildViewById(rootView, id);
      if (fabViewCount == null) {
        break missingId;
      }

      // The root itself serves as layout, so it is cast rather than searched among its children,
      // and id is left unchanged because this step cannot fail.
      NestedScrollView layout = (NestedScrollView) rootView;

      id = R.id.layoutSimilarProduct;
      LinearLayout layoutSimilarProduct = ViewBindings.findChildViewById(rootView, id);
      if (layoutSimilarProduct == null) {
        break missingId;
      }

      id = R.id.progressbarSimilarPost;
      ProgressBar progressbarSimilarPost = ViewBindings.findChildViewById(rootView, id);
      if (progressbarSimilarPost == null) {
        break missingId;
      }

      id = R.id.recycler_view_similar_post;
      RecyclerView recyclerViewSimilarPost = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewSimilarPost == null) {
        break missingId;
      }

      id = R.id.textViewAuthorName;
      TextView textViewAuthorName = ViewBindings.findChildViewById(rootView, id);
      if (textViewAuthorName == null) {
        break missingId;
      }

      id = R.id.textViewDescription;
      WebView textViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewDescription == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // The root is cast a second time for the private rootView field; both arguments refer to the
      // same view.
      return new FragmentPostDetailsBinding((NestedScrollView) rootView, fabTimeAgo, fabViewCount,
          layout, layoutSimilarProduct, progressbarSimilarPost, recyclerViewSimilarPost,
          textViewAuthorName, textViewDescription, textViewTitle);
    }
    // Builds the message from the resource name of the last ID tried, which is the first absent
    // view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
