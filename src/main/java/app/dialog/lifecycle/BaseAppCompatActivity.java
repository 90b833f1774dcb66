package app.dialog.lifecycle;

/**
 * Common base of the app's AppCompat screens: dialog hosting, locale and task retention come from
 * {@link ThinkActivity}.
 */
public abstract class BaseAppCompatActivity extends ThinkActivity {
}
