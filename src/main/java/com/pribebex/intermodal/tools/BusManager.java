/*
 * Keeps one shared, lazily created list of LoginNotice listeners that callers register with
 * addBus, remove with RemoveBus and read back with getBus.
 */
package com.pribebex.intermodal.tools;

import com.pribebex.intermodal.interfaces.LoginNotice;

import java.util.ArrayList;

public class BusManager {

    private static BusManager instance;
    ArrayList<LoginNotice> list = new ArrayList<>();

    /**
     * The first call creates the instance and later calls return it, so every registration lands
     * in the same list.
     */
    public static BusManager getInstance() {
        if (instance == null) {
            instance = new BusManager();
        }

        return instance;
    }

    public void addBus(LoginNotice bus) {
        list.add(bus);
    }

    public void RemoveBus(LoginNotice bus) {
        list.remove(bus);
    }

    public ArrayList<LoginNotice> getBus() {
        return list;
    }
}
