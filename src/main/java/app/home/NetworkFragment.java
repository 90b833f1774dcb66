/*
 * Builds the network tab: two fixed cards for server access and phone-to-PC transfer, each filled
 * with an icon, title, subtitle, background tint and click handler, plus a list of feature
 * entries. The cards are set up in onCreateView from the inflated layout, while the feature list
 * gets its entries and listener in onViewCreated, after featureList has been assigned. Clicks on
 * the cards and list entries go to handler objects built from this fragment and an integer.
 */
package app.home;

import app.base.FragmentBase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import fileexplorer.filemanager.ds.R;
import fileexplorer.ui.FeatureListView;

import java.util.ArrayList;

import app.core.Logger2;

import app.player.ClickHandler;

import app.listener.ActionDispatchListener;

public class NetworkFragment extends FragmentBase {
    public static final Logger2 LOG = Logger2.forClass(NetworkFragment.class);

    public FeatureListView featureList;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_network, container, false);

        // Assigned here because onViewCreated fills the list next and reads this field without a
        // null check.
        this.featureList = rootView.findViewById(R.id.v_features);

        // Both cards share the same child ids, so each lookup is scoped to its card view;
        // searching from the root would return the first card's children.
        View accessServersView = rootView.findViewById(R.id.v_access_servers);
        ((ImageView) accessServersView.findViewById(R.id.iv_feature)).setImageResource(2131232372);
        ((TextView) accessServersView.findViewById(R.id.tv_title)).setText(R.string.title_access_servers);
        ((TextView) accessServersView.findViewById(R.id.tv_subtitle)).setText(R.string.subtitle_access_servers);
        // The tint list is resolved through the inflater's context, the same context the layout
        // was inflated with.
        accessServersView.findViewById(R.id.v_bg)
                .setBackgroundTintList(ContextCompat.getColorStateList(inflater.getContext(),
                R.color.bg_network_card_access_servers));
        accessServersView.setOnClickListener(new ClickHandler(this, 7));

        View phoneToPcView = rootView.findViewById(R.id.v_phone_to_pc);
        ((ImageView) phoneToPcView.findViewById(R.id.iv_feature)).setImageResource(2131232429);
        ((TextView) phoneToPcView.findViewById(R.id.tv_title)).setText(R.string.title_phone_to_pc);
        ((TextView) phoneToPcView.findViewById(R.id.tv_subtitle)).setText(R.string.subtitle_phone_to_pc);
        phoneToPcView.findViewById(R.id.v_bg)
                .setBackgroundTintList(ContextCompat.getColorStateList(inflater.getContext(),
                R.color.bg_network_card_phone_to_pc));

        // The second card uses a different click handler class from the first one.
        phoneToPcView.setOnClickListener(new app.ui.overlay.ClickHandler(this, 11));

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each entry pairs an integer id (6 first, then 1 to 5) with an icon and a title string;
        // the ids are distinct across the six entries.
        ArrayList<FeatureListView.Feature> features = new ArrayList<>();
        features.add(new FeatureListView.Feature(6, R.drawable.ic_vector_speed_test, this.getString(R.string.title_network_speed_test)));
        features.add(new FeatureListView.Feature(1, R.drawable.ic_vector_similar_photos, this.getString(R.string.title_similar_photos)));
        features.add(new FeatureListView.Feature(2, R.drawable.ic_vector_duplicate_files_cleaner, this.getString(R.string.title_duplicate_files_cleaner)));
        features.add(new FeatureListView.Feature(3, R.drawable.ic_vector_big_files, this.getString(R.string.title_big_files)));
        features.add(new FeatureListView.Feature(4, R.drawable.ic_vector_empty_folders_cleaner, this.getString(R.string.title_empty_folder_cleaner)));
        features.add(new FeatureListView.Feature(5, R.drawable.ic_vector_whatsapp_cleaner, this.getString(R.string.title_whatsapp_cleaner)));

        this.featureList.setFeatures(features);
        // List clicks are passed to a dispatcher built from this fragment and an integer, like the
        // card handlers.
        this.featureList.setListener(new ActionDispatchListener(this, 9));
    }

}
