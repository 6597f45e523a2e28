/*
 * Binds the chart_marker_view layout, a MaterialCardView holding two TextViews, so callers get
 * both text views through inflate or bind and an exception if either view is absent.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ir.ixsanex.R;

public final class ChartMarkerViewBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView markerTime;

  @NonNull
  public final TextView markerValue;

  private ChartMarkerViewBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView markerTime, @NonNull TextView markerValue) {
    this.rootView = rootView;
    this.markerTime = markerTime;
    this.markerValue = markerValue;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChartMarkerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChartMarkerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chart_marker_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * markerTime is checked first, so if both views are missing the message names only markerTime's
   * ID.
   */
  @NonNull
  public static ChartMarkerViewBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.markerTime;
      TextView markerTime = ViewBindings.findChildViewById(rootView, id);
      if (markerTime == null) {
        break missingId;
      }

      id = R.id.markerValue;
      TextView markerValue = ViewBindings.findChildViewById(rootView, id);
      if (markerValue == null) {
        break missingId;
      }

      // The cast requires the layout root to be a MaterialCardView; any other root passes both
      // lookups and then fails here with a ClassCastException.
      return new ChartMarkerViewBinding((MaterialCardView) rootView, markerTime, markerValue);
    }
    // id still holds whichever of the two IDs was being looked up when the break happened, and
    // that one is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
