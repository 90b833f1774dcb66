/*
 * Runs the game booster end to end under Robolectric. A fake game with a launcher intent filter is
 * registered, and the booster screen is reached through the feature jump router. The game is then
 * added from the add-game list, and the booster's own list must show it. Tapping the listed game
 * starts the boost animation, which must go on to open the game; a new intent sends it to a second
 * game instead. Backing out then shows the shortcut dialog, whose Create button pins a shortcut so
 * that the next back press finishes. One main activity is shared throughout, and each step reads
 * the activities the step before it started, so the order matters.
 */
package clean.lib.selmemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import app.base.FeatureJumpRouter;
import clean.lib.common.ScreenDriver;
import com.velvotra.core.AdManager;
import app.remoteconfig.RemoteConfigHelper;
import app.selmemex.GameAppStore;
import clean.lib.selmemex.model.GameApp;
import clean.lib.selmemex.ui.activity.AddGameActivity;
import clean.lib.selmemex.ui.activity.SelmeMexAnimActivity;
import clean.lib.selmemex.ui.activity.SelmeMexMainActivity;
import clean.lib.selmemex.ui.presenter.AddGamePresenter;
import fileexplorer.filemanager.ds.R;

@RunWith(RobolectricTestRunner.class)
public class GameBoosterTest {

    @Test
    public void aGameAddedFromTheListShowsOnTheBoosterScreen() throws Exception {
        // Its package name, "com.example.racer", is what the add-game list is searched for further
        // down.
        ComponentName game = new ComponentName("com.example.racer", "com.example.racer.Main");
        // The MAIN/LAUNCHER filter added to this activity below is what the test expects to put
        // the game into the add-game list.
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(game);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(game, launcher);

        // Clears the store's static instance before any booster screen is built from it.
        GameAppStore.instance = null;
        // Runs main-looper work posted within the next simulated second before the readiness check
        // below.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The remote config tells the app only once per process that it is ready (then the ads are
        // set up): this test's Application hears it too.
        if (AdManager.getInstance().adSdkSettings == null) {
            // Clearing the flag before calling onReady lets its once-per-process work run again.
            RemoteConfigHelper.initialized = false;
            RemoteConfigHelper.onReady(false);
        }
        // A bare activity acts as the caller of the router; the activity it then starts is the
        // booster's main screen.
        Activity host = Robolectric.buildActivity(Activity.class).create().get();
        // The "game_assistant" value of "to_feature" selects the booster, and the pinned shortcut
        // is later checked to carry the same value.
        FeatureJumpRouter.jumpToTargetActivityIfNeeded(host,
                new Intent("jump_feature").putExtra("to_feature", "game_assistant"));
        SelmeMexMainActivity main = Robolectric.buildActivity(SelmeMexMainActivity.class,
                shadowOf(host).getNextStartedActivity()).create().start().postCreate(null).resume().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The add entry shows its words on the laid-out screen.
        ScreenDriver.layOut(main.findViewById(android.R.id.content));
        TextView addGames = main.findViewById(R.id.rl_add_game).findViewById(R.id.tv_title);
        assertEquals("Add games", addGames.getText().toString());
        // Positive heights after layout show that the add entry and the empty view are both
        // visible while no game is stored.
        assertTrue(addGames.getHeight() > 0);
        assertTrue(main.emptyView.getHeight() > 0);
        main.findViewById(R.id.rl_add_game).performClick();

        Intent addIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(AddGameActivity.class.getName(), addIntent.getComponent().getClassName());
        AddGameActivity add = Robolectric.buildActivity(AddGameActivity.class, addIntent)
                .create().start().postCreate(null).resume().get();
        // Both background tasks of this presenter are awaited with get() below, and the looper is
        // then idled so that their results reach the screen.
        AddGamePresenter presenter = (AddGamePresenter) add.presenterDelegate.getPresenter();
        presenter.loadTask.get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = add.findViewById(R.id.rv_apps);
        ScreenDriver.layOut(list);
        // row stays -1 if the racer is missing, so findViewByPosition(-1) returns null and the
        // assertNotNull below fails.
        int row = -1;
        for (int i = 0; i < add.adapter.apps.size(); i++) {
            if (add.adapter.apps.get(i).packageName.equals("com.example.racer")) row = i;
        }
        View item = list.getLayoutManager().findViewByPosition(row);
        assertNotNull(item);
        item.findViewById(R.id.btn_add).performClick();
        // Blocks until the add task has finished before the store is read.
        presenter.addTask.get();
        ShadowLooper.idleMainLooper();

        ArrayList<GameApp> stored = GameAppStore.getInstance(add).loadGames();
        assertEquals(1, stored.size());
        assertEquals("com.example.racer", stored.get(0).packageName);
        // An index of -1 means the stored game has left the add list.
        assertEquals(-1, add.adapter.apps.indexOf(stored.get(0)));

        // The booster list reloads off the main thread, so the loop below polls for it.
        main.onGameListChanged();
        // Polls at most 100 times, 20 ms apart, which is about two seconds of wall time, and stops
        // as soon as the adapter holds games.
        for (int i = 0; i < 100 && (main.gameAdapter.apps == null || main.gameAdapter.apps.isEmpty()); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(stored, main.gameAdapter.apps);

        // A tap on the game plays the boost animation, then opens the game.
        RecyclerView games = main.findViewById(R.id.rv_games);
        ScreenDriver.layOut(games);
        games.getLayoutManager().findViewByPosition(0).findViewById(R.id.btn_add).performClick();
        Intent animIntent = shadowOf(main).getNextStartedActivity();
        SelmeMexAnimActivity anim = Robolectric.buildActivity(SelmeMexAnimActivity.class, animIntent)
                .create().start().postCreate(null).resume().get();
        // The animation's file is parsed off the main thread: the game opens once it has played.
        ScreenDriver.waitFor(() -> anim.lottieView.getComposition() != null);
        ScreenDriver.layOut(anim.findViewById(android.R.id.content));
        assertTrue(anim.lottieView.getHeight() > 0 && anim.percentageText.getHeight() > 0);
        // Three simulated seconds are enough for the boost to finish and start the game.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(game, shadowOf(anim).getNextStartedActivity().getComponent());
        // A new intent naming another game boosts and opens that game.
        ComponentName chess = new ComponentName("com.example.chess", "com.example.chess.Main");
        // The "start_game_app" extra carries the GameApp to boost next, here built from the chess
        // component.
        anim.onNewIntent(new Intent().putExtra("start_game_app",
                new GameApp(chess.getPackageName(), chess.getClassName())));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(chess, shadowOf(anim).getNextStartedActivity().getComponent());

        // Leaving with a game listed offers its shortcut: "Create" pins one that opens the
        // booster, and leaving does not offer it again.
        main.findViewById(R.id.th_title_bar_back).performClick();
        ShadowLooper.idleMainLooper();
        // The dialog is looked up by the tag under which it was shown.
        DialogFragment prompt = (DialogFragment) main.getSupportFragmentManager()
                .findFragmentByTag("SuggestCreateGameShortcutDialogFragment");
        View content = prompt.getDialog().getWindow().getDecorView();
        TextView cancel = content.findViewById(R.id.btn_cancel);
        assertEquals("Cancel", cancel.getText().toString());
        // The message is the first child of the layout that also holds the Cancel button.
        assertEquals(main.getString(R.string.desc_suggest_create_game_shortcut),
                ((TextView) ((ViewGroup) cancel.getParent()).getChildAt(0)).getText().toString());
        TextView create = content.findViewById(R.id.btn_create);
        assertEquals("Create", create.getText().toString());
        create.performClick();
        List<ShortcutInfo> pinned = main.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());
        assertEquals("game_assistant", pinned.get(0).getIntent().getStringExtra("to_feature"));
        // After Create the flag reads false even though the default passed is true, which is why
        // the second back press does not show the dialog again.
        assertFalse(main.getSharedPreferences("game_assistant", 0).getBoolean("should_create_game_shortcut", true));
        main.findViewById(R.id.th_title_bar_back).performClick();
        assertTrue(main.isFinishing());
    }
}
