package com.lornelia.cloud.app.cancellationaccount.bean;

import java.util.List;

/**
 * Provinces and their cities, for the area picker of the cancellation form; the form sends the
 * chosen city's id.
 */
public class CityBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String province;
        private List<CitiesBean> cities;

        public String getProvince() {
            return province;
        }

        public List<CitiesBean> getCities() {
            return cities;
        }
    }

    public static class CitiesBean {
        private int cityid;
        private String city;

        public int getCityid() {
            return cityid;
        }

        public String getCity() {
            return city;
        }
    }
}
