/*
 * Binds the bottom_sheet_charging_and_account_deficits layout, whose root is a LinearLayout
 * containing a button with the buttonChargingWallet id. inflate builds the tree and hands it to
 * bind, which throws a NullPointerException if the button is absent. The root is exposed twice: as
 * the private rootView behind getRoot, and as the public layoutBottomSheetMyDownloads field.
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

public final class BottomSheetChargingAndAccountDeficitsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button buttonChargingWallet;

    /**
     * Refers to the same object as rootView, as set up in bind.
     */
    @NonNull
    public final LinearLayout layoutBottomSheetMyDownloads;

    private BottomSheetChargingAndAccountDeficitsBinding(@NonNull LinearLayout rootView,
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
    public static BottomSheetChargingAndAccountDeficitsBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomSheetChargingAndAccountDeficitsBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. Attaching happens in the addView call
        // below, not in the inflater.
        View root = inflater.inflate(R.layout.bottom_sheet_charging_and_account_deficits, parent,
                false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomSheetChargingAndAccountDeficitsBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        missingId: {
            id = R.id.buttonChargingWallet;
            Button buttonChargingWallet = ViewBindings.findChildViewById(rootView, id);
            if (buttonChargingWallet == null) {
                break missingId;
            }

            // The root itself carries this id, so it is taken by casting instead of being searched
            // for among its children. A root that is not a LinearLayout makes this cast throw
            // ClassCastException.
            LinearLayout layoutBottomSheetMyDownloads = (LinearLayout) rootView;

            return new BottomSheetChargingAndAccountDeficitsBinding((LinearLayout) rootView,
                    buttonChargingWallet, layoutBottomSheetMyDownloads);
        }
        // Only the buttonChargingWallet lookup can break out of the block, so this message always
        // names that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
