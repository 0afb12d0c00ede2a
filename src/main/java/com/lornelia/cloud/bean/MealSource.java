package com.lornelia.cloud.bean;

import java.util.List;

/**
 * Packages of the user: the ones in use (meal) and the ones ordered (order).
 */
public class MealSource {

    private List<Meal> meal;
    private List<Meal> order;

    public List<Meal> getMeal() {
        return meal;
    }

    public void setMeal(List<Meal> meal) {
        this.meal = meal;
    }

    public List<Meal> getOrder() {
        return order;
    }

    public void setOrder(List<Meal> order) {
        this.order = order;
    }
}
