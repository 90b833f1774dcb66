// Stands in for the Facebook SDK's fields of one custom app event; rawValue is the key in the
// event's JSON.
package capi;

public enum CustomEventField {
    EVENT_TIME("_logTime"),
    EVENT_NAME("_eventName"),
    VALUE_TO_SUM("_valueToSum"),
    CONTENT_IDS("fb_content_id"),
    CONTENTS("fb_content"),
    CONTENT_TYPE("fb_content_type"),
    DESCRIPTION("fb_description"),
    LEVEL("fb_level"),
    NUM_ITEMS("fb_num_items"),
    SEARCH_STRING("fb_search_string"),
    ORDER_ID("fb_order_id"),
    CURRENCY("fb_currency");

    public final String rawValue;

    CustomEventField(String rawValue) {
        this.rawValue = rawValue;
    }
}
