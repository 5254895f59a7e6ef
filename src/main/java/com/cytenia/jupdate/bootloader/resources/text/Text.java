/*
 * Default English strings for the updater's messages, held as a ListResourceBundle. ResourceBundle
 * falls back to this class when no locale-specific Text bundle matches. Values with {0} are
 * patterns whose argument is supplied by the caller. For example, Extracting receives a zip entry
 * name from BundleAction, and Deleting receives the file name from DeleteAction. The same keys
 * appear in the French and Swedish bundles.
 */
package com.cytenia.jupdate.bootloader.resources.text;

import java.util.ListResourceBundle;

public class Text extends ListResourceBundle {

    /**
     * Each row is a key and its text; a key missing here cannot be found by a locale that falls
     * back to this bundle.
     */
    static final Object[][] contents = {
        {"Ok", "Ok"},
        {"Cancel", "Cancel"},
        {"NewVersion", "A newer than currently installed version of {0} has been detected."},
        {"UpdateVersion", "Would you like to update to version {0} this application?"},
        {"RollbackVersion", "A failed or incomplete update was detected.\nThe previous version will be recovered."},
        {"RollbackDialog.Title", "Rollback to previous version"},
        {"MonitorDialog.Title", "Updating"},
        {"UpdateListener.SuccessTitle", "Update succeed"},
        {"UpdateListener.Success", "The application was successfully updated."},
        {"UpdateListener.ErrorTitle", "Update failed"},
        {"UpdateListener.Error", "The update was cancelled because an error occured during the process."},
        {"RollbackListener.ErrorTitle", "Rollback failed"},
        {"RollbackListener.Error", "An error occured during the rollback process."},
        {"Upgrading", "Upgrading..."},
        {"Downloading", "Downloading {0}"},
        {"CheckingSize", "Checking file size..."},
        {"Checksumming", "Checking file checksum..."},
        {"Uncompressing", "Uncompressing file..."},
        {"Extracting", "Extracting {0}"},
        {"Cancelling", "Cancelling upgrade of {0}"},
        {"Rollbacking", "Rollbacking files"},
        {"Copying", "Copying file"},
        {"Deleting", "Deleting {0}"},
        {"Finished", "Update finished"},
        {"Canceled", "Update canceled"}
    };

    /**
     * Returns the shared static array directly, so altering its rows would alter the bundle for
     * every caller.
     */
    @Override
    public Object[][] getContents() {
        return contents;
    }
}
