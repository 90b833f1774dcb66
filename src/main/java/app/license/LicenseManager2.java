/*
 * Keeps the user's license in the "LicenseProfile" PrefsStore as JSON passed through
 * CryptoUtils.desEncrypt under a per-device key built from android_id plus keySuffix. saveLicense
 * turns a LicenseBase into that JSON, stores it, records a downgrade code, then posts a
 * LicenseChangeEvent on EventBus and sends a "license_change" analytics event. loadLicense reads,
 * decrypts and hands the JSON to parseLicense. hasProAccess checks remote-config test devices
 * first and otherwise the stored license type.
 */
package app.license;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import util.ConsentStatusMapper;
import analytics.Analytics;
import app.clean.ui.StringFormatter;
import app.core.Logger2;
import app.core.PrefsStore;
import org.greenrobot.eventbus.EventBus;
import app.remoteconfig.RemoteConfig;
import app.util.DeviceUtils;
import app.util.StringUtils;
import crypto.CryptoUtils;
import license.model.BaseLicenseInfo;
import license.model.FreeLicenseInfo;
import license.model.LicenseBase;
import license.model.LicenseSourceType;
import license.model.LicenseStatus;
import license.model.LicenseType;
import license.model.ProLifetimeLicenseInfo;
import license.model.ProSubsLicenseInfo;

public final class LicenseManager2 {
    public static final Logger2 logger;
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance; it
     * holds only the application context.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile LicenseManager2 instance;
    public final String deviceKey;
    public final PrefsStore licenseStore;
    public final Context context;
    /**
     * Decrypted once when the class loads and appended to every deviceKey.
     */
    public static final String keySuffix;

    static {
        logger = new Logger2(
                Logger2.xorDecode(""));
        String desKey = CryptoUtils.defaultKey;
        String data = "";
        keySuffix = CryptoUtils.desDecrypt(desKey, data);
    }

    public LicenseManager2(Context context) {
        // The application context is kept rather than the given one so the static instance does
        // not hold on to an Activity.
        this.context = context.getApplicationContext();
        this.licenseStore = new PrefsStore("LicenseProfile");
        // Reading the field forces DeviceUtils to be initialised.
        Logger2 deviceLogger = DeviceUtils.log;
        String androidId = Settings.Secure.getString(this.context.getContentResolver(), "android_id");
        String data = "";
        // A different android_id yields a different key, so data written under the old key would
        // no longer decrypt to the same JSON.
        this.deviceKey = StringUtils.orDefault(androidId, data) + keySuffix;
    }

    /**
     * Only the first call's Context is used; later calls return the existing instance and ignore
     * their argument.
     */
    public static LicenseManager2 getInstance(Context e) {
        if (instance == null) {
            synchronized (LicenseManager2.class) {
                if (instance == null) {
                    instance = new LicenseManager2(e);
                }
            }
        }
        return instance;
    }

    /**
     * Returns epoch milliseconds for a "yyyy-MM-dd HH:mm:ss" string read in the device's default
     * time zone, or 0 for null, empty or unparsable input; saveLicense writes dates with the same
     * pattern and zone, so values round-trip to the second on one device.
     */
    public static long parseTimestamp(String date) {
        if (date == null || TextUtils.isEmpty(date)) {
            return 0L;
        }
        String pattern = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.US);
        try {
            long res = simpleDateFormat.parse(date).getTime();
            return res;
        } catch (ParseException e) {
            logger.error("ParseException:", e);
        }
        return 0L;
    }

    /**
     * Builds a license from stored JSON. "type", "license_source_type" and "status" are required,
     * and a missing one throws JSONException, while string fields default to empty through
     * optString. Returns a lifetime, subscription or free license by type, and null for any other
     * type.
     */
    public static LicenseBase parseLicense(JSONObject car) throws JSONException {
        LicenseType licenseTypeValue = LicenseType.fromValue(car.getInt("type"));
        int sc = car.getInt("license_source_type");
        int stNumber = car.getInt("status");
        String purchaseToken = car.optString("purchase_token");
        String productId = car.optString("product_id");
        if (TextUtils.isEmpty(productId)) {
            productId = car.optString("subscription_product_id");
        }
        String orderId = car.optString("order_id");
        LicenseStatus status;
        // Status 1 maps to OK and 2 to PENDING; any other value throws IllegalArgumentException,
        // which loadLicense does not catch.
        if (stNumber != 1) {
            if (stNumber == 2) {
                status = LicenseStatus.PENDING;
            } else {
                throw new IllegalArgumentException(
                        StringFormatter.concat("Unexpected LicenseStatus value, value: ", stNumber));
            }
        } else {
            status = LicenseStatus.OK;
        }
        // Source codes 1 to 3 map to store sources; 0 and any unknown code fall back to NONE
        // instead of failing.
        LicenseSourceType sourceType = LicenseSourceType.NONE;
        if (sc != 0) {
            if (sc == 1) {
                sourceType = LicenseSourceType.THINK_STORE;
            } else if (sc == 2) {
                sourceType = LicenseSourceType.PLAY_PRO_KEY;
            } else if (sc == 3) {
                sourceType = LicenseSourceType.PLAY_PRO_IAB;
            }
        }
        if (licenseTypeValue == LicenseType.ProLifetime) {
            return new ProLifetimeLicenseInfo(sourceType, status, purchaseToken, productId, orderId);
        }
        if (licenseTypeValue == LicenseType.ProSubs) {
            // Subscriptions require begin_date, end_date and purchase_state_valid, so a missing
            // one throws JSONException, while license_period_month defaults to 0.
            String beginDateString = car.getString("begin_date");
            String endDateString = car.getString("end_date");
            int licensePeriodMonth = car.optInt("license_period_month", 0);
            ProSubsLicenseInfo proSubsLicenseInfo = new ProSubsLicenseInfo();
            proSubsLicenseInfo.licenseStatus = status;
            proSubsLicenseInfo.purchaseToken = purchaseToken;
            proSubsLicenseInfo.paymentStateValid = car.getBoolean("purchase_state_valid");
            proSubsLicenseInfo.productId = productId;
            proSubsLicenseInfo.orderId = orderId;
            long TimeStamp2 = parseTimestamp(beginDateString);
            proSubsLicenseInfo.beginDate = TimeStamp2;
            proSubsLicenseInfo.endDate = parseTimestamp(endDateString);
            proSubsLicenseInfo.licensePeriodMonth = licensePeriodMonth;
            return proSubsLicenseInfo;
        } else if (licenseTypeValue == LicenseType.Free) {
            FreeLicenseInfo freeLicenseInfo = new FreeLicenseInfo();
            freeLicenseInfo.licenseStatus = status;
            // Checking has first makes a missing key read as false instead of throwing.
            boolean isTrial = (car.has("is_trial_license_created")
                    && car.getBoolean("is_trial_license_created"));
            freeLicenseInfo.flag = isTrial;
            return freeLicenseInfo;
        }
        return null;
    }

    /**
     * Returns false for a null license, for one equal to the stored license, or on a JSON failure,
     * and in those cases nothing is written or announced. Otherwise it stores the encrypted JSON
     * and returns true. purchaseToken only steers the downgrade code.
     */
    public boolean saveLicense(LicenseBase targetLicense, String purchaseToken) {
        // The previous license is read before writing so it can be compared and used to pick the
        // downgrade code.
        LicenseBase preTg = loadLicense();
        if (targetLicense == null) {
            return false;
        }
        if (preTg != null && preTg.equals(targetLicense)) {
            return false;
        }
        JSONObject car = new JSONObject();
        String xx2 = null;
        try {
            car.put("type", targetLicense.getLicenseType().value);
            car.put("license_source_type", targetLicense.licenseSourceType.value);
            car.put("status", targetLicense.licenseStatus.value);

            // ProSubsLicenseInfo is a BaseLicenseInfo, so subscriptions take this branch and get
            // their dates plus the token, product and order fields below.
            if (targetLicense instanceof BaseLicenseInfo) {
                BaseLicenseInfo target2 = (BaseLicenseInfo) targetLicense;

                car.put("license_period_month", target2.licensePeriodMonth);
                long beginDate = target2.beginDate;
                // Dates of 0 or less are left out of the JSON; format accepts the long as
                // milliseconds and writes it in the pattern parseTimestamp reads.
                if (beginDate > 0L) {
                    SimpleDateFormat beginFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                    car.put("begin_date", beginFormat.format(beginDate));
                }
                long endDate = target2.endDate;
                if (endDate > 0L) {
                    SimpleDateFormat endFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                    car.put("end_date", endFormat.format(endDate));
                }
                if (target2 instanceof ProSubsLicenseInfo) {
                    ProSubsLicenseInfo paymentState = (ProSubsLicenseInfo) target2;
                    car.put("purchase_token", paymentState.purchaseToken);
                    car.put("purchase_state_valid", paymentState.paymentStateValid);
                    car.put("product_id", paymentState.productId);
                    car.put("order_id", paymentState.orderId);
                }
            } else if (targetLicense instanceof FreeLicenseInfo) {
                FreeLicenseInfo target3 = (FreeLicenseInfo) targetLicense;
                car.put("is_trial_license_created", target3.flag);
            } else if (targetLicense instanceof ProLifetimeLicenseInfo) {
                ProLifetimeLicenseInfo paymentState3 = (ProLifetimeLicenseInfo) targetLicense;
                car.put("purchase_token", paymentState3.purchaseToken);
                car.put("product_id", paymentState3.productId);
                car.put("order_id", paymentState3.orderId);
            }
            // If any put throws, xx2 stays null and the method returns false below without
            // storing.
            xx2 = car.toString();
        } catch (JSONException ignored) {
        }
        if (xx2 == null) {
            logger.error("licenseInfoJsonString is null", null);
            return false;
        }
        String jsonString = CryptoUtils.desEncrypt(this.deviceKey, xx2);
        PrefsStore licenseStore = this.licenseStore;
        Context context2 = this.context;
        licenseStore.putString(context2, "LicenseInfo", jsonString);

        // Record why a valid license was replaced by an invalid one.
        int dt;
        // Worked cases when a valid license becomes invalid: a previous subscription with a
        // non-empty purchaseToken gives 4. With an empty token and an endDate one hour ago,
        // timeDiff is 3,600,000 > 0 and gives 5, while an endDate still ahead gives 2. A previous
        // lifetime license gives 3 and any other previous type 1. Every other save, including a
        // first save, records 1.
        if (!targetLicense.isValid() && preTg != null && preTg.isValid()) {
            if (preTg instanceof ProSubsLicenseInfo) {
                if (!TextUtils.isEmpty(purchaseToken)) {
                    dt = 4;
                } else {
                    BaseLicenseInfo preTg3 = (ProSubsLicenseInfo) preTg;
                    long timeDiff = System.currentTimeMillis() - preTg3.endDate;
                    dt = timeDiff > 0L ? 5 : 2;
                }
            } else {
                dt = preTg instanceof ProLifetimeLicenseInfo ? 3 : 1;
            }
            setLicenseDowngradeType(dt);
        } else {
            setLicenseDowngradeType(1);
        }
        logger.debug("saveUserLicenseInfo before:" + preTg + ", after:" + targetLicense);

        // Both notices are sent only after the store write.
        EventBus.getDefault().post(new LicenseChangeEvent(targetLicense));
        Analytics.getInstance()
                .sendEvent("license_change",
                Analytics.EventParams.withValue(new StringBuilder()
                .append(preTg != null ? (Object) preTg.getLicenseType() : "empty").append("")
                .append(targetLicense.getLicenseType())
                .toString()));
        return true;
    }

    /**
     * Returns null when nothing is stored, when decryption yields null, when the JSON is malformed
     * or lacks required keys, or when parseLicense returns null for an unknown type.
     */
    public LicenseBase loadLicense() {
        PrefsStore store = this.licenseStore;
        Context appContext = this.context;
        String licenseInfoJsonString;
        licenseInfoJsonString = store.getString(appContext, "LicenseInfo", null);
        if (licenseInfoJsonString == null) {
            return null;
        }
        JSONObject car = null;
        String deviceKey = this.deviceKey;
        String dd = CryptoUtils.desDecrypt(deviceKey, licenseInfoJsonString);
        if (dd == null) {
            return null;
        }
        try {
            car = new JSONObject(dd);
            LicenseBase e2 = parseLicense(car);
            return e2;
        } catch (JSONException e) {
            logger.error(null, e);
            return null;
        }
    }

    /**
     * Converts the reason through ConsentStatusMapper and stores the resulting code under
     * "LicenseDowngraded", replacing the previous one.
     */
    public void setLicenseDowngradeType(int downgradeType) {
        String reasonName = ConsentStatusMapper.transitionReasonName(downgradeType);
        String message = "setLicenseDowngradeType, downgradeType:".concat(reasonName);
        logger.debug(message);

        int code = ConsentStatusMapper.toCode(downgradeType);

        PrefsStore store = this.licenseStore;
        Context appContext = this.context;
        store.putInt(appContext, code, "LicenseDowngraded");
    }

    /**
     * Returns true if remote config lists this install's test id. Otherwise it returns true only
     * for a stored ProLifetime or ProSubs license, whatever its status, and false when no license
     * is stored.
     */
    public boolean hasProAccess() {
        RemoteConfig remoteConfig = RemoteConfig.getInstance();
        String[] strings = new String[1];
        strings[0] = "com_TestProLicenseDeviceId";
        app.remoteconfig.ConfigKey testProLicenseDeviceIdRaw = remoteConfig.buildKey(null, strings);
        String[] testDeviceIds = remoteConfig.getStringArray(testProLicenseDeviceIdRaw, null);
        if (testDeviceIds != null) {
            int length = testDeviceIds.length;
            int i = 0;
            for (; i < length; i++) {
                // Null entries are skipped, and the local test id is read or created only once a
                // non-null entry is seen, so no id is created while the list is absent or
                // all-null.
                String deviceId = testDeviceIds[i];
                if (deviceId == null)
                    continue;
                Context context = this.context;
                int mode = Context.MODE_PRIVATE;
                SharedPreferences sharedPreferences = context.getSharedPreferences("license_config", mode);
                String key = "test_device_id";
                String sharedTestId = sharedPreferences == null ? null : sharedPreferences.getString(key, null);

                if (TextUtils.isEmpty(sharedTestId)) {
                    // A random id is generated on first need and saved with apply, so later calls
                    // compare against the same id.
                    sharedTestId = UUID.randomUUID().toString();
                    SharedPreferences sharedPreferences3 = context.getSharedPreferences("license_config", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor;
                    if (sharedPreferences3 == null) {
                        editor = null;
                    } else {
                        editor = sharedPreferences3.edit();
                    }
                    if (editor != null) {
                        editor.putString(key, sharedTestId);
                        editor.apply();
                    }
                }
                boolean equals = deviceId.equals(sharedTestId);
                if (equals)
                    return true;
            }
        }
        LicenseBase savedLicense = loadLicense();
        if (savedLicense != null) {
            LicenseType licenseType = savedLicense.getLicenseType();
            if (licenseType != LicenseType.ProLifetime) {
                if (licenseType == LicenseType.ProSubs) {
                    return true;
                } else {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Carries the newly saved license to EventBus subscribers; saveLicense posts one for each save
     * that returns true.
     */
    public static final class LicenseChangeEvent {
        public final LicenseBase license;

        public LicenseChangeEvent(LicenseBase license) {
            this.license = license;
        }
    }
}
