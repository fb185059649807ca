/*
 * Mutable holder of ten String fields for one followed flight, each with a getter and a setter
 * that store and return the value unchanged; nothing is parsed, so times and states keep the
 * caller's string form.
 */
package app.model;

/**
 * One followed flight on the "my follows" list. AttentionHandler fills the fields and
 * AttentionAdapter shows them.
 */
public class FlightItem {
    public String flightNo;
    public String airlineName;
    /**
     * Arrival and departure values come in matching pairs (airport, city, time), but each is set
     * on its own, so an item can be partly filled.
     */
    public String arrAirport;
    public String depAirport;
    public String depCity;
    public String arrCity;
    /**
     * flightState is free text here; no set of states is enforced.
     */
    public String flightState;
    public String arrTime;
    public String depTime;
    /**
     * airlineCode sits beside airlineName, but this class does not tie the two together.
     */
    public String airlineCode;

    public String getFlightNo() {
        return flightNo;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public String getAirlineName() {
        return airlineName;
    }

    public void setAirlineName(String airlineName) {
        this.airlineName = airlineName;
    }

    public String getArrAirport() {
        return arrAirport;
    }

    public void setArrAirport(String arrAirport) {
        this.arrAirport = arrAirport;
    }

    public String getDepAirport() {
        return depAirport;
    }

    public void setDepAirport(String depAirport) {
        this.depAirport = depAirport;
    }

    public String getDepCity() {
        return depCity;
    }

    public void setDepCity(String depCity) {
        this.depCity = depCity;
    }

    public String getArrCity() {
        return arrCity;
    }

    public void setArrCity(String arrCity) {
        this.arrCity = arrCity;
    }

    public String getFlightState() {
        return flightState;
    }

    public void setFlightState(String flightState) {
        this.flightState = flightState;
    }

    public String getArrTime() {
        return arrTime;
    }

    public void setArrTime(String arrTime) {
        this.arrTime = arrTime;
    }

    public String getDepTime() {
        return depTime;
    }

    public void setDepTime(String depTime) {
        this.depTime = depTime;
    }

    public String getAirlineCode() {
        return airlineCode;
    }

    public void setAirlineCode(String airlineCode) {
        this.airlineCode = airlineCode;
    }
}
