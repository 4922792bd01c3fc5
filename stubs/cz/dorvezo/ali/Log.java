// Stand-in for the ali logging library: writes warnings to android.util.Log.
package cz.dorvezo.ali;

/**
 * A logger tagged with the name of the class it logs for.
 */
public class Log {
    private final String mTag;

    public Log(Class<?> clazz) {
        mTag = clazz.getSimpleName();
    }

    /**
     * Formats the message with {@link String#format} and logs it as a warning.
     */
    public void warning(String format, Object... args) {
        android.util.Log.w(mTag, String.format(format, args));
    }
}
