/*
 * Declares an empty model class that holds no fields and defines no behaviour.
 */
package com.seldanor.customer.model;

public class SubCategoryName {
}
