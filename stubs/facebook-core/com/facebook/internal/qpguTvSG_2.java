package com.facebook.internal;

import android.util.Log;

/** Stand-in for the Facebook SDK's utility class (not served): only the members this app calls. */
public final class qpguTvSG_2 {
    /** Whether the text is null or empty. */
    public static boolean BvaDdWha(String text) {
        return text == null || text.length() == 0;
    }

    /** Logs an exception under the tag. */
    public static void qpguTvSG(String tag, Exception e) {
        Log.d(tag, e.getClass().getSimpleName() + ": " + e.getMessage());
    }

    /** The hex digest of the bytes, or null when the algorithm is unknown. */
    public static String NyycrXAi(String algorithm, byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance(algorithm).digest(bytes)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            return null;
        }
    }

    /** Whether data processing is restricted for this user; it is not here. */
    public static boolean LkDgZPHB() {
        return false;
    }

    /** The object's entries as a map; nested objects and arrays stay JSON. */
    public static java.util.Map<String, Object> convertJSONObjectToHashMap(org.json.JSONObject jsonObject) {
        java.util.HashMap<String, Object> map = new java.util.HashMap<>();
        java.util.Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = jsonObject.opt(key);
            if (value != null) {
                map.put(key, value);
            }
        }
        return map;
    }

    /** The array's entries as strings. */
    public static java.util.List<String> convertJSONArrayToList(org.json.JSONArray jsonArray) throws org.json.JSONException {
        java.util.ArrayList<String> list = new java.util.ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            list.add(jsonArray.getString(i));
        }
        return list;
    }
}
