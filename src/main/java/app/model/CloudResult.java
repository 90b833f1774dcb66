/*
 * Plain mutable holder of a server score and a virus name, with no logic of its own.
 */
package app.model;

/**
 * The VSServer's verdict on one MD5: its risk score and the virus name, empty when safe.
 */
public final class CloudResult {
    public int score;
    public String virusName;
}
