/*
 * Base for purchase screens that answers a presenter's view callbacks with toasts, dialogs and
 * progress fragments. onCreate lets the subclass set up its SKU list, then requires a non-empty
 * SKU config JSON and passes it to the presenter. Two progress dialogs are tracked by fragment
 * tag: close() shows "ConfirmingPurchaseDialogFragment" and showEmpty() removes it, while
 * showRetry() shows "refreshing_license" and showSuccess() removes it. The nested dialog classes
 * finish the activity when dismissed, or send feedback on a contact request.
 */
package billing.ui;

import app.license.LicenseManager2;
import app.license.ListenerHolder;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.base2.InitializingActivity;
import app.content.ContentView;
import app.content.ExtendedContentView;
import app.dialog2.BillingUnavailableDialog;
import app.dialog2.PriceLoadErrorDialog;
import app.manager.listener.DialogClickDispatcher;
import app.bundle.BundleUtils;
import app.util2.AppUtils;

import clean.lib.application.ApplicationDelegateManager;

import com.welvelix.common.ui.dialog.ProgressDialogFragment;
import com.welvelix.common.ui.dialog.BaseDialogFragment;

import fileexplorer.filemanager.ds.R;

import license.model.BillingResultCode;
import license.model.LicenseErrorType;
import license.model.PurchaseError;

public abstract class PurchaseActivity extends InitializingActivity<ExtendedContentView> implements ContentView {
    public static final int NONE_ID;

    public PurchaseActivity() {
    }

    @Override
    public final void showItem(@NonNull PurchaseError purchaseError) {
        // An already-owned product gets a dialog with a contact option; every other purchase error
        // only shows a short toast, since duration 0 is Toast.LENGTH_SHORT.
        if (purchaseError == PurchaseError.AlreadyPurchased) {
            new AlreadyPurchasedDialog().showSafely(this, "AlreadyPurchasedPlayIabLicenseDialogFragment");
        } else {
            Toast.makeText(this.getApplicationContext(), this.getString(R.string.pay_failed), 0).show();
        }
    }

    @Override
    public final void showEmpty() {
        // This is the same tag close() shows its confirming progress dialog under; nothing happens
        // if none is showing.
        DialogFragment dialogFragment = (DialogFragment) this.getSupportFragmentManager().findFragmentByTag("ConfirmingPurchaseDialogFragment");
        if (dialogFragment != null) {
            if (dialogFragment instanceof BaseDialogFragment) {
                ((BaseDialogFragment) dialogFragment).dismissSafely(this);
            } else {
                // For other fragment types, dismiss can throw, for example after the activity has
                // saved its state; the exception is swallowed so this callback never fails.
                try {
                    dialogFragment.dismiss();
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public final void showDetail(BillingResultCode billingResultCode) {
        // This result code opens the dialog that finishes the activity on dismissal; any other
        // code shows a restore-failed toast.
        if (billingResultCode == BillingResultCode.BillingServiceAvailable) {
            new FinishOnDismissDialog().showSafely(this, "GPBillingUnavailableDialogFragment");
        } else {
            Toast.makeText(this.getApplicationContext(), R.string.restore_failed, 0).show();
        }
    }

    @Override
    public final void hideProgress() {
        Toast.makeText(this.getApplicationContext(), R.string.toast_no_pro_purchased, 0).show();
    }

    @Override
    public final void showRetry() {
        Context context = this.getApplicationContext();
        ProgressDialogFragment.Parameter parameter = new ProgressDialogFragment.Parameter();
        parameter.message = context.getString(R.string.loading);
        // With no task id and no listener, the dialog only shows the loading message until
        // showSuccess removes it by the "refreshing_license" tag.
        parameter.taskId = null;
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        BundleUtils.putArgument("parameter", parameter, fragment);
        fragment.listener = null;
        fragment.showSafely(this, "refreshing_license");
    }

    @Override
    public final void dismissDialog() {
        // Duration 1 is Toast.LENGTH_LONG.
        Toast.makeText(this.getApplicationContext(), this.getString(R.string.msg_network_error), 1).show();
    }

    @NonNull
    @Override
    public final Context getContext() {
        return this;
    }

    static {
        NONE_ID = 0;
    }

    /**
     * Read in onCreate after setupSkuList; a null or empty value makes onCreate throw.
     */
    public abstract String getSkuListConfigJson();

    public abstract void setupSkuList();

    /**
     * The licence turned out to be Pro already. A sale screen has nothing left to offer, so it
     * closes; the upgrade screens show their upgraded state instead.
     */
    @Override
    public void refresh() {
        finish();
    }

    @Override
    public final void showError(int state, String productId) {
        // Every state gets the downgrade toast; only state 4 also offers to resume the product.
        Toast.makeText(this, R.string.license_downgraded, 1).show();
        if (state == 4) {
            // The dialog is not cancelable, so the user must choose: the positive button hands
            // action 3 and the product id to DialogClickDispatcher, and the negative one just
            // dismisses.
            Dialog dialog = new AlertDialog.Builder(this).setCancelable(false).setMessage(R.string.dialog_message_license_paused_to_resume).setPositiveButton(R.string.dialog_button_resume, new DialogClickDispatcher(3, this, productId)).setNegativeButton(R.string.cancel, new DismissClickListener()).create();
            dialog.setOwnerActivity(this);
            dialog.show();
        }
    }

    @Override
    public final void showSuccess() {
        DialogFragment fragment = (DialogFragment) this.getSupportFragmentManager().findFragmentByTag("refreshing_license");
        if (fragment != null) {
            if (fragment instanceof BaseDialogFragment) {
                ((BaseDialogFragment) fragment).dismissSafely(this);
            } else {
                try {
                    fragment.dismiss();
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate and before the config is read, so a subclass can build what
        // getSkuListConfigJson returns.
        this.setupSkuList();
        String skuListConfigJson = this.getSkuListConfigJson();
        if (TextUtils.isEmpty(skuListConfigJson)) {
            throw new IllegalArgumentException("No sku list config json.");
        }
        getPresenter().setStatusText(skuListConfigJson, true);
    }

    @Override
    public final void close() {
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        // Returning early keeps a second confirming dialog from stacking under the same tag while
        // one is showing.
        if (fragmentManager.findFragmentByTag("ConfirmingPurchaseDialogFragment") != null) {
            return;
        }
        Context context = this.getApplicationContext();
        ProgressDialogFragment.Parameter parameter = new ProgressDialogFragment.Parameter();
        parameter.message = context.getString(R.string.loading);
        parameter.taskId = null;
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        BundleUtils.putArgument("parameter", parameter, fragment);
        fragment.listener = null;
        fragment.showSafely(this, "ConfirmingPurchaseDialogFragment");
    }

    @Override
    @Nullable
    public String getSource() {
        // Null when the launching intent carries no "purchase_scene" extra.
        return this.getIntent().getStringExtra("purchase_scene");
    }

    @Override
    public final void showStatus(LicenseErrorType status) {
        // Both branches show a dialog that finishes the activity on dismissal, so a failed licence
        // load closes this screen once the dialog goes away.
        if (status == LicenseErrorType.BillingServiceUnavailable) {
            new FinishOnDismissDialog().showSafely(this, "GPBillingUnavailableDialogFragment");
        } else {
            new PriceFailedDialog().showSafely(this, "GPPriceLaidFailedDialogFragment");
        }
    }

    @Override
    public final void reset() {
        Toast.makeText(this.getApplicationContext(), this.getString(R.string.dialog_message_license_upgraded), 0).show();
    }

    /**
     * Finishes the host activity when the dialog goes away; getActivity is null once the fragment
     * is detached, and then nothing happens.
     */
    public static class FinishOnDismissDialog extends BillingUnavailableDialog {
        @Override
        public final void onDialogDismissed() {
            Activity activity = this.getActivity();
            if (activity == null) {
                return;
            }
            activity.finish();
        }
    }

    public static class PriceFailedDialog extends PriceLoadErrorDialog {
        @Override
        public final void onDialogDismissed() {
            Activity activity = this.getActivity();
            if (activity == null) {
                return;
            }
            activity.finish();
        }
    }

    public static class AlreadyPurchasedDialog extends app.dialog2.AlreadyPurchasedDialog {
        @Override
        public final void onContactUsClicked() {
            FragmentActivity activity = this.getActivity();
            if (activity == null) {
                return;
            }
            // The getClass() results are unused; these calls only throw NullPointerException if
            // the manager instance or the listener is null.
            LicenseManager2.getInstance(activity).getClass();
            // The feedback email goes out only when a listener is registered; a listener that
            // isn't a LicenseListener fails the cast with ClassCastException.
            if (ListenerHolder.hasListener()) {
                if (ListenerHolder.hasListener()) {
                    ((ApplicationDelegateManager.LicenseListener) ListenerHolder.listener).getClass();
                    AppUtils.sendFeedbackEmail(activity);
                }
            }
        }
    }
}
