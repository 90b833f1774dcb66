/*
 * Premium upsell screen built on PurchaseActivity. It supplies the product-list config and builds
 * its own layout in setupSkuList. When showItems delivers products, it fills the claim text and
 * the try button from the first product's price and trial days. Opening the screen clears the
 * "should_show_suggest_remove_ads" flag. Finishing it, for users without pro access, starts the
 * one-off sale screen unless the "shud_show_suggest_one_off_sale" preference is false.
 */
package clean.lib.common.ui.activity;

import app.clean.ui.ActionClickListener2;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.widget.ImageView;
import android.widget.TextView;

import clean.lib.main.ui.activity.SuggestOneSaleActivity;

import com.welvelix.common.ui.view.FlashButton;
import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import fileexplorer.filemanager.ds.R;

import java.net.URLDecoder;
import java.util.List;

import app.diary.handlers.ActionClickListener;

import app.license.LicenseManager2;

import billing.pricing.PriceFormatter;

import billing.ui.PurchaseActivity;

import license.model.CurrencyInfo;
import license.model.ProductBundle;
import license.model.ProductInfo;

import mvp.RequiresPresenter;

import app.task.LogUtil;

import app.remoteconfig.RemoteConfig;

@RequiresPresenter(LicenseUpgradePresenter.class)
public class SuggestUpgradePremiumActivity extends PurchaseActivity {

    public static final int REQUEST_CODE = 0;

    public ProductInfo product = null;

    /**
     * claimText and tryButton are assigned in setupSkuList and must be set before showItems
     * arrives, since followTryProduct writes to both.
     */
    public TextView claimText;

    public FlashButton tryButton;

    /**
     * The empty overrides suppress whatever progress UI the base class would show; the upgraded
     * state has no view of its own on this screen either.
     */
    @Override
    public final void showLoading() {
    }

    @Override
    public final void refresh() {
    }

    @Override
    public final void showProgress() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the screen opens with no transition animation.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);

        SharedPreferences preferences = getSharedPreferences("main", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = (preferences == null) ? null : preferences.edit();
        if (editor != null) {
            editor.putBoolean("should_show_suggest_remove_ads", false);
            editor.apply();
        }
    }

    @Override
    public final String getSkuListConfigJson() {
        // A non-empty remote value is taken as URL-encoded JSON and decoded; a null or empty one
        // falls back to the built-in config offering one yearly subscription with a 3-day free
        // trial.
        String remoteConfig = RemoteConfig.getInstance().getString("PlayIabPromotionProductItems", null);
        return TextUtils.isEmpty(remoteConfig) ? "{\n" +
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
                "}" : URLDecoder.decode(remoteConfig);

    }


    @Override
    public final String getSource() {
        return "SuggestUpgradePremium";
    }

    @Override
    public final void setupSkuList() {
        // The content view is set here, not in onCreate, so the views exist only after the base
        // class calls setupSkuList.
        setContentView(R.layout.activity_suggest_upgrade_premium);

        TextView textDesc = findViewById(R.id.tv_desc);
        textDesc.setText(Html.fromHtml(getString(R.string.desc_start_premium_features)));

        tryButton = findViewById(R.id.btn_try);

        ImageView closeIcon = findViewById(R.id.iv_close);
        closeIcon.setOnClickListener(new ActionClickListener(this, 8));

        tryButton.setFlashEnabled(true);
        tryButton.setOnClickListener(new ActionClickListener2(this, 7));

        claimText = findViewById(R.id.tv_claim);
    }

    @Override
    public final void showItems(List<ProductInfo> products, ProductBundle bundle) {
        followTryProduct(products);
    }



    private void followTryProduct(List<ProductInfo> products) {
        // A null or empty list leaves the claim text and button as the layout defines them.
        if (products == null || products.isEmpty()) {
            return;
        }

        ProductInfo product = products.get(0);
        // Only the first product is used; the field keeps it even when it is unavailable.
        this.product = product;

        if (product != null && product.available) {
            ProductInfo.PriceAmount price = product.getPriceAmount();
            product = this.product;
            CurrencyInfo currency = product.currencyInfo;
            claimText.setText(PriceFormatter.purchaseClaimText(this, product));

            // Without trial days the button keeps its layout text, and only the claim text
            // changes.
            if (product.trialDays <= 0) {
                return;
            }

            String trialDaysPrompt = getString(R.string.days_trial, product.trialDays);
            String yearPricePrompt = getString(R.string.desc_price_trail, PriceFormatter.formatPeriodPrice(SuggestUpgradePremiumActivity.this, currency, price.priceText));
            String buttonText = LogUtil.join(trialDaysPrompt, "\n", yearPricePrompt);
            tryButton.setText(buttonText);

            // Spans are placed by character offsets into the text set just above. For example, if
            // the trial prompt is "3 days trial" (12 characters), characters 0 to 12 get 18 dp
            // bold and the rest of the text gets 10 dp.
            SpannableStringBuilder spannableString = new SpannableStringBuilder(tryButton.getText().toString());
            spannableString.setSpan(new AbsoluteSizeSpan(18, true), 0, trialDaysPrompt.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(10, true), trialDaysPrompt.length(), buttonText.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 设置粗体
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, trialDaysPrompt.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);

            tryButton.setText(spannableString);
        } else {
            // Unavailable products show a plain upgrade label instead of trial pricing.
            tryButton.setText(R.string.upgrade_now);
        }
    }

    @Override
    public final void finish() {
        super.finish();
        // 后退不显示转场动画
        overridePendingTransition(0, 0);

        // Users with pro access simply leave; everyone else may be sent on to the one-off sale
        // screen.
        if (LicenseManager2.getInstance(this).hasProAccess()) {
            return;
        }

        SharedPreferences preferences = getSharedPreferences("main", Context.MODE_PRIVATE);
        // Missing preferences or a missing key both count as true, so the sale screen is shown
        // unless the flag was explicitly stored as false.
        boolean shouldShow = preferences == null || preferences.getBoolean("shud_show_suggest_one_off_sale", true);
        if (shouldShow) SuggestOneSaleActivity.start(this);
    }
}
