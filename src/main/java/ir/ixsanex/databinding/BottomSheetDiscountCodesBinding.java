/*
 * Binds the bottom_sheet_discount_codes layout, whose root is a LinearLayout with one required
 * child button, buttonChargingWallet. inflate builds the tree and calls bind, which looks up the
 * button and throws a NullPointerException naming its id if it is missing. The root is exposed
 * both through getRoot and as the public layoutBottomSheetMyDownloads field.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.ixsanex.R;

public final class BottomSheetDiscountCodesBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button buttonChargingWallet;

    /**
     * Refers to the same view as rootView, not to a child of it.
     */
    @NonNull
    public final LinearLayout layoutBottomSheetMyDownloads;

    private BottomSheetDiscountCodesBinding(@NonNull LinearLayout rootView,
            @NonNull Button buttonChargingWallet,
            @NonNull LinearLayout layoutBottomSheetMyDownloads) {
        this.rootView = rootView;
        this.buttonChargingWallet = buttonChargingWallet;
        this.layoutBottomSheetMyDownloads = layoutBottomSheetMyDownloads;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomSheetDiscountCodesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomSheetDiscountCodesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params. Attachment happens in the addView call
        // below when it is requested.
        View root = inflater.inflate(R.layout.bottom_sheet_discount_codes, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomSheetDiscountCodesBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        missingId: {
            id = R.id.buttonChargingWallet;
            Button buttonChargingWallet = ViewBindings.findChildViewById(rootView, id);
            if (buttonChargingWallet == null) {
                break missingId;
            }

            // The root itself is the view under this name, so it is taken by casting instead of by
            // lookup. The cast throws ClassCastException for a root of any other type.
            LinearLayout layoutBottomSheetMyDownloads = (LinearLayout) rootView;

            return new BottomSheetDiscountCodesBinding((LinearLayout) rootView,
                    buttonChargingWallet, layoutBottomSheetMyDownloads);
        }
        // Only the button lookup can break out of the block, so the message always names
        // buttonChargingWallet.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
