package ads;

/**
 * Options of one ad request.
 */
public class AdOptions {
}
