/*
 * Copies a list of documents into one target document through the content resolver, collecting
 * failures per item instead of stopping. execute passes each source URI, the target URI and the
 * inherited listener to DocumentOperations.copyDocument. It logs and records every source whose
 * copy throws and returns them in the OperationResult.
 */
package app.base;

import android.content.ContentResolver;
import android.content.Context;

import analytics.Analytics;
import app.core.Logger2;
import app.documents.DocumentOperations;
import fileexplorer.model.DocumentInfo;

import java.util.ArrayList;

public final class CopyDocumentsOperation extends FileOperation {
    public static final Logger2 logger = Logger2.forClass(CopyDocumentsOperation.class);
    /**
     * Resolver taken once from the constructor's context and reused for every copy.
     */
    public final ContentResolver contentResolver;
    public CopyDocumentsOperation(Context context, ArrayList<DocumentInfo> sourceDocumentInfoList,
                                  DocumentInfo targetDocumentInfo) {
        super(context, sourceDocumentInfoList, targetDocumentInfo);
        contentResolver = context.getContentResolver();
    }

    @Override
    public final OperationResult execute(ArrayList<DocumentInfo> sourceInfoList,
                                         DocumentInfo targetInfo) {
        final ArrayList<DocumentInfo> failedList = new ArrayList<>();
        for(DocumentInfo sourceInfo:sourceInfoList){
            try {
                DocumentOperations.copyDocument(this.contentResolver, sourceInfo.derivedUri, targetInfo.derivedUri, listener);
            }catch(Exception e){
                failedList.add(sourceInfo);
                logger.error("Failed to copy documentInfo, documentId: " + sourceInfo.documentId
                        + ", authority: " + sourceInfo.authority
                        + ", uri: " + sourceInfo.derivedUri, null);
            }

        }
        OperationResult operationResult = new OperationResult();
        operationResult.failures = failedList;
        // The event is tracked once per execute call, whether or not some items failed.
        Analytics.getInstance().trackEvent("ACT_CopyTo", null);
        return operationResult;
    }
}
