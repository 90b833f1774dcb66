/*
 * Password reset screen that shows the stored security question and an answer field. The question
 * is read from "security_question" in the "app_lock" preferences; when it is absent, the text view
 * gets null and shows nothing. The back button goes through a ClickActionListener, and the confirm
 * button gets a listener built with this activity.
 */
package clean.lib.applock.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import app.ui.BaseActivity2;
import app.applock.ResetPasswordConfirmListener;
import app.clean.ui.ClickActionListener;

import com.welvelix.common.ui.view.TitleBar;

import fileexplorer.filemanager.ds.R;

public class AppLockResetPasswordActivity extends BaseActivity2 {
    public static final int DEFAULT_VALUE;
    static {
        DEFAULT_VALUE = 0;
    }

    public EditText answerInput;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_applock_reset_password);

        TitleBar.TitleBarConfigure configure = ((TitleBar) findViewById(R.id.title_bar)).getConfigure();
        configure.setTitle(R.string.title_reset_password);
        configure.setBackClickListener(new ClickActionListener(this, 4));
        configure.apply();

        TextView questionTextView = findViewById(R.id.tv_question);
        SharedPreferences sp = getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        String question;
        if (sp == null) {
            question = null;
        } else {
            question = sp.getString("security_question", null);
        }
        questionTextView.setText(question);

        // Assigned before the confirm listener is attached, and kept in a public field.
        answerInput = findViewById(R.id.et_answer);

        findViewById(R.id.btn_confirm).setOnClickListener(new ResetPasswordConfirmListener(this));
    }
}
