/*
 * Builds a single-choice language list with one row for each entry in languageCodes. The row for
 * the code stored under "language" in the "main" preferences is pre-checked. The position of each
 * row is its index in the array, so the array order also fixes which row is checked. Every row
 * reports clicks to one shared DispatchingCallback.
 */
package clean.lib.main.ui.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageView;

import com.welvelix.common.ui.torvetor.TorveTor;
import com.welvelix.common.ui.view.TitleBar;

import app.torvetor.TextSelectionItemView;
import app.torvetor.SingleChoiceAdapter;

import fileexplorer.filemanager.ds.R;

import java.util.ArrayList;

import app.core.Logger2;
import app.ui.BaseActivity2;
import presenter.BasePresenter;
import app.ui.callbacks.DispatchingCallback;
import handlers.ActionClickListener;
import app.prefs.LocaleUtils;
import app.main.AppPrefs;

public class ChooseLanguageActivity extends BaseActivity2<BasePresenter> {

    public static final Logger2 logger = new Logger2("ChooseLanguageActivity");

    /**
     * Index 0 is null and stays checked when no code is stored or the stored code is not in this
     * array.
     */
    public static final String[] languageCodes = new String[]{
            null,
            "en",
            "ar",
            "bg",
            "cs",
            "da",
            "de",
            "el",
            "es",
            "fi",
            "fr",
            "hi",
            "hu",
            "in",
            "it",
            "ja",
            "kk",
            "ko",
            "ms",
            "my",
            "nl",
            "no",
            "pl",
            "pt",
            "ro",
            "ru",
            "sk",
            "sr",
            "sv",
            "th",
            "tr",
            "uk",
            "vi",
            "zh",

            // zh_TW Traditional Chinese in Taiwan
            "zh_TW",

            "zh_HK"
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_choose_language);

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.TitleBarConfigure configure = titleBar.getConfigure();
        configure.setTitle(R.string.change_language);
        configure.setBackClickListener(new ActionClickListener(this, 16));
        configure.apply();


        ArrayList itemList = new ArrayList<>();

        for (int i = 0; i < languageCodes.length; i++) {
            String languageText = LocaleUtils.getLanguageName(this, languageCodes[i]);
            // In debug mode each non-null code is added in braces after its label, for example
            // "{fr}"; the null row keeps its plain label.
            if (AppPrefs.isDebugEnabled(this)) {
                if (languageCodes[i] != null) {
                    languageText = languageText + " {" + languageCodes[i] + "}";
                }

            }
            TextSelectionItemView textSelectionItemView =
                    new TextSelectionItemView(this, i, languageText);
            ImageView imageView = textSelectionItemView.findViewById(R.id.th_iv_checked);
            imageView.setColorFilter(getColor(R.color.colorPrimary));
            // The listener field is an instance initializer, so it is already set before onCreate
            // runs.
            textSelectionItemView.setThinkItemClickListener(itemClickListener);

            itemList.add(textSelectionItemView);
        }

        TorveTor torveTor = findViewById(R.id.tlv_language);

        String pickedLanguageCode = null;
        SharedPreferences sp = getSharedPreferences("main", MODE_PRIVATE);
        if (sp != null) {
            pickedLanguageCode = sp.getString("language", null);
        }
        int selectedItem = 0;
        if (pickedLanguageCode != null) {
            // The search starts at 1, so equals is never called on the null entry. For example, a
            // stored "fr" gives selectedItem 10, and an unknown code leaves 0.
            for (int i = 1; i < languageCodes.length; i++) {
                if (languageCodes[i].equals(pickedLanguageCode)) {
                    selectedItem = i;
                    break;
                }
            }
        }

        SingleChoiceAdapter adapter = new SingleChoiceAdapter(itemList);

        // The checked position is set before the adapter is attached, so the list first appears
        // with it checked.
        adapter.checkedPosition = selectedItem;

        torveTor.setAdapter(adapter);
    }

    public final DispatchingCallback itemClickListener = new DispatchingCallback(this, 5);
}
