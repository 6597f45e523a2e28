/*
 * Binds the bottom_sheet_membership layout: a CoordinatorLayout root with an app bar, a collapsing
 * toolbar, a progress bar, a RecyclerView, and two included error sub-layouts. inflate builds the
 * tree and calls bind. bind finds each view by id in a fixed order and wraps the two included
 * roots in ErrorEmptyResultBinding and ErrorNoConnectionBinding. A missing id ends in a
 * NullPointerException naming the first id that was not found.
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

import ir.ixsanex.R;

public final class BottomSheetMembershipBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;

    /**
     * Nested bindings for the error includes, so their inner views are reached through these
     * objects, not through this class.
     */
    @NonNull
    public final ErrorEmptyResultBinding errorEmptyResult;

    @NonNull
    public final ErrorNoConnectionBinding errorNoConnection;

    @NonNull
    public final ProgressBar progressbar;

    @NonNull
    public final RecyclerView recyclerView;

    private BottomSheetMembershipBinding(@NonNull CoordinatorLayout rootView,
            @NonNull AppBarLayout appBar, @NonNull CollapsingToolbarLayout collapsingToolbar,
            @NonNull ErrorEmptyResultBinding errorEmptyResult,
            @NonNull ErrorNoConnectionBinding errorNoConnection, @NonNull ProgressBar progressbar,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.collapsingToolbar = collapsingToolbar;
        this.errorEmptyResult = errorEmptyResult;
        this.errorNoConnection = errorNoConnection;
        this.progressbar = progressbar;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomSheetMembershipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomSheetMembershipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used for layout params only. The explicit addView below attaches the view
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.bottom_sheet_membership, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomSheetMembershipBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        missingId: {
            // The first missing id in this order is the one reported. For example, if
            // error_no_connection and recycler_view are both absent, the message names
            // error_no_connection.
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
            // The include's root is found as a plain View and passed to its own binding's bind.
            // Anything that call throws propagates before the later ids are checked.
            View errorEmptyResult = ViewBindings.findChildViewById(rootView, id);
            if (errorEmptyResult == null) {
                break missingId;
            }
            ErrorEmptyResultBinding binding_errorEmptyResult = ErrorEmptyResultBinding.bind(errorEmptyResult);

            id = R.id.error_no_connection;
            View errorNoConnection = ViewBindings.findChildViewById(rootView, id);
            if (errorNoConnection == null) {
                break missingId;
            }
            ErrorNoConnectionBinding binding_errorNoConnection = ErrorNoConnectionBinding.bind(errorNoConnection);

            id = R.id.progressbar;
            ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
            if (progressbar == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // Throws ClassCastException if the root passed in is not a CoordinatorLayout.
            return new BottomSheetMembershipBinding((CoordinatorLayout) rootView, appBar,
                    collapsingToolbar, binding_errorEmptyResult, binding_errorNoConnection,
                    progressbar, recyclerView);
        }
        // Reached only through a break, with id set to the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
