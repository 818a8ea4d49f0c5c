/*
 * Shows one store's details read from the shared Session: logo, name, opening hours, rating,
 * review count, minimum order and about text. onCreate inflates the layout and binds the views
 * through ButterKnife before it touches any view field, then fills the views and sets four click
 * handlers. The back icon closes the screen, and the view-more toggle expands or collapses the
 * about text. The two buttons open the store's category list or its reviews as new activities.
 */
package com.seldanor.customer.grocerylist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seldanor.customer.R;
import com.seldanor.customer.base.BaseActivity;
import com.seldanor.customer.base.Session;
import com.seldanor.customer.service.ServerRequest;
import com.squareup.picasso.Picasso;

public class StoreDetailScreen extends BaseActivity {

    @BindView(R.id.storeLogoImageView)
    ImageView storeLogoImageView;
    @BindView(R.id.backIconImageView)
    ImageView backIconImageView;
    @BindView(R.id.storeNameTextView)
    TextView storeNameTextView;
    @BindView(R.id.storeLocationtextView)
    TextView storeLocationtextView;
    @BindView(R.id.reviewCountTextView)
    TextView reviewCountTextView;
    @BindView(R.id.restaurantDetailsTextView)
    TextView restaurantDetailsTextView;
    @BindView(R.id.minimumOrderTextView)
    TextView minimumOrderTextView;
    @BindView(R.id.viewmoreButton)
    TextView viewmoreButton;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    Session session;
    @BindView(R.id.gotoMenuButton)
    Button gotoMenuButton;
    @BindView(R.id.viewReviewButton)
    Button viewReviewButton;
    ServerRequest serverRequest;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_details_screen);
        hideActionBar();
        ButterKnife.bind(this);
        session = Session.getInstance(this);
        // If the logo URL fails to load, Picasso shows the bundled store_image drawable instead.
        Picasso.with(this).load(session.getStoreLogo()).error(this.getResources().getDrawable(R.drawable.store_image)).into(storeLogoImageView);
        storeNameTextView.setText(session.getStoreName());
        storeLocationtextView.setText("Opening Hrs : " + session.getStartTime() + " to " + session.getEndTime());
        // Float.parseFloat needs a numeric string such as "4.5", and this check keeps it from
        // being called on an empty rating, which leaves the bar at its layout value.
        if (!session.getRating().isEmpty()) {
            ratingBar.setRating(Float.parseFloat(session.getRating()));
        }

        reviewCountTextView.setText(session.getReview());
        // Example: with a currency symbol resource of "$" and a minimum order of "10", the view
        // reads "$ 10".
        minimumOrderTextView.setText("" + getResources().getString(R.string.currency_symbol) + " " + session.getMinmumOrder());
        // An empty about text leaves the detail view and the toggle's visibility as the layout set
        // them.
        if (!session.getAboutus().isEmpty()) {
            restaurantDetailsTextView.setText(session.getAboutus());
            // Only text longer than 100 characters gets the toggle, so a 100-character text shows
            // no toggle.
            if (session.getAboutus().length() > 100) {
                viewmoreButton.setVisibility(View.VISIBLE);
            } else {
                viewmoreButton.setVisibility(View.GONE);
            }

        }


        backIconImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        viewmoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle keeps its state only in its own label. "View More" in any letter case
                // expands the text to 100 lines and relabels the toggle, and any other label
                // collapses it back to 5 lines.
                if (viewmoreButton.getText().toString().equalsIgnoreCase("View More")) {
                    restaurantDetailsTextView.setMaxLines(100);
                    viewmoreButton.setText("View Less");
                } else {
                    restaurantDetailsTextView.setMaxLines(5);
                    viewmoreButton.setText("View More");
                }
            }
        });
        gotoMenuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The intent carries no extras, and the next screen reads the store id from the
                // same Session.
                Intent intent = new Intent(StoreDetailScreen.this, StoreListDetailScreen.class);
                startActivity(intent);

            }
        });
        viewReviewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StoreDetailScreen.this, StoreReviewScreen.class);
                startActivity(intent);
            }
        });
    }
}
