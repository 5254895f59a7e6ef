/*
 * Builds an updater for the program directory and its update descriptor, names the jar, class and
 * method to launch, then runs the update.
 */
package com.cytenia.jupdate.bootloader;

public class Main {

    public static void main(String args[]) {
        Updater updater = new Updater("Jupdate", PlatformUtils.PROG_DIR, "SmileBook_windows.xml");
        updater.setApplication("jUpdate.jar", "com.cytenia.jupdate.bootloader.test.Application", "main", args);
        updater.update();

    }

}
