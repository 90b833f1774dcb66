/*
 * Turns a product's billing period and price into localized display text taken from string and
 * plural resources. formatPeriodPrice and formatEachPeriodPrice wrap a price that is already
 * formatted in a period phrase, and periodLabel names the period on its own. purchaseClaimText
 * formats a raw price amount itself, passes it through formatEachPeriodPrice, and wraps the result
 * in a claim string. Every method is static and none keeps state.
 */
package billing.pricing;

import app.main.LogMessages;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import fileexplorer.filemanager.ds.R;

import java.text.DecimalFormat;
import java.util.Currency;

import license.model.CurrencyInfo;
import license.model.ProductInfo;

public final class PriceFormatter {

    /**
     * A count of 1 uses the single per-unit string. Any other count passes price and the " / "
     * separator to LogMessages.newBuilderWith and then appends the plural text; for example, MONTH
     * with count 3 appends the month_number plural filled with 3.
     */
    public static String formatPeriodPrice(Context context, CurrencyInfo currencyInfo, String price) {
        // Without period data the price comes back unchanged, the same as the default branch does
        // for units not listed below.
        if (currencyInfo == null) return price;
        switch (currencyInfo.unit) {
            case DAY: {
                if (currencyInfo.count == 1)
                    return context.getString(R.string.price_per_day, price);
                else
                    return LogMessages.newBuilderWith(price, " / ").append(context.getResources().getQuantityString(R.plurals.day_number, currencyInfo.count, currencyInfo.count)).toString();
            }
            case WEEK: {
                if (currencyInfo.count == 1)
                    return context.getString(R.string.price_per_week, price);
                else
                    return LogMessages.newBuilderWith(price, " / ").append(context.getResources().getQuantityString(R.plurals.week_number, currencyInfo.count, currencyInfo.count)).toString();
            }
            case MONTH: {
                if (currencyInfo.count == 1)
                    return context.getString(R.string.price_per_month, price);
                else
                    return LogMessages.newBuilderWith(price, " / ").append(context.getResources().getQuantityString(R.plurals.month_number, currencyInfo.count, currencyInfo.count)).toString();
            }
            case YEAR: {
                if (currencyInfo.count == 1)
                    return context.getString(R.string.price_per_year, price);
                else
                    return LogMessages.newBuilderWith(price, " / ").append(context.getResources().getQuantityString(R.plurals.year_number, currencyInfo.count, currencyInfo.count)).toString();
            }
            // A lifetime product ignores both price and count and shows only the lifetime text.
            case FOREVER: {
                return context.getString(R.string.lifetime);
            }
            default:
                return price;
        }
    }

    /**
     * Unlike formatPeriodPrice, this ignores count, so a 3-month period still gets the each-month
     * wording. Null period data or an unlisted unit returns price as given.
     */
    public static String formatEachPeriodPrice(Context context, CurrencyInfo currencyInfo, String price) {
        if (currencyInfo == null) return price;
        switch (currencyInfo.unit) {
            case DAY: {
                return context.getString(R.string.price_each_day, price);
            }
            case WEEK: {
                return context.getString(R.string.price_each_week, price);
            }
            case MONTH: {
                return context.getString(R.string.price_each_month, price);
            }
            case YEAR: {
                return context.getString(R.string.price_each_year, price);
            }
            case FOREVER: {
                return context.getString(R.string.lifetime);
            }
            default:
                return price;
        }
    }

    /**
     * Unlike the other formatters, this reads currencyInfo without a null check, so callers must
     * pass a non-null value.
     */
    public static String periodLabel(Activity context, CurrencyInfo currencyInfo) {
        CurrencyInfo.PeriodUnit unit = currencyInfo.unit;
        int count = currencyInfo.count;
        // A count of 1 gives a one-word label such as the daily string. Any other count, for
        // example 2 weeks, uses the every_..._number plurals with the count filled in.
        if (count == 1) {
            // singular
            switch (unit) {
                case DAY: {
                    return context.getResources().getString(R.string.daily);
                }
                case WEEK: {
                    return context.getResources().getString(R.string.weekly);
                }
                case MONTH: {
                    return context.getResources().getString(R.string.monthly);
                }
                case YEAR: {
                    return context.getResources().getString(R.string.yearly);
                }
                case FOREVER: {
                    return context.getString(R.string.lifetime);
                }
            }
        } else {
            switch (unit) {
                case DAY: {
                    return context.getResources().getQuantityString(R.plurals.every_day_number, count, count);
                }
                case WEEK: {
                    return context.getResources().getQuantityString(R.plurals.every_week_number, count, count);
                }
                case MONTH: {
                    return context.getResources().getQuantityString(R.plurals.every_month_number, count, count);
                }
                case YEAR: {
                    return context.getResources().getQuantityString(R.plurals.every_year_number, count, count);
                }
                case FOREVER: {
                    return context.getString(R.string.lifetime);
                }
            }
        }
        // Reached only when unit matches none of the five cases in the branch taken, so callers
        // must handle a null label.
        return null;
    }

    /**
     * productInfo may be null. Only a ProSubs product gets the subscription claim; every other
     * case, null included, gets the lifetime claim.
     */
    public static String purchaseClaimText(Context context, @Nullable ProductInfo productInfo) {
        if (productInfo == null || productInfo.type != ProductInfo.ProductType.ProSubs) {
            return context.getString(R.string.purchase_claim_lifetime);
        }

        ProductInfo.PriceAmount priceAmount = productInfo.getPriceAmount();
        // Currency.getInstance throws IllegalArgumentException when currencyCode is not a known
        // ISO 4217 code.
        Currency currency = Currency.getInstance(priceAmount.currencyCode);
        CurrencyInfo currencyInfo = productInfo.currencyInfo;
        // The "0.00" pattern always shows two decimals with the default locale's separator, so the
        // symbol "$" and the value 4.5 give "$4.50".
        DecimalFormat formatter = new DecimalFormat("0.00");
        String fullPrice = currency.getSymbol().toUpperCase() + formatter.format(priceAmount.value);
        String eachPeriodFullPrice = formatEachPeriodPrice(context, currencyInfo, fullPrice);
        // The freeTrial flag only picks which claim string wraps the each-period price.
        return context.getString(productInfo.freeTrial ? R.string.purchase_claim_subs_with_free_trial : R.string.purchase_claim_subs_without_free_trial, eachPeriodFullPrice);
    }

}
