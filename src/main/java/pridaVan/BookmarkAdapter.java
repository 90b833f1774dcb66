/*
 * Shows bookmarks in a RecyclerView, each row with a favicon, a title that falls back to the url,
 * and the url itself. Rows are bound from the shared items list, and the view holder reads its
 * bound position back to find its bookmark. A plain row tap opens the browser screen on that url
 * and closes the bookmark screen. A tap on the edit icon builds a popup menu from a menu resource,
 * measures it and shows it on the first side of the icon that fits the visible window. Both taps
 * act only while editListener is set.
 */
package pridaVan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.recyclerview.widget.RecyclerView;

import popup.MenuPopupWindow;
import popup.OptionMenuItem;
import popup.PopupBackgroundView;
import popup.PopupMenuView;
import popup.PopupScrollView;

import clean.lib.securebrowser.ui.activity.WebBrowserActivity;
import clean.lib.securebrowser.ui.activity.WebBrowserBookmarkActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.safedk.android.utils.Logger;
import com.welvelix.common.ui.view.ThinkRecyclerView;

import fileexplorer.filemanager.ds.R;

import java.util.ArrayList;
import java.util.List;

import app.manager.listener.MultiTaskListener;
import model.BookmarkItem;
import res.Styleable;
import util.ViewInflater;

public final class BookmarkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ThinkRecyclerView.EmptyChecker {
    /**
     * Backing list, also read directly by the view holder; the count, lookup and bind methods
     * treat a null list as empty.
     */
    public List<BookmarkItem> items;
    /**
     * Host screen, used for Glide loads, the popup and navigation; the holder casts it to the
     * bookmark screen.
     */
    public Activity activity;
    /**
     * Never called here, since its type has no methods; whether it is set is all that gates the
     * tap and long press actions.
     */
    public BookmarkEditListener editListener;


    /**
     * Returns null instead of throwing for a negative index, a missing list or an index past the
     * end, so callers can pass a raw adapter position.
     */
    public final BookmarkItem getItem(int position) {
        if (position >= 0 && this.items != null && position < this.items.size()) {
            return this.items.get(position);
        }
        return null;
    }

    @Override
    public final int getItemViewType(int position) {
        // Every row uses the same layout, so one constant type is returned for all positions.
        return 1;
    }


    public final int getItemCount() {
        if (this.items == null) {
            return 0;
        }
        return this.items.size();
    }


    /**
     * Uses the bookmark's own id; a position with no item yields -1.
     */
    public final long getItemId(int position) {
        BookmarkItem item = getItem(position);
        if (item == null) {
            return -1;
        }
        return item.id;
    }

    /**
     * Lets the recycler view decide whether to show its empty state; true for a null or empty
     * list.
     */
    public final boolean isEmpty() {
        return getItemCount() <= 0;
    }


    public final void onBindViewHolder(@androidx.annotation.NonNull RecyclerView.ViewHolder holder, int position) {
        BookmarkViewHolder viewHolder = (BookmarkViewHolder) holder;
        if (this.items == null) {
            return;
        }
        Activity activity = this.activity;
        // Positions inside the list bind data; a position past the end falls through to clearing
        // the row, so stale text and images from a recycled holder are not shown.
        if (position < this.items.size()) {
            BookmarkItem item = this.items.get(position);
            // A bookmark with an empty or null title shows its url in the title slot as well, so
            // the url appears twice.
            viewHolder.titleView.setText(TextUtils.isEmpty(item.title) ? item.url : item.title);
            viewHolder.urlView.setText(item.url);
            if (activity != null) {
                // The bookmark object itself is the Glide model, and the default favicon is shown
                // until the load completes.
                Glide.with(activity).load(item).placeholder(R.drawable.ic_web_browser_fav_icon_default).into(viewHolder.favIcon);
                return;
            }
            return;
        }
        viewHolder.titleView.setText(null);
        // Cancels any pending image load for this holder and clears its image.
        RequestManager requestManager = Glide.with(activity);
        ImageView imageView = viewHolder.favIcon;
        requestManager.clear(imageView);
    }


    @androidx.annotation.NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
        // Inflates the row without attaching it, because the recycler view attaches rows itself.
        return new BookmarkViewHolder(ViewInflater.inflate(parent, R.layout.list_item_browser_bookmark, parent, false));
    }


    /**
     * Holds one row's views; the same instance listens to both the edit icon and the whole row,
     * and onClick tells them apart by which view was tapped.
     */
    public final class BookmarkViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public final ImageView favIcon;
        public final ImageView editButton;
        public final TextView titleView;
        public final TextView urlView;

        public BookmarkViewHolder(View itemView) {
            super(itemView);
            this.favIcon = itemView.findViewById(R.id.iv_fav_icon);
            this.titleView = itemView.findViewById(R.id.tv_title);
            this.urlView = itemView.findViewById(R.id.tv_url);
            this.editButton = itemView.findViewById(R.id.iv_edit);
            this.editButton.setOnClickListener(this);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        public final void onClick(View view) {
            // An edit icon tap shows the edit menu; any other view reaching here is the row
            // itself.
            if (view == this.editButton) {
                // The position can be -1 while the adapter has changes not yet laid out, hence the
                // range check before the lookup.
                int adapterPosition = getBindingAdapterPosition();
                if (adapterPosition >= 0 && adapterPosition < BookmarkAdapter.this.getItemCount() && BookmarkAdapter.this.editListener != null) {
                    BookmarkItem item = BookmarkAdapter.this.getItem(adapterPosition);
                    // This cast assumes the adapter's activity is the bookmark screen. Any other
                    // activity throws ClassCastException here.
                    WebBrowserBookmarkActivity browserBookmarkActivity = (WebBrowserBookmarkActivity) BookmarkAdapter.this.activity;
                    Context context = browserBookmarkActivity;
                    // Serves only as a target for the menu inflater, so the resource's items can
                    // be read back and copied below.
                    MenuBuilder pickCallback = new MenuBuilder(context);
                    MenuPopupWindow popupWindow = new MenuPopupWindow(context);
                    popupWindow.positionFlags = 156;
                    popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                    popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    // A background drawable together with outside touch lets a tap outside the
                    // popup dismiss it; the transparent color keeps the window itself from drawing
                    // anything.
                    popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    popupWindow.setFocusable(true);
                    popupWindow.setOutsideTouchable(true);
                    PopupMenuView menuView = new PopupMenuView(context, null, 0);
                    menuView.displayMode = 0;
                    menuView.dividerVisible = false;
                    menuView.itemLayoutId = R.layout.item_pop_menu;
                    menuView.menuItems = new ArrayList<>();
                    menuView.menuContext = context;
                    popupWindow.menuView = menuView;
                    // The popup window itself receives option clicks from the menu view.
                    menuView.setOnOptionMenuClickListener(popupWindow);
                    PopupBackgroundView backgroundView = new PopupBackgroundView(context, null, 0);
                    backgroundView.bulgeOffset = 0;
                    backgroundView.radius = 16;
                    backgroundView.bulgeSize = 16;
                    backgroundView.siteMode = 3;
                    // With no attribute set, the values come from the current theme; each index
                    // falls back to the default given beside it, the dimension resources for
                    // radius and bulge size.
                    TypedArray attributes = context.obtainStyledAttributes(null, Styleable.BUBBLE_LAYOUT);
                    backgroundView.siteMode = attributes.getInt(3, 3);
                    backgroundView.radius = attributes.getDimensionPixelSize(2,
                            backgroundView.getResources().getDimensionPixelSize(R.dimen.pop_radius));
                    backgroundView.bulgeSize = attributes.getDimensionPixelSize(0,
                            backgroundView.getResources().getDimensionPixelSize(R.dimen.bulge_size));
                    backgroundView.bulgeOffset = attributes.getDimensionPixelSize(1, 0);
                    // A typed array must be recycled once its values have been read.
                    attributes.recycle();
                    if (backgroundView.getBackground() == null) {
                        backgroundView.setBackgroundColor(Color.TRANSPARENT);
                    }
                    backgroundView.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    backgroundView.paint.setXfermode(PopupBackgroundView.PAINT_XFERMODE);
                    backgroundView.backgroundPath = new Path();
                    backgroundView.bulgePath = new Path();
                    backgroundView.clipPath = new Path();
                    backgroundView.bulgeMatrix = new Matrix();
                    backgroundView.updatePadding();
                    backgroundView.updateBulgePath();
                    backgroundView.updateBackgroundPath();
                    backgroundView.addOnLayoutChangeListener(backgroundView);
                    popupWindow.backgroundView = backgroundView;
                    menuView.getOrientation();
                    // The scroll view is created once per window and wraps the menu; both scroll
                    // bars are hidden.
                    if (popupWindow.scrollView == null) {
                        popupWindow.scrollView = new PopupScrollView(context);
                        popupWindow.scrollView.setHorizontalScrollBarEnabled(false);
                        popupWindow.scrollView.setVerticalScrollBarEnabled(false);
                    }
                    ViewGroup scrollView = popupWindow.scrollView;
                    // The nesting is background, then scroll view, then menu view; the background
                    // is the window's content, so its measured size is the popup size used in the
                    // placement below.
                    scrollView.addView(menuView);
                    backgroundView.addView(scrollView);
                    popupWindow.setContentView(backgroundView);
                    Context inflaterContext = menuView.getContext();
                    new MenuInflater(inflaterContext).inflate(R.menu.browser_bookmark_edit_menu, pickCallback);
                    // Items are copied from the inflated menu into the view's own list, which is
                    // cleared first so entries are not duplicated.
                    menuView.menuItems.clear();
                    int size = pickCallback.size();
                    for (int i = 0; i < size; i++) {
                        MenuItem menuItem = pickCallback.getItem(i);
                        // Only the title, the enabled and checked states and one icon are carried
                        // over.
                        OptionMenuItem optionItem = new OptionMenuItem(0);
                        menuItem.getItemId();
                        optionItem.title = menuItem.getTitle();
                        optionItem.enabled = menuItem.isEnabled();
                        menuItem.isVisible();
                        optionItem.checked = menuItem.isChecked();
                        menuItem.isCheckable();
                        // The item's order picks the side its icon is shown on
                        switch (menuItem.getOrder()) {
                            case 0:
                                optionItem.leftIcon = menuItem.getIcon();
                                break;
                            case 1:
                                optionItem.topIcon = menuItem.getIcon();
                                break;
                            case 2:
                                optionItem.rightIcon = menuItem.getIcon();
                                break;
                            case 3:
                                optionItem.bottomIcon = menuItem.getIcon();
                                break;
                        }
                        menuView.menuItems.add(optionItem);
                    }
                    menuView.populateItems();
                    // measure(0, 0) passes unspecified specs, so the content takes its natural
                    // size; it is measured again after the orientation change so the size read
                    // later matches the final layout.
                    if (popupWindow.getContentView() != null) {
                        popupWindow.getContentView().measure(0, 0);
                    }
                    menuView.setOrientation(1);
                    if (popupWindow.getContentView() != null) {
                        popupWindow.getContentView().measure(0, 0);
                    }
                    // Preferred sides in priority order, two bits each
                    int[] sides = {3, 1, 0, 2};
                    popupWindow.positionFlags = 0;
                    for (int i = 0; i < 4; i++) {
                        // Side i goes into bits 2i and 2i+1: 3 | 1<<2 | 0<<4 | 2<<6 = 135, read
                        // back low bits first as below, left, above, right.
                        popupWindow.positionFlags |= sides[i] << (i << 1);
                    }
                    // The listener carries the bookmark screen and this bookmark, so a menu choice
                    // acts on the right item.
                    popupWindow.menuItemClickListener = new MultiTaskListener(1, browserBookmarkActivity, item);
                    menuView.populateItems();
                    // Starts at -1,-1, so the check below always centers it on the tapped view,
                    // for example (20, 20) for a 40 by 40 icon.
                    Point dispatchPoint = new Point(-1, -1);
                    // Starts empty, so it is always filled with the window's visible display
                    // frame, the area the popup has to fit in.
                    Rect clipBounds = new Rect();
                    int[] position2 = new int[2];
                    view.getLocationInWindow(position2);
                    if (dispatchPoint.x < 0 || dispatchPoint.y < 0) {
                        dispatchPoint.set(view.getWidth() >> 1, view.getHeight() >> 1);
                    }
                    if (clipBounds.isEmpty() || !clipBounds.contains(dispatchPoint.x + position2[0], dispatchPoint.y + position2[1])) {
                        view.getWindowVisibleDisplayFrame(clipBounds);
                    }
                    int x = position2[0];
                    int y = position2[1];
                    int width = view.getWidth();
                    int height = view.getHeight();
                    int width2 = popupWindow.getContentView().getMeasuredWidth();
                    int height2 = popupWindow.getContentView().getMeasuredHeight();
                    int i5 = y + height;
                    // A popup-sized rectangle placed straight below the icon, starting at the
                    // icon's left edge.
                    Rect rect = new Rect(x, i5, x + width2, y + height2 + height);
                    int offsetX = dispatchPoint.x + x;
                    int offsetY = dispatchPoint.y + y;
                    Rect containerRect = new Rect(rect);
                    // Recenters that rectangle on the tap point. Example: an icon at (100, 200)
                    // sized 40 by 40 with a 120 by 80 popup gives rect (100, 240, 220, 320) with
                    // center (160, 280); the tap point is (120, 220), so it moves by (-40, -60) to
                    // (60, 180, 180, 260).
                    containerRect.offset(offsetX - containerRect.centerX(), offsetY - containerRect.centerY());
                    if (!clipBounds.contains(containerRect)) {
                        // Pulls the rectangle back inside the frame; on each axis the top or left
                        // shift is assigned last, so it wins when the rectangle is larger than the
                        // frame.
                        int translationY = 0;
                        if (containerRect.bottom > clipBounds.bottom) {
                            translationY += clipBounds.bottom - containerRect.bottom;
                        }
                        if (containerRect.top < clipBounds.top) {
                            translationY = clipBounds.top - containerRect.top;
                        }
                        int translationX = 0;
                        if (containerRect.right > clipBounds.right) {
                            translationX += clipBounds.right - containerRect.right;
                        }
                        if (containerRect.left < clipBounds.left) {
                            translationX = clipBounds.left - containerRect.left;
                        }
                        containerRect.offset(translationX, translationY);
                    }
                    // How far the fitted rectangle sits from the below-left spot, (-40, -60) in
                    // the example; these offsets feed the x or y of each placement below.
                    Point offsetForEvent = new Point(containerRect.left - rect.left, containerRect.top - rect.top);
                    int directions = popupWindow.positionFlags;
                    // Try each preferred side until the popup fits on screen
                    do {
                        // A side is used only if the popup clears the frame edge on that side; the
                        // first fit shows the popup and returns. The site mode passed for each
                        // side is 3 minus the side number.
                        int side = directions & 3;
                        PopupBackgroundView backgroundView2 = popupWindow.backgroundView;
                        switch (side) {
                            // Above: the popup is lifted by its own height plus the icon's, since
                            // drop-down offsets are measured from the icon's bottom-left corner.
                            case 0:
                                if (y - height2 > clipBounds.top) {
                                    backgroundView2.setSiteMode(3);
                                    backgroundView2.setOffset(dispatchPoint.x - offsetForEvent.x);
                                    popupWindow.showAsDropDown(view, offsetForEvent.x, (-height) - height2);
                                    return;
                                }
                                break;
                            // Left of the icon, shifted vertically by the fitted rectangle's y
                            // offset.
                            case 1:
                                if (x - width2 > clipBounds.left) {
                                    backgroundView2.setSiteMode(2);
                                    backgroundView2.setOffset(-dispatchPoint.y - offsetForEvent.y);
                                    popupWindow.showAsDropDown(view, -width2, offsetForEvent.y);
                                    return;
                                }
                                break;
                            // Right of the icon, with the same vertical shift as the left side.
                            case 2:
                                if (x + width + width2 < clipBounds.right) {
                                    backgroundView2.setSiteMode(1);
                                    backgroundView2.setOffset(-dispatchPoint.y - offsetForEvent.y);
                                    popupWindow.showAsDropDown(view, width, offsetForEvent.y);
                                    return;
                                }
                                break;
                            // Below, also moved left by a quarter of the popup width. In the
                            // example the x offset is -40 - 30 = -70, and setOffset receives 20 +
                            // 70 = 90.
                            case 3:
                                if (i5 + height2 < clipBounds.bottom) {
                                    backgroundView2.setSiteMode(0);
                                    backgroundView2.setOffset(dispatchPoint.x - (offsetForEvent.x - (width2 / 4)));
                                    popupWindow.showAsDropDown(view, offsetForEvent.x - (width2 / 4), 0);
                                    return;
                                }
                                break;
                        }
                        // Drops the side just tried. Once directions reaches 0, the loop runs once
                        // more and checks the above side again, then returns without showing the
                        // popup if nothing fit.
                        if (directions > 0) {
                            directions >>= 2;
                        } else {
                            return;
                        }
                    } while (directions >= 0);
                }
            } else {
                // A row tap opens the browser on this bookmark's url and finishes the bookmark
                // screen, so it is removed from the back stack.
                int adapterPosition2 = getBindingAdapterPosition();
                if (adapterPosition2 >= 0 && adapterPosition2 < BookmarkAdapter.this.getItemCount() && BookmarkAdapter.this.editListener != null) {
                    BookmarkItem item2 = BookmarkAdapter.this.getItem(adapterPosition2);
                    WebBrowserBookmarkActivity activity = (WebBrowserBookmarkActivity) BookmarkAdapter.this.activity;
                    Intent intent = new Intent(activity, WebBrowserActivity.class);
                    intent.putExtra("url", item2.url);
                    safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(activity, intent);
                    activity.finish();
                }
            }
        }


        /**
         * Logs the call, then starts the activity; a null intent is logged and skipped.
         */
        public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context context, Intent intent) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
            if (intent == null) {
                return;
            }
            context.startActivity(intent);
        }

        /**
         * Returns false on every path, so the long press is never consumed and is reported as
         * unhandled.
         */
        public final boolean onLongClick(View view) {
            int adapterPosition = getBindingAdapterPosition();
            if (adapterPosition >= 0 && adapterPosition < BookmarkAdapter.this.getItemCount() && BookmarkAdapter.this.editListener != null) {
                BookmarkAdapter.this.getItem(adapterPosition);
                return false;
            }
            return false;
        }
    }

    /**
     * Has no methods. Row clicks are handled only while a listener is set.
     */
    public interface BookmarkEditListener {

    }
}
