/*
 * Carries the raw error messages collected from a failed part of VAST ad processing.
 */
package vastdata;

import java.util.ArrayList;

/** Something that failed while a VAST ad was processed, with the raw messages it gave. */
public class ErrorSource {
    public ArrayList<String> errorMessages;
}
