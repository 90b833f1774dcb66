// Stands in for the Facebook SDK's HTTP methods.
package sdkcore;

public enum RequestMethod {
    GET, POST, DELETE
}
