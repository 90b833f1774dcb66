// Stands in for the Facebook SDK's Graph API response, under the name the app calls it by. There
// is no Facebook server here, so no request gets one.
package graph;

public final class RequestResponse {
}
