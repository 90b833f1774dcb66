/*
 * Saves the stack of opened folders into a Parcel and rebuilds it from one. writeToParcel writes
 * the element count and then each DocumentInfo from head to tail, and CREATOR reads the count and
 * then that many entries back in the same order.
 */
package fileexplorer.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Collection;
import java.util.LinkedList;

/**
 * The folders opened on the way down from a root, the current one on top: push adds and pop
 * removes at the head, and peek reads the current folder (null when none is open).
 */
public class DocumentStack extends LinkedList<DocumentInfo> implements Parcelable {

    public DocumentStack() {
    }

    public DocumentStack(Collection<DocumentInfo> documents) {
        super(documents);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(size());
        for (DocumentInfo info : this) {
            dest.writeParcelable(info, flags);
        }
    }

    public static final Creator<DocumentStack> CREATOR = new Creator<DocumentStack>() {
        @Override
        public DocumentStack createFromParcel(Parcel in) {
            DocumentStack stack = new DocumentStack();
            int count = in.readInt();
            for (int i = 0; i < count; i++) {
                // add appends at the tail, so reading head first restores the original order with
                // the current folder still on top; using push here would reverse the stack.
                stack.add(in.readParcelable(DocumentInfo.class.getClassLoader()));
            }
            return stack;
        }

        @Override
        public DocumentStack[] newArray(int size) {
            return new DocumentStack[size];
        }
    };
}
