/*
 * Promotion screen suggesting a subscription with a free trial, built on PurchaseActivity. The
 * product list comes from remote config or a built-in JSON fallback. setupSkuList binds the
 * description, close button and try button, and showItems writes the claim text and a styled
 * two-line try button from the first product. onCreate stores false under
 * should_show_suggest_remove_ads. finish opens SuggestOneSaleActivity for users without pro access
 * unless that screen has already cleared its own flag.
 */
package clean.lib.main.ui.activity;

import app.clean.ui.ClickActionListener;

import app.core.Logger2;

import app.license.LicenseManager2;

import mvp.RequiresPresenter;

import app.util.DeviceUtils;

import app.remoteconfig.RemoteConfig;

import billing.ui.PurchaseActivity;

import license.model.CurrencyInfo;
import license.model.ProductBundle;
import license.model.ProductInfo;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.mediarouter.app.nvJULBLc_2;

import billing.pricing.PriceFormatter;

import app.task.LogUtil;

import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import fileexplorer.filemanager.ds.R;

import java.net.URLDecoder;
import java.util.List;

@RequiresPresenter(LicenseUpgradePresenter.class)
public class SuggestRemoveAdsActivity extends PurchaseActivity {

    public static final int initialSelection = 0;

    public TextView priceText;
    public Button tryButton;

    public ProductInfo iabItem = null;

    static {
        String tag = Logger2.defaultTag;
    }

    @Override
    public final String getSource() {
        return "SuggestRemoveAds";
    }

    @Override
    public final String getSkuListConfigJson() {
        // Same pattern as the one-sale screen but keyed PlayIabPromotionProductItems; the fallback
        // lists one recommended yearly subscription with a 3-day free trial.
        String configJson = RemoteConfig.getInstance().getString("PlayIabPromotionProductItems", null);
        if (TextUtils.isEmpty(configJson)) {
            return "{\n" +
                    "\t\"iab_product_items\": [\n" +
                    "\t\t{\n" +
                    "\t\t\t\"iab_item_type\": \"subs\",\n" +
                    "\t\t\t\"product_item_id\": \"subs.vip.1y.01\",\n" +
                    "\t\t\t\"subscription_period\": \"1y\",\n" +
                    "\t\t\t\"support_free_trial\": true,\n" +
                    "\t\t\t\"free_trial_days\": 3\n" +
                    "\t\t}\n" +
                    "\t],\n" +
                    "\t\"recommended_iab_item_id\": \"subs.vip.1y.01\"\n" +
                    "}";
        }

        // Only the remote value is URL-decoded; the fallback is returned as written.
        return URLDecoder.decode(configJson);
    }

    @Override
    public final void setupSkuList() {
        setContentView(R.layout.activity_suggest_remove_ads);
        TextView descText = findViewById(R.id.tv_desc);
        // The description comes from an HTML string resource rendered through Html.fromHtml.
        descText.setText(Html.fromHtml(getString(R.string.desc_start_free_trial_no_color)));

        tryButton = findViewById(R.id.btn_try);
        ImageView closeButton = findViewById(R.id.iv_close);
        closeButton.setOnClickListener(new nvJULBLc_2(this, 13));
        tryButton.setOnClickListener(new ClickActionListener(this, 17));
        // The priceText field is bound to tv_claim, the view that receives the claim text in
        // showItems.
        priceText = findViewById(R.id.tv_claim);
    }

    @Override
    public final void finish() {
        super.finish();
        // After the usual finish with no animation, a user without pro access is sent on to the
        // one-time sale. The flag reads true when unset or when preferences are null. The first
        // dismissal therefore opens SuggestOneSaleActivity, whose onCreate stores false, and later
        // dismissals do not.
        overridePendingTransition(0, 0);

        boolean isPremiumUser = LicenseManager2.getInstance(this).hasProAccess();
        if (!isPremiumUser) {
            Context c = this;
            SharedPreferences pref = c.getSharedPreferences("main", Context.MODE_PRIVATE);
            boolean showSuggestOneSaleSale = pref != null ? pref.getBoolean("shud_show_suggest_one_off_sale", true) : true;
            if (showSuggestOneSaleSale) {
                SuggestOneSaleActivity.start(this);
            }
        }
    }

    /**
     * Loading and progress callbacks are left empty, so this screen shows no loading state.
     */
    @Override
    public final void showLoading() {
    }

    @Override
    public final void showProgress() {
    }

    @Override
    public final void showItems(List<ProductInfo> iabItems, ProductBundle bundle) {
        // With no items the try button keeps its layout text.
        if (iabItems == null || iabItems.isEmpty()) {
            return;
        }

        ProductInfo itemInfo = iabItems.get(0);
        iabItem = itemInfo;

        // There are three outcomes. A trial item with more than 0 days gets the styled two-line
        // text, and a trial item with 0 or fewer days sets only the claim text. A null or
        // non-trial item shows the plain try_for_free string.
        if (iabItem != null && iabItem.freeTrial) {
            ProductInfo.PriceAmount priceAmount = itemInfo.getPriceAmount();
            CurrencyInfo currencyInfo = iabItem.currencyInfo;
            priceText.setText(PriceFormatter.purchaseClaimText(this, iabItem));

            int freeTrialDays = iabItem.trialDays;
            if (freeTrialDays > 0) {
                String trialString = getString(R.string.days_trial, freeTrialDays);
                String afterTrialPrice = getString(R.string.after_trial, PriceFormatter.formatPeriodPrice(this, currencyInfo, priceAmount.priceText));
                // Price line, newline, then trial line; the span offsets below assume tryText
                // begins with afterTrialPrice.
                String tryText = LogUtil.join(afterTrialPrice, "\n", trialString);

                tryButton.setText(tryText);

                // Price line large and bold, trial line small and tinted.
                SpannableStringBuilder ssb = new SpannableStringBuilder(tryButton.getText().toString());
                CharacterStyle charStyle = new ForegroundColorSpan(getColor(R.color.disable_mask));
                // Example: a 20-character afterTrialPrice and an 11-character trialString give a
                // 32-character tryText. Characters 0 to 20 get 16dp bold, and 20 to 32, the
                // newline included, get 11dp in the disable_mask color.
                ssb.setSpan(new AbsoluteSizeSpan(16, true), 0, afterTrialPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new AbsoluteSizeSpan(11, true), afterTrialPrice.length(), tryText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The color span is inclusive at both ends, unlike the size and bold spans.
                ssb.setSpan(charStyle, afterTrialPrice.length(), tryText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, afterTrialPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // Replaces the plain text set above with the styled version.
                tryButton.setText(ssb);
            }
        } else {
            tryButton.setText(R.string.try_for_free);
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Context c = this;
        SharedPreferences pref = c.getSharedPreferences("main", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref == null ? null : pref.edit();
        if (editor != null) {
            // Records that this screen has been shown by storing false; a null preferences object
            // skips the write.
            editor.putBoolean("should_show_suggest_remove_ads", false);
            editor.apply();
        }

        // Status bar is tinted transparent black.
        DeviceUtils.setStatusBarColorCompat(getWindow(), ContextCompat.getColor(this, R.color.transparent_black));
    }
}
