/*
 * Holds typed references to the views of the bottom_sheet_tickets layout, whose root is a
 * CoordinatorLayout. It exposes five plain views and two binding objects for included layouts. For
 * each include, bind finds the include's root by ID, passes it to that layout's own bind method
 * and stores the resulting binding in place of the raw view. inflate builds the tree and delegates
 * to bind, and a missing ID raises a NullPointerException naming it.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import ir.ixsanex.R;

public final class BottomSheetTicketsBinding implements ViewBinding {
  /**
   * Root of the tree as a CoordinatorLayout. It is the object passed to bind, after a cast.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * Unlike the other fields, this field and errorNoConnection hold binding objects. The views
   * inside them are reached through those objects' own fields.
   */
  @NonNull
  public final ErrorEmptyResultBinding errorEmptyResult;

  @NonNull
  public final ErrorNoConnectionBinding errorNoConnection;

  @NonNull
  public final ExtendedFloatingActionButton fabSendNewTicket;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final RecyclerView recyclerView;

  private BottomSheetTicketsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull ErrorEmptyResultBinding errorEmptyResult,
      @NonNull ErrorNoConnectionBinding errorNoConnection,
      @NonNull ExtendedFloatingActionButton fabSendNewTicket, @NonNull ProgressBar progressbar,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.collapsingToolbar = collapsingToolbar;
    this.errorEmptyResult = errorEmptyResult;
    this.errorNoConnection = errorNoConnection;
    this.fabSendNewTicket = fabSendNewTicket;
    this.progressbar = progressbar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetTicketsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetTicketsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so it returns the layout root that bind needs. If attachment
    // is requested, it happens afterwards through addView and requires a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_tickets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetTicketsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, and a null result breaks out of the block with id naming the
    // missing view.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.error_empty_result;
      // The include is first found as a plain View, because only its root is needed here.
      // ErrorEmptyResultBinding.bind then builds the binding object that the constructor receives.
      View errorEmptyResult = ViewBindings.findChildViewById(rootView, id);
      if (errorEmptyResult == null) {
        break missingId;
      }
      ErrorEmptyResultBinding binderrorEmptyResult = ErrorEmptyResultBinding.bind(errorEmptyResult
      );

      id = R.id.error_no_connection;
      View errorNoConnection = ViewBindings.findChildViewById(rootView, id);
      if (errorNoConnection == null) {
        break missingId;
      }
      ErrorNoConnectionBinding binderrorNoConnection = ErrorNoConnectionBinding.bind(errorNoConnection
      );

      id = R.id.fabSendNewTicket;
      ExtendedFloatingActionButton fabSendNewTicket = ViewBindings.findChildViewById(rootView, id);
      if (fabSendNewTicket == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      // The field recyclerView comes from the underscored ID recycler_view.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast to CoordinatorLayout assumes that root type. Any other root type throws a
      // ClassCastException here.
      return new BottomSheetTicketsBinding((CoordinatorLayout) rootView, appBar, collapsingToolbar,
          binderrorEmptyResult, binderrorNoConnection, fabSendNewTicket, progressbar, recyclerView);
    }
    // The message then reads, for example, ir.ixsanex:id/fabSendNewTicket.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, so no BottomSheetTicketsBinding is built when any of the seven
    // lookups fails.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
