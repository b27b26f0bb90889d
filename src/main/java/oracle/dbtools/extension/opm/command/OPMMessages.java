package oracle.dbtools.extension.opm.command;

import java.util.ResourceBundle;

import oracle.dbtools.core.l8n.MessagesBase;

/**
 * Messages for the OPM extension.
 * This class provides localized messages using the MessageBase pattern.
 */
public class OPMMessages extends MessagesBase {

    // Constants for all the message keys
    public static final String OPM_INSTALL_ALREADY_INSTALLED = "OPM_INSTALL_ALREADY_INSTALLED";
    /**
     * Each constant's value must match a key in the OPMMessages properties bundle exactly; the
     * constant name and the key are kept identical so a key can be found from its constant.
     */
    public static final String OPM_INSTALL_BUNDLE_NOT_FOUND = "OPM_INSTALL_BUNDLE_NOT_FOUND";
    public static final String OPM_INSTALL_REQUESTED_NO_VERSION = "OPM_INSTALL_REQUESTED_NO_VERSION";
    public static final String OPM_EXT_NAME = "OPM_EXT_NAME";
    public static final String OPM_INSTALL_PKG_NOT_FOUND = "OPM_INSTALL_PKG_NOT_FOUND";
    public static final String OPM_SEARCH_NO_MATCHES_FOUND = "OPM_SEARCH_NO_MATCHES_FOUND";
    public static final String OPM_INSTALL_USER_NOT_CONNECTED = "OPM_INSTALL_USER_NOT_CONNECTED";
    public static final String OPM_REGISTRY_INVALID = "OPM_REGISTRY_INVALID";
    public static final String OPM_REGISTRY_FAILED_TO_LOAD = "OPM_REGISTRY_FAILED_TO_LOAD";
    public static final String OPM_INSTALL_REQUESTED_WITH_VERSION = "OPM_INSTALL_REQUESTED_WITH_VERSION";
    public static final String OPM_INSTALL_NOT_INSTALLED = "OPM_INSTALL_NOT_INSTALLED";
    public static final String OPM_INSTALL_ACTION_RECORDED = "OPM_INSTALL_ACTION_RECORDED";
    public static final String OPM_EXT_VER = "OPM_EXT_VER";
    public static final String OPM_INSTALL_SUCCESS = "OPM_INSTALL_SUCCESS";
    public static final String OPM_INSTALL_ARTIFACT_PATH = "OPM_INSTALL_ARTIFACT_PATH";
    public static final String OPM_INSTALL_DEPLOY_START = "OPM_INSTALL_DEPLOY_START";
    public static final String OPM_SEARCH_TABLE_NAME = "OPM_SEARCH_TABLE_NAME";
    public static final String OPM_INSTALL_BUNDLE_URL = "OPM_INSTALL_BUNDLE_URL";
    public static final String OPM_EXT_DESC = "OPM_EXT_DESC";
    public static final String OPM_INSTALL_INIT = "OPM_INSTALL_INIT";
    public static final String OPM_SEARCH_FAILED_EXCEPTION = "OPM_SEARCH_FAILED_EXCEPTION";
    public static final String OPM_INSTALL_PKG_FOUND = "OPM_INSTALL_PKG_FOUND";
    public static final String OPM_REGISTRY_NOT_FOUND = "OPM_REGISTRY_NOT_FOUND";
    public static final String OPM_INSTALL_INSTALLED_RECORDED = "OPM_INSTALL_INSTALLED_RECORDED";
    public static final String OPM_SEARCH_TABLE_ID = "OPM_SEARCH_TABLE_ID";
    public static final String OPM_SEARCH_TABLE_VERSION = "OPM_SEARCH_TABLE_VERSION";
    public static final String OPM_INSTALL_METADATA_READY = "OPM_INSTALL_METADATA_READY";

    // Bundle name. Default properties file name will be in the same location
    private static final String BUNDLE_NAME = "oracle.dbtools.extension.opm.command.OPMMessages";
    
    // Singleton instance
    private static final OPMMessages INSTANCE = new OPMMessages();
    
    /**
     * Private constructor for singleton pattern
     */
    private OPMMessages() {
        // The bundle is looked up through the class loader that loaded this class, so the
        // properties files must sit beside this class under BUNDLE_NAME.
        super(BUNDLE_NAME, OPMMessages.class.getClassLoader());
    }
    
    /**
     * Get the ResourceBundle for this class.
     * This follows the MessageBase pattern for accessing resource bundles.
     *
     * @return the ResourceBundle for OPM messages
     */
    public static ResourceBundle getBundle() {
        // INSTANCE is created when the class is initialised, so every static accessor here shares
        // that one MessagesBase and its bundle.
        return INSTANCE.getResourceBundle();
    }
    
    /**
     * Get a message string by key.
     * This follows the MessageBase pattern for string access.
     *
     * @param key the message key
     * @return the message string
     */
    public static String getString(String key) {
        // The key should be one of the constants above; the lookup is left entirely to
        // MessagesBase.
        return INSTANCE.getStringImpl(key);
    }

    /**
     * Get a message string by key.
     * This follows the MessageBase pattern for string access.
     * Alias of getString
     * @param key the message key
     * @return the message string
     */
    public static String get(String key) {
        // Same result as getString, kept as a shorter name for callers.
        return getString(key);
    }
    
    /**
     * Format a message with the given arguments.
     * This follows the MessageBase pattern for message formatting.
     *
     * @param key the message key
     * @param arguments the arguments to format
     * @return the formatted message
     */
    public static String format(String key, Object... arguments) {
        // Arguments are passed on in the order given and fill the message's placeholders in that
        // order; for example, OPM_INSTALL_PKG_FOUND is given the id first and then the version.
        return INSTANCE.formatImpl(key, arguments);
    }
    
    /**
     * Get an integer value by key.
     * This follows the MessageBase pattern for integer access.
     *
     * @param key the message key
     * @return the integer value
     */
    public static Integer getInteger(String key) {
        // Reads a bundle value as an Integer rather than text; the conversion is done by
        // MessagesBase.
        return INSTANCE.getIntegerImpl(key);
    }
}
