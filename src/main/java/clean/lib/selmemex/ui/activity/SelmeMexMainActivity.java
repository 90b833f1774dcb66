/*
 * Runs the game boost screen: a game list with an empty view, an add-game row, a create-shortcut
 * menu item and a native ad handle that lives as long as the activity. onCreate builds the views
 * and adapter, writes two preference flags and creates the ad presenter. onStart asks the
 * presenter to reload the list and shows an interstitial, and onGameListChanged triggers the same
 * reload. Pressing back first checks a preference and the current list, and may show a dialog that
 * suggests a shortcut instead of leaving. A second nested dialog asks the user to confirm the
 * removal of the one game passed in its arguments.
 */
package clean.lib.selmemex.ui.activity;

import com.welvelix.common.ui.dialog.BaseDialogFragment;
import app.clean.ui.ActionClickListener2;
import app.clean.ui.ActionClickListener4;
import app.clean.ui.DialogClickHandler;

import mvp.RequiresPresenter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.click.ButtonClickHandler;
import app.ads.CommonUtils;
import ads.mediation.AdMarker;
import app.ui.BaseActivity2;
import app.ui.callbacks.DispatchingCallback;
import app.scan.view.AppUninstallView;
import app.scan.view.JunkResultView;
import app.diary.handlers.MultiPurposeListener;
import app.core.Logger2;
import app.constants2.JumpIntentLog;
import selmemex.listeners.NonScrollingLayoutManager;
import selmemex.listeners.TouchAnimationListener;

import clean.lib.selmemex.model.GameApp;
import clean.lib.selmemex.ui.presenter.SelmeMexMainPresenter;

import com.velvotra.core.AdManager;
import com.welvelix.common.ui.dialog.BaseDialogFragment.ThinkDialogFragment;
import com.welvelix.common.ui.view.TitleBar;

import fileexplorer.filemanager.ds.R;

import adapter.GameAppListAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

@RequiresPresenter(SelmeMexMainPresenter.class)
public class SelmeMexMainActivity extends BaseActivity2<AppUninstallView> implements JunkResultView,
        AdMarker {
    public static final Logger2 TAG = new Logger2("SelmeMexMainActivity");

    /**
     * Its apps list is replaced by showGames and read by showShortcutPromptIfNeeded to decide
     * whether to show the prompt.
     */
    public GameAppListAdapter gameAdapter;
    public View emptyView;
    /**
     * Created at the end of onCreate and released in onDestroy.
     */
    public AdManager.NativeAdPresenter adHandle;

    @Override
    public final void showGames(ArrayList apps) {
        // The list must be non-null. An empty list shows the empty view, and the list is still
        // handed to the adapter, so any old rows are cleared.
        if (apps.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        gameAdapter.apps = apps;
        gameAdapter.notifyDataSetChanged();
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void onGameListChanged() {
        // The same reload that onStart runs.
        presenterDelegate.getPresenter().loadGameList();
    }

    @Override
    public final void onBackPressed() {
        // The prompt method returns true only when it showed no dialog, so back closes the screen
        // normally in that case. Otherwise the screen stays open behind the dialog.
        if (showShortcutPromptIfNeeded()) {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_game_assistant_main);

        TitleBar titleBar = findViewById(R.id.title_bar);
        ArrayList<TitleBar.MenuItem> titleCustomViewConfigs = new ArrayList<>();
        // The only menu item in the title bar, shown with the create-shortcut text.
        titleCustomViewConfigs.add(new TitleBar.MenuItem(new TitleBar.MenuIcon(),
                new TitleBar.MenuText(R.string.desc_create_game_shortcut),
                new MultiPurposeListener(this, 8)));
        TitleBar.TitleBarConfigure configure = titleBar.getConfigure();
        configure.setTitle(R.string.title_game_boost);
        // The list is set straight on the title bar, before apply is called.
        configure.titleBar.menuItems = titleCustomViewConfigs;
        configure.setBackVisible(true);
        configure.setBackClickListener(new ButtonClickHandler(this, 18));
        configure.apply();

        View rlAddGame = findViewById(R.id.rl_add_game);
        rlAddGame.setOnTouchListener(new TouchAnimationListener(0));
        rlAddGame.setOnClickListener(new ActionClickListener2(this, 10));

        RecyclerView rvApp = findViewById(R.id.rv_games);
        rvApp.setLayoutManager(new NonScrollingLayoutManager(this, 1));
        gameAdapter = new GameAppListAdapter(this);
        // Field initializers run when the activity is constructed, so adapterListener is already
        // non-null here even though it is declared later in the class.
        gameAdapter.listener = adapterListener;
        rvApp.setAdapter(gameAdapter);

        emptyView = findViewById(R.id.ll_emptyView);

        // The preference writes are applied asynchronously. The first writes true under
        // has_opened_game_assistant.
        SharedPreferences prefs = getSharedPreferences("game_assistant", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs == null ? null : prefs.edit();
        if (editor != null) {
            editor.putBoolean("has_opened_game_assistant", true);
            editor.apply();
        }

        // The same preference file is opened again to write false under should_remind_new_games,
        // with its own apply.
        prefs = getSharedPreferences("game_assistant", MODE_PRIVATE);
        editor = prefs == null ? null : prefs.edit();
        if (editor != null) {
            editor.putBoolean("should_remind_new_games", false);
            editor.apply();
        }

        getIntent();
        Logger2 jumpLog = JumpIntentLog.logger;

        AdManager adManager = AdManager.getInstance();
        // The handle is kept in a field so onDestroy can destroy it.
        adHandle = adManager.createNativeAdPresenter(new DispatchingCallback(this, 4));
    }

    @Override
    public final void onDestroy() {
        // It is released before super.onDestroy, while the activity is still intact.
        if (adHandle != null) {
            adHandle.destroy();
        }
        super.onDestroy();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // This runs each time the screen becomes visible again, so the list is reloaded after the
        // user returns from other screens.
        presenterDelegate.getPresenter().loadGameList();
        getIntent();
        Logger2 jumpLog = JumpIntentLog.logger;
        // Shows an interstitial under the placement key "I_SelmeMex" on every start.
        CommonUtils.showInterstitialAd(SelmeMexMainActivity.this, "I_SelmeMex", null);
    }

    /**
     * Returns true when the caller may go ahead with back. If the flag is unset it defaults to
     * true, so with three games the dialog is shown and false is returned. With a null or empty
     * list it returns true.
     */
    public final boolean showShortcutPromptIfNeeded() {
        SharedPreferences prefs = getSharedPreferences("game_assistant", MODE_PRIVATE);
        // A null preference object counts as if the flag were true.
        boolean shouldCreateShortcut = prefs == null || prefs.getBoolean("should_create_game_shortcut", true);
        if (shouldCreateShortcut && gameAdapter.apps != null && gameAdapter.apps.size() > 0) {
            int dialogId = SuggestCreateGameShortcutDialogFragment.SUGGEST_DIALOG_ID;
            Bundle args = new Bundle();
            // The dialog reads this key into cancelFinish and falls back to false when the key is
            // absent.
            args.putBoolean("shud_cancel_finish", true);
            SuggestCreateGameShortcutDialogFragment fragment = new SuggestCreateGameShortcutDialogFragment();
            fragment.setArguments(args);
            // The dialog is shown under the fragment's class name as its tag.
            fragment.showSafely(this, "SuggestCreateGameShortcutDialogFragment");
            return false;
        }
        return true;
    }

    public static class SuggestCreateGameShortcutDialogFragment
            extends ThinkDialogFragment<SelmeMexMainActivity> {
        public static final int SUGGEST_DIALOG_ID;
        /**
         * True when the dialog was opened from the back-press prompt, which passes the flag in its
         * arguments.
         */
        public boolean cancelFinish;

        static {
            SUGGEST_DIALOG_ID = 0;
        }

        @NonNull
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            BaseBundle args = getArguments();
            if (args != null) {
                cancelFinish = args.getBoolean("shud_cancel_finish", false);
            }

            // Inflated without a parent, because the dialog builder takes the view as its custom
            // content.
            View customContent = View.inflate(getContext(), R.layout.dialog_suggest_create_game_assistant_shortcut, null);
            Button btnCancel = customContent.findViewById(R.id.btn_cancel);
            Button btnCreate = customContent.findViewById(R.id.btn_create);
            btnCancel.setOnClickListener(new ActionClickListener4(this, 8));
            btnCreate.setOnClickListener(new androidx.mediarouter.app.nvJULBLc_2(this, 9));

            BaseDialogFragment.DialogBuilder dialogBuilder = new BaseDialogFragment.DialogBuilder(getContext());
            dialogBuilder.titleVisibility = 8;
            // The inflated layout, with its own cancel and create buttons, forms the dialog body.
            dialogBuilder.customView = customContent;
            return dialogBuilder.create();
        }
    }

    /**
     * Implements no callbacks of its own; it gives the adapter a non-null listener that leads back
     * to this screen.
     */
    public final GameAppListAdapter.GameAppListener adapterListener = new GameAppListenerImpl(this);

    public static final class GameAppListenerImpl implements GameAppListAdapter.GameAppListener {
        /**
         * Set once in the constructor and never changed.
         */
        public final SelmeMexMainActivity mainActivity;

        public GameAppListenerImpl(SelmeMexMainActivity mainActivity) {
            this.mainActivity = mainActivity;
        }
    }

    /**
     * Asks the user to confirm removing one game, which is read from the "key_file_info" argument.
     */
    public static final class ConfirmRemoveGameDialogFragment
            extends ThinkDialogFragment<SelmeMexMainActivity> {
        public static final int REMOVE_DIALOG_ID;
        public GameApp game;
        public HashSet<GameApp> selectedGames;

        static {
            REMOVE_DIALOG_ID = 0;
        }

        @NonNull
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle bundle = getArguments();
            if (bundle != null) {
                game = bundle.getParcelable("key_file_info");
                bundle.getInt("key_adapter_position");
                // The single game is wrapped in a new one-element set each time the dialog is
                // created.
                selectedGames = new HashSet<>();
                selectedGames.add(game);
            }

            BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(getActivity());
            // The game's label is the dialog title, so the user sees which game will be removed.
            builder.title = game.getAppLabel(getContext());
            builder.setMessage(R.string.text_game_removal_confirm);
            builder.setPositiveButton(R.string.confirm, new DialogClickHandler(this, 5));
            // The cancel button has a null listener, so it only closes the dialog.
            builder.setNegativeButton(R.string.cancel, null);

            return builder.create();
        }

        @Override
        public final void onStart() {
            // super.onStart shows the dialog, and only after that can getButton return the real
            // button.
            super.onStart();
            Context applicationContext = getContext();
            // getContext is null once the fragment is detached, and then the color change is
            // skipped.
            if (applicationContext != null) {
                AlertDialog dialog = (AlertDialog) getDialog();
                Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                negativeButton.setTextColor(ContextCompat.getColor(applicationContext, R.color.th_text_gray));
            }
        }
    }
}
