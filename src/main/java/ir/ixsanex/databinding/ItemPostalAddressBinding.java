/*
 * Binds the item_postal_address layout, whose root is a CardView, to typed references for that
 * root, a FloatingActionButton and a TextView. The inflate methods build the view tree and pass it
 * to bind, which takes the root as cardViewAddress, finds the other two children by ID and calls
 * the private constructor. rootView and cardViewAddress therefore point to the same CardView. A
 * missing child makes bind throw a NullPointerException naming its ID.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ir.ixsanex.R;

public final class ItemPostalAddressBinding implements ViewBinding {
  /**
   * The same object as cardViewAddress; getRoot returns it.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardViewAddress;

  @NonNull
  public final FloatingActionButton fabEditPostalAddress;

  @NonNull
  public final TextView textViewPostalAddress;

  private ItemPostalAddressBinding(@NonNull CardView rootView, @NonNull CardView cardViewAddress,
      @NonNull FloatingActionButton fabEditPostalAddress,
      @NonNull TextView textViewPostalAddress) {
    this.rootView = rootView;
    this.cardViewAddress = cardViewAddress;
    this.fabEditPostalAddress = fabEditPostalAddress;
    this.textViewPostalAddress = textViewPostalAddress;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, leaving the view detached.
   */
  @NonNull
  public static ItemPostalAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, or parent.addView throws.
   */
  @NonNull
  public static ItemPostalAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_postal_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any addView, so a failure leaves the view attached to parent.
    return bind(root);
  }

  @NonNull
  public static ItemPostalAddressBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out and its ID is reported.
    int id;
    missingId: {
      // The root itself is taken as this view without a lookup, so this step cannot cause the
      // missing-ID error, but it throws ClassCastException if the root is not a CardView.
      CardView cardViewAddress = (CardView) rootView;

      id = R.id.fabEditPostalAddress;
      FloatingActionButton fabEditPostalAddress = ViewBindings.findChildViewById(rootView, id);
      if (fabEditPostalAddress == null) {
        break missingId;
      }

      id = R.id.textViewPostalAddress;
      TextView textViewPostalAddress = ViewBindings.findChildViewById(rootView, id);
      if (textViewPostalAddress == null) {
        break missingId;
      }

      // The root is cast again for rootView, so it and cardViewAddress hold one object.
      return new ItemPostalAddressBinding((CardView) rootView, cardViewAddress,
          fabEditPostalAddress, textViewPostalAddress);
    }
    // id is R.id.fabEditPostalAddress if the first lookup failed, otherwise
    // R.id.textViewPostalAddress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
