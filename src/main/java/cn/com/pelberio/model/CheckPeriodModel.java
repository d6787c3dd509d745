/*
 * Two-level response model. The outer object holds a DataBean, which pairs a DeviceInfo with an
 * int flag, and DeviceInfo carries three strings. Getters and setters only store and return
 * references and do no checks. Any level may be null when the matching object was not filled.
 */
package cn.com.pelberio.model;

public class CheckPeriodModel extends BaseModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Field names keep their snake_case form, so under Gson's default naming they match JSON keys
     * such as device_info and is_new_sensor directly.
     */
    public static class DataBean {
        private DeviceInfo device_info;
        private int is_new_sensor;

        public DeviceInfo getDevice_info() {
            return device_info;
        }

        public void setDevice_info(DeviceInfo device_info) {
            this.device_info = device_info;
        }

        public int getIs_new_sensor() {
            return is_new_sensor;
        }

        public void setIs_new_sensor(int is_new_sensor) {
            this.is_new_sensor = is_new_sensor;
        }

    }

    public static class DeviceInfo {
        private String device_name;
        private String sensor_serial_number;
        private String status;

        public String getDevice_name() {
            return device_name;
        }

        public void setDevice_name(String device_name) {
            this.device_name = device_name;
        }

        public String getSensor_serial_number() {
            return sensor_serial_number;
        }

        public void setSensor_serial_number(String sensor_serial_number) {
            this.sensor_serial_number = sensor_serial_number;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
