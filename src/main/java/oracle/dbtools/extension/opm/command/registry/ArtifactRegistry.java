package oracle.dbtools.extension.opm.command.registry;

import java.io.IOException;
import java.net.URL;
import java.util.Comparator;
import java.util.List;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import oracle.dbtools.common.utils.Version;
import oracle.dbtools.extension.opm.command.OPMMessages;
import oracle.dbtools.extension.opm.command.exceptions.OPMException;

/**
 * The built-in registry: registry.json, a JSON array of entries, and the bundles it names, all
 * shipped as resources beside this class.
 */
public class ArtifactRegistry {
    private static final String REGISTRY = "registry.json";

    private final List<RegistryEntry> entries;

    private ArtifactRegistry(List<RegistryEntry> entries) {
        this.entries = entries;
    }

    public static ArtifactRegistry load() throws OPMException {
        URL url = ArtifactRegistry.class.getResource(REGISTRY);
        if (url == null) {
            throw new OPMException(OPMMessages.getString(OPMMessages.OPM_REGISTRY_NOT_FOUND));
        }
        try {
            return new ArtifactRegistry(List.of(new ObjectMapper().readValue(url, RegistryEntry[].class)));
        } catch (JsonProcessingException e) {
            throw new OPMException(OPMMessages.getString(OPMMessages.OPM_REGISTRY_INVALID));
        } catch (IOException e) {
            throw new OPMException(OPMMessages.format(OPMMessages.OPM_REGISTRY_FAILED_TO_LOAD, e.getLocalizedMessage()));
        }
    }

    public List<RegistryEntry> getEntries() {
        return entries;
    }

    /** @return the entry with this id and version, or null */
    public RegistryEntry findByNameAndVersion(String id, Version version) {
        return entries.stream().filter(e -> e.getId().equals(id) && e.getVersion().equals(version))
                .findFirst().orElse(null);
    }

    /** @return the entry with this id and the highest version, or null */
    public RegistryEntry findLatestById(String id) {
        return entries.stream().filter(e -> e.getId().equals(id))
                .max(Comparator.comparing(RegistryEntry::getVersion)).orElse(null);
    }

    /** @return the URL of the entry's bundle, or null when the bundle is missing */
    public URL getBundleUrl(RegistryEntry entry) {
        return ArtifactRegistry.class.getResource(entry.getBundle());
    }
}
