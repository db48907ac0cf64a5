/*
 * Plain data holder with five maps, each from a string key to a list of integers. Every map stays
 * null until it is assigned.
 */
package com.calvotro.ibetter.models;

import java.util.ArrayList;
import java.util.Map;

public class AchievementBgSettingModel {


    public Map<String, ArrayList<Integer>> days_in_row;
    public Map<String, ArrayList<Integer>> total_days;
    public Map<String, ArrayList<Integer>> mission;
    public Map<String, ArrayList<Integer>> app_unused;
    public Map<String, ArrayList<Integer>> other;


    public AchievementBgSettingModel() {
    }
}
