/*
 * Binds the content_site_info layout, a ConstraintLayout root with three floating action buttons
 * and three text views. inflate builds the tree and hands the root to bind. bind looks up the
 * buttons, then the text views, by id and throws on the first one not found. The field layout is
 * not a separate child but the root itself, taken by cast partway through bind.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ir.ixsanex.R;

public final class ContentSiteInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton fabProductCount;

  @NonNull
  public final FloatingActionButton fabSalesCount;

  @NonNull
  public final FloatingActionButton fabUserCount;

  /**
   * Same object as getRoot(); bind assigns it from the root rather than from a child lookup.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView textViewProductCount;

  @NonNull
  public final TextView textViewSalesCount;

  @NonNull
  public final TextView textViewUserCount;

  private ContentSiteInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton fabProductCount, @NonNull FloatingActionButton fabSalesCount,
      @NonNull FloatingActionButton fabUserCount, @NonNull ConstraintLayout layout,
      @NonNull TextView textViewProductCount, @NonNull TextView textViewSalesCount,
      @NonNull TextView textViewUserCount) {
    this.rootView = rootView;
    this.fabProductCount = fabProductCount;
    this.fabSalesCount = fabSalesCount;
    this.fabUserCount = fabUserCount;
    this.layout = layout;
    this.textViewProductCount = textViewProductCount;
    this.textViewSalesCount = textViewSalesCount;
    this.textViewUserCount = textViewUserCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentSiteInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentSiteInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives this layout's root. When attachToParent is true,
    // the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.content_site_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentSiteInfoBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Each found view is kept in a local until all checks pass. No binding exists for a partly
      // matching layout.
      id = R.id.fabProductCount;
      FloatingActionButton fabProductCount = ViewBindings.findChildViewById(rootView, id);
      if (fabProductCount == null) {
        break missingId;
      }

      id = R.id.fabSalesCount;
      FloatingActionButton fabSalesCount = ViewBindings.findChildViewById(rootView, id);
      if (fabSalesCount == null) {
        break missingId;
      }

      id = R.id.fabUserCount;
      FloatingActionButton fabUserCount = ViewBindings.findChildViewById(rootView, id);
      if (fabUserCount == null) {
        break missingId;
      }

      // This cast sits between the button checks and the text view checks and does not change id.
      // A root of another type throws ClassCastException here, before the text views are checked.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.textViewProductCount;
      TextView textViewProductCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewProductCount == null) {
        break missingId;
      }

      id = R.id.textViewSalesCount;
      TextView textViewSalesCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewSalesCount == null) {
        break missingId;
      }

      id = R.id.textViewUserCount;
      TextView textViewUserCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewUserCount == null) {
        break missingId;
      }

      // The root is cast again for rootView, so layout and rootView hold the same reference.
      return new ContentSiteInfoBinding((ConstraintLayout) rootView, fabProductCount, fabSalesCount,
          fabUserCount, layout, textViewProductCount, textViewSalesCount, textViewUserCount);
    }
    // Only the first missing id in check order is reported. For example,
    // "ir.ixsanex:id/fabSalesCount" is reported when both that and textViewUserCount are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
