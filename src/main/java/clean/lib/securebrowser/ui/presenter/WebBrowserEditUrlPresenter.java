package clean.lib.securebrowser.ui.presenter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.Patterns;

import contract.EditUrlPresenterContract;
import app.screenshot.contract.ScreenshotView;
import editurl.ErrorHandler;
import editurl.ResultConsumer;
import editurl.UrlMapper;
import app.core.Logger2;
import mvp.BasePresenter2;
import app.screenshot.contract.BaseScreenshotView;
import stream.DataStream;
import urldb.AppTrafficInfo;

import foyNXifl.sYIOsdym;

import ksvGxbnq.PmWuSOdO_2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebBrowserEditUrlPresenter extends BasePresenter2 implements EditUrlPresenterContract {

    public final DataStream<String> urlSubject = new DataStream<>();

    public AppTrafficInfo bookmarkStore;

    public IFiuqKGX.gngQmHsr_2 subscription;

    public boolean pasteEnabled = true;

    static {
        String defaultTag = Logger2.defaultTag;
    }

    @Override
    public final void attachView(BaseScreenshotView baseView) {
        ScreenshotView urlView = (ScreenshotView) baseView;
        bookmarkStore = new AppTrafficInfo(urlView.getContext());
        sYIOsdym ioScheduler = daPmWPnR.nvJULBLc_2.whhQzVhJ;
        // Incoming urls go through UrlMapper, and errors are routed to ErrorHandler. Results are
        // delivered on the main scheduler to ResultConsumer.
        KhLSQDBb.sYIOsdym urlsObservable = this.urlSubject.subscribeOn(ioScheduler);
        UrlMapper mapper = new UrlMapper(this);
        KhLSQDBb.whhQzVhJ_2 mappedObservable = new KhLSQDBb.whhQzVhJ_2<>(urlsObservable, mapper);
        ErrorHandler errorHandler = new ErrorHandler(this);
        foyNXifl.whhQzVhJ_2 resultObservable = new KhLSQDBb.OcRIrQdF_2<>(mappedObservable, errorHandler).dxCNPHof(MaTylRhe.nvJULBLc_2.nvJULBLc());
        ResultConsumer consumer = new ResultConsumer(this);
        KzaGkmTc.nvJULBLc_2.gngQmHsr_2 errorConsumer = KzaGkmTc.nvJULBLc_2.dxCNPHof;
        IFiuqKGX.gngQmHsr_2 observer = new IFiuqKGX.gngQmHsr_2<>(consumer, errorConsumer);
        resultObservable.whhQzVhJ(observer);
        // Kept so onDestroy can release the subscription.
        subscription = observer;
    }

    @Override
    public final void showError(final String url) {
        // This only feeds the stream, and the reaction happens in the chain built in onTakeView.
        urlSubject.onNext(url);
    }

    @Override
    public final void checkClipboardUrl() {
        ScreenshotView urlView = (ScreenshotView) view;
        if (urlView == null) {
            return;
        }
        ClipboardManager manager = (ClipboardManager) urlView.getContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null) {
            ClipData clipData = manager.getPrimaryClip();
            if (clipData != null && clipData.getItemCount() > 0) {
                // Only the first clip item is checked; getText is null for non-text clips.
                CharSequence url = clipData.getItemAt(0).getText();
                if (url != null) {
                    Pattern p = Patterns.WEB_URL;
                    // Lowercased only for matching, while the message shows the original text.
                    // matches() needs the whole text to be a URL, so a URL embedded in other words
                    // is ignored.
                    Matcher m = p.matcher(url.toString().toLowerCase());
                    if (m.matches()) {
                        urlView.showMessage(url.toString());
                    }
                }
            }
        }
    }

    @Override
    public final void onDestroy() {
        if (subscription != null && !subscription.whhQzVhJ()) {
            PmWuSOdO_2.nvJULBLc(subscription);
        }
    }

}
