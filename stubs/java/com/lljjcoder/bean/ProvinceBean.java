// Stand-in for CityPickerView (com.lljjcoder), a library no registry here serves: one area of the
// picker's data (id: the 6-digit administrative code).
package com.lljjcoder.bean;

public class ProvinceBean {
    private final String id;
    private final String name;

    public ProvinceBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
