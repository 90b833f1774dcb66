/*
 * Full-screen flashlight screen. updateTorch toggles the camera flash through
 * FlashlightController, then updates TorchView's button image and light fade and posts a
 * FlashlightStateEvent on EventBus. A fresh launch and every onNewIntent call updateTorch, and
 * onDestroy calls it to turn the light off if it is on. finish is routed through an interstitial
 * ad before the activity actually closes.
 */
package clean.lib.torch.ui.activity;

import actions.ActivityActionListener;
import app.ads.CommonUtils;
import org.greenrobot.eventbus.EventBus;
import events.FlashlightStateEvent;
import flashlight.FlashlightController;
import app.core.Logger2;
import app.ui.BaseActivity2;

import presenter.BasePresenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Window;

import androidx.core.content.ContextCompat;

import clean.lib.torch.ui.view.TorchView;

import fileexplorer.filemanager.ds.R;

public class TorchActivity extends BaseActivity2<BasePresenter> {
    public static final Logger2 logger2 = new Logger2("TorchActivity");

    public TorchView mTorchView;
    public FlashlightController cameraFlashlight;
    public Vibrator vibrator;

    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_torch);
        Window window = getWindow();
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.bg_torch));

        mTorchView = findViewById(R.id.torch_view);
        mTorchView.setListener(new ActivityActionListener(this, 13));

        cameraFlashlight = new FlashlightController(this);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        // A fresh launch flips the light. A recreated instance flips it only if it was on before,
        // since the old instance turned it off in onDestroy.
        if (savedInstanceState == null || savedInstanceState.getBoolean("torch_on")) {
            updateTorch();
        }
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves true only when the device has a flash and it is currently on.
        outState.putBoolean("torch_on", cameraFlashlight.hasFlashlight() && cameraFlashlight.isOn);
    }

    @Override public final void onDestroy() {
        // Turning the light off here also posts an "off" event, so listeners are not left thinking
        // it is still lit.
        if (cameraFlashlight.hasFlashlight() && cameraFlashlight.isOn) {
            updateTorch();
        }
        super.onDestroy();
    }

    /**
     * Each new intent delivered to a running instance toggles the light once.
     */
    @Override public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        updateTorch();
    }

    @Override public final void finish() {
        // Both ad outcomes, shown or not, end in finishActivity, so closing the screen depends on
        // the callback firing.
        CommonUtils.showInterstitialAd(this, "I_Torch", new CommonUtils.InterstitialCallback() {
            @Override
            public void onAdShown() {
                TorchActivity.this.finishActivity();
            }

            @Override
            public void onNoImpression(Activity activity) {
                TorchActivity.this.finishActivity();
            }
        });
    }

    public final void updateTorch() {
        // Without a flash, nothing is toggled, the view is not changed and no event is posted.
        if (!cameraFlashlight.hasFlashlight()) {
            logger2.debug("No flashlight");
            return;
        }

        cameraFlashlight.toggle();
        boolean lightOn = cameraFlashlight.isOn;
        if (lightOn) {
            // A 200 ms vibration confirms the light turning on; turning it off is silent.
            vibrator.vibrate(200);
            mTorchView.mTorchButtonImageView.setImageResource(R.drawable.img_vector_torch_button_on);
            mTorchView.mTorchLightImageView.animate().alpha(1.0f).start();
        } else {
            mTorchView.mTorchButtonImageView.setImageResource(R.drawable.img_vector_torch_button_off);
            mTorchView.mTorchLightImageView.animate().alpha(0.0f).start();
        }

        // 通知外界闪光灯状态改变
        EventBus eventBus = EventBus.getDefault();
        FlashlightStateEvent event = new FlashlightStateEvent();
        event.isOn = lightOn;
        eventBus.post(event);
    }
}
