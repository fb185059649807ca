/*
 * Plain holder for one flight row's twenty-eight values: each field is public with a setter that
 * stores the value unchanged, and eleven fields also have getters. Its first twenty-six fields
 * match FlightDetail's. It lacks the airline name, logo and airport names, and adds the check-in
 * start and end times.
 */
package app.model;

/**
 * 航班动态列表的一条记录。FlightLoader 按行填入。
 */
public class FlightRecord {
    /**
     * Nothing is parsed: time strings are kept exactly as passed, so ordering or formatting them
     * is up to the reader.
     */
    public String setoffTimePlan;
    public String setoffTimeAct;
    public String boardingGate;
    public String arriTimeAct;
    /**
     * An int field that reads 0 until set; flightId has a setter but no getter, so it is read
     * through the public field.
     */
    public int flightId;
    public String depOrArr;
    public String flightNo;
    public String terminal;
    public String orgCityZh;
    public String tmp;
    public String dstCityEn;
    public String airline;
    public String condCode;
    public String orgCity;
    public String planeModel;
    /**
     * Both arrival times have getters; an actual time that was never set reads as null, separately
     * from the planned one.
     */
    public String arriTimePlan;
    /**
     * checkInCounter and baggageTable are single strings, and this class does not split any lists
     * or ranges in them.
     */
    public String checkInCounter;
    public String baggageTable;
    public String dstCity;
    public String orgCityEn;
    public String domesticOrIntl;
    public String flightDate;
    public String flightTask;
    /**
     * Only the Chinese status has a getter; the English one is reachable just through its field.
     */
    public String flightStatusCn;
    public String flightStatusEn;
    public String dstCityZh;
    /**
     * The check-in window fields exist only in this class, not in FlightDetail; start and end are
     * set separately and never checked against each other.
     */
    public String startCheckInTime;
    public String endCheckInTime;

    /**
     * Setters and getters alternate field by field here; each setter overwrites the previous
     * value.
     */
    public void setSetoffTimePlan(String setoffTimePlan) {
        this.setoffTimePlan = setoffTimePlan;
    }

    public String getSetoffTimePlan() {
        return setoffTimePlan;
    }

    public void setSetoffTimeAct(String setoffTimeAct) {
        this.setoffTimeAct = setoffTimeAct;
    }

    public void setBoardingGate(String boardingGate) {
        this.boardingGate = boardingGate;
    }

    public void setArriTimeAct(String arriTimeAct) {
        this.arriTimeAct = arriTimeAct;
    }

    public String getArriTimeAct() {
        return arriTimeAct;
    }

    public void setFlightId(int flightId) {
        this.flightId = flightId;
    }

    public void setDepOrArr(String depOrArr) {
        this.depOrArr = depOrArr;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    /**
     * Returns null until setFlightNo runs.
     */
    public String getFlightNo() {
        return flightNo;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public void setOrgCityZh(String orgCityZh) {
        this.orgCityZh = orgCityZh;
    }

    public String getOrgCityZh() {
        return orgCityZh;
    }

    public void setTmp(String tmp) {
        this.tmp = tmp;
    }

    public void setDstCityEn(String dstCityEn) {
        this.dstCityEn = dstCityEn;
    }

    public void setAirline(String airline) {
        this.airline = airline;
    }

    public void setCondCode(String condCode) {
        this.condCode = condCode;
    }

    public void setOrgCity(String orgCity) {
        this.orgCity = orgCity;
    }

    public void setPlaneModel(String planeModel) {
        this.planeModel = planeModel;
    }

    public void setArriTimePlan(String arriTimePlan) {
        this.arriTimePlan = arriTimePlan;
    }

    public String getArriTimePlan() {
        return arriTimePlan;
    }

    public void setCheckInCounter(String checkInCounter) {
        this.checkInCounter = checkInCounter;
    }

    public String getCheckInCounter() {
        return checkInCounter;
    }

    public void setBaggageTable(String baggageTable) {
        this.baggageTable = baggageTable;
    }

    public String getBaggageTable() {
        return baggageTable;
    }

    public void setDstCity(String dstCity) {
        this.dstCity = dstCity;
    }

    public void setOrgCityEn(String orgCityEn) {
        this.orgCityEn = orgCityEn;
    }

    public void setDomesticOrIntl(String domesticOrIntl) {
        this.domesticOrIntl = domesticOrIntl;
    }

    public void setFlightDate(String flightDate) {
        this.flightDate = flightDate;
    }

    public void setFlightTask(String flightTask) {
        this.flightTask = flightTask;
    }

    public void setFlightStatusCn(String flightStatusCn) {
        this.flightStatusCn = flightStatusCn;
    }

    public String getFlightStatusCn() {
        return flightStatusCn;
    }

    public void setFlightStatusEn(String flightStatusEn) {
        this.flightStatusEn = flightStatusEn;
    }

    public void setDstCityZh(String dstCityZh) {
        this.dstCityZh = dstCityZh;
    }

    public String getDstCityZh() {
        return dstCityZh;
    }

    /**
     * Accepts any string, including null or an end time earlier than the start.
     */
    public void setStartCheckInTime(String startCheckInTime) {
        this.startCheckInTime = startCheckInTime;
    }

    public String getStartCheckInTime() {
        return startCheckInTime;
    }

    public void setEndCheckInTime(String endCheckInTime) {
        this.endCheckInTime = endCheckInTime;
    }

    /**
     * Returns the value as stored, or null if it was never set.
     */
    public String getEndCheckInTime() {
        return endCheckInTime;
    }
}
