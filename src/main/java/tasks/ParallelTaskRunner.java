/*
 * Decides from the entry name alone whether a listed SMB entry is kept.
 */
package tasks;

import jcifs.smb.SmbException;
import jcifs.smb.SmbFile;
import jcifs.smb.SmbFileFilter;

/**
 * Filters the shares a server's root listing shows: administrative and hidden shares, whose
 * names end in '$' (IPC$, C$, ADMIN$), are left out.
 */
public final class ParallelTaskRunner implements SmbFileFilter {

    @Override
    public boolean accept(SmbFile file) throws SmbException {
        var name = file.getName();
        // Shares and directories are named with a trailing slash, such as "C$/". Stripping it
        // first lets the '$' test see "C$" and reject it.
        if (name.endsWith("/")) {
            name = name.substring(0, name.length() - 1);
        }
        return !name.endsWith("$");
    }
}
