package com.ellelix.collaboration.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.ForgetActivity;
import com.ellelix.collaboration.activity.LoginActivity;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.ModifyPWActivity;
import com.ellelix.collaboration.activity.ResetPWActivity;
import com.ellelix.collaboration.activity.SetUrlActivity;
import com.ellelix.collaboration.activity.WelcomeActivity;
import com.ellelix.collaboration.activity.user.UserInfoActivity;
import com.ellelix.collaboration.activity.user.WorkflowActivity;
import com.ellelix.collaboration.bean.MenuBean;
import com.ellelix.collaboration.utils.ObjectStore;
import com.ellelix.collaboration.utils.PrefUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

/** Splash and deep link, server address, login, forgotten and changed passwords. */
public class AccountTest extends StartPartTest {

    @Test
    public void deepLinkStoresCredentialsAndLogsInByItself() {
        // Clearing the stored address leaves the link's url parameter as the only source of the
        // address checked at the end.
        PrefUtils.setServerAddress(RuntimeEnvironment.getApplication(), "");
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("rim://login?username=test&password=test123&url=" + server.address()));
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, link).setup().get();
        // No fields are typed here: the link's user name and password alone must carry the login
        // through to MainActivity.
        LoginActivity login = openNext(welcome, LoginActivity.class);
        openNext(login, MainActivity.class);
        assertEquals(server.address(), PrefUtils.getServerAddress(login));
    }

    @Test
    public void linksDoNotReplaceTheServerAlreadySet() {
        // With an address already stored, the link's url must be ignored.
        PrefUtils.setServerAddress(RuntimeEnvironment.getApplication(), server.address());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("rim://login?username=test&password=test123&url=other.example"))).setup().get();
        openNext(welcome, LoginActivity.class);
        // Read with a default of true, autologin must come back false, so this link did not turn
        // on logging in by itself.
        assertFalse(PrefUtils.getBoolean(welcome, "autologin", true));
        // A workflow link with its own url is opened as well, and it must not overwrite the stored
        // address either.
        Robolectric.buildActivity(WorkflowActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("rim://workflow?session=s1&url=other.example"))).setup();
        assertEquals(server.address(), PrefUtils.getServerAddress(welcome));
    }

    @Test
    public void typedServerAddressIsStoredAndLeadsToLogin() {
        SetUrlActivity setUrl = Robolectric.buildActivity(SetUrlActivity.class).setup().get();
        type(setUrl, R.id.seturl_url, server.address());
        click(setUrl, R.id.seturl_save);
        // Saving a typed address must go on to the login screen.
        openNext(setUrl, LoginActivity.class);
        assertEquals(server.address(), PrefUtils.getServerAddress(setUrl));
    }

    @Test
    public void emptyServerAddressIsRefused() {
        SetUrlActivity setUrl = Robolectric.buildActivity(SetUrlActivity.class).setup().get();
        type(setUrl, R.id.seturl_url, "");
        click(setUrl, R.id.seturl_save);
        // The empty address is refused with the url_empty string resource as a toast.
        waitForToast(string(R.string.url_empty));
        // idle() lets pending work run first, so a delayed start of LoginActivity would still be
        // caught by the check below.
        idle();
        assertNull(shadowOf(setUrl).getNextStartedActivity());
    }

    @Test
    public void loginOpensMainWithTheServerMenus() {
        MainActivity main = main("test", "test123");
        // The login stores the server's menus as a HashMap under "r.rim"; more than 30 entries
        // must have arrived.
        HashMap<String, MenuBean> menus = (HashMap<String, MenuBean>) ObjectStore.loadObject("r.rim");
        assertTrue(menus.size() > 30);
        // The bottom bar must end with its 更多 item, whose tag is the label that shows the text.
        assertEquals("更多", ((android.widget.TextView) labelled((android.view.ViewGroup)
                main.findViewById(R.id.main_rg_container), "更多").getTag()).getText().toString());
    }

    @Test
    public void wrongPasswordOrEmptyFieldKeepsTheUserOnLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_name, "");
        type(login, R.id.login_password, "test123");
        click(login, R.id.login_btn);
        // An empty user name is refused with a toast before the password is looked at.
        waitForToast(string(R.string.un_empty));

        type(login, R.id.login_name, "test");
        type(login, R.id.login_password, "wrong");
        click(login, R.id.login_btn);
        // Unlike the empty name, a wrong password is only refused after the server answers.
        waitForToast("用户名或密码错误");
        // Waiting for the progress bar to go GONE means the request is over before the test
        // asserts that no screen started.
        waitUntil(() -> login.findViewById(R.id.login_progress).getVisibility() == View.GONE);
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.login_forget);
        ForgetActivity forget = openNext(login, ForgetActivity.class);
        type(forget, R.id.forget_et_name, "pw");
        click(forget, R.id.forget_tv_getyzm);
        // Asking for a code makes the server keep one under the user name "pw".
        waitUntil(() -> server.store().verificationCode("pw") != null);

        // Picks a code that differs from the stored one: 111111 if the server holds 000000,
        // otherwise 000000.
        type(forget, R.id.forget_et_yzm, "000000".equals(server.store().verificationCode("pw")) ? "111111" : "000000");
        click(forget, R.id.forget_submit);
        waitForToast(string(R.string.yz_fail));

        // The code the server actually stored must pass on to the reset screen.
        type(forget, R.id.forget_et_yzm, server.store().verificationCode("pw"));
        click(forget, R.id.forget_submit);
        ResetPWActivity reset = openNext(forget, ResetPWActivity.class);
        type(reset, R.id.reset_pw, "pw456");
        click(reset, R.id.reset_sure);
        openNext(reset, LoginActivity.class);
        // login() returns the intent the login started, which must name MainActivity when the new
        // password is used.
        assertEquals(MainActivity.class.getName(), login("pw", "pw456").getComponent().getClassName());
    }

    @Test
    public void passwordIsChangedFromPersonalInfo() {
        MainActivity main = main("pw2", "pw123");
        // The 我的 fragment's user_setting row opens the personal info screen.
        openMenu(main, "我的").getView().findViewById(R.id.user_setting).performClick();
        UserInfoActivity info = openNext(main, UserInfoActivity.class);
        click(info, R.id.userinfo_pwlinear);
        ModifyPWActivity modify = openNext(info, ModifyPWActivity.class);
        // the password policy the login gave
        assertTrue(((android.widget.TextView) modify.findViewById(R.id.safeTv)).getText().toString().contains("密码"));
        type(modify, R.id.modify_oldpassword, "pw123");
        type(modify, R.id.modify_newpassword, "pw789");
        // The confirmation "pw78" differs from the new password "pw789", so the local check
        // refuses it with pw_different.
        type(modify, R.id.modify_again, "pw78");
        click(modify, R.id.modify_sure);
        waitForToast(string(R.string.pw_different));

        type(modify, R.id.modify_oldpassword, "bad");
        type(modify, R.id.modify_again, "pw789");
        click(modify, R.id.modify_sure);
        // The toast text is only checked at its end, and String.valueOf keeps a null toast from
        // throwing while the test polls.
        waitUntil(() -> String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()).endsWith("原密码错误"));

        type(modify, R.id.modify_oldpassword, "pw123");
        // With the right old password and a matching confirmation, the change succeeds and sends
        // the user back to login.
        click(modify, R.id.modify_sure);
        openNext(modify, LoginActivity.class);
        assertEquals(MainActivity.class.getName(), login("pw2", "pw789").getComponent().getClassName());
    }
}
