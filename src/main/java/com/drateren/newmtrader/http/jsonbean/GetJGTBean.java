/*
 * Plain data holder for one entry with a jgt_name, an int id and three address pairs (contract,
 * moni_trader and trader), each an IP string and a port string. Setters store values as given.
 * Nothing validates a value or ties the pairs together.
 */
package com.drateren.newmtrader.http.jsonbean;

public class GetJGTBean {

    private String contract_ip;
    /**
     * Ports are kept as strings, so no parsing or range check happens here, and an unset one stays
     * null.
     */
    private String contract_port;
    /**
     * id is the only primitive field, so an unset id reads as 0 rather than null.
     */
    private int id;
    private String jgt_name;
    private String moni_trader_ip;
    private String moni_trader_port;
    private String trader_ip;
    private String trader_port;

    public String getContract_ip() {
        return contract_ip;
    }

    public void setContract_ip(String contract_ip) {
        this.contract_ip = contract_ip;
    }

    public String getContract_port() {
        return contract_port;
    }

    public void setContract_port(String contract_port) {
        this.contract_port = contract_port;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getJgt_name() {
        return jgt_name;
    }

    public void setJgt_name(String jgt_name) {
        this.jgt_name = jgt_name;
    }

    public String getMoni_trader_ip() {
        return moni_trader_ip;
    }

    public void setMoni_trader_ip(String moni_trader_ip) {
        this.moni_trader_ip = moni_trader_ip;
    }

    public String getMoni_trader_port() {
        return moni_trader_port;
    }

    public void setMoni_trader_port(String moni_trader_port) {
        this.moni_trader_port = moni_trader_port;
    }

    public String getTrader_ip() {
        return trader_ip;
    }

    public void setTrader_ip(String trader_ip) {
        this.trader_ip = trader_ip;
    }

    public String getTrader_port() {
        return trader_port;
    }

    public void setTrader_port(String trader_port) {
        this.trader_port = trader_port;
    }
}
