package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ir.ixsanex.R;

/**
 * Holds the views of R.layout.item_reviews that bind() resolves. The root must be a LinearLayout.
 * Every field is set once in the constructor and is never null once bind() returns.
 */
public final class ItemReviewsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonAnswer;

  @NonNull
  public final ImageView imageViewAvatar;

  @NonNull
  public final TextView textViewContent;

  @NonNull
  public final TextView textViewLabel;

  @NonNull
  public final TextView textViewName;

  @NonNull
  public final View viewLine;

  private ItemReviewsBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton buttonAnswer,
      @NonNull ImageView imageViewAvatar, @NonNull TextView textViewContent,
      @NonNull TextView textViewLabel, @NonNull TextView textViewName, @NonNull View viewLine) {
    this.rootView = rootView;
    this.buttonAnswer = buttonAnswer;
    this.imageViewAvatar = imageViewAvatar;
    this.textViewContent = textViewContent;
    this.textViewLabel = textViewLabel;
    this.textViewName = textViewName;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReviewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReviewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout params only. The view is added afterwards, and that step throws if
    // parent is null.
    View root = inflater.inflate(R.layout.item_reviews, parent, false);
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
  public static ItemReviewsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named below.
    int id;
    missingId: {
      id = R.id.buttonAnswer;
      MaterialButton buttonAnswer = ViewBindings.findChildViewById(rootView, id);
      if (buttonAnswer == null) {
        break missingId;
      }

      id = R.id.imageViewAvatar;
      ImageView imageViewAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageViewAvatar == null) {
        break missingId;
      }

      id = R.id.textViewContent;
      TextView textViewContent = ViewBindings.findChildViewById(rootView, id);
      if (textViewContent == null) {
        break missingId;
      }

      id = R.id.textViewLabel;
      TextView textViewLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewLabel == null) {
        break missingId;
      }

      id = R.id.textViewName;
      TextView textViewName = ViewBindings.findChildViewById(rootView, id);
      if (textViewName == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      return new ItemReviewsBinding((LinearLayout) rootView, buttonAnswer, imageViewAvatar,
          textViewContent, textViewLabel, textViewName, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
