/*
 * Binds the bottom_sheet_earn_money layout, whose root is a NestedScrollView holding a
 * LinearLayout and two text views, all required. inflate builds the tree and calls bind. bind
 * finds the three children by id in a fixed order and throws a NullPointerException naming the
 * first missing one. In this layout, layoutBottomSheetMyDownloads is a child found by id, not the
 * root itself, so it is a different object from the view getRoot returns.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.ixsanex.R;

public final class BottomSheetEarnMoneyBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;

    /**
     * A descendant of the root, distinct from rootView.
     */
    @NonNull
    public final LinearLayout layoutBottomSheetMyDownloads;

    @NonNull
    public final TextView textViewMoreInformationAboutMarketing;

    @NonNull
    public final TextView textViewMoreInformationAboutSellProduct;

    private BottomSheetEarnMoneyBinding(@NonNull NestedScrollView rootView,
            @NonNull LinearLayout layoutBottomSheetMyDownloads,
            @NonNull TextView textViewMoreInformationAboutMarketing,
            @NonNull TextView textViewMoreInformationAboutSellProduct) {
        this.rootView = rootView;
        this.layoutBottomSheetMyDownloads = layoutBottomSheetMyDownloads;
        this.textViewMoreInformationAboutMarketing = textViewMoreInformationAboutMarketing;
        this.textViewMoreInformationAboutSellProduct = textViewMoreInformationAboutSellProduct;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomSheetEarnMoneyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomSheetEarnMoneyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent gives the root its layout params. The view is added only through the explicit
        // addView when attachToParent is true.
        View root = inflater.inflate(R.layout.bottom_sheet_earn_money, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomSheetEarnMoneyBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        missingId: {
            // The order of lookups decides the reported id. For example, if both text views are
            // missing, the message names textViewMoreInformationAboutMarketing, because it is
            // checked first.
            id = R.id.layoutBottomSheetMyDownloads;
            LinearLayout layoutBottomSheetMyDownloads = ViewBindings.findChildViewById(rootView, id);
            if (layoutBottomSheetMyDownloads == null) {
                break missingId;
            }

            id = R.id.textViewMoreInformationAboutMarketing;
            TextView textViewMoreInformationAboutMarketing = ViewBindings.findChildViewById(rootView, id);
            if (textViewMoreInformationAboutMarketing == null) {
                break missingId;
            }

            id = R.id.textViewMoreInformationAboutSellProduct;
            TextView textViewMoreInformationAboutSellProduct = ViewBindings.findChildViewById(rootView, id);
            if (textViewMoreInformationAboutSellProduct == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a NestedScrollView.
            return new BottomSheetEarnMoneyBinding((NestedScrollView) rootView,
                    layoutBottomSheetMyDownloads, textViewMoreInformationAboutMarketing,
                    textViewMoreInformationAboutSellProduct);
        }
        // id still holds the lookup that failed, and getResourceName turns it into a readable
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
