/*
 * A PurchaseActivity variant for a sale, driven by LicenseUpgradePresenter. onCreate tints the
 * status bar and routes back presses to a confirmation dialog. Unless the intent was opened with
 * the notification flag, it also records the time the screen was shown. The base-class hooks
 * supply the product config, inflate and wire the layout in setupSkuList, fill prices and button
 * text in showItems, and toggle price visibility while loading. The view fields are null until
 * setupSkuList has run.
 */
package clean.lib.main.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.welvelix.common.ui.dialog.BaseDialogFragment;
import com.welvelix.common.ui.view.FlashButton;
import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import fileexplorer.filemanager.ds.R;

import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Objects;

import license.model.ProductBundle;
import license.model.ProductInfo;
import license.model.CurrencyInfo;
import billing.pricing.PriceFormatter;
import billing.ui.PurchaseActivity;
import app.util.DeviceUtils;
import app.ui.click.ButtonClickHandler;
import app.diary.handlers.ActionClickListener;
import app.clean.ui.DialogClickListener2;
import app.remoteconfig.RemoteConfig;
import app.task.LogUtil;
import mvp.RequiresPresenter;

@RequiresPresenter(LicenseUpgradePresenter.class)
public class ChristmasSaleActivity extends PurchaseActivity {

    public TextView priceTextView;
    public TextView originalPriceTextView;
    public TextView unitTextView;
    public TextView discountTextView;
    public TextView claimTextView;
    public FlashButton tryButton;

    public ProductInfo selectedProduct = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DeviceUtils.setStatusBarColorCompat(getWindow(), 0xFFE54C34);
        DeviceUtils.setLightStatusBarMode(getWindow(), false);

        // Back never closes the screen directly; it always shows the exit-discount dialog.
        getOnBackPressedDispatcher().addCallback(this, new ConfirmExitCallback());

        Intent intent = getIntent();
        // The timestamp is written only when an intent exists and its notification extra is absent
        // or false.
        if (intent != null && !intent.getBooleanExtra("intent_key_jump_from_notification", false)) {
            long now = System.currentTimeMillis();
            SharedPreferences sp = getSharedPreferences("main", MODE_PRIVATE);
            SharedPreferences.Editor editor = sp == null ? null : sp.edit();
            if (editor != null) {
                editor.putLong("last_show_christmas_sale_time", now);
                editor.apply();
            }
        }
    }

    @Override
    public final String getSkuListConfigJson() {
        String configValue = RemoteConfig.getInstance().getString("PlayIabChristmasProductItems", null);
        // Null or empty remote config falls back to embedded JSON with a single one-year
        // subscription item, which is also the recommended item.
        if (TextUtils.isEmpty(configValue)) {
            return "{\n" +
                    "\t\"iab_product_items\": [\n" +
                    "\t\t{\n" +
                    "\t\t\t\"iab_item_type\": \"subs\",\n" +
                    "\t\t\t\"product_item_id\": \"subs.vip.1y.02\",\n" +
                    "\t\t\t\"subscription_period\": \"1y\"\n" +
                    "\t\t}\n" +
                    "\t],\n" +
                    "\t\"recommended_iab_item_id\": \"subs.vip.1y.02\"\n" +
                    "}";
        }
        // The remote value is URL-encoded and is decoded here with the platform default charset.
        return URLDecoder.decode(configValue);
    }

    @Nullable
    @Override
    public final String getSource() {
        return "ChristmasSale";
    }

    @Override
    public final void setupSkuList() {

        // The layout is inflated here rather than in onCreate, so every view field below is
        // assigned only by this hook.
        setContentView(R.layout.activity_christmas_sale);

        priceTextView = findViewById(R.id.tv_price);
        unitTextView = findViewById(R.id.tv_unit);
        discountTextView = findViewById(R.id.tv_discount);
        originalPriceTextView = findViewById(R.id.tv_original_price);
        originalPriceTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        claimTextView = findViewById(R.id.tv_claim);

        FrameLayout fl_hot_flag = findViewById(R.id.fl_hot_flag);
        boolean isRtl = DeviceUtils.isRtl(this);
        // RTL layouts use the mirrored hot-flag background.
        if (isRtl) {
            fl_hot_flag.setBackgroundResource(R.drawable.img_bg_hot_rtl);
        } else {
            fl_hot_flag.setBackgroundResource(R.drawable.img_bg_hot);
        }

        ImageView closeView = findViewById(R.id.iv_close);
        closeView.setOnClickListener(new ButtonClickHandler(this, 21));

        tryButton = findViewById(R.id.btn_try);
        tryButton.setFlashEnabled(true);
        tryButton.setOnClickListener(new ActionClickListener(this, 16));
    }

    @Override
    public final void showItems(List<ProductInfo> productInfoList,
                                    ProductBundle productBundle) {
        // A null or empty list leaves all views unchanged.
        if (productInfoList != null && !productInfoList.isEmpty()) {
            // The product is chosen by using productBundle.count as an index, which must be within
            // the list's bounds.
            selectedProduct = productInfoList.get(productBundle.count);

            ProductInfo.PriceAmount priceAmount = selectedProduct.getPriceAmount();

            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            CurrencyInfo currencyInfo = selectedProduct.currencyInfo;
            PriceFormatter.formatPeriodPrice(this, currencyInfo, priceAmount.priceText);
            String price = priceAmount.priceText;
            priceTextView.setText(price);

            double discount = selectedProduct.discountRate;
            // Products without a discount percent are shown with a fixed 0.2 discount.
            if (!selectedProduct.hasDiscountPercent()) {
                discount = 0.2f;
            }

            // The cast truncates, so 0.2 shows "-20%" and 0.155 would show "-15%".
            discountTextView.setText(String.format("-%s%%", (int) (discount * 100)));

            // The struck-through price is worked back from the discount. For example, 8.00 at 0.2
            // gives 8.00 / 0.8 = 10.00, which is formatted with two decimals after the currency
            // symbol.
            double originalPrice = priceAmount.value / (1 - discount);
            String originalPriceText = PriceFormatter.formatPeriodPrice(
                    this, currencyInfo, priceAmount.getCurrencySymbol() + decimalFormat.format(originalPrice));
            originalPriceTextView.setText(originalPriceText);
            // OR-ing keeps the existing paint flags; the setFlags call in setupSkuList replaced
            // all of them with strike-through only.
            originalPriceTextView.getPaint().setFlags(originalPriceTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            // A trial with zero or negative days leaves the button text as it was; a product with
            // no trial gets the upgrade label instead.
            if (selectedProduct != null && selectedProduct.freeTrial) {
                if (selectedProduct.trialDays > 0) {
                    String string1 = getString(R.string.days_trial, selectedProduct.trialDays);
                    String string2 = getString(R.string.desc_price_trail,
                            PriceFormatter.formatPeriodPrice(this, currencyInfo, price));
                    String string = LogUtil.concat(string1, "\n", string2);

                    tryButton.setText(string);

                    // Span offsets are taken from string1 and string, so the 18dp bold first line
                    // and the 10dp remainder only line up if the button text equals the
                    // concatenation.
                    SpannableStringBuilder spannableString = new SpannableStringBuilder(tryButton.getText().toString());
                    spannableString.setSpan(new AbsoluteSizeSpan(18, true), 0, string1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan(10, true), string1.length(), string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, string1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tryButton.setText(spannableString);
                }
            } else {
                tryButton.setText(getString(R.string.upgrade_now));
            }

            claimTextView.setText(PriceFormatter.purchaseClaimText(this, selectedProduct));

            // The per-month unit label depends only on currencyInfo being present; otherwise the
            // label is removed from the layout.
            if (currencyInfo != null) {
                unitTextView.setText(getString(R.string.text_each_month));
            } else {
                unitTextView.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public final void showProgress() {
        priceTextView.setVisibility(View.VISIBLE);
        originalPriceTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void showLoading() {
        // INVISIBLE keeps the price views' space while loading, so the layout does not shift when
        // showProgress makes them visible.
        priceTextView.setVisibility(View.INVISIBLE);
        originalPriceTextView.setVisibility(View.INVISIBLE);
    }

    /**
     * Being an inner class gives this callback access to the enclosing activity for showing the
     * dialog.
     */
    private class ConfirmExitCallback extends OnBackPressedCallback {
        public ConfirmExitCallback() {
            super(true);
        }

        @Override
        public void handleOnBackPressed() {
            new ConfirmExitDiscountDialogFragment().showSafely(ChristmasSaleActivity.this,
                    "ConfirmExitDiscountDialogFragment");
        }
    }

    /**
     * The fragment is a static nested class, so the framework can recreate it without an activity
     * instance.
     */
    public static class ConfirmExitDiscountDialogFragment extends BaseDialogFragment.ThinkDialogFragment<ChristmasSaleActivity> {

        @NonNull
        @Override
        public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(getActivity());

            builder.setTitle(R.string.dialog_title_exit_christmas_discount);
            builder.setMessage(R.string.dialog_msg_exit_christmas_discount);
            builder.setNegativeButton(R.string.not_now, null);
            // Only the give-up button has an action attached; the not-now button gets a null
            // listener.
            builder.setPositiveButton(R.string.give_up, new DialogClickListener2(this, 5));

            return builder.create();
        }

        @Override
        public final void onStart() {
            super.onStart();
            Context context = getContext();
            // Styling is skipped when the fragment has no context.
            if (context != null) {
                Dialog dialog = getDialog();
                // This throws if there is no dialog, and the cast assumes the builder produced an
                // AlertDialog; the buttons exist once super.onStart has shown it.
                Objects.requireNonNull(dialog);
                AlertDialog alertDialog = (AlertDialog) dialog;
                Button negativeButton = alertDialog.getButton(Dialog.BUTTON_NEGATIVE);
                negativeButton.setTextColor(ContextCompat.getColor(context, R.color.th_text_gray));
            }
        }
    }
}
