/*
 * Holds typed references to the views of the content_profile_main layout: a NestedScrollView root
 * whose children include a card, image views, a bar chart, a frame, a linear layout and many text
 * views. Callers either inflate the layout through an inflate method, which hands the new root to
 * bind, or pass an existing root straight to bind. bind looks up each required child by id in a
 * fixed order, stops at the first one that is absent, and throws with that id's resource name. An
 * instance is built only when every lookup succeeds, so every field of a returned binding points
 * to a view.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.BarChart;

import ir.ixsanex.R;

public final class ContentProfileMainBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot. It is the same object as the public field view,
   * because bind fills both from the one root.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CardView cardView2;

  @NonNull
  public final BarChart chart;

  @NonNull
  public final FrameLayout frameProfilePic;

  @NonNull
  public final ImageView imageViewCover;

  @NonNull
  public final ImageView imageViewProfilePic;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final TextView textViewBalance;

  @NonNull
  public final TextView textViewBio;

  @NonNull
  public final TextView textViewFillProfile;

  @NonNull
  public final TextView textViewLastWithdrawal;

  @NonNull
  public final TextView textViewName;

  @NonNull
  public final TextView textViewNumberOfSuccessfulSales;

  @NonNull
  public final TextView textViewPostCount;

  @NonNull
  public final TextView textViewProductCount;

  @NonNull
  public final TextView textViewSubsetsCount;

  @NonNull
  public final TextView textViewTotalIncome;

  @NonNull
  public final TextView textViewTotalWithdrawal;

  /**
   * bind does not look this up by id. It assigns it by casting the root, so it refers to the same
   * NestedScrollView as getRoot().
   */
  @NonNull
  public final NestedScrollView view;

  @NonNull
  public final View view2;

  /**
   * Private, so instances come only from bind, which passes a non-null view for every parameter.
   * The constructor only stores the references and checks nothing itself.
   */
  private ContentProfileMainBinding(@NonNull NestedScrollView rootView, @NonNull CardView cardView2,
      @NonNull BarChart chart, @NonNull FrameLayout frameProfilePic,
      @NonNull ImageView imageViewCover, @NonNull ImageView imageViewProfilePic,
      @NonNull LinearLayout linearLayout4, @NonNull TextView textViewBalance,
      @NonNull TextView textViewBio, @NonNull TextView textViewFillProfile,
      @NonNull TextView textViewLastWithdrawal, @NonNull TextView textViewName,
      @NonNull TextView textViewNumberOfSuccessfulSales, @NonNull TextView textViewPostCount,
      @NonNull TextView textViewProductCount, @NonNull TextView textViewSubsetsCount,
      @NonNull TextView textViewTotalIncome, @NonNull TextView textViewTotalWithdrawal,
      @NonNull NestedScrollView view, @NonNull View view2) {
    this.rootView = rootView;
    this.cardView2 = cardView2;
    this.chart = chart;
    this.frameProfilePic = frameProfilePic;
    this.imageViewCover = imageViewCover;
    this.imageViewProfilePic = imageViewProfilePic;
    this.linearLayout4 = linearLayout4;
    this.textViewBalance = textViewBalance;
    this.textViewBio = textViewBio;
    this.textViewFillProfile = textViewFillProfile;
    this.textViewLastWithdrawal = textViewLastWithdrawal;
    this.textViewName = textViewName;
    this.textViewNumberOfSuccessfulSales = textViewNumberOfSuccessfulSales;
    this.textViewPostCount = textViewPostCount;
    this.textViewProductCount = textViewProductCount;
    this.textViewSubsetsCount = textViewSubsetsCount;
    this.textViewTotalIncome = textViewTotalIncome;
    this.textViewTotalWithdrawal = textViewTotalWithdrawal;
    this.view = view;
    this.view2 = view2;
  }

  /**
   * Returns the view that was passed to bind. Its type is NestedScrollView because bind cast the
   * root to that type.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attachment. With a null parent, LayoutInflater cannot resolve the
   * layout params declared on the root against any container.
   */
  @NonNull
  public static ContentProfileMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentProfileMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given. The parent then only supplies layout
    // params, and LayoutInflater returns this layout's own root rather than the parent. That is
    // what bind needs to receive.
    View root = inflater.inflate(R.layout.content_profile_main, parent, false);
    // attachToParent true needs a non-null parent; with null, the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach step. If a child is missing, the root has already been added to
    // parent when the exception is thrown.
    return bind(root);
  }

  /**
   * Accepts a root from inflate or from a layout inflated elsewhere. The root must be a
   * NestedScrollView, or the cast where view is assigned throws ClassCastException.
   */
  @NonNull
  public static ContentProfileMainBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.cardView2;
      // findChildViewById searches below rootView, not rootView itself, and returns null when no
      // view with this id exists there. A view with this id but another class fails the assignment
      // with ClassCastException instead of the missing-id message.
      CardView cardView2 = ViewBindings.findChildViewById(rootView, id);
      if (cardView2 == null) {
        break missingId;
      }

      id = R.id.chart;
      BarChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.frameProfilePic;
      FrameLayout frameProfilePic = ViewBindings.findChildViewById(rootView, id);
      if (frameProfilePic == null) {
        break missingId;
      }

      id = R.id.imageViewCover;
      ImageView imageViewCover = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCover == null) {
        break missingId;
      }

      id = R.id.imageViewProfilePic;
      ImageView imageViewProfilePic = ViewBindings.findChildViewById(rootView, id);
      if (imageViewProfilePic == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.textViewBalance;
      TextView textViewBalance = ViewBindings.findChildViewById(rootView, id);
      if (textViewBalance == null) {
        break missingId;
      }

      id = R.id.textViewBio;
      TextView textViewBio = ViewBindings.findChildViewById(rootView, id);
      if (textViewBio == null) {
        break missingId;
      }

      id = R.id.textViewFillProfile;
      TextView textViewFillProfile = ViewBindings.findChildViewById(rootView, id);
      if (textViewFillProfile == null) {
        break missingId;
      }

      id = R.id.textViewLastWithdrawal;
      TextView textViewLastWithdrawal = ViewBindings.findChildViewById(rootView, id);
      if (textViewLastWithdrawal == null) {
        break missingId;
      }

      id = R.id.textViewName;
      TextView textViewName = ViewBindings.findChildViewById(rootView, id);
      if (textViewName == null) {
        break missingId;
      }

      id = R.id.textViewNumberOfSuccessfulSales;
      TextView textViewNumberOfSuccessfulSales = ViewBindings.findChildViewById(rootView, id);
      if (textViewNumberOfSuccessfulSales == null) {
        break missingId;
      }

      id = R.id.textViewPostCount;
      TextView textViewPostCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewPostCount == null) {
        break missingId;
      }

      id = R.id.textViewProductCount;
      TextView textViewProductCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewProductCount == null) {
        break missingId;
      }

      id = R.id.textViewSubsetsCount;
      TextView textViewSubsetsCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewSubsetsCount == null) {
        break missingId;
      }

      id = R.id.textViewTotalIncome;
      TextView textViewTotalIncome = ViewBindings.findChildViewById(rootView, id);
      if (textViewTotalIncome == null) {
        break missingId;
      }

      id = R.id.textViewTotalWithdrawal;
      TextView textViewTotalWithdrawal = ViewBindings.findChildViewById(rootView, id);
      if (textViewTotalWithdrawal == null) {
        break missingId;
      }

      // The root is taken by cast instead of by lookup, and id is not changed here. A root of the
      // wrong type therefore surfaces as ClassCastException rather than as the missing-id message.
      NestedScrollView view = (NestedScrollView) rootView;

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The root is cast again for rootView, so
      // view and getRoot() share one object.
      return new ContentProfileMainBinding((NestedScrollView) rootView, cardView2, chart,
          frameProfilePic, imageViewCover, imageViewProfilePic, linearLayout4, textViewBalance,
          textViewBio, textViewFillProfile, textViewLastWithdrawal, textViewName,
          textViewNumberOfSuccessfulSales, textViewPostCount, textViewProductCount,
          textViewSubsetsCount, textViewTotalIncome, textViewTotalWithdrawal, view, view2);
    }
    // getResourceName gives the package-qualified name, for example "ir.ixsanex:id/chart". The
    // message therefore names the exact id that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException although nothing was dereferenced, so a catch for
    // that type also catches this layout mismatch.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
