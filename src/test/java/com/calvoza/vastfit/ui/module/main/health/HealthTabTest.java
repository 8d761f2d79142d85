/*
 * Drives the health tab of MainActivity and the pages HealthActivity opens by its fragment_name
 * extra, using readings that a WatchStandIn holds and hands to the app when sync asks for them.
 * Each setUp rebuilds the greenDAO tables, starts an ApiServer for the app's Retrofit and chat
 * addresses, and connects the watch over BleManager. Tests then queue readings, sync, open a page,
 * and compare its texts and list rows with numbers worked out from those readings. Helpers wait by
 * running the main looper in a bounded loop, read list columns after a forced layout, and match
 * the commands the watch received by command and payload prefix.
 */
package com.calvoza.vastfit.ui.module.main.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.TestHost;
import com.calvoza.vastfit.ble.BleManager;
import com.calvoza.vastfit.manager.DeviceManager;
import com.calvoza.vastfit.protocol.ProtocolAppToDevice;
import com.calvoza.vastfit.stubs.server.ApiServer;
import com.calvoza.vastfit.stubs.watch.WatchCodec;
import com.calvoza.vastfit.stubs.watch.WatchStandIn;
import com.calvoza.vastfit.ui.module.application.Application;
import com.calvoza.vastfit.ui.module.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

/**
 * The health tab and its detail pages, with records the watch stand-in sent on sync.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HealthTabTest {

    /**
     * The watch address and device id registered in DeviceManager; unit settings and reminders are
     * stored and checked under this id.
     */
    private static final String MAC = "AA:BB:CC:DD:EE:12";
    private static final long DEVICE_ID = 12;

    private ApiServer server;
    private WatchStandIn watch;
    /**
     * Both dates are fixed when the test object is built, in the yyyy-MM-dd form that seconds()
     * parses once a time is appended.
     */
    private final String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new java.util.Date());
    private final String yesterday = day(-1);

    @Before
    public void setUp() throws Exception {
        TestHost.armClicks();
        // each test starts a new Application; the earlier ones would answer the watch too
        TestHost.dropSubscribers(TestHost::earlierApplication);
        // the database stays open across the tests of a run: each starts with empty tables
        org.greenrobot.greendao.database.Database db = com.calvoza.vastfit.manager.GreenDaoManager.getInstance().getDaoMaster().getDatabase();
        com.calvoza.vastfit.data.greendao.DaoMaster.dropAllTables(db, true);
        com.calvoza.vastfit.data.greendao.DaoMaster.createAllTables(db, false);
        // Clears the entities the session cached in earlier tests, so none outlives the emptied
        // tables.
        com.calvoza.vastfit.manager.GreenDaoManager.getInstance().getDaoSession().clear();
        server = new ApiServer().start();
        // The app's Retrofit is rebuilt on this test's server, and the ctc and chat addresses
        // point at the same server.
        Application.getInstance().initRetrofit(server.url());
        System.setProperty("ctc.server.url", server.url());
        System.setProperty("vastfit.chat.url", server.url());
        WatchStandIn.phoneBluetoothOn(RuntimeEnvironment.getApplication());
        // The device is registered as bound before the watch powers on and BleManager connects to
        // its address; setUp fails if the watch is not connected within the wait.
        DeviceManager.getInstance().setDeviceInfo(DEVICE_ID, "VF-Watch", MAC, true);
        watch = new WatchStandIn(MAC, "VF-Watch");
        watch.powerOn();
        BleManager.getInstance().connect(MAC);
        await(() -> watch.isConnected());
    }

    @After
    public void tearDown() {
        // lets ButterKnife's click debouncing enable clicks again for the next test
        shadowOf(Looper.getMainLooper()).idle();
        // Disconnects and stops this test's server; the next setUp rebuilds the tables and starts
        // a new one.
        BleManager.getInstance().disconnect(MAC);
        server.stop();
    }

    // ---- helpers ----

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Tries at most 300 times, idling the main looper and sleeping 10 ms each time, about
        // three seconds; a condition still false then fails the assert. With () -> true the loop
        // body never runs, so the call just runs the main looper once.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    /** Logs in as the login page does (a tourist or an account) and keeps what it keeps. */
    private void logIn(boolean tourist) {
        // Calls the login API directly and waits with blockingFirst, so the token is stored before
        // the test goes on.
        com.calvoza.vastfit.api.BaseApi api = Application.getInstance().getRetrofit().create(com.calvoza.vastfit.api.BaseApi.class);
        okhttp3.MediaType json = okhttp3.MediaType.parse("application/json");
        com.calvoza.vastfit.entity.ResponseContent<com.calvoza.vastfit.entity.user.AccessInfo> reply;
        if (tourist) {
            reply = api.skipLogin(okhttp3.RequestBody.create(json, "{\"appDeviceId\":\"phone-12\"}")).blockingFirst();
        } else {
            // The server account is created with the MD5 hash, and that same hash is what login
            // sends and UserManager keeps.
            String password = com.calvoza.vastfit.utils.MD5Utils.md5("abc123");
            server.addAccount("ann@example.com", password);
            reply = api.login(okhttp3.RequestBody.create(json, "{\"account\":\"ann@example.com\",\"password\":\"" + password
                    + "\",\"clientType\":\"2\"}")).blockingFirst();
            com.calvoza.vastfit.manager.UserManager.getInstance().setPhone("ann@example.com");
            com.calvoza.vastfit.manager.UserManager.getInstance().setPassword(password);
        }
        // Both paths store the returned access token and user id, which later pages and the chat
        // use.
        com.calvoza.vastfit.manager.UserManager.getInstance().setAccessToken(reply.getData().getAccessToken());
        com.calvoza.vastfit.manager.UserManager.getInstance().setUserId(reply.getData().getUserId());
    }

    private static String day(int offset) {
        Calendar calendar = Calendar.getInstance();
        // Adds offset days to now, so day(-1) is yesterday and weather's day(i / 2) gives today,
        // tomorrow and so on.
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
    }

    private static int seconds(String time) throws Exception {
        // Parses in the default time zone and turns milliseconds into whole seconds, the int form
        // the watch's add methods take; today + " 07:00" becomes the epoch second of seven o'clock
        // local time today.
        return (int) (new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(time).getTime() / 1000);
    }

    /** The app asks the watch for its records and waits until the watch's last kind is answered. */
    private void sync() throws Exception {
        // Answers counted before the request, so only answers after them belong to this sync.
        int before = watch.getAnswers().size();
        BleManager.getInstance().sendData(MAC, ProtocolAppToDevice.buildSyncData(true));
        await(() -> watch.getAnswers().size() > before && answered(WatchStandIn.CMD_SYNC, before));
        // the held records follow the sync record: wait until the app has answered them all (half a second quiet)
        int count;
        // Then repeats five 100 ms sleeps, each followed by a looper idle, until a whole half
        // second adds no answer.
        do {
            count = watch.getAnswers().size();
            for (int i = 0; i < 5; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } while (watch.getAnswers().size() != count);
    }

    private boolean answered(int command, int from) {
        List<WatchCodec.Message> answers = watch.getAnswers();
        // Looks only at answers from index from on, so answers to an earlier sync do not count.
        for (int i = from; i < answers.size(); i++) {
            if (answers.get(i).command == command) {
                return true;
            }
        }
        return false;
    }

    private boolean sent(int command, int... payload) {
        for (WatchCodec.Message message : watch.getReceived()) {
            // A message matches when its command is equal and its first payload.length bytes, read
            // unsigned, equal the given ints; sent(APP_MEASURE, 3, 1) matches a payload starting
            // 0x03 0x01 whatever follows, and with no ints any message of that command matches.
            if (message.command == command && message.payload.length >= payload.length) {
                boolean same = true;
                for (int i = 0; i < payload.length; i++) {
                    same &= (message.payload[i] & 0xFF) == payload[i];
                }
                if (same) {
                    return true;
                }
            }
        }
        return false;
    }

    private HealthActivity open(String fragmentName) throws Exception {
        // HealthActivity shows the fragment named by the fragment_name extra; setup() brings it to
        // resumed, and the await lets posted work run once.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HealthActivity.class).putExtra("fragment_name", fragmentName);
        HealthActivity activity = Robolectric.buildActivity(HealthActivity.class, intent).setup().get();
        await(() -> true);
        return activity;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Clicks and then runs the main looper once through await, so the click's effects are visible
     * to the next line.
     */
    private static void click(View root, int id) throws Exception {
        root.findViewById(id).performClick();
        await(() -> true);
    }

    /** Texts of one id in every row of a list. */
    private static List<String> column(View root, int listId, int id) {
        RecyclerView list = root.findViewById(listId);
        // Width exactly 1080 and height at most 4000 px make the RecyclerView bind its rows; only
        // rows laid out within that height are read, and each must contain a TextView with the id.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(text(list.getChildAt(i), id));
        }
        return texts;
    }

    private static View content(android.app.Activity activity) {
        // The activity's content view, the root that text, click and column search from.
        return activity.findViewById(android.R.id.content);
    }

    // ---- jobs ----

    @Test
    public void overviewCardsShowTheSyncedRecordsAndFollowANewOne() throws Exception {
        // Steps 1200 + 800 give the tab's 2000, the later heart reading 90 is the one shown, and
        // the sleep records from 23:00 to 06:30 span 7 h 30.
        watch.addSteps(seconds(today + " 07:00"), 1200);
        watch.addSteps(seconds(today + " 08:00"), 800);
        watch.addHeartRate(seconds(today + " 07:30"), 70);
        watch.addHeartRate(seconds(today + " 08:10"), 90);
        watch.addSleep(seconds(yesterday + " 23:00"), 1);
        watch.addSleep(seconds(yesterday + " 23:20"), 2);
        watch.addSleep(seconds(today + " 01:20"), 3);
        watch.addSleep(seconds(today + " 06:30"), 4);
        watch.addBloodPressure(seconds(today + " 08:20"), 121, 79);
        watch.addBloodOxygen(seconds(today + " 08:20"), 97);
        // Blood sugar 563 appears as 5.63, and body temperature 3652 as 36.5.
        watch.addBloodSugar(seconds(today + " 08:20"), 563);
        watch.addTemperature(seconds(today + " 08:20"), 3652, 3310);
        watch.addHrv(seconds(today + " 08:20"), 48);
        sync();

        // The account login comes after the sync and before MainActivity starts, so the tab opens
        // with the readings already stored.
        logIn(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> true);
        View root = content(main);
        assertEquals("2000", text(root, R.id.tv_steps));
        // Cards are found by their names, so the assertions do not depend on the order of the
        // status list.
        List<String> names = column(root, R.id.rv_status_list, R.id.tv_card_name);
        List<String> values = column(root, R.id.rv_status_list, R.id.tv_result1);
        assertEquals("90", values.get(names.indexOf(main.getString(R.string.heart))));
        assertEquals("7", values.get(names.indexOf(main.getString(R.string.sleep))));
        // The sleep card's minutes are in tv_result3: the 30 of 7 h 30.
        assertEquals("30", column(root, R.id.rv_status_list, R.id.tv_result3).get(names.indexOf(main.getString(R.string.sleep))));
        assertEquals("121/79", values.get(names.indexOf(main.getString(R.string.blood_pressure))));
        assertEquals("97", values.get(names.indexOf(main.getString(R.string.blood_oxygen))));
        assertEquals("5.63", values.get(names.indexOf(main.getString(R.string.blood_sugar))));
        assertEquals("36.5", values.get(names.indexOf(main.getString(R.string.temperature))));
        assertEquals("48", values.get(names.indexOf(main.getString(R.string.hrv))));

        // a new reading from the watch refreshes its card
        watch.addHeartRate(seconds(today + " 08:40"), 104);
        // The new 08:40 reading of 104 is the latest, so the second sync must replace the card's
        // 90 on the open tab.
        sync();
        assertEquals("104", column(root, R.id.rv_status_list, R.id.tv_result1).get(names.indexOf(main.getString(R.string.heart))));

        // a card opens its page in HealthActivity
        RecyclerView cards = root.findViewById(R.id.rv_status_list);
        // Clicking the heart card must start HealthActivity with HeartFragment as its
        // fragment_name.
        cards.getChildAt(names.indexOf(main.getString(R.string.heart))).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(HealthActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("HeartFragment", next.getStringExtra("fragment_name"));
    }

    /** Monday of the week before this one, plus days. */
    private static String lastWeek(int plusDays) {
        Calendar calendar = Calendar.getInstance();
        // Days back to this week's Monday, with weeks starting on Monday: Sunday gives 6, and any
        // other day DAY_OF_WEEK minus MONDAY, so Wednesday gives 4 - 2 = 2. Seven more days reach
        // last week's Monday and plusDays walks on from there, so lastWeek(6) is last Sunday.
        int offset = calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? 6 : calendar.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY;
        calendar.add(Calendar.DAY_OF_MONTH, -offset - 7 + plusDays);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
    }

    /** Switches a page to the week before this one. */
    private static void showLastWeek(View root) throws Exception {
        // Switches to the week view and steps back one week; the header must then read last
        // Monday~last Sunday.
        click(root, R.id.rb_week);
        click(root, R.id.iv_switch_date_left_day);
        assertEquals(lastWeek(0) + "~" + lastWeek(6), text(root, R.id.tv_switch_date_time));
    }

    @Test
    public void aTouristOpensStepsFromTheTabAndSeesTheDayWeekAndMonth() throws Exception {
        // Today's steps total 3000, and last Tuesday, lastWeek(1), has 4000.
        watch.addSteps(seconds(today + " 07:00"), 1200);
        watch.addSteps(seconds(today + " 08:00"), 1800);
        watch.addSteps(seconds(lastWeek(1) + " 09:00"), 4000);
        // A tourist login, with no account on the server.
        logIn(true);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the watch's device info starts the AI service: the chat icon shows
        sync();
        View tab = content(main);
        await(() -> tab.findViewById(R.id.iv_chat_logo).getVisibility() == View.VISIBLE);
        assertEquals("3000", text(tab, R.id.tv_steps));
        // the ad stand-in has no ad: the banner stays empty
        assertEquals(0, ((ViewGroup) tab.findViewById(R.id.ad_banner_view)).getChildCount());
        // Tapping the steps block must start HealthActivity for StepsFragment; the test then
        // builds that activity from the same intent.
        click(tab, R.id.ll_steps);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals("StepsFragment", next.getStringExtra("fragment_name"));

        HealthActivity activity = Robolectric.buildActivity(HealthActivity.class, next).setup().get();
        await(() -> true);
        View root = content(activity);
        assertEquals("3000", text(root, R.id.tv_total_data));
        String distance = text(root, R.id.tv_steps_sport_distance);
        String calories = text(root, R.id.tv_steps_calorie);
        assertTrue(distance, distance.endsWith(activity.getString(R.string.unit_km)) && distance.contains("."));
        assertTrue(calories, calories.startsWith("120") && calories.endsWith(activity.getString(R.string.unit_kcal)));

        showLastWeek(root);
        // Last week holds only the 4000 steps of lastWeek(1).
        assertEquals("4000", text(root, R.id.tv_total_data));
        click(root, R.id.rb_month);
        // The expected month total includes today's 3000 only when last Tuesday lies in today's
        // month: 4000 + 3000 = 7000, otherwise 4000.
        int month = lastWeek(1).substring(0, 7).equals(today.substring(0, 7)) ? 7000 : 4000;
        assertEquals(String.valueOf(month), text(root, R.id.tv_total_data));
    }

    /**
     * Day: (70 + 118) / 2 = 94, with extremes 70 and 118. Week before: daily averages of (60 + 80)
     * / 2 = 70 on Monday and (90 + 110) / 2 = 100 on Wednesday give (70 + 100) / 2 = 85, with
     * extremes 60 and 110.
     */
    @Test
    public void heartRateDayWeekAndAMeasurementStartedOnThePage() throws Exception {
        watch.addHeartRate(seconds(today + " 07:00"), 70);
        watch.addHeartRate(seconds(today + " 08:00"), 118);
        watch.addHeartRate(seconds(lastWeek(0) + " 08:00"), 60);
        watch.addHeartRate(seconds(lastWeek(0) + " 10:00"), 80);
        watch.addHeartRate(seconds(lastWeek(2) + " 09:00"), 90);
        watch.addHeartRate(seconds(lastWeek(2) + " 11:00"), 110);
        sync();

        HealthActivity activity = open("HeartFragment");
        View root = content(activity);
        assertEquals("94", text(root, R.id.tv_total_data));
        assertEquals("70 bpm", text(root, R.id.tv_heart_low));
        assertEquals("118 bpm", text(root, R.id.tv_heart_high));
        // zones: below 80 the monitor, 110..129 fat burning
        assertEquals(java.util.Arrays.asList(activity.getString(R.string.heart_monitor), activity.getString(R.string.fat_burning)),
                column(root, R.id.rv_heart_list, R.id.tv_common_status));

        // the measurement: the command reaches the watch, its state and reading come back
        watch.setMeasuredHeartRate(142);
        // the label is read before the looper runs: the watch's reading may come back within one idle
        root.findViewById(R.id.btn_blood_heart_test).performClick();
        assertEquals(activity.getString(R.string.stop_measure), text(root, R.id.btn_blood_heart_test));
        // The measure command must start with the bytes 1, 1; the reading 142 then becomes the
        // day's high, adds a bpmMedium_title row and returns the button to begin_measure.
        await(() -> sent(WatchStandIn.APP_MEASURE, 1, 1));
        await(() -> text(root, R.id.tv_heart_high).equals("142 bpm"));
        assertEquals(activity.getString(R.string.begin_measure), text(root, R.id.btn_blood_heart_test));
        assertTrue(column(root, R.id.rv_heart_list, R.id.tv_common_status).contains(activity.getString(R.string.bpmMedium_title)));

        // the week: mean of the daily averages, the extremes of the week
        showLastWeek(root);
        assertEquals("85", text(root, R.id.tv_total_data));
        assertEquals("60 bpm", text(root, R.id.tv_heart_low));
        assertEquals("110 bpm", text(root, R.id.tv_heart_high));
    }

    @Test
    public void sleepShowsTheNightAndAveragesTheWeekIncludingBedtimeAndWakeTime() throws Exception {
        // The page opens before any sleep is synced, so the hours start with --.
        View root = content(open("SleepFragment"));
        assertTrue(text(root, R.id.tv_sleep_hour).startsWith("--"));
        // the night synced while the page is open shows at once
        watch.addSleep(seconds(yesterday + " 23:00"), 1);
        watch.addSleep(seconds(yesterday + " 23:20"), 2);
        watch.addSleep(seconds(today + " 01:20"), 3);
        watch.addSleep(seconds(today + " 03:00"), 4);
        watch.addSleep(seconds(today + " 03:10"), 3);
        watch.addSleep(seconds(today + " 06:30"), 4);
        // 23:00 to 06:30 is 7 h 30; the expected 7 h 20 is that less the 10 minutes between the
        // 03:00 record and the 03:10 one, and the waking count is 1, while bedtime and wake time
        // are the first and last records' times.
        sync();
        // The page is already open, so the synced night must show without reopening it.
        await(() -> text(root, R.id.tv_sleep_hour).startsWith("7"));
        assertTrue(text(root, R.id.tv_sleep_minute).startsWith("20"));
        assertEquals("23:00", text(root, R.id.tv_sleep_deep_time));
        assertEquals("06:30", text(root, R.id.tv_sleep_light_time));
        assertEquals("1", text(root, R.id.tv_sleep_waking_time));

        // two nights of the week before: 7 h 30 from 23:00 to 06:30, 7 h from 22:00 to 05:00
        watch.addSleep(seconds(lastWeek(0) + " 23:00"), 1);
        watch.addSleep(seconds(lastWeek(0) + " 23:20"), 2);
        watch.addSleep(seconds(lastWeek(1) + " 01:20"), 3);
        watch.addSleep(seconds(lastWeek(1) + " 06:30"), 4);
        watch.addSleep(seconds(lastWeek(2) + " 22:00"), 1);
        watch.addSleep(seconds(lastWeek(2) + " 22:30"), 2);
        watch.addSleep(seconds(lastWeek(3) + " 02:30"), 3);
        watch.addSleep(seconds(lastWeek(3) + " 05:00"), 4);
        sync();
        // The week gives (7 h 30 + 7 h) / 2 = 7 h 15 of sleep, a bedtime of (23:00 + 22:00) / 2 =
        // 22:30 and a wake time of (06:30 + 05:00) / 2 = 05:45.
        showLastWeek(root);
        assertTrue(text(root, R.id.tv_sleep_hour).startsWith("7"));
        assertTrue(text(root, R.id.tv_sleep_minute).startsWith("15"));
        assertEquals("22:30", text(root, R.id.tv_sleep_deep_time));
        assertEquals("05:45", text(root, R.id.tv_sleep_light_time));
    }

    /**
     * Bedtimes 23:00 and 01:00: a plain average of the clock hours 23 and 1 would be 12:00, so the
     * expected 00:00 means 01:00 counts as 25:00, and (23 + 25) / 2 = 24 wraps to 00:00.
     */
    @Test
    public void bedtimesEitherSideOfMidnightAverageToMidnight() throws Exception {
        View root = content(open("SleepFragment"));
        watch.addSleep(seconds(lastWeek(0) + " 23:00"), 1);
        watch.addSleep(seconds(lastWeek(1) + " 06:00"), 4);
        watch.addSleep(seconds(lastWeek(3) + " 01:00"), 1);
        watch.addSleep(seconds(lastWeek(3) + " 07:00"), 4);
        sync();
        showLastWeek(root);
        assertEquals("00:00", text(root, R.id.tv_sleep_deep_time));
    }

    @Test
    public void bloodOxygenDayListAndAMeasurement() throws Exception {
        // (95 + 88) / 2 = 91.5 is expected as 91.
        watch.addBloodOxygen(seconds(today + " 07:00"), 95);
        watch.addBloodOxygen(seconds(today + " 08:00"), 88);
        sync();

        HealthActivity activity = open("BloodOxygenFragment");
        View root = content(activity);
        assertEquals("91", text(root, R.id.tv_total_data));
        assertEquals(java.util.Arrays.asList(activity.getString(R.string.measured_value_low), activity.getString(R.string.measured_value_normal)),
                column(root, R.id.rv_oxygen_list, R.id.tv_common_status));

        click(root, R.id.btn_blood_oxygen_test);
        // The measure command starts with 3, 1, and its reading adds a third row to the list.
        await(() -> sent(WatchStandIn.APP_MEASURE, 3, 1));
        await(() -> column(root, R.id.rv_oxygen_list, R.id.tv_common_status).size() == 3);
        assertEquals(activity.getString(R.string.begin_measure), text(root, R.id.btn_blood_oxygen_test));
    }

    @Test
    public void bloodPressureDayListRangesAndAMeasurement() throws Exception {
        // (150 + 85 + 120) / 3 = 118.3 and (85 + 70 + 80) / 3 = 78.3 are expected as 118/78, and
        // the three rows must cover the high, low and normal states.
        watch.addBloodPressure(seconds(today + " 07:00"), 150, 85);
        watch.addBloodPressure(seconds(today + " 08:00"), 85, 70);
        watch.addBloodPressure(seconds(today + " 09:00"), 120, 80);
        sync();

        HealthActivity activity = open("BloodPressureFragment");
        View root = content(activity);
        assertEquals("118/78", text(root, R.id.tv_total_data));
        List<String> states = column(root, R.id.rv_pressure_list, R.id.tv_common_status);
        assertTrue(states.toString(), states.containsAll(java.util.Arrays.asList(activity.getString(R.string.measured_value_high),
                activity.getString(R.string.measured_value_low), activity.getString(R.string.measured_value_normal))));

        click(root, R.id.btn_blood_pressure_test);
        // The measure command starts with 2, 1, and the measured reading adds a fourth row.
        await(() -> sent(WatchStandIn.APP_MEASURE, 2, 1));
        await(() -> column(root, R.id.rv_pressure_list, R.id.tv_common_status).size() == 4);
        assertEquals(activity.getString(R.string.begin_measure), text(root, R.id.btn_blood_pressure_test));
    }

    @Test
    public void hrvDayAndAMeasurement() throws Exception {
        watch.addHrv(seconds(today + " 07:00"), 40);
        watch.addHrv(seconds(today + " 08:00"), 60);
        sync();

        View root = content(open("HRVFragment"));
        assertEquals("50", text(root, R.id.tv_total_data));
        assertEquals("40 ms", text(root, R.id.tv_hrv_low));

        // The day starts at (40 + 60) / 2 = 50 with low 40; the HRV command starts with 7, 1, and
        // after the 45 ms reading (40 + 60 + 45) / 3 = 48.3 is shown as 48.
        click(root, R.id.btn_hrv_test);
        await(() -> sent(WatchStandIn.APP_HRV_MEASURE, 7, 1));
        // the watch measured 45 ms
        await(() -> text(root, R.id.tv_total_data).equals("48"));
    }

    @Test
    public void shareSendsAPictureOfThePageThroughTheChooser() throws Exception {
        watch.addHeartRate(seconds(today + " 07:00"), 70);
        sync();
        // a mail app on the phone takes pictures
        android.content.IntentFilter filter = new android.content.IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        android.content.ComponentName mail = new android.content.ComponentName("org.example.mail", "org.example.mail.Share");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(mail);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(mail, filter);

        HealthActivity activity = open("HeartFragment");
        // The share button sits in the activity's toolbar, outside the page content.
        click(activity.findViewById(R.id.toolbar_base), R.id.fl_toolbar_right);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the ACTION_SEND intent, which carries a content URI of the app's file
        // provider with read permission granted.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri picture = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.calvoza.vastfit.provider", picture.getAuthority());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // the picture the link names: a PNG of the whole scrolled page
        java.io.File file = new java.io.File(activity.getExternalFilesDir("Share"), picture.getLastPathSegment());
        // The file is found under the Share folder by the URI's last segment, and the decoded PNG
        // must be exactly as wide as nsv_heart.
        android.graphics.Bitmap bitmap = android.graphics.BitmapFactory.decodeFile(file.getPath());
        assertNotNull(bitmap);
        assertEquals(activity.findViewById(R.id.nsv_heart).getWidth(), bitmap.getWidth());
    }

    // ---- temperature, habit reminders, blood sugar, chat, weather and sport pages ----

    /** The text of the app's toast (a toast with its own view). */
    private static String toastText() {
        // A breadth-first search of the toast's own view: views serves as a queue, each
        // ViewGroup's children are appended, and the first TextView met gives the text, or null if
        // there is none.
        View view = org.robolectric.shadows.ShadowToast.getLatestToast().getView();
        List<View> views = new ArrayList<>();
        views.add(view);
        for (int i = 0; i < views.size(); i++) {
            if (views.get(i) instanceof TextView) {
                return ((TextView) views.get(i)).getText().toString();
            }
            if (views.get(i) instanceof ViewGroup) {
                for (int j = 0; j < ((ViewGroup) views.get(i)).getChildCount(); j++) {
                    views.add(((ViewGroup) views.get(i)).getChildAt(j));
                }
            }
        }
        return null;
    }

    private static android.app.Dialog dialog() {
        // The dialog shown most recently, which is the picker or edit box that the previous click
        // opened.
        return org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    @Test
    public void temperatureShowsBodyAndSkinInTheUnitSettingAndMeasures() throws Exception {
        // Body (3650 + 3750) / 2 = 3700 is expected as 37.0 and skin (3300 + 3400) / 2 = 3350 as
        // 33.5.
        watch.addTemperature(seconds(today + " 07:00"), 3650, 3300);
        watch.addTemperature(seconds(today + " 08:00"), 3750, 3400);
        sync();

        HealthActivity activity = open("TemperatureFragment");
        View root = content(activity);
        assertEquals("37.0", text(root, R.id.tv_total_data));
        assertEquals("℃", text(root, R.id.tv_common_unit));
        assertEquals(java.util.Arrays.asList(activity.getString(R.string.measured_value_high), activity.getString(R.string.measured_value_normal)),
                column(root, R.id.rv_temperature_list, R.id.tv_common_status));
        click(root, R.id.rb_skin_temperature);
        assertEquals("33.5", text(root, R.id.tv_total_data));

        click(root, R.id.rb_temperature);
        // Back on body temperature, the measure command starts with 5, 1 and adds a third row.
        click(root, R.id.btn_temperature_test);
        await(() -> sent(WatchStandIn.APP_MEASURE, 5, 1));
        await(() -> column(root, R.id.rv_temperature_list, R.id.tv_common_status).size() == 3);

        // in ℉ when the unit setting says so
        com.calvoza.vastfit.manager.GreenDaoManager.getInstance().getDaoSession().getUnitSettingDao()
                .insertOrReplace(new com.calvoza.vastfit.entity.device.UnitSetting(DEVICE_ID, 0, 0, 1));
        // A newly opened page reads the stored unit setting for DEVICE_ID; 37.0 ℃ is 37.0 × 9 / 5
        // + 32 = 98.6 ℉, hence the 98. prefix.
        View fahrenheit = content(open("TemperatureFragment"));
        assertEquals("℉", text(fahrenheit, R.id.tv_common_unit));
        assertTrue(text(fahrenheit, R.id.tv_total_data), text(fahrenheit, R.id.tv_total_data).startsWith("98."));
    }

    @Test
    public void drinkReminderIsSentToTheWatchAndStoredOnItsAnswer() throws Exception {
        HealthActivity activity = open("HealthHabitFragment");
        click(content(activity), R.id.ll_drink_habit);
        View root = content(activity);
        View notice = root.findViewById(R.id.lrtv_drink_notice);
        // Switching the notice on must set byte 0 of setting 0x7E to 1 on the watch and store
        // exactly one DrinkRemind row.
        notice.findViewById(R.id.btn_lrtv_right).performClick();
        await(() -> watch.getSetting(0x7E) != null && watch.getSetting(0x7E)[0] == 1);
        await(() -> com.calvoza.vastfit.manager.GreenDaoManager.getInstance().getDaoSession().getDrinkRemindDao().loadAll().size() == 1);

        // the interval: 120 minutes is position 2
        click(root, R.id.lrtv_drink_notice_time);
        ((com.calvoza.vastfit.views.wheelpicker.WheelPicker) dialog().findViewById(R.id.wp_content)).scrollTo(2, false);
        // Confirming the picker at position 2 must reach byte 5 of setting 0x7E, and the stored
        // row must keep switch 1 and interval 2 under DEVICE_ID.
        dialog().findViewById(R.id.tv_confirm).performClick();
        await(() -> watch.getSetting(0x7E)[5] == 2);
        com.calvoza.vastfit.entity.device.DrinkRemind stored = com.calvoza.vastfit.manager.GreenDaoManager.getInstance().getDaoSession()
                .getDrinkRemindDao().loadAll().get(0);
        assertEquals(DEVICE_ID, stored.getDeviceId());
        assertEquals(1, stored.getSwitchState());
        assertEquals(2, stored.getInterval());
    }

    @Test
    public void sedentaryReminderSendsItsRepeatDaysAndOpeningSendsNothing() throws Exception {
        HealthActivity activity = open("HealthHabitFragment");
        // Messages the watch received before the sedentary page opens; opening the page must add
        // none.
        int before = watch.getReceived().size();
        click(content(activity), R.id.ll_sit_habit);
        View root = content(activity);
        assertEquals(before, watch.getReceived().size());

        // Switching on sets byte 0 of setting 114 to 1.
        root.findViewById(R.id.lrtv_sit_notice).findViewById(R.id.btn_lrtv_right).performClick();
        await(() -> watch.getSetting(114) != null && watch.getSetting(114)[0] == 1);
        click(root, R.id.rl_sit_repeat);
        // Checking Monday and Friday makes byte 6 non-zero; the stored weekRepeat is compared with
        // that byte read unsigned, so a mask with the top bit set still matches.
        dialog().findViewById(R.id.cb_monday).performClick();
        dialog().findViewById(R.id.cb_friday).performClick();
        dialog().findViewById(R.id.tv_confirm).performClick();
        await(() -> watch.getSetting(114)[6] != 0);
        await(() -> com.calvoza.vastfit.manager.GreenDaoManager.getInstance().getDaoSession().getSedentaryRemindDao().load(DEVICE_ID) != null
                && com.calvoza.vastfit.manager.GreenDaoManager.getInstance().getDaoSession().getSedentaryRemindDao().load(DEVICE_ID).getWeekRepeat()
                == (watch.getSetting(114)[6] & 0xFF));
    }

    @Test
    public void bloodSugarHistoryInMmolAndAMeasureSentFromTheStandardCurve() throws Exception {
        // (480 + 620) / 2 = 550 hundredths is expected as 5.50, with one list row per reading.
        watch.addBloodSugar(seconds(today + " 07:00"), 480);
        watch.addBloodSugar(seconds(today + " 08:00"), 620);
        sync();

        HealthActivity activity = open("BloodSugarFragment");
        View root = content(activity);
        assertEquals("5.50", text(root, R.id.tv_total_data));
        assertEquals(2, column(root, R.id.rv_sugar_list, R.id.tv_common_value).size());

        // fewer than 24 references: the page asks first; measuring anyway sends the curve's value
        click(root, R.id.btn_blood_sugar_test);
        // With fewer than 24 references the page shows a dialog, and its tv_dialog_confirm_cancel
        // button goes on to measure.
        dialog().findViewById(R.id.tv_dialog_confirm_cancel).performClick();
        await(() -> sent(WatchStandIn.APP_MEASURE, 6, 1));
        // Keeps the last command with first byte 6 if more than one went out.
        WatchCodec.Message command = null;
        for (WatchCodec.Message message : watch.getReceived()) {
            if (message.command == WatchStandIn.APP_MEASURE && message.payload[0] == 6) {
                command = message;
            }
        }
        // Bytes 2 and 3 are joined big-endian into hundredths: 0x02 and 0x26 give 2 × 256 + 38 =
        // 550, or 5.50 mmol/L; the accepted 470..660 is 4.80 - 0.10 up to 6.50 + 0.10.
        int value = ((command.payload[2] & 0xFF) << 8) | (command.payload[3] & 0xFF);
        // the default curve lies between 4.80 and 6.50 mmol/L, the offset is 0.10 at most
        assertTrue(String.valueOf(value), value >= 470 && value <= 660);
    }

    /**
     * The start that the server's reply is expected to have; bubbles and stored answers are
     * matched with startsWith.
     */
    private static final String ANSWER = "You asked: How far did I walk?";

    @Test
    public void chatAnswersATypedQuestionAndKeepsBoth() throws Exception {
        logIn(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        sync();
        // Waits for the chat icon that the sync brings up; tapping it must name
        // ChatMessageFragment.
        await(() -> content(main).findViewById(R.id.iv_chat_logo).isShown());
        click(content(main), R.id.iv_chat_logo);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals("ChatMessageFragment", next.getStringExtra("fragment_name"));
        HealthActivity activity = Robolectric.buildActivity(HealthActivity.class, next).setup().get();
        await(() -> true);
        View root = content(activity);

        // Switches to text mode before typing the question.
        click(root, R.id.iv_chat_text_mode);
        ((TextView) root.findViewById(R.id.et_chat_content)).setText("How far did I walk?");
        click(root, R.id.iv_chat_send);
        // the bubbles after the question come 500 ms later
        await(() -> {
            // Each try also moves the looper clock 100 ms on, so the delayed bubbles appear within
            // the wait.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return column(root, R.id.rv_chat, R.id.tv_receive_content).stream().anyMatch(t -> t.startsWith(ANSWER));
        });
        // Exactly one question reached the server, and both it and the answer are kept under the
        // user's id.
        assertEquals(java.util.Collections.singletonList("How far did I walk?"), server.questions());
        List<com.calvoza.vastfit.entity.health.chat.ChatMessageInfo> kept = com.calvoza.vastfit.data.ChatMessageData.getInstance()
                .getMessages(com.calvoza.vastfit.manager.UserManager.getInstance().getUserId());
        List<String> contents = new ArrayList<>();
        for (com.calvoza.vastfit.entity.health.chat.ChatMessageInfo info : kept) {
            contents.add(info.getContent());
        }
        assertTrue(contents.toString(), contents.contains("How far did I walk?"));
        assertTrue(contents.toString(), contents.stream().anyMatch(t -> t.startsWith(ANSWER)));

        // a spoken question: the speech stand-in hears it and it is asked like a typed one
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        // With the audio permission granted, the start button records, and the server must then
        // get a second question.
        click(root, R.id.btn_chat_audio_start);
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return server.questions().size() == 2;
        });
        // The expected text is whatever CtHelper.recognise returns for SAMPLE_RATE * 2.
        assertEquals(com.artillery.ctc.CtHelper.recognise(com.artillery.ctc.CtHelper.SAMPLE_RATE * 2), server.questions().get(1));

        // an empty question sends nothing
        ((TextView) root.findViewById(R.id.et_chat_content)).setText("   ");
        click(root, R.id.iv_chat_send);
        // A message of only spaces adds no question, so the count stays at 2.
        assertEquals(2, server.questions().size());
    }

    private static com.calvoza.vastfit.entity.health.WeatherBean weather(String code, int... highLow) {
        com.calvoza.vastfit.entity.health.WeatherBean bean = new com.calvoza.vastfit.entity.health.WeatherBean();
        bean.setCode(code);
        List<com.calvoza.vastfit.entity.health.WeatherDetails> days = new ArrayList<>();
        // Values come in high and low pairs, one day each starting today, and a trailing odd value
        // is ignored; weather("01", 25, 15, 27, 16) gives today 25/15 and tomorrow 27/16, both
        // with code 01.
        for (int i = 0; i + 1 < highLow.length; i += 2) {
            com.calvoza.vastfit.entity.health.WeatherDetails day = new com.calvoza.vastfit.entity.health.WeatherDetails();
            day.setDate(day(i / 2));
            day.setDayCode(code);
            day.setNightCode(code);
            day.setMaxTemp(String.valueOf(highLow[i]));
            day.setMinTemp(String.valueOf(highLow[i + 1]));
            days.add(day);
        }
        bean.setDetails(days);
        return bean;
    }

    /** The phone's last GPS fix, as the location service keeps it. */
    private static void phoneAt(double lon, double lat) {
        android.location.LocationManager manager = (android.location.LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.LOCATION_SERVICE);
        // A GPS location at the given point, timed now, is fed to the enabled GPS provider, and
        // activity recognition is granted too.
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLongitude(lon);
        fix.setLatitude(lat);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(fix);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACTIVITY_RECOGNITION);
    }

    private boolean weatherSent(int code, int high, int low) {
        for (WatchCodec.Message message : watch.getReceived()) {
            byte[] p = message.payload;
            // Matches a command-105 payload whose bytes 5, 6 and 7 equal the code, the high and
            // the low, compared as signed bytes.
            if (message.command == 105 && p.length >= 8 && p[5] == code && p[6] == high && p[7] == low) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void weatherOfThePhonesPlaceShowsOnTheTabReachesTheWatchAndOpensItsPage() throws Exception {
        // Points the geocode address at the server, which maps the place next to the phone's
        // location to a city code that has weather.
        System.setProperty("vastfit.geocode.url", server.geocodeUrl());
        server.addPlace(116.40, 39.90, "101010100", "Dongcheng", "Beijing", "Beijing", "China");
        server.setWeather("101010100", weather("01", 25, 15, 27, 16));
        phoneAt(116.41, 39.91);
        logIn(true);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = content(main);
        // The tab shows today's 25/15; code 01 must appear as the weather11 icon and reach the
        // watch as 11 with 25 and 15.
        await(() -> text(tab, R.id.tv_weather).equals("25℃~15℃"));
        assertEquals(R.mipmap.weather11, shadowOf(((android.widget.ImageView) tab.findViewById(R.id.iv_whether)).getDrawable()).getCreatedFromResId());
        await(() -> weatherSent(11, 25, 15));
        // kept for the next start
        assertEquals("25", com.calvoza.vastfit.utils.JsonUtils.fromJson(DeviceManager.getInstance().getWeather(),
                com.calvoza.vastfit.entity.health.WeatherBean.class).getDetails().get(0).getMaxTemp());

        // Tapping the weather text opens WeatherFragment, which shows the same high and low.
        click(tab, R.id.tv_weather);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals("WeatherFragment", next.getStringExtra("fragment_name"));
        HealthActivity activity = Robolectric.buildActivity(HealthActivity.class, next).setup().get();
        await(() -> true);
        assertEquals("25℃~15℃", text(content(activity), R.id.tv_temperature_high_low));
    }

    @Test
    public void anAreaWithoutWeatherIsAskedAgainAPlaceFurtherNorth() throws Exception {
        System.setProperty("vastfit.geocode.url", server.geocodeUrl());
        // The phone sits on the first place, which has no weather; the second lies 0.1 degree of
        // latitude further north and has 18/11 with code 07, which the watch is expected to get as
        // 15.
        server.addPlace(121.47, 31.23, "101020100", "Huangpu", "Shanghai", "Shanghai", "China");
        server.addPlace(121.47, 31.33, "101020300", "Baoshan", "Shanghai", "Shanghai", "China");
        server.setWeather("101020300", weather("07", 18, 11));
        phoneAt(121.47, 31.23);
        logIn(true);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = content(main);
        await(() -> text(tab, R.id.tv_weather).equals("18℃~11℃"));
        await(() -> weatherSent(15, 18, 11));
    }

    @Test
    public void sportRecordsListTheDaysSportsAndOpenTheDetailsWithTheTrack() throws Exception {
        // One sport comes from the watch with distance 5000; a second, with distance 3000 and a
        // track file, is saved straight into SportData, so the list shows two rows.
        watch.addSportMode(2, seconds(today + " 07:00"), seconds(today + " 07:30"), 5000, 140, 165, 6000, 350, 360, 1800);
        sync();
        // a run the phone recorded with its GPS track (the locus file the sport page writes)
        java.io.File locus = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "locus-1.json");
        // Three points with latitudes 39.90 to 39.94 and longitudes 116.40 to 116.44, so the
        // centre of their bounds is (39.90 + 39.94) / 2 = 39.92 and (116.40 + 116.44) / 2 =
        // 116.42.
        java.nio.file.Files.write(locus.toPath(), ("[{\"latitude\":39.90,\"longitude\":116.40},{\"latitude\":39.92,\"longitude\":116.44},"
                + "{\"latitude\":39.94,\"longitude\":116.42}]").getBytes(java.nio.charset.StandardCharsets.UTF_8));
        com.calvoza.vastfit.entity.health.sport.SportModeInfo run = new com.calvoza.vastfit.entity.health.sport.SportModeInfo();
        run.setSportType(2);
        run.setStartTime(seconds(today + " 18:00"));
        run.setEndTime(seconds(today + " 18:20"));
        run.setDistance(3000);
        run.setDuration(1200);
        run.setTrack(locus.getPath());
        com.calvoza.vastfit.data.SportData.getInstance().saveSportModes(DEVICE_ID, java.util.Collections.singletonList(run));

        HealthActivity activity = open("AllSportFragment");
        View root = content(activity);
        List<String> distances = column(root, R.id.rv_all_sport_list, R.id.tv_all_sport_km);
        assertEquals(2, distances.size());
        assertTrue(distances.toString(), distances.get(0).startsWith("5") || distances.get(1).startsWith("5"));
        assertTrue(column(root, R.id.rv_all_sport_list, R.id.tv_all_sport_energy).contains("350 " + activity.getString(R.string.unit_kcal)));

        RecyclerView list = root.findViewById(R.id.rv_all_sport_list);
        // Row order is not fixed, so the phone's run is found by its distance starting with 3.
        int runRow = distances.get(0).startsWith("3") ? 0 : 1;
        list.getChildAt(runRow).performClick();
        await(() -> true);
        com.calvoza.vastfit.ui.module.main.health.sport.details.SportDetailsGaoDeFragment details =
                (com.calvoza.vastfit.ui.module.main.health.sport.details.SportDetailsGaoDeFragment)
                        com.calvoza.vastfit.utils.FragmentUtil.getCurrentFragment(activity);
        assertTrue(text(details.getView(), R.id.tv_sport_details_km), text(details.getView(), R.id.tv_sport_details_km).startsWith("3"));
        // The details page must show the run's 3 and make the map view visible.
        assertEquals(View.VISIBLE, details.getView().findViewById(R.id.mv_sport_details_gaode).getVisibility());
        // the track's bounds: the camera is fitted around them
        com.amap.api.maps.model.LatLng center = details.getPresenter().getCenter();
        assertEquals(39.92, center.latitude, 1e-6);
        assertEquals(116.42, center.longitude, 1e-6);
    }

    @Test
    public void bloodSugarReferencesAreEnteredForEightPeriodsAndSaved() throws Exception {
        sync();
        HealthActivity activity = open("BloodSugarFragment");
        // the toolbar menu (function bit 0x100000): "less edit" opens the reference page
        click(activity.findViewById(R.id.toolbar_base), R.id.tv_toolbar_right);
        // The menu is a PopupWindow; its less-edit item must open BloodSugarReferenceFragment.
        android.widget.PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.tv_less_edit).performClick();
        await(() -> true);
        assertTrue(com.calvoza.vastfit.utils.FragmentUtil.getCurrentFragment(activity)
                instanceof com.calvoza.vastfit.ui.module.main.health.sugar.BloodSugarReferenceFragment);
        View page = com.calvoza.vastfit.utils.FragmentUtil.getCurrentFragment(activity).getView();

        int[][] periods = {{R.id.tv_breakfast_before_time, R.id.tv_breakfast_before_value}, {R.id.tv_breakfast_after_time, R.id.tv_breakfast_after_value},
                {R.id.tv_lunch_before_time, R.id.tv_lunch_before_value}, {R.id.tv_lunch_after_time, R.id.tv_lunch_after_value},
                {R.id.tv_dinner_before_time, R.id.tv_dinner_before_value}, {R.id.tv_dinner_after_time, R.id.tv_dinner_after_value},
                {R.id.tv_sleep_time, R.id.tv_sleep_value}, {R.id.tv_wee_hours_time, R.id.tv_wee_hours_value}};
        // For each of the eight periods the time picker is confirmed as it opens, then 5 + i .5 is
        // entered: breakfast-before 5.5, sleep at index 6 gets 11.5, and wee hours 12.5.
        for (int i = 0; i < periods.length; i++) {
            // the time picker opens on the period's usual time
            page.findViewById(periods[i][0]).performClick();
            dialog().findViewById(R.id.tv_confirm).performClick();
            page.findViewById(periods[i][1]).performClick();
            ((TextView) dialog().findViewById(R.id.et_dialog_edit_content)).setText(String.valueOf(5 + i) + ".5");
            dialog().findViewById(R.id.bt_dialog_edit_ok).performClick();
            await(() -> true);
        }
        assertEquals("5.5", text(page, R.id.tv_breakfast_before_value));
        assertEquals("12.5", text(page, R.id.tv_wee_hours_value));
        assertTrue(text(page, R.id.tv_lunch_after_time), !text(page, R.id.tv_lunch_after_time).isEmpty());

        // a value outside 2.0..40.0 is refused and the field keeps its value
        page.findViewById(R.id.tv_sleep_value).performClick();
        ((TextView) dialog().findViewById(R.id.et_dialog_edit_content)).setText("45");
        dialog().findViewById(R.id.bt_dialog_edit_ok).performClick();
        // 45 is refused with a toast, and sleep keeps its 11.5.
        assertEquals(activity.getString(R.string.blood_sugar_reference_error), toastText());
        assertEquals("11.5", text(page, R.id.tv_sleep_value));

        // a period's time may not lie before the period it follows
        String afterBreakfast = text(page, R.id.tv_breakfast_after_time);
        page.findViewById(R.id.tv_breakfast_after_time).performClick();
        com.calvoza.vastfit.views.wheelpicker.WheelPicker hours = dialog().findViewById(R.id.wp_select_hour);
        // Sets the hour wheel to 07 by its data index; the toast must start with the breakfast
        // text, and the after-breakfast time stays as it was.
        hours.scrollTo(hours.getData().indexOf("07"), false);
        dialog().findViewById(R.id.tv_confirm).performClick();
        assertTrue(toastText(), toastText().startsWith(activity.getString(R.string.blood_sugar_reference_breakfast)));
        assertEquals(afterBreakfast, text(page, R.id.tv_breakfast_after_time));

        // 5.1 is kept as 510 hundredths, not 509
        page.findViewById(R.id.tv_breakfast_before_value).performClick();
        ((TextView) dialog().findViewById(R.id.et_dialog_edit_content)).setText("5.1");
        dialog().findViewById(R.id.bt_dialog_edit_ok).performClick();

        // The toolbar's right text saves; all eight references and eight standards must be stored,
        // one reference holding 510.
        click(activity.findViewById(R.id.toolbar_base), R.id.tv_toolbar_right);
        List<com.calvoza.vastfit.entity.health.sugar.BloodSugarReference> saved =
                com.calvoza.vastfit.data.BloodSugarReferenceData.getInstance().getReferences(1);
        assertEquals(8, saved.size());
        assertTrue(saved.stream().anyMatch(reference -> reference.getReference() == 510));
        assertEquals(8, com.calvoza.vastfit.data.BloodSugarReferenceData.getInstance().getStandards().size());
    }
}
