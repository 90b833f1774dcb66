/*
 * RecyclerView adapter that shows a product list, one row per product with a period title and a
 * price line. currentPosition decides the highlighted row: the user's pick if it is in range, else
 * the bundle's count field used as an index, else row 0. A row click records the pick, tells the
 * listener and redraws every row, so the highlight moves to the new choice. getSelectedProduct
 * reads the same position, so it always matches the highlight.
 */
package licenseui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import billing.pricing.PriceFormatter;
import fileexplorer.filemanager.ds.R;
import license.model.ProductBundle;
import license.model.ProductInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The upgrade screens' list of products, one row each with its period and price. The bundle's
 * recommended product is selected until the user taps another row.
 */
public final class ProductListAdapter extends RecyclerView.Adapter<ProductListAdapter.OptionViewHolder> {

    public interface Listener {
        void onProductSelected(int position, ProductInfo product);
    }

    /**
     * Used for the period labels; the price line uses each row view's own context instead.
     */
    public final Activity context;
    /** The bound row views, by position, so a listener can restyle them on selection. */
    public final ArrayList<View> itemViews = new ArrayList<>();
    /**
     * Callers set this before the list is shown; onBindViewHolder reads it whenever getItemCount
     * has reported rows.
     */
    public List<ProductInfo> productList;
    public ProductBundle productBundle;
    public Listener listener;
    /** The row the user picked, or -1 for the bundle's recommended one. */
    public int selectedPosition = -1;

    public ProductListAdapter(Activity activity) {
        this.context = activity;
    }

    private int currentPosition() {
        if (productList == null || productList.isEmpty()) {
            return -1;
        }
        if (selectedPosition >= 0 && selectedPosition < productList.size()) {
            return selectedPosition;
        }
        // The bundle's count is read as the index of the recommended row: with three products,
        // count 2 highlights row 2, while count 5 falls back to row 0; with no bundle, row 0 is
        // used.
        int recommended = productBundle == null ? 0 : productBundle.count;
        return recommended >= 0 && recommended < productList.size() ? recommended : 0;
    }

    public ProductInfo getSelectedProduct() {
        int position = currentPosition();
        return position < 0 ? null : productList.get(position);
    }

    @Override
    public int getItemCount() {
        return productList == null ? 0 : productList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are just the positions, so a row's id changes if products move.
        return position;
    }

    @NonNull
    @Override
    public OptionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_upgrade_option, parent, false);
        return new OptionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OptionViewHolder holder, int position) {
        ProductInfo product = productList.get(position);
        // Pads with nulls so that set() can reach any position; rows bound out of order, such as 3
        // before 1, leave null gaps until they are bound.
        while (itemViews.size() <= position) {
            itemViews.add(null);
        }
        itemViews.set(position, holder.itemView);
        Context context = holder.itemView.getContext();
        // A product with no period shows its sku as the title.
        holder.titleView.setText(product.currencyInfo == null ? product.sku
                : PriceFormatter.periodLabel(this.context, product.currencyInfo));
        ProductInfo.PriceAmount priceAmount = product.getPriceAmount();
        // A lifetime product's period is its title; its price stands alone.
        holder.priceView.setText(priceAmount == null ? ""
                : product.type == ProductInfo.ProductType.ProInApp ? priceAmount.priceText
                : PriceFormatter.formatPeriodPrice(context, product.currencyInfo, priceAmount.priceText));
        // Compared on every bind, so the full refresh after a click moves the highlight.
        holder.itemView.setBackgroundResource(position == currentPosition()
                ? R.drawable.bg_recommend_list_item : R.drawable.bg_list_item_upgrade_license);
        holder.itemView.setOnClickListener(v -> {
            // The position is read when the click happens, not captured at bind time, so it stays
            // right after items move; NO_POSITION means the row is being removed.
            int clicked = holder.getAdapterPosition();
            if (clicked == RecyclerView.NO_POSITION) {
                return;
            }
            selectedPosition = clicked;
            if (listener != null) {
                listener.onProductSelected(clicked, productList.get(clicked));
            }
            // A full refresh rebinds every row, which also clears the old highlight.
            notifyDataSetChanged();
        });
    }

    public static final class OptionViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView priceView;

        public OptionViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_option_title);
            priceView = itemView.findViewById(R.id.tv_option_price);
        }
    }
}
