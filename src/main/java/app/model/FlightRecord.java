package app.model;

/**
 * 航班动态列表的一条记录。FlightLoader 按行填入, 字段名与内容不对应(见各字段注释)。
 */
public class FlightRecord {
    public String name; // setoffTimePlan
    public String city; // setoffTimeAct
    public String type; // boardingGate
    public String region; // arriTimeAct
    public int count; // flightId
    public String date; // depOrArr
    public String route; // flightNo
    public String flight; // terminal
    public String time; // orgCityZh
    public String remark; // tmp
    public String token; // dstCityEn
    public String note; // airline
    public String seat; // condCode
    public String gate; // orgCity
    public String price; // planeModle
    public String terminal; // arriTimePlan
    public String level; // checkInCounter
    public String priority; // baggageTable
    public String label; // dstCity
    public String detail; // orgCityEn
    public String memo; // domesticOrIntl
    public String valid; // flightDate
    public String amount; // flightTask
    public String info; // flightStatusCn
    public String flag; // flightStatusEn
    public String extra; // dstCityZh
    public String code; // startCheckInTime
    public String status; // endCheckInTime

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getRegion() {
        return region;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public String getRoute() {
        return route;
    }

    public void setFlight(String flight) {
        this.flight = flight;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setSeat(String seat) {
        this.seat = seat;
    }

    public void setGate(String gate) {
        this.gate = gate;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public String getTerminal() {
        return terminal;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLevel() {
        return level;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getPriority() {
        return priority;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setValid(String valid) {
        this.valid = valid;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getInfo() {
        return info;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getExtra() {
        return extra;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
