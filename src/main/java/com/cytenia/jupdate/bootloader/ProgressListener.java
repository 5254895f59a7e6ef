/*
 * Callback that receives progress as either an int or a long value.
 */
package com.cytenia.jupdate.bootloader;

public interface ProgressListener {

    public void setProgress(int value);

    public void setProgress(long value);
}
