/*
 * Turns sensor readings into blood sugar values and recalibrates sensor currents. parseCurrent,
 * parsePackageNumber and parseVoltage read Bluetooth packets at fixed offsets inside 6-byte
 * records. recalculateCurrent scales a current by its package number using cloud-controlled
 * parameters. It then calibrates against the fingertip reading from SessionCache closest before
 * the measurement time, stores the ratio k and a sample current in SessionCache, and clamps the
 * result against the last valid current. The static fields carry this state between calls; reset
 * clears them, and several are reloaded from SessionCache on each calibration.
 */
package app.util;

import android.util.Log;

import cn.com.pelberio.PelberioApplication;
import cn.com.pelberio.entity.FingertipBsEntity;
import cn.com.pelberio.entity.PelberioEntity;
import cn.com.pelberio.model.UserModel;

import app.data.EntityStore;
import app.user.SessionCache;

import java.math.BigDecimal;
import java.util.List;

/**    血糖计算公式   */
public class BloodSugarFormula {
    private static final String TAG = "FormulaUtil";
    /**
     * Current per unit of fingertip blood sugar, scaled by bRatio. Each calibration sets it,
     * clampCurrent subtracts it, and it keeps its value between calls.
     */
    private static int sampleCurrent;
    /**
     * Last clamped result, persisted in SessionCache; the next result may move at most 30 away
     * from it.
     */
    private static int lastValidCurrent;
    /**   上一次的血糖值   */
    private static float lastBloodSugar;
    /**     上一次的时间          */
    private static long lastTime;
    /**
     * Stored entity for the current reference reading. It is reloaded only when the reference time
     * changes, when it is missing, or when its blood sugar is 0, and it is cleared by reset and by
     * the live-current branch.
     */
    private static PelberioEntity cachedEntity;

    /**    血糖计算公式    */
    public static float computeBloodSugar(float ele) {
        // Linear: 10 gives (4.36 + 10) / 1.91 = 7.518..., rounded half-up to 7.5. The BigDecimal
        // is built from the float's exact binary value.
        float bloodSugar = (4.36f + ele) / 1.91f;        //系数  a b
        return new BigDecimal(bloodSugar).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**  byte数组进行十六进制打印显示     */
    public static String bytesToHex(final byte[] data) {
        if (data != null && data.length > 0) {
            final StringBuilder stringBuilder = new StringBuilder();
            for (byte byteChar : data)
                stringBuilder.append(String.format("%02X ", byteChar));
            return stringBuilder.toString();
        }
        return null;
    }

    /**    蓝牙数据解析  ----    电流    */
    public static int parseCurrent(final byte[] data, final int tempPosition) {
        // Record n starts at n * 6. The current is a little-endian unsigned 16-bit value with its
        // low byte at offset 7 and high byte at offset 8, so for n = 1 that is bytes 13 and 14.
        // The array must reach position + 8, or indexing throws.
        int position = tempPosition * 6;
        int currentIndex = position + 8;
        int current = ((data[currentIndex] & 0xFF) << 8 | (data[position + 7] & 0xFF));
        Log.i(TAG, "电流: " + current + " 位置：" + tempPosition + " 数据位置：" + currentIndex);
        return current;
    }

    /**    蓝牙数据解析 ----  包号     */
    public static int parsePackageNumber(final byte[] data, final int tempPosition) {
        int position = tempPosition * 6;
        int packageIndex = position + 5;
        // Little-endian 16-bit value: low byte at offset 5, high byte at offset 6, so bytes 0x2A
        // and 0x01 give 0x012A = 298.
        int packageNum = ((data[position + 6] & 0xFF) << 8 | (data[packageIndex] & 0xFF));
        Log.i(TAG, "包号: " + packageNum + " 位置：" + tempPosition + " 数据位置：" + packageIndex);
        return packageNum;
    }


    /**     蓝牙数据解析 ---- 电压   */
    public static int parseVoltage(final byte[] data, final int tempPosition) {
        int position = tempPosition * 6;
        int voltageIndex = position + 9;
        Log.i(TAG, "电压: " + ((data[voltageIndex] & 0xFF)) + " 位置：" + tempPosition + " 数据位置：" + voltageIndex);
        // One unsigned byte at offset 9, so the value is 0..255.
        return data[voltageIndex] & 0xFF;
    }

    /**
     * 电流重算方法：
     * 按云控参数对电流进行补偿，再以检测时间之前最近的指尖血参考值进行矫正
     */
    public static int recalculateCurrent(int rawCurrent, int packNum, long targetTime) {
        // If there is no fingertip history, this raw current is returned without compensation.
        int statusCode = rawCurrent;
        int loseBag = 8;
        int lastBag = 188;
        float y_ratio = 0.089999996f;//默认是9%
        double bRatio = 1.5;//默认是1.5
        UserModel.DataEntity userInfo = SessionCache.getUserInfo();
        // getUserInfo must not return null here, since it is dereferenced directly. Cloud values
        // override the defaults only when positive, and y_ratio arrives as a percentage scaled by
        // 0.01, so 9 gives 0.09.
        if (null != userInfo.getCloud_control()) {
            if (userInfo.getCloud_control().getLose_bag() > 0) {
                loseBag = userInfo.getCloud_control().getLose_bag();
            }
            if (userInfo.getCloud_control().getLast_bag() > 0) {
                lastBag = userInfo.getCloud_control().getLast_bag();
            }
            if (userInfo.getCloud_control().getY_ratio() > 0.0f) {
                y_ratio = userInfo.getCloud_control().getY_ratio() * 0.01f;
            }
            if (userInfo.getCloud_control().getB_ratio() > 0.0) {
                bRatio = userInfo.getCloud_control().getB_ratio();
            }
        }

        /**      补偿       */
        int compensated = compensateCurrent(packNum, loseBag, lastBag, rawCurrent, y_ratio);

        List<FingertipBsEntity> historyList = SessionCache.getFingertipHistory();
        if (historyList != null && historyList.size() > 0) {
            FingertipBsEntity fingertipBsEntity = historyList.get(0);//参照数据
            FingertipBsEntity lastFingertipBsEntity = historyList.get(historyList.size() - 1);//最后一条数据
            // If the newest entry, the last in the list, is later than targetTime, the raw
            // uncompensated current is returned and no state changes.
            if (lastFingertipBsEntity.getTime() > targetTime) {
                return rawCurrent;
            }
            // The candidate moves only to entries earlier than targetTime and later than itself,
            // or, if it lies after targetTime, to an earlier one. Whenever an entry earlier than
            // targetTime exists, the loop ends at the latest such entry.
            for (int i = 0; i < historyList.size(); i++) {
                //找到检测时间之前最近的血糖参照值
                if (historyList.get(i).getTime() > fingertipBsEntity.getTime()
                        && historyList.get(i).getTime() < targetTime) {
                    fingertipBsEntity = historyList.get(i);
                }
                if (fingertipBsEntity.getTime() > targetTime) {
                    if (historyList.get(i).getTime() < targetTime) {
                        //参考值大于检测时间时，用小于检测时间的值
                        fingertipBsEntity = historyList.get(i);
                    }
                }
            }

            if (fingertipBsEntity != null) {
                lastBloodSugar = SessionCache.getLastBloodSugarValue();
                lastTime = SessionCache.getLastBloodSugarTime();
                lastValidCurrent = SessionCache.getLastValidCurrent();
                float bloodSugar = fingertipBsEntity.getBloodSugar();
                // lastTime is the reference time of the previous calibration. The stored entity is
                // therefore fetched again when the reference reading changed, was never fetched,
                // or has no blood sugar.
                if (cachedEntity == null || lastTime != fingertipBsEntity.getTime() || cachedEntity.getBloodSugar() == 0) {
                    cachedEntity = EntityStore.getNextEntityAfter(PelberioApplication.getInstance().getApplicationContext(),
                            fingertipBsEntity.getTime());
                }
                StringBuffer stringBuffer = new StringBuffer();
                if (cachedEntity != null && cachedEntity.getBloodSugar() > 0) {
                    /**      检测时取缓存中的值        */
                    stringBuffer.append("再次计算：血糖数据包号：" + cachedEntity.getPackageNumber());
                    /**      微调后的电流值            */
                    int tempCurrent = compensateCurrent(cachedEntity.getPackageNumber(), loseBag, lastBag,
                            cachedEntity.getOriginalCurrent(), y_ratio);
                    // Example: a compensated stored current of 600 with bRatio 1.5 and fingertip
                    // 6.0 gives sampleCurrent 150. clampCurrent with no previous value then gives
                    // 450, and k = 450 / 6.0 = 75.0.
                    sampleCurrent = (int) (tempCurrent * bRatio / bloodSugar);
                    stringBuffer.append(" b_ratio: " + bRatio + " 微调后的电流值：" + tempCurrent
                            + " 指尖血：" + bloodSugar + " 本地：" + sampleCurrent);
                    /**      矫正后的电流       */
                    tempCurrent = clampCurrent(tempCurrent, sampleCurrent, loseBag,
                            cachedEntity.getPackageNumber(), 0);
                    if (tempCurrent < 5) {
                        tempCurrent = 5;
                    }
                    float k = AppUtils2.round1Decimal((float) tempCurrent / (float) bloodSugar);//k值
                    if (k > 0f) {
                        SessionCache.setLocalBsTimeValue(fingertipBsEntity.getTime());
                    }
                    stringBuffer.append(" K值" + k + " 矫正后的电流值：" + tempCurrent + " 指尖血：" + bloodSugar + "\n");
                    SessionCache.setBloodSugarRatio(k);
                    SessionCache.setMistakeCurrentValue(sampleCurrent);

                } else {
                    // Without a stored entity that has blood sugar, the live compensated current
                    // calibrates instead. lastValidCurrent is zeroed so the final clamp below
                    // applies no plus-or-minus-30 limit.
                    lastValidCurrent = 0;
                    sampleCurrent = (int) (compensated * bRatio / (float) bloodSugar);
                    /**      矫正后的电流       */
                    int correctedCurrent = clampCurrent(compensated, sampleCurrent, loseBag, packNum, 0);
                    float k = AppUtils2.round1Decimal((float) correctedCurrent / (float) bloodSugar);//k值
                    if (k > 0f) {
                        SessionCache.setLocalBsTimeValue(fingertipBsEntity.getTime());
                    }
                    stringBuffer.append(" K值" + k + " 矫正后的电流值：" + correctedCurrent + " 指尖血：" + bloodSugar + "\n");
                    SessionCache.setBloodSugarRatio(k);
                    SessionCache.setMistakeCurrentValue(sampleCurrent);

                    // Cleared so the next call queries EntityStore again.
                    cachedEntity = null;

                    stringBuffer.append("重新计算：血糖数据包号：" + packNum);
                    stringBuffer.append(" b_ratio: " + bRatio + " 微调后的电流值：" + compensated + " 指尖血：" + bloodSugar + " 本地：" + sampleCurrent);
                }
                /**      写入log日志    */
                BluetoothLogger.logEntry(PelberioApplication.getInstance().getApplicationContext(), stringBuffer.toString());
                PelberioLog.printError("bvalue", "\n" + stringBuffer.toString());

                lastBloodSugar = bloodSugar;
                lastTime = fingertipBsEntity.getTime();
                SessionCache.setLastBloodSugarValue(lastBloodSugar);
                SessionCache.setLastBloodSugarTime(lastTime);
            }
            // The final result is the compensated current minus the sampleCurrent just computed,
            // kept within 30 of the previous valid current and at least 5. Saving it makes it the
            // base for the next call's limit.
            statusCode = clampCurrent(compensated, sampleCurrent, loseBag, packNum, lastValidCurrent);
            lastValidCurrent = statusCode;
            SessionCache.setLastValidCurrent(lastValidCurrent);
        }
        return statusCode;
    }

    /**    重算状态重置   */
    public static void reset() {
        // Only sampleCurrent and cachedEntity stay cleared. lastValidCurrent, lastBloodSugar and
        // lastTime are reloaded from SessionCache at the next calibration, and reset does not
        // touch SessionCache.
        BloodSugarFormula.sampleCurrent = 0;
        BloodSugarFormula.lastValidCurrent = 0;
        BloodSugarFormula.lastBloodSugar = 0;
        BloodSugarFormula.lastTime = 0;
        /**    重置缓存对象   */
        cachedEntity = null;
    }

    /**
     * 1.当微调后的电流值 小于一个最小合理电流值  取一个值赋值     矫正作用
     * 2.当实时电流值 与 上一次电流值的 幅度变化  偏差很大， 矫正作用
     */
    private static int clampCurrent(int current, int sampleCurrent, int loseBag, int packNum, int lastCurrent) {

        // The result is current minus sampleCurrent, at least 1, moved no more than 30 away
        // from a positive previous value, and never below 5. Example: 500 - 300 = 200 is cut to
        // 180 when the previous value is 150, and raised to 220 when it is 250.
        int lastMinRange = current - sampleCurrent;//最小电流合理值
        if (lastMinRange < 1) {
            lastMinRange = 1;
        }
        /**   当上一次的电流高于本次电流的基数  以此数据为基础   减小范围   */
        int tempSample = lastMinRange;
        if (lastMinRange - lastCurrent > 30 && lastCurrent > 0) {
            tempSample = lastCurrent + 30;
        }
        /**   当本次的电流高于上一次电流的基数  以此数据为基础   减小范围   */
        if (lastCurrent - lastMinRange > 30 && lastCurrent > 30) {
            tempSample = lastCurrent - 30;
        }
        if (tempSample < 5) {
            tempSample = 5;
        }
        lastCurrent = tempSample;
        return lastCurrent;
    }

    /**      补偿     */
    private static int compensateCurrent(int packNum, final int loseBag, final int lastBag, int current, final float y_ratio) {
        /**     包号在 loseBag-2 到 lastBag 之间时进行补偿      */
        if (packNum >= loseBag - 2 && packNum <= lastBag) {
            // With the defaults (loseBag 8, lastBag 188, y 0.09), package 8 scales 1000 by 1 -
            // 0.09 * 181 / 180 = 0.9095, giving 909. Package 188 scales it by about 0.9995, giving
            // 999. Package numbers outside loseBag - 2 .. lastBag are returned unchanged.
            current = (int) (current * (1 - y_ratio * (lastBag - packNum + 1) / (lastBag - loseBag)));//电流值进行线性微调
        }
        return current;
    }
}
