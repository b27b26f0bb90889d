/*
 * Installs a registry package into the connected schema and records each attempt. run() loads the
 * registry, requires an open writable connection, and resolves the package by exact version or by
 * latest. It then refuses a package already installed in the current schema, turns the bundle URL
 * into a local path, deploys it and inserts an installed-artifact row. An OpmAction audit record
 * is filled in along the way and inserted in the finally block with its status and duration.
 */
package oracle.dbtools.extension.opm.command.handlers;

import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.SQLException;
import java.time.OffsetDateTime;

import oracle.dbtools.common.utils.GeneralMessages;
import oracle.dbtools.common.utils.MessageConfig;
import oracle.dbtools.common.utils.ResourceUtils;
import oracle.dbtools.common.utils.Version;
import oracle.dbtools.extension.opm.command.OPMMessages;
import oracle.dbtools.extension.opm.command.definition.OPMSymbols;
import oracle.dbtools.extension.opm.command.exceptions.BundleNotFoundException;
import oracle.dbtools.extension.opm.command.exceptions.OPMException;
import oracle.dbtools.extension.opm.command.exceptions.OPMPackageAlreadyInstalledException;
import oracle.dbtools.extension.opm.command.exceptions.PackageNotFoundException;
import oracle.dbtools.extension.opm.command.exceptions.UserNotConnectedException;
import oracle.dbtools.extension.opm.command.interfaces.CommandInterface;
import oracle.dbtools.extension.opm.command.registry.ArtifactRegistry;
import oracle.dbtools.extension.opm.command.registry.RegistryEntry;
import oracle.dbtools.extension.opm.metadata.OpmAction;
import oracle.dbtools.extension.opm.metadata.OpmInstalledArtifact;
import oracle.dbtools.extension.project.commands.deploy.DeployCommand;
import oracle.dbtools.extension.project.core.exceptions.ProjectDeployException;
import oracle.dbtools.raptor.newscriptrunner.ScriptRunnerContext;
import oracle.dbtools.raptor.newscriptrunner.util.parser.ParsedCommand;

public class OPMInstallCommand implements CommandInterface {
    
    private final ParsedCommand parsedCommand;
    private final ScriptRunnerContext context;
    private final Connection connection;
    
    /**
     * The connection may be null; run() rejects that case instead of the constructor.
     */
    public OPMInstallCommand(Connection connection, ScriptRunnerContext context, ParsedCommand parsedCommand) {
        this.parsedCommand = parsedCommand;
        this.context = context;
        this.connection = connection;
    }

    @Override
    public void run() {
        // The action is created before the try block so the finally block can still record it when
        // an early step throws.
        OpmAction action = new OpmAction();
        long start = System.nanoTime();
        
        try {
            // Check to set up debugging
            MessageConfig.setupDebugVerbose(parsedCommand,context,OPMSymbols.DEBUG,OPMSymbols.VERBOSE);

            GeneralMessages.verboseMessage(context, OPMMessages.getString(OPMMessages.OPM_INSTALL_INIT));

            ArtifactRegistry registry = ArtifactRegistry.load();

            // If we aren't connected, bomb.
            if (null == connection || connection.isClosed() || connection.isReadOnly()) {
                throw new UserNotConnectedException(OPMMessages.getString(OPMMessages.OPM_INSTALL_USER_NOT_CONNECTED));
            }

            // NAME is required by the parser; VERSION may be null.
            String pkgName = (String) parsedCommand.getOptionValue(OPMSymbols.NAME);
            String pkgVer = (String) parsedCommand.getOptionValue(OPMSymbols.VERSION);

            // A blank version is treated the same as no version.
            if (pkgVer != null && !pkgVer.isBlank()) {
                GeneralMessages.verboseMessage(context, 
                    OPMMessages.format(OPMMessages.OPM_INSTALL_REQUESTED_WITH_VERSION, pkgName, pkgVer));
            } else {
                GeneralMessages.verboseMessage(context, 
                    OPMMessages.format(OPMMessages.OPM_INSTALL_REQUESTED_NO_VERSION, pkgName));
            }

            // Set up the core parts of OpmAction BEFORE creating tables and recording
            action.setActionTs(OffsetDateTime.now());
            action.setActionType(OpmAction.ActionType.INSTALL);
            // The user, database and client details are stored on the audit record.
            action.setUserName(connection.getMetaData().getUserName());
            action.setDbName(connection.getMetaData().getDatabaseProductName());
            action.setDbVersion(connection.getMetaData().getDatabaseProductVersion());
            action.setSqlclVersion(context.getCmdlineVersion().toCanonicalString());
            action.setCommandText(parsedCommand.getCommand());
            
            // Initialize the installed artifact object
            OpmInstalledArtifact installedArtifact = new OpmInstalledArtifact();
            
            // Now create or replace the metadata tables
            OpmAction.createOrReplace(connection);
            
            GeneralMessages.verboseMessage(context, OPMMessages.getString(OPMMessages.OPM_INSTALL_METADATA_READY));

            RegistryEntry pkg = null;

            // Now we can load the package. If no version was specified, we can get the latest version
            if (pkgVer != null && !pkgVer.isBlank()) {
                // The version string is parsed into a Version for an exact match;
                // NumberFormatException is among the failures handled below.
                pkg = registry.findByNameAndVersion(pkgName, new Version(pkgVer));
            } else {
                // The package name is used as the registry id. On a hit, pkgVer is replaced by the
                // resolved version, so later messages report it: a request with no version that
                // resolves to 1.2.0 reports 1.2.0.
                pkg = registry.findLatestById(pkgName);

                if (pkg != null) {
                    pkgVer = pkg.getVersion().toString();
                }
            }

            // Check that our pkg isn't null and if null...then die.
            if (null == pkg) {
                // pkgVer is still null here when no version was given and no match exists.
                throw new PackageNotFoundException(OPMMessages.format(OPMMessages.OPM_INSTALL_PKG_NOT_FOUND, pkgName, pkgVer));
            }

            // Report the id and version information we found in verbose mode.
            GeneralMessages.verboseMessage(context, 
                OPMMessages.format(OPMMessages.OPM_INSTALL_PKG_FOUND, pkg.getId(), pkg.getVersion()));

            // Check to see if the package is already installed
            if (OpmInstalledArtifact.isInstalled(connection, 
                connection.getSchema(), 
                pkg.getId(), 
                pkg.getVersion().toString())) {
                // This gets its own exception type so the second catch can report it as a warning,
                // not as an error.
                throw new OPMPackageAlreadyInstalledException(
                    OPMMessages.format(OPMMessages.OPM_INSTALL_ALREADY_INSTALLED, pkgName, pkgVer));
            }

            // The artifact is not installed, we can go ahead with the install
            GeneralMessages.verboseMessage(context, OPMMessages.getString(OPMMessages.OPM_INSTALL_NOT_INSTALLED));

            // Set the schema name the user is running in at the moment
            installedArtifact.setSchemaName(connection.getSchema());

            // Setup the artifact identity and bundle
            installedArtifact.setArtifactId(pkg.getId());
            // The installed row copies identity, bundle and checksum from the registry entry.
            installedArtifact.setArtifactName(pkg.getName());
            installedArtifact.setArtifactVer(pkg.getVersion().toString());
            installedArtifact.setBundle(pkg.getBundle());
            installedArtifact.setChecksum(pkg.getChecksum());
            // The source is a fixed label for this registry.
            installedArtifact.setSource("SQLcl Built In Registry");
            
            // Locate the bundle for the package
            URL pkgBundle = registry.getBundleUrl(pkg);

            // A matching entry can still lack a bundle, which is treated as its own failure.
            if (null == pkgBundle) {
                throw new BundleNotFoundException(OPMMessages.format(OPMMessages.OPM_INSTALL_BUNDLE_NOT_FOUND, pkgName, pkgVer));
            }

            // Send out the bundle URL as verbose for the user.
            GeneralMessages.verboseMessage(context, 
                OPMMessages.format(OPMMessages.OPM_INSTALL_BUNDLE_URL, pkgBundle.toString()));
            
            // The bundle URL is converted to a filesystem Path for the deploy step;
            // URISyntaxException and IOException from here are handled below.
            Path artifactPath = ResourceUtils.toRealPath(pkgBundle,"opm-artifact");

            GeneralMessages.verboseMessage(context, 
                OPMMessages.format(OPMMessages.OPM_INSTALL_ARTIFACT_PATH, artifactPath.toString()));

            try {
                GeneralMessages.verboseMessage(context, OPMMessages.getString(OPMMessages.OPM_INSTALL_DEPLOY_START));
                // ProjectDeployException is wrapped in OPMException so deploy failures go through
                // the shared failure handler.
                DeployCommand.deployArtifact(connection, context, artifactPath, null, null);
            } catch (ProjectDeployException e) {
                throw new OPMException(e);
            }
            
            // The timestamp is taken after the deploy returns, so it marks completion; installedBy
            // and schemaName are both the current schema.
            installedArtifact.setInstalledTs(OffsetDateTime.now());
            installedArtifact.setInstalledBy(connection.getSchema());

            // Record the installed artifact
            installedArtifact.insert(connection);
            GeneralMessages.verboseMessage(context, OPMMessages.getString(OPMMessages.OPM_INSTALL_INSTALLED_RECORDED));

            // Metadata has correctly been written! Mark the action as a success.
            action.setActionStatus(OpmAction.ActionStatus.SUCCESS);
            GeneralMessages.verboseMessage(context, OPMMessages.getString(OPMMessages.OPM_INSTALL_ACTION_RECORDED));
            GeneralMessages.successMessage(context, 
                OPMMessages.format(OPMMessages.OPM_INSTALL_SUCCESS, pkgName, pkgVer));
                
        }catch (SQLException | 
            UserNotConnectedException | 
            PackageNotFoundException | 
            BundleNotFoundException | 
            NumberFormatException | 
            URISyntaxException | 
            IOException |
            OPMException e ) {
            // Any listed failure marks the action FAILED with its message. Debug mode prints the
            // full exception; otherwise only the message is shown.
            action.setActionStatus(OpmAction.ActionStatus.FAILED);
            action.setErrorMessage(e.getLocalizedMessage());
            if (MessageConfig.isDebug(context)) {
                GeneralMessages.debugException(context, e);
            } else {
                GeneralMessages.errorMessage(context, e.getLocalizedMessage());
            }
            
        } catch (OPMPackageAlreadyInstalledException e) {
            // Already installed, warn, not error
            action.setActionStatus(OpmAction.ActionStatus.FAILED);
            action.setErrorMessage(e.getLocalizedMessage());
            
            // An already-installed package is reported as a warning, though the action is still
            // recorded as FAILED.
            GeneralMessages.warnMessage(context, e.getLocalizedMessage());
        } finally {
            // This runs on success, on either handled failure and on unlisted exceptions, but only
            // when a connection exists. Integer division truncates: 2,500,000,000 ns gives 2500 ms
            // and 1,999,999 ns gives 1 ms.
            if (connection != null) {
                // Elapsed nanoseconds converted to milliseconds
                action.setDurationMs((System.nanoTime() - start) / 1_000_000);
                action.insert(connection);
            }
        }
    }
}
