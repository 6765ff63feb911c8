package be.SYMEZO.main;

import com.altran.peb.services.rest.RestServices;
import com.altran.peb.ui.swing.common.NotifyingThread;
import com.altran.peb.util.FileHelper;

import java.nio.file.Path;

public class DownloadThread extends NotifyingThread {

    final Path updateFolder;

    public DownloadThread(Path updateFolder){
        this.updateFolder = updateFolder;
    }

    @Override
    public void doRun() {
        if (!RestServices.downloadPatch(updateFolder)) {
            //no patch was downloaded: clean up the update folder
            //when it holds no pending update files
            if (PebUpdater.isUpdateComplete(updateFolder)) {
                FileHelper.cleanFolder(updateFolder);
            }
        }
    }
}
