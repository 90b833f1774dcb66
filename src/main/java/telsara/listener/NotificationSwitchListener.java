package telsara.listener;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;

import org.greenrobot.eventbus.EventBus;
import events.NotificationDisabledEvent;

import clean.lib.notificationclean.ui.activity.TelsaRaSettingActivity;

import com.google.android.material.chip.Chip;
import com.welvelix.common.ui.view.TitleBar;

/**
 * mode 为 0 时处理设置页的通知清理开关，否则把 Chip 的选中变化转发给它内部的监听器
 */
public final class NotificationSwitchListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * Mode picks the host type: 0 needs a TelsaRaSettingActivity and any other value a
     * Chip. A mismatch throws ClassCastException on the first change.
     */
    public final int mode;
    public final KeyEvent.Callback host;

    public NotificationSwitchListener(KeyEvent.Callback host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    /**
     * @param button 状态变化的开关
     * @param isEnabled 是否开启
     */
    @Override
    public void onCheckedChanged(CompoundButton button, boolean isEnabled) {
        switch (mode) {
            case 0: // settings
                TelsaRaSettingActivity r = (TelsaRaSettingActivity) this.host;
                // Enabling goes through appComponent.enable(), while disabling writes the
                // preference here. Both paths refresh the adapter, mask and search button.
                if (isEnabled) {
                    r.appComponent.enableTelsaRa();
                    r.appListAdapter.enabled = true;
                    r.appListAdapter.notifyDataSetChanged();
                    r.maskView.setVisibility(View.GONE);
                    r.searchButtonItem.disabled = false;
                    r.titleBar.update();
                } else {
                    // The off state is stored as false under "notification_clean_enabled". apply()
                    // writes to disk later, but readers in this process see it at once.
                    Context context = r.appComponent.appContext;
                    SharedPreferences sharedPreferences =
                            context.getSharedPreferences("notification_clean", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = null;
                    if (sharedPreferences != null) {
                        editor = sharedPreferences.edit();
                    }
                    if (editor != null) {
                        editor.putBoolean("notification_clean_enabled", false);
                        editor.apply();
                    }
                    EventBus.getDefault().post
                            (new NotificationDisabledEvent());
                    r.appListAdapter.enabled = false;
                    r.appListAdapter.notifyDataSetChanged();
                    r.maskView.setVisibility(View.VISIBLE);
                    // Leaves search mode because the search button is disabled while cleaning is
                    // off.
                    r.titleBar.setTitleMode(TitleBar.TitleMode.View);
                    r.searchButtonItem.disabled = true;
                    r.titleBar.update();
                }
                break;
            default:
                Chip c = (Chip) this.host;
                // The Chip hands every change to its inner listener (the chip group's) itself;
                // that listener is private to the Chip, so nothing more is done here.
        }
    }
}
