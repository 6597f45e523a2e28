/*
 * Binds the views of the fragment_home layout to typed fields, so callers reach them without doing
 * their own lookups. The inflate overloads build the view tree from the layout and pass its root
 * to bind. bind finds every required child by id, wraps the included sub-layouts in their own
 * binding classes and hands all results to the private constructor. The root is a
 * SwipeRefreshLayout, exposed both through getRoot and as the swipeRefreshLayout field. If any
 * required id is not found, bind throws a NullPointerException naming that id, so a binding either
 * has every field set or is never built.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.ixsanex.R;

/**
 * Instances are created only by bind, so each final field is set once and refers to a view inside
 * the tree returned by getRoot.
 */
public final class FragmentHomeBinding implements ViewBinding {
  /**
   * This is the same object as swipeRefreshLayout, because bind passes the root view, cast, into
   * both constructor parameters.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * Included sub-layouts are held as their own binding objects rather than raw views, and their
   * inner views are reached through those objects.
   */
  @NonNull
  public final ContentSiteInfoBinding contentSiteInfo;

  @NonNull
  public final ErrorNoConnectionBinding errorNoConnection;

  @NonNull
  public final ErrorYouNotRegisterBinding errorYouNotRegister;

  @NonNull
  public final CardView fabInfo;

  @NonNull
  public final ImageButton imageButtonShoppingCard;

  /**
   * The four slide fields share the ItemSliderBinding type, but each wraps a separate view found
   * under its own id.
   */
  @NonNull
  public final ItemSliderBinding itemSlideFour;

  @NonNull
  public final ItemSliderBinding itemSlideOne;

  @NonNull
  public final ItemSliderBinding itemSlideThree;

  @NonNull
  public final ItemSliderBinding itemSlideTwo;

  @NonNull
  public final RelativeLayout layoutCart;

  @NonNull
  public final ConstraintLayout layoutData;

  @NonNull
  public final NestedScrollView layoutScroll;

  @NonNull
  public final RecyclerView recyclerViewFirst;

  @NonNull
  public final RecyclerView recyclerViewFour;

  @NonNull
  public final RecyclerView recyclerViewPosts;

  @NonNull
  public final RecyclerView recyclerViewSecond;

  @NonNull
  public final RecyclerView recyclerViewTheerd;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textViewShoppingCartCounter;

  @NonNull
  public final TextView textViewTitle;

  /**
   * Stores lookups that bind has already checked and does no checking of its own, which is why it
   * is reachable only through bind.
   */
  private FragmentHomeBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull ContentSiteInfoBinding contentSiteInfo,
      @NonNull ErrorNoConnectionBinding errorNoConnection,
      @NonNull ErrorYouNotRegisterBinding errorYouNotRegister, @NonNull CardView fabInfo,
      @NonNull ImageButton imageButtonShoppingCard, @NonNull ItemSliderBinding itemSlideFour,
      @NonNull ItemSliderBinding itemSlideOne, @NonNull ItemSliderBinding itemSlideThree,
      @NonNull ItemSliderBinding itemSlideTwo, @NonNull RelativeLayout layoutCart,
      @NonNull ConstraintLayout layoutData, @NonNull NestedScrollView layoutScroll,
      @NonNull RecyclerView recyclerViewFirst, @NonNull RecyclerView recyclerViewFour,
      @NonNull RecyclerView recyclerViewPosts, @NonNull RecyclerView recyclerViewSecond,
      @NonNull RecyclerView recyclerViewTheerd,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView textView,
      @NonNull TextView textViewShoppingCartCounter, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.contentSiteInfo = contentSiteInfo;
    this.errorNoConnection = errorNoConnection;
    this.errorYouNotRegister = errorYouNotRegister;
    this.fabInfo = fabInfo;
    this.imageButtonShoppingCard = imageButtonShoppingCard;
    this.itemSlideFour = itemSlideFour;
    this.itemSlideOne = itemSlideOne;
    this.itemSlideThree = itemSlideThree;
    this.itemSlideTwo = itemSlideTwo;
    this.layoutCart = layoutCart;
    this.layoutData = layoutData;
    this.layoutScroll = layoutScroll;
    this.recyclerViewFirst = recyclerViewFirst;
    this.recyclerViewFour = recyclerViewFour;
    this.recyclerViewPosts = recyclerViewPosts;
    this.recyclerViewSecond = recyclerViewSecond;
    this.recyclerViewTheerd = recyclerViewTheerd;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.textView = textView;
    this.textViewShoppingCartCounter = textViewShoppingCartCounter;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is inflated without a parent's layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. The parent, if given, only supplies layout params, and
    // attaching is done by addView just below, so attachToParent set to true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The same bind step runs whether or not the root was attached, so a layout missing any
    // required id fails here as well, after addView has already run.
    return bind(root);
  }

  /**
   * Also usable on a tree inflated elsewhere, as long as its root is a SwipeRefreshLayout holding
   * every required id. Otherwise a cast throws ClassCastException or a missing id throws
   * NullPointerException.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be named below.
    int id;
    // Any failed lookup leaves the labeled block early. Only a full pass reaches the return inside
    // it, so the code after the block runs only on failure.
    missingId: {
      id = R.id.contentSiteInfo;
      // findChildViewById searches beneath rootView, and a null result means the layout lacks this
      // id.
      View contentSiteInfo = ViewBindings.findChildViewById(rootView, id);
      if (contentSiteInfo == null) {
        break missingId;
      }
      // Binding an include calls that layout's own bind, which checks the sub-layout's required
      // ids in turn and can throw before the outer checks finish.
      ContentSiteInfoBinding binding_contentSiteInfo = ContentSiteInfoBinding.bind(contentSiteInfo);

      id = R.id.error_no_connection;
      View errorNoConnection = ViewBindings.findChildViewById(rootView, id);
      if (errorNoConnection == null) {
        break missingId;
      }
      ErrorNoConnectionBinding binding_errorNoConnection = ErrorNoConnectionBinding.bind(errorNoConnection);

      id = R.id.error_you_not_register;
      View errorYouNotRegister = ViewBindings.findChildViewById(rootView, id);
      if (errorYouNotRegister == null) {
        break missingId;
      }
      ErrorYouNotRegisterBinding binding_errorYouNotRegister = ErrorYouNotRegisterBinding.bind(errorYouNotRegister);

      id = R.id.fabInfo;
      // The generic lookup result takes the declared type, so an id placed on a different widget
      // class fails with ClassCastException rather than returning null.
      CardView fabInfo = ViewBindings.findChildViewById(rootView, id);
      if (fabInfo == null) {
        break missingId;
      }

      id = R.id.imageButtonShoppingCard;
      ImageButton imageButtonShoppingCard = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonShoppingCard == null) {
        break missingId;
      }

      // Slides are checked in the order four, one, three, two. When more than one is missing, this
      // order decides which id the message names.
      id = R.id.itemSlideFour;
      View itemSlideFour = ViewBindings.findChildViewById(rootView, id);
      if (itemSlideFour == null) {
        break missingId;
      }
      ItemSliderBinding binding_itemSlideFour = ItemSliderBinding.bind(itemSlideFour);

      id = R.id.itemSlideOne;
      View itemSlideOne = ViewBindings.findChildViewById(rootView, id);
      if (itemSlideOne == null) {
        break missingId;
      }
      ItemSliderBinding binding_itemSlideOne = ItemSliderBinding.bind(itemSlideOne);

      id = R.id.itemSlideThree;
      View itemSlideThree = ViewBindings.findChildViewById(rootView, id);
      if (itemSlideThree == null) {
        break missingId;
      }
      ItemSliderBinding binding_itemSlideThree = ItemSliderBinding.bind(itemSlideThree);

      id = R.id.itemSlideTwo;
      View itemSlideTwo = ViewBindings.findChildViewById(rootView, id);
      if (itemSlideTwo == null) {
        break missingId;
      }
      ItemSliderBinding binding_itemSlideTwo = ItemSliderBinding.bind(itemSlideTwo);

      id = R.id.layoutCart;
      RelativeLayout layoutCart = ViewBindings.findChildViewById(rootView, id);
      if (layoutCart == null) {
        break missingId;
      }

      id = R.id.layoutData;
      ConstraintLayout layoutData = ViewBindings.findChildViewById(rootView, id);
      if (layoutData == null) {
        break missingId;
      }

      id = R.id.layoutScroll;
      NestedScrollView layoutScroll = ViewBindings.findChildViewById(rootView, id);
      if (layoutScroll == null) {
        break missingId;
      }

      id = R.id.recycler_view_first;
      RecyclerView recyclerViewFirst = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewFirst == null) {
        break missingId;
      }

      id = R.id.recycler_view_four;
      RecyclerView recyclerViewFour = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewFour == null) {
        break missingId;
      }

      id = R.id.recycler_view_posts;
      RecyclerView recyclerViewPosts = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewPosts == null) {
        break missingId;
      }

      id = R.id.recycler_view_second;
      RecyclerView recyclerViewSecond = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewSecond == null) {
        break missingId;
      }

      id = R.id.recycler_view_theerd;
      RecyclerView recyclerViewTheerd = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewTheerd == null) {
        break missingId;
      }

      // Nothing is looked up here; the root itself becomes this field. This cast and the one in
      // the return below act on the same object, and both fail with ClassCastException if the root
      // is some other type.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.text_view_shopping_cart_counter;
      TextView textViewShoppingCartCounter = ViewBindings.findChildViewById(rootView, id);
      if (textViewShoppingCartCounter == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // Reached only when all 20 lookups returned non-null views and every include's own bind
      // succeeded.
      return new FragmentHomeBinding((SwipeRefreshLayout) rootView, binding_contentSiteInfo,
          binding_errorNoConnection, binding_errorYouNotRegister, fabInfo, imageButtonShoppingCard,
          binding_itemSlideFour, binding_itemSlideOne, binding_itemSlideThree, binding_itemSlideTwo,
          layoutCart, layoutData, layoutScroll, recyclerViewFirst, recyclerViewFour,
          recyclerViewPosts, recyclerViewSecond, recyclerViewTheerd, swipeRefreshLayout, textView,
          textViewShoppingCartCounter, textViewTitle);
    }
    // id still holds the value set just before the failing lookup. For example, if only
    // R.id.layoutCart is absent, the ten checks before it pass and the message ends with a
    // resource name of the form package:id/layoutCart.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never receives a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
