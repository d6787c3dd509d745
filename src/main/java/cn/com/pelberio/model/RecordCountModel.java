/*
 * Carries how many life records of each kind the server holds, grouped in one RecordCountData
 * object under data.
 */
package cn.com.pelberio.model;

/**
 * Response wrapper with the number of life records of each kind stored on the server.
 */
public class RecordCountModel extends BaseModel {
    private RecordCountData data;

    public RecordCountData getData() {
        return data;
    }

    public void setData(RecordCountData data) {
        this.data = data;
    }

    /**
     * Eight counters, one per record kind: food, fingertip blood, medication, motion, blood
     * pressure, height and weight, medical report and glycosylated records, all with getters only.
     */
    public static class RecordCountData {
        /**
         * Each total is an int that reads 0 when never set, so a zero may mean either no records
         * or no value in the response.
         */
        private int foodrecord_total;
        private int purefingerbloodrecord_total;
        private int medicationrecord_total;
        private int motionrecord_total;
        private int bloodpressure_total;
        private int heightweight_total;
        private int medicalreport_total;
        private int glycosylated_total;

        public int getFoodrecord_total() {
            return foodrecord_total;
        }

        public int getPurefingerbloodrecord_total() {
            return purefingerbloodrecord_total;
        }

        public int getMedicationrecord_total() {
            return medicationrecord_total;
        }

        public int getMotionrecord_total() {
            return motionrecord_total;
        }

        public int getBloodpressure_total() {
            return bloodpressure_total;
        }

        public int getHeightweight_total() {
            return heightweight_total;
        }

        public int getMedicalreport_total() {
            return medicalreport_total;
        }

        public int getGlycosylated_total() {
            return glycosylated_total;
        }
    }
}
