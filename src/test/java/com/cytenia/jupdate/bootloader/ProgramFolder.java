package com.cytenia.jupdate.bootloader;

import com.cytenia.jupdate.bootloader.actions.UpdatePkg;
import com.cytenia.jupdate.bootloader.xml.UpdateReader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

// A temporary program folder with its autoupdate/ folder, its update descriptor and bundles
class ProgramFolder {

    final File dir;
    final File updateDir;
    final Updater updater;
    UpdateTracker tracker;
    Rollback rollback;

    ProgramFolder(File dir) {
        this.dir = dir;
        this.updateDir = new File(dir, "autoupdate");
        updateDir.mkdirs();
        updater = new Updater("Test", dir.getPath() + File.separator, "SmileBook_windows.xml");
    }

    void write(String name, String content) throws IOException {
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
    }

    String read(String name) throws IOException {
        return new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
    }

    boolean exists(String name) {
        return new File(dir, name).exists();
    }

    // Writes autoupdate/name holding the entries (name, content, ...) and returns its bundle element
    String bundle(String name, String... entries) throws IOException {
        File file = new File(updateDir, name);
        ZipOutputStream zout = new ZipOutputStream(new FileOutputStream(file));
        for (int i = 0; i < entries.length; i += 2) {
            zout.putNextEntry(new ZipEntry(entries[i]));
            zout.write(entries[i + 1].getBytes(StandardCharsets.UTF_8));
        }
        zout.close();
        CRC32 crc = new CRC32();
        crc.update(Files.readAllBytes(file.toPath()));
        return "<bundle filename=\"" + name + "\" size=\"" + file.length() + "\" checksum=\"" + crc.getValue() + "\"/>";
    }

    // Gives a bundle element another checksum
    String checksum(String bundle, String checksum) {
        return bundle.replaceFirst("checksum=\"\\d+\"", "checksum=\"" + checksum + "\"");
    }

    File descriptor(String actions) throws IOException {
        File file = new File(updateDir, "SmileBook_windows.xml");
        String xml = "<package min-version=\"1.0\" max-version=\"1.1\" url=\"http://localhost/\">" + actions + "</package>";
        Files.write(file.toPath(), xml.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    // Reads the descriptor and joins it to a tracker and rollback the way Updater does
    UpdatePkg load(String actions) throws IOException {
        UpdatePkg pkg = UpdateReader.read(descriptor(actions).toURI().toURL());
        tracker = new UpdateTracker(updater);
        rollback = new Rollback(updater.getUpdateDir() + "rollback.log", updater.getUpdateDir() + "rollback.zip", tracker);
        pkg.init(tracker, rollback);
        return pkg;
    }
}
