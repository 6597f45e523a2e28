/*
 * Binds the content_fab_profile layout, whose root is a RelativeLayout, to four
 * FloatingActionButtons and three TextViews. Callers reach it through the inflate overloads or by
 * passing an existing tree to bind. bind resolves the seven views in a fixed order and constructs
 * the binding only when every one is present. The references never change afterwards, and getRoot
 * returns the RelativeLayout the lookups started from.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ir.ixsanex.R;

public final class ContentFabProfileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final FloatingActionButton fabSendProduct;

  @NonNull
  public final FloatingActionButton fabSendTicket;

  @NonNull
  public final FloatingActionButton fabSendWords;

  @NonNull
  public final TextView textviewSendProduct;

  @NonNull
  public final TextView textviewSendTicket;

  @NonNull
  public final TextView textviewSendWords;

  /**
   * Four parameters are FloatingActionButtons and three are TextViews, so bind must pass them in
   * exactly this order. Swapping fabSendProduct and fabSendTicket would compile but attach each
   * field to the other button.
   */
  private ContentFabProfileBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton fab, @NonNull FloatingActionButton fabSendProduct,
      @NonNull FloatingActionButton fabSendTicket, @NonNull FloatingActionButton fabSendWords,
      @NonNull TextView textviewSendProduct, @NonNull TextView textviewSendTicket,
      @NonNull TextView textviewSendWords) {
    this.rootView = rootView;
    this.fab = fab;
    this.fabSendProduct = fabSendProduct;
    this.fabSendTicket = fabSendTicket;
    this.fabSendWords = fabSendWords;
    this.textviewSendProduct = textviewSendProduct;
    this.textviewSendTicket = textviewSendTicket;
    this.textviewSendWords = textviewSendWords;
  }

  /**
   * Returns the RelativeLayout passed to bind; all seven fields refer to views found beneath it.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentFabProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentFabProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams here, because false stops the inflater from adding the
    // root. With attachToParent true, the next lines add it and require a non-null parent.
    View root = inflater.inflate(R.layout.content_fab_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout inflated from this layout. A different root type passes the
   * lookups and then fails at the cast in the final constructor call.
   */
  @NonNull
  public static ContentFabProfileBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // If several views are missing, only the first one in this order is reported. For example,
    // with fab present but both fabSendProduct and textviewSendWords absent, the message names
    // fabSendProduct.
    missingId: {
      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.fabSendProduct;
      FloatingActionButton fabSendProduct = ViewBindings.findChildViewById(rootView, id);
      if (fabSendProduct == null) {
        break missingId;
      }

      id = R.id.fabSendTicket;
      FloatingActionButton fabSendTicket = ViewBindings.findChildViewById(rootView, id);
      if (fabSendTicket == null) {
        break missingId;
      }

      id = R.id.fabSendWords;
      FloatingActionButton fabSendWords = ViewBindings.findChildViewById(rootView, id);
      if (fabSendWords == null) {
        break missingId;
      }

      id = R.id.textviewSendProduct;
      TextView textviewSendProduct = ViewBindings.findChildViewById(rootView, id);
      if (textviewSendProduct == null) {
        break missingId;
      }

      id = R.id.textviewSendTicket;
      TextView textviewSendTicket = ViewBindings.findChildViewById(rootView, id);
      if (textviewSendTicket == null) {
        break missingId;
      }

      id = R.id.textviewSendWords;
      TextView textviewSendWords = ViewBindings.findChildViewById(rootView, id);
      if (textviewSendWords == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null, so every field of the new binding
      // is safe to use without a null check.
      return new ContentFabProfileBinding((RelativeLayout) rootView, fab, fabSendProduct,
          fabSendTicket, fabSendWords, textviewSendProduct, textviewSendTicket, textviewSendWords);
    }
    // getResourceName converts the failing integer ID into its resource name for the exception
    // message, which tells a maintainer which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
