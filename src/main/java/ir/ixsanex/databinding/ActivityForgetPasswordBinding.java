/*
 * Gives typed references to the close button, its card and the fragment container of the
 * activity_forget_password layout; bind looks them up in order and throws a NullPointerException
 * naming the first absent id, and the inflate overloads inflate the layout and pass its root to
 * bind.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.ixsanex.R;

public final class ActivityForgetPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardViewClose;

  @NonNull
  public final ImageButton imageButtonClose;

  @NonNull
  public final FragmentContainerView navHostFragmentContainer;

  /**
   * Private, so only bind creates instances, after each argument has passed its null check.
   */
  private ActivityForgetPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardViewClose, @NonNull ImageButton imageButtonClose,
      @NonNull FragmentContainerView navHostFragmentContainer) {
    this.rootView = rootView;
    this.cardViewClose = cardViewClose;
    this.imageButtonClose = imageButtonClose;
    this.navHostFragmentContainer = navHostFragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached so the returned view is the layout root, never the parent;
    // attaching is left to the check below, which throws a NullPointerException if asked to attach
    // to a null parent.
    View root = inflater.inflate(R.layout.activity_forget_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgetPasswordBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // and its resource name is reported.
    int id;
    missingId: {
      id = R.id.cardViewClose;
      CardView cardViewClose = ViewBindings.findChildViewById(rootView, id);
      if (cardViewClose == null) {
        break missingId;
      }

      id = R.id.imageButtonClose;
      ImageButton imageButtonClose = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonClose == null) {
        break missingId;
      }

      // The container is only located here; this class does not touch its fragments.
      id = R.id.nav_host_fragment_container;
      FragmentContainerView navHostFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragmentContainer == null) {
        break missingId;
      }

      return new ActivityForgetPasswordBinding((ConstraintLayout) rootView, cardViewClose,
          imageButtonClose, navHostFragmentContainer);
    }
    // id holds the last value assigned before the break, for example the id of
    // nav_host_fragment_container when only that child is absent, so the message names the view
    // that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
