package com.pelnotro.jyandroid.MainApp;

import static com.pelnotro.jyandroid.Harness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.billingclient.api.Purchase;
import com.pelnotro.jyandroid.ForegroundService.AccountManager;
import com.pelnotro.jyandroid.ResourceIds;
import com.pelnotro.jyandroid.ServerTest;
import com.pelnotro.jyandroid.base.util.AppUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import playbilling.PlayBilling;
import widget.ProductCardView;

/** The account jobs, each from the launcher's account page. */
public class AccountPageTest extends ServerTest {
    private static int users;
    private MainActivity launcher;
    private AccountPageView page;

    @Before
    public void launch() {
        AccountManager.getInstance().logout();
        launcher = Robolectric.setupActivity(MainActivity.class);
        page = find(launcher.findViewById(android.R.id.content), AccountPageView.class);
    }

    @After
    public void unpaid() {
        PlayBilling.checkout = product -> null;
        PlayBilling.consume("token-unknown");
    }

    private static String text(int id) {
        return AppUtil.getString(id);
    }

    private LoginActivity openLogin() {
        page.loginView.performClick();
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    private void submit(LoginActivity login, String name, String password) {
        login.usernameInput.setText(name);
        login.passwordInput.setText(password);
        login.confirmPasswordInput.setText(password);
        login.submitButton.performClick();
    }

    /** Signs a new user up from the page and waits until the page shows them. */
    private String signUp() throws Exception {
        String name = "user" + (++users) + "@example.com";
        LoginActivity login = openLogin();
        login.switchModeLink.performClick();
        submit(login, name, "secret");
        waitUntil(login::isFinishing);
        waitUntil(() -> page.titleText.getText().toString().equals(name));
        return name;
    }

    @Test
    public void emptyNameDialogFillsTheSignInWindowInPortraitAndLandscapeAndClosesOnItsButton() {
        for (String size : new String[]{"w320dp-h470dp-port", "w800dp-h400dp-land"}) {
            RuntimeEnvironment.setQualifiers(size);
            LoginActivity login = openLogin();
            submit(login, " ", "secret");
            idle(20);
            View window = login.getWindow().getDecorView();
            View message = find(window, text(ResourceIds.StringIds.EMPTY_USERNAME));
            View scrim = (View) message.getParent().getParent().getParent();
            View content = login.findViewById(android.R.id.content);
            assertEquals(content.getWidth(), scrim.getWidth());
            assertEquals(content.getHeight(), scrim.getHeight());
            View button = find(window, text(ResourceIds.StringIds.CONFIRM));
            Rect shown = new Rect();
            assertTrue(button.getGlobalVisibleRect(shown));
            assertEquals(button.getHeight(), shown.height());
            assertTrue(shown.bottom <= window.getHeight());
            tap(window, shown.centerX(), shown.centerY());
            assertNull(find(window, text(ResourceIds.StringIds.EMPTY_USERNAME)));
        }
    }

    @Test
    public void newUserSignsUpAndSeesTheProductsAsNonMember() throws Exception {
        signUp();
        assertEquals(text(ResourceIds.StringIds.nonMemberStatus), page.membershipText.getText().toString());
        assertEquals(View.VISIBLE, page.orderLookupText.getVisibility());
        waitUntil(() -> page.inAppGrid.getAdapter() != null && page.subscriptionGrid.getAdapter() != null);
        assertEquals(2, page.inAppGrid.getAdapter().getCount());
        ProductCardView card = (ProductCardView) page.subscriptionGrid.getAdapter().getView(0, null, page.subscriptionGrid);
        assertNotNull(find(card, "Monthly membership"));
        assertNotNull(find(card, "$1.99 USD"));
    }

    /** The reset screen that the sign-in screen started. */
    private static ResetPasswordActivity openReset(LoginActivity login) {
        return Robolectric.buildActivity(ResetPasswordActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    private static void resetPassword(ResetPasswordActivity reset, String name, String password, String newPassword, String confirm) {
        reset.usernameInput.setText(name);
        reset.passwordInput.setText(password);
        reset.newPasswordInput.setText(newPassword);
        reset.confirmPasswordInput.setText(confirm);
        reset.submitButton.performClick();
    }

    @Test
    public void resetPasswordTurnsTheOldOneUnauthorizedAndSignsInWithTheNewOne() throws Exception {
        String name = signUp();
        AccountManager.getInstance().logout();
        waitUntil(() -> page.titleText.getText().toString().equals(text(ResourceIds.StringIds.notLoggedIn)));
        LoginActivity login = openLogin();
        login.resetPasswordButton.performClick();
        ResetPasswordActivity reset = openReset(login);
        resetPassword(reset, name, "secret", "renewed", "other");
        assertNotNull(find(reset.rootView.getRootView(), text(ResourceIds.StringIds.PASSWORD_MISMATCH)));
        resetPassword(reset, name, "wrong", "renewed", "renewed");
        waitUntil(() -> find(reset.rootView.getRootView(), text(ResourceIds.StringIds.UNAUTHORIZED)) != null);
        resetPassword(reset, name, "secret", "renewed", "renewed");
        waitUntil(reset::isFinishing);
        submit(login, name, "secret");
        waitUntil(() -> find(login.binding.rootView.getRootView(), text(ResourceIds.StringIds.UNAUTHORIZED)) != null);
        submit(login, name, "renewed");
        waitUntil(login::isFinishing);
        waitUntil(() -> page.titleText.getText().toString().equals(name));
    }

    @Test
    public void accountMarkedForResetSetsANewPasswordBeforeSigningIn() throws Exception {
        LoginActivity login = openLogin();
        submit(login, "refused@example.com", "welcome");
        waitUntil(() -> find(login.binding.rootView.getRootView(), text(ResourceIds.StringIds.REQUEST_FAILED_PREFIX) + "ERROR") != null);
        click(login.binding.rootView.getRootView(), text(ResourceIds.StringIds.CONFIRM));
        submit(login, "legacy@example.com", "welcome");
        waitUntil(() -> find(login.binding.rootView.getRootView(), text(ResourceIds.StringIds.RESET_PASSWORD_PROMPT)) != null);
        click(login.binding.rootView.getRootView(), text(ResourceIds.StringIds.CONFIRM));
        ResetPasswordActivity reset = openReset(login);
        resetPassword(reset, "legacy@example.com", "welcome", "renewed", "renewed");
        waitUntil(reset::isFinishing);
        submit(login, "legacy@example.com", "renewed");
        waitUntil(login::isFinishing);
        waitUntil(() -> page.titleText.getText().toString().equals("legacy@example.com"));
    }

    @Test
    public void redeemedCodeMakesAMember() throws Exception {
        signUp();
        page.redeemButton.performClick();
        find(page.getRootView(), EditText.class).setText("TRIAL7");
        find(page.getRootView(), text(ResourceIds.StringIds.redeem)).performClick();
        waitUntil(() -> page.membershipText.getText().toString().equals(text(ResourceIds.StringIds.memberStatus)));
        assertNotNull(find(page.getRootView(), text(ResourceIds.StringIds.redeemSucceeded)));
        waitUntil(() -> page.loadingView.getVisibility() == View.GONE);
        assertEquals(View.GONE, page.orderLookupText.getVisibility());
    }

    @Test
    public void boughtProductMakesAnOrderToLookUp() throws Exception {
        String name = signUp();
        PlayBilling.checkout = product -> {
            try {
                return new Purchase("{\"orderId\":\"GPA.1234-5678\",\"productId\":\"" + product.getProductId()
                        + "\",\"purchaseTime\":1700000000000,\"purchaseState\":0,\"purchaseToken\":\"token-"
                        + name + "\",\"acknowledged\":false}", "");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        };
        waitUntil(() -> page.inAppGrid.getAdapter() != null);
        ProductCardView card = (ProductCardView) page.inAppGrid.getAdapter().getView(0, null, page.inAppGrid);
        card.getButton().performClick();
        waitUntil(() -> page.membershipText.getText().toString().equals(text(ResourceIds.StringIds.memberStatus)));
        waitUntil(() -> page.loadingView.getVisibility() == View.GONE);

        page.orderLookupText.performClick();
        find(page.getRootView(), EditText.class).setText(" gpa.0000-0000 ");
        find(page.getRootView(), text(ResourceIds.StringIds.lookUp)).performClick();
        waitUntil(() -> find(page.getRootView(), text(ResourceIds.StringIds.orderNotFound) + "com.android.volley.ClientError") != null);
        page.orderLookupText.performClick();
        find(page.getRootView(), EditText.class).setText("gpa.1234-5678..0");
        find(page.getRootView(), text(ResourceIds.StringIds.lookUp)).performClick();
        String order = text(ResourceIds.StringIds.orderEmailLabel) + " " + name + ". "
                + text(ResourceIds.StringIds.orderPurchaseDateLabel) + " 2023-11-14. ";
        waitUntil(() -> findStart(page.getRootView(), order));
    }

    @Test
    public void pageOpensSignedOutWhileAPurchaseIsStillOwned() throws Exception {
        signUp();
        PlayBilling.checkout = product -> {
            try {
                return new Purchase("{\"productId\":\"unknown\",\"purchaseState\":0,\"purchaseToken\":\"token-unknown\"}", "");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        };
        waitUntil(() -> page.inAppGrid.getAdapter() != null);
        ((ProductCardView) page.inAppGrid.getAdapter().getView(0, null, page.inAppGrid)).getButton().performClick();
        waitUntil(() -> page.loadingView.getVisibility() == View.GONE);
        launch();
        idle(100);
        assertEquals(text(ResourceIds.StringIds.notLoggedIn), page.titleText.getText().toString());
    }

    private static boolean findStart(View root, String start) {
        if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(start)) return true;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (findStart(((ViewGroup) root).getChildAt(i), start)) return true;
            }
        }
        return false;
    }

    @Test
    public void logsOutAfterConfirming() throws Exception {
        signUp();
        page.comingSoonButton.performClick();
        assertNotNull(find(page.getRootView(), "comming soon"));
        page.logoutButton.performClick();
        find(page.getRootView(), text(ResourceIds.StringIds.ok)).performClick();
        waitUntil(() -> page.titleText.getText().toString().equals(text(ResourceIds.StringIds.notLoggedIn)));
        assertEquals(View.VISIBLE, page.loginView.getVisibility());
    }
}
