/*
 * Binds the activity_product_details layout, whose root is a CoordinatorLayout, and exposes each
 * required child view as a public final field. inflate builds the tree without attaching it
 * through LayoutInflater, optionally adds it to a parent, then calls bind. bind checks twenty-four
 * child ids in declaration order inside one labeled block and throws a NullPointerException naming
 * the first id it fails to find. The root itself is not looked up by id: it is cast once to fill
 * both rootView and the public layout field, so those two always refer to the same object.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import ir.ixsanex.R;

public final class ActivityProductDetailsBinding implements ViewBinding {
  /**
   * The bound tree's root; it is the same object as the public layout field, since bind passes
   * rootView for both.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CardView cardViewBookmark;

  @NonNull
  public final CardView cardViewClose;

  @NonNull
  public final CardView cardViewCover;

  @NonNull
  public final CardView cardViewShare;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final ExtendedFloatingActionButton fabAddToShoppingCart;

  @NonNull
  public final ExtendedFloatingActionButton fabDmo;

  @NonNull
  public final ImageButton imageButtonBookmark;

  @NonNull
  public final ImageButton imageButtonClose;

  @NonNull
  public final ImageButton imageButtonShare;

  @NonNull
  public final ImageButton imageButtonShoppingCard;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageTwo;

  /**
   * Holds the root itself, not a child found by id, so reading it is the same as calling getRoot.
   */
  @NonNull
  public final CoordinatorLayout layout;

  @NonNull
  public final RelativeLayout layoutCart;

  @NonNull
  public final LinearLayout layoutTabs;

  @NonNull
  public final ProgressBar progressBookmark;

  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView textViewRatingCount;

  @NonNull
  public final TextView textViewShoppingCartCounter;

  @NonNull
  public final TextView textViewTimer;

  @NonNull
  public final ViewPager2 viewpager;

  /**
   * Private, so every instance comes from bind, which supplies a non-null view for each parameter
   * after its checks pass.
   */
  private ActivityProductDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull CardView cardViewBookmark,
      @NonNull CardView cardViewClose, @NonNull CardView cardViewCover,
      @NonNull CardView cardViewShare, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull ExtendedFloatingActionButton fabAddToShoppingCart,
      @NonNull ExtendedFloatingActionButton fabDmo, @NonNull ImageButton imageButtonBookmark,
      @NonNull ImageButton imageButtonClose, @NonNull ImageButton imageButtonShare,
      @NonNull ImageButton imageButtonShoppingCard, @NonNull ImageView imageOne,
      @NonNull ImageView imageTwo, @NonNull CoordinatorLayout layout,
      @NonNull RelativeLayout layoutCart, @NonNull LinearLayout layoutTabs,
      @NonNull ProgressBar progressBookmark, @NonNull ProgressBar progressCircular,
      @NonNull RatingBar ratingBar, @NonNull TabLayout tabLayout,
      @NonNull TextView textViewRatingCount, @NonNull TextView textViewShoppingCartCounter,
      @NonNull TextView textViewTimer, @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.cardViewBookmark = cardViewBookmark;
    this.cardViewClose = cardViewClose;
    this.cardViewCover = cardViewCover;
    this.cardViewShare = cardViewShare;
    this.collapsingToolbar = collapsingToolbar;
    this.fabAddToShoppingCart = fabAddToShoppingCart;
    this.fabDmo = fabDmo;
    this.imageButtonBookmark = imageButtonBookmark;
    this.imageButtonClose = imageButtonClose;
    this.imageButtonShare = imageButtonShare;
    this.imageButtonShoppingCard = imageButtonShoppingCard;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.layout = layout;
    this.layoutCart = layoutCart;
    this.layoutTabs = layoutTabs;
    this.progressBookmark = progressBookmark;
    this.progressCircular = progressCircular;
    this.ratingBar = ratingBar;
    this.tabLayout = tabLayout;
    this.textViewRatingCount = textViewRatingCount;
    this.textViewShoppingCartCounter = textViewShoppingCartCounter;
    this.textViewTimer = textViewTimer;
    this.viewpager = viewpager;
  }

  /**
   * Returns the CoordinatorLayout that bind was given, so it is the view to pass to setContentView
   * or add to a container.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the root's layout_* attributes have nothing to resolve against and are dropped,
   * and the view is left detached.
   */
  @NonNull
  public static ActivityProductDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent true with a null parent throws NullPointerException at addView, so a
   * parent is required whenever attaching is asked for.
   */
  @NonNull
  public static ActivityProductDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so inflate returns the layout's own root, not the parent; bind
    // needs that root, and attaching is done explicitly below when asked.
    View root = inflater.inflate(R.layout.activity_product_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required id among rootView's descendants, keeping id set to the one being tried,
   * and returns only once all twenty-four are found.
   */
  @NonNull
  public static ActivityProductDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // Any break leaves this block early and falls through to the error path; normal completion
    // always ends at the return inside it.
    missingId: {
      // The lookup order here fixes which id is reported when several are missing: only the first
      // missing one in this sequence is named.
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.cardViewBookmark;
      CardView cardViewBookmark = ViewBindings.findChildViewById(rootView, id);
      if (cardViewBookmark == null) {
        break missingId;
      }

      id = R.id.cardViewClose;
      CardView cardViewClose = ViewBindings.findChildViewById(rootView, id);
      if (cardViewClose == null) {
        break missingId;
      }

      id = R.id.cardViewCover;
      CardView cardViewCover = ViewBindings.findChildViewById(rootView, id);
      if (cardViewCover == null) {
        break missingId;
      }

      id = R.id.cardViewShare;
      CardView cardViewShare = ViewBindings.findChildViewById(rootView, id);
      if (cardViewShare == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      // The variable is typed, so if a view under this id is not a CollapsingToolbarLayout the
      // assignment throws ClassCastException instead of a missing-view error.
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.fabAddToShoppingCart;
      ExtendedFloatingActionButton fabAddToShoppingCart = ViewBindings.findChildViewById(rootView, id);
      if (fabAddToShoppingCart == null) {
        break missingId;
      }

      id = R.id.fabDmo;
      ExtendedFloatingActionButton fabDmo = ViewBindings.findChildViewById(rootView, id);
      if (fabDmo == null) {
        break missingId;
      }

      id = R.id.imageButtonBookmark;
      ImageButton imageButtonBookmark = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonBookmark == null) {
        break missingId;
      }

      id = R.id.imageButtonClose;
      ImageButton imageButtonClose = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonClose == null) {
        break missingId;
      }

      id = R.id.imageButtonShare;
      ImageButton imageButtonShare = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonShare == null) {
        break missingId;
      }

      // Field names follow the ids in camel case as they stand, so imageButtonShoppingCard is
      // bound from the id imageButtonShoppingCard.
      id = R.id.imageButtonShoppingCard;
      ImageButton imageButtonShoppingCard = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonShoppingCard == null) {
        break missingId;
      }

      id = R.id.imageOne;
      ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = R.id.imageTwo;
      ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      // The root is taken as it is, without an id lookup, so id still holds R.id.imageTwo here; a
      // bad root type surfaces as ClassCastException on this line, not as a missing-view message.
      CoordinatorLayout layout = (CoordinatorLayout) rootView;

      id = R.id.layoutCart;
      RelativeLayout layoutCart = ViewBindings.findChildViewById(rootView, id);
      if (layoutCart == null) {
        break missingId;
      }

      id = R.id.layoutTabs;
      LinearLayout layoutTabs = ViewBindings.findChildViewById(rootView, id);
      if (layoutTabs == null) {
        break missingId;
      }

      id = R.id.progressBookmark;
      ProgressBar progressBookmark = ViewBindings.findChildViewById(rootView, id);
      if (progressBookmark == null) {
        break missingId;
      }

      // The snake-case id progress_circular feeds the camel-case field progressCircular; renaming
      // the id in the layout means changing this line too.
      id = R.id.progress_circular;
      ProgressBar progressCircular = ViewBindings.findChildViewById(rootView, id);
      if (progressCircular == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.textViewRatingCount;
      TextView textViewRatingCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewRatingCount == null) {
        break missingId;
      }

      // Bound from text_view_shopping_cart_counter, which differs in form from the field name, so
      // a search by field name will not find the id.
      id = R.id.text_view_shopping_cart_counter;
      TextView textViewShoppingCartCounter = ViewBindings.findChildViewById(rootView, id);
      if (textViewShoppingCartCounter == null) {
        break missingId;
      }

      id = R.id.textViewTimer;
      TextView textViewTimer = ViewBindings.findChildViewById(rootView, id);
      if (textViewTimer == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // All lookups succeeded, so every argument is non-null; rootView is cast again for the first
      // parameter, and layout, passed later, is that same object.
      return new ActivityProductDetailsBinding((CoordinatorLayout) rootView, appBar,
          cardViewBookmark, cardViewClose, cardViewCover, cardViewShare, collapsingToolbar,
          fabAddToShoppingCart, fabDmo, imageButtonBookmark, imageButtonClose, imageButtonShare,
          imageButtonShoppingCard, imageOne, imageTwo, layout, layoutCart, layoutTabs,
          progressBookmark, progressCircular, ratingBar, tabLayout, textViewRatingCount,
          textViewShoppingCartCounter, textViewTimer, viewpager);
    }
    // getResourceName gives the full name, e.g. a missing viewpager yields package:id/viewpager,
    // so the message says which view the layout lacks rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
