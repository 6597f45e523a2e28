/*
 * Gives typed references to the five cards, three image buttons and included toolbar of the
 * activity_info layout, whose root is a LinearLayout. The inflate overloads inflate the layout
 * detached and pass its root to bind, which checks each required child in order and throws a
 * NullPointerException naming the first absent id, so no field of a returned object is null.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.ixsanex.R;

public final class ActivityInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardViewAboutUs;

  @NonNull
  public final CardView cardViewAds;

  @NonNull
  public final CardView cardViewContactUs;

  @NonNull
  public final CardView cardViewEarnMoney;

  @NonNull
  public final CardView cardViewPrivacyPolicy;

  @NonNull
  public final ImageButton imageButtonAparat;

  @NonNull
  public final ImageButton imageButtonInstagram;

  @NonNull
  public final ImageButton imageButtonTelegram;

  /**
   * Nested binding for the included section with id toolbarClose; its own views are reached
   * through this object rather than directly here.
   */
  @NonNull
  public final ToolbarCloseBinding toolbarClose;

  /**
   * Private, so bind is the only caller and each argument has already passed its null check.
   */
  private ActivityInfoBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cardViewAboutUs, @NonNull CardView cardViewAds,
      @NonNull CardView cardViewContactUs, @NonNull CardView cardViewEarnMoney,
      @NonNull CardView cardViewPrivacyPolicy, @NonNull ImageButton imageButtonAparat,
      @NonNull ImageButton imageButtonInstagram, @NonNull ImageButton imageButtonTelegram,
      @NonNull ToolbarCloseBinding toolbarClose) {
    this.rootView = rootView;
    this.cardViewAboutUs = cardViewAboutUs;
    this.cardViewAds = cardViewAds;
    this.cardViewContactUs = cardViewContactUs;
    this.cardViewEarnMoney = cardViewEarnMoney;
    this.cardViewPrivacyPolicy = cardViewPrivacyPolicy;
    this.imageButtonAparat = imageButtonAparat;
    this.imageButtonInstagram = imageButtonInstagram;
    this.imageButtonTelegram = imageButtonTelegram;
    this.toolbarClose = toolbarClose;
  }

  /**
   * Returns the root as a LinearLayout, narrower than the interface's View, so no cast is needed.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root; passing parent still gives
    // that root layout parameters for the container.
    View root = inflater.inflate(R.layout.activity_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout holding this layout; a root of another type gets past every
   * lookup and throws ClassCastException only when the object is built.
   */
  @NonNull
  public static ActivityInfoBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // and its resource name is reported.
    int id;
    missingId: {
      id = R.id.cardViewAboutUs;
      CardView cardViewAboutUs = ViewBindings.findChildViewById(rootView, id);
      if (cardViewAboutUs == null) {
        break missingId;
      }

      id = R.id.cardViewAds;
      CardView cardViewAds = ViewBindings.findChildViewById(rootView, id);
      if (cardViewAds == null) {
        break missingId;
      }

      id = R.id.cardViewContactUs;
      CardView cardViewContactUs = ViewBindings.findChildViewById(rootView, id);
      if (cardViewContactUs == null) {
        break missingId;
      }

      id = R.id.cardViewEarnMoney;
      CardView cardViewEarnMoney = ViewBindings.findChildViewById(rootView, id);
      if (cardViewEarnMoney == null) {
        break missingId;
      }

      id = R.id.cardViewPrivacyPolicy;
      CardView cardViewPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (cardViewPrivacyPolicy == null) {
        break missingId;
      }

      // The three image buttons are searched after all five cards, so when a card and a button are
      // both missing, only the card is reported.
      id = R.id.imageButtonAparat;
      ImageButton imageButtonAparat = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonAparat == null) {
        break missingId;
      }

      id = R.id.imageButtonInstagram;
      ImageButton imageButtonInstagram = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonInstagram == null) {
        break missingId;
      }

      id = R.id.imageButtonTelegram;
      ImageButton imageButtonTelegram = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonTelegram == null) {
        break missingId;
      }

      id = R.id.toolbarClose;
      // Found as a plain View because it is an included layout, then wrapped by the nested
      // binding's bind below.
      View toolbarClose = ViewBindings.findChildViewById(rootView, id);
      if (toolbarClose == null) {
        break missingId;
      }
      ToolbarCloseBinding binding_toolbarClose = ToolbarCloseBinding.bind(toolbarClose);

      return new ActivityInfoBinding((LinearLayout) rootView, cardViewAboutUs, cardViewAds,
          cardViewContactUs, cardViewEarnMoney, cardViewPrivacyPolicy, imageButtonAparat,
          imageButtonInstagram, imageButtonTelegram, binding_toolbarClose);
    }
    // id is the last value assigned, so with only toolbarClose absent the message ends with that
    // view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
