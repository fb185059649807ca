/*
 * Plain holder for one flight's thirty values. Every field is public and has a setter that stores
 * the value unchanged, but only twelve fields have getters, so the other values are read through
 * the public fields. Nothing is parsed or checked, so times, dates and codes stay in whatever
 * string form the caller supplies.
 */
package app.model;

/**
 * One row of the flight list. FlightQueryThread fills it from a QryAppFlightInfoReq row and
 * FlightListAdapter shows it.
 */
public class FlightDetail {
    /**
     * Time fields are opaque strings; any comparison or formatting happens in the caller, not
     * here.
     */
    public String setoffTimePlan; // 计划起飞时间
    public String setoffTimeAct; // 实际起飞时间
    public String boardingGate; // 登机口
    public String arriTimeAct; // 实际到达时间
    /**
     * The only int field: it reads 0 until setFlightId runs, while each String field reads null
     * until it is set.
     */
    public int flightId; // 航班ID
    /**
     * depOrArr and domesticOrIntl hold their flags as strings; this class defines no allowed
     * values for them.
     */
    public String depOrArr; // 进出港类型
    public String flightNo; // 航班号
    public String terminal; // 航站楼
    public String orgCityZh; // 中文始发地
    public String tmp; // tmp
    public String dstCityEn; // 英文目的地
    public String airline; // 航空公司代码
    public String condCode; // condCode
    /**
     * The code fields and name fields for the same endpoint are set independently, and nothing
     * here keeps them consistent.
     */
    public String orgCity; // 出发机场三字码
    public String planeModel; // 飞机型号
    public String arriTimePlan; // 计划到达时间
    public String checkInCounter; // 值机柜台
    public String baggageTable; // 行李转盘
    public String dstCity; // 目的机场三字码
    public String orgCityEn; // 英文出发地
    public String domesticOrIntl; // 国内/国际标志
    public String flightDate; // 航班日期
    public String flightTask; // 航班任务
    /**
     * Status is kept in two languages that are set separately, and getFlightStatusCn is the only
     * status getter.
     */
    public String flightStatusCn; // 航班状态中文
    public String flightStatusEn; // 航班状态英文
    public String dstCityZh; // 中文目的地
    public String airlineName; // 航空公司中文名
    /**
     * Only a name string is stored here; no image is loaded by this class.
     */
    public String airlineLogo; // 航空公司LOGO名
    public String orgAirport; // 出发机场名称
    public String dstAirport; // 到达机场名称

    /**
     * Returns the field as stored, or null if it was never set.
     */
    public String getSetoffTimePlan() {
        return setoffTimePlan;
    }

    /**
     * Each setter overwrites the previous value without merging, so calling it twice keeps only
     * the second value.
     */
    public void setSetoffTimePlan(String setoffTimePlan) {
        this.setoffTimePlan = setoffTimePlan;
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

    /**
     * Returns 0 when setFlightId was never called, which cannot be told apart from a real id of 0.
     */
    public int getFlightId() {
        return flightId;
    }

    public void setFlightId(int flightId) {
        this.flightId = flightId;
    }

    public void setDepOrArr(String depOrArr) {
        this.depOrArr = depOrArr;
    }

    public String getFlightNo() {
        return flightNo;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public String getTerminal() {
        return terminal;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public String getOrgCityZh() {
        return orgCityZh;
    }

    public void setOrgCityZh(String orgCityZh) {
        this.orgCityZh = orgCityZh;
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

    public String getArriTimePlan() {
        return arriTimePlan;
    }

    public void setArriTimePlan(String arriTimePlan) {
        this.arriTimePlan = arriTimePlan;
    }

    public void setCheckInCounter(String checkInCounter) {
        this.checkInCounter = checkInCounter;
    }

    public void setBaggageTable(String baggageTable) {
        this.baggageTable = baggageTable;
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

    public String getFlightStatusCn() {
        return flightStatusCn;
    }

    public void setFlightStatusCn(String flightStatusCn) {
        this.flightStatusCn = flightStatusCn;
    }

    public void setFlightStatusEn(String flightStatusEn) {
        this.flightStatusEn = flightStatusEn;
    }

    public String getDstCityZh() {
        return dstCityZh;
    }

    public void setDstCityZh(String dstCityZh) {
        this.dstCityZh = dstCityZh;
    }

    public String getAirlineName() {
        return airlineName;
    }

    public void setAirlineName(String airlineName) {
        this.airlineName = airlineName;
    }

    /**
     * Returns the stored name string, or null if setAirlineLogo never ran.
     */
    public String getAirlineLogo() {
        return airlineLogo;
    }

    public void setAirlineLogo(String airlineLogo) {
        this.airlineLogo = airlineLogo;
    }

    public String getOrgAirport() {
        return orgAirport;
    }

    public void setOrgAirport(String orgAirport) {
        this.orgAirport = orgAirport;
    }

    public String getDstAirport() {
        return dstAirport;
    }

    /**
     * Like the other setters, this one accepts null, after which getDstAirport returns null.
     */
    public void setDstAirport(String dstAirport) {
        this.dstAirport = dstAirport;
    }
}
