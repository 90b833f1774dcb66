package parser;

/**
 * Stand-in for ExoPlayer's ParserException (not served): media data that cannot be parsed.
 */
public class ParserException extends java.io.IOException {
}
