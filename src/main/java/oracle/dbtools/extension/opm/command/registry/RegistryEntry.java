package oracle.dbtools.extension.opm.command.registry;

import oracle.dbtools.common.utils.Version;

/**
 * One package version of the built-in registry, as read from registry.json.
 */
public class RegistryEntry {
    private String id;
    private String name;
    private Version version;
    private String bundle;
    private String checksum;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Version getVersion() {
        return version;
    }

    /** The name of the bundle file beside registry.json. */
    public String getBundle() {
        return bundle;
    }

    /** The bundle's SHA-256 checksum. */
    public String getChecksum() {
        return checksum;
    }
}
