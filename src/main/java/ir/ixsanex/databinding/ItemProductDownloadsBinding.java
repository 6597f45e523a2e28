/*
 * Gives typed, final references to nine views of the item_product_downloads layout and its
 * LinearLayout root: four FloatingActionButtons, two nested LinearLayouts, a ProgressBar and two
 * TextViews. inflate() builds the tree and hands it to bind(). bind() checks each id in a fixed
 * order, throws at the first one not found, and otherwise passes all nine to the private
 * constructor. Nothing is recomputed after construction, so later view changes go through these
 * references.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ir.ixsanex.R;

/**
 * Holds the views of R.layout.item_product_downloads that bind() resolves. The root must be a
 * LinearLayout. Every field is set once in the constructor and is never null once bind() returns.
 */
public final class ItemProductDownloadsBinding implements ViewBinding {
  /**
   * The root is not among the looked-up ids: bind() receives it directly and only casts it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FloatingActionButton fabCancel;

  @NonNull
  public final FloatingActionButton fabCopyDownloadLink;

  @NonNull
  public final FloatingActionButton fabDownload;

  @NonNull
  public final FloatingActionButton fabStopResume;

  /**
   * Declared as LinearLayout, so the view under this id must be a LinearLayout or a subclass; a
   * FrameLayout there would make bind() throw ClassCastException.
   */
  @NonNull
  public final LinearLayout layoutFab;

  @NonNull
  public final LinearLayout layoutProgress;

  @NonNull
  public final ProgressBar progressBarDownload;

  @NonNull
  public final TextView textViewDownloadName;

  @NonNull
  public final TextView textViewDownloadSize;

  /**
   * Reachable only from bind(), which makes sure each argument is non-null before this runs.
   */
  private ItemProductDownloadsBinding(@NonNull LinearLayout rootView,
      @NonNull FloatingActionButton fabCancel, @NonNull FloatingActionButton fabCopyDownloadLink,
      @NonNull FloatingActionButton fabDownload, @NonNull FloatingActionButton fabStopResume,
      @NonNull LinearLayout layoutFab, @NonNull LinearLayout layoutProgress,
      @NonNull ProgressBar progressBarDownload, @NonNull TextView textViewDownloadName,
      @NonNull TextView textViewDownloadSize) {
    this.rootView = rootView;
    this.fabCancel = fabCancel;
    this.fabCopyDownloadLink = fabCopyDownloadLink;
    this.fabDownload = fabDownload;
    this.fabStopResume = fabStopResume;
    this.layoutFab = layoutFab;
    this.layoutProgress = layoutProgress;
    this.progressBarDownload = progressBarDownload;
    this.textViewDownloadName = textViewDownloadName;
    this.textViewDownloadSize = textViewDownloadSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductDownloadsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the view is returned detached and without
    // LayoutParams taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductDownloadsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout params only. The view is added afterwards, and that step throws if
    // parent is null.
    View root = inflater.inflate(R.layout.item_product_downloads, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true. The tree is in parent before bind() checks it,
      // so a failed bind leaves it there.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required id beneath rootView in a fixed order. Throws NullPointerException naming
   * the first missing id, or ClassCastException if the root or a found view has another type.
   */
  @NonNull
  public static ItemProductDownloadsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named below.
    int id;
    // When several ids are missing, only the first in this order is reported. For example, if both
    // fabStopResume and layoutFab are absent, the break happens at fabStopResume and layoutFab is
    // never searched.
    missingId: {
      id = R.id.fabCancel;
      // findChildViewById searches the children of rootView, not rootView itself, and returns the
      // first match in child order, so a duplicated id resolves to the earlier occurrence.
      FloatingActionButton fabCancel = ViewBindings.findChildViewById(rootView, id);
      if (fabCancel == null) {
        break missingId;
      }

      id = R.id.fabCopyDownloadLink;
      FloatingActionButton fabCopyDownloadLink = ViewBindings.findChildViewById(rootView, id);
      if (fabCopyDownloadLink == null) {
        break missingId;
      }

      id = R.id.fabDownload;
      FloatingActionButton fabDownload = ViewBindings.findChildViewById(rootView, id);
      if (fabDownload == null) {
        break missingId;
      }

      id = R.id.fabStopResume;
      FloatingActionButton fabStopResume = ViewBindings.findChildViewById(rootView, id);
      if (fabStopResume == null) {
        break missingId;
      }

      id = R.id.layoutFab;
      LinearLayout layoutFab = ViewBindings.findChildViewById(rootView, id);
      if (layoutFab == null) {
        break missingId;
      }

      id = R.id.layoutProgress;
      LinearLayout layoutProgress = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgress == null) {
        break missingId;
      }

      id = R.id.progressBarDownload;
      ProgressBar progressBarDownload = ViewBindings.findChildViewById(rootView, id);
      if (progressBarDownload == null) {
        break missingId;
      }

      id = R.id.textViewDownloadName;
      TextView textViewDownloadName = ViewBindings.findChildViewById(rootView, id);
      if (textViewDownloadName == null) {
        break missingId;
      }

      // This is the last lookup: if only textViewDownloadSize is absent, all eight earlier views
      // are found and then discarded before the exception.
      id = R.id.textViewDownloadSize;
      TextView textViewDownloadSize = ViewBindings.findChildViewById(rootView, id);
      if (textViewDownloadSize == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed, and the cast then requires rootView itself to
      // be a LinearLayout.
      return new ItemProductDownloadsBinding((LinearLayout) rootView, fabCancel,
          fabCopyDownloadLink, fabDownload, fabStopResume, layoutFab, layoutProgress,
          progressBarDownload, textViewDownloadName, textViewDownloadSize);
    }
    // Resolving the name uses the resources of rootView, and the message carries the full
    // package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
