/*
 * Works out the running Java major version once, at class load, from the java.version system
 * property. If no number can be found, the version is 6.
 */
package app.reflect.construct;

public final class JavaVersion {
    public static final int majorJavaVersion;

    static {
        String javaVersion = System.getProperty("java.version");
        int i = 0;
        int version;
        try {
            // "1.8.0_x" style versions carry the major number in the second part
            String[] parts = javaVersion.split("[._]");
            version = Integer.parseInt(parts[0]);
            if (version == 1 && parts.length > 1) {
                version = Integer.parseInt(parts[1]);
            }
        } catch (NumberFormatException e) {
            version = -1;
        }
        if (version == -1) {
            // Fall back to the leading digits of the version string
            version = -1;
            try {
                StringBuilder digits = new StringBuilder();
                for (; i < javaVersion.length(); i++) {
                    char c = javaVersion.charAt(i);
                    if (!Character.isDigit(c)) {
                        break;
                    }
                    digits.append(c);
                }
                version = Integer.parseInt(digits.toString());
            } catch (NumberFormatException e) {
            }
        }
        majorJavaVersion = version == -1 ? 6 : version;
    }
}
