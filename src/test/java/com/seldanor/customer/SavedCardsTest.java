/*
 * Checks the saved-cards list and the add-card form. A card posted straight to the backend shows
 * up in SavedCards. Adding a second card goes through AddCardScreen started for a result, whose
 * result is fed back by hand so the list reloads. Deleting the first card then leaves one card,
 * both on screen and on the backend. fillCard fills every form field with valid values, so each
 * test changes only what it checks.
 */
package com.seldanor.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.seldanor.customer.account.AddCardScreen;
import com.seldanor.customer.account.SavedCards;
import com.seldanor.customer.grocerylist.LocationSearchScreen;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** J18: saved cards are listed, added through AddCardScreen (Stripe stand-in token) and deleted. */
public class SavedCardsTest extends AppHarness {

    @Test
    public void cardIsAddedThroughAddCardScreenListedAndAnotherDeleted() {
        Activity home = open(LocationSearchScreen.class);
        untilLoaded();
        logIn(home, "asha@example.com", "secret12");
        // A card is saved directly first so that the list has a row to delete later.
        post("action", "MyAccount", "page", "addCard", "customer_id", "1", "stripe_token", "tok_first", "card_number", "4444",
                "card_brand", "MasterCard", "stripe_expmonth", "3", "stripe_expyear", "2031", "cardHolderName", "Asha Rahman");
        click(home, R.id.savedCardsLayout);
        SavedCards cards = open(SavedCards.class, nextScreen(home));
        untilLoaded();
        assertEquals("[MasterCard **** 4444 Expires 3/2031]", rows(cards));

        click(cards, R.id.addAddress);
        // The form is started for a result with request code 2, and its screenCard extra SavedCard
        // tells it where it was opened from.
        ShadowActivity.IntentForResult add = shadowOf(cards).getNextStartedActivityForResult();
        assertEquals(2, add.requestCode);
        assertEquals("SavedCard", add.intent.getStringExtra("screenCard"));
        AddCardScreen addCard = fillCard(add.intent, "4242 4242 4242 4242");
        click(addCard, R.id.addCardButton);
        // Waits until the form finishes itself after a successful add.
        until(addCard::isFinishing);
        assertEquals("Your card has been added", ShadowToast.getTextOfLatestToast());
        // The form sets result code 2 on success.
        assertEquals(2, shadowOf(addCard).getResultCode());

        // Robolectric does not return results by itself, so the form's result is delivered to
        // SavedCards by hand, which makes it reload the list.
        shadowOf(cards).receiveResult(add.intent, 2, null);
        untilLoaded();
        // Month selection 12 and year selection 15 show up as the expiry 12/2040.
        assertEquals("[MasterCard **** 4444 Expires 3/2031, Visa **** 4242 Expires 12/2040]", rows(cards));
        ListView list = cards.findViewById(R.id.listview);
        // Row 0 is the first card, and its action text deletes it.
        list.getAdapter().getView(0, null, list).findViewById(R.id.cardActionTextView).performClick();
        untilToast("Card deleted successfully");
        untilLoaded();
        assertEquals("[Visa **** 4242 Expires 12/2040]", rows(cards));
        // The backend holds one card too, not just the screen.
        assertEquals(1, post("action", "MyAccount", "page", "CardList", "customer_id", "1").getAsJsonArray("cardDetails").size());
    }

    @Test
    public void addCardRefusesAMissingMonthAndAnInvalidNumber() {
        Activity home = open(LocationSearchScreen.class);
        untilLoaded();
        logIn(home, "asha@example.com", "secret12");
        AddCardScreen addCard = fillCard(new Intent().putExtra("screenCard", "SavedCard"), "4242 4242 4242 4241");
        ((Spinner) addCard.findViewById(R.id.monthSpinner)).setSelection(0);
        click(addCard, R.id.addCardButton);
        untilToast("Please select the expiry month");
        ((Spinner) addCard.findViewById(R.id.monthSpinner)).setSelection(12);
        click(addCard, R.id.addCardButton);
        untilToast("The card number is invalid");
        // Neither refusal closes the form or saves a card.
        assertFalse(addCard.isFinishing());
        assertEquals(0, post("action", "MyAccount", "page", "CardList", "customer_id", "1").getAsJsonArray("cardDetails").size());
    }

    private static AddCardScreen fillCard(Intent intent, String number) {
        AddCardScreen addCard = open(AddCardScreen.class, intent);
        ((TextView) addCard.findViewById(R.id.cardholderNameEditText)).setText("Asha Rahman");
        ((TextView) addCard.findViewById(R.id.cardnumberEditText)).setText(number);
        ((Spinner) addCard.findViewById(R.id.monthSpinner)).setSelection(12);
        ((Spinner) addCard.findViewById(R.id.yearSpinner)).setSelection(15);
        ((TextView) addCard.findViewById(R.id.cvvEditText)).setText("123");
        return addCard;
    }

    private static String rows(Activity cards) {
        ListView list = cards.findViewById(R.id.listview);
        List<String> rows = new ArrayList<>();
        // The adapter may not be set yet, in which case the list reads as empty.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.cardNumberTextView)).getText() + " " + ((TextView) row.findViewById(R.id.expiryTextView)).getText());
        }
        return rows.toString();
    }
}
