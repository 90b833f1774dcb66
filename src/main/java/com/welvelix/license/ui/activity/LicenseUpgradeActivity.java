/*
 * Purchase screen that lists upgrade products and switches among loading, product list and
 * already-upgraded states, paired with LicenseUpgradePresenter through @RequiresPresenter.
 * setupSkuList sets the content view, builds the title bar with a restore button and the product
 * RecyclerView, and stores the views in fields. showProgress, showLoading, showItems and refresh
 * read those fields, so they need setupSkuList to have run first. The SKU configuration and an
 * optional custom description layout both come from intent extras.
 */
package com.welvelix.license.ui.activity;

import app.clean.ui.CallbackDispatcher;

import app.util.DeviceUtils;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.util.DensityUtils;

import app.diary.handlers.MultiPurposeListener;

import app.browser.ui.ClickDispatcher;

import app.ui.clicks.ClickActionListener;

import billing.pricing.PriceFormatter;

import billing.ui.NonScrollingLayoutManager;

import billing.ui.PurchaseActivity;

import mvp.RequiresPresenter;

import decoration.SpaceItemDecoration;

import licenseui.ProductListAdapter;

import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import fileexplorer.filemanager.ds.R;

import java.util.List;

import license.model.CurrencyInfo;

import license.model.ProductBundle;

import license.model.ProductInfo;

@RequiresPresenter(LicenseUpgradePresenter.class)
public class LicenseUpgradeActivity extends PurchaseActivity {

    /**
     * Serves as both the fallback for the description-layout extra and the marker for "no custom
     * layout".
     */
    public static final int DEFAULT_FLAG = 0;

    /**
     * The public view and adapter fields are null until setupSkuList assigns them.
     */
    public ProductListAdapter optionsAdapter;
    public View upgradedView;
    public TextView claimText;
    public View loadingPriceView;
    public TitleBar titleBar;

    @Override
    public final void showProgress() {
        // Only hides the loading view; the claim text, upgraded view and title-bar buttons keep
        // their current visibility.
        loadingPriceView.setVisibility(View.GONE);
    }

    @Override
    public final void showLoading() {
        loadingPriceView.setVisibility(View.VISIBLE);
        upgradedView.setVisibility(View.GONE);
        claimText.setVisibility(View.GONE);
        // Hides the title bar's right-hand buttons, which include the restore button added in
        // setupSkuList.
        titleBar.setRightButtonsVisible(false);
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public final void showItems(List<ProductInfo> googleProductList, ProductBundle productInfoBundle) {
        loadingPriceView.setVisibility(View.GONE);
        titleBar.setRightButtonsVisible(true);

        // The adapter's data fields are replaced directly, so notifyDataSetChanged is needed to
        // redraw the whole list.
        optionsAdapter.productList = googleProductList;
        optionsAdapter.productBundle = productInfoBundle;
        optionsAdapter.notifyDataSetChanged();

        ProductInfo selectedGoogleProduct = optionsAdapter.getSelectedProduct();

        claimText.setVisibility(View.VISIBLE);

        // With no selected product, the claim text is shown but keeps whatever text it had before.
        if (selectedGoogleProduct != null) {
            ProductInfo.PriceAmount priceAmount = selectedGoogleProduct.getPriceAmount();
            CurrencyInfo currencyInfo = selectedGoogleProduct.currencyInfo;
            // Subscriptions show a per-period price, with wording that depends on whether a free
            // trial is offered; any other product type gets the fixed lifetime claim.
            if (selectedGoogleProduct.type == ProductInfo.ProductType.ProSubs) {
                String price = PriceFormatter.formatEachPeriodPrice(this, currencyInfo, priceAmount.priceText);
                if (selectedGoogleProduct.freeTrial) {
                    claimText.setText(getString(R.string.purchase_claim_subs_with_free_trial, price));
                } else {
                    claimText.setText(getString(R.string.purchase_claim_subs_without_free_trial, price));
                }
            } else {
                claimText.setText(R.string.purchase_claim_lifetime);
            }
        }
    }

    @Override
    public final void setupSkuList() {

        DeviceUtils.setStatusBarColorCompat(getWindow(), Color.BLACK);
        DeviceUtils.setLightStatusBarMode(getWindow(), false);

        setContentView(R.layout.activity_license_upgrade);

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.TitleBarConfigure configure = titleBar.getConfigure();
        TitleBar.MenuItem restoreButton = new TitleBar.MenuItem();
        restoreButton.type = 1;
        restoreButton.text = new TitleBar.MenuText(R.string.btn_restore_purchased);
        restoreButton.clickListener = new MultiPurposeListener(this, 22);
        titleBar.menuItems.add(restoreButton);
        titleBar.titleElevation = 0f;
        titleBar.backgroundColor = ContextCompat.getColor(this, R.color.th_content_bg);
        configure.setBackVisible(true);
        titleBar.titleTextColor = ContextCompat.getColor(titleBar.getContext(), R.color.th_text_quaternary);
        configure.setBackClickListener(new ClickDispatcher(this, 7));
        titleBar.update();
        // The local titleBar is configured and updated first, then stored in the field the state
        // methods use.
        this.titleBar = titleBar;

        ImageView headerImageView = findViewById(R.id.iv_header);
        headerImageView.setImageResource(R.drawable.img_vector_remove_ads);

        loadingPriceView = findViewById(R.id.v_loading_price);
        upgradedView = findViewById(R.id.v_upgraded);


        ProductListAdapter adapter = new ProductListAdapter(this);
        adapter.listener = new CallbackDispatcher(this, 27);
        adapter.setHasStableIds(true);
        optionsAdapter = adapter;

        ThinkRecyclerView rvUpgradeOptions = findViewById(R.id.rv_upgrade_options);
        rvUpgradeOptions.setHasFixedSize(true);
        rvUpgradeOptions.setLayoutManager(new NonScrollingLayoutManager(1));

        // Ten density-independent pixels are converted to device pixels for the gap between
        // product cards.
        int questionCardSpace = DensityUtils.dpToPx(10.0F);
        rvUpgradeOptions.addItemDecoration(new SpaceItemDecoration(questionCardSpace));
        rvUpgradeOptions.setAdapter(optionsAdapter);

        claimText = findViewById(R.id.tv_claim);

        findViewById(R.id.btn_upgraded).setOnClickListener(new androidx.mediarouter.app.nvJULBLc_2(this, 28));

        findViewById(R.id.tv_manage_subscription).setOnClickListener(new ClickActionListener(this, 4));

        // Optional caller-supplied layout that replaces the default Pro description
        int proDescViewLayoutId = getIntent().getIntExtra("pro_desc_view_layout_id", DEFAULT_FLAG);
        if (proDescViewLayoutId != DEFAULT_FLAG) {
            ViewGroup proDescContainer = findViewById(R.id.ll_pro_desc_container);
            View proDescView = View.inflate(LicenseUpgradeActivity.this, proDescViewLayoutId, null);
            if (proDescView != null) {
                // Clearing the container first makes the custom view replace the default content
                // rather than sit beside it.
                proDescContainer.removeAllViews();
                proDescContainer.addView(proDescView);
            }
        }
    }

    @Override
    public final String getSkuListConfigJson() {
        // Returns null when the caller did not supply the extra.
        return getIntent().getStringExtra("sku_config_json");
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public final void refresh() {
        // Clearing the product data and showing the upgraded view moves the screen into its
        // already-upgraded state, with the claim, loading view and restore button hidden.
        optionsAdapter.productList = null;
        optionsAdapter.productBundle = null;
        optionsAdapter.notifyDataSetChanged();
        upgradedView.setVisibility(View.VISIBLE);
        claimText.setVisibility(View.GONE);
        loadingPriceView.setVisibility(View.GONE);
        titleBar.setRightButtonsVisible(false);
    }
}
