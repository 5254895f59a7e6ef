/*
 * Holds an ordered list of update actions together with the version range and address they belong
 * to. Its tracker and rollback must be set through init before update runs, because each action
 * reads them through this object's getters. update runs the actions one at a time in the order
 * they were added.
 */
package com.cytenia.jupdate.bootloader.actions;

import com.cytenia.jupdate.bootloader.Rollback;
import com.cytenia.jupdate.bootloader.UpdateTracker;

import java.util.ArrayList;

public class UpdatePkg implements Updatable {

    private UpdateTracker tracker;
    private Rollback rollback;
    private double minVersion;
    private double maxVersion;
    private String address;
    /**
     * Raw list; addAction only ever stores Updatable items, which update casts back.
     */
    private ArrayList actionList;

    public UpdatePkg(double min, double max, String address) {
        minVersion = min;
        maxVersion = max;
        this.address = address;
        this.actionList = new ArrayList();
    }

    /**
     * Must be called before update, or actions receive a null tracker and rollback.
     */
    public void init(UpdateTracker tracker, Rollback rollback) {
        this.tracker = tracker;
        this.rollback = rollback;
    }

    public Rollback getRollback() {
        return rollback;
    }

    public UpdateTracker getTracker() {
        return tracker;
    }

    public String getAddress() {
        return address;
    }

    public double getMinVersion() {
        return minVersion;
    }

    public double getMaxVersion() {
        return maxVersion;
    }

    public void addAction(Updatable action) {
        actionList.add(action);
    }

    /**
     * Runs actions in insertion order; the first exception stops the loop and propagates, so later
     * actions do not run.
     */
    public void update() throws Exception {
        Updatable action;
        for (int i = 0; i < actionList.size(); i++) {
            action = (Updatable) actionList.get(i);
            action.update();
        }
    }
}
