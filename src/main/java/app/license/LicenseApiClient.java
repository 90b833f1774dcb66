/*
 * Talks to a license backend over HTTP form posts: it records purchases, checks Play subscription
 * and lifetime purchase status, and fetches the license a package currently holds. Each request
 * follows the same path: a form body (usually started by createBaseFormBuilder), optional adid and
 * firebase_user_id fields, a URL made from buildApiUrl plus an endpoint path, and an
 * X-Think-API-Version header. The request is then sent synchronously through a fresh OkHttpClient
 * wrapped by Firebase Performance. JSON replies are turned into license model objects by the
 * static parse helpers, and server or parse failures surface as BillingException. Callers reach it
 * through the shared instance from getInstance and must call the request methods off the main
 * thread, since they block on the network.
 */
package app.license;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import app.billing.BillingException;
import app.common.IpAddressFormatter;
import app.core.DeviceIdStore;
import app.core.Logger2;
import app.util.DeviceUtils;
import app.util.LocaleHelper;
import app.util.StringUtils;

import clean.lib.application.ApplicationDelegateManager;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.IOException;

import license.model.FreeLicenseInfo;
import license.model.LicenseBase;
import license.model.LicenseType;
import license.model.ProLifetimeLicenseInfo;
import license.model.ProSubsLicenseInfo;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public final class LicenseApiClient {
    public static final Logger2 LOG = new Logger2(Logger2.xorDecode(""));
    /**
     * Lazily set by getInstance and then shared by every caller.
     */
    public static LicenseApiClient instance;
    public final Context context;

    /**
     * Outcome of queryLifetime; active mirrors the server's is_active flag.
     */
    public static final class LifetimeResult {
        public final boolean active;

        public LifetimeResult(boolean active) {
            this.active = active;
        }
    }

    /**
     * Creates the client on the first call and checks again inside the class lock so two threads
     * can't both construct one; later calls return the same object and ignore their context
     * argument.
     */
    public static LicenseApiClient getInstance(Context context) {
        if (instance == null) {
            synchronized (LicenseApiClient.class) {
                if (instance == null) {
                    instance = new LicenseApiClient(context);
                }
            }
        }
        return instance;
    }

    public LicenseApiClient(Context context) {
        // Keeping only the application context means a caller passing an Activity won't keep that
        // Activity alive for the life of the singleton.
        this.context = context.getApplicationContext();
    }

    @WorkerThread
    public final boolean trackPurchase(int payPlatform, String orderId, String payKey, String email) throws BillingException, IOException {
        Context context = this.context;
        // Nothing is sent when the order id or pay key is empty or the platform is 0; the method
        // returns false instead of throwing.
        if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(payKey) || payPlatform == 0) {
            return false;
        }
        try {
            // This form is built by hand rather than by createBaseFormBuilder, so it lacks the
            // dcid, region, language, device and app version fields; device_uuid is the Secure
            // ANDROID_ID value, and null values become empty strings.
            FormBody.Builder formBodyBuilder = new FormBody.Builder().add("package_name", context.getPackageName()).add("email", StringUtils.nullToDefault(email, "")).add("order_id", StringUtils.nullToDefault(orderId, "")).add("pay_key", StringUtils.nullToDefault(payKey, "")).add("pay_method", StringUtils.nullToDefault(IpAddressFormatter.toPayMethod(payPlatform), "")).add("device_uuid", StringUtils.nullToDefault(Settings.Secure.getString(context.getContentResolver(), "android_id"), ""));
            // The advertising and Firebase ids are optional: each field is added only when its
            // lookup returns a non-empty value, so the form may go out without them.
            String adid = DeviceIdHelper.getInstance().fetchAdvertisingId(context);
            if (!TextUtils.isEmpty(adid)) {
                formBodyBuilder.add("adid", adid);
            }
            String firebaseUserId = DeviceIdHelper.getInstance().getFirebaseUserId(context);
            if (!TextUtils.isEmpty(firebaseUserId)) {
                formBodyBuilder.add("firebase_user_id", firebaseUserId);
            }
            FormBody formBody = formBodyBuilder.build();
            // execute blocks until the reply arrives; an IOException here or while reading the
            // body is not caught and reaches the caller, whereas queryLifetime and queryLicense
            // wrap it in BillingException.
            Response response = FirebasePerfOkHttpClient.execute(new OkHttpClient().newCall(new Request.Builder().url(buildApiUrl() + "/order/track_purchase").addHeader("X-Think-API-Version", "1.1").post(formBody).build()));
            if (response.code() == 200) {
                // Success means a 200 reply whose track_id is non-empty; a missing track_id throws
                // JSONException, which the catch below turns into BillingException.
                return !TextUtils.isEmpty(new JSONObject(response.body().string()).getString("track_id"));
            } else {
                // Error replies are expected to carry error_code and error; the code is only
                // logged, and the error text becomes the BillingException message.
                JSONObject jsonObject = new JSONObject(response.body().string());
                int errorCode = jsonObject.getInt("error_code");
                String errorStr = jsonObject.getString("error");
                LOG.error("track UserPurchase failed, errorCode=" + errorCode, null);
                throw new BillingException(errorStr);
            }
        } catch (JSONException e) {
            LOG.error("JSONException when track UserPurchased: ", e);
            throw new BillingException(e);
        }
    }

    @WorkerThread
    public final ProSubsLicenseInfo querySubscription(String packageName, String productId, String purchaseToken) throws BillingException, IOException {
        Context context = this.context;
        // Returns null without sending anything when any argument is empty.
        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(productId) || TextUtils.isEmpty(purchaseToken)) {
            LOG.debug("empty parameter passed");
            return null;
        }
        LOG.debug(packageName + "\n" + productId + "\n" + purchaseToken);
        try {
            // The subscription id goes in subscription_product_id, whereas queryLifetime sends the
            // same kind of value as product_id.
            FormBody.Builder formBodyBuilder = createBaseFormBuilder(packageName).add("purchase_token", StringUtils.nullToDefault(purchaseToken, "")).add("subscription_product_id", StringUtils.nullToDefault(productId, ""));
            String adid = DeviceIdHelper.getInstance().fetchAdvertisingId(context);
            if (!TextUtils.isEmpty(adid)) {
                formBodyBuilder.add("adid", adid);
            }
            String firebaseUserId = DeviceIdHelper.getInstance().getFirebaseUserId(context);
            if (!TextUtils.isEmpty(firebaseUserId)) {
                formBodyBuilder.add("firebase_user_id", firebaseUserId);
            }
            Response response = FirebasePerfOkHttpClient.execute(new OkHttpClient().newCall(new Request.Builder().url(buildApiUrl() + "/play_billing/query_subscription").addHeader("X-Think-API-Version", "1.1").post(formBodyBuilder.build()).build()));
            JSONObject jsonObject;
            if (response.code() == 200) {
                jsonObject = new JSONObject(response.body().string());
                LOG.debug("queryPlayIabSubProduct, result:" + jsonObject);
                // Passing the caller's token and product id means parseSubscription keeps them
                // instead of the reply's values, since it falls back to the JSON fields only when
                // they are empty.
                return parseSubscription(purchaseToken, productId, jsonObject);
            }
            jsonObject = new JSONObject(response.body().string());
            int errorCode = jsonObject.getInt("error_code");
            String errorStr = jsonObject.getString("error");
            LOG.error("query User Sub Purchase failed, errorCode=" + errorCode, null);
            throw new BillingException(errorStr);
        } catch (JSONException e) {
            LOG.error("JSONException when query User Sub Purchased: ", e);
            throw new BillingException(e);
        }
    }

    @WorkerThread
    public final LifetimeResult queryLifetime(@NonNull String packageName, @NonNull String productId, @NonNull String purchaseToken) throws BillingException {
        Context context = this.context;
        // Although the parameters are marked @NonNull, an empty one still returns null with no
        // request.
        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(productId) || TextUtils.isEmpty(purchaseToken)) {
            LOG.debug("empty parameter passed");
            return null;
        }
        Logger2 logger2 = LOG;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(packageName);
        stringBuilder.append("\n");
        stringBuilder.append(productId);
        stringBuilder.append("\n");
        stringBuilder.append(purchaseToken);
        logger2.debug(stringBuilder.toString());
        try {
            FormBody.Builder formBodyBuilder = createBaseFormBuilder(packageName).add("purchase_token", StringUtils.nullToDefault(purchaseToken, "")).add("product_id", StringUtils.nullToDefault(productId, ""));
            logger2 = LOG;
            stringBuilder = new StringBuilder();
            stringBuilder.append("purchase_token:");
            stringBuilder.append(purchaseToken);
            logger2.debug(stringBuilder.toString());
            logger2 = LOG;
            stringBuilder = new StringBuilder();
            stringBuilder.append("product_id:");
            stringBuilder.append(productId);
            logger2.debug(stringBuilder.toString());
            String adid = DeviceIdHelper.getInstance().fetchAdvertisingId(context);
            if (!TextUtils.isEmpty(adid)) {
                formBodyBuilder.add("adid", adid);
                logger2 = LOG;
                stringBuilder = new StringBuilder();
                stringBuilder.append("adid:");
                stringBuilder.append(adid);
                logger2.debug(stringBuilder.toString());
            }
            String firebaseUserId = DeviceIdHelper.getInstance().getFirebaseUserId(context);
            if (!TextUtils.isEmpty(firebaseUserId)) {
                formBodyBuilder.add("firebase_user_id", firebaseUserId);
                logger2 = LOG;
                stringBuilder = new StringBuilder();
                stringBuilder.append("firebase_user_id:");
                stringBuilder.append(firebaseUserId);
                logger2.debug(stringBuilder.toString());
            }
            // Built as a separate object so the request can be logged before it is sent.
            Request request = new Request.Builder().url(buildApiUrl() + "/play_billing/query_lifetime").addHeader("X-Think-API-Version", "1.1").post(formBodyBuilder.build()).build();
            logger2 = LOG;
            stringBuilder = new StringBuilder();
            stringBuilder.append("request url:");
            stringBuilder.append(request);
            logger2.debug(stringBuilder.toString());
            Response response = FirebasePerfOkHttpClient.execute(new OkHttpClient().newCall(request));
            ResponseBody responseBody = response.body();
            // The body is read before the status is checked, so the success and error paths parse
            // the same JSONObject; a null body becomes a BillingException.
            if (responseBody == null) {
                throw new BillingException("responseBody == null");
            }
            JSONObject jsonObject = new JSONObject(responseBody.string());
            LOG.debug("queryPlayIabLifetime, result:" + jsonObject);
            if (response.code() != 200) {
                int errorCode = jsonObject.getInt("error_code");
                String errorStr = jsonObject.getString("error");
                LOG.error("query User Sub Purchase failed, errorCode=" + errorCode, null);
                throw new BillingException(errorStr);
            }
            // getBoolean throws when is_active is absent or not a boolean value, and that ends as
            // BillingException, so a returned result always holds a value the server sent.
            return new LifetimeResult(jsonObject.getBoolean("is_active"));
        } catch (JSONException e) {
            LOG.error("JSONException when query User Sub Purchased: ", e);
            throw new BillingException(e);
        } catch (IOException e) {
            LOG.error("JSONException when query User Sub Purchased: ", e);
            throw new BillingException(e);
        }
    }

    /**
     * Builds subscription info from a query reply or a license_info object; start_time_millis and
     * expiry_time_millis are required (getLong throws JSONException), while is_active, order_id
     * and is_paused may be absent.
     */
    public static ProSubsLicenseInfo parseSubscription(String purchaseToken, String productId, JSONObject jsonObject) throws JSONException {
        long startTime = jsonObject.getLong("start_time_millis");
        long expiryTime = jsonObject.getLong("expiry_time_millis");
        boolean isActive = false;
        try {
            // A missing or malformed is_active is logged and treated as false, so the license
            // reads as not payment-valid instead of failing the whole parse.
            isActive = jsonObject.getBoolean("is_active");
        } catch (Exception e) {
            LOG.error(null, e);
        }
        boolean paymentStateValid = isActive;
        // Caller values win; the JSON's purchase_token and product_id are used only when the
        // argument is empty, and optString with a null default leaves the field null when the key
        // is absent as well.
        if (TextUtils.isEmpty(purchaseToken)) {
            purchaseToken = jsonObject.optString("purchase_token", null);
        }
        String purchaseToken2 = purchaseToken;
        if (TextUtils.isEmpty(productId)) {
            productId = jsonObject.optString("product_id", null);
        }
        String productId2 = productId;
        String orderId = jsonObject.optString("order_id", null);
        boolean isPaused = jsonObject.optBoolean("is_paused", false);
        // For example, {"start_time_millis":1000,"expiry_time_millis":5000} with token "t" and
        // product "p" yields beginDate 1000, endDate 5000, token "t", product "p", orderId null,
        // paymentStateValid false and paused false.
        ProSubsLicenseInfo subsLicenseInfo = new ProSubsLicenseInfo();
        subsLicenseInfo.beginDate = startTime;
        subsLicenseInfo.endDate = expiryTime;
        subsLicenseInfo.purchaseToken = purchaseToken2;
        subsLicenseInfo.productId = productId2;
        subsLicenseInfo.orderId = orderId;
        subsLicenseInfo.paymentStateValid = paymentStateValid;
        subsLicenseInfo.paused = isPaused;
        return subsLicenseInfo;
    }

    public final LicenseBase queryLicense(String packageName) throws BillingException {
        Context context = this.context;
        if (TextUtils.isEmpty(packageName)) {
            LOG.debug("empty parameter passed");
            return null;
        }
        try {
            FormBody.Builder formBodyBuilder = createBaseFormBuilder(packageName);
            String adid = DeviceIdHelper.getInstance().fetchAdvertisingId(context);
            if (!TextUtils.isEmpty(adid)) {
                formBodyBuilder.add("adid", adid);
            }
            String firebaseUserId = DeviceIdHelper.getInstance().getFirebaseUserId(context);
            if (!TextUtils.isEmpty(firebaseUserId)) {
                formBodyBuilder.add("firebase_user_id", firebaseUserId);
            }
            Request request = new Request.Builder().url(buildApiUrl() + "/play_billing/query_license").addHeader("X-Think-API-Version", "1.1").post(formBodyBuilder.build()).build();
            Logger2 logger2 = LOG;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("queryLicenseByGaidAndFirebaseUserId, request url ");
            stringBuilder.append(request);
            stringBuilder.append(", package name:");
            stringBuilder.append(packageName);
            stringBuilder.append(", adid:");
            stringBuilder.append(adid);
            stringBuilder.append(", firebase_user_id:");
            stringBuilder.append(firebaseUserId);
            logger2.debug(stringBuilder.toString());
            Response response = FirebasePerfOkHttpClient.execute(new OkHttpClient().newCall(request));
            ResponseBody responseBody = response.body();
            if (responseBody == null) {
                throw new BillingException("responseBody == null");
            }
            JSONObject jsonObject = new JSONObject(responseBody.string());
            LOG.debug("queryLicenseByGaidAndFirebaseUserId, result:" + jsonObject);
            if (response.code() != 200) {
                int errorCode = jsonObject.getInt("error_code");
                String errorStr = jsonObject.getString("error");
                LOG.error("query User Sub Purchase failed, errorCode=" + errorCode, null);
                throw new BillingException(errorStr);
            }
            int licenseTypeValue = jsonObject.getInt("license_type");
            // license_info is read before the type is checked, so the reply must contain it even
            // for a free license, or parsing fails with BillingException.
            JSONObject licenseInfo = jsonObject.getJSONObject("license_info");
            LicenseType licenseType = LicenseType.fromValue(licenseTypeValue);
            // Free gives an empty FreeLicenseInfo, ProSubs goes through parseSubscription with a
            // null token and product so both come from license_info, ProLifetime goes through
            // parseOneTimePurchase, and any other type returns null.
            if (licenseType != LicenseType.Free) {
                if (licenseType == LicenseType.ProSubs) {
                    return parseSubscription(null, null, licenseInfo);
                }
                if (licenseType != LicenseType.ProLifetime) {
                    return null;
                }
                return parseOneTimePurchase(licenseInfo);
            }
            return new FreeLicenseInfo();
        } catch (JSONException e) {
            LOG.error("JSONException when query User Sub Purchased: ", e);
            throw new BillingException(e);
        } catch (IOException e) {
            LOG.error("JSONException when query User Sub Purchased: ", e);
            throw new BillingException(e);
        }
    }

    /**
     * All three fields are optional; optString without a default yields an empty string rather
     * than null when a key is missing, unlike the fallbacks in parseSubscription.
     */
    public static ProLifetimeLicenseInfo parseOneTimePurchase(JSONObject jsonObject) throws JSONException {
        String purchaseToken = jsonObject.optString("purchase_token");
        String productId = jsonObject.optString("product_id");
        String orderId = jsonObject.optString("order_id");
        return new ProLifetimeLicenseInfo(purchaseToken, productId, orderId);
    }

    @NonNull
    public final FormBody.Builder createBaseFormBuilder(@NonNull String packageName) {
        Context context = this.context;
        DeviceUtils.VersionInfo versionInfo = DeviceUtils.getVersionInfo(context, packageName);
        FormBody.Builder formBodyBuilder = new FormBody.Builder().add("package_name", StringUtils.nullToDefault(packageName, ""));
        // language joins the locale's language and country with an underscore, so en and US give
        // en_US; when no version info is found for the package, both version fields are sent
        // empty.
        formBodyBuilder.add("dcid", DeviceIdStore.getOrCreateId(context)).add("region", DeviceUtils.getCountryCode(context)).add("language", StringUtils.nullToDefault(LocaleHelper.getLocale().getLanguage() + "_" + LocaleHelper.getLocale().getCountry(), "")).add("device_model", StringUtils.nullToDefault(Build.MODEL, "")).add("os_version", StringUtils.nullToDefault(Build.VERSION.RELEASE, "")).add("app_version", versionInfo == null ? "" : versionInfo.versionName).add("app_version_code", versionInfo == null ? "" : String.valueOf(versionInfo.versionCode));
        return formBodyBuilder;
    }

    // Uses the staging host when "use_staging_server" is set in the "main" preferences.
    public static String buildApiUrl() {
        StringBuilder endpoint = new StringBuilder("https://");
        // The staging flag is read through the listener's manager context, so without a registered
        // listener the preferences are never consulted.
        if (ListenerHolder.hasListener()) {
            SharedPreferences sharedPreferences = ((ApplicationDelegateManager.LicenseListener) ListenerHolder.listener).manager.context.getSharedPreferences("main", 0);
            // A null preferences object counts as not staging.
            if (sharedPreferences != null ? sharedPreferences.getBoolean("use_staging_server", false) : false) {
                endpoint.append("account-test.example");
                endpoint.append("/api");
                return endpoint.toString();
            }
        }
        endpoint.append(ListenerHolder.hasListener() ? "store.example" : null);
        endpoint.append("/api");
        return endpoint.toString();
    }
}
