/*
 * Runs ApiObserver from a BaseModel subclass against a local ApiServer to check where each reply
 * goes: a successful reply reaches saveResult, a failure reaches the presenter's onStatusUpdated
 * with its code. The server starts once for the class, and its URL is set as the system property
 * vastfit.api.url before the first test and cleared after the last. The Model builds the login and
 * user-info calls, and observer() wraps a list that collects saved results. Every assertion
 * follows its subscribe directly, so the test relies on each call finishing before subscribe
 * returns.
 */
package com.calvoza.vastfit.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calvoza.vastfit.entity.user.AccessInfo;
import com.calvoza.vastfit.entity.user.UserInfo;
import com.calvoza.vastfit.stubs.server.ApiServer;
import com.calvoza.vastfit.ui.base.contract.BaseContract;
import com.calvoza.vastfit.ui.base.model.BaseModel;
import com.calvoza.vastfit.utils.JsonUtils;
import com.calvoza.vastfit.utils.MD5Utils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

/**
 * ApiObserver against the API server stand-in: code 0 saves the result, any other code and a
 * network failure (-1) reach the presenter's onStatusUpdated.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.calvoza.vastfit.ui.module.application.Application.class)
public class ApiObserverTest {

    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ApiServer().start();
        System.setProperty("vastfit.api.url", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("vastfit.api.url");
    }

    static class Presenter implements BaseContract.IBasePresenter {
        /**
         * Codes are appended in call order, so codes.get(n) is the n-th failure reported during
         * one test.
         */
        final List<Integer> codes = new ArrayList<>();

        @Override
        public void onViewReady() {
        }

        @Override
        public void onStatusUpdated(int type, boolean showToast) {
            codes.add(type);
        }
    }

    static class Model extends BaseModel<Presenter> {
        Model(Presenter presenter) {
            super(presenter);
        }

        Observable<com.calvoza.vastfit.entity.ResponseContent<AccessInfo>> login(String account, String password) {
            Map<String, Object> params = new HashMap<>();
            params.put("account", account);
            // The password goes out as its MD5 hash, together with clientType "2", serialised to a
            // JSON body.
            params.put("password", MD5Utils.md5(password));
            params.put("clientType", "2");
            return baseApi.login(createJsonBody(JsonUtils.toJson(params)));
        }

        Observable<com.calvoza.vastfit.entity.ResponseContent<UserInfo>> userInfo(String token) {
            return baseApi.getUserInfo(token);
        }
    }

    private static <T> ApiObserver<T> observer(Model model, List<T> saved) {
        return new ApiObserver<T>(model) {
            @Override
            public void saveResult(T t) {
                saved.add(t);
            }
        };
    }

    @Test
    public void eachAnswerCodeGoesItsWay() {
        Presenter presenter = new Presenter();
        Model model = new Model(presenter);
        // The account is stored with the hash of "abc123", the same value the Model sends for that
        // password, so "abc123" matches and "wrong1" does not.
        server.addAccount("runner@example.com", MD5Utils.md5("abc123"));

        List<AccessInfo> logins = new ArrayList<>();
        model.login("runner@example.com", "abc123").subscribe(observer(model, logins));
        assertEquals(1, logins.size());
        assertTrue(presenter.codes.isEmpty());
        String token = logins.get(0).getAccessToken();

        model.login("runner@example.com", "wrong1").subscribe(observer(model, logins));
        assertEquals(Integer.valueOf(ApiServer.PASSWORD_WRONG), presenter.codes.get(0));

        List<UserInfo> infos = new ArrayList<>();
        // After expireSessions the token from the first login is refused, and the test expects 501
        // as the second recorded code.
        server.expireSessions();
        model.userInfo(token).subscribe(observer(model, infos));
        assertEquals(Integer.valueOf(501), presenter.codes.get(1));

        // A second login yields a fresh token, saved as logins.get(1); after forceLogout that
        // token gets 502, and because neither user-info call succeeded, infos stays empty.
        model.login("runner@example.com", "abc123").subscribe(observer(model, logins));
        server.forceLogout();
        model.userInfo(logins.get(1).getAccessToken()).subscribe(observer(model, infos));
        assertEquals(Integer.valueOf(502), presenter.codes.get(2));
        assertTrue(infos.isEmpty());
    }

    @Test
    public void aNetworkFailureIsMinusOne() throws Exception {
        Presenter presenter = new Presenter();
        // Starting and then stopping a server yields a URL whose port nothing listens on, so the
        // login fails at the network level and -1 is the only code reported.
        ApiServer gone = new ApiServer().start();
        String url = gone.url();
        gone.stop();
        // a Retrofit on a port nobody listens on
        com.calvoza.vastfit.ui.module.application.Application.getInstance().initRetrofit(url);
        Model offline = new Model(presenter);
        offline.login("runner@example.com", "abc123").subscribe(observer(offline, new ArrayList<>()));
        assertEquals(List.of(-1), presenter.codes);
        // The class's server URL is set again so that the Retrofit no longer points at the dead
        // port.
        com.calvoza.vastfit.ui.module.application.Application.getInstance().initRetrofit(server.url());
    }
}
