/*
 * Builds the order confirmation screen. It reads each store's order record from the database's
 * final order placement array and turns each record into a model. It shows one list row per store
 * with that store's price breakdown. While loading, it computes each store's grand total, writes
 * it back to the database under the store id, and adds it to a running sum shown on the payment
 * button. Tapping the button refuses a zero or negative sum; otherwise it saves the sum in the
 * session and opens the payment screen.
 */
package com.seldanor.customer.groceryorders;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldanor.customer.R;
import com.seldanor.customer.base.BaseActivity;
import com.seldanor.customer.base.Session;
import com.seldanor.customer.database.DatabaseManager;
import com.seldanor.customer.grocerypayment.GroceryPayment;
import com.seldanor.customer.model.ConfirmOrderModel;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmOrderScreen extends BaseActivity {

    ListView listview;
    Button proceedPaymentButton;
    ImageView backArrowImageView;
    TextView actionBarTitle;
    DatabaseManager databaseManager;
    Session session;


    /**
     * Hold the strings last read in getJsonValue, so after the loop they describe only the final
     * store; each row keeps its own values in its model.
     */
    String storeId, storeName, taxAmount, taxPercentage, voucherAmount, voucherType, voucherPercentage, deliveryCharge, offerAmount,
            offerPercentage, orderSubTotal, orderType;
    ConfirmOrderModel confirmOrderModel;
    /**
     * The same list object is handed to the adapter, so the rows show whatever this list holds.
     */
    ArrayList<ConfirmOrderModel> confirmOrderModels = new ArrayList<>();
    CustomConfirmOrderScreen customConfirmOrderScreen;

    /**
     * Scratch values that the adapter overwrites for each row it draws; they hold the row drawn
     * most recently, not a sum.
     */
    double subTotal = 0, taxAmt = 0, deliveryChargeAmt = 0, voucheramt = 0, offeramt = 0;

    /**
     * grnadTotal is the adapter's per-row scratch result, while grandTotalValue is the sum over
     * all stores built once in getJsonValue and read by the click handler.
     */
    double grnadTotal = 0, grandTotalValue = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conform_order_screen);
        hideActionBar();

        //init elements
        initializeActionbar();
        // Order matters: the list view, button and database must exist before getJsonValue sets
        // the adapter, because it writes into the button and the database.
        listViewInitializtaion();
        bachArrowInitializtaion();
        proceedToPaymentInitialization();
        databaseManagerInitialization();
        // The click handler reads session only when tapped, so setting it after the button
        // listener is enough.
        sessionInitialization();
        getJsonValue();

    }

    //databaseManager initialization
    private void databaseManagerInitialization() {
        databaseManager = DatabaseManager.getInstance(this);
    }

    private void bachArrowInitializtaion() {
        backArrowImageView = (ImageView) findViewById(R.id.backArrowImageView);
        backArrowImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the screen without touching the totals already written to the database.
                finish();
            }
        });
    }

    //get json value
    private void getJsonValue() {
        // Below KitKat the loop is skipped: the list stays empty, the button shows 0.00 and a tap
        // only shows the toast.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            // The array is fetched from the database again on each pass and for the length check.
            for (int i = 0; i < databaseManager.getFinalOrderPlacement().length(); i++) {
                // A JSONException from a missing key is thrown before the model is added or the
                // total updated, so that store is left out of both the list and the sum.
                try {
                    JSONObject object = databaseManager.getFinalOrderPlacement().getJSONObject(i);
                    // Every field is read as a string; the amounts are later parsed as doubles, so
                    // a non-numeric value throws NumberFormatException, which this catch does not
                    // handle.
                    storeId = object.getString("store_id");
                    storeName = object.getString("store_name");
                    taxAmount = object.getString("tax_amount");
                    taxPercentage = object.getString("tax_percentage");
                    voucherAmount = object.getString("voucher_amount");
                    voucherType = object.getString("voucher_type");
                    voucherPercentage = object.getString("voucher_percentage");
                    deliveryCharge = object.getString("delivery_charge");
                    offerAmount = object.getString("offer_amount");
                    offerPercentage = object.getString("offer_percentage");
                    orderSubTotal = object.getString("order_sub_total");
                    orderType = object.getString("order_type");

                    // A new model is made on each pass so the rows don't share one object.
                    confirmOrderModel = new ConfirmOrderModel();
                    confirmOrderModel.setStoreId(storeId);
                    confirmOrderModel.setStoreName(storeName);
                    confirmOrderModel.setTaxAmount(taxAmount);
                    confirmOrderModel.setTaxPercentage(taxPercentage);
                    confirmOrderModel.setVoucherAmount(voucherAmount);
                    confirmOrderModel.setVoucherType(voucherType);
                    confirmOrderModel.setVoucherPercentage(voucherPercentage);
                    confirmOrderModel.setDeliveryCharge(deliveryCharge);
                    confirmOrderModel.setOfferAmount(offerAmount);
                    confirmOrderModel.setOfferPercentage(offerPercentage);
                    confirmOrderModel.setOrderSubTotal(orderSubTotal);
                    confirmOrderModel.setOrderType(orderType);
                    confirmOrderModels.add(confirmOrderModel);
                    // Each store keeps its own grand total; the pay total is their sum.
                    double storeGrandTotal = Double.parseDouble(orderSubTotal) + Double.parseDouble(taxAmount) + Double.parseDouble(deliveryCharge)
                            - Double.parseDouble(voucherAmount) - Double.parseDouble(offerAmount);
                    // With subtotal 100, tax 5, delivery 10, voucher 8 and offer 2, this stores
                    // 105 for the store. The delivery charge is added whatever the order type; the
                    // row only hides its line for other types.
                    databaseManager.updateGrandTotal(storeGrandTotal, storeId);
                    grandTotalValue += storeGrandTotal;

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // The adapter is built after the loop, so it sees every parsed store.
        customConfirmOrderScreen = new CustomConfirmOrderScreen(this, confirmOrderModels);
        listview.setAdapter(customConfirmOrderScreen);
        // For two stores at 105 and 40.5 the label reads "Proceed to payment ( symbol 145.50 )".
        proceedPaymentButton.setText("Proceed to payment ( " + getResources().getString(R.string.currency_symbol) + " " +
                String.format("%.2f", grandTotalValue) + " )");
    }

    //    Actionbar Initilitaion
    private void initializeActionbar() {
        actionBarTitle = (TextView) findViewById(R.id.actionBarTitle);
        actionBarTitle.setText("Order Details");
    }


    //   ListView Initialization
    private void listViewInitializtaion() {
        listview = (ListView) findViewById(R.id.listview);
    }

    //proceed to payment
    private void proceedToPaymentInitialization() {
        proceedPaymentButton = (Button) findViewById(R.id.proceedPaymentButton);
        proceedPaymentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An exact zero is refused here; -0.0 also compares equal to 0 and lands here.
                if (grandTotalValue == 0) {
                    toast("Please add some product, grandtotal value is less for placing an order");
                } else if (String.valueOf(grandTotalValue).startsWith("-")) {
                    toast("Please add some product, grandtotal value is less for placing an order");
                } else {
                    Intent i = new Intent(ConfirmOrderScreen.this, GroceryPayment.class);
                    // The total is saved to the session before the payment activity starts.
                    session.saveTotalAmt(grandTotalValue);
                    startActivity(i);
                }
            }
        });
    }


    /**
     * Shows one row per store with its price breakdown and grand total.
     */
    private class CustomConfirmOrderScreen extends BaseAdapter {

        /**
         * Used only to get the layout inflater.
         */
        ConfirmOrderScreen activity;
        ArrayList<ConfirmOrderModel> confirmOrderModels;


        public CustomConfirmOrderScreen(ConfirmOrderScreen activity, ArrayList<ConfirmOrderModel> confirmOrderModels) {
            this.activity = activity;
            this.confirmOrderModels = confirmOrderModels;
        }

        @Override
        public int getCount() {
            // One row per store model.
            return confirmOrderModels.size();
        }

        @Override
        public Object getItem(int position) {
            return confirmOrderModels.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id because the models carry no other numeric key.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = activity.getLayoutInflater();
            // A fresh row is inflated on each call with no parent attached.
            View rowView = inflater.inflate(R.layout.custom_confirm_order_screen, null);

            TextView storeNameTV = (TextView) rowView.findViewById(R.id.storeNameTV);
            TextView displaySubtotalTV = (TextView) rowView.findViewById(R.id.displaySubtotalTV);
            TextView displayTaxTV = (TextView) rowView.findViewById(R.id.displayTaxTV);
            TextView displayDeliveryTV = (TextView) rowView.findViewById(R.id.displayDeliveryTV);
            TextView displayvoucherTV = (TextView) rowView.findViewById(R.id.displayvoucherTV);
            TextView voucherTV = (TextView) rowView.findViewById(R.id.voucherTV);
            TextView displayofferTV = (TextView) rowView.findViewById(R.id.displayofferTV);
            TextView displaygrandTotalTV = (TextView) rowView.findViewById(R.id.displaygrandTotalTV);
            TextView totalTextView = (TextView) rowView.findViewById(R.id.totalTextView);
            TextView taxTV = (TextView) rowView.findViewById(R.id.taxTV);
            TextView offerTV = (TextView) rowView.findViewById(R.id.offerTV);

            RelativeLayout subtotalLayout = (RelativeLayout) rowView.findViewById(R.id.subtotalLayout);
            RelativeLayout taxLayout = (RelativeLayout) rowView.findViewById(R.id.taxLayout);
            RelativeLayout deliveryLayout = (RelativeLayout) rowView.findViewById(R.id.deliveryLayout);
            RelativeLayout voucherLayout = (RelativeLayout) rowView.findViewById(R.id.voucherLayout);
            RelativeLayout offerLayout = (RelativeLayout) rowView.findViewById(R.id.offerLayout);
            RelativeLayout grandTotalLayout = (RelativeLayout) rowView.findViewById(R.id.grandTotalLayout);

            // Only an order type matching "Delivery" in any case shows the delivery line; every
            // other type hides it.
            if (confirmOrderModels.get(position).getOrderType().equalsIgnoreCase("Delivery")) {
                deliveryLayout.setVisibility(View.VISIBLE);
            } else {
                deliveryLayout.setVisibility(View.GONE);
            }

            // Capitalises only the first letter, so "FRESH mart" becomes "Fresh mart". The name
            // must have at least one character, or substring throws.
            storeNameTV.setText(confirmOrderModels.get(position).getStoreName().substring(0, 1).toUpperCase() +
                    confirmOrderModels.get(position).getStoreName().substring(1).toLowerCase());
            // getResources here is the enclosing activity's method, reached from the inner class.
            displaySubtotalTV.setText(getResources().getString(R.string.currency_symbol) + " " +
                    String.format("%.2f", Double.parseDouble(confirmOrderModels.get(position).getOrderSubTotal())));
            displayTaxTV.setText(getResources().getString(R.string.currency_symbol) + " " +
                    String.format("%.2f", Double.parseDouble(confirmOrderModels.get(position).getTaxAmount())));

            // Trims whole percentages: "5" formats to "5.00" and shows as 5, while "12.5" stays
            // 12.50.
            taxTV.setText("Tax ( " + String.format("%.2f", Double.parseDouble(confirmOrderModels.get(position).getTaxPercentage())).replace(".00", "") + " % )");
            displayDeliveryTV.setText(getResources().getString(R.string.currency_symbol) + " " +
                    String.format("%.2f", Double.parseDouble(confirmOrderModels.get(position).getDeliveryCharge())));

            // The voucher line is hidden only when the percentage string is exactly "0"; "0.00"
            // still shows it. This check uses the percentage even for price vouchers.
            if (confirmOrderModels.get(position).getVoucherPercentage().equalsIgnoreCase("0")) {
                voucherLayout.setVisibility(View.GONE);
            } else {
                voucherLayout.setVisibility(View.VISIBLE);
                // Price vouchers name the amount, and any other type names the percentage.
                if (confirmOrderModels.get(position).getVoucherType().equalsIgnoreCase("Price")) {
                    voucherTV.setText("Voucher (" + getResources().getString(R.string.currency_symbol) + " "
                            + String.format("%.2f", Double.parseDouble(confirmOrderModels.get(position).getVoucherAmount())) + " (Price)");
                } else {
                    // Here ".00" is stripped from the raw string, not from a formatted one, so
                    // "10.00" shows as 10 and "10.5" shows unchanged.
                    voucherTV.setText("Voucher ( " + confirmOrderModels.get(position).getVoucherPercentage().replace(".00", "") + " %)");
                }
                displayvoucherTV.setText("- " + getResources().getString(R.string.currency_symbol) + " " +
                        String.format("%.2f", Double.parseDouble(confirmOrderModels.get(position).getVoucherAmount())));
            }

            // The offer line keys on the amount string being exactly "0", unlike the voucher,
            // which keys on the percentage.
            if (confirmOrderModels.get(position).getOfferAmount().equalsIgnoreCase("0")) {
                offerLayout.setVisibility(View.GONE);
            } else {
                offerLayout.setVisibility(View.VISIBLE);
                displayofferTV.setText("- " + getResources().getString(R.string.currency_symbol) + " " +
                        String.format("%.2f", Double.parseDouble(confirmOrderModels.get(position).getOfferAmount())));
                offerTV.setText("Offer ( " + String.format("%.2f", Double.parseDouble(confirmOrderModels.get(position).getOfferPercentage())).replace(".00", "") + "% )");
            }

            // These assignments write into the enclosing activity's fields, replacing the previous
            // row's values.
            subTotal = Double.parseDouble(confirmOrderModels.get(position).getOrderSubTotal());
            taxAmt = Double.parseDouble(confirmOrderModels.get(position).getTaxAmount());
            deliveryChargeAmt = Double.parseDouble(confirmOrderModels.get(position).getDeliveryCharge());
            voucheramt = Double.parseDouble(confirmOrderModels.get(position).getVoucherAmount());
            offeramt = Double.parseDouble(confirmOrderModels.get(position).getOfferAmount());

            // For subtotal 100, tax 5 and delivery 10, the total line shows 115. Subtracting
            // voucher 8 and offer 2 gives a grand total of 105, the same figure getJsonValue
            // stored for that store.
            double totalValuePlus = subTotal + taxAmt + deliveryChargeAmt;
            double totalValueMinus = voucheramt + offeramt;
            grnadTotal = totalValuePlus - totalValueMinus;
            totalTextView.setText(" " + getResources().getString(R.string.currency_symbol) + " " + String.format("%.2f", totalValuePlus));
            displaygrandTotalTV.setText(" " + getResources().getString(R.string.currency_symbol) + " "
                    + String.format("%.2f", grnadTotal));


            return rowView;
        }
    }


    //session initialization
    private void sessionInitialization() {
        // Takes the session through its static getInstance factory; the payment click needs it to
        // save the total.
        session = Session.getInstance(this);
    }
}
