/*
 * Builds a typed holder for the profile screen, either by inflating R.layout.fragment_profile or
 * by wrapping an existing view. Both inflate overloads end in bind(), which resolves nine children
 * beneath a FrameLayout root in a fixed order and then calls the private constructor. Three of
 * those children are included blocks that are first found as plain views and then passed to their
 * own bind() methods: AppBarProfileBinding, ErrorNoConnectionBinding and
 * ErrorYouNotRegisterBinding. An exception thrown inside any nested bind() leaves this method
 * unchanged, before the later ids are checked.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;

import ir.ixsanex.R;

/**
 * Holds the views of R.layout.fragment_profile that bind() resolves. The root must be a
 * FrameLayout. Every field is set once in the constructor and is never null once bind() returns.
 * appBarProfile, errorNoConnection and errorYouNotRegister are included layouts, each wrapped in
 * its own binding.
 */
public final class FragmentProfileBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the nested binding, not the view, so code reaches the app bar's children through this
   * object.
   */
  @NonNull
  public final AppBarProfileBinding appBarProfile;

  @NonNull
  public final CardView cardViewUpToMarketer;

  @NonNull
  public final CardView cardViewUpToSeller;

  /**
   * Found beneath the root rather than being the root; the root stays the FrameLayout.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ErrorNoConnectionBinding errorNoConnection;

  /**
   * This nested binding's layoutPleaseLogin and getRoot() are both the included block found under
   * error_you_not_register.
   */
  @NonNull
  public final ErrorYouNotRegisterBinding errorYouNotRegister;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final ExpandableListView profileExpandableListView;

  @NonNull
  public final ProgressBar progressbar;

  private FragmentProfileBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarProfileBinding appBarProfile, @NonNull CardView cardViewUpToMarketer,
      @NonNull CardView cardViewUpToSeller, @NonNull DrawerLayout drawerLayout,
      @NonNull ErrorNoConnectionBinding errorNoConnection,
      @NonNull ErrorYouNotRegisterBinding errorYouNotRegister, @NonNull NavigationView navView,
      @NonNull ExpandableListView profileExpandableListView, @NonNull ProgressBar progressbar) {
    this.rootView = rootView;
    this.appBarProfile = appBarProfile;
    this.cardViewUpToMarketer = cardViewUpToMarketer;
    this.cardViewUpToSeller = cardViewUpToSeller;
    this.drawerLayout = drawerLayout;
    this.errorNoConnection = errorNoConnection;
    this.errorYouNotRegister = errorYouNotRegister;
    this.navView = navView;
    this.profileExpandableListView = profileExpandableListView;
    this.progressbar = progressbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attach false means the root gets no layout params until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout params only. The view is added afterwards, and that step throws if
    // parent is null.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      // The view is added before bind() checks it, so a failed lookup leaves it attached.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required id beneath rootView in a fixed order. Throws NullPointerException naming
   * the first missing id, or ClassCastException if the root or a found view has another type.
   */
  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named below.
    int id;
    // The order below decides which failure is reported: appBarProfile and everything inside it
    // are checked before cardViewUpToMarketer.
    missingId: {
      id = R.id.appBarProfile;
      View appBarProfile = ViewBindings.findChildViewById(rootView, id);
      if (appBarProfile == null) {
        break missingId;
      }
      // Runs only when the included view exists, because the null check above breaks out first.
      AppBarProfileBinding binding_appBarProfile = AppBarProfileBinding.bind(appBarProfile);

      id = R.id.cardViewUpToMarketer;
      CardView cardViewUpToMarketer = ViewBindings.findChildViewById(rootView, id);
      if (cardViewUpToMarketer == null) {
        break missingId;
      }

      id = R.id.cardViewUpToSeller;
      CardView cardViewUpToSeller = ViewBindings.findChildViewById(rootView, id);
      if (cardViewUpToSeller == null) {
        break missingId;
      }

      id = R.id.drawerLayout;
      DrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerLayout == null) {
        break missingId;
      }

      id = R.id.error_no_connection;
      View errorNoConnection = ViewBindings.findChildViewById(rootView, id);
      if (errorNoConnection == null) {
        break missingId;
      }
      // That bind() casts the block to LinearLayout and needs tryAgain inside it, so a missing
      // button is reported by that id, not as error_no_connection.
      ErrorNoConnectionBinding binding_errorNoConnection =
          ErrorNoConnectionBinding.bind(errorNoConnection);

      id = R.id.error_you_not_register;
      View errorYouNotRegister = ViewBindings.findChildViewById(rootView, id);
      if (errorYouNotRegister == null) {
        break missingId;
      }
      // That bind() needs buttonLogin inside the block and casts the block to LinearLayout.
      ErrorYouNotRegisterBinding binding_errorYouNotRegister =
          ErrorYouNotRegisterBinding.bind(errorYouNotRegister);

      id = R.id.navView;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.profileExpandableListView;
      ExpandableListView profileExpandableListView = ViewBindings.findChildViewById(rootView, id);
      if (profileExpandableListView == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      // The FrameLayout cast comes last, after every child and nested binding has resolved.
      return new FragmentProfileBinding((FrameLayout) rootView, binding_appBarProfile,
          cardViewUpToMarketer, cardViewUpToSeller, drawerLayout, binding_errorNoConnection,
          binding_errorYouNotRegister, navView, profileExpandableListView, progressbar);
    }
    // id still holds the lookup that broke out; for example, a missing navView yields a message
    // with the full resource name of R.id.navView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
