/*
 * Applies one downloaded zip archive from the updater's update directory. The file's size is
 * checked first, then its checksum. Each entry is then handed to the rollback object, which
 * records and writes it. Progress and notes go to the tracker that the owning UpdatePkg supplies.
 * The archive file is deleted when either check fails and after extraction, whether or not
 * extraction succeeds.
 */
package com.cytenia.jupdate.bootloader.actions;

import com.cytenia.jupdate.bootloader.Message;
import com.cytenia.jupdate.bootloader.Rollback;
import com.cytenia.jupdate.bootloader.UpdateTracker;
import com.cytenia.jupdate.bootloader.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * One archive step inside an UpdatePkg; size and checksum are the values the archive is expected
 * to match.
 */
public class BundleAction implements Updatable {

    private UpdatePkg updatePkg;
    private Rollback rollback;
    private UpdateTracker tracker;
    private String filename;
    private long size;
    private long checksum;

    public BundleAction(UpdatePkg updatePkg, String filename, long size, long checksum) {
        this.updatePkg = updatePkg;
        this.filename = filename;
        this.size = size;
        this.checksum = checksum;
    }

    @Override
    public void update() throws Exception {

        // Tracker and rollback are read here rather than in the constructor, so UpdatePkg.init
        // must have run before update is called.
        tracker = updatePkg.getTracker();
        rollback = updatePkg.getRollback();

        File file = new File(tracker.getUpdater().getUpdateDir(), filename);

        System.err.println("BundleAction.update() - Checking size : " + size + " - " + file.length());
        tracker.setNote(Message.get("CheckingSize"));

        // A size mismatch deletes the file before throwing, so a bad download is not left in the
        // update directory.
        if (size != file.length()) {
            file.delete();
            throw new IOException("BundleAction.update() - Invalid size: " + filename);
        }

        System.err.println("BundleAction.update() - Checking checksum : " + checksum);
        tracker.setNote(Message.get("Checksumming"));

        // A checksum of 0 turns the checksum test off, so only the size is checked.
        if (checksum != 0 && checksum != Utils.getChecksum(file)) {
            file.delete();
            throw new IOException("BundleAction.update() - Invalid checksum: " + filename);
        }

        // The zip is opened only to count its entries for the progress bar; for 3 entries the
        // maximum is 3 and progress moves 1, 2, 3.
        ZipFile zfile = new ZipFile(file);
        tracker.setNote(Message.get("Uncompressing"));
        tracker.setProgress(0);
        tracker.setMinimum(0);
        tracker.setMaximum(zfile.size());
        zfile.close();

        ZipEntry entry;
        int i = 0;
        ZipInputStream zin = null;

        try {
            zin = new ZipInputStream(new FileInputStream(file));

            while ((entry = zin.getNextEntry()) != null) {

                tracker.setProgress(++i);

                // Cancel is checked after counting an entry and before extracting it, so entries
                // already passed to rollback stay extracted.
                if (tracker.isCanceled()) {
                    throw new Exception("Update canceled by User");
                }

                tracker.setNote(Message.get("Extracting", entry.getName()));

                // Directory entries are only recorded by name; file entries pass the open stream
                // so rollback reads that entry's bytes.
                if (entry.isDirectory()) {
                    rollback.addDir(entry.getName());
                } else {
                    rollback.addFile(zin, entry.getName());
                }
            }
        } finally {
            if (zin != null) {
                zin.close();
            }

            // Runs on success, failure and cancel alike, so the archive is removed in every case.
            file.delete();
        }
    }
}
