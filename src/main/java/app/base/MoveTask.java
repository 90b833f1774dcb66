/*
 * Implements FileOperation.execute by moving each source from its derived uri to the target's
 * derived uri with DocumentOperations.moveDocument. A failed move does not stop the others. Any
 * exception is caught and logged with the document's id, authority and uri, and that source is
 * added to the result's failures.
 */
package app.base;

import android.content.ContentResolver;
import android.content.Context;

import app.core.Logger2;
import app.documents.DocumentOperations;
import fileexplorer.model.DocumentInfo;

import java.util.ArrayList;

/**
 * Moves each source document into the target through the content resolver.
 */
public final class MoveTask extends FileOperation {
    public static final Logger2 logger = Logger2.forClass(MoveTask.class);
    public final ContentResolver contentResolver;

    public MoveTask(Context context, ArrayList<DocumentInfo> sourceDocumentInfoList, DocumentInfo targetDocumentInfo) {
        super(context, sourceDocumentInfoList, targetDocumentInfo);
        // The resolver is taken once here, so execute does not need the context on the worker
        // thread.
        contentResolver = context.getContentResolver();
    }

    @Override
    public final OperationResult execute(ArrayList<DocumentInfo> sourceInfoList, DocumentInfo targetInfo) {
        OperationResult operationResult = new OperationResult();
        for (DocumentInfo sourceInfo : sourceInfoList) {
            try {
                DocumentOperations.moveDocument(contentResolver, sourceInfo.derivedUri, targetInfo.derivedUri, null);
            } catch (Exception e) {
                operationResult.failures.add(sourceInfo);
                logger.error("Failed to move documentInfo, documentId: " + sourceInfo.documentId
                        + ", authority: " + sourceInfo.authority + ", uri: " + sourceInfo.derivedUri, e);
            }
        }
        return operationResult;
    }
}
