/*
 * Binds the bottom_sheet_customer_address layout: a CoordinatorLayout root holding an app bar with
 * a collapsing toolbar, a scrolling content area, two extended floating action buttons, a
 * LinearLayout, a progress bar and four included sub-layouts. inflate builds the tree and calls
 * bind, which finds each view by id in a fixed order. For an included sub-layout, bind finds the
 * sub-root view and passes it to that layout's own bind, then stores the nested binding instead of
 * the raw view. Both address entries use ItemPostalAddressBinding on different views. Any missing
 * id ends in a NullPointerException naming it.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import ir.ixsanex.R;

public final class BottomSheetCustomerAddressBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    /**
     * Nested binding for the billing_address include. postalAddress is the same binding type bound
     * to the postal_address include, so the two expose the same fields over separate view
     * instances.
     */
    @NonNull
    public final ItemPostalAddressBinding billingAddress;

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;

    @NonNull
    public final NestedScrollView content;

    /**
     * Stored as nested bindings, so callers reach the included views through the fields of
     * ErrorEmptyResultBinding and ErrorNoConnectionBinding.
     */
    @NonNull
    public final ErrorEmptyResultBinding errorEmptyResult;

    @NonNull
    public final ErrorNoConnectionBinding errorNoConnection;

    @NonNull
    public final ExtendedFloatingActionButton fabNewBillingAddress;

    @NonNull
    public final ExtendedFloatingActionButton fabNewPostalAddress;

    @NonNull
    public final LinearLayout layoutBottomSheetOrderAndBuys;

    @NonNull
    public final ItemPostalAddressBinding postalAddress;

    @NonNull
    public final ProgressBar progressbar;

    /**
     * Receives nested bindings that are already built and performs no lookups of its own.
     */
    private BottomSheetCustomerAddressBinding(@NonNull CoordinatorLayout rootView,
            @NonNull AppBarLayout appBar, @NonNull ItemPostalAddressBinding billingAddress,
            @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull NestedScrollView content,
            @NonNull ErrorEmptyResultBinding errorEmptyResult,
            @NonNull ErrorNoConnectionBinding errorNoConnection,
            @NonNull ExtendedFloatingActionButton fabNewBillingAddress,
            @NonNull ExtendedFloatingActionButton fabNewPostalAddress,
            @NonNull LinearLayout layoutBottomSheetOrderAndBuys,
            @NonNull ItemPostalAddressBinding postalAddress, @NonNull ProgressBar progressbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.billingAddress = billingAddress;
        this.collapsingToolbar = collapsingToolbar;
        this.content = content;
        this.errorEmptyResult = errorEmptyResult;
        this.errorNoConnection = errorNoConnection;
        this.fabNewBillingAddress = fabNewBillingAddress;
        this.fabNewPostalAddress = fabNewPostalAddress;
        this.layoutBottomSheetOrderAndBuys = layoutBottomSheetOrderAndBuys;
        this.postalAddress = postalAddress;
        this.progressbar = progressbar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomSheetCustomerAddressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomSheetCustomerAddressBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params. The view is attached only by the explicit
        // addView when attachToParent is true.
        View root = inflater.inflate(R.layout.bottom_sheet_customer_address, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomSheetCustomerAddressBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        missingId: {
            // The lookups follow a fixed order, and the first missing one decides the message. For
            // example, if content and progressbar are both absent, the error names content because
            // it is checked earlier.
            id = R.id.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.billing_address;
            // Only the include's root is needed here, so it is found as a plain View. Its children
            // are handled by ItemPostalAddressBinding.bind, and anything that call throws
            // propagates before the remaining ids are checked.
            View billingAddress = ViewBindings.findChildViewById(rootView, id);
            if (billingAddress == null) {
                break missingId;
            }
            ItemPostalAddressBinding binding_billingAddress = ItemPostalAddressBinding.bind(billingAddress);

            id = R.id.collapsingToolbar;
            CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
            if (collapsingToolbar == null) {
                break missingId;
            }

            id = R.id.content;
            NestedScrollView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.error_empty_result;
            // Same pattern as billing_address: find the include's root, then build its nested
            // binding before continuing.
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

            id = R.id.fabNewBillingAddress;
            ExtendedFloatingActionButton fabNewBillingAddress = ViewBindings.findChildViewById(rootView, id);
            if (fabNewBillingAddress == null) {
                break missingId;
            }

            id = R.id.fabNewPostalAddress;
            ExtendedFloatingActionButton fabNewPostalAddress = ViewBindings.findChildViewById(rootView, id);
            if (fabNewPostalAddress == null) {
                break missingId;
            }

            id = R.id.layoutBottomSheetOrderAndBuys;
            LinearLayout layoutBottomSheetOrderAndBuys = ViewBindings.findChildViewById(rootView, id);
            if (layoutBottomSheetOrderAndBuys == null) {
                break missingId;
            }

            id = R.id.postal_address;
            View postalAddress = ViewBindings.findChildViewById(rootView, id);
            if (postalAddress == null) {
                break missingId;
            }
            ItemPostalAddressBinding binding_postalAddress = ItemPostalAddressBinding.bind(postalAddress);

            id = R.id.progressbar;
            ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
            if (progressbar == null) {
                break missingId;
            }

            // Throws ClassCastException if the passed root is not a CoordinatorLayout.
            return new BottomSheetCustomerAddressBinding((CoordinatorLayout) rootView, appBar,
                    binding_billingAddress, collapsingToolbar, content, binding_errorEmptyResult,
                    binding_errorNoConnection, fabNewBillingAddress, fabNewPostalAddress,
                    layoutBottomSheetOrderAndBuys, binding_postalAddress, progressbar);
        }
        // Reached only after a break, with id holding the first id that could not be found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
