// Stands in for the Facebook SDK's conversions API transformer tables: where each app event field
// goes (user_data or app_data, under which gateway name), where each custom event field goes,
// the standard event names, the top-level fields, and the value conversion.
package capi;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ConversionsTransformer {

    /** The sections of an event; the ordinal is what the transformer switches on. */
    public enum Section {
        USER_DATA, APP_DATA
    }

    /** A gateway field name. */
    public enum GatewayField {
        ANON_ID("anon_id"), FB_LOGIN_ID("fb_login_id"), MAD_ID("madid"), PAGE_ID("page_id"),
        PAGE_SCOPED_USER_ID("page_scoped_user_id"), ADV_TE("advertiser_tracking_enabled"),
        APP_TE("application_tracking_enabled"), CONSIDER_VIEWS("consider_views"),
        DEVICE_TOKEN("device_token"), EXT_INFO("extinfo"), INCLUDE_DWELL_DATA("include_dwell_data"),
        INCLUDE_VIDEO_DATA("include_video_data"), INSTALL_REFERRER("install_referrer"),
        INSTALLER_PACKAGE("installer_package"), RECEIPT_DATA("receipt_data"), URL_SCHEMES("url_schemes"),
        EVENT_TIME("event_time"), EVENT_NAME("event_name"), VALUE_TO_SUM("value"),
        CONTENT_IDS("content_ids"), CONTENTS("contents"), CONTENT_TYPE("content_type"),
        DESCRIPTION("description"), LEVEL("level"), NUM_ITEMS("num_items"),
        SEARCH_STRING("search_string"), ORDER_ID("order_id"), CURRENCY("currency");

        public final String rawValue;

        GatewayField(String rawValue) {
            this.rawValue = rawValue;
        }
    }

    /** Fields kept at the top level of an event. */
    public enum TopLevelField {
        ACTION_SOURCE("action_source"), APP_USER_ID("app_user_id"), ADVERTISER_ID("advertiser_id"),
        EVENT_ID("event_id"), EVENT_NAME("event_name"), EVENT_TIME("event_time");

        public final String rawValue;

        TopLevelField(String rawValue) {
            this.rawValue = rawValue;
        }
    }

    /** Standard event names as the gateway spells them. */
    public enum StandardEvent {
        PURCHASE("Purchase"), ADD_TO_CART("AddToCart"), SEARCH("Search"), COMPLETE_REGISTRATION("CompleteRegistration"),
        VIEW_CONTENT("ViewContent"), CONTACT("Contact"), SUBSCRIBE("Subscribe"), START_TRIAL("StartTrial");

        public final String rawValue;

        StandardEvent(String rawValue) {
            this.rawValue = rawValue;
        }
    }

    public static final class SectionFieldMapping {
        public final Section section;
        public final GatewayField field;

        SectionFieldMapping(Section section, GatewayField field) {
            this.section = section;
            this.field = field;
        }
    }

    public static final class CustomFieldMapping {
        /** Null for fields that belong at the top level of the event. */
        public final CustomEventSection section;
        public final GatewayField field;

        CustomFieldMapping(CustomEventSection section, GatewayField field) {
            this.section = section;
            this.field = field;
        }
    }

    public static final Map<AppEventField, SectionFieldMapping> sectionFieldMapping = new HashMap<>();
    public static final Map<CustomEventField, CustomFieldMapping> customEventFieldMapping = new HashMap<>();
    public static final Map<String, StandardEvent> standardEventNameMapping = new HashMap<>();

    static {
        Section u = Section.USER_DATA;
        Section a = Section.APP_DATA;
        sectionFieldMapping.put(AppEventField.ANON_ID, new SectionFieldMapping(u, GatewayField.ANON_ID));
        sectionFieldMapping.put(AppEventField.APP_USER_ID, new SectionFieldMapping(u, GatewayField.FB_LOGIN_ID));
        sectionFieldMapping.put(AppEventField.ADVERTISER_ID, new SectionFieldMapping(u, GatewayField.MAD_ID));
        sectionFieldMapping.put(AppEventField.PAGE_ID, new SectionFieldMapping(u, GatewayField.PAGE_ID));
        sectionFieldMapping.put(AppEventField.PAGE_SCOPED_USER_ID, new SectionFieldMapping(u, GatewayField.PAGE_SCOPED_USER_ID));
        sectionFieldMapping.put(AppEventField.USER_DATA, new SectionFieldMapping(u, null));
        sectionFieldMapping.put(AppEventField.ADV_TE, new SectionFieldMapping(a, GatewayField.ADV_TE));
        sectionFieldMapping.put(AppEventField.APP_TE, new SectionFieldMapping(a, GatewayField.APP_TE));
        sectionFieldMapping.put(AppEventField.CONSIDER_VIEWS, new SectionFieldMapping(a, GatewayField.CONSIDER_VIEWS));
        sectionFieldMapping.put(AppEventField.DEVICE_TOKEN, new SectionFieldMapping(a, GatewayField.DEVICE_TOKEN));
        sectionFieldMapping.put(AppEventField.EXT_INFO, new SectionFieldMapping(a, GatewayField.EXT_INFO));
        sectionFieldMapping.put(AppEventField.INCLUDE_DWELL_DATA, new SectionFieldMapping(a, GatewayField.INCLUDE_DWELL_DATA));
        sectionFieldMapping.put(AppEventField.INCLUDE_VIDEO_DATA, new SectionFieldMapping(a, GatewayField.INCLUDE_VIDEO_DATA));
        sectionFieldMapping.put(AppEventField.INSTALL_REFERRER, new SectionFieldMapping(a, GatewayField.INSTALL_REFERRER));
        sectionFieldMapping.put(AppEventField.INSTALLER_PACKAGE, new SectionFieldMapping(a, GatewayField.INSTALLER_PACKAGE));
        sectionFieldMapping.put(AppEventField.RECEIPT_DATA, new SectionFieldMapping(a, GatewayField.RECEIPT_DATA));
        sectionFieldMapping.put(AppEventField.URL_SCHEMES, new SectionFieldMapping(a, GatewayField.URL_SCHEMES));

        CustomEventSection c = CustomEventSection.CUSTOM_DATA;
        customEventFieldMapping.put(CustomEventField.EVENT_TIME, new CustomFieldMapping(null, GatewayField.EVENT_TIME));
        customEventFieldMapping.put(CustomEventField.EVENT_NAME, new CustomFieldMapping(null, GatewayField.EVENT_NAME));
        customEventFieldMapping.put(CustomEventField.VALUE_TO_SUM, new CustomFieldMapping(c, GatewayField.VALUE_TO_SUM));
        customEventFieldMapping.put(CustomEventField.CONTENT_IDS, new CustomFieldMapping(c, GatewayField.CONTENT_IDS));
        customEventFieldMapping.put(CustomEventField.CONTENTS, new CustomFieldMapping(c, GatewayField.CONTENTS));
        customEventFieldMapping.put(CustomEventField.CONTENT_TYPE, new CustomFieldMapping(c, GatewayField.CONTENT_TYPE));
        customEventFieldMapping.put(CustomEventField.DESCRIPTION, new CustomFieldMapping(c, GatewayField.DESCRIPTION));
        customEventFieldMapping.put(CustomEventField.LEVEL, new CustomFieldMapping(c, GatewayField.LEVEL));
        customEventFieldMapping.put(CustomEventField.NUM_ITEMS, new CustomFieldMapping(c, GatewayField.NUM_ITEMS));
        customEventFieldMapping.put(CustomEventField.SEARCH_STRING, new CustomFieldMapping(c, GatewayField.SEARCH_STRING));
        customEventFieldMapping.put(CustomEventField.ORDER_ID, new CustomFieldMapping(c, GatewayField.ORDER_ID));
        customEventFieldMapping.put(CustomEventField.CURRENCY, new CustomFieldMapping(c, GatewayField.CURRENCY));

        standardEventNameMapping.put("fb_mobile_purchase", StandardEvent.PURCHASE);
        standardEventNameMapping.put("fb_mobile_add_to_cart", StandardEvent.ADD_TO_CART);
        standardEventNameMapping.put("fb_mobile_search", StandardEvent.SEARCH);
        standardEventNameMapping.put("fb_mobile_complete_registration", StandardEvent.COMPLETE_REGISTRATION);
        standardEventNameMapping.put("fb_mobile_content_view", StandardEvent.VIEW_CONTENT);
        standardEventNameMapping.put("Contact", StandardEvent.CONTACT);
        standardEventNameMapping.put("Subscribe", StandardEvent.SUBSCRIBE);
        standardEventNameMapping.put("StartTrial", StandardEvent.START_TRIAL);
    }

    /**
     * The value as the gateway takes it: content lists arrive as JSON text and are sent as lists;
     * the event time arrives as seconds and stays a number; anything else is sent unchanged.
     */
    public static Object transformValue(Object value, String field) {
        if ((CustomEventField.CONTENTS.rawValue.equals(field) || CustomEventField.CONTENT_IDS.rawValue.equals(field))
                && value instanceof String) {
            try {
                JSONArray array = new JSONArray((String) value);
                List<Object> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    list.add(array.get(i));
                }
                return list;
            } catch (JSONException e) {
                return value;
            }
        }
        if (CustomEventField.EVENT_TIME.rawValue.equals(field) && value instanceof String) {
            try {
                return Long.parseLong((String) value);
            } catch (NumberFormatException e) {
                return value;
            }
        }
        return value;
    }
}
