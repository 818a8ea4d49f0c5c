/*
 * Shows the reviews for the store whose id is held in the session. On creation it binds its views
 * and, if the device is online, sends a StoreReviews request. The reply arrives in onSuccess,
 * which fills the list. The progress dialog shown before the request is hidden in both callbacks,
 * and onFailure toasts the message. An inner adapter builds one row per review entry with rating,
 * message, customer name and date.
 */
package com.seldanor.customer.grocerylist;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seldanor.customer.R;
import com.seldanor.customer.base.BaseActivity;
import com.seldanor.customer.base.Session;
import com.seldanor.customer.model.StoreReview;
import com.seldanor.customer.service.RequestID;
import com.seldanor.customer.service.ServerListener;
import com.seldanor.customer.service.ServerRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class StoreReviewScreen extends BaseActivity implements ServerListener {

    @BindView(R.id.menuImageView)
    ImageView menuImageView;

    @BindView(R.id.reviewListView)
    ListView reviewListView;

    Session session;
    ServerRequest serverRequest;
    ReviewAdapter reviewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.review_screen);
        hideActionBar();
        // Binding must come after setContentView, because the bound views are looked up in the
        // layout it inflates.
        ButterKnife.bind(this);

        session = Session.getInstance(this);
        serverRequest = ServerRequest.getInstance(this);

        // Offline, no request is sent and the list never gets an adapter; only the alert appears.
        if (isConnectingToInternet()) {
            Map<String, String> params = new HashMap<>();
            params.put("action", "StoreReviews");
            params.put("store_id", session.getStoreId());
            showProgressDialog();
            // Passing this routes the reply to onSuccess or onFailure, tagged with
            // REQ_STORE_REVIEW.
            serverRequest.createRequest(this, params, RequestID.REQ_STORE_REVIEW);
        } else {
            noInternetAlertDialog();
        }

        menuImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onSuccess(Object object, RequestID requestID) {
        hideProgressDialog();
        // The payload is cast to StoreReview without checking requestID, since this screen sends
        // only the one request.
        StoreReview storeReview = (StoreReview) object;

        // Each success builds a new adapter around the response's list itself, replacing any
        // earlier one.
        reviewAdapter = new ReviewAdapter(this, storeReview.reviewList);
        reviewListView.setAdapter(reviewAdapter);
    }

    @Override
    public void onFailure(String msg, RequestID requestID) {
        hideProgressDialog();
        toast(msg);
    }

    private class ReviewAdapter extends BaseAdapter {
        Activity activity;
        ArrayList<StoreReview.ReviewList> reviewLists;

        public ReviewAdapter(Activity activity, ArrayList<StoreReview.ReviewList> reviewLists) {
            this.activity = activity;
            this.reviewLists = reviewLists;
        }

        @Override
        public int getCount() {
            return reviewLists.size();
        }

        @Override
        public Object getItem(int position) {
            return reviewLists.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so ids cannot tell rows apart.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call, and convertView is not reused.
            View view = getLayoutInflater().inflate(R.layout.custom_review_list, null);

            ImageView ratingIcon = (ImageView) view.findViewById(R.id.ratingIcon);
            TextView reviewCountTextView = (TextView) view.findViewById(R.id.reviewCountTextView);
            TextView reviewTextView = (TextView) view.findViewById(R.id.reviewTextView);
            TextView dateTextView = (TextView) view.findViewById(R.id.dateTextView);
            TextView customerNameTextView = (TextView) view.findViewById(R.id.customerNameTextView);

            // Each entry has a Review part, which gives the rating, message and creation time, and
            // an Order part, which gives the customer name.
            reviewCountTextView.setText(reviewLists.get(position).Review.rating);
            reviewTextView.setText(reviewLists.get(position).Review.message);

            // Only the date part before the first whitespace is shown
            String[] date = reviewLists.get(position).Review.created.split("\\s");
            customerNameTextView.setText(reviewLists.get(position).Order.customer_name);
            // When created is a date, a space and a time, the split gives two elements and index 0
            // holds the date. A value with no whitespace is shown whole.
            dateTextView.setText(date[0]);

            return view;
        }
    }
}
