/*
 * Wraps the download item layout, a ConstraintLayout root with a card, four floating action
 * buttons, two LinearLayout groups, a ProgressBar and five TextViews, all exposed as final fields.
 * Callers obtain an instance through inflate, which creates the root and hands it to bind, or
 * through bind on an existing view. bind looks up all thirteen children by ID, in the alphabetical
 * order of the fields, before calling the private constructor. The first one absent ends
 * construction with a NullPointerException naming its ID, so any returned binding holds only
 * non-null views.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ir.ixsanex.R;

public final class ItemMyDownloadsBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view to ConstraintLayout only after all thirteen lookups
   * succeed, so a missing child is reported before a wrong root type would raise
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardViewLearning;

  /**
   * Like every other field, the four buttons are required; bind checks fabCancel,
   * fabCopyDownloadLink, fabDownload and fabStopResume in that order, before layoutFab.
   */
  @NonNull
  public final FloatingActionButton fabCancel;

  @NonNull
  public final FloatingActionButton fabCopyDownloadLink;

  @NonNull
  public final FloatingActionButton fabDownload;

  @NonNull
  public final FloatingActionButton fabStopResume;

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

  @NonNull
  public final TextView textViewExpirationDate;

  @NonNull
  public final TextView textViewProductName;

  @NonNull
  public final TextView textViewRemainingDownloads;

  /**
   * Reached only from bind, which has already checked every argument for null, and stores each
   * view as given.
   */
  private ItemMyDownloadsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardViewLearning, @NonNull FloatingActionButton fabCancel,
      @NonNull FloatingActionButton fabCopyDownloadLink, @NonNull FloatingActionButton fabDownload,
      @NonNull FloatingActionButton fabStopResume, @NonNull LinearLayout layoutFab,
      @NonNull LinearLayout layoutProgress, @NonNull ProgressBar progressBarDownload,
      @NonNull TextView textViewDownloadName, @NonNull TextView textViewDownloadSize,
      @NonNull TextView textViewExpirationDate, @NonNull TextView textViewProductName,
      @NonNull TextView textViewRemainingDownloads) {
    this.rootView = rootView;
    this.cardViewLearning = cardViewLearning;
    this.fabCancel = fabCancel;
    this.fabCopyDownloadLink = fabCopyDownloadLink;
    this.fabDownload = fabDownload;
    this.fabStopResume = fabStopResume;
    this.layoutFab = layoutFab;
    this.layoutProgress = layoutProgress;
    this.progressBarDownload = progressBarDownload;
    this.textViewDownloadName = textViewDownloadName;
    this.textViewDownloadSize = textViewDownloadSize;
    this.textViewExpirationDate = textViewExpirationDate;
    this.textViewProductName = textViewProductName;
    this.textViewRemainingDownloads = textViewRemainingDownloads;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyDownloadsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the root needs to be added to a container by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyDownloadsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. parent, if present, only supplies matching layout
    // params, and attaching happens below.
    View root = inflater.inflate(R.layout.item_my_downloads, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyDownloadsBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported below.
    int id;
    // Each lookup assigns id before searching and leaves the labelled block at the first null, so
    // id then names that view. For example, if fabDownload and textViewDownloadSize are both
    // missing, the message names fabDownload, because it comes earlier in this sequence.
    missingId: {
      id = R.id.cardViewLearning;
      CardView cardViewLearning = ViewBindings.findChildViewById(rootView, id);
      if (cardViewLearning == null) {
        break missingId;
      }

      id = R.id.fabCancel;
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

      id = R.id.textViewDownloadSize;
      TextView textViewDownloadSize = ViewBindings.findChildViewById(rootView, id);
      if (textViewDownloadSize == null) {
        break missingId;
      }

      id = R.id.textViewExpirationDate;
      TextView textViewExpirationDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewExpirationDate == null) {
        break missingId;
      }

      id = R.id.textViewProductName;
      TextView textViewProductName = ViewBindings.findChildViewById(rootView, id);
      if (textViewProductName == null) {
        break missingId;
      }

      id = R.id.textViewRemainingDownloads;
      TextView textViewRemainingDownloads = ViewBindings.findChildViewById(rootView, id);
      if (textViewRemainingDownloads == null) {
        break missingId;
      }

      // All lookups have passed at this point, so every argument to the constructor is non-null.
      return new ItemMyDownloadsBinding((ConstraintLayout) rootView, cardViewLearning, fabCancel,
          fabCopyDownloadLink, fabDownload, fabStopResume, layoutFab, layoutProgress,
          progressBarDownload, textViewDownloadName, textViewDownloadSize, textViewExpirationDate,
          textViewProductName, textViewRemainingDownloads);
    }
    // Reached only through a break. getResourceName turns the ID still in id into a resource name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
