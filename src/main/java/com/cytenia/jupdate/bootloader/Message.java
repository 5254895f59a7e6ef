package com.cytenia.jupdate.bootloader;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class Message {

    private static ResourceBundle bundle;

    public static void setResourceBundle(ResourceBundle resourceBundle) {
        bundle = resourceBundle;
    }

    public static String get(String key) {
        return bundle.getString(key);
    }

    public static String get(String key, Object arg) {
        return MessageFormat.format(bundle.getString(key), new Object[]{arg});
    }
}
