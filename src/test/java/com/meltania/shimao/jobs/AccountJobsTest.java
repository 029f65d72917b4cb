/*
 * Drives the start, account, settings and room screens under Robolectric against the stub server,
 * typing and clicking as a user would and checking the screens started, toasts, dialogs and stored
 * account data. Each test gets a fresh backend in setUp and stops it in tearDown, after cancelling
 * any SMS countdown the test started. Waiting goes through idleUntil, which runs the main looper
 * until a condition holds; the private helpers wrap the common steps of opening screens, logging
 * in and reading results.
 */
package com.meltania.shimao.jobs;

import static com.meltania.shimao.Screens.click;
import static com.meltania.shimao.Screens.next;
import static com.meltania.shimao.Screens.open;
import static com.meltania.shimao.Screens.stopCountdown;
import static com.meltania.shimao.Screens.text;
import static com.meltania.shimao.Screens.type;
import static com.meltania.shimao.TestBackend.idleUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.*;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.meltania.localdb.LocalDataStore;
import com.meltania.shimao.R;
import com.meltania.shimao.TestBackend;
import com.meltania.shimao.activity.*;
import com.meltania.shimao.model.MessageItem;
import com.meltania.shimao.util.ApiClient;
import com.meltania.shimao.util.ApiRequest;
import com.meltania.shimao.util.AppPrefs;
import com.meltania.shimao.vo.AccountRoomCountVO;
import com.meltania.shimao.vo.VersionInfoVO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

/** Jobs 1-11, 51-55, 60-63: start, account, settings and rooms, from typed input to the screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * One key-down Back event, reused for every onKeyDown call; screens are handed it directly,
     * not through a window.
     */
    private static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
    /**
     * Replaced by restartWithVersion, so tearDown stops whichever backend is current.
     */
    private TestBackend backend;
    private Application app;
    /** The screen whose SMS-code countdown this test started. */
    private Activity counting;

    @Before
    public void setUp() {
        // Clears the process-wide queue, counter and inbox and starts a fresh stub server for this
        // test.
        backend = TestBackend.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        // Only set when a test asked for an SMS code; its Timer would otherwise keep ticking.
        if (counting != null) {
            stopCountdown(counting);
        }
        // Runs after the countdown is cancelled.
        backend.stop();
    }

    // ---- jobs ----

    @Test
    public void splashShowsVersionThenGuideOnFirstRunElseLogin() {
        // The splash shows "Ver " followed by the app's version name, here 1.0.
        WelcomActivity splash = open(WelcomActivity.class);
        assertEquals("Ver 1.0", text(splash, R.id.txtv_version));
        // Three seconds of looper time let the splash's delayed step fire; on a first run the
        // guide is due, so it opens and the splash finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertOpened(GuideActivity.class, started(splash));
        assertTrue(splash.isFinishing());

        // Marking the guide as seen turns the same delay into opening login.
        AppPrefs.saveGuide(app, false);
        splash = open(WelcomActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertOpened(LoginActivity.class, started(splash));
    }

    @Test
    public void guideHasFourPagesAndItsLastButtonOpensLogin() {
        GuideActivity guide = open(GuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.pager_guide);
        // Four pages, so index 3 is the last, where the button sits.
        assertEquals(4, pager.getAdapter().getCount());
        lastPageButton(guide).performClick();
        assertOpened(LoginActivity.class, started(guide));
        // Leaving the guide from the launch flow clears the first-run flag.
        assertFalse(AppPrefs.isGuideDue(app));

        // from Settings › 欢迎页 the guide just closes
        guide = Robolectric.buildActivity(GuideActivity.class,
                new Intent(app, GuideActivity.class).putExtra("flag", "setting")).setup().get();
        // Opened with flag "setting", the last button only finishes the guide and starts nothing.
        lastPageButton(guide).performClick();
        assertNull(shadowOf(guide).getNextStartedActivity());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void loginRunsThreeStepsAndOpensHome() {
        // Logs in through the form; the returned intent carries the version info and room count
        // fetched before home opens.
        Intent main = login(TestBackend.USER, TestBackend.PASSWORD);
        assertOpened(MainActivity.class, main);
        assertEquals("1.1", ((VersionInfoVO) main.getSerializableExtra("sersion")).getVersion());
        // The seed account starts with two rooms, which is also why openRooms waits for 2 rows.
        assertEquals("2", ((AccountRoomCountVO) main.getSerializableExtra("roomCount")).getRoomCount());
        assertToast(R.string.login_success);
    }

    @Test
    public void expiredSessionOpensTheReloginDialogWhoseButtonsLoginOrExit() {
        // An unknown token makes the next request fail the session check, which the app answers
        // with a relogin dialog.
        AppPrefs.saveAccountInfo(app, TestBackend.USER, "expired", "1");
        ChangePwdActivity screen = sendPasswordChange("123456", "654321");
        AlertDialog dialog = awaitAlert();
        assertEquals("登录已失效，请重新登录", shadowOf(dialog).getMessage().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        // The positive button reopens login with CLEAR_TOP set and finishes the screen that hit
        // the expired session.
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        Intent login = started(screen);
        assertOpened(LoginActivity.class, login);
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(screen.isFinishing());

        // A second screen is opened first, so the negative button can be seen to close it as well,
        // not just the screen that saw the expired session.
        SettingActivity other = open(SettingActivity.class);
        screen = sendPasswordChange("123456", "654321");
        press(awaitAlert(), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(screen.isFinishing() && other.isFinishing());
    }

    @Test
    public void forgotPasswordHotlineOpensTheDialer() {
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.txtv_login_forgetpwd);
        ForgetPwdActivity forget = next(login);
        click(forget, R.id.txtv_forget_phone);
        // The hotline opens the dialer with the number from resources, not a direct call.
        Intent dial = started(forget);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + app.getString(R.string.wuyekefudianhua), dial.getDataString());
    }

    @Test
    public void registerWithInvitationCodeLandsOnHome() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.txtv_top_right);
        InviteCodeActivity invite = next(login);
        // An invitation code the stub accepts; the invite screen checks it with the server before
        // opening registration, hence awaitStart.
        type(invite, R.id.invite_et_code, "100003");
        click(invite, R.id.invite_submit);
        awaitStart(invite);
        RegisterActivity register = next(invite);
        assertEquals("100003", register.getIntent().getStringExtra("code"));

        type(register, R.id.register_et_phone, "13900000009");
        requestCode(register, R.id.register_get_code);
        // Typing the code the server sent shows the right-code mark at once.
        type(register, R.id.register_et_code, (String) field(register, "verifyCode"));
        assertEquals(View.VISIBLE, register.findViewById(R.id.reg_code_right).getVisibility());
        type(register, R.id.register_et_pw, "abc123");
        type(register, R.id.register_et_pw_agen, "abc123");
        type(register, R.id.register_et_name, "王五");
        click(register, R.id.sex_woman);
        // Submit stays disabled until the agreement box is ticked.
        assertFalse(register.findViewById(R.id.submit_register).isEnabled());
        ((CheckBox) register.findViewById(R.id.register_box)).setChecked(true);
        click(register, R.id.submit_register);
        assertOpened(MainActivity.class, awaitStart(register));
        assertToast(R.string.reg_success);
        // Registering stores the new phone number as the account user.
        assertEquals("13900000009", AppPrefs.getAccountUser(app));
    }

    @Test
    public void agreementLinkShowsTheAgreementText() {
        RegisterActivity register = openRegister("100003");
        click(register, R.id.register_protoccol);
        ProtocolActivity protocol = next(register);
        // The agreement text is fetched, so the check waits for it to arrive.
        idleUntil(() -> text(protocol, R.id.protocol_text).startsWith("用户注册协议"));
    }

    @Test
    public void homeAfterLoginOffersTheOptionalUpdate() {
        // openHome logs in and builds home from the login's intent; with the seed's optional
        // update, home shows its prompt on its own.
        MainActivity main = openHome();
        AlertDialog dialog = awaitAlert();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("优化缴费流程"));
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        Intent view = started(main);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Positive opens the package link in a viewer and leaves home running, since this update
        // is optional.
        assertTrue(view.getDataString().endsWith("residents.apk"));
        assertFalse(main.isFinishing());
    }

    @Test
    public void settingsCheckForUpdateShowsThePrompt() {
        TestBackend.login(app);
        SettingActivity settings = open(SettingActivity.class);
        click(settings, R.id.itv_update);
        AlertDialog dialog = awaitAlert();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("优化缴费流程"));
        // Negative only dismisses the prompt.
        press(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aboutShowsTheVersion() {
        SettingActivity settings = open(SettingActivity.class);
        click(settings, R.id.itv_about);
        AboutActivity about = next(settings);
        // About shows the same version name with its own prefix.
        assertEquals("版本 1.0", text(about, R.id.txtv_about_version));
    }

    @Test
    public void accountWithNoRoomBindsOneWithAnInvitationCode() throws Exception {
        TestBackend.login(app);
        // Removes both seeded rooms, ids 1 and 5, through the API, leaving the account with none.
        for (String roomId : new String[] {"1", "5"}) {
            ApiClient.request(System.getProperty("ecom.url") + "removeRoomByIsi.ihtml",
                    ApiRequest.roomParams(AppPrefs.getToken(app), "1", roomId), app);
        }
        MainActivity main = openHome();
        // With no room bound, home opens the binding screen straight away.
        InviteCountActivity bind = next(main);
        assertEquals(app.getString(R.string.inv_count_title), text(bind, R.id.txtv_top_title));
        type(bind, R.id.invite_et_code, "100004");
        click(bind, R.id.invite_submit);
        // The binding screen finishes itself once the server accepts the code.
        idleUntil(bind::isFinishing);
        // The bound room is written to the local store for account 1, which then holds exactly
        // one.
        assertEquals(1, new LocalDataStore(app, "1", 1).loadRooms().size());
    }

    @Test
    public void roomsListAddsAndDeletesAndTheLastGoneAsksToBindAgain() {
        TestBackend.login(app);
        // Waits for the two seeded rooms to load.
        PManageActivity rooms = openRooms(2);
        type(rooms, R.id.edit_property_manage_invitecode, "100004");
        click(rooms, R.id.btn_property_manage_add);
        awaitToast(R.string.pmanage_add_success);
        // A valid code adds a third row.
        assertEquals(3, list(rooms).getAdapter().getCount());
        // Deletes row 0 three times, confirming each dialog and waiting for counts 2, 1, then 0; n
        // is a final copy of left for the lambda.
        for (int left = 2; left >= 0; left--) {
            row(rooms, 0).findViewById(R.id.ll_item_property_delete).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.txtv_yes).performClick();
            final int n = left;
            idleUntil(() -> list(rooms).getAdapter().getCount() == n);
        }
        assertToast(R.string.delte_room_success);
        // Deleting the last room sends the user to bind one again.
        assertOpened(InviteCountActivity.class, started(rooms));
    }

    @Test
    public void roomRemarkIsSavedAndShownAgain() {
        TestBackend.login(app);
        PManageActivity rooms = openRooms(2);
        // The row's add button opens the remark screen for that room.
        row(rooms, 0).findViewById(R.id.ll_item_property_add).performClick();
        AddInfoActivity info = next(rooms);
        type(info, R.id.edit_addinfo_mark, "出租中");
        click(info, R.id.txtv_top_right);
        awaitToast("保存成功");
        assertTrue(info.isFinishing());

        // A freshly opened rooms screen shows the saved remark again.
        rooms = openRooms(2);
        row(rooms, 0).findViewById(R.id.ll_item_property_add).performClick();
        assertEquals("出租中", text(next(rooms), R.id.edit_addinfo_mark));
    }

    @Test
    public void backTwiceOnHomeExits() {
        TestBackend.login(app);
        MainActivity main = open(MainActivity.class);
        // The first Back only shows the exit toast and keeps home open.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
        assertToast(R.string.exit_app);
        assertFalse(main.isFinishing());
        // A second Back straight after finishes home.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
        assertTrue(main.isFinishing());
    }

    @Test
    public void centreShowsAccountAndUnreadCountAndLogsOut() {
        TestBackend.login(app);
        CenterActivity centre = open(CenterActivity.class);
        // Name and unread count arrive by request, so each is awaited; the count must be a
        // positive integer with no leading zero.
        idleUntil(() -> "张三".equals(text(centre, R.id.txtv_center_currentuser)));
        assertEquals(TestBackend.USER, text(centre, R.id.txtv_center_phonenumber));
        idleUntil(() -> text(centre, R.id.center_count).matches("[1-9][0-9]*"));
        LinearLayout addresses = centre.findViewById(R.id.ll_center_addmanage);
        // The address row's first child holds its label.
        assertEquals("地址管理", ((TextView) addresses.getChildAt(0)).getText().toString());
        click(centre, R.id.ll_center_addmanage);
        assertOpened(EditAddressActivity.class, started(centre));

        click(centre, R.id.ll_center_logout);
        // Logout clears the stored account id but keeps the user name for the login form.
        ShadowDialog.getLatestDialog().findViewById(R.id.txtv_logout_yes).performClick();
        assertOpened(LoginActivity.class, started(centre));
        assertTrue(centre.isFinishing());
        assertNull(AppPrefs.getAccountId(app));
        assertEquals(TestBackend.USER, AppPrefs.getAccountUser(app));
    }

    @Test
    public void profileEditWithANewPhoneNeedsItsCode() throws Exception {
        UserInfoActivity info = openProfile();
        // The code row stays hidden while the phone number is unchanged.
        assertEquals(View.GONE, info.findViewById(R.id.user_code).getVisibility());
        type(info, R.id.edit_userinfo_phonenumber, "13900000007");
        // A different number shows it, making a code mandatory.
        assertEquals(View.VISIBLE, info.findViewById(R.id.user_code).getVisibility());
        requestCode(info, R.id.txtv_userinfo_getcode);
        type(info, R.id.edit_userinfo_verificationcode, (String) field(info, "verificationCode"));
        assertEquals(View.VISIBLE, info.findViewById(R.id.user_code_right).getVisibility());
        type(info, R.id.edit_userinfo_realname, "张三丰");
        click(info, R.id.txtv_top_right);
        awaitToast(R.string.info_save_success);
        assertTrue(info.isFinishing());

        // A new centre screen shows both saved changes.
        CenterActivity centre = open(CenterActivity.class);
        assertEquals("张三丰", text(centre, R.id.txtv_center_currentuser));
        assertEquals("13900000007", text(centre, R.id.txtv_center_phonenumber));
    }

    @Test
    public void passwordChangeThenTheNewOneLogsIn() {
        TestBackend.login(app);
        // Changes the seed account's password from 123456 to 654321.
        ChangePwdActivity change = sendPasswordChange("123456", "654321");
        awaitToast("修改成功");
        assertTrue(change.isFinishing());
        // Reaching home by logging in with the new password proves the server took the change.
        assertOpened(MainActivity.class, login(TestBackend.USER, "654321"));
    }

    @Test
    public void feedbackShowsAtTheTopOfTheThread() {
        TestBackend.login(app);
        ResponseActivity feedback = open(ResponseActivity.class);
        type(feedback, R.id.et_response, "电梯异响");
        click(feedback, R.id.txtv_top_right);
        ListView list = feedback.findViewById(R.id.xlv);
        // The input clears once the send succeeds, which marks the list as updated.
        idleUntil(() -> text(feedback, R.id.et_response).isEmpty());
        // The new message is the first row after the header views, so the thread runs newest
        // first.
        assertEquals("电梯异响", ((MessageItem) list.getItemAtPosition(list.getHeaderViewsCount())).getDetail());
    }

    @Test
    public void helpShowsTheTextAndItsHotlineOpensTheDialer() {
        TestBackend.login(app);
        HelpInfoActivity help = open(HelpInfoActivity.class);
        // The help text is fetched, so the check waits for its hotline line.
        idleUntil(() -> text(help, R.id.tv_address).contains("客服热线"));
        click(help, R.id.tv_tel);
        // Tapping the number opens a tel: link with the hotline number.
        assertEquals("tel:021-55550100", started(help).getDataString());
    }

    // ---- rules and error paths ----

    @Test
    public void loginChecksEmptyFieldsAndShowsTheServersTip() {
        LoginActivity login = open(LoginActivity.class);
        // A name of a single space is refused like an empty one.
        type(login, R.id.login_et_name, " ");
        click(login, R.id.login);
        assertToast(R.string.name_null_error);
        type(login, R.id.login_et_name, TestBackend.USER);
        click(login, R.id.login);
        assertToast(R.string.reg_password_null);
        // Local checks pass, so the server's error text becomes the toast and nothing opens.
        type(login, R.id.login_et_passWord, "wrong1");
        click(login, R.id.login);
        awaitToast("用户名或密码错误");
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void registerChecksCodeAndFieldsInOrder() throws Exception {
        InviteCodeActivity invite = open(InviteCodeActivity.class);
        // A code the server refuses.
        type(invite, R.id.invite_et_code, "999999");
        click(invite, R.id.invite_submit);
        awaitToast("邀请码无效或已被使用");

        RegisterActivity register = openRegister("100003");
        // Asking for a code with no phone typed fails locally.
        click(register, R.id.register_get_code);
        assertToast(R.string.reg_phone_error);
        type(register, R.id.register_et_phone, TestBackend.USER);
        click(register, R.id.register_get_code);
        // The seed's first account already holds this number, so the server refuses to send a
        // code.
        awaitToast("该手机号已注册");
        ((CheckBox) register.findViewById(R.id.register_box)).setChecked(true);
        // With no code requested, submit fails on the code check before any other field.
        click(register, R.id.submit_register);
        assertToast(R.string.reg_code_error);

        type(register, R.id.register_et_phone, "13900000008");
        requestCode(register, R.id.register_get_code);
        type(register, R.id.register_et_code, (String) field(register, "verifyCode"));
        // Each row breaks exactly one rule, in check order: a 3-character password, a mismatched
        // repeat, an empty name, a one-character name; the toasts array lines up by index.
        String[][] cases = {{"123", "123", "王五"}, {"abc123", "abc124", "王五"}, {"abc123", "abc123", ""}, {"abc123", "abc123", "王"}};
        int[] toasts = {R.string.pass_length_error, R.string.reg_agen_password_error, R.string.reg_name_null, R.string.reg_name_length};
        for (int i = 0; i < cases.length; i++) {
            String[] c = cases[i];
            type(register, R.id.register_et_pw, c[0]);
            type(register, R.id.register_et_pw_agen, c[1]);
            type(register, R.id.register_et_name, c[2]);
            click(register, R.id.submit_register);
            assertToast(toasts[i]);
        }
        type(register, R.id.register_et_phone, "13900000007"); // the code was sent to the other phone
        // Retyping the same code re-runs the check against the new phone, which hides the
        // right-code mark.
        type(register, R.id.register_et_code, text(register, R.id.register_et_code));
        assertEquals(View.GONE, register.findViewById(R.id.reg_code_right).getVisibility());
        click(register, R.id.submit_register);
        // So a code only counts for the phone it was sent to.
        assertToast(R.string.reg_code_error);
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    @Test
    public void forcedUpdateOpensTheDownloadAndExitsAndNoUpdateSaysSo() throws Exception {
        // The seed now publishes 1.1 with isupdate "1", the forced case this test names.
        restartWithVersion("1.1", "1");
        MainActivity main = openHome();
        AlertDialog dialog = awaitAlert();
        // A forced prompt cannot be cancelled; accepting it opens the download and finishes home.
        assertFalse(shadowOf(dialog).isCancelable());
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals(Intent.ACTION_VIEW, started(main).getAction());
        assertTrue(main.isFinishing());

        // Publishing 1.0, the app's own version, leaves settings nothing to offer.
        restartWithVersion("1.0", "1");
        SettingActivity settings = open(SettingActivity.class);
        click(settings, R.id.itv_update);
        awaitToast(R.string.setting_version_not);
    }

    @Test
    public void bindingRefusesBadOrEmptyCodesAndBindBackGoesToLogin() {
        TestBackend.login(app);
        InviteCountActivity bind = open(InviteCountActivity.class);
        type(bind, R.id.invite_et_code, "999999");
        click(bind, R.id.invite_submit);
        awaitToast("邀请码无效或已被使用");
        assertFalse(bind.isFinishing());
        // Back on the binding screen leads to login.
        bind.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
        assertOpened(LoginActivity.class, started(bind));

        PManageActivity rooms = openRooms(2);
        // Add with an empty code field is refused locally.
        click(rooms, R.id.btn_property_manage_add);
        assertToast(R.string.invite_code_null);
    }

    @Test
    public void profileRefusesANewPhoneWithoutCodeAndAShortName() {
        UserInfoActivity info = openProfile();
        type(info, R.id.edit_userinfo_phonenumber, "13900000007");
        // A changed phone without a code is refused before saving.
        click(info, R.id.txtv_top_right);
        assertToast(R.string.reg_code_error);
        type(info, R.id.edit_userinfo_phonenumber, TestBackend.USER);
        // The phone is set back to the account's own first, so only the name-length rule can trip.
        type(info, R.id.edit_userinfo_realname, "张");
        click(info, R.id.txtv_top_right);
        assertToast(R.string.reg_name_length);
        assertFalse(info.isFinishing());
    }

    @Test
    public void passwordChangeChecksFieldsAndTheOldPassword() {
        TestBackend.login(app);
        ChangePwdActivity change = open(ChangePwdActivity.class);
        // Each row breaks one rule in order: empty old password, a 3-character one, empty new,
        // empty repeat, a repeat that differs; the toasts line up by index.
        String[][] cases = {{"", "", ""}, {"123", "", ""}, {"123456", "", ""}, {"123456", "654321", ""},
                {"123456", "654321", "654322"}};
        int[] toasts = {R.string.up_pass_old, R.string.pass_length_error, R.string.up_pass_new, R.string.up_pass_new_agen,
                R.string.up_pass_same_error};
        for (int i = 0; i < cases.length; i++) {
            String[] c = cases[i];
            type(change, R.id.edit_changepassword_old, c[0]);
            type(change, R.id.edit_changepassword_new, c[1]);
            type(change, R.id.edit_changepassword_commit, c[2]);
            click(change, R.id.txtv_top_right);
            assertToast(toasts[i]);
        }
        // Local checks pass, but the server rejects the wrong old password.
        sendPasswordChange("111111", "654321");
        awaitToast("原密码错误");
    }

    @Test
    public void emptyFeedbackIsRefused() {
        TestBackend.login(app);
        ResponseActivity feedback = open(ResponseActivity.class);
        click(feedback, R.id.txtv_top_right);
        assertToast(R.string.response_null);
    }

    // ---- helpers ----

    private static Intent awaitStart(Activity from) {
        // Unlike Screens.awaitStart this only peeks, so the intent stays queued for a later
        // started or next call.
        idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).peekNextStartedActivity();
    }

    private static void assertOpened(Class<?> screen, Intent intent) {
        // Compares class names only; extras and flags are left to the caller.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    private static Intent started(Activity from) {
        // Takes the intent off the queue, so a second call sees the next start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        return intent;
    }

    private void awaitToast(int id) {
        awaitToast(app.getString(id));
    }

    private void assertToast(int id) {
        assertToast(app.getString(id));
    }

    private static void assertToast(String text) {
        // Checks the latest toast as it is now, without waiting; for checks that make no request.
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    private static void awaitToast(String text) {
        // Waits for a toast raised after a server reply.
        idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static AlertDialog awaitAlert() {
        idleUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // ProgressDialog extends AlertDialog, so it is excluded, or a request's progress box
            // would match first.
            return d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing();
        });
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idles so what the button's handler posts, such as starting a screen, runs before the
        // caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in on the login screen; returns the intent that opens the home screen. */
    private static Intent login(String user, String password) {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.login_et_name, user);
        type(login, R.id.login_et_passWord, password);
        click(login, R.id.login);
        // Waits until home has been started; the intent is only peeked.
        return awaitStart(login);
    }

    private static MainActivity openHome() {
        // Builds home with the login's intent, so it gets the version and room count extras.
        return Robolectric.buildActivity(MainActivity.class, login(TestBackend.USER, TestBackend.PASSWORD)).setup().get();
    }

    private static ChangePwdActivity sendPasswordChange(String old, String password) {
        ChangePwdActivity change = open(ChangePwdActivity.class);
        type(change, R.id.edit_changepassword_old, old);
        type(change, R.id.edit_changepassword_new, password);
        type(change, R.id.edit_changepassword_commit, password);
        // The same password goes into both new fields, so only the old-password checks can fail.
        click(change, R.id.txtv_top_right);
        return change;
    }

    private RegisterActivity openRegister(String code) {
        return Robolectric.buildActivity(RegisterActivity.class,
                new Intent(app, RegisterActivity.class).putExtra("code", code)).setup().get();
    }

    /** Asks for the SMS code and waits for its countdown to start. */
    private void requestCode(Activity screen, int id) {
        // Recorded before the click, so tearDown cancels the timer even if the wait below fails.
        counting = screen;
        click(screen, id);
        // The request button turns disabled while counting down, which marks the code as sent.
        idleUntil(() -> !screen.findViewById(id).isEnabled());
    }

    /** The code the server sent, as the screen holds it (the test's stand-in for reading the SMS). */
    private static Object field(Object screen, String name) throws Exception {
        // Looks only at fields declared on the screen's own class, not inherited ones.
        java.lang.reflect.Field f = screen.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(screen);
    }

    private static View lastPageButton(GuideActivity guide) {
        ((ViewPager) guide.findViewById(R.id.pager_guide)).setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        return guide.findViewById(R.id.txtv_rightnow);
    }

    private static ListView list(PManageActivity rooms) {
        return rooms.findViewById(R.id.listv_property_manage);
    }

    private static View row(PManageActivity rooms, int position) {
        // Builds a fresh row view from the adapter rather than reading a laid-out child, so no
        // layout pass is needed.
        return list(rooms).getAdapter().getView(position, null, list(rooms));
    }

    private static PManageActivity openRooms(int count) {
        PManageActivity rooms = open(PManageActivity.class);
        // Waits for the rooms request to fill the list; the seeded account has 2.
        idleUntil(() -> list(rooms).getAdapter().getCount() == count);
        return rooms;
    }

    private UserInfoActivity openProfile() {
        TestBackend.login(app);
        CenterActivity centre = open(CenterActivity.class);
        // Waits for the profile data, so the profile screen opens on loaded values.
        idleUntil(() -> "张三".equals(text(centre, R.id.txtv_center_currentuser)));
        click(centre, R.id.ll_center_info);
        UserInfoActivity info = next(centre);
        assertEquals(TestBackend.USER, text(info, R.id.edit_userinfo_phonenumber));
        return info;
    }

    /** Restarts the server with another published version (a copy of the seed with it changed). */
    private void restartWithVersion(String version, String isupdate) throws Exception {
        // Stops the current backend, then starts a new one on the changed seed.
        backend.stop();
        JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")),
                StandardCharsets.UTF_8), Feature.OrderedField);
        seed.getJSONObject("version").fluentPut("version", version).fluentPut("isupdate", isupdate);
        File file = File.createTempFile("seed", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), seed.toJSONString().getBytes(StandardCharsets.UTF_8));
        // Set only around the start and cleared in finally, so later backends read the default
        // seed again.
        System.setProperty("stub.seed", file.getPath());
        try {
            backend = TestBackend.start();
        } finally {
            System.clearProperty("stub.seed");
        }
        // Logs in against the new server before the test goes on.
        TestBackend.login(app);
    }
}
