/*
 * Holds typed references to the views of the ticket details layout, so callers use fields instead
 * of repeated ID lookups. A caller either calls inflate, which inflates
 * R.layout.activity_ticket_details and passes the result to bind, or calls bind on a view tree it
 * already has. bind looks up each required ID under the root in a fixed order and stops at the
 * first one that is absent, throwing with that ID's resource name. Only when every lookup succeeds
 * does it build the instance, so all fields are non-null and final. The two included error layouts
 * are kept as their own nested bindings rather than as plain views.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import ir.ixsanex.R;

public final class ActivityTicketDetailsBinding implements ViewBinding {
  /**
   * Root of the layout, kept private and exposed only through getRoot; it is the view passed to
   * bind, cast to CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final CardView cardViewSendReply;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final TextInputEditText editTextReply;

  /**
   * A nested binding for the included empty-result layout, not a raw view; that layout's children
   * are reached through its own fields.
   */
  @NonNull
  public final ErrorEmptyResultBinding errorEmptyResult;

  @NonNull
  public final ErrorNoConnectionBinding errorNoConnection;

  @NonNull
  public final ImageButton imageButtonAttachment;

  @NonNull
  public final ImageButton imageButtonClose;

  @NonNull
  public final ImageButton imageButtonCloseReply;

  @NonNull
  public final ImageButton imageButtonDeleteAttachment;

  @NonNull
  public final ImageButton imageButtonSend;

  @NonNull
  public final LinearLayout layoutBottomSheetSelectImage;

  @NonNull
  public final LinearLayout layoutProductName;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final ProgressBar progressbarAttachment;

  @NonNull
  public final ProgressBar progressbarSend;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialButton selectBtnCamera;

  @NonNull
  public final MaterialButton selectBtnGallery;

  @NonNull
  public final TextView sendReply;

  /**
   * Typed as a WebView although its name says text view, because the lookup in bind assigns it to
   * a WebView; callers must use it as a web view.
   */
  @NonNull
  public final WebView textViewContent;

  @NonNull
  public final TextView textViewDate;

  @NonNull
  public final TextView textViewProductName;

  @NonNull
  public final TextView textViewReciver;

  @NonNull
  public final TextView textViewSender;

  @NonNull
  public final TextView textViewTicketStatus;

  @NonNull
  public final TextView textViewTitle;

  /**
   * Only bind calls this, after every lookup has returned non-null, so no instance holds a null
   * field. The parameter order must match the argument order in bind's return statement, since
   * many parameters share a type and a swap would still type-check.
   */
  private ActivityTicketDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull CardView cardView,
      @NonNull CardView cardViewSendReply, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull TextInputEditText editTextReply, @NonNull ErrorEmptyResultBinding errorEmptyResult,
      @NonNull ErrorNoConnectionBinding errorNoConnection,
      @NonNull ImageButton imageButtonAttachment, @NonNull ImageButton imageButtonClose,
      @NonNull ImageButton imageButtonCloseReply, @NonNull ImageButton imageButtonDeleteAttachment,
      @NonNull ImageButton imageButtonSend, @NonNull LinearLayout layoutBottomSheetSelectImage,
      @NonNull LinearLayout layoutProductName, @NonNull ProgressBar progressbar,
      @NonNull ProgressBar progressbarAttachment, @NonNull ProgressBar progressbarSend,
      @NonNull RecyclerView recyclerView, @NonNull MaterialButton selectBtnCamera,
      @NonNull MaterialButton selectBtnGallery, @NonNull TextView sendReply,
      @NonNull WebView textViewContent, @NonNull TextView textViewDate,
      @NonNull TextView textViewProductName, @NonNull TextView textViewReciver,
      @NonNull TextView textViewSender, @NonNull TextView textViewTicketStatus,
      @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.cardView = cardView;
    this.cardViewSendReply = cardViewSendReply;
    this.collapsingToolbar = collapsingToolbar;
    this.editTextReply = editTextReply;
    this.errorEmptyResult = errorEmptyResult;
    this.errorNoConnection = errorNoConnection;
    this.imageButtonAttachment = imageButtonAttachment;
    this.imageButtonClose = imageButtonClose;
    this.imageButtonCloseReply = imageButtonCloseReply;
    this.imageButtonDeleteAttachment = imageButtonDeleteAttachment;
    this.imageButtonSend = imageButtonSend;
    this.layoutBottomSheetSelectImage = layoutBottomSheetSelectImage;
    this.layoutProductName = layoutProductName;
    this.progressbar = progressbar;
    this.progressbarAttachment = progressbarAttachment;
    this.progressbarSend = progressbarSend;
    this.recyclerView = recyclerView;
    this.selectBtnCamera = selectBtnCamera;
    this.selectBtnGallery = selectBtnGallery;
    this.sendReply = sendReply;
    this.textViewContent = textViewContent;
    this.textViewDate = textViewDate;
    this.textViewProductName = textViewProductName;
    this.textViewReciver = textViewReciver;
    this.textViewSender = textViewSender;
    this.textViewTicketStatus = textViewTicketStatus;
    this.textViewTitle = textViewTitle;
  }

  /**
   * Narrows ViewBinding's View return type to CoordinatorLayout, so callers get the concrete root
   * without casting.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and false: the root gets no layout params
   * from a container and is not attached anywhere.
   */
  @NonNull
  public static ActivityTicketDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTicketDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches by hand below, so parent only supplies the root's layout
    // params. Attaching inside inflate would make it return parent instead of the layout's root,
    // and bind needs the layout's root.
    View root = inflater.inflate(R.layout.activity_ticket_details, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // If the layout lacks a required ID, bind throws here, after the root has already been added
    // to parent when attachToParent was true.
    return bind(root);
  }

  /**
   * Accepts any view tree that has these IDs under rootView, not only one made by inflate. The
   * lookups run in the order below, and the first null ends the search.
   */
  @NonNull
  public static ActivityTicketDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // id is set before each lookup. For example, if appBar, cardView, cardViewSendReply and
    // collapsingToolbar are found but editTextReply is not, id is R.id.editTextReply at the break
    // and the exception below names it.
    missingId: {
      id = R.id.appBar;
      // findChildViewById returns null instead of throwing when the ID is absent, which is what
      // lets each check break out of the block.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.cardViewSendReply;
      CardView cardViewSendReply = ViewBindings.findChildViewById(rootView, id);
      if (cardViewSendReply == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.editTextReply;
      TextInputEditText editTextReply = ViewBindings.findChildViewById(rootView, id);
      if (editTextReply == null) {
        break missingId;
      }

      id = R.id.error_empty_result;
      // Taken as a plain View and then wrapped. The wrapper is built before the next lookup, so an
      // exception from ErrorEmptyResultBinding.bind leaves this method before any later ID is
      // tried.
      View errorEmptyResult = ViewBindings.findChildViewById(rootView, id);
      if (errorEmptyResult == null) {
        break missingId;
      }
      ErrorEmptyResultBinding binding_errorEmptyResult = ErrorEmptyResultBinding.bind(errorEmptyResult);

      id = R.id.error_no_connection;
      // Handled like the empty-result layout: found as a View, then wrapped in its own binding
      // before the lookups go on.
      View errorNoConnection = ViewBindings.findChildViewById(rootView, id);
      if (errorNoConnection == null) {
        break missingId;
      }
      ErrorNoConnectionBinding binding_errorNoConnection = ErrorNoConnectionBinding.bind(errorNoConnection);

      id = R.id.imageButtonAttachment;
      ImageButton imageButtonAttachment = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonAttachment == null) {
        break missingId;
      }

      id = R.id.imageButtonClose;
      ImageButton imageButtonClose = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonClose == null) {
        break missingId;
      }

      id = R.id.imageButtonCloseReply;
      ImageButton imageButtonCloseReply = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonCloseReply == null) {
        break missingId;
      }

      id = R.id.imageButtonDeleteAttachment;
      ImageButton imageButtonDeleteAttachment = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonDeleteAttachment == null) {
        break missingId;
      }

      id = R.id.imageButtonSend;
      ImageButton imageButtonSend = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonSend == null) {
        break missingId;
      }

      id = R.id.layoutBottomSheetSelectImage;
      LinearLayout layoutBottomSheetSelectImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomSheetSelectImage == null) {
        break missingId;
      }

      id = R.id.layoutProductName;
      LinearLayout layoutProductName = ViewBindings.findChildViewById(rootView, id);
      if (layoutProductName == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.progressbarAttachment;
      ProgressBar progressbarAttachment = ViewBindings.findChildViewById(rootView, id);
      if (progressbarAttachment == null) {
        break missingId;
      }

      id = R.id.progressbarSend;
      ProgressBar progressbarSend = ViewBindings.findChildViewById(rootView, id);
      if (progressbarSend == null) {
        break missingId;
      }

      // The ID is spelled recycler_view while the field is recyclerView; the lookup must use the
      // ID exactly as the layout declares it.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.selectBtnCamera;
      MaterialButton selectBtnCamera = ViewBindings.findChildViewById(rootView, id);
      if (selectBtnCamera == null) {
        break missingId;
      }

      id = R.id.selectBtnGallery;
      MaterialButton selectBtnGallery = ViewBindings.findChildViewById(rootView, id);
      if (selectBtnGallery == null) {
        break missingId;
      }

      id = R.id.sendReply;
      TextView sendReply = ViewBindings.findChildViewById(rootView, id);
      if (sendReply == null) {
        break missingId;
      }

      id = R.id.textViewContent;
      WebView textViewContent = ViewBindings.findChildViewById(rootView, id);
      if (textViewContent == null) {
        break missingId;
      }

      id = R.id.textViewDate;
      TextView textViewDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewDate == null) {
        break missingId;
      }

      id = R.id.textViewProductName;
      TextView textViewProductName = ViewBindings.findChildViewById(rootView, id);
      if (textViewProductName == null) {
        break missingId;
      }

      id = R.id.textViewReciver;
      TextView textViewReciver = ViewBindings.findChildViewById(rootView, id);
      if (textViewReciver == null) {
        break missingId;
      }

      id = R.id.textViewSender;
      TextView textViewSender = ViewBindings.findChildViewById(rootView, id);
      if (textViewSender == null) {
        break missingId;
      }

      id = R.id.textViewTicketStatus;
      TextView textViewTicketStatus = ViewBindings.findChildViewById(rootView, id);
      if (textViewTicketStatus == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast throws ClassCastException if rootView
      // is not a CoordinatorLayout, since the root's type is checked nowhere else.
      return new ActivityTicketDetailsBinding((CoordinatorLayout) rootView, appBar, cardView,
          cardViewSendReply, collapsingToolbar, editTextReply, binding_errorEmptyResult,
          binding_errorNoConnection, imageButtonAttachment, imageButtonClose, imageButtonCloseReply,
          imageButtonDeleteAttachment, imageButtonSend, layoutBottomSheetSelectImage,
          layoutProductName, progressbar, progressbarAttachment, progressbarSend, recyclerView,
          selectBtnCamera, selectBtnGallery, sendReply, textViewContent, textViewDate,
          textViewProductName, textViewReciver, textViewSender, textViewTicketStatus, textViewTitle);
    }
    // getResourceName gives the ID's full package:type/entry name, so the message points to the
    // exact view. It throws Resources.NotFoundException if the ID has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so neither bind nor inflate declares it; a layout that does not match these
    // fields fails at bind time instead of later on a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
