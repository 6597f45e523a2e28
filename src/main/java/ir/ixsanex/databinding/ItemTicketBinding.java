/*
 * Binds the ticket item layout: a ConstraintLayout root with a card, two nested ConstraintLayouts,
 * a floating action button and five text views. inflate creates the tree and passes it to bind,
 * which resolves each child in a fixed order and throws a NullPointerException naming the first id
 * not found. Unlike the subscription card, cardViewLearning here is a separate descendant found by
 * lookup rather than the root, so the root and that field are different objects. All fields are
 * final and set once in the private constructor.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ir.ixsanex.R;

public final class ItemTicketBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardViewLearning;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final FloatingActionButton fabViewTicketDetails;

  @NonNull
  public final TextView textViewCode;

  @NonNull
  public final TextView textViewReciver;

  @NonNull
  public final TextView textViewSender;

  @NonNull
  public final TextView textViewTicketStatus;

  @NonNull
  public final TextView textViewTitle;

  private ItemTicketBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardViewLearning, @NonNull ConstraintLayout constraintLayout,
      @NonNull ConstraintLayout constraintLayout2,
      @NonNull FloatingActionButton fabViewTicketDetails, @NonNull TextView textViewCode,
      @NonNull TextView textViewReciver, @NonNull TextView textViewSender,
      @NonNull TextView textViewTicketStatus, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.cardViewLearning = cardViewLearning;
    this.constraintLayout = constraintLayout;
    this.constraintLayout2 = constraintLayout2;
    this.fabViewTicketDetails = fabViewTicketDetails;
    this.textViewCode = textViewCode;
    this.textViewReciver = textViewReciver;
    this.textViewSender = textViewSender;
    this.textViewTicketStatus = textViewTicketStatus;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTicketBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout_ attributes unapplied until the view is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build LayoutParams; attachment is done by hand so bind gets the
    // inflated root rather than the parent.
    View root = inflater.inflate(R.layout.item_ticket, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTicketBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cardViewLearning;
      // findChildViewById searches the root's descendants, so cardViewLearning must sit below the
      // root, not be the root.
      CardView cardViewLearning = ViewBindings.findChildViewById(rootView, id);
      if (cardViewLearning == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.constraintLayout2;
      ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.fabViewTicketDetails;
      // The generic result is cast on assignment; a view with this id that is not a
      // FloatingActionButton throws ClassCastException instead of taking the missing-view path.
      FloatingActionButton fabViewTicketDetails = ViewBindings.findChildViewById(rootView, id);
      if (fabViewTicketDetails == null) {
        break missingId;
      }

      id = R.id.textViewCode;
      TextView textViewCode = ViewBindings.findChildViewById(rootView, id);
      if (textViewCode == null) {
        break missingId;
      }

      id = R.id.textViewReciver;
      TextView textViewReciver = ViewBindings.findChildViewById(rootView, id);
      if (textViewReciver == null) {
        break missingId;
      }

      id = R.id.textViewSender;
      TextView textViewSender = ViewBindings.findChildViewById(rootView, id);
      if (textViewSender == null) {
        break missingId;
      }

      id = R.id.textViewTicketStatus;
      TextView textViewTicketStatus = ViewBindings.findChildViewById(rootView, id);
      if (textViewTicketStatus == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemTicketBinding((ConstraintLayout) rootView, cardViewLearning, constraintLayout,
          constraintLayout2, fabViewTicketDetails, textViewCode, textViewReciver, textViewSender,
          textViewTicketStatus, textViewTitle);
    }
    // For example, if the card, both layouts and the button are found but textViewCode is not, id
    // still holds R.id.textViewCode, so the message names it and the remaining text views are
    // never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
