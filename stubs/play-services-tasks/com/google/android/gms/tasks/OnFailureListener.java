// Stands in for com.google.android.gms.tasks (Play services Tasks API), which is not served.
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
