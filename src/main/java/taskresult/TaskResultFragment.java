/*
 * Shows the result screen after a task finishes: a title bar, a success message, a transition
 * overlay placed where the caller's result image was, and a column of suggestion cards.
 * newInstance packs the source code, the texts, an optional ad presenter key and the image's
 * screen y into arguments, which onCreate unpacks into fields before onViewCreated builds the
 * views. Cards are chosen by source code and toolbar state, given background colors, optionally
 * preceded by an ad card, and turned into card views. Those views are kept in the container's
 * items list so onDestroyView can release them. One main-looper handler carries both the delayed
 * post and the first-start post.
 */
package taskresult;

import app.clean.ui.CallbackDispatcher;

import app.cards.AdCardView;
import app.cards.BaseCardView;
import app.cards.ItemListLayout;
import app.cards.MessageCardView;

import app.core.Logger2;

import app.result.ImageItem;

import settings.SettingsItemClickHandler;

import app.toolbar.ToolbarSettings;

import app.toolbar2.ContextHolder;

import app.ui.click.ButtonClickHandler;

import app.util.DensityUtils;
import app.util.DeviceUtils;
import app.util.FileUtils;
import app.util.StringUtils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Property;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.welvelix.common.ui.view.TitleBar;

import fileexplorer.filemanager.ds.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import store.model.BaseItem;
import store.model.ItemStyle;
import store.model.StringHolder;
import store.model.TextItem;

public class TaskResultFragment extends Fragment {

    public static final Logger2 LOG = Logger2.forClass(TaskResultFragment.class);

    public String title;
    public String message;
    public Handler handler;
    public ItemListLayout cardContainer;
    public ImageView resultIcon;
    public TextView resultMessage;
    public View transitionBg;
    public ImageView transitionOkIcon;
    public TextView transitionResultMessage;
    /**
     * Which task produced the result; the values 1, 7, 11 and 100 change which cards are built or
     * how they look.
     */
    public int source;
    /**
     * Handed to the card controller, whose own presenter string decides whether an ad card is
     * shown.
     */
    public String adPresenterStr;
    /**
     * Screen y of the caller's result image, captured in newInstance; it positions the transition
     * icon and text.
     */
    public int resultViewY;
    public boolean animationDone = false;
    /**
     * Cleared on the first onStart, so its post runs once per fragment instance rather than on
     * every return to the foreground.
     */
    public boolean firstStart = true;
    /**
     * Set only when the attaching context implements Host, and cleared again in onDetach.
     */
    public TaskResultFragment.Host host;

    public interface Listener {
        void onTransitionDone();
    }

    public interface Host {

        ArrayList getMenuItems();

        /**
         * Title bar menu actions stay hidden unless a host overrides this.
         */
        default boolean shouldShowTitleBarAction() {
            return false;
        }
    }

    /**
     * Reads the image view's screen position at call time, so the view should already be laid out
     * on screen. The ad key is stored only when given, so a missing key reads back as null.
     */
    public static TaskResultFragment newInstance(int source, ImageItem resultHolder, @Nullable StringHolder adPresenterKey, ImageView resultImageView) {
        TaskResultFragment fragment = new TaskResultFragment();
        Bundle args = new Bundle();
        args.putInt("source", source);
        args.putString("title", (String) resultHolder.title);
        args.putString("message", (String) resultHolder.message);
        if (adPresenterKey != null) {
            args.putString("ad_presenter_str_native_top_card", adPresenterKey.value);
        }
        int[] locations = new int[2];
        resultImageView.getLocationOnScreen(locations);
        args.putInt("result_view_y", locations[1]);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof Host) {
            host = (Host) context;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler(Looper.getMainLooper());
        Bundle args = getArguments();
        if (args != null) {
            // Defaults cover only missing keys: source falls back to 1, which also skips the
            // storage card, and y falls back to 0. Without any arguments the fields keep their
            // Java defaults.
            source = args.getInt("source", 1);
            title = args.getString("title");
            message = args.getString("message");
            adPresenterStr = args.getString("ad_presenter_str_native_top_card");
            resultViewY = args.getInt("result_view_y", 0);
        }
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_task_result, container, false);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TitleBar titleBar = getView().findViewById(R.id.title_bar);
        TitleBar.TitleBarConfigure configure = titleBar.getConfigure();
        configure.setTitle(title);
        // Without a host the title bar gets an empty menu and its actions stay hidden.
        List menuItem = host == null ? Collections.emptyList() : host.getMenuItems();
        titleBar.menuItems = menuItem;
        boolean showTitleBarAction = host != null && host.shouldShowTitleBarAction();
        titleBar.menuItemsVisible = showTitleBarAction;
        configure.setBackClickListener(new ButtonClickHandler(this, 13));
        titleBar.backgroundColor = getResources().getColor(R.color.colorPrimary, getContext().getTheme());
        titleBar.titleTextColor = Color.WHITE;
        configure.apply();

        View fragmentView = getView();
        Context context = getContext();

        resultIcon = fragmentView.findViewById(R.id.iv_result_icon);
        resultIcon.setImageResource(R.drawable.ic_vector_hollow_success);

        resultMessage = fragmentView.findViewById(R.id.tv_result_message);
        resultMessage.setText(message);
        // The same text is shown by the transition overlay below, while this copy stays invisible.
        resultMessage.setVisibility(View.INVISIBLE);

        LinearLayout cardsLayout = fragmentView.findViewById(R.id.ll_cards);
        // The card column is created in code and placed inside ll_cards; cardContainer keeps a
        // reference to it for onDestroyView.
        ItemListLayout itemListLayout = new ItemListLayout(context, null, 0);
        itemListLayout.setOrientation(LinearLayout.VERTICAL);
        cardContainer = itemListLayout;
        cardsLayout.addView(itemListLayout);

        ItemListLayout container = cardContainer;
        int cardSource = source;
        String presenterStr = adPresenterStr;
        Context containerContext = container.getContext();
        // Cards are only built while the hosting activity is still alive
        boolean canShowCards = containerContext != null;
        if (containerContext instanceof Activity) {
            Activity activity = (Activity) containerContext;
            // A finishing or destroyed activity skips card building and leaves items null; a null
            // context skips it as well.
            if (activity.isFinishing() || activity.isDestroyed()) {
                canShowCards = false;
            }
        }
        if (canShowCards) {
            Context cardContext = container.getContext();
            TaskResultCardController controller = new TaskResultCardController(cardContext, cardSource, presenterStr);
            ArrayList<BaseItem> cards = new ArrayList<>();
            // Storage card, built for every source except 1.
            if (cardSource != 1) {
                ItemStyle card = new ItemStyle();
                card.iconRes = R.drawable.ic_vector_task_result_card_icon_mireria;
                card.subtitle = cardContext.getString(R.string.storage_space);
                FileUtils.StorageInfo storageInfo = FileUtils.getStorageInfo(Environment.getExternalStorageDirectory()
                        .getAbsolutePath());
                long totalSize = storageInfo.totalSize;
                // Used space is total minus free, and height holds the used percentage. For
                // example, 64 GB total with 8 GB free gives 56 * 100 / 64 = 87; that is at least
                // 85, so the orange color is chosen. A zero total yields 0 instead of dividing by
                // zero.
                long usedSize = totalSize - storageInfo.freeSize;
                String usedSizeStr = StringUtils.formatSize(1, usedSize);
                String totalSizeStr = StringUtils.formatSize(1, totalSize);
                card.height = totalSize == 0L ? 0 : (int) (usedSize * 100L / totalSize);
                card.textSize = ContextCompat.getColor(cardContext,
                        card.height >= 85 ? R.color.progress_foreground_orange : R.color.colorPrimary);
                card.width = ContextCompat.getColor(cardContext, R.color.progress_background);
                card.enabled = true;
                card.hint = String.format(Locale.US, "%s / %s", usedSizeStr, totalSizeStr);
                card.label = cardContext.getString(R.string.clean);
                // The same click handler object is stored as both handler and action.
                card.handler = card.action = new SettingsItemClickHandler(controller, 7);
                card.viewType = 2;
                cards.add(card);
            }
            // The toolbar card appears only while the notification toolbar is off.
            if (!ToolbarSettings.isToolbarEnabled(ContextHolder.getInstance(cardContext).appContext)) {
                ItemStyle card = new ItemStyle();
                card.iconRes = R.drawable.ic_vector_task_result_card_icon_notification_toolbar;
                card.subtitle = cardContext.getString(R.string.title_toolbar);
                card.hint = cardContext.getString(R.string.enable_toolbar_desc);
                card.label = cardContext.getString(R.string.enable);
                card.handler = card.action = new androidx.core.view.nvJULBLc_2(controller, 9);
                card.viewType = 2;
                cards.add(card);
            }
            // The app manager card is skipped for source 11, and the similar photos card for
            // source 7.
            if (cardSource != 11) {
                ItemStyle card = new ItemStyle();
                card.iconRes = R.drawable.ic_vector_task_result_card_icon_appmanager;
                card.subtitle = cardContext.getString(R.string.title_app_manager);
                card.hint = cardContext.getString(R.string.check_app_memory_desc);
                card.label = cardContext.getString(R.string.check);
                card.handler = card.action = new androidx.core.view.inputmethod.PmWuSOdO_2(controller, 3);
                card.viewType = 2;
                cards.add(card);
            }
            if (cardSource != 7) {
                ItemStyle card = new ItemStyle();
                card.iconRes = R.drawable.ic_vector_task_result_card_icon_similar_photos;
                card.subtitle = cardContext.getString(R.string.title_similar_photos);
                card.hint = cardContext.getString(R.string.card_message_check_similar_photos);
                card.label = cardContext.getString(R.string.check);
                card.handler = card.action = new CallbackDispatcher(controller, 3);
                card.viewType = 2;
                cards.add(card);
            }
            ArrayList<BaseItem> preferredCards = new ArrayList<>();
            ArrayList<BaseItem> otherCards = new ArrayList<>();
            // Every card built above has view type 2, so all of them go into otherCards.
            for (BaseItem card : cards) {
                if (card.viewType == 1) {
                    preferredCards.add(card);
                    continue;
                }
                otherCards.add(card);
            }
            // At most two preferred cards, then filled up to four with the others
            ArrayList<BaseItem> shownCards = TaskResultCardController.pickCards(2, preferredCards);
            shownCards.addAll(TaskResultCardController.pickCards(4 - shownCards.size(), otherCards));
            // colorIndex advances only for ItemStyle cards and cycles through five background
            // colors, so a sixth styled card would wrap back to the first color.
            int colorIndex = 0;
            for (BaseItem card : shownCards) {
                if (card instanceof ItemStyle) {
                    ((ItemStyle) card).backgroundColor = (new int[]{ContextCompat.getColor(cardContext,
                            R.color.card_bg_color_1), ContextCompat.getColor(cardContext, R.color.card_bg_color_2),
                            ContextCompat.getColor(cardContext, R.color.card_bg_color_3),
                            ContextCompat.getColor(cardContext, R.color.card_bg_color_4),
                            ContextCompat.getColor(cardContext, R.color.card_bg_color_5)})[colorIndex % 5];
                    colorIndex++;
                }
            }
            String controllerPresenterStr = controller.adPresenterStr;
            // The ad card is inserted first, after coloring, so it takes no color slot. It is left
            // out for source 100 and when the controller has no presenter string.
            if (!TextUtils.isEmpty(controllerPresenterStr) && cardSource != 100) {
                shownCards.add(0, new TextItem(controllerPresenterStr));
            }
            if (cardSource == 100) {
                // With source 100 every styled card is drawn bold.
                shownCards.forEach(new CardMarker());
            }
            // Clearing both the views and the items list keeps items matching exactly the card
            // views added below.
            container.removeAllViews();
            container.items = new ArrayList<>();
            Context viewContext = container.getContext();
            for (BaseItem card : shownCards) {
                BaseCardView cardView;
                if (card instanceof TextItem) {
                    AdCardView adCardView = new AdCardView(viewContext);
                    adCardView.setData((TextItem) card);
                    cardView = adCardView;
                } else if (card instanceof ItemStyle) {
                    MessageCardView messageCardView = new MessageCardView(viewContext, null, 0);
                    messageCardView.setData((ItemStyle) card);
                    cardView = messageCardView;
                } else {
                    cardView = null;
                }
                // Items of any other type get no view and are not added to items.
                if (cardView == null) {
                    continue;
                }
                // Full width and wrap-content height; only ad cards get an 8 dp margin above and
                // below.
                ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(-1, -2);
                if (cardView instanceof AdCardView) {
                    int margin = DensityUtils.dpToPx(8.0F);
                    params.setMargins(0, margin, 0, margin);
                }
                container.addView(cardView, params);
                // setup runs after addView, so the card view is already attached to the container.
                cardView.setup();
                // The last shown card drops its bottom line when it is a message card.
                if (shownCards.indexOf(card) + 1 == shownCards.size() && cardView instanceof MessageCardView) {
                    ((MessageCardView) cardView).setBottomLineVisible(false);
                }
                container.items.add(cardView);
            }
        }

        transitionBg = fragmentView.findViewById(R.id.v_transition_bg);
        transitionOkIcon = fragmentView.findViewById(R.id.iv_transition_ok);
        transitionResultMessage = fragmentView.findViewById(R.id.tv_transition_result_message);

        // The real icon stays hidden while the transition icon stands in for it.
        resultIcon.setVisibility(View.INVISIBLE);

        // The icon goes to the caller image's screen y minus the status bar height, and the
        // message 78 dp below that. For example, y 600 px with a 72 px status bar puts the icon at
        // 528.
        transitionOkIcon.setY(resultViewY - DeviceUtils.getStatusBarHeight(context));
        transitionResultMessage.setY(resultViewY - DeviceUtils.getStatusBarHeight(context) + DensityUtils.dpToPx(78));

        transitionResultMessage.setText(message);
        transitionResultMessage.setVisibility(View.VISIBLE);

        // Posts a task to the main looper that runs 1.5 seconds after the view is created.
        handler.postDelayed(new androidx.room.gngQmHsr_2(this, 7), 1500);
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (firstStart) {
            firstStart = false;
            // Posted rather than run directly, so it executes after onStart has returned.
            handler.post(new androidx.activity.ActivityTaskRunnable(this, 9));
        }
    }

    @Override
    public final void onDestroyView() {
        // items stays null when the cards were never built, for example if the activity was
        // finishing.
        if (cardContainer != null && cardContainer.items != null) {
            // Every card view added in onViewCreated is released before the view hierarchy is torn
            // down.
            for (BaseCardView view : (ArrayList<BaseCardView>) cardContainer.items) {
                view.release();
            }
        }
        super.onDestroyView();
    }

    @Override
    public final void onDetach() {
        // Drops the host reference so the fragment holds no context once detached.
        host = null;
        super.onDetach();
    }

    /**
     * Exposes a view's height as an animatable Property: get reads the measured height, and set
     * writes the layout height.
     */
    public static final class HeightProperty extends Property {

        @Override
        public final Object get(Object o) {
            return ((View) o).getHeight();
        }

        @Override
        public final void set(Object o, Object value) {
            View view = (View) o;
            view.getLayoutParams().height = ((Integer) value);
            // Reassigning the same params requests a new layout pass so the height change takes
            // effect.
            view.setLayoutParams(view.getLayoutParams());
        }

        public HeightProperty(Class type, String name) {
            super(type, name);
        }
    }
}
