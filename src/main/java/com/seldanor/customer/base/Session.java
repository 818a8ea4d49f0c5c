package com.seldanor.customer.base;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps one SharedPreferences file and one reusable editor per topic. Getters fall back to ""
 * (false for the login flag, 0 for the total), so an empty result means the value was never saved
 * or was cleared by logout. The file names and keys are the stored format: renaming any of them
 * leaves data already on the device unread.
 */
public class Session {

    /**
     * The Activity from the first getInstance call, held for as long as the shared instance lives.
     */
    Activity activity;
    SharedPreferences gcm_preferences,deviceIdPreferences, findStorePreferences, groceryStoreIdPreferences, loginPreferences,
            databasePreferences, addressBookPreferences,groceryProductPreferences, saveAddressPreferences, saveDateTimePreferences,
            cartPreferences, checkQuantityPreferences, productPricePreferences, customerAddressPreferences,
            mainCategoryNamePreferences, storeFullDetailsPreferences, totalAmtPreference;

    SharedPreferences.Editor gcm_Editor,deviceIdEditor, findStoreEditor, groceryStoreIdEditor, loginEditor,
            databaseEditor, addressBookEditor,groceryProductEditor, saveAddressEditor, saveDateTimeEditor,
            cartEditor, checkQuantityEditor, productPriceEditor, customerAddressEditor, mainCategoryNameEditor,
            storeFullDetailsEditor, totalAmtEditor;

    /**
     * Shared instance. The public constructor can still make separate instances, and those read
     * and write the same files.
     */
    public static Session loginSession = null;

    public static Session getInstance(Activity activity) {
        // Only the first call's Activity is used and later arguments are ignored. There is no
        // synchronisation, so calls are expected from the main thread.
        if (loginSession == null) {
            loginSession = new Session(activity);
        }
        return loginSession;
    }

    public Session(Activity activity) {
        this.activity = activity;

        // Each editor is created once and reused. A put stays pending on its editor until that
        // editor's next commit, so an uncommitted put is written by whichever later method commits
        // the same editor.
        gcm_preferences = this.activity.getSharedPreferences("GCM", Context.MODE_PRIVATE);
        gcm_Editor = gcm_preferences.edit();

        deviceIdPreferences = this.activity.getSharedPreferences("DEVICEID", Context.MODE_PRIVATE);
        deviceIdEditor = deviceIdPreferences.edit();

        findStorePreferences = this.activity.getSharedPreferences("FINDSTORE", Context.MODE_PRIVATE);
        findStoreEditor = findStorePreferences.edit();

        groceryStoreIdPreferences = this.activity.getSharedPreferences("GROCERYSTORE", Context.MODE_PRIVATE);
        groceryStoreIdEditor = groceryStoreIdPreferences.edit();

        loginPreferences = this.activity.getSharedPreferences("LOGIN", Context.MODE_PRIVATE);
        loginEditor = loginPreferences.edit();

        databasePreferences = this.activity.getSharedPreferences("DATABASE", Context.MODE_PRIVATE);
        databaseEditor = databasePreferences.edit();

        addressBookPreferences = this.activity.getSharedPreferences("ADDRESS", Context.MODE_PRIVATE);
        addressBookEditor = addressBookPreferences.edit();

        groceryProductPreferences = this.activity.getSharedPreferences("PRODUCT", Context.MODE_PRIVATE);
        groceryProductEditor = groceryProductPreferences.edit();

        saveAddressPreferences = this.activity.getSharedPreferences("SAVEADDRESS", Context.MODE_PRIVATE);
        saveAddressEditor = saveAddressPreferences.edit();

        saveDateTimePreferences = this.activity.getSharedPreferences("SAVEDATETIME", Context.MODE_PRIVATE);
        saveDateTimeEditor = saveDateTimePreferences.edit();

        // "CAER" is the file that holds the cart count. Keep the name as it is, or counts already
        // stored are no longer found.
        cartPreferences= this.activity. getSharedPreferences("CAER", Context.MODE_PRIVATE);
        cartEditor = cartPreferences.edit();

        checkQuantityPreferences= this.activity. getSharedPreferences("QUANTITY", Context.MODE_PRIVATE);
        checkQuantityEditor = checkQuantityPreferences.edit();

        productPricePreferences= this.activity. getSharedPreferences("PRICE", Context.MODE_PRIVATE);
        productPriceEditor = productPricePreferences.edit();

        customerAddressPreferences= this.activity. getSharedPreferences("ADDRESSCUSTOMER", Context.MODE_PRIVATE);
        customerAddressEditor = customerAddressPreferences.edit();

        storeFullDetailsPreferences= this.activity. getSharedPreferences("STOREFULLDETAILS", Context.MODE_PRIVATE);
        storeFullDetailsEditor = storeFullDetailsPreferences.edit();

        mainCategoryNamePreferences= this.activity. getSharedPreferences("CATEGORYNAME", Context.MODE_PRIVATE);
        mainCategoryNameEditor = mainCategoryNamePreferences.edit();

        totalAmtPreference= this.activity. getSharedPreferences("TOTAL", Context.MODE_PRIVATE);
        totalAmtEditor = totalAmtPreference.edit();
    }

    // This method save deviceId
    public void saveDeviceId(String androidId) {
        deviceIdEditor.putString("androidId", androidId);
        // commit writes synchronously, and its boolean result is ignored, so a failed write goes
        // unnoticed. The same holds for every save method below.
        deviceIdEditor.commit();
    }

    // This method returns deviceId
    public String getDeviceId() {
        return deviceIdPreferences.getString("androidId", "");
    }

    // This method save your cityId,cityName,locationId,locationName which you entered
    public void saveFindStoreLocations(String selectCityID, String selectCityName, String selectLocationID, String selectLocationName) {
        findStoreEditor.putString("selectCityID", selectCityID);
        findStoreEditor.putString("selectCityName", selectCityName);
        findStoreEditor.putString("selectLocationID", selectLocationID);
        findStoreEditor.putString("selectLocationName", selectLocationName);
        findStoreEditor.commit();
    }

    // This method returns your cityId which you entered
    public String getCityID() {
        // Reads FINDSTORE. getcityID, with a lower-case c, reads a different value from the
        // address book file.
        return findStorePreferences.getString("selectCityID", "");
    }

    // This method returns your cityName which you entered
    public String getCityName() {
        return findStorePreferences.getString("selectCityName", "");
    }

    // This method returns your locationID which you entered
    public String getLocationID() {
        return findStorePreferences.getString("selectLocationID", "");
    }

    // This method returns your locationName which you entered
    public String getLocationName() {
        // Reads FINDSTORE. getlocationName, with a lower-case l, reads the address book file.
        return findStorePreferences.getString("selectLocationName", "");
    }

    // This method save your grocery storeid
    public void saveGroceryStreID(String storeId) {
        // storeId and storeNameGrocery share the GROCERYSTORE file and editor. Saving one leaves
        // the other as it was.
        groceryStoreIdEditor.putString("storeId", storeId);
        groceryStoreIdEditor.commit();
    }

    // This method returns your grocery storeid
    public String getGroceryStreID() {
        return groceryStoreIdPreferences.getString("storeId", "");
    }

    // This method save your grocery store_name
    public void saveGroceryStoreName(String storeName) {
        groceryStoreIdEditor.putString("storeNameGrocery", storeName);
        groceryStoreIdEditor.commit();
    }

    public String getGroceryStoreName() {
        // Separate from getStoreName, which reads the STOREFULLDETAILS file.
        return groceryStoreIdPreferences.getString("storeNameGrocery", "");
    }

    // This method save your login details
    public void saveLoginDetails(boolean checkLogin, String customerId, String firstName, String lastName, String email,
                                 String customerPhone, String image, String publishKey) {
        // isLoggedInSession reads only this flag and never checks the other login values.
        loginEditor.putBoolean("checkLogin", checkLogin);
        loginEditor.putString("customerId", customerId);
        loginEditor.putString("firstName", firstName);
        loginEditor.putString("lastName", lastName);
        loginEditor.putString("email", email);
        loginEditor.putString("customerPhone", customerPhone);
        // STOREFULLDETAILS also has an "image" key. The two files are separate, so the values do
        // not overwrite each other.
        loginEditor.putString("image", image);
        loginEditor.putString("publishKey", publishKey);
        loginEditor.commit();
    }

    // This method check whether you are logged in or not
    public boolean isLoggedInSession() {
        return loginPreferences.getBoolean("checkLogin", false);
    }

    // This method returns your customerId
    public String getCustomerId() {
        return loginPreferences.getString("customerId", "");
    }

    // This method returns your First name
    public String getCustomerfirstName() {
        return loginPreferences.getString("firstName", "");
    }

    // This method returns your last name
    public String getCustomerlastName() {
        return loginPreferences.getString("lastName", "");
    }

    // This method returns your email
    public String getCustomerEmail() {
        return loginPreferences.getString("email", "");
    }

    // This method returns your customer phone no
    public String getCustomerPhone() {
        return loginPreferences.getString("customerPhone", "");
    }

    // This method returns your image
    public String getCustomerImage() {
        return loginPreferences.getString("image", "");
    }

    // This method returns your publish key
    public String getCustomerPublishKey() {
        return loginPreferences.getString("publishKey", "");
    }

    // This method clears all saved preferences on logout
    public void logout() {
        // All editors are cleared first and committed afterwards. On commit the clear is applied
        // before any puts pending on that editor, so a value put earlier but never committed
        // survives logout. This also wipes the device id and the GCM id. SplashScreen saves the
        // device id again on every launch.
        gcm_Editor.clear();
        deviceIdEditor.clear();
        findStoreEditor.clear();
        groceryStoreIdEditor.clear();
        loginEditor.clear();
        databaseEditor.clear();
        addressBookEditor.clear();
        groceryProductEditor.clear();
        saveAddressEditor.clear();
        saveDateTimeEditor.clear();
        cartEditor.clear();
        checkQuantityEditor.clear();
        productPriceEditor.clear();
        customerAddressEditor.clear();
        storeFullDetailsEditor.clear();
        mainCategoryNameEditor.clear();
        totalAmtEditor.clear();
        // Each file is written separately. If a commit fails partway, earlier files are already
        // cleared and later ones still hold their data.
        gcm_Editor.commit();
        deviceIdEditor.commit();
        findStoreEditor.commit();
        groceryStoreIdEditor.commit();
        loginEditor.commit();
        databaseEditor.commit();
        addressBookEditor.commit();
        groceryProductEditor.commit();
        saveAddressEditor.commit();
        saveDateTimeEditor.commit();
        cartEditor.commit();
        checkQuantityEditor.commit();
        productPriceEditor.commit();
        customerAddressEditor.commit();
        storeFullDetailsEditor.commit();
        mainCategoryNameEditor.commit();
        totalAmtEditor.commit();
    }

    // This method save database details
    public void saveDatabaseDetails(String store_id, String store_name, String store_menu_id, String store_menu) {
        // Values are stored by key, so the put order does not need to match the parameter order.
        databaseEditor.putString("store_id", store_id);
        databaseEditor.putString("store_name", store_name);
        databaseEditor.putString("store_menu", store_menu);
        databaseEditor.putString("store_menu_id", store_menu_id);
        databaseEditor.commit();
    }

    // this method returns db store_id
    public String getDatabasestoreId() {
        return databasePreferences.getString("store_id", "");
    }

    // this method returns db store_name
    public String getDatabasestoreName() {
        return databasePreferences.getString("store_name", "");
    }

    // this method returns db store_menu
    public String getDatabasestoreMenu() {
        return databasePreferences.getString("store_menu", "");
    }

    // this method returns db store_menuId
    public String getDatabasestoreMenuId() {
        return databasePreferences.getString("store_menu_id", "");
    }

    // this method save db primary keyID
    public void dbPrimaryID(String idplusminu) {
        // Uses the same DATABASE file as the store details, so logout clears both together.
        databaseEditor.putString("idplusminu", idplusminu);
        databaseEditor.commit();
    }

    // this method returns db primary keyID
    public String getDatabasesidplusminu() {
        return databasePreferences.getString("idplusminu", "");
    }

    // this mehod save your grocery booking addressDetails
    public void saveGroceryAddressBook(String address_title, String address, String address_phone, String location_name,
                                       String state_name, String city_name, String state_id, String location_id, String city_id,
                                       String id, String landmark) {
        addressBookEditor.putString("address_title", address_title);
        addressBookEditor.putString("address", address);
        addressBookEditor.putString("address_phone", address_phone);
        addressBookEditor.putString("location_name", location_name);
        addressBookEditor.putString("state_name", state_name);
        addressBookEditor.putString("city_name", city_name);
        // The id and landmark keys carry an "Add" prefix. The getters below must use the same
        // names.
        addressBookEditor.putString("Addstate_id", state_id);
        addressBookEditor.putString("Addlocation_id", location_id);
        addressBookEditor.putString("Addcity_id", city_id);
        addressBookEditor.putString("Addid", id);
        addressBookEditor.putString("Addlandmark", landmark);
        addressBookEditor.commit();
    }

    // this method returns addressTitle
    public String getaddressTitle() {
        return addressBookPreferences.getString("address_title", "");
    }

    // this method returns address
    public String getAddress() {
        return addressBookPreferences.getString("address", "");
    }

    // this method returns addressphoneNo
    public String getaddressPhone() {
        return addressBookPreferences.getString("address_phone", "");
    }

    // this method returns location_name
    public String getlocationName() {
        return addressBookPreferences.getString("location_name", "");
    }

    // this methdo returns statename
    public String getstateName() {
        return addressBookPreferences.getString("state_name", "");
    }

    // this method returns cityname
    public String getcityName() {
        return addressBookPreferences.getString("city_name", "");
    }

    // this methdo returns CityID
    public String getcityID() {
        // This is the address book city id, not the FINDSTORE id returned by getCityID.
        return addressBookPreferences.getString("Addcity_id", "");
    }

    // this methdo returns stateID
    public String getstateId() {
        return addressBookPreferences.getString("Addstate_id", "");
    }

    // this methdo returns location_id
    public String getlocationId() {
        return addressBookPreferences.getString("Addlocation_id", "");
    }

    // this methdo returns addressbook ID
    public String getaddressBookid() {
        return addressBookPreferences.getString("Addid", "");
    }

    // this methdo returns landmark
    public String getaddressLandmark() {
        return addressBookPreferences.getString("Addlandmark", "");
    }

    // this method save your product details
    public void saveProductDetails(String product_name, String product_id) {
        // Product details and size details share the PRODUCT file. Each save writes only its own
        // keys, so values from an earlier product can remain next to those of a newer one.
        groceryProductEditor.putString("productName", product_name);
        groceryProductEditor.putString("productId", product_id);
        groceryProductEditor.commit();
    }

    // this method returns category productId
    public String getproductId() {
        return groceryProductPreferences.getString("productId", "");
    }

    // this method returns category productName
    public String getproductName() {
        return groceryProductPreferences.getString("productName", "");
    }

    // this method save your product size details
    public void saveProductSizeDetails(String productSizeid, String subName, String orginalPrice) {
        groceryProductEditor.putString("productSizeid", productSizeid);
        groceryProductEditor.putString("subName", subName);
        groceryProductEditor.putString("orginalPrice", orginalPrice);
        groceryProductEditor.commit();
    }

    // this method returns category productSizeid
    public String getproductSizeid() {
        return groceryProductPreferences.getString("productSizeid", "");
    }

    // this method returns category subNAme
    public String getsubName() {
        return groceryProductPreferences.getString("subName", "");
    }

    // this method returns category originalPrice
    public String getorginalPrice() {
        return groceryProductPreferences.getString("orginalPrice", "");
    }

    // this method save your address screen name
    public void saveAddressScreenName(String conformbookingscreen) {
        saveAddressEditor.putString("conformbookingscreen", conformbookingscreen);
        saveAddressEditor.commit();
    }

    public String getAddressScreenName() {
        return saveAddressPreferences.getString("conformbookingscreen", "");
    }

    // this method save your slected date and time
    public void saveSelectedDateTime(String selectedDate, String selectedTime) {
        saveDateTimeEditor.putString("selectedDate", selectedDate);
        saveDateTimeEditor.putString("getTime", selectedTime);
        saveDateTimeEditor.commit();
    }

    // this method returns selected date
    public String getSelectedDate() {
        return saveDateTimePreferences.getString("selectedDate", "");
    }

    // this method returns selected time
    public String getSelectedTime() {
        return saveDateTimePreferences.getString("getTime", "");
    }

    // this method save your cart item in count
    public void saveCardCount(int cartCount) {
        // Stored as text, so 3 is saved as "3". getCartCount returns "" until the first save, and
        // callers that parse it must handle that case.
        cartEditor.putString("cartCount", String.valueOf(cartCount));
        cartEditor.commit();
    }

    // this method returns card count
    public String getCartCount() {
        return cartPreferences.getString("cartCount", "");
    }

    // this method save your quantity
    public void saveQuantityCheck(String quantity) {
        // The quantity is kept under the key "s" in the QUANTITY file.
        checkQuantityEditor.putString("s", quantity);
        checkQuantityEditor.commit();
    }

    // this method returns selected quantity
    public String getQuantityCheck() {
        return checkQuantityPreferences.getString("s", "");
    }

    // this method save your comparePrice
    public void saveCategoryProductPrice(String comparePrice) {
        productPriceEditor.putString("comparePrice", comparePrice);
        productPriceEditor.commit();
    }

    // this method returns selected comparePrice
    public String getCategorycomparePrice() {
        return productPricePreferences.getString("comparePrice", "");
    }

    // this mehod save your customer addressID details
    public void saveCustomerAddressDetails(String Addressid, String addressTitle) {
        customerAddressEditor.putString("Addressid", Addressid);
        customerAddressEditor.putString("addressTitle", addressTitle);
        customerAddressEditor.commit();
    }

    // this method returns selected customer addressId
    public String getCustomerAddressid() {
        return customerAddressPreferences.getString("Addressid", "");
    }

    // this method returns selected customer addressTitle
    public String getCustomeraddressTitle() {
        return customerAddressPreferences.getString("addressTitle", "");
    }

    // this method save your  store full details
    public void saveStoreFullDetails(String image, String storeId, String storeName, String deliveryFee, String aboutus, String review, String rating,
                                     String deliveryOption, String pickupOption, String minmumOrder, String startTime, String endTime, String taxPercentage, String offerPercentage,
                                     String offerPrice) {
        // All fifteen values go into a single commit. The getters below read them one at a time.
        storeFullDetailsEditor.putString("image", image);
        storeFullDetailsEditor.putString("storeId", storeId);
        storeFullDetailsEditor.putString("storeName", storeName);
        storeFullDetailsEditor.putString("deliveryFee", deliveryFee);
        storeFullDetailsEditor.putString("aboutus", aboutus);
        storeFullDetailsEditor.putString("review", review);
        storeFullDetailsEditor.putString("rating", rating);
        storeFullDetailsEditor.putString("deliveryOption", deliveryOption);
        storeFullDetailsEditor.putString("pickupOption", pickupOption);
        storeFullDetailsEditor.putString("minmumOrder", minmumOrder);
        storeFullDetailsEditor.putString("startTime", startTime);
        storeFullDetailsEditor.putString("endTime", endTime);
        storeFullDetailsEditor.putString("taxPercentage", taxPercentage);
        storeFullDetailsEditor.putString("offerPercentage", offerPercentage);
        storeFullDetailsEditor.putString("offerPrice", offerPrice);
        storeFullDetailsEditor.commit();
    }

    // this mehod returns aboutus
    public String getAboutus() {
        return storeFullDetailsPreferences.getString("aboutus", "");
    }

    // this mehod returns deliveryFee
    public String getDeliveryFee() {
        return storeFullDetailsPreferences.getString("deliveryFee", "");
    }

    // this mehod returns review
    public String getReview() {
        return storeFullDetailsPreferences.getString("review", "");
    }

    // this methdo returns rating
    public String getRating() {
        return storeFullDetailsPreferences.getString("rating", "");
    }

    // this methdo returns storeLogo
    public String getStoreLogo() {
        return storeFullDetailsPreferences.getString("image", "");
    }

    // this methdo returns store ID
    public String getStoreId() {
        return storeFullDetailsPreferences.getString("storeId", "");
    }

    // this methdo returns storeName
    public String getStoreName() {
        return storeFullDetailsPreferences.getString("storeName", "");
    }

    // this methdo returns deliveryOption
    public String getDeliveryOption() {
        return storeFullDetailsPreferences.getString("deliveryOption", "");
    }

    // this methdo returns pickupOption
    public String getPickupOption() {
        return storeFullDetailsPreferences.getString("pickupOption", "");
    }

    // this methdo returns minmumOrder
    public String getMinmumOrder() {
        return storeFullDetailsPreferences.getString("minmumOrder", "");
    }

    // this methdo returns  storeStatTime
    public String getStartTime() {
        return storeFullDetailsPreferences.getString("startTime", "");
    }

    // this methdo returns  storeEndTime
    public String getEndTime() {
        return storeFullDetailsPreferences.getString("endTime", "");
    }

    // this methdo returns  taxPercentage
    public String getTaxPercentage() {
        return storeFullDetailsPreferences.getString("taxPercentage", "");
    }

    // this methdo returns offerPercentage
    public String getOfferPercentage() {
        return storeFullDetailsPreferences.getString("offerPercentage", "");
    }

    // this methdo returns offerPrice
    public String getOfferPrice() {
        return storeFullDetailsPreferences.getString("offerPrice", "");
    }

    // this mthod save your mainCategoryNAMEID
    public void saveMainCategoryNAMEID(String mainCategoryId, String mainCategoryName) {
        mainCategoryNameEditor.putString("mainCategoryId", mainCategoryId);
        mainCategoryNameEditor.putString("mainCategoryName", mainCategoryName);
        mainCategoryNameEditor.commit();
    }

    // this method returns mainCategoryId
    public String getMainCategoryId() {
        return mainCategoryNamePreferences.getString("mainCategoryId", "");
    }

    // this method returns mainCategoryName
    public String getMainCategoryName() {
        return mainCategoryNamePreferences.getString("mainCategoryName", "");
    }

    // this method save your Total amout
    public void saveTotalAmt(double totalAmt) {
        // Narrowed to float, which keeps about seven significant digits: 1234567.89 is stored as
        // 1234567.875.
        totalAmtEditor.putFloat("totalAmt", (float) totalAmt);
        totalAmtEditor.commit();
    }

    // this method returns total amout
    public Float getTotalAmt() {
        // Returns 0.0 when nothing has been saved or after logout. It is never null here.
        return totalAmtPreference.getFloat("totalAmt", 0);
    }

    public void Save_gcm_id(String gcm_id)
    {
        // Kept in the GCM file, which logout also clears.
        gcm_Editor.putString("gcmid", gcm_id);
        gcm_Editor.commit();
    }

    public String get_gcm_id()
    {
        return gcm_preferences.getString("gcmid","");
    }
}
