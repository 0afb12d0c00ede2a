/*
 * Two-level tree for the city picker: the outer object holds a list of Province entries, each
 * Province holds its name and a list of City entries, and each City holds only its name. Lists are
 * stored as passed, not copied, so changes made through a getter show in the bean; an unset list
 * is null rather than empty.
 */
package com.lornelia.cloud.bean;

import java.util.List;

/**
 * Provinces and their cities for the city picker.
 */
public class CityInfoBean {

    private List<Province> provinces;
    /**
     * A separate city name held beside the list, not tied to any Province entry.
     */
    private String birth_city;

    public List<Province> getProvinces() {
        return provinces;
    }

    public void setProvinces(List<Province> provinces) {
        this.provinces = provinces;
    }

    public String getBirth_city() {
        return birth_city;
    }

    public void setBirth_city(String birth_city) {
        this.birth_city = birth_city;
    }

    /**
     * A province and its cities.
     */
    public static class Province {

        private String provinceName;
        private List<City> citys;

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public List<City> getCitys() {
            return citys;
        }

        public void setCitys(List<City> citys) {
            this.citys = citys;
        }
    }

    /**
     * A city.
     */
    public static class City {

        private String citysName;

        public String getCitysName() {
            return citysName;
        }

        public void setCitysName(String citysName) {
            this.citysName = citysName;
        }
    }
}
