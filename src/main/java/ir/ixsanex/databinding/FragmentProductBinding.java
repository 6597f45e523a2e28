/*
 * Ties the fragment_product layout to typed references for each of its identified views, so
 * callers read fields instead of searching the view tree themselves. Both inflate overloads end in
 * bind, which finds every required child beneath the root in a fixed order and passes the results
 * to the private constructor in one step. A binding either exists with every field filled or is
 * never created: the first absent id stops the search and becomes an exception naming that
 * resource. The root must be a NestedScrollView, and it is exposed twice, through getRoot and
 * through the layout field.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import ir.ixsanex.R;

/**
 * Only bind creates instances, since the constructor is private; every reference is final and
 * fixed at that moment, so inflating the layout again needs a new binding rather than updating
 * this one.
 */
public final class FragmentProductBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and reached through getRoot; it is the same object as
   * the public layout field because bind passes the one cast root for both.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ExtendedFloatingActionButton fabRating;

  @NonNull
  public final ExtendedFloatingActionButton fabViewCount;

  @NonNull
  public final ImageView imageViewAuthorAvatar;

  @NonNull
  public final ImageView imageViewTeacherAvatar;

  /**
   * Not a separate child: bind assigns the root itself here, so this equals getRoot() and has no
   * id lookup of its own.
   */
  @NonNull
  public final NestedScrollView layout;

  @NonNull
  public final LinearLayout layoutFormat;

  @NonNull
  public final LinearLayout layoutLanguage;

  @NonNull
  public final LinearLayout layoutPartCount;

  @NonNull
  public final LinearLayout layoutSimilarProduct;

  @NonNull
  public final LinearLayout layoutSize;

  @NonNull
  public final LinearLayout layoutStep;

  @NonNull
  public final LinearLayout layoutTeacher;

  @NonNull
  public final LinearLayout layoutTotalTime;

  @NonNull
  public final LinearLayout layoutUpdateDate;

  @NonNull
  public final LinearLayout layoutVendor;

  @NonNull
  public final LinearLayout layoutWhoIs;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final ProgressBar progressbarSemillerProduct;

  @NonNull
  public final ProgressBar progressbarVendor;

  @NonNull
  public final RecyclerView recyclerViewSimilarProduct;

  @NonNull
  public final TextView textViewAuthorName;

  /**
   * Despite the TextView-style name this field is a WebView, so its content cannot be set with
   * setText.
   */
  @NonNull
  public final WebView textViewDescription;

  @NonNull
  public final TextView textViewFormat;

  @NonNull
  public final TextView textViewLanguage;

  @NonNull
  public final TextView textViewPartCount;

  @NonNull
  public final TextView textViewPrice;

  @NonNull
  public final TextView textViewSalePrice;

  @NonNull
  public final TextView textViewSize;

  @NonNull
  public final TextView textViewStap;

  @NonNull
  public final TextView textViewTeacherBio;

  @NonNull
  public final TextView textViewTeacherName;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final TextView textViewTotalTime;

  @NonNull
  public final TextView textViewUpdatedDate;

  @NonNull
  public final TextView textViewVendorTitle;

  @NonNull
  public final TextView textViewWhoIs;

  /**
   * Receives views that bind has already found and null-checked, so it does no checking itself;
   * argument order must match the field list, because many neighbours share a type and a swap
   * would still compile.
   */
  private FragmentProductBinding(@NonNull NestedScrollView rootView,
      @NonNull ExtendedFloatingActionButton fabRating,
      @NonNull ExtendedFloatingActionButton fabViewCount, @NonNull ImageView imageViewAuthorAvatar,
      @NonNull ImageView imageViewTeacherAvatar, @NonNull NestedScrollView layout,
      @NonNull LinearLayout layoutFormat, @NonNull LinearLayout layoutLanguage,
      @NonNull LinearLayout layoutPartCount, @NonNull LinearLayout layoutSimilarProduct,
      @NonNull LinearLayout layoutSize, @NonNull LinearLayout layoutStep,
      @NonNull LinearLayout layoutTeacher, @NonNull LinearLayout layoutTotalTime,
      @NonNull LinearLayout layoutUpdateDate, @NonNull LinearLayout layoutVendor,
      @NonNull LinearLayout layoutWhoIs, @NonNull ProgressBar progressbar,
      @NonNull ProgressBar progressbarSemillerProduct, @NonNull ProgressBar progressbarVendor,
      @NonNull RecyclerView recyclerViewSimilarProduct, @NonNull TextView textViewAuthorName,
      @NonNull WebView textViewDescription, @NonNull TextView textViewFormat,
      @NonNull TextView textViewLanguage, @NonNull TextView textViewPartCount,
      @NonNull TextView textViewPrice, @NonNull TextView textViewSalePrice,
      @NonNull TextView textViewSize, @NonNull TextView textViewStap,
      @NonNull TextView textViewTeacherBio, @NonNull TextView textViewTeacherName,
      @NonNull TextView textViewTitle, @NonNull TextView textViewTotalTime,
      @NonNull TextView textViewUpdatedDate, @NonNull TextView textViewVendorTitle,
      @NonNull TextView textViewWhoIs) {
    this.rootView = rootView;
    this.fabRating = fabRating;
    this.fabViewCount = fabViewCount;
    this.imageViewAuthorAvatar = imageViewAuthorAvatar;
    this.imageViewTeacherAvatar = imageViewTeacherAvatar;
    this.layout = layout;
    this.layoutFormat = layoutFormat;
    this.layoutLanguage = layoutLanguage;
    this.layoutPartCount = layoutPartCount;
    this.layoutSimilarProduct = layoutSimilarProduct;
    this.layoutSize = layoutSize;
    this.layoutStep = layoutStep;
    this.layoutTeacher = layoutTeacher;
    this.layoutTotalTime = layoutTotalTime;
    this.layoutUpdateDate = layoutUpdateDate;
    this.layoutVendor = layoutVendor;
    this.layoutWhoIs = layoutWhoIs;
    this.progressbar = progressbar;
    this.progressbarSemillerProduct = progressbarSemillerProduct;
    this.progressbarVendor = progressbarVendor;
    this.recyclerViewSimilarProduct = recyclerViewSimilarProduct;
    this.textViewAuthorName = textViewAuthorName;
    this.textViewDescription = textViewDescription;
    this.textViewFormat = textViewFormat;
    this.textViewLanguage = textViewLanguage;
    this.textViewPartCount = textViewPartCount;
    this.textViewPrice = textViewPrice;
    this.textViewSalePrice = textViewSalePrice;
    this.textViewSize = textViewSize;
    this.textViewStap = textViewStap;
    this.textViewTeacherBio = textViewTeacherBio;
    this.textViewTeacherName = textViewTeacherName;
    this.textViewTitle = textViewTitle;
    this.textViewTotalTime = textViewTotalTime;
    this.textViewUpdatedDate = textViewUpdatedDate;
    this.textViewVendorTitle = textViewVendorTitle;
    this.textViewWhoIs = textViewWhoIs;
  }

  /**
   * Returns the NestedScrollView the binding was created from, narrowing the ViewBinding return
   * type so callers need no cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes have no container to apply to and the
   * view is left unattached; the caller must add it somewhere itself.
   */
  @NonNull
  public static FragmentProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since the view is added with
   * parent.addView and a null parent throws there.
   */
  @NonNull
  public static FragmentProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout parameters for that
    // container while leaving the attaching to the next step.
    View root = inflater.inflate(R.layout.fragment_product, parent, false);
    // Attaching here rather than through inflate keeps root pointing at the inflated layout; with
    // attach true the inflater returns the parent instead, and bind would search the wrong tree.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attachment, so a missing view throws only after the root has already
    // been added to parent.
    return bind(root);
  }

  /**
   * Checks that rootView holds every required view and wraps them; throws NullPointerException
   * naming the first id that cannot be found, and ClassCastException if rootView or a found child
   * has a type other than the one its field declares.
   */
  @NonNull
  public static FragmentProductBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed search breaks out of this labelled block with id still holding the failing
    // resource, which the code after the block turns into the error message; only a full pass
    // reaches the return inside.
    missingId: {
      // Searches run in field order, so when several views are absent the one reported is the
      // earliest in this sequence, starting with fabRating.
      id = R.id.fabRating;
      ExtendedFloatingActionButton fabRating = ViewBindings.findChildViewById(rootView, id);
      // The found view takes the declared variable's type, so a view with this id but another
      // class fails with ClassCastException at the assignment, not at this null check.
      if (fabRating == null) {
        break missingId;
      }

      id = R.id.fabViewCount;
      ExtendedFloatingActionButton fabViewCount = ViewBindings.findChildViewById(rootView, id);
      if (fabViewCount == null) {
        break missingId;
      }

      id = R.id.imageViewAuthorAvatar;
      ImageView imageViewAuthorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageViewAuthorAvatar == null) {
        break missingId;
      }

      id = R.id.imageViewTeacherAvatar;
      ImageView imageViewTeacherAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageViewTeacherAvatar == null) {
        break missingId;
      }

      // The root is cast rather than searched for; because this comes after four searches, a root
      // of another type that has those four children fails here with ClassCastException instead of
      // taking the missing-id path.
      NestedScrollView layout = (NestedScrollView) rootView;

      id = R.id.layoutFormat;
      LinearLayout layoutFormat = ViewBindings.findChildViewById(rootView, id);
      if (layoutFormat == null) {
        break missingId;
      }

      id = R.id.layoutLanguage;
      LinearLayout layoutLanguage = ViewBindings.findChildViewById(rootView, id);
      if (layoutLanguage == null) {
        break missingId;
      }

      id = R.id.layoutPartCount;
      LinearLayout layoutPartCount = ViewBindings.findChildViewById(rootView, id);
      if (layoutPartCount == null) {
        break missingId;
      }

      id = R.id.layoutSimilarProduct;
      LinearLayout layoutSimilarProduct = ViewBindings.findChildViewById(rootView, id);
      if (layoutSimilarProduct == null) {
        break missingId;
      }

      id = R.id.layoutSize;
      LinearLayout layoutSize = ViewBindings.findChildViewById(rootView, id);
      if (layoutSize == null) {
        break missingId;
      }

      id = R.id.layoutStep;
      LinearLayout layoutStep = ViewBindings.findChildViewById(rootView, id);
      if (layoutStep == null) {
        break missingId;
      }

      id = R.id.layoutTeacher;
      LinearLayout layoutTeacher = ViewBindings.findChildViewById(rootView, id);
      if (layoutTeacher == null) {
        break missingId;
      }

      id = R.id.layoutTotalTime;
      LinearLayout layoutTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutTotalTime == null) {
        break missingId;
      }

      id = R.id.layoutUpdateDate;
      LinearLayout layoutUpdateDate = ViewBindings.findChildViewById(rootView, id);
      if (layoutUpdateDate == null) {
        break missingId;
      }

      id = R.id.layoutVendor;
      LinearLayout layoutVendor = ViewBindings.findChildViewById(rootView, id);
      if (layoutVendor == null) {
        break missingId;
      }

      id = R.id.layoutWhoIs;
      LinearLayout layoutWhoIs = ViewBindings.findChildViewById(rootView, id);
      if (layoutWhoIs == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.progressbarSemillerProduct;
      ProgressBar progressbarSemillerProduct = ViewBindings.findChildViewById(rootView, id);
      if (progressbarSemillerProduct == null) {
        break missingId;
      }

      id = R.id.progressbarVendor;
      ProgressBar progressbarVendor = ViewBindings.findChildViewById(rootView, id);
      if (progressbarVendor == null) {
        break missingId;
      }

      id = R.id.recycler_view_similar_product;
      RecyclerView recyclerViewSimilarProduct = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewSimilarProduct == null) {
        break missingId;
      }

      id = R.id.textViewAuthorName;
      TextView textViewAuthorName = ViewBindings.findChildViewById(rootView, id);
      if (textViewAuthorName == null) {
        break missingId;
      }

      id = R.id.textViewDescription;
      WebView textViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewDescription == null) {
        break missingId;
      }

      id = R.id.textViewFormat;
      TextView textViewFormat = ViewBindings.findChildViewById(rootView, id);
      if (textViewFormat == null) {
        break missingId;
      }

      id = R.id.textViewLanguage;
      TextView textViewLanguage = ViewBindings.findChildViewById(rootView, id);
      if (textViewLanguage == null) {
        break missingId;
      }

      id = R.id.textViewPartCount;
      TextView textViewPartCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewPartCount == null) {
        break missingId;
      }

      id = R.id.textViewPrice;
      TextView textViewPrice = ViewBindings.findChildViewById(rootView, id);
      if (textViewPrice == null) {
        break missingId;
      }

      id = R.id.textViewSalePrice;
      TextView textViewSalePrice = ViewBindings.findChildViewById(rootView, id);
      if (textViewSalePrice == null) {
        break missingId;
      }

      id = R.id.textViewSize;
      TextView textViewSize = ViewBindings.findChildViewById(rootView, id);
      if (textViewSize == null) {
        break missingId;
      }

      id = R.id.textViewStap;
      TextView textViewStap = ViewBindings.findChildViewById(rootView, id);
      if (textViewStap == null) {
        break missingId;
      }

      id = R.id.textViewTeacherBio;
      TextView textViewTeacherBio = ViewBindings.findChildViewById(rootView, id);
      if (textViewTeacherBio == null) {
        break missingId;
      }

      id = R.id.textViewTeacherName;
      TextView textViewTeacherName = ViewBindings.findChildViewById(rootView, id);
      if (textViewTeacherName == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.textViewTotalTime;
      TextView textViewTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewTotalTime == null) {
        break missingId;
      }

      id = R.id.textViewUpdatedDate;
      TextView textViewUpdatedDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewUpdatedDate == null) {
        break missingId;
      }

      id = R.id.textViewVendorTitle;
      TextView textViewVendorTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewVendorTitle == null) {
        break missingId;
      }

      id = R.id.textViewWhoIs;
      TextView textViewWhoIs = ViewBindings.findChildViewById(rootView, id);
      if (textViewWhoIs == null) {
        break missingId;
      }

      // Passes rootView cast again as the root while layout carries the same object, so the two
      // fields cannot differ.
      return new FragmentProductBinding((NestedScrollView) rootView, fabRating, fabViewCount,
          imageViewAuthorAvatar, imageViewTeacherAvatar, layout, layoutFormat, layoutLanguage,
          layoutPartCount, layoutSimilarProduct, layoutSize, layoutStep, layoutTeacher,
          layoutTotalTime, layoutUpdateDate, layoutVendor, layoutWhoIs, progressbar,
          progressbarSemillerProduct, progressbarVendor, recyclerViewSimilarProduct,
          textViewAuthorName, textViewDescription, textViewFormat, textViewLanguage,
          textViewPartCount, textViewPrice, textViewSalePrice, textViewSize, textViewStap,
          textViewTeacherBio, textViewTeacherName, textViewTitle, textViewTotalTime,
          textViewUpdatedDate, textViewVendorTitle, textViewWhoIs);
    }
    // id holds the value set just before the failing break, so getResourceName yields the
    // package-qualified name of that one resource, for example the fabViewCount entry when
    // fabRating was found but fabViewCount was not.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers of bind and inflate get no compile-time warning and must
    // make sure the layout contains every id searched for above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
