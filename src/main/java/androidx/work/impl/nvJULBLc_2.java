/*
 * Callable that, for one work spec id, appends that id's tags from the work tag DAO to a list the
 * caller supplies and returns what bEbJXkte().NvwnjCUf gives for the id.
 */
package androidx.work.impl;

import androidx.work.impl.model.WorkTagDao;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class nvJULBLc_2 implements Callable {
    public final Processor hrDDUKao;
    public final ArrayList gFLPeaTM;
    public final String eIjkghmW;

    public nvJULBLc_2(Processor processor, ArrayList tags, String workSpecId) {
        this.hrDDUKao = processor;
        this.gFLPeaTM = tags;
        this.eIjkghmW = workSpecId;
    }

    @Override
    public final Object call() {
        WorkDatabase workDatabase = this.hrDDUKao.BmhfIKLs;
        WorkTagDao workTagDao = workDatabase.JYvrFapo();
        String workSpecId = this.eIjkghmW;
        ArrayList tags = workTagDao.whhQzVhJ(workSpecId);
        ArrayList arrayList = this.gFLPeaTM;
        // The list is filled as a side effect, so callers read it after call returns; each call
        // appends again, so a repeated call duplicates the tags.
        arrayList.addAll(tags);
        return workDatabase.bEbJXkte().NvwnjCUf(workSpecId);
    }
}
