/*
 * Turns an inflated activity_post_details view tree into typed view references. inflate() inflates
 * the layout, adds it to a parent if asked, and passes the root to bind(); bind() can also be
 * called on a root inflated some other way. bind() looks up thirteen ids in a fixed order and
 * turns the two included error layouts into nested bindings. It builds the instance through the
 * private constructor only when every lookup succeeds, and since the fields are final nothing
 * changes after that.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import ir.ixsanex.R;

/**
 * Holds the views of R.layout.activity_post_details that bind() resolves. The root must be a
 * CoordinatorLayout. Every field is set once in the constructor and is never null once bind()
 * returns. errorEmptyResult and errorNoConnection are included layouts, each wrapped in its own
 * binding.
 */
public final class ActivityPostDetailsBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot(), which has the CoordinatorLayout type that the cast in
   * bind() gives it.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CardView cardViewCover;

  @NonNull
  public final CardView cardViewShare;

  /**
   * Holds the included layout's own binding, not its root View; the views inside that include are
   * reached through this object.
   */
  @NonNull
  public final ErrorEmptyResultBinding errorEmptyResult;

  @NonNull
  public final ErrorNoConnectionBinding errorNoConnection;

  @NonNull
  public final ExtendedFloatingActionButton fabGoToWebsite;

  @NonNull
  public final ImageButton imageButtonClose;

  @NonNull
  public final ImageButton imageButtonShare;

  @NonNull
  public final ImageView imageViewCover;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewpager;

  /**
   * Private, so instances come only from bind(), which has found every argument before calling it;
   * the constructor itself checks nothing.
   */
  private ActivityPostDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull CardView cardViewCover,
      @NonNull CardView cardViewShare, @NonNull ErrorEmptyResultBinding errorEmptyResult,
      @NonNull ErrorNoConnectionBinding errorNoConnection,
      @NonNull ExtendedFloatingActionButton fabGoToWebsite, @NonNull ImageButton imageButtonClose,
      @NonNull ImageButton imageButtonShare, @NonNull ImageView imageViewCover,
      @NonNull LinearLayout layout, @NonNull ProgressBar progressbar, @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.cardViewCover = cardViewCover;
    this.cardViewShare = cardViewShare;
    this.errorEmptyResult = errorEmptyResult;
    this.errorNoConnection = errorNoConnection;
    this.fabGoToWebsite = fabGoToWebsite;
    this.imageButtonClose = imageButtonClose;
    this.imageButtonShare = imageButtonShare;
    this.imageViewCover = imageViewCover;
    this.layout = layout;
    this.progressbar = progressbar;
    this.tabLayout = tabLayout;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and does not attach, so the root gets no layout params from a container and
   * the caller must attach it.
   */
  @NonNull
  public static ActivityPostDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPostDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout params only. The view is added afterwards, and that step throws if
    // parent is null.
    View root = inflater.inflate(R.layout.activity_post_details, parent, false);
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
  public static ActivityPostDetailsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named below.
    int id;
    // A labelled block: a failed lookup breaks out to the throw below with id still holding the
    // missing view's id, and the return is skipped.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      // Null means no view with this id exists beneath rootView, and the lookups after it are not
      // attempted.
      if (appBar == null) {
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

      // The include is found by its include id, and its root is passed to
      // ErrorEmptyResultBinding.bind to build the nested binding.
      id = R.id.error_empty_result;
      View errorEmptyResult = ViewBindings.findChildViewById(rootView, id);
      if (errorEmptyResult == null) {
        break missingId;
      }
      ErrorEmptyResultBinding binding_errorEmptyResult =
          ErrorEmptyResultBinding.bind(errorEmptyResult);

      id = R.id.error_no_connection;
      View errorNoConnection = ViewBindings.findChildViewById(rootView, id);
      if (errorNoConnection == null) {
        break missingId;
      }
      ErrorNoConnectionBinding binding_errorNoConnection =
          ErrorNoConnectionBinding.bind(errorNoConnection);

      id = R.id.fabGoToWebsite;
      ExtendedFloatingActionButton fabGoToWebsite = ViewBindings.findChildViewById(rootView, id);
      if (fabGoToWebsite == null) {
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

      id = R.id.imageViewCover;
      ImageView imageViewCover = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCover == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // bind() only finds tabLayout and viewpager; it does not connect them, so whoever holds the
      // binding links tabs and pages if that is wanted.
      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed; the arguments must keep the constructor's
      // order, because the two CardViews and the two ImageButtons share types and a swap would
      // still compile.
      return new ActivityPostDetailsBinding((CoordinatorLayout) rootView, appBar, cardViewCover,
          cardViewShare, binding_errorEmptyResult, binding_errorNoConnection, fabGoToWebsite,
          imageButtonClose, imageButtonShare, imageViewCover, layout, progressbar, tabLayout,
          viewpager);
    }
    // getResourceName gives the id's full package:type/entry name for the message, and it throws
    // Resources.NotFoundException itself if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
