/*
 * Serializable holder that pairs a type and a timestamp with a food or a sport payload. Nothing
 * here ties the type to which payload is set, so either payload may be null.
 */
package cn.com.pelberio.entity;

import app.model.SportEntity;

import java.io.Serializable;

public class LatelyWorkMessage implements Serializable {
    /**
     * 数据类型
     */
    private int type;
    /**
     * 时间戳
     */
    private long time;
    /**
     * 饮食内容
     */
    private FoodEntity foodEntity;
    /**
     * 运动内容
     */
    private SportEntity sportEntity;

    public LatelyWorkMessage() {
    }

    public FoodEntity getFoodEntity() {
        return foodEntity;
    }

    public SportEntity getSportEntity() {
        return sportEntity;
    }

    public long getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public void setFoodEntity(FoodEntity foodEntity) {
        this.foodEntity = foodEntity;
    }

    public void setSportEntity(SportEntity sportEntity) {
        this.sportEntity = sportEntity;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }
}
