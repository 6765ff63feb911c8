package be.SYMEZO.main;

import com.altran.peb.ui.swing.common.ThreadType;
import com.altran.peb.util.FileHelper;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileSystem;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.FileAttribute;
import java.nio.file.attribute.PosixFilePermission;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

class PebUpdater {
    private static final Logger log = LogManager.getLogger(PebUpdater.class);
    private static final String UPDATE_DIR = "update";
    private static final String AFTER_UPDATE_DIR = "afterUpdate";
    public static final String UPDATED_LAUNCHER_JAR= "updated_launcher.jar";
    public static final String BACKUP_LAUNCHER_JAR= "backup_launcher.jar";
    public static final String BACKUP_FOLDERNAME = "backup";


    static void downloadPatchIfNeeded(boolean isUpdateAvailable) {
        Path installationDir = Paths.get(System.getProperty("user.dir"));
        if(installationDir == null){
            log.error("cannot find the installation directory!!");
            return;
        }
        Path updateFolder = installationDir.resolve(UPDATE_DIR);
        //the folder doesn't exist OR it does exist but it is empty
        //both cases trigger a download of the patch
        //this behaviour is specific for the update folder!!
        File file = updateFolder.toFile();
        if(!Files.exists( updateFolder ) ||
            (file.isDirectory() && file.list() != null && file.list().length == 0)){
                if (isUpdateAvailable) {
                    log.info("update folder: " + updateFolder);
                    downloadPatch(updateFolder);
                }
        }
    }

    /**
     * Execute all the actions that are needed after the update of the application such as
     * replace the launcher
     */
    static void executeAfterUpdateActions() {
        Path installationDir = Paths.get(System.getProperty("user.dir"));
        if (installationDir == null) {
            log.error("cannot find the installation directory!!");
        }
        final Path afterUpdateFolder = installationDir.resolve(AFTER_UPDATE_DIR);
        final Path updateFolder = installationDir.resolve(UPDATE_DIR);

        new Thread(() -> {
            if (isUpdateComplete(updateFolder) && Files.exists(afterUpdateFolder)) {
                try {
                    //Wait for the application to close to release every resource
                    TimeUnit.SECONDS.sleep(10);

                    Path existingLauncher = installationDir.resolve("launcher.jar");
                    Path newLauncher = afterUpdateFolder.resolve(UPDATED_LAUNCHER_JAR);
                    Path backupPath = afterUpdateFolder.resolve(BACKUP_FOLDERNAME);
                    replace(existingLauncher, newLauncher, backupPath);

                    //when this action is completed, the afterUpdate folder must be cleaned up!!
                    FileHelper.cleanFolder(afterUpdateFolder);
                } catch (InterruptedException e) {
                    log.error("unexpected interruption", e);
                } catch (IOException | UpdateIncompleteException e) {
                    log.error("Update incomplete, try a manual restore/replace of the launcher", e);
                }
            }
        }).start();
    }

    private static void replace(Path existingLauncher, Path newLauncher, Path backupPath) throws IOException {
        Path backupLauncherPath = backupPath.resolve(BACKUP_LAUNCHER_JAR);
        try {
            //create the backup folder if needed
            if (!backupPath.toFile().exists()) {
                log.info("Backup-dir is being created");
                //posix is not always available thus an additional check
                //exists posix
                if (existingLauncher.getFileSystem().supportedFileAttributeViews().contains("posix")) {
                    log.info("posix-permissions");
                    Set<PosixFilePermission> perms = getPosixPermissionsFromString(existingLauncher.getFileSystem());
                    FileAttribute<Set<PosixFilePermission>> fileAttributes = PosixFilePermissions.asFileAttribute(perms);

                    log.info("creating dirs");
                    Files.createDirectories(backupPath, fileAttributes);
                } else {
                    Files.createDirectories(backupPath);
                }
            }

            //make a backup of the current launcher
            Files.copy(existingLauncher, backupLauncherPath, StandardCopyOption.REPLACE_EXISTING);

            //replace the current launcher with the new one
            //check if the new launcher exists and if not, try to restore the backed up one
            if (newLauncher.toFile().exists()) {
                Files.move(newLauncher, existingLauncher, StandardCopyOption.REPLACE_EXISTING);
            } else if (!existingLauncher.toFile().exists()) {
                try {
                    restoreBackedUpLauncher(existingLauncher, backupPath, backupLauncherPath);
                } catch (IOException e) {
                    //something went wrong while restoring the launcher
                    throw e;
                }
            }
        } catch (IOException e) {
            log.error("error while replacing the launcher from the afterUpdateActions", e);
            try {
                restoreBackedUpLauncher(existingLauncher, backupPath, backupLauncherPath);
                //Something went wrong but we've backed up the launcher
                //we can just throw a runtime exception!!
                throw new UpdateIncompleteException("Something went wrong with replacing the launcer", e);
            } catch (IOException ee) {
                //something was wrong with the backup
                //a manual replace must happen!?!
                throw ee;
            }
        }
    }

    private static void restoreBackedUpLauncher(Path existingLauncher, Path backupPath, Path backupLauncherPath) throws IOException {
        //the replacing of the launcher or its creation didn't go as planned
        //if the existingLauncher-file really doesn't exist than try to restore the backup
        //if the backupLauncherFile doesn't exist either, a manual restore is needed
        if (!existingLauncher.toFile().exists() && backupLauncherPath.toFile().exists()) {
            //the launcher can be restored
            Files.copy(backupLauncherPath, existingLauncher);
        }
    }


    public static boolean isUpdateComplete(Path updatePath){
        //the update is complete when no directories or '.csv' files are left
        File [] files = updatePath.toFile().listFiles(file -> file.isDirectory() || file.getName().toLowerCase().contains(".csv"));
        
        return (files == null || files.length == 0);
    }

    private static void downloadPatch(Path updateFolder) {
        try {
            Files.createDirectories(updateFolder);
            DownloadThread downloadThread = new DownloadThread(updateFolder);
            downloadThread.addListener(null, ThreadType.DOWNLOAD_PATCH);
            downloadThread.start();
        } catch (IOException e) {
            log.error("Error while creating " + updateFolder);
        }
    }

    public static Set<PosixFilePermission> getPosixPermissionsFromString(FileSystem fileSystem) {
        if (fileSystem.supportedFileAttributeViews().contains("posix")) {
            return PosixFilePermissions.fromString("rwxr-xr-x");
        }
        //For systems that are not supporting POSIX, return an empty set
        return new HashSet<>();
    }

}
