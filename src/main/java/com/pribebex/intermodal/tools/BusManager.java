package com.pribebex.intermodal.tools;

import com.pribebex.intermodal.interfaces.LoginNotice;

import java.util.ArrayList;

public class BusManager {

    private static BusManager fileTools;
    ArrayList<LoginNotice> list = new ArrayList<>();

    public static BusManager getInstance() {
        if (fileTools == null) {
            fileTools = new BusManager();
        }

        return fileTools;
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
