/*
 * Confirmation screen shown after an order, with a fixed success message and three exits. The back
 * arrow and the system back key both open LocationSearchScreen, and the order button opens
 * OrderHistoryScreen with a backScreen extra. Each exit starts the next activity with NEW_TASK and
 * CLEAR_TOP and then finishes this one.
 */
package com.seldanor.customer.grocerypayment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldanor.customer.R;
import com.seldanor.customer.account.OrderHistoryScreen;
import com.seldanor.customer.base.BaseActivity;
import com.seldanor.customer.grocerylist.LocationSearchScreen;

public class ThanksScreen extends BaseActivity {
    ImageView backArrowImageView;
    TextView messageTextView;
    Button orderViewButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.thanks_screen);

        hideActionBar();

        // These lookups depend on thanks_screen having been set above; a missing id returns null
        // and the listener calls below would throw.
        backArrowImageView = (ImageView) findViewById(R.id.backArrowImageView);
        messageTextView = (TextView) findViewById(R.id.messageTextView);
        orderViewButton = (Button) findViewById(R.id.orderViewButton);

        backArrowImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ThanksScreen.this,LocationSearchScreen.class);
                // CLEAR_TOP removes any activities above an existing LocationSearchScreen in the
                // task, so the screens stacked over it are closed too.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // Finishing removes this screen, so pressing back from the next screen does not
                // return here.
                finish();
            }
        });

        messageTextView.setText("Your Order has been placed successfully \n and is on the way to you");
        orderViewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ThanksScreen.this,OrderHistoryScreen.class);
                // Tags the launch with the key backScreen and value thanksScreen, telling
                // OrderHistoryScreen which screen opened it.
                intent.putExtra("backScreen","thanksScreen");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(ThanksScreen.this,LocationSearchScreen.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
