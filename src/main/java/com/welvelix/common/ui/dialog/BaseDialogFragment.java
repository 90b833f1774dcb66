/*
 * Gives dialog fragments a show and dismiss that go through a delegate of their own, and a builder
 * that turns titles, a message, a custom view, a list and up to three buttons into an AlertDialog.
 * Screens fill a DialogBuilder and call create. create picks a title form, stacks the custom view
 * above the list, and attaches item taps only after the dialog exists. ItemAdapter draws ListItem
 * rows with a check mark only in the choice modes, and the tap listeners get the builder so they
 * can reach its adapter and mode.
 */
package com.welvelix.common.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import dialog.AlertDialogShowListener;
import dialog.ChoiceItemClickListener;
import dialog.DialogShowDismissDelegate;
import dialog.ItemClickDismissListener;

/**
 * Base of the app's dialog fragments. {@link #showSafely} goes through the host activity's dialog
 * delegate, so a dialog shown while the activity's state is saved waits until it resumes instead
 * of failing; {@link #dismissSafely} also drops such a waiting show.
 */
public abstract class BaseDialogFragment extends BaseThinkDialogFragment {

    /**
     * There is one delegate per fragment, created with it, so every show and dismiss of this
     * fragment shares the same waiting state.
     */
    public final DialogShowDismissDelegate showDismissDelegate = new DialogShowDismissDelegate(this);

    public void showSafely(FragmentActivity activity, String tag) {
        showDismissDelegate.showSafely(activity, tag);
    }

    public void dismissSafely(FragmentActivity activity) {
        showDismissDelegate.dismissSafely(activity);
    }

    /**
     * Dialog fragment shown by one kind of activity; {@link #getHostActivity()} gives it typed.
     */
    public static class ThinkDialogFragment<HOST extends FragmentActivity> extends BaseDialogFragment {

        /**
         * The cast is unchecked: a host of another type fails only where the result is used, and
         * the result is null while the fragment is detached.
         */
        public HOST getHostActivity() {
            return (HOST) getActivity();
        }
    }

    /**
     * Builds the AlertDialog of a dialog fragment. Screens set the public fields or call the
     * setters, then {@link #create()}. A list of {@link #items} shows under the message: tapping
     * an item reports it and closes the dialog, except in single-choice mode where the tapped item
     * gets checked and the dialog stays.
     */
    public static class DialogBuilder {
        public final Context context;
        public CharSequence title;
        /**
         * Any value but VISIBLE hides the title text; a title picture or title layout still shows.
         */
        public int titleVisibility = View.VISIBLE;
        /** A layout shown as the title instead of the text; its callback fills it in. */
        public int titleLayoutResId;
        public OnCustomViewBoundListener titleViewCallback;
        public DialogStyle dialogStyle = DialogStyle.NORMAL;
        /** Drawn beside the title text. */
        public Drawable icon;
        /** A picture shown above the title text. */
        public Drawable titleImage;
        public CharSequence message;
        public View customView;
        public List<ListItem> items;
        public ChoiceMode choiceMode = ChoiceMode.None;
        /**
         * Built by create and kept here so the item tap listeners can reach the rows; it stays
         * null until create runs with items.
         */
        public ItemAdapter adapter;
        /**
         * setItems sets this one and setSingleChoiceItems sets choiceItemClickListener.
         */
        public DialogInterface.OnClickListener itemClickListener;
        public DialogInterface.OnClickListener choiceItemClickListener;
        public CharSequence positiveButtonText;
        public DialogInterface.OnClickListener positiveButtonClickListener;
        public CharSequence negativeButtonText;
        public DialogInterface.OnClickListener negativeButtonClickListener;
        public CharSequence neutralButtonText;
        public DialogInterface.OnClickListener neutralButtonClickListener;
        public boolean positiveButtonTextColorSet;
        public int positiveButtonTextColor;
        public boolean negativeButtonTextColorSet;
        public int negativeButtonTextColor;
        public int defaultNegativeButtonTextColor = 0xff757575;
        /** False keeps the dialog open after a positive click; the listener still hears it. */
        public boolean dismissOnPositiveButtonClick = true;

        public DialogBuilder(Context context) {
            this.context = context;
        }

        public DialogBuilder setTitle(int resId) {
            // The resource setters resolve the string at once through the builder's context.
            title = context.getString(resId);
            return this;
        }

        public DialogBuilder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public DialogBuilder setMessage(int resId) {
            message = context.getString(resId);
            return this;
        }

        public DialogBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public DialogBuilder setView(View view) {
            customView = view;
            return this;
        }

        public DialogBuilder setPositiveButton(int resId, DialogInterface.OnClickListener listener) {
            return setPositiveButton(context.getString(resId), listener);
        }

        public DialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            positiveButtonText = text;
            positiveButtonClickListener = listener;
            return this;
        }

        public DialogBuilder setNegativeButton(int resId, DialogInterface.OnClickListener listener) {
            return setNegativeButton(context.getString(resId), listener);
        }

        public DialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            negativeButtonText = text;
            negativeButtonClickListener = listener;
            return this;
        }

        public DialogBuilder setNeutralButton(int resId, DialogInterface.OnClickListener listener) {
            // The neutral button's text can be given only as a resource id.
            neutralButtonText = context.getString(resId);
            neutralButtonClickListener = listener;
            return this;
        }

        /**
         * Resets the mode to None, so whichever of setItems or setSingleChoiceItems was called
         * last decides the mode.
         */
        public DialogBuilder setItems(List<ListItem> items, DialogInterface.OnClickListener listener) {
            this.items = items;
            choiceMode = ChoiceMode.None;
            itemClickListener = listener;
            return this;
        }

        public DialogBuilder setItems(String[] names, DialogInterface.OnClickListener listener) {
            List<ListItem> list = new ArrayList<>();
            for (int i = 0; i < names.length; i++) {
                // Ids follow array positions: names {"Copy", "Move"} become ids 0 and 1.
                list.add(new ListItem(i, names[i]));
            }
            return setItems(list, listener);
        }

        public DialogBuilder setSingleChoiceItems(String[] names, int checkedIndex, DialogInterface.OnClickListener listener) {
            items = new ArrayList<>();
            for (int i = 0; i < names.length; i++) {
                ListItem item = new ListItem(i, names[i]);
                // Only the row at checkedIndex starts checked; -1, or an index past the end,
                // leaves no row checked.
                item.checked = i == checkedIndex;
                items.add(item);
            }
            // A plain item listener set earlier is left as it was; only the choice listener
            // changes.
            choiceMode = ChoiceMode.SingleChoice;
            choiceItemClickListener = listener;
            return this;
        }

        public AlertDialog create() {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            // Title forms are tried in order: a title layout wins over everything, then a picture
            // with the text under it, then plain text. With no layout and no picture, the text
            // appears only when titleVisibility is VISIBLE.
            if (titleLayoutResId != 0) {
                // The layout is inflated with no parent, so its root's layout parameters are not
                // applied.
                View titleView = LayoutInflater.from(context).inflate(titleLayoutResId, null);
                if (titleViewCallback != null) {
                    titleViewCallback.onViewInitialized(titleView);
                }
                builder.setCustomTitle(titleView);
            } else if (titleImage != null) {
                LinearLayout titleView = new LinearLayout(context);
                titleView.setOrientation(LinearLayout.VERTICAL);
                ImageView imageView = new ImageView(context);
                imageView.setImageDrawable(titleImage);
                titleView.addView(imageView);
                // In the picture form, hiding the title drops only the text row.
                if (titleVisibility == View.VISIBLE) {
                    TextView titleText = new TextView(context);
                    titleText.setText(title);
                    titleView.addView(titleText);
                }
                builder.setCustomTitle(titleView);
            } else if (titleVisibility == View.VISIBLE) {
                builder.setTitle(title);
            }
            // A null icon or message leaves that part out of the dialog.
            builder.setIcon(icon);
            builder.setMessage(message);
            ListView listView = null;
            if (items != null) {
                // Each create builds a new adapter over the same items list, so checks stored on
                // ListItem objects carry over to a rebuilt dialog.
                adapter = new ItemAdapter(context, items, choiceMode);
                listView = new ListView(context);
                listView.setAdapter(adapter);
            }
            // The builder takes only one view, so when both exist the custom view goes on top of
            // the list in one vertical column.
            if (customView != null && listView != null) {
                LinearLayout content = new LinearLayout(context);
                content.setOrientation(LinearLayout.VERTICAL);
                content.addView(customView);
                content.addView(listView);
                builder.setView(content);
            } else if (customView != null) {
                builder.setView(customView);
            } else if (listView != null) {
                builder.setView(listView);
            }
            // A button appears only when its text is set; a listener given without text is
            // ignored.
            if (positiveButtonText != null) {
                builder.setPositiveButton(positiveButtonText, positiveButtonClickListener);
            }
            if (negativeButtonText != null) {
                builder.setNegativeButton(negativeButtonText, negativeButtonClickListener);
            }
            if (neutralButtonText != null) {
                builder.setNeutralButton(neutralButtonText, neutralButtonClickListener);
            }
            AlertDialog dialog = builder.create();
            if (listView != null) {
                // Both tap listeners take the finished dialog, so they can only be attached after
                // builder.create.
                listView.setOnItemClickListener(choiceMode == ChoiceMode.None
                        ? new ItemClickDismissListener(this, dialog) : new ChoiceItemClickListener(this, dialog));
            }
            dialog.setOnShowListener(new AlertDialogShowListener(this, dialog));
            // A big dialog takes the screen's width.
            if (dialogStyle == DialogStyle.BIG && dialog.getWindow() != null) {
                // The height stays wrap-content, so only the width grows.
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return dialog;
        }

        public interface OnCustomViewBoundListener {
            void onViewInitialized(View view);
        }
    }

    public enum DialogStyle {
        NORMAL, BIG
    }

    public enum ChoiceMode {
        /**
         * MultipleChoice has no setter and is reached only by setting choiceMode directly. It then
         * gets the multiple-choice row layout and the choice tap listener.
         */
        None, SingleChoice, MultipleChoice
    }

    /** One row of a dialog's list; the id is what the screen's listener acts on. */
    public static class ListItem {
        public final int id;
        public final String text;
        /**
         * ItemAdapter reads this on every draw, so changing it and then notifying the adapter
         * updates the check mark.
         */
        public boolean checked;

        public ListItem(int id, String text) {
            this.id = id;
            this.text = text;
        }
    }

    /** Rows of a dialog's list, with a check mark in the choice modes. */
    public static class ItemAdapter extends BaseAdapter {
        public final Context context;
        public final List<ListItem> items;
        public final ChoiceMode choiceMode;

        public ItemAdapter(Context context, List<ListItem> items, ChoiceMode choiceMode) {
            this.context = context;
            this.items = items;
            this.choiceMode = choiceMode;
        }

        @Override
        public int getCount() {
            // A null list counts as empty; the other methods assume items is set.
            return items == null ? 0 : items.size();
        }

        @Override
        public ListItem getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Returns the ListItem id, not the position; for lists built by the String[] setters
            // the two are equal.
            return items.get(position).id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The row layout follows the mode: the platform's single-choice, multiple-choice or
            // plain one-line row.
            int layout = choiceMode == ChoiceMode.SingleChoice ? android.R.layout.simple_list_item_single_choice
                    : choiceMode == ChoiceMode.MultipleChoice ? android.R.layout.simple_list_item_multiple_choice
                    : android.R.layout.simple_list_item_1;
            // A recycled row is reused as it is; this works because every row of one adapter uses
            // the same layout, since the mode is fixed.
            TextView view = (TextView) (convertView != null ? convertView
                    : LayoutInflater.from(context).inflate(layout, parent, false));
            ListItem item = items.get(position);
            view.setText(item.text);
            // Only the choice layouts give a Checkable view, so plain rows show no mark.
            if (view instanceof Checkable) {
                ((Checkable) view).setChecked(item.checked);
            }
            return view;
        }
    }
}
