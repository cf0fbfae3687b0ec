// Stand-in for CityPickerView (com.lljjcoder), a library no registry here serves: the area a picker
// was seeded with (init(context, code)).
package com.lljjcoder.bean;

public class InitBean {
    private final ProvinceBean provinceBean;
    private final CityBean cityBean;
    private final DistrictBean districtBean;

    public InitBean(ProvinceBean provinceBean, CityBean cityBean, DistrictBean districtBean) {
        this.provinceBean = provinceBean;
        this.cityBean = cityBean;
        this.districtBean = districtBean;
    }

    public ProvinceBean getProvinceBean() {
        return provinceBean;
    }

    public CityBean getCityBean() {
        return cityBean;
    }

    public DistrictBean getDistrictBean() {
        return districtBean;
    }
}
