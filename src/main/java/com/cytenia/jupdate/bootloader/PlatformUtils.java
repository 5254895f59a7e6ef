/*
 * Detects the operating system from system properties and works out the program directory once,
 * when the class loads, as PROG_DIR. On most platforms that is the working directory with a
 * trailing separator. On Mac OS X it is derived from where the loaded Main class sits below the
 * working directory, and points at that bundle's Contents/Resources folder.
 */
package com.cytenia.jupdate.bootloader;

import java.io.File;
import java.net.URL;
import java.net.URLDecoder;

public class PlatformUtils {

    public final static String OS_NAME = System.getProperty("os.name");
    /**
     * Mac OS X is recognised by the presence of the mrj.version property, not by os.name.
     */
    public static boolean MAC_OSX = (System.getProperty("mrj.version") != null);
    public static boolean WINDOWS = OS_NAME.toLowerCase().startsWith("win");
    public static boolean LINUX = (OS_NAME.toLowerCase().indexOf("linux") != -1);
    public static boolean SUNOS = (OS_NAME.toLowerCase().indexOf("sunos") != -1);
    /**
     * Static fields initialise in text order, so this must stay below MAC_OSX, which getProgDir
     * reads.
     */
    public static final String PROG_DIR = getProgDir();

    private static String getProgDir() {

        String progDir = null;
        if (MAC_OSX) {
            progDir = getMacOSXProgDir();
        } else {
            progDir = appendSeparator(System.getProperty("user.dir"));
        }

        return progDir;
    }

    private static String getMacOSXProgDir() {
        String progDir = appendSlash(System.getProperty("user.dir"));

        try {
            URL url = Updater.class.getResource("Main.class");
            System.err.println("PlatformUtils url = " + url);

            String path = URLDecoder.decode(url.toString(), "UTF-8");
            System.err.println("PlatformUtils path = " + path);

            // Example: user.dir "/Apps/" and path "jar:file:/Apps/My.app/Contents/x.jar!/..." give
            // begin just after "/Apps/" and end just after "My.app/", so progDir becomes
            // "/Apps/My.app/Contents/Resources/".
            int begin = progDir.length() + path.indexOf(progDir);
            int end = path.indexOf("/", begin) + 1;
            progDir = progDir + path.substring(begin, end) + "Contents/Resources/";
            System.err.println("PlatformUtils progDir = " + progDir);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return progDir;
    }

    private static String appendSeparator(String path) {

        if (path.endsWith("/") || path.endsWith("\\")) {
            return path;
        } else {
            return path + File.separator;
        }
    }

    private static String appendSlash(String path) {

        // Backslashes become forward slashes so the prefix can be matched inside the URL text.
        path = path.replace('\\', '/');

        if (path.endsWith("/")) {
            return path;
        } else {
            return path + "/";
        }
    }
}
