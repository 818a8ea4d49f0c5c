/*
 * Covers logging in and signing up against the server answers the test app returns. The first test
 * signs up a new customer, expects the sign-up screen to close, then logs in and checks every
 * stored session field. It also checks that no log message contains the typed password or the
 * publish key prefix. The other tests check refusals: a malformed email, a wrong password,
 * forgot-password for a known and an unknown email, mismatched passwords, and an email already
 * registered.
 */
package com.seldanor.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.seldanor.customer.account.LoginScreen;
import com.seldanor.customer.account.SignupScreen;
import com.seldanor.customer.base.Session;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** J13 log in and J14 sign up. */
public class LoginTest extends AppHarness {

    @Test
    public void signedUpCustomerLogsInAndTheSessionKeepsThem() {
        LoginScreen login = open(LoginScreen.class);
        click(login, R.id.signupTextView);
        // The sign-up screen is built from the intent the login screen started, as it would be in
        // the app.
        SignupScreen signup = open(SignupScreen.class, nextScreen(login));
        type(signup, R.id.firstNameEditText, "Ravi");
        type(signup, R.id.lastNameEditText, "Das");
        type(signup, R.id.emailEditText, "ravi@example.com");
        type(signup, R.id.phoneEditText, "5550333444");
        type(signup, R.id.passwordEditText, "ravi1234");
        type(signup, R.id.confirmPasswordEditText, "ravi1234");
        click(signup, R.id.signinButton);
        // The success toast and a finishing sign-up screen mean the user is returned to the
        // waiting login screen.
        untilToast("Registration successful, please log in");
        assertTrue(signup.isFinishing());

        type(login, R.id.emailEditText, "ravi@example.com");
        type(login, R.id.passwordEditText, "ravi1234");
        click(login, R.id.loginButton);
        // A successful login finishes the login screen, so the wait ends only after the session is
        // filled.
        until(login::isFinishing);
        Session session = Session.getInstance(login);
        assertTrue(session.isLoggedInSession());
        // "100" is the customer id the server assigns to the account created above.
        assertEquals("100", session.getCustomerId());
        assertEquals("Ravi Das 5550333444 ravi@example.com", session.getCustomerfirstName() + " "
                + session.getCustomerlastName() + " " + session.getCustomerPhone() + " " + session.getCustomerEmail());
        assertEquals("pk_standin_customer_100", session.getCustomerPublishKey());
        // Every captured log line is scanned so that neither the typed password nor the publish
        // key ever reaches the log.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains("ravi1234") || item.msg.contains("pk_standin"));
        }
    }

    @Test
    public void wrongPasswordIsRefusedAndForgotPasswordSendsTheTypedEmail() {
        LoginScreen login = open(LoginScreen.class);
        type(login, R.id.emailEditText, "asha@example");
        click(login, R.id.loginButton);
        // The malformed email is flagged on its field before any request is sent.
        assertEquals("Please enter valid email address", error(login, R.id.emailEditText));

        type(login, R.id.emailEditText, "asha@example.com");
        type(login, R.id.passwordEditText, "secret13");
        click(login, R.id.loginButton);
        untilToast("Invalid email or password");
        assertFalse(login.isFinishing());
        assertFalse(Session.getInstance(login).isLoggedInSession());

        // Forgot-password sends whatever email is in the field at that moment, as the two
        // different toasts show.
        click(login, R.id.forgotPasswordTextView);
        untilToast("A password reset link has been sent to asha@example.com");
        type(login, R.id.emailEditText, "nobody@example.com");
        click(login, R.id.forgotPasswordTextView);
        untilToast("This email is not registered");
    }

    @Test
    public void signupRefusesMismatchedPasswordsAndARegisteredEmail() {
        SignupScreen signup = open(SignupScreen.class);
        type(signup, R.id.firstNameEditText, "Asha");
        type(signup, R.id.lastNameEditText, "Rahman");
        type(signup, R.id.emailEditText, "asha@example.com");
        type(signup, R.id.phoneEditText, "5550111222");
        type(signup, R.id.passwordEditText, "secret12");
        type(signup, R.id.confirmPasswordEditText, "secret21");
        click(signup, R.id.signinButton);
        // A mismatch is flagged on the confirm field, and only matching passwords let the request
        // reach the server, which then refuses the registered email.
        assertEquals("Password Mismatched", error(signup, R.id.confirmPasswordEditText));

        type(signup, R.id.confirmPasswordEditText, "secret12");
        click(signup, R.id.signinButton);
        untilToast("This email is already registered");
        assertFalse(signup.isFinishing());
    }
}
