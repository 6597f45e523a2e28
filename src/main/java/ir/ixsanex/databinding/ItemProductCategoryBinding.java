package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ir.ixsanex.R;

/**
 * Holds the views of R.layout.item_product_category that bind() resolves. The root must be a
 * FrameLayout. Every field is set once in the constructor and is never null once bind() returns.
 */
public final class ItemProductCategoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cardViewCategories;

  @NonNull
  public final FloatingActionButton fabGo;

  @NonNull
  public final TextView textViewCategoryCount;

  @NonNull
  public final TextView textViewCategoryName;

  private ItemProductCategoryBinding(@NonNull FrameLayout rootView,
      @NonNull CardView cardViewCategories, @NonNull FloatingActionButton fabGo,
      @NonNull TextView textViewCategoryCount, @NonNull TextView textViewCategoryName) {
    this.rootView = rootView;
    this.cardViewCategories = cardViewCategories;
    this.fabGo = fabGo;
    this.textViewCategoryCount = textViewCategoryCount;
    this.textViewCategoryName = textViewCategoryName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout params only. The view is added afterwards, and that step throws if
    // parent is null.
    View root = inflater.inflate(R.layout.item_product_category, parent, false);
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
  public static ItemProductCategoryBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named below.
    int id;
    missingId: {
      id = R.id.cardViewCategories;
      CardView cardViewCategories = ViewBindings.findChildViewById(rootView, id);
      if (cardViewCategories == null) {
        break missingId;
      }

      id = R.id.fabGo;
      FloatingActionButton fabGo = ViewBindings.findChildViewById(rootView, id);
      if (fabGo == null) {
        break missingId;
      }

      id = R.id.textViewCategoryCount;
      TextView textViewCategoryCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewCategoryCount == null) {
        break missingId;
      }

      id = R.id.textViewCategoryName;
      TextView textViewCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (textViewCategoryName == null) {
        break missingId;
      }

      return new ItemProductCategoryBinding((FrameLayout) rootView, cardViewCategories, fabGo,
          textViewCategoryCount, textViewCategoryName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
