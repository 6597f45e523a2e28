/*
 * Holds typed references to the views of the bottom_sheet_charging_amount layout, whose root is a
 * NestedScrollView. A binding is obtained either through an inflate overload, which builds the
 * view tree and passes its root to bind, or by calling bind on a tree already inflated from that
 * layout. bind looks up six child views by id in a fixed order and throws a NullPointerException
 * naming the first id it cannot find. Because of that check, a returned binding has no null view
 * field. All fields are final and are set once in the private constructor.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ir.ixsanex.R;

public final class BottomSheetChargingAmountBinding implements ViewBinding {
    /**
     * Root of the inflated tree, returned by getRoot as the ViewBinding interface requires.
     */
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final Button buttonChargingWallet;

    @NonNull
    public final TextInputEditText editeTextAlphabet;

    @NonNull
    public final TextInputEditText editeTextAmount;

    @NonNull
    public final ProgressBar progressbar;

    @NonNull
    public final TextInputLayout textInputAmount;

    @NonNull
    public final TextInputLayout textInputAmountAlphabet;

    private BottomSheetChargingAmountBinding(@NonNull NestedScrollView rootView,
            @NonNull Button buttonChargingWallet, @NonNull TextInputEditText editeTextAlphabet,
                @NonNull TextInputEditText editeTextAmount, @NonNull ProgressBar progressbar,
                @NonNull TextInputLayout textInputAmount,
                @NonNull TextInputLayout textInputAmountAlphabet) {
        this.rootView = rootView;
        this.buttonChargingWallet = buttonChargingWallet;
        this.editeTextAlphabet = editeTextAlphabet;
        this.editeTextAmount = editeTextAmount;
        this.progressbar = progressbar;
        this.textInputAmount = textInputAmount;
        this.textInputAmountAlphabet = textInputAmountAlphabet;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomSheetChargingAmountBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomSheetChargingAmountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only so the inflater can build layout params for the root. Attaching
        // is left to the addView call below, so the view is added at most once.
        View root = inflater.inflate(R.layout.bottom_sheet_charging_amount, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomSheetChargingAmountBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        missingId: {
            // The lookups run in this fixed order, so when several views are missing the message
            // names the earliest one. For example, if both editeTextAmount and progressbar are
            // absent, the error reports editeTextAmount.
            id = R.id.buttonChargingWallet;
            Button buttonChargingWallet = ViewBindings.findChildViewById(rootView, id);
            if (buttonChargingWallet == null) {
                break missingId;
            }

            id = R.id.editeTextAlphabet;
            TextInputEditText editeTextAlphabet = ViewBindings.findChildViewById(rootView, id);
            if (editeTextAlphabet == null) {
                break missingId;
            }

            id = R.id.editeTextAmount;
            TextInputEditText editeTextAmount = ViewBindings.findChildViewById(rootView, id);
            if (editeTextAmount == null) {
                break missingId;
            }

            id = R.id.progressbar;
            ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
            if (progressbar == null) {
                break missingId;
            }

            id = R.id.textInputAmount;
            TextInputLayout textInputAmount = ViewBindings.findChildViewById(rootView, id);
            if (textInputAmount == null) {
                break missingId;
            }

            id = R.id.textInputAmountAlphabet;
            TextInputLayout textInputAmountAlphabet = ViewBindings.findChildViewById(rootView, id);
            if (textInputAmountAlphabet == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the passed root is not a NestedScrollView, for
            // instance when bind is handed a view from a different layout.
            return new BottomSheetChargingAmountBinding((NestedScrollView) rootView,
                    buttonChargingWallet, editeTextAlphabet, editeTextAmount, progressbar,
                    textInputAmount, textInputAmountAlphabet);
        }
        // Reached only through a break. getResourceName turns the numeric id into its
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
