/*
 * Empty base class that AppUtils extends; it declares no members.
 */
package app.util3;

public class BaseUtils {
}
