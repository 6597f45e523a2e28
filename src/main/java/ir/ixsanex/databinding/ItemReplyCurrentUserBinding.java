package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.ixsanex.R;

/**
 * Holds the views of R.layout.item_reply_current_user that bind() resolves. The root must be a
 * FrameLayout. Every field is set once in the constructor and is never null once bind() returns.
 */
public final class ItemReplyCurrentUserBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView sendReply;

  @NonNull
  public final TextView textViewDate;

  @NonNull
  public final WebView textViewDescription;

  @NonNull
  public final TextView textViewSender;

  private ItemReplyCurrentUserBinding(@NonNull FrameLayout rootView, @NonNull TextView sendReply,
      @NonNull TextView textViewDate, @NonNull WebView textViewDescription,
      @NonNull TextView textViewSender) {
    this.rootView = rootView;
    this.sendReply = sendReply;
    this.textViewDate = textViewDate;
    this.textViewDescription = textViewDescription;
    this.textViewSender = textViewSender;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReplyCurrentUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReplyCurrentUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout params only. The view is added afterwards, and that step throws if
    // parent is null.
    View root = inflater.inflate(R.layout.item_reply_current_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required id beneath rootView in a fixed order. Throws NullPointerException naming
   * the first missing id, or ClassCastException if the root or a found view has another type.
   */
  @NonNull
  public static ItemReplyCurrentUserBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named below.
    int id;
    missingId: {
      id = R.id.sendReply;
      TextView sendReply = ViewBindings.findChildViewById(rootView, id);
      if (sendReply == null) {
        break missingId;
      }

      id = R.id.textViewDate;
      TextView textViewDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewDate == null) {
        break missingId;
      }

      id = R.id.textViewDescription;
      WebView textViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewDescription == null) {
        break missingId;
      }

      id = R.id.textViewSender;
      TextView textViewSender = ViewBindings.findChildViewById(rootView, id);
      if (textViewSender == null) {
        break missingId;
      }

      return new ItemReplyCurrentUserBinding((FrameLayout) rootView, sendReply, textViewDate,
          textViewDescription, textViewSender);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
