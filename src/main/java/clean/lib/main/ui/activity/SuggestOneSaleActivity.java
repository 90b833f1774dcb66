/*
 * Full-screen one-time sale offer for a subscription, built on PurchaseActivity. The product list
 * comes from remote config or a built-in JSON fallback. setupSkuList inflates the layout and binds
 * the views, and showLoading and showProgress swap the price views with a loading placeholder.
 * showItems fills in the claim text, price, discount label and a struck-through original price
 * computed from the discount. onCreate stores false under "shud_show_suggest_one_off_sale", which
 * SuggestRemoveAdsActivity.finish reads before opening this screen; entry and exit use no
 * transition animation.
 */
package clean.lib.main.ui.activity;

import app.clean.ui.ActionClickListener2;
import app.clean.ui.ActionClickListener3;

import app.applock.ActionDialogClickListener;

import app.core.Logger2;

import mvp.RequiresPresenter;

import app.util.DeviceUtils;

import app.remoteconfig.RemoteConfig;

import billing.pricing.PriceFormatter;

import billing.ui.PurchaseActivity;

import license.model.CurrencyInfo;
import license.model.ProductBundle;
import license.model.ProductInfo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.safedk.android.utils.Logger;
import com.welvelix.common.ui.dialog.BaseDialogFragment.DialogBuilder;
import com.welvelix.common.ui.dialog.BaseDialogFragment.ThinkDialogFragment;
import com.welvelix.common.ui.view.FlashButton;
import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import fileexplorer.filemanager.ds.R;

import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.util.List;

@RequiresPresenter(LicenseUpgradePresenter.class)
public class SuggestOneSaleActivity extends PurchaseActivity {

    public static final Logger2 logger =
            new Logger2("SuggestOneSaleActivity");

    /**
     * View fields are bound in setupSkuList; showLoading, showProgress and showItems dereference
     * them, so those must not run before it.
     */
    public TextView discountText;
    public TextView couponText;
    public TextView priceText;
    public TextView originalPriceText;
    public TextView claimText;
    public ImageView headerImage;
    public FlashButton tryButton;

    public View loadingPriceView;

    /**
     * First product passed to showItems; null until items arrive.
     */
    public ProductInfo iabItem = null;

    /**
     * Starts this screen from any context. A non-Activity context needs FLAG_ACTIVITY_NEW_TASK;
     * from an Activity no flag is added and a zero transition is requested instead.
     */
    public static void start(Context c) {
        Intent intent = new Intent(c, SuggestOneSaleActivity.class);
        if (!(c instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            ((Activity) c).overridePendingTransition(0, 0);
        }
        startActivitySafely(c, intent);
    }

    @Override
    public final String getSource() {
        return "SuggestOneSale";
    }

    @Override
    public final String getSkuListConfigJson() {
        // Reads the product list JSON from remote config under PlayIabOneSaleProductItems. A
        // missing or empty value falls back to the JSON below, which lists one recommended yearly
        // subscription with no free trial and a discount_percent of 0.75.
        String configJson = RemoteConfig.getInstance().getString("PlayIabOneSaleProductItems", null);
        if (TextUtils.isEmpty(configJson)) {
            return "{\n" +
                    "\t\"iab_product_items\": [\n" +
                    "\t\t{\n" +
                    "\t\t\t\"iab_item_type\": \"subs\",\n" +
                    "\t\t\t\"product_item_id\": \"subs.vip.1y.03\",\n" +
                    "\t\t\t\"subscription_period\": \"1y\",\n" +
                    "\t\t\t\"support_free_trial\": false,\n" +
                    "\t\t\t\"discount_percent\": 0.75\n" +
                    "\t\t}\n" +
                    "\t],\n" +
                    "\t\"recommended_iab_item_id\": \"subs.vip.1y.03\"\n" +
                    "}";
        }

        // Only the remote value is URL-decoded, so it is expected to be stored percent-encoded;
        // the fallback is returned as written.
        return URLDecoder.decode(configJson);
    }

    @Override
    public final void setupSkuList() {
        // Sets the content view and binds every view field that the display callbacks below use.
        setContentView(R.layout.activity_suggest_one_sale);
        discountText = findViewById(R.id.tv_discount);
        couponText = findViewById(R.id.tv_coupon);
        tryButton = findViewById(R.id.btn_try);
        headerImage = findViewById(R.id.iv_header);

        loadingPriceView = findViewById(R.id.v_loading_price);

        // Close and try buttons get their click handlers, and the try button is set to flash.
        findViewById(R.id.iv_close).setOnClickListener(new ActionClickListener2(this, 13));
        tryButton.setFlashEnabled(true);
        tryButton.setOnClickListener(new ActionClickListener3(this, 17));
        claimText = findViewById(R.id.tv_claim);
        priceText = findViewById(R.id.tv_price);
        originalPriceText = findViewById(R.id.tv_original_price);
        // Replaces the text paint's flags with strike-through so the original price is drawn
        // crossed out.
        originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    }

    @Override
    public final void finish() {
        // No exit animation after finishing, matching the zero transition on entry.
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public final void showItems(List<ProductInfo> iabItems, ProductBundle bundle) {
        // The try button is made visible before the empty check, so it appears even when no items
        // arrive.
        tryButton.setVisibility(View.VISIBLE);

        if (iabItems == null || iabItems.isEmpty()) {
            return;
        }

        ProductInfo itemInfo = iabItems.get(0);

        // Only the first item is used; a null first entry stops here and leaves the price views
        // unchanged.
        iabItem = itemInfo;
        if (iabItem == null) {
            return;
        }

        ProductInfo.PriceAmount priceAmount = itemInfo.getPriceAmount();
        CurrencyInfo currencyInfo = iabItem.currencyInfo;
        DecimalFormat formatter = new DecimalFormat("0.00");
        claimText.setText(PriceFormatter.purchaseClaimText(this, iabItem));

        String priceText = PriceFormatter.formatPeriodPrice(this, currencyInfo, priceAmount.priceText);
        this.priceText.setText(priceText);

        // Without its own discount the item is shown as 20% off.
        double discount = 0.2f;
        // A discount carried by the item replaces the 20% default. The label is the rate times 100
        // cut to an int: 0.75 shows -75%, and the float 0.2 gives 20.0000003, shown as -20%.
        if (iabItem.hasDiscountPercent()) {
            discount = iabItem.discountRate;
        }
        discountText.setText(String.format("-%s%%", (int) (discount * 100)));

        // The original price is worked back so that the discount yields the real price. For
        // example, value 6.00 with discount 0.75 gives 6.00 / 0.25 = 24.00, which is prefixed with
        // the currency symbol and passed through the period formatter.
        double originalPrice = priceAmount.value / (1 - discount);
        priceText = PriceFormatter.formatPeriodPrice(this, currencyInfo, priceAmount.getCurrencySymbol() + formatter.format(originalPrice));
        originalPriceText.setText(priceText);

        headerImage.setVisibility(View.VISIBLE);
        tryButton.setVisibility(View.VISIBLE);
    }

    @Override
    public final void showLoading() {
        // Hides the header and every price label and shows the loading placeholder; the try button
        // keeps its current visibility.
        logger.debug("==> showLoadingPriceView");
        headerImage.setVisibility(View.GONE);
        discountText.setVisibility(View.GONE);
        couponText.setVisibility(View.GONE);
        priceText.setVisibility(View.GONE);
        originalPriceText.setVisibility(View.GONE);
        loadingPriceView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void showProgress() {
        // Reverses showLoading: the header and price views are visible again and the placeholder
        // is hidden.
        logger.debug("==> endLoadingIabPriceInfo");
        headerImage.setVisibility(View.VISIBLE);
        discountText.setVisibility(View.VISIBLE);
        couponText.setVisibility(View.VISIBLE);
        priceText.setVisibility(View.VISIBLE);
        originalPriceText.setVisibility(View.VISIBLE);
        loadingPriceView.setVisibility(View.GONE);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // A zero transition is requested before super.onCreate so the screen appears without
        // animation.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);

        Context c = this;
        SharedPreferences pref = c.getSharedPreferences("main", Context.MODE_PRIVATE);
        // A null preferences object skips the write. Storing false makes
        // SuggestRemoveAdsActivity.finish stop opening this screen.
        SharedPreferences.Editor editor = pref == null ? null : pref.edit();
        if (editor != null) {
            editor.putBoolean("shud_show_suggest_one_off_sale", false);
            editor.apply();
        }

        // Status bar is tinted with the upgrade background color.
        DeviceUtils.setStatusBarColor(getWindow(), ContextCompat.getColor(this, R.color.upgradeLicenseBg));
    }

    /**
     * Starts the intent unless it is null; the log line is written before the null check, so it is
     * logged in both cases.
     */
    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    /**
     * Dialog shown over the sale screen with a continue button and a give-up button.
     */
    public static class ExitOfferDialog extends ThinkDialogFragment<SuggestOneSaleActivity> {

        public static final int initialSelection = 0;

        @Override
        public final void onStart() {
            super.onStart();

            // Once the dialog is shown, its negative button is tinted gray; this is skipped when
            // the fragment has no context. The cast assumes the builder produced an AlertDialog.
            Context c = getContext();
            if (c != null) {
                AlertDialog dialog = (AlertDialog) getDialog();
                Button button = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                button.setTextColor(ContextCompat.getColor(c, R.color.th_text_gray));
            }
        }

        @NonNull
        @Override
        public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            DialogBuilder builder = new DialogBuilder(getActivity());
            builder.setTitle(R.string.dialog_title_exit_one_time_offer);
            builder.setMessage(R.string.dialog_msg_exit_one_time_offer);

            // Continue has no listener of its own.
            builder.setPositiveButton(R.string.th_continue, null);

            // Give-up clicks go to an ActionDialogClickListener built with this fragment.
            builder.setNegativeButton(R.string.give_up, new ActionDialogClickListener(this, 3));
            return builder.create();
        }
    }
}
