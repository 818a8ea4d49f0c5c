/*
 * Lists a grocery store's categories fetched from the server, and each row shows the category
 * image, the category name and its subcategory names joined by commas. When the device is online,
 * onCreate sends a StoreItems request for the session's store id. The reply comes back through the
 * ServerListener callbacks, and onSuccess shows or hides the deals banner and installs a fresh
 * adapter. Tapping a row saves the chosen category in the Session and opens SingleAddToCartScreen
 * with screenName "noDeals", and the deals banner opens the same screen with "deals".
 */
package com.seldanor.customer.grocerylist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seldanor.customer.R;
import com.seldanor.customer.base.BaseActivity;
import com.seldanor.customer.base.Session;
import com.seldanor.customer.model.GroceryCategoryDetails;
import com.seldanor.customer.service.RequestID;
import com.seldanor.customer.service.ServerListener;
import com.seldanor.customer.service.ServerRequest;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class StoreListDetailScreen extends BaseActivity implements ServerListener {


    @BindView(R.id.listView)
    ListView listView;
    CustomDetailStoreList customDetailStoreList;
    ServerRequest serverRequest;
    @BindView(R.id.backArrowImageView)
    ImageView backArrowImageView;
    @BindView(R.id.actionBarTitle)
    TextView actionBarTitle;
    Session session;
    @BindView(R.id.changeStore)
    TextView changeStore;
    @BindView(R.id.dealLayout)
    RelativeLayout dealLayout;
    @BindView(R.id.groceryImageViewDeal)
    ImageView groceryImageViewDeal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grocery_store_detail_screen);
        hideActionBar();
        ButterKnife.bind(this);
        session = Session.getInstance(this);
        serverRequest = ServerRequest.getInstance(this);

        backArrowImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Without a connection no request is sent, so the list stays empty and only the alert
        // appears.
        if (isConnectingToInternet()) {
            showProgressDialog();
            Map<String, String> params = new HashMap<String, String>();
            params.put("action", "StoreItems");
            params.put("storeId", session.getStoreId());
            showProgressDialog();
            // REQ_CATEGORY_LIST tags the request so that onSuccess can pick the matching branch of
            // its switch.
            serverRequest.createRequest(this, params, RequestID.REQ_CATEGORY_LIST);
        } else {
            noInternetAlertDialog();
        }
        // The title comes from the Session and is set whether or not the request was sent.
        actionBarTitle.setText(session.getStoreName());
        changeStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StoreListDetailScreen.this, StoreListScreen.class);
                startActivity(intent);
            }
        });
        dealLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StoreListDetailScreen.this, SingleAddToCartScreen.class);
                intent.putExtra("screenName", "deals");
                startActivity(intent);
            }
        });
    }


    @Override
    public void onSuccess(Object result, RequestID requestID) {
        hideProgressDialog();
        // Only REQ_CATEGORY_LIST is handled, and any other request id just dismisses the progress
        // dialog.
        switch (requestID) {
            case REQ_CATEGORY_LIST:
                hideProgressDialog();
                GroceryCategoryDetails groceryCategoryDetails = (GroceryCategoryDetails) result;
                // The deal flag is compared ignoring case, so "YES" or "Yes" also shows the
                // banner, and any other value hides it.
                if (groceryCategoryDetails.deal.equalsIgnoreCase("yes")) {
                    dealLayout.setVisibility(View.VISIBLE);
                } else {
                    dealLayout.setVisibility(View.GONE);
                }
                List<GroceryCategoryDetails.Category> categories = groceryCategoryDetails.Category;
                // Each successful response builds a new adapter, so any earlier search result is
                // dropped.
                customDetailStoreList = new CustomDetailStoreList(this, categories);
                listView.setAdapter(customDetailStoreList);
                getTotalHeightofListView(listView);
                break;
        }
    }

    @Override
    public void onFailure(String error, RequestID requestID) {
        // A failure only dismisses the dialog and toasts the server's message, and the list keeps
        // whatever it showed before.
        hideProgressDialog();
        toast(error);
    }

    /**
     * visibleCategories is what the rows show and is rewritten by searching. allCategories is a
     * separate copy of the full set, taken at construction.
     */
    private class CustomDetailStoreList extends BaseAdapter {

        StoreListDetailScreen activity;
        List<GroceryCategoryDetails.Category> visibleCategories;
        List<GroceryCategoryDetails.Category> allCategories;
        String mSearchText;

        public CustomDetailStoreList(StoreListDetailScreen storeListDetailScreen, List<GroceryCategoryDetails.Category> categories) {
            activity = storeListDetailScreen;
            visibleCategories = categories;
            allCategories = new ArrayList<>();
            allCategories.addAll(visibleCategories);
        }

        @Override
        public int getCount() {
            return visibleCategories.size();
        }

        @Override
        public Object getItem(int i) {
            return visibleCategories.get(i);

        }

        @Override
        public long getItemId(int i) {
            // The row's position is its id, so ids shift whenever a search changes the visible
            // rows.
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // A new holder is built on each call, but only a freshly inflated row keeps it. A
            // recycled row swaps it for the holder stored in its tag.
            ViewHolder holder = new ViewHolder();
            if (view == null) {
                view = activity.getLayoutInflater().inflate(R.layout.custom_detail_store_list, null);
                holder.groceryImageView = (ImageView) view.findViewById(R.id.groceryImageView);

                holder.subCategoryName = (TextView) view.findViewById(R.id.subCategoryName);

                holder.cateName = (TextView) view.findViewById(R.id.cateName);

                view.setTag(holder);

            } else {
                holder = (ViewHolder) view.getTag();

            }
            holder.cateName.setText(visibleCategories.get(i).category_name);

            ArrayList<GroceryCategoryDetails.SubCategory> subCategories = visibleCategories.get(i).SubCategory;
            // Example: for subcategories Milk and Bread the list prints as "[Milk, Bread]" and the
            // row shows "Milk, Bread". An empty subcategory list prints "[]" and gives an empty
            // line.
            ArrayList<String> strings = new ArrayList<>();
            for (GroceryCategoryDetails.SubCategory subCategory : subCategories) {
                strings.add(subCategory.category_name);
            }
            // List's string form without the surrounding brackets
            String subcategoryName = strings.toString().trim().substring(1, strings.toString().trim().length() - 1);

            holder.subCategoryName.setText(subcategoryName);
            Picasso.with(StoreListDetailScreen.this).load(visibleCategories.get(i).category_image).error(StoreListDetailScreen.this.getResources().getDrawable(R.drawable.category_image)).into(holder.groceryImageView);
            // The listener is replaced on every bind, so a recycled row acts for the category now
            // at position i rather than the one it was first built for.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The intent carries only screenName, and the chosen category id and name
                    // reach the next screen through the Session.
                    session.saveMainCategoryNAMEID(visibleCategories.get(i).category_id, visibleCategories.get(i).category_name);
                    Intent intent = new Intent(StoreListDetailScreen.this, SingleAddToCartScreen.class);
                    intent.putExtra("screenName", "noDeals");
                    startActivity(intent);
                }
            });


            return view;
        }

        /**
         * Holds a row's three child views so that recycled rows skip the findViewById lookups.
         */
        private class ViewHolder {

            ImageView groceryImageView;
            TextView cateName, subCategoryName;

        }

        /**
         * Filters by case-insensitive substring of category_name, using the default locale on both
         * sides. An empty string restores the full set, and no match empties the rows and shows a
         * toast. Because visibleCategories is the response's own list, that list changes too.
         */
        public void searchStoreCategoryName(String charText) {
            mSearchText = charText;
            String filter_text = charText.toLowerCase(Locale.getDefault());
            // The full set must be a separate copy because this clear empties the visible list
            // before it is refilled from allCategories.
            visibleCategories.clear();
            if (filter_text.length() == 0) {
                visibleCategories.addAll(allCategories);

            } else {
                for (GroceryCategoryDetails.Category category : allCategories) {
                    if (category.category_name.toLowerCase(Locale.getDefault()).contains(filter_text)) {
                        visibleCategories.add(category);
                    }
                }

                if (visibleCategories.size() == 0) {
                    toast("No product found");
                }
            }
            // Makes the ListView ask getCount and getView again, so the filtered rows appear.
            this.notifyDataSetChanged();
        }


    }
}
