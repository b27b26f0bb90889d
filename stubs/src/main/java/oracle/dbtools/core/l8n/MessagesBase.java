package oracle.dbtools.core.l8n;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Stand-in for the host's MessagesBase: reads one properties bundle through the given class loader.
 */
public class MessagesBase {
    private final ResourceBundle bundle;

    protected MessagesBase(String bundleName, ClassLoader loader) {
        bundle = ResourceBundle.getBundle(bundleName, Locale.getDefault(), loader);
    }

    public ResourceBundle getResourceBundle() {
        return bundle;
    }

    public String getStringImpl(String key) {
        return bundle.getString(key);
    }

    public String formatImpl(String key, Object... arguments) {
        return MessageFormat.format(getStringImpl(key), arguments);
    }

    public Integer getIntegerImpl(String key) {
        return Integer.valueOf(getStringImpl(key).trim());
    }
}
