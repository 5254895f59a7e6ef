/*
 * Records every change an update makes so it can be undone. Public add and delete calls resolve
 * names inside the program directory, save anything removed into a zip backup, and append one
 * ADDD, ADDF, DELF or DELD line with a quoted path to a text log. replay reads that log backwards
 * and reverses each line, restoring deleted files from the zip. The log writer and zip stream open
 * lazily on the first write; selectUpdateMode and selectReplayMode close the other mode's streams,
 * and close deletes both files.
 */
package com.cytenia.jupdate.bootloader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class Rollback {

    private String progDir;
    private File logFile;
    /**
     * Zip backup whose entry names are the same path strings written to the log, so replay can
     * find a deleted file's content by its logged path.
     */
    private File bckFile;
    private UpdateTracker tracker;
    private ZipInputStream zin;
    private ZipOutputStream zout;
    private PrintWriter writer;
    private BufferedReader reader;

    public Rollback(String logName, String bckName, UpdateTracker tracker) {

        logFile = new File(logName);
        bckFile = new File(bckName);
        this.tracker = tracker;
        this.progDir = tracker.getUpdater().getProgDir();
    }

    public void selectUpdateMode() {
        Utils.closeQuietly(reader);
        Utils.closeQuietly(zin);
    }

    public void selectReplayMode() {
        Utils.closeQuietly(writer);
        Utils.closeQuietly(zout);
    }

    /**
     * A non-empty log means changes were recorded and close or a completed replay has not yet
     * deleted it.
     */
    public boolean checkLogFile() {

        System.err.println("Rollback.checkLogFile()");

        if (logFile.exists() && logFile.length() > 0) {
            return true;
        }

        return false;
    }

    public void addDir(String name) throws IOException {

        File dir = resolve(name);
        addDir(dir);
    }

    /**
     * Canonical paths are compared so names such as "../x" that leave the program directory are
     * rejected; the returned file keeps the uncanonicalised path.
     */
    private File resolve(String name) throws IOException {

        File file = new File(progDir, name);
        String basePath = new File(progDir == null ? "" : progDir).getCanonicalPath();
        String filePath = file.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;

        if (!filePath.equals(basePath) && !filePath.startsWith(prefix)) {
            throw new IOException("Entry is outside of the program directory: " + name);
        }
        return file;
    }

    /**
     * An existing directory needs nothing; anything else at that path is deleted and backed up
     * first, and ADDD is logged only if mkdirs actually created something.
     */
    private void addDir(File dir) throws IOException {

        if (dir.exists()) {
            if (dir.isDirectory()) {
                return;
            }
            delFile(dir);
        }

        if (dir.mkdirs()) {
            writeToLog("ADDD \"" + dir.getPath() + "\"");
        }
    }

    public void delDir(String name) throws IOException {

        File dir = resolve(name);
        delFile(dir);
    }

    public void delFile(String name) throws IOException {
        File file = resolve(name);
        delFile(file);
    }

    /**
     * Children are deleted before their directory, so their DELF lines precede its DELD; reversed
     * during replay, the directory is recreated before its files are restored. Each item is backed
     * up before it is deleted.
     */
    private void delFile(File file) throws IOException {

        if (file.exists()) {
            if (file.isDirectory()) {
                File filelist[] = file.listFiles();
                for (int i = 0; i < filelist.length; i++) {
                    delFile(filelist[i]);
                }
                writeToBackup(file);
                file.delete();
                writeToLog("DELD \"" + file.getPath() + "\"");

            } else {
                writeToBackup(file);
                file.delete();
                writeToLog("DELF \"" + file.getPath() + "\"");
            }
        }
    }

    public void addFile(InputStream is, String name) throws IOException {
        File file = resolve(name);
        addFile(is, file);
    }

    /**
     * Deleting first puts any old content into the backup, and ADDF is logged only after the copy
     * finishes.
     */
    private void addFile(InputStream is, File file) throws IOException {

        delFile(file);
        copyToFile(is, file);
        writeToLog("ADDF \"" + file.getPath() + "\"");
    }

    /**
     * Deleting the log and backup here marks the update as complete, so checkLogFile returns false
     * afterwards.
     */
    public void close() {
        Utils.closeQuietly(writer);
        Utils.closeQuietly(reader);
        Utils.closeQuietly(zout);
        Utils.closeQuietly(zin);
        logFile.delete();
        bckFile.delete();
    }

    public void replay() throws IOException {

        System.err.println("Rollback.rollback() - Starting rollback");

        if (!logFile.exists() || logFile.length() == 0) {
            return;
        }

        // Load Log file
        reader = new BufferedReader(new FileReader(logFile));
        String line = null;
        ArrayList list = new ArrayList();

        while ((line = reader.readLine()) != null) {
            list.add(line);
        }

        // Reversing undoes the newest change first; for example an ADDF inside a new directory is
        // removed before the ADDD that created it, so File.delete finds the directory empty.
        Collections.reverse(list);
        tracker.setMaximum(list.size());

        System.err.println("Rollback.rollback() - Opening " + bckFile);
        // With no backup file, DELF lines are skipped instead of restored.
        ZipFile zfile = bckFile.exists() ? new ZipFile(bckFile) : null;

        try {
            for (int i = 0; i < list.size(); i++) {

                line = (String) list.get(i);
                System.err.println("LINE : " + line);
                tracker.setProgress(i);

                if (line.startsWith("ADDF ")) {
                    String name = getArgument(line, 5);
                    File file = new File(name);
                    file.delete();

                } else if (line.startsWith("ADDD ")) {
                    String name = getArgument(line, 5);
                    File file = new File(name);
                    file.delete();

                } else if (line.startsWith("DELF ")) {
                    String name = getArgument(line, 5);
                    File file = new File(name);
                    // The entry is looked up by the logged path; directory entries carry a
                    // trailing slash, so only files match here.
                    ZipEntry entry = zfile == null ? null : zfile.getEntry(name);

                    if (entry != null) {
                        tracker.setNote(Message.get("Extracting", entry.getName()));
                        InputStream is = zfile.getInputStream(entry);
                        copyToFile(is, file);
                        is.close();
                    }

                } else if (line.startsWith("DELD ")) {
                    String name = getArgument(line, 5);
                    File file = new File(name);
                    // DELD recreates the directory, including any missing parents.
                    file.mkdirs();
                } else {
                    System.err.println("Error - line: " + (list.size() - i) + " - " + line);
                }
            }

        } finally {
            reader.close();
            Utils.closeQuietly(zfile);
        }

        // Reached only when every line was processed without an exception; otherwise both files
        // stay for another attempt.
        logFile.delete();
        bckFile.delete();

        System.err.println("Rollback.rollback() - Rollback done");
    }

    private void writeToLog(String msg) throws IOException {
        if (writer == null) {
            // Auto-flush writes each line as it is printed, so the log stays current if the
            // process stops mid-update; opening it truncates any earlier log.
            writer = new PrintWriter(new FileOutputStream(logFile), true);
        }
        writer.println(msg);
    }

    private void writeToBackup(File file) throws IOException {

        if (zout == null) {
            zout = new ZipOutputStream(new FileOutputStream(bckFile));
            zout.setLevel(Deflater.BEST_COMPRESSION);
        }

        String name = file.getPath();
        // Directories are stored as data-less entries whose names end in '/'.
        if (file.isDirectory()) {
            name += '/';
        }
        zout.putNextEntry(new ZipEntry(name));

        if (file.isDirectory()) {
            System.err.println("Add dir  : " + name);

        } else {
            System.err.println("Add file  : " + name);
            byte buf[] = new byte[1024];
            int n;

            InputStream is = null;
            try {
                is = new FileInputStream(file);
                // The file is copied in 1 KB chunks; the entry is always flushed and closed, even
                // if reading fails.
                while ((n = is.read(buf)) > 0) {
                    zout.write(buf, 0, n);
                }

            } finally {
                zout.flush();
                zout.closeEntry();
                if (is != null) {
                    is.close();
                }
            }
        }
    }

    private void copyToFile(InputStream is, File file) throws IOException {

        FileOutputStream os = null;
        try {
            // Missing parent directories are created so a file can be restored or added into a
            // tree that no longer exists.
            File parent = file.getParentFile();
            if (!parent.exists()) {
                parent.mkdirs();
            }
            os = new FileOutputStream(file);
            byte buf[] = new byte[1024];
            int n;
            while ((n = is.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
        } finally {
            if (os != null) {
                os.close();
            }
        }
    }

    /**
     * Returns the text between the first pair of double quotes found at or after start, or null
     * without a closing quote; for example "DELF \"a/b.txt\"" with start 5 gives a/b.txt.
     */
    private String getArgument(String line, int start) {

        for (int i = start; i < line.length(); i++) {
            if (line.charAt(i) == '\"') {

                for (int j = i + 1; j < line.length(); j++) {

                    if (line.charAt(j) == '\"') {
                        return line.substring(i + 1, j);
                    }
                }
            }
        }
        return null;
    }
}
