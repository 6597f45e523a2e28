package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ir.ixsanex.R;

/**
 * Holds the views of R.layout.item_product_bookmark that bind() resolves. The root must be a
 * FrameLayout. Every field is set once in the constructor and is never null once bind() returns.
 */
public final class ItemProductBookmarkBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton fabDeleteFromBookmark;

  @NonNull
  public final ImageView imageViewCover;

  @NonNull
  public final CardView layoutProduct;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final TextView textViewPrice;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final View viewLine;

  private ItemProductBookmarkBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton fabDeleteFromBookmark, @NonNull ImageView imageViewCover,
      @NonNull CardView layoutProduct, @NonNull ProgressBar progressbar,
      @NonNull TextView textViewPrice, @NonNull TextView textViewTitle, @NonNull View viewLine) {
    this.rootView = rootView;
    this.fabDeleteFromBookmark = fabDeleteFromBookmark;
    this.imageViewCover = imageViewCover;
    this.layoutProduct = layoutProduct;
    this.progressbar = progressbar;
    this.textViewPrice = textViewPrice;
    this.textViewTitle = textViewTitle;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductBookmarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductBookmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout params only. The view is added afterwards, and that step throws if
    // parent is null.
    View root = inflater.inflate(R.layout.item_product_bookmark, parent, false);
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
  public static ItemProductBookmarkBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named below.
    int id;
    missingId: {
      id = R.id.fabDeleteFromBookmark;
      FloatingActionButton fabDeleteFromBookmark = ViewBindings.findChildViewById(rootView, id);
      if (fabDeleteFromBookmark == null) {
        break missingId;
      }

      id = R.id.imageViewCover;
      ImageView imageViewCover = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCover == null) {
        break missingId;
      }

      id = R.id.layoutProduct;
      CardView layoutProduct = ViewBindings.findChildViewById(rootView, id);
      if (layoutProduct == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.textViewPrice;
      TextView textViewPrice = ViewBindings.findChildViewById(rootView, id);
      if (textViewPrice == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      return new ItemProductBookmarkBinding((FrameLayout) rootView, fabDeleteFromBookmark,
          imageViewCover, layoutProduct, progressbar, textViewPrice, textViewTitle, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
