/*
 * Robolectric tests, run under AcceptedApplication with one server shared by the class, that drive
 * user-centre screens and then check both the UI and the records the server keeps. The agreement
 * test opens one route twice with different "key" extras and reads each WebView's last loaded
 * address and the visible titles. The Alipay test signs in, reads the user record by openid,
 * clicks bind and reads the record again. The ad test installs a server handler that captures the
 * first ad entry of the posted event. Routing, starting, waiting and text reading all come from
 * UserCenterTest's static helpers.
 */
package com.ixvatro.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.ixvatro.commonbusiness.manager.advert.AdvertStaticsManager;
import com.ixvatro.peoplezh.AcceptedApplication;
import com.ixvatro.peoplezh.ServerRule;
import com.ixvatro.usercenter.manager.UserManager;
import com.ixvatro.usercenter.mvp.ui.activity.BindAlipayActivity;
import com.ixvatro.usercenter.mvp.ui.activity.UserAgreementActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import static com.ixvatro.usercenter.UserCenterTest.open;
import static com.ixvatro.usercenter.UserCenterTest.signIn;
import static com.ixvatro.usercenter.UserCenterTest.start;
import static com.ixvatro.usercenter.UserCenterTest.text;
import static com.ixvatro.usercenter.UserCenterTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The agreement/privacy pages opened by route, and binding Alipay against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AcceptedApplication.class)
public class AgreementAndAlipayTest {

    /**
     * A class rule wraps the whole class, so records one test writes stay visible to later tests;
     * the two sign-in tests use different phone numbers to keep their users apart.
     */
    @ClassRule
    public static final ServerRule SERVER = new ServerRule();

    @Test
    public void agreementAndPrivacyPagesLoadTheirAddressAndTitle() throws Exception {
        Bundle agreement = new Bundle();
        agreement.putString("key", "agreement");
        // Both pages share this route; only the "key" extra decides which address and title the
        // screen loads.
        Activity page = open("/usercenter/agreement", agreement);
        assertTrue(page instanceof UserAgreementActivity);
        assertEquals("https://h5.news-portal.example/user_protocol.html",
                shadowOf((WebView) page.findViewById(R.id.web)).getLastLoadedUrl());
        assertTrue(text(page).contains("用户协议"));
        // Checking that the other title is absent proves the key selects one page rather than
        // showing both.
        assertFalse(text(page).contains("隐私政策"));

        Bundle privacy = new Bundle();
        privacy.putString("key", "privacy");
        Activity page2 = open("/usercenter/agreement", privacy);
        assertEquals("https://h5.news-portal.example/privacy_protocol.html",
                shadowOf((WebView) page2.findViewById(R.id.web)).getLastLoadedUrl());
        assertTrue(text(page2).contains("隐私政策"));
        assertFalse(text(page2).contains("用户协议"));
    }

    @Test
    public void bindAlipayStoresTheBindingForTheSignedInUser() throws Exception {
        signIn("13900000051");
        Activity bind = start(new Intent(RuntimeEnvironment.getApplication(), BindAlipayActivity.class));
        String openid = UserManager.getOpenId(bind);
        JsonObject before = SERVER.server().store().byField("users", "openid", openid);
        // Before binding, the field may be missing or false; the check accepts either case.
        assertFalse(before.has("hasBindAlipay") && before.get("hasBindAlipay").getAsBoolean());

        bind.findViewById(R.id.bindAlipay).performClick();
        // The screen finishing is the sign that the bind request came back, so the toast, the
        // result code and the record are read only after it.
        waitFor(bind::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        JsonObject user = SERVER.server().store().byField("users", "openid", openid);
        assertTrue(user.get("hasBindAlipay").getAsBoolean());
        // Passing the code as the assertion message shows its actual value if the prefix check
        // fails.
        assertTrue(user.get("alipayAuthCode").getAsString(), user.get("alipayAuthCode").getAsString().startsWith("stub"));
    }

    /** An ad event carries the signed-in user's type and id. */
    @Test
    public void adEventCarriesTheUsersTypeAndId() throws Exception {
        signIn("13900000056");
        AtomicReference<JsonObject> ad = new AtomicReference<>();
        // Registers a handler for this method and path; it keeps the first element of data.ad from
        // the posted body and answers with an empty JSON object.
        SERVER.server().route("POST", "/api/v2/articles/advStatus", request -> {
            ad.set(request.json.getAsJsonObject("data").getAsJsonArray("ad").get(0).getAsJsonObject());
            return "{}";
        });
        AdvertStaticsManager.setAdListClick("ad1", "title");
        // The event is sent off the test thread, so the test polls until the handler has captured
        // it.
        waitFor(() -> ad.get() != null);
        // The type is joined with an empty string so it compares as text, because the event
        // carries user_type as a string.
        assertEquals(UserManager.getType(RuntimeEnvironment.getApplication()) + "", ad.get().get("user_type").getAsString());
        assertEquals(UserManager.getOpenId(RuntimeEnvironment.getApplication()), ad.get().get("user_id").getAsString());
    }
}
