package app.model;

/**
 * One row of the flight list. FlightQueryThread fills it from a QryAppFlightInfoReq row and
 * FlightListAdapter shows it; the field names do not match what they hold (see the comments).
 */
public class FlightDetail {
    public String code; // 计划起飞时间
    public String type; // 实际起飞时间
    public String cityCode; // 登机口
    public String day; // 实际到达时间
    public int priority; // 航班ID
    public String memo; // 进出港类型
    public String gate; // 航班号
    public String state; // 航站楼
    public String time; // 中文始发地
    public String endTime; // tmp
    public String tag; // 英文目的地
    public String info; // 航空公司代码
    public String count; // condCode
    public String zone; // 出发机场三字码
    public String seat; // 飞机型号
    public String kind; // 计划到达时间
    public String ext; // 值机柜台
    public String route; // 行李转盘
    public String remark; // 目的机场三字码
    public String detail; // 英文出发地
    public String status; // 国内/国际标志
    public String valid; // 航班日期
    public String amount; // 航班任务
    public String label; // 航班状态中文
    public String flag; // 航班状态英文
    public String level; // 中文目的地
    public String flightNo; // 航空公司中文名
    public String carrier; // 航空公司LOGO名
    public String origin; // 出发机场名称
    public String destination; // 到达机场名称

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getGate() {
        return gate;
    }

    public void setGate(String gate) {
        this.gate = gate;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public void setSeat(String seat) {
        this.seat = seat;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setValid(String valid) {
        this.valid = valid;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getFlightNo() {
        return flightNo;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }
}
