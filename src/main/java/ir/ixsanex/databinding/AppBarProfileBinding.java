/*
 * Holds typed references to the profile app bar layout: its toolbar, three image buttons, two text
 * views and two included layouts kept as nested bindings. inflate builds the view tree from
 * R.layout.app_bar_profile and hands it to bind, which looks up each required ID under the root in
 * order. The first missing ID ends the search with an exception naming it. Only when all are found
 * is an instance made, so its final fields are never null.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.ixsanex.R;

public final class AppBarProfileBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ContentFabProfileBinding contentFabProfile;

  @NonNull
  public final ContentProfileMainBinding contentProfileMain;

  @NonNull
  public final ImageButton imageButtonEditProfile;

  @NonNull
  public final ImageButton imageButtonSettings;

  @NonNull
  public final ImageButton imageButtonShoppingCard;

  @NonNull
  public final TextView textViewActvie;

  @NonNull
  public final TextView textViewShoppingCartCounter;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Called only from bind once every view and nested binding exists; the argument order in bind's
   * return statement must match these parameters.
   */
  private AppBarProfileBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ContentFabProfileBinding contentFabProfile,
      @NonNull ContentProfileMainBinding contentProfileMain,
      @NonNull ImageButton imageButtonEditProfile, @NonNull ImageButton imageButtonSettings,
      @NonNull ImageButton imageButtonShoppingCard, @NonNull TextView textViewActvie,
      @NonNull TextView textViewShoppingCartCounter, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.contentFabProfile = contentFabProfile;
    this.contentProfileMain = contentProfileMain;
    this.imageButtonEditProfile = imageButtonEditProfile;
    this.imageButtonSettings = imageButtonSettings;
    this.imageButtonShoppingCard = imageButtonShoppingCard;
    this.textViewActvie = textViewActvie;
    this.textViewShoppingCartCounter = textViewShoppingCartCounter;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching, so the root carries no
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view by hand, so parent only supplies layout params
    // and the layout's own root, not parent, reaches bind. With attachToParent true, parent must
    // be non-null.
    View root = inflater.inflate(R.layout.app_bar_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose tree holds these IDs, and fails on the first one missing, in the order
   * listed below.
   */
  @NonNull
  public static AppBarProfileBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // id is set before each lookup. If both included layouts are found but imageButtonEditProfile
    // is not, id is R.id.imageButtonEditProfile when the block is left.
    missingId: {
      id = R.id.contentFabProfile;
      View contentFabProfile = ViewBindings.findChildViewById(rootView, id);
      if (contentFabProfile == null) {
        break missingId;
      }
      // The included layout is wrapped before the next lookup, so an exception from
      // ContentFabProfileBinding.bind leaves this method before any later ID is checked.
      ContentFabProfileBinding binding_contentFabProfile = ContentFabProfileBinding.bind(contentFabProfile);

      id = R.id.contentProfileMain;
      View contentProfileMain = ViewBindings.findChildViewById(rootView, id);
      if (contentProfileMain == null) {
        break missingId;
      }
      // Wrapped in the same way as the FAB layout above, before the image buttons are looked up.
      ContentProfileMainBinding binding_contentProfileMain = ContentProfileMainBinding.bind(contentProfileMain);

      id = R.id.imageButtonEditProfile;
      ImageButton imageButtonEditProfile = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonEditProfile == null) {
        break missingId;
      }

      id = R.id.imageButtonSettings;
      ImageButton imageButtonSettings = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonSettings == null) {
        break missingId;
      }

      id = R.id.imageButtonShoppingCard;
      ImageButton imageButtonShoppingCard = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonShoppingCard == null) {
        break missingId;
      }

      id = R.id.textViewActvie;
      TextView textViewActvie = ViewBindings.findChildViewById(rootView, id);
      if (textViewActvie == null) {
        break missingId;
      }

      // The field is textViewShoppingCartCounter, but the ID is spelled
      // text_view_shopping_cart_counter; the lookup must use the layout's spelling.
      id = R.id.text_view_shopping_cart_counter;
      TextView textViewShoppingCartCounter = ViewBindings.findChildViewById(rootView, id);
      if (textViewShoppingCartCounter == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a CoordinatorLayout; it runs only
      // after all eight lookups succeed.
      return new AppBarProfileBinding((CoordinatorLayout) rootView, binding_contentFabProfile,
          binding_contentProfileMain, imageButtonEditProfile, imageButtonSettings,
          imageButtonShoppingCard, textViewActvie, textViewShoppingCartCounter, toolbar);
    }
    // getResourceName turns the failing ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
