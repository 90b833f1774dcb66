/*
 * A plain RecyclerView adapter that shows each ScanOutcome's name in a WifiRiskViewHolder from
 * WifiSecurityMainActivity. items is the given list itself, so changes to it appear only after the
 * caller notifies the adapter.
 */
package clean.lib.wifisecurity.ui.activity;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public final class WifiSecurityWhiteListAdapter extends RecyclerView.Adapter {

    public final List items;

    public WifiSecurityWhiteListAdapter(ArrayList<ScanModels.ScanOutcome> list) {
        items = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new WifiSecurityMainActivity.WifiRiskViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        WifiSecurityMainActivity.WifiRiskViewHolder riskHolder = (WifiSecurityMainActivity.WifiRiskViewHolder) holder;
        // Raw types: the holder and element casts throw ClassCastException for any other type.
        String message = ((ScanModels.ScanOutcome) items.get(position)).name;
        riskHolder.messageText.setText(message);
    }

    public final int getItemCount() {
        return items.size();
    }
}
