/*
 * Gives a PurchaseQueryListener that declares no members of its own.
 */
package app.purchase;

import app.license.PurchaseController;

public final class EmptyVerifyCallback implements PurchaseController.PurchaseQueryListener {
}
