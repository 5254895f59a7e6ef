/*
 * Drives the bootstrap on the Swing event thread: a leftover rollback log is replayed first,
 * otherwise a pending update package in the update directory is applied. Afterwards the update
 * directory is cleaned, unless a log remains, and the application's main method is invoked from
 * its jar through a new class loader. Updates and rollbacks run on a worker thread while a monitor
 * dialog shows the shared tracker. setApplication must be called before update, since execute
 * reads the jar, class, method and arguments it stores.
 */
package com.cytenia.jupdate.bootloader;

import com.cytenia.jupdate.bootloader.actions.UpdatePkg;
import com.cytenia.jupdate.bootloader.gui.Monitorable;
import com.cytenia.jupdate.bootloader.gui.RollbackMonitor;
import com.cytenia.jupdate.bootloader.gui.UpdateMonitor;
import com.cytenia.jupdate.bootloader.xml.UpdateReader;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class Updater {

    /**
     * Relative to progDir.
     */
    private final static String UPDATE_DIR = "autoupdate" + File.separator;
    private String progDir;
    private String xmlName;
    private String appName;
    private Rollback rollback;
    private UpdateTracker tracker;
    /**
     * Stays null until checkForUpdate reads a descriptor.
     */
    private UpdatePkg updatePkg;
    private String mainJar;
    private String mainClass;
    private String mainMethod;
    private JFrame frame;
    private String args[];

    public Updater(String appName, String progDir, String xmlName) {
        this.appName = appName;
        this.progDir = progDir;
        this.xmlName = xmlName;

        // Text Message
        String language = Locale.getDefault().getLanguage();
        // The text bundle is picked by the default locale's language alone, ignoring the country.
        Message.setResourceBundle(ResourceBundle.getBundle("com.cytenia.jupdate.bootloader.resources.text.Text", new Locale(language)));

        // Tracker, rollback
        tracker = new UpdateTracker(this);
        // The rollback files sit inside the update directory, which cleanUpdateDir only cleans
        // when no log is present.
        String RBK_FILE = getUpdateDir() + "rollback.zip";
        String LOG_FILE = getUpdateDir() + "rollback.log";
        rollback = new Rollback(LOG_FILE, RBK_FILE, tracker);
    }

    public String getUpdateDir() {

        File dir = new File(progDir, UPDATE_DIR);
        // File drops a trailing separator, so one is added back: progDir "/opt/app/" gives
        // "/opt/app/autoupdate/".
        return dir.getPath() + File.separator;
    }

    public String getProgDir() {
        return progDir;
    }

    public String getName() {
        return appName;
    }

    public UpdatePkg getUpdatePkg() {
        return updatePkg;
    }

    ////////////////////////// Run Update //////////////////////
    public void setApplication(String mainJar, String mainClass, String mainMethod, String args[]) {
        this.mainJar = mainJar;
        this.mainClass = mainClass;
        this.mainMethod = mainMethod;
        this.args = args;
    }

    public void update() {
        Utils.setDefaultLookAndFeel();
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {

                frame = new JFrame("Auto Update " + appName);
                // A zero-size, undecorated frame is passed as the owner of the monitor dialogs.
                frame.setBounds(0, 0, 0, 0);
                frame.setUndecorated(true);
                frame.setVisible(true);
                frame.setLocationRelativeTo(null);

                // A leftover log takes priority, so an interrupted update is undone before any new
                // package is considered.
                if (rollback.checkLogFile()) {
                    System.err.println("Rollback.doRunUpdate() - Log file found");
                    doRunRollback();

                } else if (checkForUpdate()) {
                    System.err.println("Rollback.doRunUpdate() - Update file found");
                    doRunUpdate();

                } else {
                    System.err.println("Rollback.doRunUpdate() - No Log or Update found");
                }

                cleanUpdateDir();
                frame.dispose();

                // The application is launched whatever happened before, including when no update
                // was found or one failed.
                execute();
            }
        });
    }

    // Execute Update in background and Update Monitor in front
    private void doRunUpdate() {

        tracker.setStatus(Monitorable.ACTIVE);
        new Thread(new Runnable() {

            @Override
            public void run() {
                runUpdate();
            }
        }).start();

        UpdateMonitor monitor = new UpdateMonitor(frame, tracker);
        monitor.showDialog();

        // Rollback if needed
        System.err.println("Rollback.doRunUpdate() - Checking for log file");

        // A non-empty log here means the update has not reached rollback.close(), which deletes
        // it.
        if (rollback.checkLogFile()) {
            System.err.println("Rollback.doRunUpdate() - Log file found");
            doRunRollback();

        } else {
            System.err.println("Rollback.doRunUpdate() - Log file does not exist");
        }
    }

    // Execute Rollback in background and Rollback Monitor in front
    private void doRunRollback() {

        // Tracker values left by the update phase are reset; replay later sets the maximum to the
        // number of log lines.
        tracker.setStatus(Monitorable.ACTIVE);
        tracker.setMessage(Message.get("Rollbacking") + " :");
        tracker.setNote("");
        tracker.setMinimum(0);
        tracker.setProgress(0);

        new Thread(new Runnable() {

            @Override
            public void run() {
                runRollback();
            }
        }).start();

        RollbackMonitor monitor = new RollbackMonitor(frame, tracker);
        monitor.showDialog();
    }

    // Run Update file
    private void runUpdate() {
        try {
            System.err.println("Updater.runUpdate() - Updating");
            tracker.setMessage(Message.get("Upgrading"));
            tracker.setNote("");

            // The package records its changes through the rollback it received in init; if it
            // throws, close is skipped and the log stays for doRunUpdate to replay.
            rollback.selectUpdateMode();
            updatePkg.update();
            rollback.close();
            System.err.println("Updater.runUpdate() - Update successfull");

            // Message
            tracker.setMessage(Message.get("Finished"));
            tracker.setNote("");
            tracker.setStatus(Monitorable.SUCCESS);

        } catch (Exception ex) {
            // A failure after cancel() was called is reported as FINISH instead of ERROR.
            tracker.setStatus(tracker.isCanceled() ? Monitorable.FINISH : Monitorable.ERROR);
            System.err.println("Updater.runUpdate() - Update aborted");
            ex.printStackTrace();
        }
    }

    // Run Rollback file
    private void runRollback() {
        try {
            System.err.println("Updater.runRollback() - Rollback replay");
            rollback.selectReplayMode();
            rollback.replay();
            rollback.close();
            System.err.println("Updater.runRollback() - Rollback successfull");
            tracker.setStatus(Monitorable.SUCCESS);

        } catch (Exception ex) {
            tracker.setStatus(Monitorable.ERROR);
            System.err.println("Updater.runRollback() - Rollback aborted");
            ex.printStackTrace();
        }
    }

    /**
     * The result is whether updatePkg was set; a missing descriptor returns false, and
     * IOExceptions from reading or init are only printed.
     */
    private boolean checkForUpdate() {
        try {
            System.err.println("Updater.checkForUpdate()");
            File file = new File(getUpdateDir(), xmlName);

            if (file.exists()) {
                updatePkg = UpdateReader.read(file.toURL());
                updatePkg.init(tracker, rollback);
            }

        } catch (MalformedURLException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        return updatePkg != null;
    }

    private void cleanUpdateDir() {
        try {
            System.err.println("Updater.cleanUpdateDir() - ");
            File updateDir = new File(getUpdateDir());

            // A log left by a failed rollback is kept for the next start
            if (updateDir.exists() && !rollback.checkLogFile()) {
                Utils.cleanDirectory(updateDir);
            }

        } catch (Exception ex) {
            System.err.println("Updater.cleanUpdateDir() - " + ex);
        }
    }

    private void execute() {

        ClassLoader loader;
        Class mainClassOb;
        Method mainMethodOb;

        try {

            // Directories under PROG_DIR are searched in this order and the first existing jar
            // wins; for example "/opt/app/" with "lib" gives "/opt/app/lib/jUpdate.jar". If none
            // exists, nothing is launched.
            String paths[] = {"lib", "Java", "."};

            for (int i = 0; i < paths.length; i++) {

                File jarFile = new File(PlatformUtils.PROG_DIR + paths[i], mainJar);
                System.err.println("Looking for " + jarFile);

                if (!jarFile.exists()) {
                    continue;
                }

                loader = URLClassLoader.newInstance(new URL[]{jarFile.toURL()});
                mainClassOb = Class.forName(mainClass, true, loader);
                mainMethodOb = mainClassOb.getMethod(mainMethod, String[].class);
                // Wrapping args in an Object[] passes the array as the single String[] parameter
                // instead of spreading it as separate arguments.
                mainMethodOb.invoke(null, new Object[]{args});
                break;
            }
        } catch (Throwable e) {
            System.err.println("Updater.run() - " + e);
            e.printStackTrace();
        }
    }
}
