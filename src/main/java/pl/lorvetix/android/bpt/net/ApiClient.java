/*
 * Singleton entry point for the shop API: each public method builds one ApiRequest with
 * RequestBuilder and puts it on a Volley queue. Requests that carry a bearer token get an
 * AuthRetryCallback. When one fails with Volley's AuthFailureError, that callback parks it in
 * pendingRequests, sets refreshing and calls scheduleTokenRefresh. While refreshing is true,
 * enqueue parks new requests as well, and the refresh result then either resends them all with the
 * new token or fails them all. refreshing and pendingRequests are shared with AuthRetryCallback
 * and change only under refreshLock. init must run on the main thread before getInstance.
 */
package pl.lorvetix.android.bpt.net;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Map;

import pl.lorvetix.android.bpt.model.Authorization;
import pl.lorvetix.android.bpt.model.Banner;
import pl.lorvetix.android.bpt.model.Checkout;
import pl.lorvetix.android.bpt.model.Client;
import pl.lorvetix.android.bpt.model.GlobalAction;
import pl.lorvetix.android.bpt.model.Info;
import pl.lorvetix.android.bpt.model.ResetPassword;
import pl.lorvetix.android.bpt.model.ReturnInvoice;
import pl.lorvetix.android.bpt.model.WishlistProduct;
import pl.lorvetix.android.bpt.util.AuthStore;
import pl.lorvetix.android.bpt.util.Preconditions;

public class ApiClient {

    /**
     * volatile, so an instance set by init on the main thread is seen by other threads that call
     * getInstance.
     */
    private static volatile ApiClient instance;

    static final String TAG = ApiClient.class.getSimpleName();

    Context appContext;

    /**
     * True from the first auth failure until the refresh request answers.
     */
    volatile boolean refreshing = false;

    /**
     * Requests waiting for the refresh. enqueue and AuthRetryCallback fill it, and both refresh
     * callbacks drain it.
     */
    final ArrayList<ApiRequest> pendingRequests = new ArrayList<ApiRequest>(5);

    final Object refreshLock = new Object();

    private RequestQueue requestQueue;

    /**
     * The static block assigns these 0 and 1, in that order, through the post-increment of
     * constantCounter.
     */
    public static final byte FIRST_KIND;
    public static final byte SECOND_KIND;
    private static byte constantCounter = 0;
    static {
        FIRST_KIND = constantCounter++;
        SECOND_KIND = constantCounter++;
    }



    private ApiClient(Context context, RequestQueue requestQueue) {

        // Keeping only the application context means the long-lived singleton does not hold on to
        // the caller's own context.
        this.appContext = context.getApplicationContext();

        // default queue sends every request with a no-cache header
        this.requestQueue = requestQueue == null ? Volley.newRequestQueue(appContext, new NoCacheHurlStack()) : requestQueue;
    }

    public static ApiClient getInstance() {
        if (instance == null) {
            throw new IllegalStateException("BonprixApi has not been initialized, call BonprixApi.init() first");
        }
        return instance;
    }

    /**
     * Sends the request straight to Volley and skips the refresh hold. RequestQueue.add returns
     * the same request, hence the cast. Used to resend held requests after a refresh.
     */
    private ApiRequest queue(ApiRequest request) {
        return (ApiRequest) requestQueue.add(request);
    }

    /**
     * Holds the request if a refresh is running, so it is not sent with a token that is about to
     * be replaced; otherwise it sends it now. The check and the add share the lock with
     * AuthRetryCallback and the refresh callbacks, so no request can slip in between a drain and
     * the reset of the flag.
     */
    private ApiRequest enqueue(ApiRequest request) {
        synchronized (refreshLock) {
            if (refreshing) {
                pendingRequests.add(request);
            } else {
                requestQueue.add(request);
            }
        }
        return request;
    }

    public static void init(Context context, RequestQueue requestQueue) {
        Preconditions.check(Looper.myLooper() == Looper.getMainLooper(), "BonprixApi can only be initialized from main thread");
        Preconditions.checkNotNull(context, "context must not be null");

        // Only the first call builds the instance. Later calls are ignored, even when they pass a
        // different queue.
        if (instance == null) {
            instance = new ApiClient(context, requestQueue);
        }
    }

    /**
     * Called from AuthRetryCallback with refreshLock held and refreshing already set. The refresh
     * request goes directly onto the queue with a plain callback, so it is neither held behind
     * itself nor fed back into AuthRetryCallback.
     */
    void scheduleTokenRefresh() {
        Log.d(TAG, "inicjalizacja odswiezania tokena");
        refreshAuthorization(new ApiCallback() {

            @Override
            public void onError(ApiRequest request, VolleyError error) {

                Log.d(TAG, String.format("blad przy odswiezaniu tokena, %s, %s", error, error.networkResponse));

                // Only when error.networkResponse.statusCode is 401 or 400 do the waiting requests get AuthFailureError;
                // any other error, including one where error.networkResponse is null, is passed on unchanged.
                boolean forbidden = error.networkResponse != null && (error.networkResponse.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED || error.networkResponse.statusCode == HttpURLConnection.HTTP_BAD_REQUEST);

                // The list is copied and cleared under the lock, and the errors are delivered
                // outside it. Callbacks that enqueue new requests or take the lock therefore run
                // after refreshing is already false.
                ArrayList<ApiRequest> copy = null;
                synchronized (refreshLock) {
                    copy = new ArrayList<ApiRequest>(pendingRequests);
                    pendingRequests.clear();
                    refreshing = false;
                }

                for (ApiRequest req : copy) {
                    if(forbidden) {
                        // This AuthFailureError extends VolleyError, not Volley's
                        // AuthFailureError. Each request's AuthRetryCallback therefore passes it
                        // on to the caller instead of holding the request again.
                        req.deliverError(new AuthFailureError());
                    }
                    else {
                        req.deliverError(error);
                    }
                }
            }

            @Override
            public void onSuccess(ApiRequest request, Object response) {
                onRefreshSuccess(request, (Authorization) response);
            }

            public void onRefreshSuccess(ApiRequest request, Authorization authorization) {
                // Saved before the held requests go out, so any request built from now on reads
                // the new access token.
                AuthStore.saveAuthorization(appContext, authorization);
                Log.d(TAG, "udane odswiezanie tokena");
                ArrayList<ApiRequest> copy = null;

                synchronized (refreshLock) {
                    refreshing = false;
                    copy = new ArrayList<ApiRequest>(pendingRequests);
                    pendingRequests.clear();
                }

                Log.d(TAG, String.format("liczba requestow do potworzenia pod odswiezeniu tokena: %d", copy.size()));
                for (ApiRequest r : copy) {
                    // Held requests were built with the old token, so this overwrites their
                    // Authorization header before they are resent.
                    r.addHeader("Authorization", "Bearer ".concat(authorization.getAccessToken()));
                    queue(r);
                }
            }
        });
    }

    /**
     * A GET, so the params go into the query string. For example, limit 20 gives limit=20 next to
     * compat=3 and max_eon, in HashMap order.
     */
    public ApiRequest getCheckouts(String eon, int limit, ApiCallback callback) {
        ApiRequest request = ApiRequest.builder(appContext)
                .get("/client/checkouts")
                .addParam("compat", "3")
                .addParam("limit", String.valueOf(limit))
                .addParam("max_eon", eon)
                .withBearerToken()
                .build(Checkout[].class, new AuthRetryCallback(this, callback));

        enqueue(request);
        return request;
    }

    /**
     * Uses the Basic header from withAuthorization and a plain callback, and skips enqueue. It is
     * therefore sent even during a refresh and never starts one.
     */
    public ApiRequest login(String username, String password, ApiCallback callback) {
        ApiRequest request = ApiRequest.builder(appContext)
                .post("/oauth/token")
                .addParam("grant_type", "password")
                .addParam("username", username)
                .addParam("password", password)
                .withAuthorization()
                .build(Authorization.class, callback);

        requestQueue.add(request);

        return request;
    }

    /**
     * Uses the same Basic header as withAuthorization, added by hand, and is not held during a
     * refresh.
     */
    public ApiRequest resetPassword(String email, ApiCallback callback) {
        ApiRequest request = ApiRequest.builder(appContext)
                .post("/oauth/resetpassword")
                .addHeader("Authorization", AuthStore.getBasicAuthHeader(appContext))
                .addParam("email", email)
                .build(ResetPassword.class, callback);

        return (ApiRequest) requestQueue.add(request);
    }

    /**
     * A POST, so params becomes the form body. The map must be non-null, as addParams checks.
     */
    public ApiRequest updateClient(Map params, ApiCallback callback) {

        ApiRequest request = ApiRequest.builder(appContext)
                .post("/client")
                .addParams(params)
                .withBearerToken()
                .build(Client.class, new AuthRetryCallback(this, callback));

        enqueue(request);

        return request;
    }

    /**
     * When anonymous is true there is no bearer token and errors go straight to callback, with no
     * token refresh.
     */
    public ApiRequest postReview(Map params, boolean anonymous, ApiCallback callback) {

        RequestBuilder builder = ApiRequest.builder(appContext)
                .post("/review").addParams(params);

        ApiRequest request;
        if (anonymous) {
            request = builder.build(Info.class, callback);
            requestQueue.add(request);
        } else {
            request = builder.withBearerToken().build(Info.class, new AuthRetryCallback(this, callback));
            // Held while a refresh runs, like the other bearer requests.
            enqueue(request);
        }

        return request;
    }

    /**
     * Reads the stored refresh token at call time. It goes straight to the queue because it is the
     * request that ends a refresh.
     */
    public ApiRequest refreshAuthorization(ApiCallback callback) {

        ApiRequest request = ApiRequest.builder(appContext)
                .post("/oauth/token")
                .addParam("grant_type", "refresh_token")
                .addParam("refresh_token", AuthStore.getRefreshToken(appContext))
                .withAuthorization()
                .build(Authorization.class, callback);

        requestQueue.add(request);

        return request;
    }

    /**
     * Basic-authorized like login, so it is sent at once whatever the refresh state.
     */
    public ApiRequest registerAnonymousPush(String registrationId, ApiCallback callback) {
        ApiRequest request = ApiRequest.builder(appContext)
                .post("/push-register-anonymous/gcm")
                .addParam("registrationId", registrationId)
                .withAuthorization()
                .build(Info.class, callback);

        requestQueue.add(request);
        return request;
    }

    public ApiRequest sendMessage(Map params, ApiCallback callback) {

        ApiRequest request = ApiRequest.builder(appContext)
                .post("/send_message")
                .addParams(params)
                .withBearerToken()
                .build(Info.class, new AuthRetryCallback(this, callback));

        enqueue(request);

        return request;
    }

    /**
     * Carries no token and has a plain callback, yet still goes through enqueue, so it waits out a
     * running refresh.
     */
    public ApiRequest getBanners(ApiCallback callback) {
        ApiRequest request = ApiRequest.builder(appContext)
                .get("/global/banner")
                .build(Banner[].class, callback);

        enqueue(request);
        return request;
    }
    /**
     * Only GET responses can be in this cache, because ApiRequest turns caching off for every
     * other method.
     */
    public void clearCache() {
        requestQueue.getCache().clear();
    }

    /**
     * Follows the same bearer pattern as getClient: it is held during a refresh and retried after
     * one.
     */
    public ApiRequest registerPush(String registrationId, ApiCallback callback) {
        ApiRequest request = ApiRequest.builder(appContext)
                .post("/push-register/gcm")
                .addParam("registrationId", registrationId)
                .withBearerToken()
                .build(Info.class, new AuthRetryCallback(this, callback));

        enqueue(request);
        return request;
    }

    public ApiRequest getGlobalActions(ApiCallback callback) {
        ApiRequest request = ApiRequest.builder(appContext)
                .get("/global/action")
                .build(GlobalAction[].class, callback);

        enqueue(request);

        return request;
    }

    /**
     * A typical bearer request: the token is read now, AuthRetryCallback wraps callback, and
     * enqueue holds the request during a refresh.
     */
    public ApiRequest getClient(ApiCallback callback) {
        ApiRequest request = ApiRequest.builder(appContext)
                .get("/client")
                .withBearerToken()
                .build(Client.class, new AuthRetryCallback(this, callback));

        enqueue(request);
        return request;
    }

    public ApiRequest getWishlist(ApiCallback callback) {
        ApiRequest request = ApiRequest.builder(appContext)
                .get("/client/wishlist")
                .withBearerToken()
                .build(WishlistProduct[].class, new AuthRetryCallback(this, callback));

        enqueue(request);
        return request;
    }

    public ApiRequest getReturns(ApiCallback callback) {
        ApiRequest request = ApiRequest.builder(appContext)
                .get("/client/returns")
                .withBearerToken()
                .build(ReturnInvoice[].class, new AuthRetryCallback(this, callback));

        enqueue(request);
        return request;
    }
}
