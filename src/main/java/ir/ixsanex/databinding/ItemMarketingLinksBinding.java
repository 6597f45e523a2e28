/*
 * Wraps the marketing-link item layout, whose root is a CardView holding a copy-link ImageButton,
 * an icon ImageView and four TextViews. The cardView field is the root itself rather than a
 * separate child. Both inflate methods end in bind, which finds the other six views by ID in field
 * order and throws a NullPointerException naming the first one missing. Each returned binding
 * therefore has every field non-null.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.ixsanex.R;

public final class ItemMarketingLinksBinding implements ViewBinding {
  /**
   * Holds the same object as the public cardView field, because bind passes the root view for
   * both.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageButton imageButtonCopyLink;

  @NonNull
  public final ImageView imageViewIcon;

  @NonNull
  public final TextView textViewLink;

  @NonNull
  public final TextView textViewPrice;

  @NonNull
  public final TextView textViewSellsCount;

  @NonNull
  public final TextView textViewTitle;

  private ItemMarketingLinksBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull ImageButton imageButtonCopyLink, @NonNull ImageView imageViewIcon,
      @NonNull TextView textViewLink, @NonNull TextView textViewPrice,
      @NonNull TextView textViewSellsCount, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.imageButtonCopyLink = imageButtonCopyLink;
    this.imageViewIcon = imageViewIcon;
    this.textViewLink = textViewLink;
    this.textViewPrice = textViewPrice;
    this.textViewSellsCount = textViewSellsCount;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMarketingLinksBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMarketingLinksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always done by hand below rather than by the inflater. parent only lends layout
    // params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_marketing_links, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMarketingLinksBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported below.
    int id;
    missingId: {
      // The root itself is cast rather than looked up, so cardView can never be missing and is not
      // checked. A root that is not a CardView fails here with ClassCastException before any
      // lookup runs.
      CardView cardView = (CardView) rootView;

      // From here each lookup sets id first and breaks on null. If imageViewIcon and textViewTitle
      // are both absent, for example, imageViewIcon is the one reported.
      id = R.id.imageButtonCopyLink;
      ImageButton imageButtonCopyLink = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonCopyLink == null) {
        break missingId;
      }

      id = R.id.imageViewIcon;
      ImageView imageViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewIcon == null) {
        break missingId;
      }

      id = R.id.textViewLink;
      TextView textViewLink = ViewBindings.findChildViewById(rootView, id);
      if (textViewLink == null) {
        break missingId;
      }

      id = R.id.textViewPrice;
      TextView textViewPrice = ViewBindings.findChildViewById(rootView, id);
      if (textViewPrice == null) {
        break missingId;
      }

      id = R.id.textViewSellsCount;
      TextView textViewSellsCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewSellsCount == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      return new ItemMarketingLinksBinding((CardView) rootView, cardView, imageButtonCopyLink,
          imageViewIcon, textViewLink, textViewPrice, textViewSellsCount, textViewTitle);
    }
    // Reached only through a break. getResourceName gives the readable name of the ID that
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
