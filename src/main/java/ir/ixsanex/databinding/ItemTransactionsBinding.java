/*
 * Binds the transaction row layout, a CardView root holding six text views. inflate creates the
 * tree and delegates to bind, which first takes the root as cardViewLearning and then looks up the
 * text views in a fixed order, throwing a NullPointerException that names the first absent id.
 * Because cardViewLearning is the root, getRoot and that field return the same object.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.ixsanex.R;

public final class ItemTransactionsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView; bind casts the root rather than searching for it.
   */
  @NonNull
  public final CardView cardViewLearning;

  @NonNull
  public final TextView textViewAmount;

  @NonNull
  public final TextView textViewDate;

  @NonNull
  public final TextView textViewDescription;

  @NonNull
  public final TextView textViewOrderTrack;

  @NonNull
  public final TextView textViewStatus;

  @NonNull
  public final TextView textViewType;

  private ItemTransactionsBinding(@NonNull CardView rootView, @NonNull CardView cardViewLearning,
      @NonNull TextView textViewAmount, @NonNull TextView textViewDate,
      @NonNull TextView textViewDescription, @NonNull TextView textViewOrderTrack,
      @NonNull TextView textViewStatus, @NonNull TextView textViewType) {
    this.rootView = rootView;
    this.cardViewLearning = cardViewLearning;
    this.textViewAmount = textViewAmount;
    this.textViewDate = textViewDate;
    this.textViewDescription = textViewDescription;
    this.textViewOrderTrack = textViewOrderTrack;
    this.textViewStatus = textViewStatus;
    this.textViewType = textViewType;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTransactionsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the card's layout_ attributes unapplied until it is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTransactionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams only; attachment is manual so the card itself is bound and
    // returned.
    View root = inflater.inflate(R.layout.item_transactions, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTransactionsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // This first step assigns no id, yet every break below sets id before leaving, so the error
      // path always has an id to report; a non-CardView root throws ClassCastException here.
      CardView cardViewLearning = (CardView) rootView;

      id = R.id.textViewAmount;
      // findChildViewById searches the root's descendants; a view with this id of another type
      // throws ClassCastException on assignment.
      TextView textViewAmount = ViewBindings.findChildViewById(rootView, id);
      if (textViewAmount == null) {
        break missingId;
      }

      id = R.id.textViewDate;
      TextView textViewDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewDate == null) {
        break missingId;
      }

      id = R.id.textViewDescription;
      TextView textViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewDescription == null) {
        break missingId;
      }

      id = R.id.textViewOrderTrack;
      TextView textViewOrderTrack = ViewBindings.findChildViewById(rootView, id);
      if (textViewOrderTrack == null) {
        break missingId;
      }

      id = R.id.textViewStatus;
      TextView textViewStatus = ViewBindings.findChildViewById(rootView, id);
      if (textViewStatus == null) {
        break missingId;
      }

      id = R.id.textViewType;
      TextView textViewType = ViewBindings.findChildViewById(rootView, id);
      if (textViewType == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as cardViewLearning.
      return new ItemTransactionsBinding((CardView) rootView, cardViewLearning, textViewAmount,
          textViewDate, textViewDescription, textViewOrderTrack, textViewStatus, textViewType);
    }
    // For example, if textViewAmount is found but textViewDate is not, id holds R.id.textViewDate,
    // so the message names it and the later four text views are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
