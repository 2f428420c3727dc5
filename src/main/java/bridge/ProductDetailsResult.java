/*
 * Billing result with product details; queryProductDetailsAsync replies with one.
 */
package bridge;

import java.util.List;

public class ProductDetailsResult {
    public BillingResult billingResult;
    public List productDetails;
}
