/*
 * Business-data payload holding a String array named foodstock; the same array reference is stored
 * and returned.
 */
package cn.com.pelberio.backlog.entity;

/**
 * 类描述：添加食物业务数据类
 */
public class StockDetailBusinessData {

    private String[] foodstock;

    public void setFoodstock(String [] foodstock) {
        this.foodstock = foodstock ;
    }

    public String [] getFoodstock() {
        return foodstock;
    }
}
