package clean.lib.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import clean.lib.widget.provider.StorageUsageWidgetProvider;

import fileexplorer.filemanager.ds.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StorageUsageWidgetTest {

    @Test
    public void placedWidgetShowsStorageUseAndCleanButton() {
        Context context = RuntimeEnvironment.getApplication();
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        int id = shadowOf(manager).createWidget(StorageUsageWidgetProvider.class,
                R.layout.keep_widget_storage_usage);
        View view = shadowOf(manager).getViewFor(id);
        String usage = ((TextView) view.findViewById(R.id.tv_storage_usage)).getText().toString();
        assertTrue(usage, usage.matches("[0-9.,]+[BKMGTPE] / [0-9.,]+ ?[BKMGTPE]"));
        assertEquals(context.getString(R.string.storage),
                ((TextView) view.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(context.getString(R.string.clean),
                ((TextView) view.findViewById(R.id.btn_clean)).getText().toString());
    }
}
