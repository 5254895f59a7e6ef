package com.cytenia.jupdate.bootloader;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CRC32;

import javax.swing.UIManager;

public class Utils {

    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ex) {
            System.err.println("Utils.closeQuietly() - " + ex);
        }
    }

    public static double doubleValue(String value, double defaultValue) {
        try {
            return Double.parseDouble(value);
        } catch (Exception ex) {
            return defaultValue;
        }
    }

    public static int intValue(String value, int defaultValue) {
        try {
            return Integer.parseInt(value);
        } catch (Exception ex) {
            return defaultValue;
        }
    }

    public static long longValue(String value, long defaultValue) {
        try {
            return Long.parseLong(value);
        } catch (Exception ex) {
            return defaultValue;
        }
    }

    public static long getChecksum(File file) throws IOException {

        CRC32 crc = new CRC32();
        InputStream is = new FileInputStream(file);
        try {
            byte buf[] = new byte[1024];
            int n;
            while ((n = is.read(buf)) > 0) {
                crc.update(buf, 0, n);
            }
        } finally {
            is.close();
        }
        return crc.getValue();
    }

    public static void setDefaultLookAndFeel() {
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception ex) {
            System.err.println("Utils.setDefaultLookAndFeel() - " + ex);
        }
    }

    public static void cleanDirectory(File dir) {

        File filelist[] = dir.listFiles();
        for (int i = 0; i < filelist.length; i++) {
            if (filelist[i].isDirectory()) {
                cleanDirectory(filelist[i]);
            }
            filelist[i].delete();
        }
    }
}
