/*
 * Holds the attachments, cause, description and order id of a refund request, all stored as
 * strings.
 */
package edu.ralriria.android.entity;

public class RefundParam {

    public String attachments;
    public String cause;
    public String description;
    public String orderId;

}
