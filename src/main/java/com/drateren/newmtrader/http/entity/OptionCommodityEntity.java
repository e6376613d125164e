package com.drateren.newmtrader.http.entity;

/**
 * Body of GET_OPTION_ALL: carries nothing, so one shared instance serves every request.
 */
public class OptionCommodityEntity {

    private static OptionCommodityEntity instance;

    public static OptionCommodityEntity getInstance() {
        if (instance == null) {
            instance = new OptionCommodityEntity();
        }
        return instance;
    }
}
