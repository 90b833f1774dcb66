/*
 * Lets the user pick a security question and enter its answer for the app lock. The question comes
 * from the "app_lock" preferences, or is the first entry of the question array when none is
 * stored. The answer field is filled by decrypting the stored encrypted answer with
 * PasswordStore.saltValue. Tapping the question row opens ChooseQuestionDialogFragment, which
 * writes the chosen text back into questionView and empties the answer. Save and back are handled
 * by separate listeners. During first setup, shown by the "intent_is_init_app_lock" extra, a skip
 * button appears that continues to AppLockMainActivity.
 */
package clean.lib.applock.ui.activity;

import app.applock.SecurityQuestionSaveListener;
import app.applock.SecurityQuestionCloseListener;

import app.lock.PasswordStore;

import crypto.CryptoUtils;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.welvelix.common.ui.dialog.BaseDialogFragment;

import com.welvelix.common.ui.view.TitleBar;

import fileexplorer.filemanager.ds.R;

import java.util.ArrayList;
import java.util.List;

public class SecurityQuestionActivity extends BaseLockActivity {

    public static final int DEFAULT_FLAG;
    /**
     * Comes from the "intent_is_init_app_lock" extra; false when the screen is opened outside
     * setup.
     */
    public boolean isInitAppLock = false;

    public TextView questionView;

    public EditText answerInput;

    static {
        DEFAULT_FLAG = 0;
    }

    public static class ChooseQuestionDialogFragment extends BaseDialogFragment.ThinkDialogFragment<SecurityQuestionActivity> {
        @NonNull
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            int i = DEFAULT_FLAG;
            // Each item's id is its array index, so the which passed to the click listener maps
            // straight back to items.
            String[] questions = getContext().getResources().getStringArray(R.array.retrieve_pwd_questions);
            final List<BaseDialogFragment.ListItem> items = new ArrayList<BaseDialogFragment.ListItem>(questions.length);
            int index = 0;
            for(String question : questions){
                BaseDialogFragment.ListItem item = new BaseDialogFragment.ListItem(index,question);
                // The item at index 1 always starts checked, whatever question is currently shown.
                item.checked = index == 1;
                items.add(item);
                index++;
            }

            BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(getContext());
            builder.setTitle(R.string.question);

            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    // getActivity can be null if the fragment is detached; then the dialog is only
                    // dismissed.
                    SecurityQuestionActivity activity = (SecurityQuestionActivity) getActivity();
                    if (activity != null) {
                        String questionText = items.get(which).text;
                        activity.questionView.setText(questionText);
                        activity.answerInput.requestFocus();
                        // The old answer belonged to the previous question, so it is cleared.
                        activity.answerInput.setText(null);
                    }

                    ChooseQuestionDialogFragment.this.dismiss();
                }
            };

            builder.setItems(items, listener);

            return builder.create();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_applock_security_question);

        Intent intent = getIntent();
        this.isInitAppLock = intent.getBooleanExtra("intent_is_init_app_lock", false);

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.TitleBarConfigure configure = titleBar.getConfigure();
        configure.setTitle(R.string.title_set_security_question);
        configure.setBackClickListener(new SecurityQuestionCloseListener(this));
        configure.apply();

        findViewById(R.id.v_question).setOnClickListener(new QuestionClickListener(this));
        this.questionView =  findViewById(R.id.tv_question);

        SharedPreferences questionPrefs = getSharedPreferences("app_lock", MODE_PRIVATE);
        final String question = questionPrefs == null ? null : questionPrefs.getString("security_question", null);
        // Falls back to the first question in the array when none has been stored.
        this.questionView.setText(question!=null ? question : getResources().getStringArray(R.array.retrieve_pwd_questions)[0]);


        this.answerInput = findViewById(R.id.et_answer);

        SharedPreferences answerPrefs = getSharedPreferences("app_lock", MODE_PRIVATE);
        final String encryptedSecurityAnswer = answerPrefs == null ? null : answerPrefs.getString("encrypted_security_answer", null);
        String answer = null;
        // TextUtils.isEmpty covers both null and "", so decryption only runs on a stored value.
        if (!TextUtils.isEmpty(encryptedSecurityAnswer)) {
            answer = CryptoUtils.desDecrypt(PasswordStore.saltValue, encryptedSecurityAnswer);
        }
        // When nothing is stored, answer stays null and the field is left empty.
        this.answerInput.setText(answer);

        findViewById(R.id.btn_save).setOnClickListener(new SecurityQuestionSaveListener(this));

        View skip = findViewById(R.id.tv_skip);
        // Skipping leaves the question unset; during setup it goes on to the app lock main screen.
        skip.setOnClickListener(v -> {
            if (isInitAppLock) {
                startActivity(new Intent(this, AppLockMainActivity.class));
            }
            finish();
        });

        // Visibility is only set here, so outside setup the skip view keeps whatever the layout
        // gives it.
        if(isInitAppLock){
            skip.setVisibility(View.VISIBLE);
        }
    }
}
