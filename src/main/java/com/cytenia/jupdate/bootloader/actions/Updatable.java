/*
 * A single update step; both whole packages and single actions implement it, so a package can hold
 * any mix of them.
 */
package com.cytenia.jupdate.bootloader.actions;

public interface Updatable {

    public void update() throws Exception;
}
