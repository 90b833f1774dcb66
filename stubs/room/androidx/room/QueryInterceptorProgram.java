// Stands in for Room's QueryInterceptorProgram (room-runtime): the bind arguments of a query.
package androidx.room;

import java.util.ArrayList;
import java.util.List;

public final class QueryInterceptorProgram {
    public final List<Object> bindArgs = new ArrayList<>();
}
