// Stands in for the Trustlook cloud-scan SDK's scan result record.
package com.trustlook.sdk.data;

public class PmWuSOdO_2 {
    /** Package name. */
    public String eIjkghmW;
    /** MD5 of the scanned file. */
    public String hrDDUKao;
    /** Path of the scanned file. */
    public String gFLPeaTM;
    /** Risk score: 0 safe, up to 10 malicious. */
    public int BmhfIKLs;
    /** Virus name, empty when safe. */
    public String DIYFmBQV;
    /** Virus name parts and summary, as the server describes them. */
    public String[] ZKzWVDza;
}
