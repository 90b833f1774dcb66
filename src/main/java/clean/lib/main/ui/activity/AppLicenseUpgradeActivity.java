/*
 * Drives the license upgrade purchase screen on top of PurchaseActivity and its
 * LicenseUpgradePresenter. setupSkuList builds the views and an adapter with an empty list.
 * getSkuListConfigJson supplies the product configuration, from remote config or from built-in
 * JSON. The presenter-facing methods showLoading, showItems and refresh then switch between the
 * loading, product-list and already-upgraded states. showItems stores the selected product in
 * currentOption, and updatePriceInfo turns it into button and detail text. Leaving the page
 * without pro access asks for confirmation first, and after finishing it may open
 * SuggestOneSaleActivity.
 */
package clean.lib.main.ui.activity;

import app.clean.ui.ActionDialogClickListener;

import app.clean.ui.ActionClickListener2;

import app.clean.ui.ActionClickListener3;

import app.clean.ui.CallbackDispatcher;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.safedk.android.utils.Logger;
import com.welvelix.common.ui.dialog.BaseDialogFragment;
import com.welvelix.common.ui.view.FlashButton;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import fileexplorer.filemanager.ds.R;

import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

import app.license.LicenseManager2;

import app.util.DensityUtils;

import app.util.DeviceUtils;

import app.core.Logger2;

import app.dialog.NonScrollingLayoutManager;

import app.ui.click.ButtonClickHandler;

import app.diary.handlers.ActionClickListener;

import app.diary.handlers.MultiPurposeListener;

import app.remoteconfig.RemoteConfig;

import billing.pricing.PriceFormatter;

import billing.ui.PurchaseActivity;

import license.model.ProductInfo;

import license.model.ProductBundle;

import licenseui.ProductListAdapter;

import decoration.SpaceItemDecoration;

import mvp.RequiresPresenter;

import ads.mediation.AdMarker;

@RequiresPresenter(LicenseUpgradePresenter.class)
public class AppLicenseUpgradeActivity extends PurchaseActivity implements AdMarker
{
    public static final Logger2 LOG = new Logger2("AppLicenseUpgradeActivity");

    /**
     * View fields stay null until setupSkuList runs, so the state-switching methods must not be
     * called before it.
     */
    public ProductListAdapter optionsAdapter;
    public FlashButton purchaseButton;
    public TextView claimText;
    public TextView detailsText;
    public View loadingView;
    public View upgradedView;
    public TitleBar titleBar;
    public ThinkRecyclerView optionsRecyclerView;

    /**
     * Holds the product selected when the list was last shown. It is null when nothing is
     * selected.
     */
    @Nullable
    public ProductInfo currentOption;
    public final MultiPurposeListener optionSelectListener = new MultiPurposeListener(
            this,
            9
    );

	/**
	 * Adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, because Android requires it
	 * to start an activity from a non-Activity context. The scene is passed as the
	 * "purchase_scene" extra.
	 */
	public static void start(Context context, String scene)
	{
        Intent intent = new Intent(context, AppLicenseUpgradeActivity.class);
        intent.putExtra("purchase_scene", scene);
        if(!(context instanceof Activity)) {intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);}
        safedkContextStartActivity(context, intent);
    }

    /**
     * A null option leaves the views unchanged. An in-app (ProInApp) product shows "upgrade now"
     * and hides the details line. Subscriptions show either the trial-days text or "upgrade now",
     * plus a details line with the period price.
     */
    public final void updatePriceInfo(ProductInfo option)
	{
		if(option != null)
		{
			if(option.type == ProductInfo.ProductType.ProInApp)
			{
				this.purchaseButton.setText(this.getResources().getString(R.string.upgrade_now));
				this.detailsText.setVisibility(4);
			}
			else
			{
				if(option.freeTrial)
				{
					this.purchaseButton.setText(this.getString(R.string.days_trial, new Object[]{option.trialDays}));
					this.detailsText.setText(
							String.format(
									"%s",
									new Object[]{this.getString(R.string.desc_price_trail, new Object[]{
											PriceFormatter.formatPeriodPrice(
													this,
													option.currencyInfo,
													Currency.getInstance(option.getPriceAmount().currencyCode).getSymbol().toUpperCase()
															+ new DecimalFormat("0.00").format(option.getPriceAmount().value))
									})}
							)
					);
					this.detailsText.setVisibility(0);
				}
				else
				{
					this.purchaseButton.setText(this.getResources().getString(R.string.upgrade_now));
					this.detailsText.setText(
							String.format(
									"%s",
									new Object[]{this.getString(
											R.string
													.desc_price_subs,
											new Object[]{PriceFormatter.formatPeriodPrice(this, option.currencyInfo, Currency.getInstance(
													option.getPriceAmount().currencyCode).getSymbol().toUpperCase()
													+ new DecimalFormat("0.00").format(option.getPriceAmount().value))}
									)}));
					this.detailsText.setVisibility(0);
				}
			}
		}
	}

    @Override
    public final void showProgress()
	{
        this.loadingView.setVisibility(View.GONE);
    }

    @Override
    public final void finish()
	{
        super.finish();
        // The check runs after super.finish, so the suggestion screen opens as this one closes.
        // Users who already have pro access are skipped.
        if(!LicenseManager2.getInstance(this).hasProAccess())
		{
            SharedPreferences sharedPreferences = this.getSharedPreferences(
                    "main",
                    MODE_PRIVATE
            );
            // When the preferences are null or the "shud_show_suggest_one_off_sale" key is
            // missing, this counts as true, so the suggestion is shown.
            if(sharedPreferences != null?sharedPreferences.getBoolean("shud_show_suggest_one_off_sale",
                    true)
                    :true)
			{
                SuggestOneSaleActivity.start(this);
            }
        }
    }

	/**
	 * Replaces the adapter data, then reads back the adapter's selected product. The selection
	 * therefore depends on the list and bundle that were just set.
	 */
	@Override
    public final void showItems(List<ProductInfo> options, ProductBundle bundle)
	{
        this.loadingView.setVisibility(View.GONE);
		this.purchaseButton.setVisibility(View.VISIBLE);
        this.optionsAdapter.productList = options;
        this.optionsAdapter.productBundle = bundle;
        this.optionsAdapter.notifyDataSetChanged();
        ProductInfo option = this.optionsAdapter.getSelectedProduct();
        this.currentOption = option;
		this.claimText.setVisibility(View.VISIBLE);
        this.updatePriceInfo(option);

        // The claim text is filled only when a product is selected.
        if(option != null)
		{
			this.claimText.setText(PriceFormatter.purchaseClaimText(this, option));
			this.claimText.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Hides the upgraded view and the claim while prices load, and turns on the title bar's
     * loading indicator.
     */
    @Override
    public final void showLoading()
	{
		this.loadingView.setVisibility(View.VISIBLE);
		this.upgradedView.setVisibility(View.GONE);
		this.claimText.setVisibility(View.GONE);
		this.titleBar.setTitleLoading(true);

	}

    @Override
    public final void onCreate(Bundle savedInstanceState)
	{
        super.onCreate(savedInstanceState);
        // Passing 0 for both animations turns off the transition animation when this screen opens.
        this.overridePendingTransition(0, 0);
        DeviceUtils.setStatusBarColorCompat(this.getWindow(), ContextCompat.getColor(
                this,
                R.color.upgradeLicenseBg
        ));

        // Registered with this activity as owner and enabled from the start, so it handles every
        // back press while the activity is active.
        this.getOnBackPressedDispatcher().addCallback(
				this, new OnBackPressedCallback(true)
				{
					@Override
					public final void handleOnBackPressed()
					{
						AppLicenseUpgradeActivity activity = AppLicenseUpgradeActivity.this;
						if(LicenseManager2.getInstance(activity).hasProAccess())
						{
							activity.finish();
							return;
						}
						// Ask before leaving the upgrade page
						new ExitConfirmDialogFragment().showSafely(activity, "ConfirmExitLicenseUpgradeDialogFragment");
					}
				}
		);
    }
    /**
     * An empty or missing "PlayIabProductItems" value falls back to built-in JSON: four items
     * (1-month, 3-month and 1-year subscriptions and a lifetime in-app purchase), with the yearly
     * plan recommended and given a 3-day free trial. A remote value is URL-decoded before it is
     * returned.
     */
    @Override
    public final String getSkuListConfigJson()
	{
        String iabItems = RemoteConfig.getInstance().getString("PlayIabProductItems",
                null);
        return TextUtils.isEmpty(iabItems)?"{\n  \"iab_product_items\": [\n    {\n      \"iab_item_type\": \"subs\",\n      \"product_item_id\": \"subs.vip.1m.01\",\n      \"subscription_period\": \"1m\"\n    },\n    {\n      \"iab_item_type\": \"subs\",\n      \"product_item_id\": \"subs.vip.3m.01\",\n      \"subscription_period\": \"3m\",\n      \"discount_percent\": 0.35\n    },\n    {\n      \"iab_item_type\": \"subs\",\n      \"product_item_id\": \"subs.vip.1y.01\",\n      \"subscription_period\": \"1y\",\n      \"support_free_trial\": true,\n      \"free_trial_days\": 3,\n      \"discount_percent\": 0.7\n    },\n    {\n      \"iab_item_type\": \"iap\",\n      \"product_item_id\": \"iap.vip.lifetime.01\",\n      \"discount_percent\": 0.75\n    }\n  ],\n  \"recommended_iab_item_id\": \"subs.vip.1y.01\"\n}":URLDecoder.decode(iabItems);
    }

    /**
     * Also sets the content view, so every view lookup in this class depends on this method having
     * run.
     */
    @Override
    public final void setupSkuList()
	{
        this.setContentView(R.layout.activity_upgrade_license);
        TitleBar titleBar = (TitleBar)this.findViewById(R.id.title_bar);
        TitleBar.TitleBarConfigure titleBarConfigure = titleBar.getConfigure();

        // The restore-purchases action is added as a title bar menu item of type 1 with a text
        // label.
        TitleBar.MenuItem restoreButton = new TitleBar.MenuItem();
        restoreButton.type = 1;
        restoreButton.text = new TitleBar.MenuText(R.string.btn_restore_purchased);
        restoreButton.clickListener = new CallbackDispatcher(
                this,
                7
        );
        titleBar.menuItems.add(restoreButton);

        // The title bar settings are applied when titleBar.update() is called, after all of them
        // have been set.
        titleBar.titleElevation = 0.0F;
        titleBar.backgroundColor = ContextCompat.getColor(this, R.color.transparent);
        titleBarConfigure.setTitleVisible(true);
        titleBar.titleTextColor = ContextCompat.getColor(titleBar.getContext(), R.color.black);
        titleBarConfigure.setBackClickListener(
                new androidx.mediarouter.app.nvJULBLc_2(
                		this,
						11
				)
        );
        titleBar.update();
        this.titleBar = titleBar;

        this.loadingView = this.findViewById(R.id.v_loading_price);
        this.upgradedView = this.findViewById(R.id.v_upgraded);
        this.claimText = this.findViewById(R.id.tv_claim);
        this.optionsRecyclerView = this.findViewById(R.id.rv_upgrade_options);
        this.detailsText = this.findViewById(R.id.tv_details);
        this.purchaseButton = this.findViewById(R.id.btn_purchase);
        this.optionsRecyclerView.setHasFixedSize(true);
        this.findViewById(R.id.btn_upgraded)
                .setOnClickListener(new ButtonClickHandler(
                        this,
                        20
                ));
        this.findViewById(R.id.tv_manage_subscription)
                .setOnClickListener(new ActionClickListener(
                        this,
                        15
                ));
        // The list's item spacing is 8dp, converted to pixels for the current density.
        NonScrollingLayoutManager layoutManager = new NonScrollingLayoutManager(1);
        this.optionsRecyclerView.setLayoutManager(layoutManager);
        int spacing = DensityUtils.dpToPx(8.0F);
        this.optionsRecyclerView.addItemDecoration(new SpaceItemDecoration(spacing));
        // The adapter starts with an empty list, not null, and stable IDs. The same
        // optionSelectListener instance is used for every selection.
        ProductListAdapter adapter = new ProductListAdapter(this);
        adapter.productList = new ArrayList<>();
        this.optionsAdapter = adapter;
        adapter.listener = this.optionSelectListener;
        adapter.setHasStableIds(true);
        this.optionsRecyclerView.setAdapter(this.optionsAdapter);
        this.findViewById(R.id.iv_close)
                .setOnClickListener(new ActionClickListener2(
                        this,
                        12
                ));
        // The purchase button's flash effect is enabled here, and it gets its own click handler.
        this.purchaseButton.setFlashEnabled(true);
        this.purchaseButton.setOnClickListener(new ActionClickListener3(
                this,
                14
        ));
    }

    /**
     * Shows the upgraded state. It clears the adapter's list and bundle to null and hides the
     * product list, the claim and the title loading indicator.
     */
    @Override
    public final void refresh()
	{
        this.loadingView.setVisibility(View.GONE);
        this.upgradedView.setVisibility(View.VISIBLE);
        this.optionsAdapter.productList = null;
        this.optionsAdapter.productBundle = null;
        this.optionsAdapter.notifyDataSetChanged();
        this.optionsRecyclerView.setVisibility(View.GONE);
        this.claimText.setVisibility(View.GONE);
        this.titleBar.setTitleLoading(false);
    }

    // Logs the call before starting the activity
    public static void safedkContextStartActivity(Context context, Intent intent)
	{
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // A null intent is ignored after logging, so no activity starts.
        if(intent == null)
		{
            return;
        }
        context.startActivity(intent);
    }

    /**
     * The positive button keeps the user on the page with no listener. Only the negative button
     * has a handler attached.
     */
    public static class ExitConfirmDialogFragment extends BaseDialogFragment.ThinkDialogFragment<AppLicenseUpgradeActivity>
	{
        public static final int REQUEST_CODE = 0;

        @Override
        @NonNull
        public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState)
		{
            BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(this.getActivity());
            builder.setTitle(R.string.title_confirm_exit_license_upgrade);
            builder.setMessage(R.string.msg_confirm_exit_license_upgrade);
            builder.setPositiveButton(R.string.th_continue, null);
            builder.setNegativeButton(
            		R.string.abort_confirm_exit_license_upgrade, new ActionDialogClickListener(
            				this,
							5
					));

            return builder.create();
        }
    }
}
