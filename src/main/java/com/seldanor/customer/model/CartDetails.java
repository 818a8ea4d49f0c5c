/*
 * Holds one cart line as String fields, each with a getter and setter and no other logic. A setter
 * stores exactly what it is given and its getter returns it, so nothing here parses, checks,
 * rounds or defaults a value. Callers do any conversion, such as turning a price into a number or
 * a quantity into a count. Because every field starts out null, a line that was only partly filled
 * returns null for each field left unset.
 */
package com.seldanor.customer.model;

/**
 * One cart line as DatabaseManager.insert writes it to the Cart table, every value a String
 * and null until set. Accessor names follow the table's column getters, spelling included.
 */
public class CartDetails {

    /**
     * Each id and its display name are separate fields. Setting resId leaves resName as it was,
     * and the same holds for the category pairs below.
     */
    String resId;
    String resName;
    String mainCatId;
    String mainCatName;
    String subCatId;
    String subCatName;
    /**
     * menuId, menuName, menuType and menuSize together describe the chosen item. Nothing here ties
     * a size to a price.
     */
    String menuId;
    String menuName;
    String menuType;
    String menuSize;
    /**
     * Prices and quantities are kept as text. Summing them needs parsing first, and a field never
     * set yields null rather than "0".
     */
    String menuPrice;
    String quantity;
    /**
     * totalPrice is not worked out from menuPrice and quantity here. Setting quantity "3" on a
     * price of "2.00" leaves totalPrice at whatever was last set.
     */
    String totalPrice;
    /**
     * Delivery and collection options, order type, date and time are stored in whatever text form
     * the caller uses. No format is enforced.
     */
    String deliveryOption;
    String collectionOption;
    String orderType;
    String orderDate;
    String orderTime;
    /**
     * Holds one of two voucher groups. This group has a type and a price; vouchercode and
     * voucheramt further down form the other. The class keeps no link between the two groups.
     */
    String voucherType;
    String voucgerPrice;
    String menuQuantity;
    /**
     * Tax and offer each keep a percentage beside a price or total. Neither is computed from the
     * other, so a percentage of "5" does not change taxTotal.
     */
    String taxType;
    String taxPercentage;
    String taxTotal;
    String offerPercentage;
    String offerPrice;
    String offerTotal;
    String vouchercode;
    String voucheramt;
    /**
     * Order-level amounts are repeated on each line. Nothing here makes them agree across the
     * lines of one order.
     */
    String deliverycharge;
    String ordergrandtotal;
    String ordersubtotal;
    String menuImage;
    String minOrder;
    /**
     * The image path, the minimum order and the free-text instruction are kept as given, like
     * every other field.
     */
    String instruction;

    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public String getResName() {
        return resName;
    }

    public void setResName(String resName) {
        this.resName = resName;
    }

    public String getMainCatId() {
        return mainCatId;
    }

    public void setMainCatId(String mainCatId) {
        this.mainCatId = mainCatId;
    }

    public String getMainCatName() {
        return mainCatName;
    }

    public void setMainCatName(String mainCatName) {
        this.mainCatName = mainCatName;
    }

    public String getSubCatId() {
        return subCatId;
    }

    public void setSubCatId(String subCatId) {
        this.subCatId = subCatId;
    }

    public String getSubCatName() {
        return subCatName;
    }

    public void setSubCatName(String subCatName) {
        this.subCatName = subCatName;
    }

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public String getMenuType() {
        return menuType;
    }

    public void setMenuType(String menuType) {
        this.menuType = menuType;
    }

    public String getMenuSize() {
        return menuSize;
    }

    public void setMenuSize(String menuSize) {
        this.menuSize = menuSize;
    }

    public String getMenuPrice() {
        return menuPrice;
    }

    public void setMenuPrice(String menuPrice) {
        this.menuPrice = menuPrice;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getDeliveryOption() {
        return deliveryOption;
    }

    public void setDeliveryOption(String deliveryOption) {
        this.deliveryOption = deliveryOption;
    }

    public String getCollectionOption() {
        return collectionOption;
    }

    public void setCollectionOption(String collectionOption) {
        this.collectionOption = collectionOption;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getVoucherType() {
        return voucherType;
    }

    public void setVoucherType(String voucherType) {
        this.voucherType = voucherType;
    }

    public String getVoucgerPrice() {
        return voucgerPrice;
    }

    public void setVoucgerPrice(String voucgerPrice) {
        this.voucgerPrice = voucgerPrice;
    }

    public String getMenuQuantity() {
        return menuQuantity;
    }

    public void setMenuQuantity(String menuQuantity) {
        this.menuQuantity = menuQuantity;
    }

    public String getTaxType() {
        return taxType;
    }

    public void setTaxType(String taxType) {
        this.taxType = taxType;
    }

    public String getTaxPercentage() {
        return taxPercentage;
    }

    public void setTaxPercentage(String taxPercentage) {
        this.taxPercentage = taxPercentage;
    }

    public String getTaxTotal() {
        return taxTotal;
    }

    public void setTaxTotal(String taxTotal) {
        this.taxTotal = taxTotal;
    }

    public String getOfferPercentage() {
        return offerPercentage;
    }

    public void setOfferPercentage(String offerPercentage) {
        this.offerPercentage = offerPercentage;
    }

    public String getOfferPrice() {
        return offerPrice;
    }

    public void setOfferPrice(String offerPrice) {
        this.offerPrice = offerPrice;
    }

    public String getOfferTotal() {
        return offerTotal;
    }

    public void setOfferTotal(String offerTotal) {
        this.offerTotal = offerTotal;
    }

    public String getVouchercode() {
        return vouchercode;
    }

    public void setVouchercode(String vouchercode) {
        this.vouchercode = vouchercode;
    }

    public String getVoucheramt() {
        return voucheramt;
    }

    public void setVoucheramt(String voucheramt) {
        this.voucheramt = voucheramt;
    }

    public String getDeliverycharge() {
        return deliverycharge;
    }

    public void setDeliverycharge(String deliverycharge) {
        this.deliverycharge = deliverycharge;
    }

    public String getOrdergrandtotal() {
        return ordergrandtotal;
    }

    public void setOrdergrandtotal(String ordergrandtotal) {
        this.ordergrandtotal = ordergrandtotal;
    }

    public String getOrdersubtotal() {
        return ordersubtotal;
    }

    public void setOrdersubtotal(String ordersubtotal) {
        this.ordersubtotal = ordersubtotal;
    }

    public String getMenuImage() {
        return menuImage;
    }

    public void setMenuImage(String menuImage) {
        this.menuImage = menuImage;
    }

    public String getMinOrder() {
        return minOrder;
    }

    public void setMinOrder(String minOrder) {
        this.minOrder = minOrder;
    }

    public String getInstruction() {
        return instruction;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }
}
