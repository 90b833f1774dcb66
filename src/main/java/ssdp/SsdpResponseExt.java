/*
 * Final subtype of the traffic info class with no added members.
 */
package ssdp;

public final class SsdpResponseExt extends http.AppTrafficInfo {}
