/*
 * Binds the article-download item layout, a ConstraintLayout root whose only bound child is a
 * MaterialButton with id buttonDownload. inflate builds the tree and hands it to bind, which finds
 * that button and pairs it with the root, or throws a NullPointerException naming the id.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ir.ixsanex.R;

public final class ItemsArticlesDownloadsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonDownload;

  private ItemsArticlesDownloadsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonDownload) {
    this.rootView = rootView;
    this.buttonDownload = buttonDownload;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemsArticlesDownloadsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout_ attributes unapplied until it is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemsArticlesDownloadsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand so the inflated root, not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.items_articles_downloads, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemsArticlesDownloadsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.buttonDownload;
      // A view with this id that is not a MaterialButton throws ClassCastException on assignment
      // rather than taking the missing-view path.
      MaterialButton buttonDownload = ViewBindings.findChildViewById(rootView, id);
      if (buttonDownload == null) {
        break missingId;
      }

      return new ItemsArticlesDownloadsBinding((ConstraintLayout) rootView, buttonDownload);
    }
    // Only one lookup can break out, so this message always names buttonDownload.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
