/*
 * Binds the bottom_sheet_marketing_links layout, whose root LinearLayout is the only view it
 * exposes: privately as rootView and publicly as layoutBottomSheetMyDownloads. With no child
 * lookups, bind has no missing-id path. It only checks the argument for null and casts it.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ir.ixsanex.R;

public final class BottomSheetMarketingLinksBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout layoutBottomSheetMyDownloads;

    private BottomSheetMarketingLinksBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout layoutBottomSheetMyDownloads) {
        this.rootView = rootView;
        this.layoutBottomSheetMyDownloads = layoutBottomSheetMyDownloads;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomSheetMarketingLinksBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomSheetMarketingLinksBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params. Attachment happens through addView when
        // requested.
        View root = inflater.inflate(R.layout.bottom_sheet_marketing_links, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomSheetMarketingLinksBinding bind(@NonNull View rootView) {
        // Casting null does not throw in Java, so without this check a null argument would produce
        // a binding whose two fields are both null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The exposed layout is the root itself, so no search is made. A root of another type
        // makes this cast throw ClassCastException.
        LinearLayout layoutBottomSheetMyDownloads = (LinearLayout) rootView;

        return new BottomSheetMarketingLinksBinding((LinearLayout) rootView,
                layoutBottomSheetMyDownloads);
    }
}
